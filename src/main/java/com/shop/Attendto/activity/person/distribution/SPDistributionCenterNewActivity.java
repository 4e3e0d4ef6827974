package com.shop.Attendto.activity.person.distribution;

import android.os.Bundle;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.fragment.Distribution.SPDistributionOrdersFragment;
import com.shop.Attendto.fragment.Distribution.SPMyAccountFragment;

/**
 * The distribution centre: the orders bought through the user's shop, or the user's account
 * (the wallet), as the extra KEY_PAGE says.
 */
public class SPDistributionCenterNewActivity extends SPBaseActivity {

    /**
     * Takes PAGE_ORDERS or PAGE_ACCOUNT; a missing or any other value opens the orders page.
     */
    public static final String KEY_PAGE = "page";
    public static final int PAGE_ORDERS = 0;
    public static final int PAGE_ACCOUNT = 1;

    /** The extras that open the centre on page. */
    public static Bundle pageExtras(int page) {
        Bundle extras = new Bundle();
        extras.putInt(KEY_PAGE, page);
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The account page draws its own title bar.
        boolean account = getIntent().getIntExtra(KEY_PAGE, PAGE_ORDERS) == PAGE_ACCOUNT;
        if (!account) {
            setCustomerTitle(true, true, "分销订单");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_center);
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                    account ? new SPMyAccountFragment() : new SPDistributionOrdersFragment()).commit();
        }
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
