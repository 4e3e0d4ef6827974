/*
 * Builds one ListView page per entry in TITLES inside a ViewPager, with a MagicIndicator tab strip
 * whose titles jump to their page. initData sends one getCommentList request per page, passing the
 * page index as the flag, and each response puts a fresh GoodsAdapter on that page. A receiver
 * registered in onCreate and unregistered in onDestroy reruns initData when comment_change
 * arrives. On the first page, each row's comment link opens SPCommentOrderActivity with an
 * SPCommentData built from the product.
 */
package com.shop.Attendto.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.shop.SPCommentOrderActivity;
import com.shop.Attendto.adapter.SPNormalOrderListAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.SPCommentData;
import com.shop.Attendto.model.SPProduct;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中心: the goods of my received orders, those to comment on and those commented, a tab each;
 * a good to comment on opens the comment screen, and "comment_change" reloads both.
 */
public class SPCommentCenterActivity extends SPBaseActivity {

    /**
     * Order matters: index 0 is the to-comment list and index 1 the commented list. The index is
     * also sent as the request flag.
     */
    private static final String[] TITLES = {"待评价", "已评价"};

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.order_view_pager)
    ViewPager mViewPager;

    /**
     * Pages are created once and kept. The pager adds and removes these same views, and reloads
     * only replace their adapters.
     */
    private final List<ListView> pages = new ArrayList<>();
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "评价中心");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_center);
        ButterKnife.bind(this);
        // Each broadcast reloads both pages, as long as the activity is alive.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        };
        registerReceiver(mReceiver, new IntentFilter("comment_change"));
        super.init();
    }

    @Override
    public void initSubViews() {
        // One page per title keeps pages.size() equal to TITLES.length, which gives initData the
        // flag values 0 and 1.
        for (int i = 0; i < TITLES.length; i++) {
            pages.add(new ListView(this));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so comparing identity
                // is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page on destroy lets the same ListView be added again later; adding
                // a view that still has a parent would throw.
                container.removeView((View) object);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(getResources().getColor(R.color.color_font_333));
                title.setSelectedColor(getResources().getColor(R.color.red));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so the selected tab shows only through its title color.
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Keeps the tab strip and the pager in step on swipes; the title clicks above handle taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        for (int i = 0; i < pages.size(); i++) {
            // Captured as final for the callback. Since the response goes to pages.get(commented),
            // answers arriving in any order land on the right tab.
            final int commented = i;
            SPPersonRequest.getCommentList(commented, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    // commented == 0 shows the 评价 link, so only the first tab offers commenting.
                    pages.get(commented).setAdapter(new GoodsAdapter((List<SPProduct>) response, commented == 0));
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }

    /** The goods of a tab; on the first, "评价" opens the comment screen. */
    private class GoodsAdapter extends BaseAdapter {
        private final List<SPProduct> goods;
        private final boolean toComment;

        GoodsAdapter(List<SPProduct> goods, boolean toComment) {
            this.goods = goods;
            this.toComment = toComment;
        }

        @Override
        public int getCount() {
            return goods.size();
        }

        @Override
        public Object getItem(int position) {
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SPProduct product = goods.get(position);
            // SPNormalOrderListAdapter.productView builds the row, and convertView is not used
            // here.
            View row = SPNormalOrderListAdapter.productView(SPCommentCenterActivity.this, parent, product);
            View commentTv = row.findViewById(R.id.comment_tv);
            // On the commented tab the link is GONE; it still gets a listener, but it cannot be
            // tapped while hidden.
            commentTv.setVisibility(toComment ? View.VISIBLE : View.GONE);
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the rec id, goods id, order id and goods name are copied into the
                    // SPCommentData sent as "comment".
                    SPCommentData data = new SPCommentData();
                    data.setRecId(product.getRecId());
                    data.setGoodsId(product.getGoodsId());
                    data.setOrderId(product.getOrderId());
                    data.setGoodsName(product.getGoodsName());
                    Intent intent = new Intent(SPCommentCenterActivity.this, SPCommentOrderActivity.class);
                    intent.putExtra("comment", data);
                    startActivity(intent);
                }
            });
            return row;
        }
    }
}
