/*
 * Builds a page from a server-defined list of blocks. initData requests the blocks for the page id
 * taken from the launching intent. refreshAutoView sorts them and turns each block type into an
 * inflated view appended to parentLayout: posters, banners, shortcut grids, product tabs, ad
 * grids, flash sales, coupons, notices, news, video, articles, rich text and nearby stores. A
 * fixed header above that list holds a search bar, a scan icon and a message icon with an unread
 * badge, and one onClick handles all of them. A notice block starts a self-rescheduling runnable
 * on a shared Handler that changes the notice text every three seconds, using the fields
 * navSwitcher, noticeNavList, index and isFlipping; onPause stops it and onResume starts it again.
 * Block taps pass each item's url type and app url to SPUtils.homeToPage, and a flash-sale
 * countdown that ends calls initData again, which clears and rebuilds the page.
 */
package com.shop.Attendto.activity.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.user.SPMessageCenterActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.adapter.DividerGridItemDecoration;
import com.shop.Attendto.adapter.HomeActivityProductAdapter;
import com.shop.Attendto.adapter.HomeAutoCouponAdapter;
import com.shop.Attendto.adapter.HomeAutoNewsAdapter;
import com.shop.Attendto.adapter.HomeAutoProductAdapter;
import com.shop.Attendto.adapter.HomeAutoStoreAdapter;
import com.shop.Attendto.adapter.HomeRecommendAdapter;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.NetworkImageHolderView;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.global.SPSaveData;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.home.SPHomeRequest;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.SPAutoBlock;
import com.shop.Attendto.model.SPAutoNav;
import com.shop.Attendto.model.SPNews;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.SPStore;
import com.shop.Attendto.model.shop.SPFlashSale;
import com.shop.Attendto.utils.SPShopUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.BadgeView;
import com.shop.Attendto.widget.CountdownView;
import com.shop.Attendto.widget.ObservableScrollView;
import com.shop.Attendto.widget.SPProductScrollView;
import com.shop.Attendto.widget.SimpleVideoView;
import com.shop.Attendto.zxing.CaptureActivity;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements View.OnClickListener so that a single onClick serves the scan icon, the message icon,
 * the back-to-top button and the three search fields; initEvent registers all six and onClick
 * tells them apart by view id.
 */
public class SPCustomActivity extends SPBaseActivity implements View.OnClickListener {

    /**
     * Search header kept outside the block list. It is only made visible by a block of type "8",
     * which also decides which of the three search fields below is shown.
     */
    @BindView(R.id.home_search_view)
    RelativeLayout homeSearchView;
    /**
     * Container that receives one inflated view per block, in sorted block order. The success path
     * of initData empties it before each rebuild, so a reload replaces the page instead of
     * appending a second copy.
     */
    @BindView(R.id.parent_layout)
    LinearLayout parentLayout;
    /**
     * Its vertical scroll offset drives the back-to-top button through the listener set in
     * initEvent, and onClick scrolls it back to the origin.
     */
    @BindView(R.id.home_auto_scroll_view)
    ObservableScrollView homeAutoScrollView;
    /**
     * Three alternative search fields. A type "8" block leaves one of them visible according to
     * its search style, and a tap on any of them opens SPSearchCommonActivity.
     */
    @BindView(R.id.search_key_et1)
    EditText searchKeyEt1;
    @BindView(R.id.search_key_et2)
    EditText searchKeyEt2;
    @BindView(R.id.search_key_et3)
    EditText searchKeyEt3;
    /**
     * Back-to-top button, shown by the scroll listener once the offset reaches the threshold and
     * hidden again by onClick after scrolling up.
     */
    @BindView(R.id.to_top_img)
    ImageView toTopImg;
    /**
     * Area that the unread-message badge is attached to in initSubViews.
     */
    @BindView(R.id.message_rl)
    View messageRl;
    /**
     * Message icon on the right; onClick opens the message center only for a logged-in user.
     */
    @BindView(R.id.image_right)
    ImageView msgImg;
    /**
     * Scan icon on the left; onClick checks the camera permission before opening CaptureActivity.
     */
    @BindView(R.id.image_left)
    ImageView scanImg;
    /**
     * Badge drawn over messageRl. requestMsgNum refreshes it on every onResume and either shows a
     * count or hides it.
     */
    private BadgeView messageBadge;

    /**************************************** 通知消息走马灯**************************************/
    private TextSwitcher navSwitcher;
    /**
     * Counts flips of the notice switcher. The item on screen is noticeNavList.get(index % size);
     * switcherRunnable sets it back to 0 once it equals the list size, and a newly built notice
     * block also sets it to 0.
     */
    private int index = 0;
    /**
     * Set true by startFlipping. switcherRunnable does nothing and stops rescheduling when this is
     * false.
     */
    private boolean isFlipping = false;// 通知消息是否滚动
    /**
     * Created on the thread that constructs the activity, so both the delayed first notice text
     * and switcherRunnable run on that thread's looper and can update views.
     */
    private Handler handler = new Handler();

    /**
     * Items of the most recently rendered notice block. It stays null until a type "10" block is
     * built, and onResume checks that before calling startFlipping.
     */
    private List<SPAutoNav> noticeNavList;
    /**
     * Page id taken from the intent's "id" extra and sent as the "id" request parameter in
     * initData.
     */
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "");
        super.onCreate(savedInstanceState);

        // 支持透明背景
        getWindow().setFormat(PixelFormat.TRANSPARENT);

        setContentView(R.layout.activity_custom);

        ButterKnife.bind(this);

        // init is inherited from SPBaseActivity. Calling it after bind means the bound fields
        // already exist for whichever of initSubViews, initEvent and initData it runs.
        super.init();
    }

    /**
     * Without a non-empty "id" extra the activity calls finish(). finish() does not return from
     * this method, so the badge on messageRl is still created in both cases.
     */
    @Override
    public void initSubViews() {
        if (getIntent() != null && !SPStringUtils.isEmpty(getIntent().getStringExtra("id"))) {
            pageId = getIntent().getStringExtra("id");
        } else {
            finish();
        }

        messageBadge = new BadgeView(this, messageRl);
    }

    @Override
    public void initEvent() {
        // The listener only reads the new vertical offset y; x and the old offsets are ignored.
        homeAutoScrollView.setOnScrollChangedListener(
                new ObservableScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(
                            ObservableScrollView scrollView, int x,
                            int y, int oldX, int oldY) {
                        // The button is shown when y reaches 550 and hidden below that. For
                        // example, y = 549 hides it and y = 550 shows it, and the check runs again
                        // on every scroll change.
                        if (y >= 550) {
                            toTopImg.setVisibility(View.VISIBLE);
                        } else {
                            toTopImg.setVisibility(View.GONE);
                        }
                    }
                });

        // All six views share this activity as their click listener, so adding a new clickable
        // header view also needs a matching case in onClick.
        searchKeyEt1.setOnClickListener(this);
        searchKeyEt2.setOnClickListener(this);
        searchKeyEt3.setOnClickListener(this);
        scanImg.setOnClickListener(this);
        msgImg.setOnClickListener(this);
        toTopImg.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the unread count each time the page comes to the front, so the badge reflects
        // messages read on other screens.
        requestMsgNum();
        // The notices flip again where onPause stopped them.
        if (noticeNavList != null) startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing switcherRunnable is enough to stop the notice loop, because the loop only
        // continues when the runnable posts itself again through startFlipping.
        handler.removeCallbacks(switcherRunnable);
    }

    /**
     * 未读消息数量
     */
    private void requestMsgNum() {
        // Result handling lives entirely in the two callbacks; nothing else reads the count.
        SPUserRequest.getUserMessageNoReadCount(new SPSuccessListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(String msg, Object response) {
                // The response is cast to int, so it must arrive as an Integer. A count of 0 or
                // less hides the badge, 1 to 9 shows the digit, and anything above 9 shows "9+".
                // For example, 3 shows "3" and 12 shows "9+".
                int num = (int) response;
                if (num <= 0) {
                    messageBadge.hide();
                } else {
                    if (num > 9) {
                        messageBadge.setText("9+");
                        messageBadge.show();
                    } else {
                        messageBadge.setText(num + "");
                        messageBadge.show(); //显示提示
                    }
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                // A failed request hides the badge rather than leaving a stale count visible.
                messageBadge.hide();
            }
        });
    }

    @Override
    public void initData() {
        // Shows the small loading toast; both callbacks below hide it again before doing anything
        // else.
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        // pageId was set in initSubViews; the request sends it under the key "id".
        params.put("id", pageId);
        SPHomeRequest.getBlockPageData(params, new SPSuccessListener() {

            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // The success response is assumed to be a List<SPAutoBlock>, and the cast is
                // unchecked.
                @SuppressWarnings("unchecked")
                List<SPAutoBlock> autoBlockList = (List<SPAutoBlock>) response;
                // Clearing first matters because a finished flash-sale countdown also calls
                // initData. Without it, the rebuilt blocks would be appended below the old ones.
                parentLayout.removeAllViews();
                refreshAutoView(autoBlockList);
            }
        }, new SPFailureListener() {

            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                // On failure the previous content of parentLayout is left in place and only the
                // message is shown.
                showFailedToast(msg);
            }
        });

    }

    /**
     * 给动态块赋值
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n", "ClickableViewAccessibility"})
    private void refreshAutoView(List<SPAutoBlock> autoBlockList) {
        // The whole loop sits inside one try block. Any exception stops the remaining blocks but
        // keeps those already added, and the exception message is shown as a toast. Examples are
        // an index past the end of a nav list, an unparsable color, a non-numeric font size or a
        // null field used in a switch.
        try {
            // A null list returns early. Since initData has already cleared parentLayout, the page
            // is then empty.
            if (autoBlockList == null) {
                return;
            }
            // 利用Collections.sort方法排序,默认升序
            Collections.sort(autoBlockList);

            // Blocks are handled in the order given by SPAutoBlock's compareTo after the sort
            // above. Each case appends its view to parentLayout, so that order is also the
            // on-screen order; type "8" is the exception, because it only changes the fixed search
            // header.
            for (SPAutoBlock autoBlock : autoBlockList) {
                // Block types are compared as strings. A code with no matching case, such as "9"
                // or "11", falls through the switch and adds nothing.
                switch (autoBlock.getBlockType()) {
                    case "0":// 海报
                        // In every case the block's spacing becomes the bottom margin of its view,
                        // which sets the gap before the next block.
                        final int spacing1 = autoBlock.getSpacing();
                        // Inflating with a null parent discards the root layout parameters from
                        // the XML. That is why every case builds its own LinearLayout.LayoutParams
                        // before addView.
                        View posterView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_poster_view, null);
                        LinearLayout.LayoutParams posterViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        posterViewParams.setMargins(0, 0, 0, spacing1);
                        posterView.setLayoutParams(posterViewParams);

                        ImageView posterImg = posterView.findViewById(R.id.home_poster_img);
                        // 尺寸比例375*200
                        if (autoBlock.getHeightStyle() == 0) {// 固定高度
                            // With height style 0 the image height is fixed at window width × 200
                            // / 375; for example, a 1080-pixel-wide window gives 1080 × 200 / 375
                            // = 576. Any other height style keeps the full width, wraps the height
                            // and scales the bitmap with fitCenter.
                            LinearLayout.LayoutParams posterImgParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 200 / 375);
                            posterImg.setLayoutParams(posterImgParams);
                            // The placeholder is shown until the bitmap loads, and the source
                            // image is cached on disk so that revisits reuse it.
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(posterImg);
                        } else {// 按等比例缩放
                            LinearLayout.LayoutParams posterImgParams = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(SPCustomActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);
                            posterImg.setLayoutParams(posterImgParams);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(autoBlock.getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(posterImg);
                        }
                        // The poster as a whole passes the block's own url type and app url to
                        // SPUtils.homeToPage.
                        posterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(posterView);
                        break;
                    case "1":// 轮播图
                        // The banner view is sized, given its page indicators and started turning
                        // before its pages are set.
                        final int spacing2 = autoBlock.getSpacing();
                        View bannerView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_banner_view, null);
                        LinearLayout.LayoutParams bannerViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        bannerViewParams.setMargins(0, 0, 0, spacing2);
                        bannerView.setLayoutParams(bannerViewParams);

                        // 轮播图
                        ConvenientBanner autoBanner = bannerView.findViewById(R.id.home_auto_banner);
                        // Banner height is window width × 180 / 375 with integer division; for
                        // example, 1080 gives 194400 / 375 = 518.
                        LinearLayout.LayoutParams autoBannerParams = new LinearLayout.LayoutParams(
                                SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 180 / 375);
                        autoBanner.setLayoutParams(autoBannerParams);
                        autoBanner.setPageIndicator(new int[]{R.drawable.indicator_gray_shape, R.drawable.indicator_red_shape});
                        autoBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        // The roll-time text loses its last character, and the rest is parsed as a
                        // long and multiplied by 1000 to give the turning period in milliseconds.
                        // For example, "5" followed by one trailing character becomes 5000. An
                        // empty or null roll time, or one that is not numeric, throws here and
                        // ends rendering in the outer catch.
                        autoBanner.startTurning(Long.valueOf(autoBlock.getRollTime().substring(0, autoBlock.getRollTime().length() - 1)) * 1000);
                        List<String> gallery = new ArrayList<>();
                        final List<SPAutoNav> bannerNavList = autoBlock.getAutoNavList();
                        // An item with no picture still adds an empty string. This keeps each
                        // gallery position equal to its index in bannerNavList, which the click
                        // listener relies on.
                        for (SPAutoNav autoNav : bannerNavList) {
                            if (SPStringUtils.isEmpty(autoNav.getPic())) {
                                gallery.add("");
                            } else {
                                gallery.add(SPUtils.getTotalUrl(autoNav.getPic()));
                            }
                        }

                        // Every banner page is drawn by a new NetworkImageHolderView created for
                        // that page.
                        autoBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }

                        }, gallery);

                        // The clicked page position indexes bannerNavList directly, which only
                        // works because the gallery was built one entry per nav item.
                        autoBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (bannerNavList != null) {
                                    SPUtils.homeToPage(SPCustomActivity.this, bannerNavList.get(position).getUrlType(), bannerNavList.get(position).getAppUrl());
                                }
                            }
                        });

                        parentLayout.addView(bannerView);
                        break;
                    case "2":// 快捷导航
                        // Shape type 0 inflates the square shortcut layout and any other value
                        // inflates the circle layout. Both branches fill up to five slots in the
                        // same way.
                        int spacing3 = autoBlock.getSpacing();
                        View shortcutView = null;
                        if (autoBlock.getShapeType() == 0) {
                            shortcutView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_shortcut_view, null);
                            LinearLayout shortcutLL1 = shortcutView.findViewById(R.id.home_shortcut_ll1);
                            ImageView shortcutImg1 = shortcutView.findViewById(R.id.home_shortcut_img1);
                            TextView shortcutTv1 = shortcutView.findViewById(R.id.home_shortcut_tv1);
                            LinearLayout shortcutLL2 = shortcutView.findViewById(R.id.home_shortcut_ll2);
                            ImageView shortcutImg2 = shortcutView.findViewById(R.id.home_shortcut_img2);
                            TextView shortcutTv2 = shortcutView.findViewById(R.id.home_shortcut_tv2);
                            LinearLayout shortcutLL3 = shortcutView.findViewById(R.id.home_shortcut_ll3);
                            ImageView shortcutImg3 = shortcutView.findViewById(R.id.home_shortcut_img3);
                            TextView shortcutTv3 = shortcutView.findViewById(R.id.home_shortcut_tv3);
                            LinearLayout shortcutLL4 = shortcutView.findViewById(R.id.home_shortcut_ll4);
                            ImageView shortcutImg4 = shortcutView.findViewById(R.id.home_shortcut_img4);
                            TextView shortcutTv4 = shortcutView.findViewById(R.id.home_shortcut_tv4);
                            LinearLayout shortcutLL5 = shortcutView.findViewById(R.id.home_shortcut_ll5);
                            ImageView shortcutImg5 = shortcutView.findViewById(R.id.home_shortcut_img5);
                            TextView shortcutTv5 = shortcutView.findViewById(R.id.home_shortcut_tv5);

                            // Items 0 to 2 are read without checking the size, so a shortcut block
                            // needs at least three entries. With fewer, get throws and the outer
                            // catch stops rendering.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();

                            // Each icon goes through SPUtils.getTotalUrl, shows category_default
                            // while loading and is scaled with fitCenter.
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutImg1);
                            shortcutTv1.setText(shortcutNavList.get(0).getTitleName());
                            // Each slot's listener reads its own fixed index from the same final
                            // list, so slot 1 always passes the first item's url type and app url.
                            shortcutLL1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(0).getUrlType(), shortcutNavList.get(0).getAppUrl());
                                }
                            });
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutImg2);
                            shortcutTv2.setText(shortcutNavList.get(1).getTitleName());
                            shortcutLL2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(1).getUrlType(), shortcutNavList.get(1).getAppUrl());
                                }
                            });
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutImg3);
                            shortcutTv3.setText(shortcutNavList.get(2).getTitleName());
                            shortcutLL3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(2).getUrlType(), shortcutNavList.get(2).getAppUrl());
                                }
                            });

                            // Slots 4 and 5 are filled, made visible and given listeners only when
                            // the list holds at least four or five items. For example, a four-item
                            // list sets up slot 4 and leaves slot 5 untouched.
                            if (shortcutNavList.size() >= 4) {
                                Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutImg4);
                                shortcutTv4.setText(shortcutNavList.get(3).getTitleName());
                                shortcutLL4.setVisibility(View.VISIBLE);
                                shortcutLL4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(3).getUrlType(), shortcutNavList.get(3).getAppUrl());
                                    }
                                });
                            }
                            if (shortcutNavList.size() >= 5) {
                                Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutImg5);
                                shortcutTv5.setText(shortcutNavList.get(4).getTitleName());
                                shortcutLL5.setVisibility(View.VISIBLE);
                                shortcutLL5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(4).getUrlType(), shortcutNavList.get(4).getAppUrl());
                                    }
                                });
                            }
                        } else {
                            // The circle layout repeats the square branch with its own view ids:
                            // three slots are filled unconditionally and the fourth and fifth
                            // depend on the list size.
                            shortcutView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_shortcut_circle_view, null);
                            LinearLayout shortcutCircleLL1 = shortcutView.findViewById(R.id.shortcut_circle_ll1);
                            ImageView shortcutCircleImg1 = shortcutView.findViewById(R.id.shortcut_circle_img1);
                            TextView shortcutCircleTv1 = shortcutView.findViewById(R.id.shortcut_circle_tv1);
                            LinearLayout shortcutCircleLL2 = shortcutView.findViewById(R.id.shortcut_circle_ll2);
                            ImageView shortcutCircleImg2 = shortcutView.findViewById(R.id.shortcut_circle_img2);
                            TextView shortcutCircleTv2 = shortcutView.findViewById(R.id.shortcut_circle_tv2);
                            LinearLayout shortcutCircleLL3 = shortcutView.findViewById(R.id.shortcut_circle_ll3);
                            ImageView shortcutCircleImg3 = shortcutView.findViewById(R.id.shortcut_circle_img3);
                            TextView shortcutCircleTv3 = shortcutView.findViewById(R.id.shortcut_circle_tv3);
                            LinearLayout shortcutCircleLL4 = shortcutView.findViewById(R.id.shortcut_circle_ll4);
                            ImageView shortcutCircleImg4 = shortcutView.findViewById(R.id.shortcut_circle_img4);
                            TextView shortcutCircleTv4 = shortcutView.findViewById(R.id.shortcut_circle_tv4);
                            LinearLayout shortcutCircleLL5 = shortcutView.findViewById(R.id.shortcut_circle_ll5);
                            ImageView shortcutCircleImg5 = shortcutView.findViewById(R.id.shortcut_circle_img5);
                            TextView shortcutCircleTv5 = shortcutView.findViewById(R.id.shortcut_circle_tv5);

                            // This branch has the same three-item minimum as the square branch,
                            // because indexes 0 to 2 are read without a size check.
                            final List<SPAutoNav> shortcutNavList = autoBlock.getAutoNavList();

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutCircleImg1);
                            shortcutCircleTv1.setText(shortcutNavList.get(0).getTitleName());
                            shortcutCircleLL1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(0).getUrlType(), shortcutNavList.get(0).getAppUrl());
                                }
                            });
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutCircleImg2);
                            shortcutCircleTv2.setText(shortcutNavList.get(1).getTitleName());
                            shortcutCircleLL2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(1).getUrlType(), shortcutNavList.get(1).getAppUrl());
                                }
                            });
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutCircleImg3);
                            shortcutCircleTv3.setText(shortcutNavList.get(2).getTitleName());
                            shortcutCircleLL3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(2).getUrlType(), shortcutNavList.get(2).getAppUrl());
                                }
                            });

                            // The fourth and fifth circle slots only become visible when their
                            // items exist, as in the square layout.
                            if (shortcutNavList.size() >= 4) {
                                Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(3).getPic()))
                                        .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutCircleImg4);
                                shortcutCircleTv4.setText(shortcutNavList.get(3).getTitleName());
                                shortcutCircleLL4.setVisibility(View.VISIBLE);
                                shortcutCircleLL4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(3).getUrlType(), shortcutNavList.get(3).getAppUrl());
                                    }
                                });
                            }
                            if (shortcutNavList.size() >= 5) {
                                Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(shortcutNavList.get(4).getPic()))
                                        .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shortcutCircleImg5);
                                shortcutCircleTv5.setText(shortcutNavList.get(4).getTitleName());
                                shortcutCircleLL5.setVisibility(View.VISIBLE);
                                shortcutCircleLL5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        SPUtils.homeToPage(SPCustomActivity.this, shortcutNavList.get(4).getUrlType(), shortcutNavList.get(4).getAppUrl());
                                    }
                                });
                            }
                        }

                        // The shared margin is applied after the branch so that the inflated view
                        // from either layout gets the same bottom spacing.
                        LinearLayout.LayoutParams shortcutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        shortcutParams.setMargins(0, 0, 0, spacing3);
                        shortcutView.setLayoutParams(shortcutParams);
                        parentLayout.addView(shortcutView);
                        break;
                    case "3":// 商品组
                        // A product group shows up to three tabs over a single product list and
                        // swaps the list contents when a tab is tapped.
                        int spacing4 = autoBlock.getSpacing();
                        View productView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_product_view, null);
                        LinearLayout.LayoutParams modelParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        modelParams.setMargins(0, 0, 0, spacing4);
                        productView.setLayoutParams(modelParams);

                        LinearLayout productTitleLL = productView.findViewById(R.id.product_title_ll);
                        // The tab title row is shown only when nameShow equals 1.
                        if (autoBlock.getNameShow() == 1) {
                            productTitleLL.setVisibility(View.VISIBLE);
                        } else {
                            productTitleLL.setVisibility(View.GONE);
                        }
                        RelativeLayout titleRl1 = productView.findViewById(R.id.title_rl1);
                        final RelativeLayout titleRl2 = productView.findViewById(R.id.title_rl2);
                        final RelativeLayout titleRl3 = productView.findViewById(R.id.title_rl3);
                        TextView titleTv1 = productView.findViewById(R.id.title_tv1);
                        final TextView titleTv2 = productView.findViewById(R.id.title_tv2);
                        final TextView titleTv3 = productView.findViewById(R.id.title_tv3);
                        final View titleView1 = productView.findViewById(R.id.title_view1);
                        final View titleView2 = productView.findViewById(R.id.title_view2);
                        final View titleView3 = productView.findViewById(R.id.title_view3);

                        RecyclerView recyclerView = productView.findViewById(R.id.product_recycler_view);
                        // Show type 0 lays products out in a two-column grid with the grid
                        // divider; any other value uses a vertical list with the list divider. The
                        // adapter also receives the show type.
                        if (autoBlock.getShowType() == 0) {
                            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                            recyclerView.setLayoutManager(layoutManager);
                            Drawable divider = getResources().getDrawable(R.drawable.divider_grid_normal_shape);
                            recyclerView.addItemDecoration(new DividerGridItemDecoration(divider));
                        } else {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                            recyclerView.setLayoutManager(layoutManager);
                            Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
                            recyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
                        }
                        // Nested scrolling is turned off so that the outer homeAutoScrollView
                        // handles the scrolling for the embedded list.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        // One adapter serves all tabs. Tab clicks call updateData with that tab's
                        // product list instead of creating new adapters.
                        final HomeAutoProductAdapter autoProductAdapter = new HomeAutoProductAdapter(SPCustomActivity.this, autoBlock.getShowType());
                        recyclerView.setAdapter(autoProductAdapter);

                        // Each tab is set up only if the nav list has that many entries, so one,
                        // two or three tabs appear depending on its size.
                        final List<SPAutoNav> productNavList = autoBlock.getAutoNavList();
                        // The first tab's products are loaded straight away, so the list shows
                        // content before any tab is tapped.
                        if (productNavList.size() >= 1) {
                            final List<SPProduct> products1 = productNavList.get(0).getProducts();
                            titleTv1.setText(productNavList.get(0).getTabTitle());
                            autoProductAdapter.updateData(products1);
                            titleRl1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a tab shows only its indicator view and hides the
                                    // other two, then loads that tab's products.
                                    titleView1.setVisibility(View.VISIBLE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(products1);
                                }
                            });
                        }
                        // Tabs 2 and 3 are made visible only here, when their entries exist.
                        if (productNavList.size() >= 2) {
                            final List<SPProduct> products2 = productNavList.get(1).getProducts();
                            titleTv2.setText(productNavList.get(1).getTabTitle());
                            titleRl2.setVisibility(View.VISIBLE);
                            titleRl2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.VISIBLE);
                                    titleView3.setVisibility(View.GONE);
                                    autoProductAdapter.updateData(products2);
                                }
                            });

                        }
                        if (productNavList.size() >= 3) {
                            final List<SPProduct> products3 = productNavList.get(2).getProducts();
                            titleTv3.setText(productNavList.get(2).getTabTitle());
                            titleRl3.setVisibility(View.VISIBLE);
                            titleRl3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    titleView1.setVisibility(View.GONE);
                                    titleView2.setVisibility(View.GONE);
                                    titleView3.setVisibility(View.VISIBLE);
                                    autoProductAdapter.updateData(products3);
                                }
                            });
                        }

                        parentLayout.addView(productView);
                        break;
                    case "4":// 广告
                        // The window style picks one of nine ad layouts, numbered 0 to 8. The
                        // number of nav items each layout reads without a size check is 1, 2, 3,
                        // 3, 3, 4, 4, 4 and 4 in that order, and a shorter list throws into the
                        // outer catch.
                        final int spacing5 = autoBlock.getSpacing();
                        int windowStyle = autoBlock.getWindowStyle();
                        final List<SPAutoNav> adNavList = autoBlock.getAutoNavList();
                        View adView = null;
                        // Style 0 is one full-width image.
                        if (windowStyle == 0) {// 广告样式一
                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view1, null);
                            ImageView view1Img = adView.findViewById(R.id.home_ad_view1_img);
                            // Height is window width × 312 / 750; for example, 1080 gives 336960 /
                            // 750 = 449.
                            LinearLayout.LayoutParams view1ImgParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 312 / 750);
                            view1Img.setLayoutParams(view1ImgParams);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view1Img);
                            view1Img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 1) {// 广告样式二

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view2, null);
                            ImageView view2Img1 = adView.findViewById(R.id.home_ad_view2_img1);
                            ImageView view2Img2 = adView.findViewById(R.id.home_ad_view2_img2);

                            // Both images are half the window wide, and their height is (width /
                            // 2) × 216 / 372 computed left to right. For example, 1080 gives 540 ×
                            // 216 / 372 = 313.
                            LinearLayout.LayoutParams view2ImgParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 216 / 372);
                            view2Img1.setLayoutParams(view2ImgParams);
                            view2Img2.setLayoutParams(view2ImgParams);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view2Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view2Img2);
                            view2Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view2Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 2) {// 广告样式三

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view3, null);
                            ImageView view3Img1 = adView.findViewById(R.id.home_ad_view3_img1);
                            ImageView view3Img2 = adView.findViewById(R.id.home_ad_view3_img2);
                            ImageView view3Img3 = adView.findViewById(R.id.home_ad_view3_img3);

                            // Each of the three images is a third of the window wide, with height
                            // (width / 3) × 210 / 246. For example, 1080 gives 360 × 210 / 246 =
                            // 307.
                            LinearLayout.LayoutParams view3ImgParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 3, SPUtils.getWindowWidth(SPCustomActivity.this) / 3 * 210 / 246);
                            view3Img1.setLayoutParams(view3ImgParams);
                            view3Img2.setLayoutParams(view3ImgParams);
                            view3Img3.setLayoutParams(view3ImgParams);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view3Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view3Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view3Img3);
                            view3Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view3Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view3Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 3) {// 广告样式四

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view4, null);
                            ImageView view4Img1 = adView.findViewById(R.id.home_ad_view4_img1);
                            ImageView view4Img2 = adView.findViewById(R.id.home_ad_view4_img2);
                            ImageView view4Img3 = adView.findViewById(R.id.home_ad_view4_img3);

                            // The first image is half the width and (width / 2) × 234 / 372 tall.
                            // The other two share the half width and are (width / 2) × 114 / 372
                            // tall. For 1080 that gives 339 and 165.
                            LinearLayout.LayoutParams view4Img1Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 234 / 372);
                            LinearLayout.LayoutParams view4Img2Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 114 / 372);
                            view4Img1.setLayoutParams(view4Img1Params);
                            view4Img2.setLayoutParams(view4Img2Params);
                            view4Img3.setLayoutParams(view4Img2Params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view4Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view4Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view4Img3);
                            view4Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view4Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view4Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 4) {// 广告样式五

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view5, null);
                            ImageView view5Img1 = adView.findViewById(R.id.home_ad_view5_img1);
                            ImageView view5Img2 = adView.findViewById(R.id.home_ad_view5_img2);
                            ImageView view5Img3 = adView.findViewById(R.id.home_ad_view5_img3);

                            // The first image spans the full width at width × 180 / 750, and the
                            // other two are half width at (width / 2) × 180 / 372. For 1080 that
                            // gives 259 and 261.
                            LinearLayout.LayoutParams view5Img1Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 180 / 750);
                            LinearLayout.LayoutParams view5Img2Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 180 / 372);
                            view5Img1.setLayoutParams(view5Img1Params);
                            view5Img2.setLayoutParams(view5Img2Params);
                            view5Img3.setLayoutParams(view5Img2Params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view5Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view5Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view5Img3);
                            view5Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view5Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view5Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 5) {// 广告样式六

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view6, null);
                            ImageView view6Img1 = adView.findViewById(R.id.home_ad_view6_img1);
                            ImageView view6Img2 = adView.findViewById(R.id.home_ad_view6_img2);
                            ImageView view6Img3 = adView.findViewById(R.id.home_ad_view6_img3);
                            ImageView view6Img4 = adView.findViewById(R.id.home_ad_view6_img4);

                            // All four images are squares a quarter of the window wide; for
                            // example, 1080 gives 270 by 270.
                            LinearLayout.LayoutParams view6Img1Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 4, SPUtils.getWindowWidth(SPCustomActivity.this) / 4);
                            view6Img1.setLayoutParams(view6Img1Params);
                            view6Img2.setLayoutParams(view6Img1Params);
                            view6Img3.setLayoutParams(view6Img1Params);
                            view6Img4.setLayoutParams(view6Img1Params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view6Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view6Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view6Img3);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view6Img4);
                            view6Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view6Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view6Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                            view6Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(3).getUrlType(), adNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 6) {// 广告样式七

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view7, null);
                            ImageView view7Img1 = adView.findViewById(R.id.home_ad_view7_img1);
                            ImageView view7Img2 = adView.findViewById(R.id.home_ad_view7_img2);
                            ImageView view7Img3 = adView.findViewById(R.id.home_ad_view7_img3);
                            ImageView view7Img4 = adView.findViewById(R.id.home_ad_view7_img4);

                            // The first image is half width and (width / 2) × 360 / 372 tall, the
                            // second half width and (width / 2) × 204 / 372 tall, and the last two
                            // are quarter width and (width / 4) × 150 / 183 tall. For 1080 that
                            // gives 522, 296 and 221.
                            LinearLayout.LayoutParams view7Img1Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 360 / 372);
                            LinearLayout.LayoutParams view7Img2Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 204 / 372);
                            LinearLayout.LayoutParams view7Img3Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 4, SPUtils.getWindowWidth(SPCustomActivity.this) / 4 * 150 / 183);
                            view7Img1.setLayoutParams(view7Img1Params);
                            view7Img2.setLayoutParams(view7Img2Params);
                            view7Img3.setLayoutParams(view7Img3Params);
                            view7Img4.setLayoutParams(view7Img3Params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view7Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view7Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view7Img3);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view7Img4);
                            view7Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view7Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view7Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                            view7Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(3).getUrlType(), adNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 7) {// 广告样式八

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view8, null);
                            ImageView view8Img1 = adView.findViewById(R.id.home_ad_view8_img1);
                            ImageView view8Img2 = adView.findViewById(R.id.home_ad_view8_img2);
                            ImageView view8Img3 = adView.findViewById(R.id.home_ad_view8_img3);
                            ImageView view8Img4 = adView.findViewById(R.id.home_ad_view8_img4);

                            // The first image is half width at (width / 2) × 360 / 372, the second
                            // full width at width × 180 / 750, and the last two half width at
                            // (width / 2) × 177 / 372. For 1080 that gives 522, 259 and 256.
                            LinearLayout.LayoutParams view8Img1Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 360 / 372);
                            LinearLayout.LayoutParams view8Img2Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 180 / 750);
                            LinearLayout.LayoutParams view8Img3Params = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 177 / 372);
                            view8Img1.setLayoutParams(view8Img1Params);
                            view8Img2.setLayoutParams(view8Img2Params);
                            view8Img3.setLayoutParams(view8Img3Params);
                            view8Img4.setLayoutParams(view8Img3Params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view8Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view8Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view8Img3);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view8Img4);
                            view8Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view8Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view8Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                            view8Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(3).getUrlType(), adNavList.get(3).getAppUrl());
                                }
                            });
                        } else if (windowStyle == 8) {// 广告样式九

                            adView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_ad_view9, null);
                            ImageView view9Img1 = adView.findViewById(R.id.home_ad_view9_img1);
                            ImageView view9Img2 = adView.findViewById(R.id.home_ad_view9_img2);
                            ImageView view9Img3 = adView.findViewById(R.id.home_ad_view9_img3);
                            ImageView view9Img4 = adView.findViewById(R.id.home_ad_view9_img4);

                            // All four images are half width at (width / 2) × 216 / 372, the same
                            // size as style 1; for 1080 each is 540 by 313.
                            LinearLayout.LayoutParams view9ImgParams = new LinearLayout.LayoutParams(SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) / 2 * 216 / 372);
                            view9Img1.setLayoutParams(view9ImgParams);
                            view9Img2.setLayoutParams(view9ImgParams);
                            view9Img3.setLayoutParams(view9ImgParams);
                            view9Img4.setLayoutParams(view9ImgParams);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view9Img1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view9Img2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view9Img3);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(adNavList.get(3).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view9Img4);
                            view9Img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(0).getUrlType(), adNavList.get(0).getAppUrl());
                                }
                            });
                            view9Img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(1).getUrlType(), adNavList.get(1).getAppUrl());
                                }
                            });
                            view9Img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(2).getUrlType(), adNavList.get(2).getAppUrl());
                                }
                            });
                            view9Img4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, adNavList.get(3).getUrlType(), adNavList.get(3).getAppUrl());
                                }
                            });
                        }

                        // A window style outside 0 to 8 leaves adView null, and the block adds
                        // nothing.
                        if (adView != null) {
                            LinearLayout.LayoutParams adViewParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            adViewParams.setMargins(0, 0, 0, spacing5);
                            adView.setLayoutParams(adViewParams);
                            parentLayout.addView(adView);
                        }
                        break;
                    case "5":// 文字导航

                        // Text navigation is one tappable line whose background, alignment, color,
                        // size and text all come from the block.
                        int spacing7 = autoBlock.getSpacing();
                        View textNavigationView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_text_navigation_view, null);
                        LinearLayout.LayoutParams marketParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        marketParams.setMargins(0, 0, 0, spacing7);
                        textNavigationView.setLayoutParams(marketParams);

                        RelativeLayout navRl = textNavigationView.findViewById(R.id.nav_rl);
                        TextView navTv = textNavigationView.findViewById(R.id.nav_tv);
                        // Color.parseColor needs a string it can parse, such as "#ff0000"; an
                        // empty or unknown value throws and ends rendering in the outer catch.
                        navRl.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        // Only "left", "center" and "right" change the gravity; any other
                        // alignment keeps the layout's default.
                        switch (autoBlock.getTextAlign()) {
                            case "left":
                                navTv.setGravity(Gravity.LEFT);
                                break;
                            case "center":
                                navTv.setGravity(Gravity.CENTER);
                                break;
                            case "right":
                                navTv.setGravity(Gravity.RIGHT);
                                break;
                        }
                        navTv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        // The font size must be a whole-number string. TextView.setTextSize(float)
                        // reads the value in scaled pixels, so "14" gives 14sp.
                        navTv.setTextSize(Integer.valueOf(autoBlock.getTextFont()).intValue());
                        navTv.setText(autoBlock.getTxtTitle());
                        navRl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap area is the whole background row, not just the text.
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(textNavigationView);
                        break;
                    case "6":// 活动
                        // Activity type 0 shows a product list built from the block's team goods;
                        // any other value shows a flash-sale section with a countdown.
                        View autoFixAdView12 = null;
                        if (autoBlock.getActivityType() == 0) {
                            autoFixAdView12 = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_product_view, null);
                            final RelativeLayout tabRl = autoFixAdView12.findViewById(R.id.title_rl1);
                            final TextView titleTv = autoFixAdView12.findViewById(R.id.title_tv1);
                            titleTv.setText(autoBlock.getTabTitle());
                            // The title row title_rl1 is visible only when tabType is 1.
                            if (autoBlock.getTabType() == 1) {
                                tabRl.setVisibility(View.VISIBLE);
                            } else {
                                tabRl.setVisibility(View.GONE);
                            }
                            final RecyclerView recyclerview = autoFixAdView12.findViewById(R.id.product_recycler_view);
                            // As in the product group, show type 0 gives a two-column grid and any
                            // other value gives a vertical list. Here both branches use
                            // divider_list_shape.
                            if (autoBlock.getShowType() == 0) {
                                GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                                recyclerview.setLayoutManager(layoutManager);
                                Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
                                recyclerview.addItemDecoration(new DividerGridItemDecoration(divider));
                            } else {
                                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                                recyclerview.setLayoutManager(layoutManager);
                                Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
                                recyclerview.addItemDecoration(new ListDividerItemDecoration(divider));
                            }
                            recyclerview.setHasFixedSize(true);
                            recyclerview.setNestedScrollingEnabled(false);
                            // This adapter receives the full team goods list once; there are no
                            // tabs that switch data.
                            HomeActivityProductAdapter productAdapter = new HomeActivityProductAdapter(SPCustomActivity.this, autoBlock.getShowType(), autoBlock.getTeamGoodList());
                            recyclerview.setAdapter(productAdapter);
                        } else {
                            // The flash-sale layout combines a title built from the start time, a
                            // countdown, a product strip and a "more" entry.
                            autoFixAdView12 = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_auto_flash_sale, null);
                            final TextView flashTimeTv = autoFixAdView12.findViewById(R.id.flash_time_tv);
                            final CountdownView countdownView = autoFixAdView12.findViewById(R.id.flash_countdown_view);
                            RelativeLayout flashMoreRl = autoFixAdView12.findViewById(R.id.flash_more_rl);

                            final SPProductScrollView flashSaleView = autoFixAdView12.findViewById(R.id.flash_sale_scroll_view);
                            //更新标题（已开始新一场）
                            flashTimeTv.setText(autoBlock.getStartTimeFormat() + "点专场");
                            //更新商品列表
                            List<SPFlashSale> flashSales = autoBlock.getFlashSales();
                            long currentServerTime;
                            long nextServerTime;

                            // The countdown runs from the block's server time to the first
                            // sale's end when flash-sale items exist, otherwise to the block's
                            // end time. Both sources are in seconds, so they
                            // are multiplied by 1000. For example, 1000 s becomes 1000000 ms.
                            if (flashSales != null && flashSales.size() > 0) {
                                currentServerTime = autoBlock.getServerTime() * 1000L;
                                nextServerTime = flashSales.get(0).getEndTime() * 1000L;
                                // The product strip is only filled and shown when sales exist;
                                // otherwise it is hidden and the countdown falls back to the
                                // block's own end time.
                                flashSaleView.setDataSource(flashSales);
                                flashSaleView.setVisibility(View.VISIBLE);
                            } else {
                                currentServerTime = autoBlock.getServerTime() * 1000L;
                                nextServerTime = autoBlock.getEndTime() * 1000L;
                                flashSaleView.setVisibility(View.GONE);
                            }


                            // For example, a server time of 100 s and an end of 460 s give 360000 ms,
                            // which is six minutes. A zero or negative difference is passed to the
                            // countdown unchanged.
                            long countdownTime = nextServerTime - currentServerTime;//设置开始计时时间
                            // The countdown starts as soon as the block is built, before the view
                            // is added to parentLayout.
                            countdownView.start(countdownTime);

                            // autoFixAdView12 is assigned in more than one place, so it is not
                            // effectively final and cannot be captured by the listener below; this
                            // final copy can.
                            final View view = autoFixAdView12;

                            // When the countdown ends, the block is hidden at once and initData
                            // reloads the whole page. That rebuilds every block from fresh server
                            // data, including a new countdown.
                            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

                                @Override
                                public void onEnd(CountdownView cv) {
                                    view.setVisibility(View.GONE);
                                    initData();
                                }
                            });

                            // The "more" row opens SPFlashSaleActivity without passing any extras.
                            flashMoreRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SPCustomActivity.this, SPFlashSaleActivity.class));
                                }
                            });
                        }

                        // The spacing is applied after both branches, so the product list and the
                        // flash-sale layout get the same bottom margin.
                        int spacing12 = autoBlock.getSpacing();
                        LinearLayout.LayoutParams autoFixAdViewParams12 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        autoFixAdViewParams12.setMargins(0, 0, 0, spacing12);
                        autoFixAdView12.setLayoutParams(autoFixAdViewParams12);
                        parentLayout.addView(autoFixAdView12);
                        break;
                    case "7":// 优惠券
                        // Coupons are laid out in a grid, and the column count depends on the
                        // coupon style.
                        final int spacing13 = autoBlock.getSpacing();
                        View couponView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_coupon_view, null);
                        LinearLayout.LayoutParams couponViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        couponViewParams.setMargins(0, 0, 0, spacing13);
                        couponView.setLayoutParams(couponViewParams);
                        // 优惠券
                        RecyclerView recyclerview = couponView.findViewById(R.id.coupon_recycler_view);
                        // Coupon style "0" gives three columns and any other value gives two.
                        // equals is called on the style, so a null style throws into the outer
                        // catch.
                        if (autoBlock.getCouponStyle().equals("0")) {
                            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                            recyclerview.setLayoutManager(layoutManager);
                            Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
                            recyclerview.addItemDecoration(new DividerGridItemDecoration(divider));
                        } else {
                            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                            recyclerview.setLayoutManager(layoutManager);
                            Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
                            recyclerview.addItemDecoration(new DividerGridItemDecoration(divider));
                        }
                        recyclerview.setHasFixedSize(true);
                        recyclerview.setNestedScrollingEnabled(false);
                        // The adapter receives both the style string and the nav list, so it can
                        // match each cell to the chosen column count.
                        HomeAutoCouponAdapter couponAdapter = new HomeAutoCouponAdapter(SPCustomActivity.this, autoBlock.getCouponStyle(), autoBlock.getAutoNavList());
                        recyclerview.setAdapter(couponAdapter);

                        parentLayout.addView(couponView);
                        break;
                    case "8":// 搜索栏
                        // A search block adds no view to parentLayout. It only shows the fixed
                        // header, and its position in the sorted list does not affect where the
                        // header appears.
                        homeSearchView.setVisibility(View.VISIBLE);
                        // Search style 0 shows the first field, 1 shows the second, and any other
                        // value shows the third; each branch hides the other two.
                        if (autoBlock.getSearchStyle() == 0) {
                            searchKeyEt1.setVisibility(View.VISIBLE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.GONE);
                        } else if (autoBlock.getSearchStyle() == 1) {
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.VISIBLE);
                            searchKeyEt3.setVisibility(View.GONE);
                        } else {
                            searchKeyEt1.setVisibility(View.GONE);
                            searchKeyEt2.setVisibility(View.GONE);
                            searchKeyEt3.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "10":// 通知消息
                        // A notice block shows one line at a time in a TextSwitcher and cycles
                        // through the block's notices when there is more than one.
                        final int spacing9 = autoBlock.getSpacing();
                        View noticeView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_notice_view, null);
                        LinearLayout.LayoutParams noticeViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        noticeViewParams.setMargins(0, 0, 0, spacing9);
                        noticeView.setLayoutParams(noticeViewParams);

                        RelativeLayout noticeRl = noticeView.findViewById(R.id.notice_rl);
                        ImageView noticeImg = noticeView.findViewById(R.id.notice_img);
                        // The navSwitcher field is overwritten by each notice block, so when a
                        // page has several, the runnable only drives the one built last.
                        navSwitcher = noticeView.findViewById(R.id.nav_switcher);

                        // An unparsable message background color throws here, before the switcher
                        // factory is set.
                        noticeRl.setBackgroundColor(Color.parseColor(autoBlock.getMsgBgColor()));
                        // 动态创建内容
                        navSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                            // TextSwitcher calls makeView for each of its two child views, so both
                            // get the same single-line, ellipsized, centered style. Font size and
                            // color come from the block, and the padding of 25 on each side is in
                            // pixels.
                            @SuppressLint("ResourceType")
                            @Override
                            public View makeView() {
                                //创建一个要循环切换的TextView对象
                                TextView textView = new TextView(SPCustomActivity.this);
                                textView.setSingleLine();
                                //设置字体大小
                                textView.setTextSize(Integer.valueOf(autoBlock.getTextFont()).intValue());
                                //设置字体颜色
                                textView.setTextColor(Color.parseColor(autoBlock.getMsgFontColor()));
                                //设置省略号
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                //设置单行显示
                                textView.setSingleLine();
                                //设置位置居中显示
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                // The gravity centers the text view inside the switcher's frame,
                                // while its MATCH_PARENT size fills that frame.
                                params.gravity = Gravity.CENTER;
                                textView.setLayoutParams(params);
                                //设置左右边距
                                textView.setPadding(25, 0, 25, 0);
                                return textView;
                            }
                        });
                        // Stored in the field because switcherRunnable, startFlipping and onResume
                        // all read the same list after this method returns.
                        noticeNavList = autoBlock.getAutoNavList();
                        // With exactly one notice, its text is set at once and nothing flips. An
                        // empty list shows no text and adds no click listener.
                        if (noticeNavList.size() == 1) {
                            navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                            index = 0;
                        }
                        // With several notices, the first text appears after 1000 ms and the first
                        // flip after the 3000 ms delay in startFlipping. For three items the shown
                        // indexes go 0, 1, 2, 0, 1, 2 and so on.
                        if (noticeNavList.size() > 1) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navSwitcher.setText(noticeNavList.get(0).getNoticeInfo());
                                    index = 0;
                                }
                            }, 1000);
                            // The slide animations are set only for the rotating case, so a single
                            // notice appears without an animation.
                            navSwitcher.setInAnimation(AnimationUtils.loadAnimation(SPCustomActivity.this, R.anim.slide_in_bottom));
                            navSwitcher.setOutAnimation(AnimationUtils.loadAnimation(SPCustomActivity.this, R.anim.slide_out_top));
                            //给当前对象添加点击事件
                            navSwitcher.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap resolves the notice currently on screen through
                                    // index % size. For example, with three notices and index 4,
                                    // the fifth flip, it opens the second notice.
                                    SPUtils.homeToPage(SPCustomActivity.this, noticeNavList.get(index % noticeNavList.size()).getUrlType(),
                                            noticeNavList.get(index % noticeNavList.size()).getAppUrl());
                                }
                            });
                            // This starts the 3000 ms cycle; onPause and onResume later stop and
                            // restart it through the same method.
                            startFlipping();
                        }

                        // The notice icon is loaded whatever the number of notices, with
                        // category_default as placeholder.
                        Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(autoBlock.getNoticePic()))
                                .asBitmap().fitCenter().placeholder(R.drawable.category_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(noticeImg);
                        parentLayout.addView(noticeView);
                        break;
                    case "12":// 新闻
                        // The news block is a titled vertical list; HomeAutoNewsAdapter renders
                        // the block's news items.
                        View newsView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_news_view, null);
                        TextView newsTitleTv = newsView.findViewById(R.id.news_title_tv);
                        RecyclerView newsRecyclerView = newsView.findViewById(R.id.news_recycler_view);

                        newsTitleTv.setText(autoBlock.getNewTitle());
                        LinearLayoutManager autoNewsLayoutManager = new LinearLayoutManager(SPCustomActivity.this);
                        newsRecyclerView.setLayoutManager(autoNewsLayoutManager);
                        Drawable dividerNews = getResources().getDrawable(R.drawable.divider_list_shape);
                        newsRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerNews));
                        newsRecyclerView.setHasFixedSize(true);
                        newsRecyclerView.setNestedScrollingEnabled(false);

                        // The list is passed to the adapter as returned by the block, without a
                        // null or size check.
                        List<SPNews> newses = autoBlock.getNewsList();

                        HomeAutoNewsAdapter autoNewsAdapter = new HomeAutoNewsAdapter(SPCustomActivity.this, newses);
                        newsRecyclerView.setAdapter(autoNewsAdapter);

                        int autoNewsSpacing = autoBlock.getSpacing();

                        LinearLayout.LayoutParams autoNewsParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        autoNewsParams.setMargins(0, 0, 0, autoNewsSpacing);
                        newsView.setLayoutParams(autoNewsParams);

                        parentLayout.addView(newsView);
                        break;
                    case "13":// 推荐商品
                        // Recommended products are grouped into pages, and each page of the banner
                        // is one group drawn by HomeRecommendAdapter.
                        final int spacing16 = autoBlock.getSpacing();
                        View multicastView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_multicast_view, null);
                        LinearLayout.LayoutParams recommendViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        recommendViewParams.setMargins(0, 0, 0, spacing16);
                        multicastView.setLayoutParams(recommendViewParams);

                        final TextView multiTitleTv = multicastView.findViewById(R.id.multi_title_tv);
                        //轮播图
                        ConvenientBanner<List<SPProduct>> multiBanner = multicastView.findViewById(R.id.multi_convenient_banner);

                        multiBanner.setPageIndicator(new int[]{R.drawable.indicator_gray_shape, R.drawable.indicator_red_shape});
                        multiBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                        // The title text is set and shown only when nameShow equals 1.
                        if (autoBlock.getNameShow() == 1) {
                            multiTitleTv.setText(autoBlock.getTabTitle());
                            multiTitleTv.setVisibility(View.VISIBLE);
                        } else {
                            multiTitleTv.setVisibility(View.GONE);
                        }
                        List<SPProduct> data = autoBlock.getProducts();

                        // The banner is hidden when the block has no products, but its pages are
                        // still built from the grouped data below.
                        if ((data != null && data.size() > 0)) {
                            multiBanner.setVisibility(View.VISIBLE);
                        } else {
                            multiBanner.setVisibility(View.GONE);
                        }
                        // SPShopUtils.handleRecommendGoods turns the flat product list into a list
                        // of pages, and each inner list becomes one banner page.
                        List<List<SPProduct>> handledData = SPShopUtils.handleRecommendGoods(data);

                        // With exactly one page there is nothing to swipe to, so manual paging and
                        // looping are turned off; any other page count turns both on.
                        multiBanner.setManualPageable(handledData.size() == 1 ? false : true);
                        multiBanner.setCanLoop(handledData.size() == 1 ? false : true);

                        multiBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new HomeRecommendAdapter();
                            }
                        }, handledData);

                        parentLayout.addView(multicastView);
                        break;
                    case "14":// 视频
                        // The video block shows a player sized to the window width.
                        final int spacing17 = autoBlock.getSpacing();
                        View videoView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_video_view, null);
                        LinearLayout.LayoutParams videoViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        videoViewParams.setMargins(0, 0, 0, spacing17);
                        videoView.setLayoutParams(videoViewParams);

                        LinearLayout videoViewLl = videoView.findViewById(R.id.video_view_ll);
                        SimpleVideoView simpleVideoView = videoView.findViewById(R.id.simple_video_view);

                        // The player container is window width × 287 / 411 tall; for example, 1080
                        // gives 309960 / 411 = 754.
                        LinearLayout.LayoutParams videoViewLlParams = new LinearLayout.LayoutParams(
                                SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 287 / 411);
                        videoViewLl.setLayoutParams(videoViewLlParams);

                        // Only the video address goes through SPUtils.getTotalUrl; the cover
                        // picture on the next line is passed to the player unchanged.
                        simpleVideoView.setVideoUri(Uri.parse(SPUtils.getTotalUrl(autoBlock.getVideoUrl())));
                        simpleVideoView.setInitPicture(autoBlock.getVideoImg());

                        parentLayout.addView(videoView);
                        break;
                    case "15":// 图文列表
                        // An article block picks one of five layouts from its article type. Each
                        // layout shows the block's title and content with one to three pictures
                        // from the nav list.
                        final int spacing18 = autoBlock.getSpacing();
                        int articleType = autoBlock.getArticleType();
                        List<SPAutoNav> chartNavList = autoBlock.getAutoNavList();
                        View chartListView = null;
                        // Types 0 and 1 read one picture and differ only in the layout inflated.
                        if (articleType == 0) {
                            chartListView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_chart_list_view1, null);

                            ImageView chartListImg = chartListView.findViewById(R.id.chart_list_img);
                            TextView chartListTitleTv = chartListView.findViewById(R.id.chart_list_title_tv);
                            TextView chartListContentTv = chartListView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg);
                            chartListTitleTv.setText(autoBlock.getTitle());
                            chartListContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams recommendViewParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommendViewParams2.setMargins(0, 0, 0, spacing18);
                            chartListView.setLayoutParams(recommendViewParams2);

                        } else if (articleType == 1) {
                            chartListView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_chart_list_view2, null);

                            ImageView chartListImg = chartListView.findViewById(R.id.chart_list_img);
                            TextView chartListTitleTv = chartListView.findViewById(R.id.chart_list_title_tv);
                            TextView chartListContentTv = chartListView.findViewById(R.id.chart_list_content_tv);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg);
                            chartListTitleTv.setText(autoBlock.getTitle());
                            chartListContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams recommendViewParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommendViewParams2.setMargins(0, 0, 0, spacing18);
                            chartListView.setLayoutParams(recommendViewParams2);

                        } else if (articleType == 2) {
                            chartListView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_chart_list_view3, null);

                            ImageView chartListImg = chartListView.findViewById(R.id.chart_list_img);
                            TextView chartListTitleTv = chartListView.findViewById(R.id.chart_list_title_tv);
                            TextView chartListContentTv = chartListView.findViewById(R.id.chart_list_content_tv);

                            // The image is full width and width × 19 / 27 tall; for example, 1080
                            // gives 760.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(SPCustomActivity.this), SPUtils.getWindowWidth(SPCustomActivity.this) * 19 / 27);
                            chartListImg.setLayoutParams(params);

                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg);
                            chartListTitleTv.setText(autoBlock.getTitle());
                            chartListContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams recommendViewParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommendViewParams2.setMargins(0, 0, 0, spacing18);
                            chartListView.setLayoutParams(recommendViewParams2);

                        } else if (articleType == 3) {
                            chartListView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_chart_list_view4, null);

                            ImageView chartListImg1 = chartListView.findViewById(R.id.chart_list_img1);
                            ImageView chartListImg2 = chartListView.findViewById(R.id.chart_list_img2);
                            TextView chartListTitleTv = chartListView.findViewById(R.id.chart_list_title_tv);
                            TextView chartListContentTv = chartListView.findViewById(R.id.chart_list_content_tv);

                            // Both images are half width and width × 19 / 54 tall, which is half
                            // the single-image height; for 1080 each is 540 by 380.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(SPCustomActivity.this) / 2, SPUtils.getWindowWidth(SPCustomActivity.this) * 19 / 54);
                            chartListImg1.setLayoutParams(params);
                            chartListImg2.setLayoutParams(params);

                            // Type 3 reads two nav items without a size check, so the block needs
                            // at least two entries.
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg2);
                            chartListTitleTv.setText(autoBlock.getTitle());
                            chartListContentTv.setText(autoBlock.getContent());

                            LinearLayout.LayoutParams recommendViewParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommendViewParams2.setMargins(0, 0, 0, spacing18);
                            chartListView.setLayoutParams(recommendViewParams2);

                        } else if (articleType == 4) {
                            chartListView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_chart_list_view5, null);

                            ImageView chartListImg1 = chartListView.findViewById(R.id.chart_list_img1);
                            ImageView chartListImg2 = chartListView.findViewById(R.id.chart_list_img2);
                            ImageView chartListImg3 = chartListView.findViewById(R.id.chart_list_img3);
                            TextView chartListTitleTv = chartListView.findViewById(R.id.chart_list_title_tv);
                            TextView chartListContentTv = chartListView.findViewById(R.id.chart_list_content_tv);

                            // Type 4 reads three nav items without a size check, so the block
                            // needs at least three entries.
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(0).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg1);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(1).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg2);
                            Glide.with(SPCustomActivity.this).load(SPUtils.getTotalUrl(chartNavList.get(2).getPic()))
                                    .asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(chartListImg3);
                            chartListTitleTv.setText(autoBlock.getTitle());
                            chartListContentTv.setText(autoBlock.getContent());

                            // Each of the three images is a third of the width and width × 19 / 81
                            // tall; for 1080 each is 360 by 253.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    SPUtils.getWindowWidth(SPCustomActivity.this) / 3, SPUtils.getWindowWidth(SPCustomActivity.this) * 19 / 81);
                            chartListImg1.setLayoutParams(params);
                            chartListImg2.setLayoutParams(params);
                            chartListImg3.setLayoutParams(params);

                            LinearLayout.LayoutParams recommendViewParams2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recommendViewParams2.setMargins(0, 0, 0, spacing18);
                            chartListView.setLayoutParams(recommendViewParams2);

                        }
                        // An article type outside 0 to 4 leaves chartListView null, and nothing is
                        // added. Otherwise a tap anywhere on the view uses the block-level url,
                        // not one per picture.
                        if (chartListView != null) {
                            chartListView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                                }
                            });
                            parentLayout.addView(chartListView);
                        }
                        break;
                    case "16":// 富文本
                        // The rich-text block renders the block's HTML content in a WebView.
                        int spacing19 = autoBlock.getSpacing();
                        View richTextView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_rich_text_view, null);
                        LinearLayout.LayoutParams richTextViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        richTextViewParams.setMargins(0, 0, 0, spacing19);
                        richTextView.setLayoutParams(richTextViewParams);

                        WebView richWebView = richTextView.findViewById(R.id.rich_web_view);
                        // The background color is applied only when one is given; otherwise the
                        // WebView keeps its default.
                        if (!SPStringUtils.isEmpty(autoBlock.getBgColor())) {
                            richWebView.setBackgroundColor(Color.parseColor(autoBlock.getBgColor()));
                        }
                        // A null base URL with "text/html" and "utf-8" renders the content as an
                        // HTML string.
                        richWebView.loadDataWithBaseURL(null, autoBlock.getContent(), "text/html", "utf-8", null);
                        // The tap is detected on ACTION_UP and passed to SPUtils.homeToPage.
                        // Returning false leaves the event to the WebView, so scrolling and links
                        // inside the content still work.
                        richWebView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                                }
                                return false;
                            }
                        });

                        parentLayout.addView(richTextView);
                        break;
                    case "17":// 单文本
                        // A single-text block is a one-line label like text navigation, but here
                        // the background is applied to the text view itself.
                        int spacing20 = autoBlock.getSpacing();
                        View singleTextView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_single_text_view, null);

                        LinearLayout.LayoutParams singleTextViewParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        singleTextViewParams.setMargins(0, 0, 0, spacing20);
                        singleTextView.setLayoutParams(singleTextViewParams);

                        TextView singleTv = singleTextView.findViewById(R.id.single_tv);

                        // Left and right keep the text vertically centered with
                        // Gravity.CENTER_VERTICAL. Any other alignment value keeps the layout's
                        // default gravity.
                        switch (autoBlock.getTextAlign()) {
                            case "left":
                                singleTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                break;
                            case "center":
                                singleTv.setGravity(Gravity.CENTER);
                                break;
                            case "right":
                                singleTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        singleTv.setBackgroundColor(Color.parseColor(autoBlock.getTextBgColor()));
                        singleTv.setTextColor(Color.parseColor(autoBlock.getTextFontColor()));
                        // As in text navigation, the font must be a whole-number string read as
                        // scaled pixels; anything else throws into the outer catch.
                        singleTv.setTextSize(Integer.valueOf(autoBlock.getTextFont()).intValue());
                        singleTv.setText(autoBlock.getTxtTitle());
                        singleTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPUtils.homeToPage(SPCustomActivity.this, autoBlock.getUrlType(), autoBlock.getAppUrl());
                            }
                        });
                        parentLayout.addView(singleTextView);
                        break;
                    case "18":// 店铺推荐
                        // The store block shows the stores near the saved location. Its view is
                        // added immediately and its list is filled when the request returns.
                        int autoStoreSpacing = autoBlock.getSpacing();

                        View storeView = LayoutInflater.from(SPCustomActivity.this).inflate(R.layout.home_store_view, null);

                        LinearLayout.LayoutParams autoStoreParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        autoStoreParams.setMargins(0, 0, 0, autoStoreSpacing);
                        storeView.setLayoutParams(autoStoreParams);

                        TextView storeTitleTv = storeView.findViewById(R.id.store_title_tv);
                        TextView locationAddressTv = storeView.findViewById(R.id.location_address_tv);
                        final RecyclerView storeRecyclerView = storeView.findViewById(R.id.store_recycler_view);

                        LinearLayoutManager autoStoreLayoutManager = new LinearLayoutManager(SPCustomActivity.this);
                        storeRecyclerView.setLayoutManager(autoStoreLayoutManager);
                        Drawable dividerStore = getResources().getDrawable(R.drawable.divider_list_shape);
                        storeRecyclerView.addItemDecoration(new ListDividerItemDecoration(dividerStore));
                        storeRecyclerView.setHasFixedSize(true);
                        storeRecyclerView.setNestedScrollingEnabled(false);

                        storeTitleTv.setText(autoBlock.getTopTitle());
                        // The address label comes from the saved "location_key" value, not from
                        // the request below.
                        locationAddressTv.setText(SPSaveData.getString(SPCustomActivity.this, "location_key"));
                        // The store request is sent only when longitude, latitude and province are
                        // all saved and non-empty. Otherwise the list gets no adapter and stays
                        // empty under its title.
                        if (!SPStringUtils.isEmpty(SPSaveData.getString(SPCustomActivity.this, "longitude")) && !SPStringUtils.isEmpty(SPSaveData.getString(SPCustomActivity.this, "latitude")) && !SPStringUtils.isEmpty(SPSaveData.getString(SPCustomActivity.this, "province"))) {
                            RequestParams params = new RequestParams();
                            params.put("lng", SPSaveData.getString(SPCustomActivity.this, "longitude"));
                            params.put("lat", SPSaveData.getString(SPCustomActivity.this, "latitude"));
                            params.put("province", SPSaveData.getString(SPCustomActivity.this, "province"));
                            // The search radius comes from the block, so each store block can
                            // limit the results differently.
                            params.put("search_radius", autoBlock.getSearchRadius());
                            SPHomeRequest.getShopList(params, new SPSuccessListener() {
                                @Override
                                public void onResponse(String msg, Object response) {
                                    // The response is assumed to be a List<SPStore>. A new adapter
                                    // is set on each success, which replaces any earlier one on
                                    // this list.
                                    List<SPStore> storeList = (List<SPStore>) response;
                                    HomeAutoStoreAdapter autoStoreAdapter = new HomeAutoStoreAdapter(SPCustomActivity.this, storeList);
                                    storeRecyclerView.setAdapter(autoStoreAdapter);
                                }
                            }, new SPFailureListener() {
                                @Override
                                public void onResponse(String msg, int errorCode) {
                                    // A failure only shows a toast; the block stays on the page
                                    // with an empty list.
                                    showFailedToast(msg);
                                }
                            });
                        }
                        parentLayout.addView(storeView);
                        break;
                }
            }
        } catch (Exception e) {
            // The stack trace is printed and the message is shown. Blocks already added before the
            // failing one stay visible.
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * noticeNavList must be set before this is called, since its size is read at once. Lists of
     * one or zero items never start flipping.
     */
    public void startFlipping() {
        if (noticeNavList.size() > 1) {
            // Removing pending callbacks first keeps at most one switcherRunnable queued, even
            // when onResume and a notice block both call this.
            handler.removeCallbacks(switcherRunnable);
            isFlipping = true;
            // Each call schedules exactly one flip, 3000 ms later; the runnable calls this again
            // to continue the loop.
            handler.postDelayed(switcherRunnable, 3000);
        }
    }

    /**
     * 走马灯效果
     */
    private Runnable switcherRunnable = new Runnable() {
        // Runs on the handler's thread. Each run advances the notice once and then reschedules
        // itself through startFlipping.
        @Override
        public void run() {
            // Returns without rescheduling if no notice block has set navSwitcher.
            if (navSwitcher == null) {
                return;
            }
            // A false isFlipping ends the loop here, because the runnable only continues through
            // the startFlipping call at the end.
            if (!isFlipping) {
                return;
            }
            // Incrementing before setting the text means the first flip moves from item 0, set by
            // the delayed runnable, to item 1.
            index++;
            navSwitcher.setText(noticeNavList.get(index % noticeNavList.size()).getNoticeInfo());
            // The reset happens after the text is chosen. With three items, index 3 first shows
            // item 3 % 3 = 0, then becomes 0, and the next run shows item 1.
            if (index == noticeNavList.size()) {
                index = 0;
            }
            // Rescheduling goes through startFlipping, which also clears any duplicate post before
            // queuing the next flip.
            startFlipping();
        }
    };

    /**
     * Handles the six views registered in initEvent; any other id falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On Android 6.0 (API 23) and above, the camera permission is checked at runtime. If
            // it is missing, the permission request is raised with code 101 and this tap returns
            // without opening the scanner. The scanner then opens on a later tap once permission
            // is granted. Below API 23 the check is skipped.
            case R.id.image_left: {// 扫码
                /**
                 * 6.0以上系统，需要动态申请相机权限
                 */
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    int REQUEST_CODE_CONTACT = 101;
                    String[] permissions = {Manifest.permission.CAMERA};
                    //验证是否许可权限
                    for (String str : permissions) {
                        // The first permission not yet granted triggers a request for the whole
                        // array and ends the method.
                        if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            this.requestPermissions(permissions, REQUEST_CODE_CONTACT);
                            return;
                        }
                    }
                }

                startActivity(new Intent(SPCustomActivity.this, CaptureActivity.class));
            }
            break;
            case R.id.image_right: {// 消息中心
                // Without a login, a toast is shown and the login page is opened with "Home" as
                // its argument; the message center opens only for a logged-in user.
                if (!SPMobileApplication.getInstance().isLogined()) {
                    showToastUnLogin();
                    toLoginPage("Home");
                    return;
                }

                startActivity(new Intent(SPCustomActivity.this, SPMessageCenterActivity.class));
            }
            break;
            case R.id.to_top_img:// 回到顶部
                // The button is hidden directly as well, without waiting for the scroll listener
                // to see the new offset of 0.
                homeAutoScrollView.scrollTo(0, 0);
                toTopImg.setVisibility(View.GONE);
                break;
            // All three search fields behave the same way: a tap opens SPSearchCommonActivity
            // without any extras, whichever style is visible.
            case R.id.search_key_et1:
            case R.id.search_key_et2:
            case R.id.search_key_et3:
                startActivity(new Intent(SPCustomActivity.this, SPSearchCommonActivity.class));
                break;
        }
    }

}
