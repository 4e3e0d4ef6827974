/*
 * Builds the start screen as one RecyclerView in a two-column grid. Row 0 spans both columns and
 * holds a frame of text entries. The rows after it are recommended goods drawn by
 * SPProductListHomeAdapter through a wrapping adapter that shifts each position by one. onCreate
 * sets the title bar, then init builds the list and loads page 1 of the goods. onResume rebuilds
 * the entries, which depend on login state, and refreshes the saved user from the server. Tapping
 * the home entry may ask for location permission, and the answer saves the location again.
 */
package com.shop.Attendto;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shop.Attendto.activity.common.SPAgreementListActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.common.SPCustomActivity;
import com.shop.Attendto.activity.common.SPPushMessageListActivity;
import com.shop.Attendto.activity.common.SPSearchCommonActivity;
import com.shop.Attendto.activity.person.order.SPCommentCenterActivity;
import com.shop.Attendto.activity.person.order.SPGroupOrderListActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderListActivity;
import com.shop.Attendto.activity.person.order.SPSelfLiftOrderListActivity;
import com.shop.Attendto.activity.person.order.SPVirtualOrderListActivity;
import com.shop.Attendto.activity.person.distribution.SPDistributionCenterNewActivity;
import com.shop.Attendto.activity.person.distribution.SPMicroShopActivity;
import com.shop.Attendto.activity.person.distribution.SPMicroShopDistributeActivity;
import com.shop.Attendto.activity.person.distribution.SPMicroShopSettingActivity;
import com.shop.Attendto.activity.person.distribution.SPTeamCommissionActivity;
import com.shop.Attendto.activity.person.user.SPBrowsingHistoryActivity;
import com.shop.Attendto.activity.person.user.SPLoginActivity;
import com.shop.Attendto.activity.person.user.SPMessageCenterActivity;
import com.shop.Attendto.activity.person.user.SPSettingListActivity;
import com.shop.Attendto.activity.shop.SPBrandStreetActivity;
import com.shop.Attendto.activity.shop.Bargain.SPBargainCenterActivity;
import com.shop.Attendto.activity.shop.SPCategoryActivity;
import com.shop.Attendto.activity.shop.SPDiscountActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.activity.shop.SPGoodsPromoteActivity;
import com.shop.Attendto.activity.shop.SPIntegralMallActivity;
import com.shop.Attendto.activity.shop.SPFightGroupsActivity;
import com.shop.Attendto.activity.shop.SPGroupListActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.activity.shop.SPShopCartActivity;
import com.shop.Attendto.activity.person.user.SPUserDetailActivity;
import com.shop.Attendto.activity.person.user.SPUserPosterActivity;
import com.shop.Attendto.adapter.SPProductListHomeAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.home.SPHomeRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.utils.SPLocationUtils;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.widget.MGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: a grid of entries, one per screen that nothing else opens, as the one row before
 * the recommended goods.
 */
public class SPMainActivity extends SPBaseActivity implements SPProductListHomeAdapter.OnItemClickListener {

    /**
     * View type of row 0. The goods adapter's own types pass through unchanged for the other rows,
     * so none of them may equal this value.
     */
    private static final int TYPE_ENTRIES = -1;
    /**
     * Request code of the location permission prompt; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int REQUEST_LOCATION = 102;
    /** The shop server's home page of blocks. */
    private static final String HOME_PAGE_ID = "1";
    /** My orders' entries, in the order of the list's "orderStatus" tabs. */
    private static final List<String> ORDER_ENTRIES = Arrays.asList("全部订单", "待付款", "待发货", "待收货", "已完成");

    /**
     * The single item view of row 0. showEntries swaps its child, so new entries appear without
     * notifying the adapter.
     */
    private FrameLayout entryFrame;
    /**
     * Holds the recommended goods; the list never sees it directly, only through mainAdapter.
     */
    private SPProductListHomeAdapter productAdapter;
    /**
     * The adapter the RecyclerView observes, so data changes must be announced on it rather than
     * on productAdapter.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title flags must be set before setContentView, which reads them to add the bar. Here
        // the app name shows with no back button.
        super.setCustomerTitle(false, true, getString(R.string.app_name));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init comes after setContentView because initSubViews looks up main_rv in the layout.
        super.init();
    }

    @Override
    public void initSubViews() {
        entryFrame = new FrameLayout(this);
        // Row 0's view is created here with no parent to inflate into, so it gets RecyclerView
        // layout params directly: full width, as tall as the entry grid.
        entryFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        productAdapter = new SPProductListHomeAdapter(this, this);
        // The entry grid is row 0 and product i is row i+1, as the goods adapter's taps expect.
        mainAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // Position 0 is the entry row. Position p>0 asks the goods adapter about its item
                // p-1; for example, row 3 takes the type of product 2.
                return position == 0 ? TYPE_ENTRIES : productAdapter.getItemViewType(position - 1);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_ENTRIES) {
                    // An empty subclass, since ViewHolder is abstract; it wraps the same
                    // entryFrame every time.
                    return new RecyclerView.ViewHolder(entryFrame) {
                    };
                }
                return productAdapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Row 0 needs no binding; its content is filled by showEntries.
                if (position > 0) {
                    productAdapter.onBindViewHolder(holder, position - 1);
                }
            }

            @Override
            public int getItemCount() {
                // One more than the goods count. With no goods yet the count is 1 and only the
                // entries show.
                return productAdapter.getItemCount() + 1;
            }
        };
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Row 0 takes both columns and each product takes one, so products 1 and 2 share
                // the second line, 3 and 4 the third, and so on.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.main_rv);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and again on each return, so coming back from the
        // login screen swaps the login entry for the user's entries.
        showEntries();
        refreshLoginUser();
    }

    /** Saves the logged-in user as the server holds it now: wallet figures and avatar change there. */
    private void refreshLoginUser() {
        // Logged out: there is nothing to refresh and no request is sent.
        if (!SPMobileApplication.getInstance().isLogined()) {
            return;
        }
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // A logout while the answer was on its way stays a logout.
                if (SPMobileApplication.getInstance().isLogined()) {
                    // The success response is taken to be an SPUser.
                    SPMobileApplication.getInstance().setLoginUser((SPUser) response);
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // The saved user stays as it was.
            }
        });
    }

    /** The entries, one per screen that nothing else opens; logging in or out changes them. */
    private void showEntries() {
        // titles and screens are parallel: entry i opens screens.get(i), so each add to one needs
        // its match in the other.
        List<String> titles = new ArrayList<>();
        List<Class<?>> screens = new ArrayList<>();
        // The extras of the entries that open their screen on one of its pages, by title.
        Map<String, Bundle> extras = new HashMap<>();
        // Extras are found by title, so titles must be unique; two entries with one title would
        // share extras.
        titles.add("首页");
        screens.add(SPCustomActivity.class);
        Bundle homePage = new Bundle();
        homePage.putString("id", HOME_PAGE_ID);
        extras.put("首页", homePage);
        // Logged out, only a login entry precedes the shared ones. Logged in, the user's own
        // screens take its place.
        if (!SPMobileApplication.getInstance().isLogined()) {
            titles.add("登录");
            screens.add(SPLoginActivity.class);
        } else {
            titles.add("我的资料");
            screens.add(SPUserDetailActivity.class);
            titles.add("我的海报");
            screens.add(SPUserPosterActivity.class);
            titles.add("消息中心");
            screens.add(SPMessageCenterActivity.class);
            titles.add("推送消息");
            screens.add(SPPushMessageListActivity.class);
            titles.add("分销订单");
            screens.add(SPDistributionCenterNewActivity.class);
            // This entry and 我的账户 open the same screen, each on its own page through pageExtras.
            extras.put("分销订单", SPDistributionCenterNewActivity.pageExtras(SPDistributionCenterNewActivity.PAGE_ORDERS));
            titles.add("我的账户");
            screens.add(SPDistributionCenterNewActivity.class);
            extras.put("我的账户", SPDistributionCenterNewActivity.pageExtras(SPDistributionCenterNewActivity.PAGE_ACCOUNT));
            titles.add("我的佣金");
            screens.add(SPTeamCommissionActivity.class);
            titles.add("微店设置");
            screens.add(SPMicroShopSettingActivity.class);
            titles.add("我的分销商品");
            screens.add(SPMicroShopDistributeActivity.class);
            titles.add("我的微店");
            screens.add(SPMicroShopActivity.class);
            titles.add("我的拼团");
            screens.add(SPGroupOrderListActivity.class);
        }
        titles.add("分类");
        screens.add(SPCategoryActivity.class);
        titles.add("品牌街");
        screens.add(SPBrandStreetActivity.class);
        titles.add("购物车");
        screens.add(SPShopCartActivity.class);
        titles.add("搜索");
        screens.add(SPSearchCommonActivity.class);
        // Each order entry opens the order list with orderStatus equal to its place in
        // ORDER_ENTRIES; for example, 待付款 gives 1 and 已完成 gives 4. indexOf finds that place
        // because the five titles differ.
        for (String entry : ORDER_ENTRIES) {
            titles.add(entry);
            screens.add(SPNormalOrderListActivity.class);
            Bundle status = new Bundle();
            status.putInt("orderStatus", ORDER_ENTRIES.indexOf(entry));
            extras.put(entry, status);
        }
        titles.add("自提订单");
        screens.add(SPSelfLiftOrderListActivity.class);
        titles.add("虚拟订单");
        screens.add(SPVirtualOrderListActivity.class);
        titles.add("评价中心");
        screens.add(SPCommentCenterActivity.class);
        titles.add("砍价");
        screens.add(SPBargainCenterActivity.class);
        titles.add("优惠活动");
        screens.add(SPDiscountActivity.class);
        titles.add("限时抢购");
        screens.add(SPFlashSaleActivity.class);
        titles.add("促销商品");
        screens.add(SPGoodsPromoteActivity.class);
        titles.add("积分商城");
        screens.add(SPIntegralMallActivity.class);
        titles.add("拼团");
        screens.add(SPFightGroupsActivity.class);
        titles.add("拼团商品");
        screens.add(SPGroupListActivity.class);
        titles.add("浏览记录");
        screens.add(SPBrowsingHistoryActivity.class);
        titles.add("设置");
        screens.add(SPSettingListActivity.class);
        titles.add("用户须知");
        screens.add(SPAgreementListActivity.class);

        // A fresh grid is built on every call. entryFrame is passed only for layout params, and
        // the grid is attached below.
        MGridView entryGrid = (MGridView) getLayoutInflater().inflate(R.layout.main_entry_grid, entryFrame, false);
        for (int i = 0; i < titles.size(); i++) {
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.main_entry_item, entryGrid, false);
            entry.setText(titles.get(i));
            final Class<?> screen = screens.get(i);
            // Null for entries without extras, which then open their screen plain.
            final Bundle extra = extras.get(titles.get(i));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SPMainActivity.this, screen);
                    if (extra != null) {
                        intent.putExtras(extra);
                    }
                    startActivity(intent);
                    // The home page's nearby stores need to know where the phone is.
                    if (screen == SPCustomActivity.class && !SPLocationUtils.hasPermission(SPMainActivity.this)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Asked only when the permission is missing and on API level M or later,
                        // where requestPermissions exists. The answer comes back under
                        // REQUEST_LOCATION.
                        requestPermissions(SPLocationUtils.PERMISSIONS, REQUEST_LOCATION);
                    }
                }
            });
            entryGrid.addChild(entry);
        }
        // Drops the grid from the previous onResume so grids do not stack.
        entryFrame.removeAllViews();
        entryFrame.addView(entryGrid);
    }

    @Override
    public void initData() {
        SPServerUtils.loadConfig();
        // Where the phone is, for the nearby stores of the home page.
        SPLocationUtils.saveLocation(this);
        // Only page 1 of the recommended goods is requested here.
        SPHomeRequest.getRecommendGoods(1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The response is taken as a list of SPProduct and replaces the adapter's goods.
                productAdapter.updateData((List<SPProduct>) response);
                // Announced on mainAdapter because the RecyclerView observes that adapter, not
                // productAdapter.
                mainAdapter.notifyDataSetChanged();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure the list keeps only the entry row, and msg is shown as a toast.
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location is saved again once the user answers, whatever the answer; other request
        // codes are ignored.
        if (requestCode == REQUEST_LOCATION) {
            SPLocationUtils.saveLocation(this);
        }
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        // Passes the product's goods id under the goodsID extra.
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(SPProduct product) {
    }
}
