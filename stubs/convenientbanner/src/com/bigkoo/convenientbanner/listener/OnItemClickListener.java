// Stand-in for the ConvenientBanner library 2.0 (not served by the registry): a tap on page position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
