// Stand-in for the MagicIndicator library (not served by the registry): what draws an indicator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
