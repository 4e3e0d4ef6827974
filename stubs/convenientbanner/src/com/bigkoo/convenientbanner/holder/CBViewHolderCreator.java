// Stand-in for the ConvenientBanner library 2.0 (not served by the registry): makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
