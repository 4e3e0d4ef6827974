// Stand-in for the MagicIndicator library (not served by the registry): gives a navigator its titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May be null: no line under the titles. */
    public abstract IPagerIndicator getIndicator(Context context);
}
