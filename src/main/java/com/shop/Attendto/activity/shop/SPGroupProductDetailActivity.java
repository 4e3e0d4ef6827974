/*
 * Shows a group-buy product's detail screen. It reads a team id and an optional item id from the
 * launching intent, requests that team's product, and on success stores the product with its
 * images, spec groups, spec prices and comment summary. dealProductSpec then builds a lookup from
 * spec-price key to price model and picks one selected spec per group: the first spec of each
 * group, or the combination matched to the requested item id. onDataLoadFinish then attaches three
 * pages to the tab strip and shows the share button. The loaded state is exposed through public
 * getters, scrollPosition switches page, and share builds a link from the team, goods and
 * logged-in user ids.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gxz.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.ItemTitlePagerAdapter;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.entity.SPCommentTitleModel;
import com.shop.Attendto.fragment.SPGroupProductCommentListFragment;
import com.shop.Attendto.fragment.SPGroupProductDetailWebFragment;
import com.shop.Attendto.fragment.SPGroupProductInfoFragment;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.model.shop.SPProductSpec;
import com.shop.Attendto.utils.SPShopUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.NoScrollViewPager;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPGroupProductDetailActivity extends SPBaseActivity implements View.OnClickListener {
    private LinearLayout backLl;
    private ImageView shareImg;
    private PagerSlidingTabStrip pagerTab;
    private NoScrollViewPager contentViewPager;

    /**
     * Sent as the team_id request parameter in initData and used in the share link; it stays null
     * if the intent has no team_id extra.
     */
    private String mTeamID;
    /**
     * Consumed once by dealProductSpec to preselect specs, then set to null, so later calls fall
     * back to the first spec of each group.
     */
    private String mItemID;
    /**
     * Holds the same item id as mItemID but is never cleared, so getItemID still returns the
     * launch value after mItemID has been used up.
     */
    private String itemId;
    private int collect;

    private List<String> imgUrls = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private SPCommentTitleModel commentTitleModel;

    private SPFightGroupsGood fightGroupsGood;
    private SPProduct mProduct;
    private Map<String, List<SPProductSpec>> specGroupMap;
    private List<SPSpecPriceModel> mSpecPrices;

    // 选择的规格
    private Map<String, String> selectSpecMap = new HashMap<>();
    // 规格价格字典
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * Maps each spec-price key to the spec name built by SPShopUtils.getSpecName; it is filled
     * only when spec prices exist and is never cleared.
     */
    private Map<String, String> keyItemMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail);

        ButterKnife.bind(this);

        // Gets the share API instance for this activity; onActivityResult and onDestroy use the
        // same instance later.
        UMShareAPI.get(this);
        PlatformConfig.setQQZone(SPMobileConstants.pluginQQAppid, SPMobileConstants.pluginQQSecret);
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid, SPMobileConstants.pluginWeixinSecret);

        // The ids are stored before super.init(), because initData sends mTeamID in its request.
        Intent intent = getIntent();
        // A missing extra leaves the field null rather than overwriting it.
        if (intent.getStringExtra("team_id") != null) {
            mTeamID = intent.getStringExtra("team_id");
        }
        if (intent.getStringExtra("item_id") != null) {
            mItemID = intent.getStringExtra("item_id");
            itemId = intent.getStringExtra("item_id");
        }
        super.init();
    }

    @Override
    public void initSubViews() {
        pagerTab = findViewById(R.id.pager_tab);
        contentViewPager = findViewById(R.id.content_view_pager);
        backLl = findViewById(R.id.back_ll);
        shareImg = findViewById(R.id.share_img);
    }

    @Override
    public void initEvent() {
        backLl.setOnClickListener(this);
        shareImg.setOnClickListener(this);
    }


    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("team_id", mTeamID);
        showLoadingSmallToast();
        // The success callback fills the fields in order, then runs dealProductSpec and
        // onDataLoadFinish, so the pages are created only after the product data is stored.
        SPShopRequest.getGroupProductInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object obj) {
                hideLoadingSmallToast();
                fightGroupsGood = (SPFightGroupsGood) obj;
                mProduct = fightGroupsGood.getProduct();
                collect = fightGroupsGood.getCollect();
                // Each optional part of the product is copied only when present, so a missing list
                // keeps its earlier value, such as the empty imgUrls list.
                if (mProduct.getGoodsImages() != null) {
                    imgUrls = mProduct.getGoodsImages();
                }

                if (mProduct.getSpecGroupMap() != null) {
                    specGroupMap = mProduct.getSpecGroupMap();
                }

                if (mProduct.getSpecPriceModels() != null) {
                    mSpecPrices = mProduct.getSpecPriceModels();
                }

                if (mProduct.getCommentTitleModel() != null) {
                    commentTitleModel = mProduct.getCommentTitleModel();
                }

                dealProductSpec();
                onDataLoadFinish();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure no pages are attached and the share button stays as it was, so only
                // the loading toast is replaced by an error message.
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }


    public void onDataLoadFinish() {
        // The share button is made visible here, after mProduct and fightGroupsGood are set, which
        // share() dereferences.
        shareImg.setVisibility(View.VISIBLE);
        SPGroupProductInfoFragment goodsInfoFragment = new SPGroupProductInfoFragment();
        SPGroupProductDetailWebFragment webFragment = new SPGroupProductDetailWebFragment();
        SPGroupProductCommentListFragment goodsCommentFragment = new SPGroupProductCommentListFragment();

        fragmentList.add(goodsInfoFragment);
        fragmentList.add(webFragment);
        fragmentList.add(goodsCommentFragment);
        // Page order fixes the positions used by scrollPosition: 0 is product info, 1 the web
        // detail, 2 the comments.
        contentViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品", "详情", "评价"}));
        // With three pages, a limit of 3 keeps every page alive instead of recreating it when the
        // user swipes away.
        contentViewPager.setOffscreenPageLimit(3);
        pagerTab.setViewPager(contentViewPager);
    }

    public String getItemID() {
        return itemId;
    }

    public void scrollPosition(int position) {
        contentViewPager.setCurrentItem(position);
    }

    public int getCollect() {
        return collect;
    }

    public SPFightGroupsGood getFightGroupsGood() {
        return fightGroupsGood;
    }

    public SPProduct getProduct() {
        return mProduct;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    /**
     * Stays null when the product has no spec prices, because dealProductSpec creates it only in
     * that case.
     */
    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    /**
     * Returns the live map; dealProductSpec may replace it with a new object, so a reference taken
     * earlier would not see that replacement.
     */
    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public SPCommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    public void dealProductSpec() {

        // Each price model gets its spec name set and is indexed by its key, so a later lookup by
        // key returns the named model.
        if (mProduct != null && mSpecPrices != null && mSpecPrices.size() > 0) {
            specPriceMap = new HashMap<>();
            for (SPSpecPriceModel specPriceModel : mSpecPrices) {
                keyItemMap.put(specPriceModel.getKey(), SPShopUtils.getSpecName(specPriceModel.getKey(), specGroupMap));
                specPriceModel.setSpecName(keyItemMap.get(specPriceModel.getKey()));
                specPriceMap.put(specPriceModel.getKey(), specPriceModel);
            }
        }
        // The selection is rebuilt from scratch on every call.
        selectSpecMap.clear();
        // A product without spec groups has no spec to choose.
        if (this.specGroupMap == null) return;
        // Defaults each group to its first spec id; for example, groups {Color: [id 1, id 2],
        // Size: [id 5]} give {Color: "1", Size: "5"}. Empty groups get no entry.
        for (String key : this.specGroupMap.keySet()) {
            List<SPProductSpec> productSpecs = this.specGroupMap.get(key);
            if (productSpecs != null && productSpecs.size() > 0) {
                selectSpecMap.put(key, productSpecs.get(0).getId());
            }
        }
        // Reverse index from spec id to its group name; the example above gives {"1": Color, "2":
        // Color, "5": Size}.
        Map<String, String> groupOfSpec = new HashMap<>();
        for (Map.Entry<String, List<SPProductSpec>> entry : specGroupMap.entrySet()) {
            List<SPProductSpec> productSpecs = entry.getValue();
            String groupName = entry.getKey();
            for (SPProductSpec productSpec : productSpecs) {
                groupOfSpec.put(productSpec.getId(), groupName);
            }
        }

        if (SPStringUtils.isEmpty(mItemID)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric item id; a null result
        // keeps the default selection and leaves mItemID set.
        Map<String, String> tempSelectSpecMap = SPShopUtils.getSelectSpecMapByItemId(Integer.valueOf(mItemID), specPriceMap, groupOfSpec);
        if (tempSelectSpecMap == null) {
            return;
        }
        selectSpecMap = tempSelectSpecMap;
        // Clearing the id after a successful match means the requested item preselects specs only
        // once.
        mItemID = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.share_img:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        ShareAction shareAction = new ShareAction(this);
        String userId = "";
        // A guest shares with an empty first_leader value.
        if (SPMobileApplication.getInstance().isLogined()) {
            userId = SPMobileApplication.getInstance().getLoginUser().getUserID();
        }
        String url = "https://www.example-store.example/index.php?m=Mobile&c=Team&a=info&team_id=" + this.mTeamID + "&goods_id=" + this.mProduct.getGoodsId() + "&first_leader=" + userId;
        UMWeb web = new UMWeb(url);
        web.setTitle(this.fightGroupsGood.getShareTitle());
        web.setThumb(new UMImage(this, SPUtils.getTotalUrl(this.fightGroupsGood.getShareImg())));
        web.setDescription(this.fightGroupsGood.getShareDesc());


        shareAction.withMedia(web);
        // Limits the share panel to four targets, and errors reach umShareListener.
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setCallback(umShareListener);
        shareAction.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from the share screens to the share API so it can complete the share
        // and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only errors get a response, a toast with the exception message; start, result and cancel are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the share API instance obtained in onCreate.
        UMShareAPI.get(this).release();
    }
}
