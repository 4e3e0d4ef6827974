// Stand-in for the MagicIndicator library (not served by the registry): the mark under the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
