/*
 * Loads one product by the goodsID extra and shows its image pager, name, price, stock, spec
 * choices and any combination goods, then adds it to the cart or starts an order. initData fetches
 * the product, and showProduct builds the pager, preselects the first spec of each group, adds a
 * row of spec buttons per group and shows the combination list when there is one. Each spec tap
 * updates selectedSpecs and calls showSpecPrice, which recomputes price, storeCount and itemId
 * from the matching spec price model. addCart and buyNow send that itemId, and canBuy gates both
 * on login, a loaded product and positive stock.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.CombinationGoodAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPCombinationGood;
import com.shop.Attendto.model.shop.SPProductSpec;
import com.shop.Attendto.utils.SPShopUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.MGridView;
import com.shop.Attendto.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A product, by the "goodsID" extra: its images, name, price and stock, its specs to choose (the
 * chosen specs pick the item sold and its price), its combination goods, and two actions: add to
 * the cart and buy now.
 */
public class SPProductDetailActivity extends SPBaseActivity implements CombinationGoodAdapter.CheckCollocationListener {

    private ViewPager imagesVp;
    private TextView nameTv;
    private TextView priceTv;
    private TextView storeTv;
    private LinearLayout specLayout;
    private View combinationTitleTv;
    private NoScrollListView combinationLv;

    private SPProduct product;
    private CombinationGoodAdapter combinationAdapter;
    /** The chosen spec id of each spec group. */
    private final Map<String, String> selectedSpecs = new LinkedHashMap<>();
    /**
     * The item id sent with cart and order requests; it is "0" whenever the chosen specs match no
     * spec price model or the product has no price models.
     */
    private String itemId = "0";
    /**
     * The stock of the chosen item, or the product's own stock when no model matches; canBuy
     * refuses at 0 or below, and it stays 0 until a product has loaded.
     */
    private int storeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "商品详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        super.init();
    }

    @Override
    public void initSubViews() {
        imagesVp = findViewById(R.id.product_images_vp);
        nameTv = findViewById(R.id.product_name_tv);
        priceTv = findViewById(R.id.product_price_tv);
        storeTv = findViewById(R.id.product_store_tv);
        specLayout = findViewById(R.id.spec_layout);
        combinationTitleTv = findViewById(R.id.combination_title_tv);
        combinationLv = findViewById(R.id.combination_lv);
        imagesVp.getLayoutParams().height = SPUtils.getWindowWidth(this);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.add_cart_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart();
            }
        });
        findViewById(R.id.buy_now_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyNow();
            }
        });
    }

    @Override
    public void initData() {
        // The loading toast is hidden in both the success and the failure callback, so neither
        // path leaves it up.
        showLoadingSmallToast();
        SPShopRequest.getProductDetail(getIntent().getStringExtra("goodsID"), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // product stays null until here, and canBuy checks for null, so button taps before
                // loading end in a toast.
                product = (SPProduct) response;
                showProduct();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void showProduct() {
        nameTv.setText(product.getGoodsName());
        // A null image list becomes an empty one, so the pager simply has no pages.
        final List<String> images = product.getGoodsImages() != null ? product.getGoodsImages() : new ArrayList<String>();
        imagesVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page is a new ImageView that Glide fills, with a placeholder until the image
            // arrives; the view itself is the returned key, which isViewFromObject compares by
            // identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(SPProductDetailActivity.this);
                Glide.with(SPProductDetailActivity.this).load(SPUtils.getTotalUrl(images.get(position)))
                        .placeholder(R.drawable.icon_product_null).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Each group's first spec is preselected, so the first price shown is that of the
        // first-spec combination; get(0) needs every group to hold at least one spec.
        for (Map.Entry<String, List<SPProductSpec>> group : product.getSpecGroupMap().entrySet()) {
            selectedSpecs.put(group.getKey(), group.getValue().get(0).getId());
            addSpecGroup(group.getKey(), group.getValue());
        }
        // This runs after all groups are added, so the first marking pass finds every spec button.
        showSpecPrice();
        List<SPCombinationGood> combinationGoods = product.getCombinationGoods();
        // The combination title and list appear only when there is at least one combination good;
        // otherwise combinationAdapter stays null.
        boolean hasCombination = combinationGoods != null && !combinationGoods.isEmpty();
        combinationTitleTv.setVisibility(hasCombination ? View.VISIBLE : View.GONE);
        if (hasCombination) {
            combinationAdapter = new CombinationGoodAdapter(this, combinationGoods, this);
            combinationLv.setAdapter(combinationAdapter);
        }
    }

    /** A row of a spec group: its name, then a button per spec; a tap chooses that spec. */
    private void addSpecGroup(final String group, List<SPProductSpec> specs) {
        // The group title and spec grid are inflated with specLayout as parent but not attached,
        // then added in turn, so specLayout alternates title, grid, title, grid.
        TextView groupTv = (TextView) getLayoutInflater().inflate(R.layout.spec_group_title, specLayout, false);
        groupTv.setText(group);
        specLayout.addView(groupTv);
        final MGridView specGrid = (MGridView) getLayoutInflater().inflate(R.layout.spec_grid, specLayout, false);
        for (final SPProductSpec spec : specs) {
            TextView specTv = (TextView) getLayoutInflater().inflate(R.layout.spec_item, specGrid, false);
            specTv.setText(spec.getName());
            // The spec id is stored as the tag; markSelected finds spec buttons by their non-null
            // tag and selects those whose id is among the chosen values.
            specTv.setTag(spec.getId());
            specTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap replaces the group's earlier choice, since the map holds one id per
                    // group name.
                    selectedSpecs.put(group, spec.getId());
                    showSpecPrice();
                }
            });
            specGrid.addChild(specTv);
        }
        specLayout.addView(specGrid);
    }

    /** Marks the chosen specs and shows the price and stock of the item they pick. */
    private void showSpecPrice() {
        // Each pass starts from the product's own price and stock and resets itemId, so a
        // combination without a model falls back to those values.
        String price = product.getShopPrice();
        storeCount = product.getStoreCount();
        itemId = "0";
        // With no chosen specs or no price models, the product's price and stock stand, itemId
        // stays "0" and no buttons are marked.
        if (!selectedSpecs.isEmpty() && product.getSpecPriceModels() != null) {
            // The chosen ids are passed in group order: selectedSpecs is a LinkedHashMap, and
            // replacing a group's value keeps that group's original position.
            String key = SPShopUtils.getPriceModelKey(selectedSpecs.values());
            for (SPSpecPriceModel model : product.getSpecPriceModels()) {
                // The loop does not stop at a match, so if several models share the key, the last
                // one wins.
                if (model.getKey().equals(key)) {
                    price = model.getPrice();
                    storeCount = model.getStoreCount();
                    itemId = model.getItemId();
                }
            }
            for (int i = 0; i < specLayout.getChildCount(); i++) {
                markSelected(specLayout.getChildAt(i));
            }
        }
        priceTv.setText("¥" + price);
        // Example: a matching model with stock 5 shows 库存: 5, while stock 0 shows 暂时缺货 and canBuy
        // will then refuse.
        storeTv.setText(storeCount > 0 ? "库存: " + storeCount : "暂时缺货");
    }

    /**
     * Walks the view tree depth first; leaf views with a tag are the spec buttons, and
     * containsValue checks the tag against the chosen ids of all groups.
     */
    private void markSelected(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markSelected(((ViewGroup) view).getChildAt(i));
            }
        } else if (view.getTag() != null) {
            view.setSelected(selectedSpecs.containsValue(view.getTag()));
        }
    }

    @Override
    public void check(SPCombinationGood combinationGood) {
        // Toggles the good's check flag and redraws the list; addCart later sends the id of every
        // checked good.
        combinationGood.setCheck(!combinationGood.isCheck());
        combinationAdapter.notifyDataSetChanged();
    }

    /** Logged in, the product loaded and in stock: true; else it says why not. */
    private boolean canBuy() {
        // The login is checked first: without it the user is sent to the login page tagged
        // productDetail and nothing else is checked.
        if (!SPMobileApplication.getInstance().isLogined()) {
            showToastUnLogin();
            toLoginPage("productDetail");
            return false;
        }
        // A product not yet loaded and an item out of stock both get the same 库存不足 toast.
        if (product == null || storeCount <= 0) {
            showToast("库存不足");
            return false;
        }
        return true;
    }

    private void addCart() {
        if (!canBuy()) {
            return;
        }
        // Collects the ids of the checked combination goods, joined with commas, so ids 12 and 15
        // become "12,15"; with none checked, null is sent instead of an empty string.
        List<String> combinationIds = new ArrayList<>();
        if (product.getCombinationGoods() != null) {
            for (SPCombinationGood good : product.getCombinationGoods()) {
                if (good.isCheck()) {
                    combinationIds.add(good.getGoodsId());
                }
            }
        }
        // Always adds one unit of the chosen item; this screen shows only a toast afterwards.
        SPShopRequest.addCart(product.getGoodsId(), itemId, 1,
                combinationIds.isEmpty() ? null : TextUtils.join(",", combinationIds), new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        showSuccessToast("已加入购物车");
                    }
                }, new SPFailureListener(this) {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                });
    }

    private void buyNow() {
        if (!canBuy()) {
            return;
        }
        // getIsVirtual() == 1 picks the virtual-order screen and any other value the normal one;
        // both get the goods id, the chosen itemId and a quantity of 1.
        Intent intent = new Intent(this, product.getIsVirtual() == 1
                ? SPConfirmVirtualOrderActivity.class : SPConfirmNormalOrderActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        intent.putExtra("itemID", itemId);
        intent.putExtra("goodsNum", 1);
        startActivity(intent);
    }
}
