/*
 * Shows the user's distribution goods in a one-column list with a checkbox per item, a check-all
 * button and a delete action. initData fetches the list through SPShopRequest and resets every
 * item's select flag to 0. The adapter reports taps back through onItemClick and
 * checkProductFromCart. The shared state is the products list, each item's select value (0 or 1)
 * and the checkAll flag. Each change to the selection recomputes whether delete is enabled and
 * which check-all icon shows, then hands the list to the adapter again. Deleting sends the
 * selected goods ids, broadcasts a change and reloads the list.
 */
package com.shop.Attendto.activity.person.distribution;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.adapter.ListDividerItemDecoration;
import com.shop.Attendto.adapter.SPDistributeListAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPMicroShopDistributeActivity extends SPBaseActivity implements SPDistributeListAdapter.OnItemClickListener, View.OnClickListener {

    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPDistributeListAdapter mAdapter;
    /**
     * Current list behind the adapter. Each successful load replaces it, and it becomes null if
     * the response is null, which onClick and delProduct check for.
     */
    private List<SPProduct> products;
    private Button checkAllBtn;
    private TextView delTv;
    /**
     * Mirrors the check-all icon. It is true only while every product is selected, and it decides
     * what the next tap on checkAllBtn does.
     */
    private boolean checkAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "分销商品列表");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_shop_ditribute);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = findViewById(R.id.super_recycler_view);

        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);

        // A one-column grid acts as a plain vertical list. Pull-to-refresh and load-more are
        // turned off below, so the whole list comes from the single request in initData.
        refreshRecyclerView.init(new GridLayoutManager(this, 1), null, null);

        Drawable dr = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(dr));
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        mAdapter = new SPDistributeListAdapter(this, this, false);
        // Starts with an empty list so the adapter, and the null checks in onClick and delProduct,
        // have a list before the first response arrives.
        products = new ArrayList<>();
        mAdapter.updateData(products);
        refreshRecyclerView.setAdapter(mAdapter);

        checkAllBtn = findViewById(R.id.check_all_btn);
        delTv = findViewById(R.id.del_tv);
    }

    @Override
    public void initEvent() {
        checkAllBtn.setOnClickListener(this);
        delTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getDistributeList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();

                // The success payload is cast to a product list. A null or empty list shows the
                // empty view and leaves the adapter's previous data as it was.
                products = (List<SPProduct>) response;

                if (products != null && products.size() > 0){
                    for (SPProduct product:
                         products) {
                        // Selection lives only on the client, so every fresh load starts with
                        // nothing selected, delete disabled and the check-all icon cleared.
                        product.setSelect(0);
                    }
                    delTv.setEnabled(false);
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;

                    mAdapter.updateData(products);
                    refreshRecyclerView.showData();
                }else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                hideLoadingSmallToast();

                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        // Opens the product detail screen, passing the goods id under the goodsID extra.
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }

    @Override
    public void checkProductFromCart(SPProduct item, boolean select) {
        // Maps true to 1 and false to 0, the values that hasCheck and isCheckAll test.
        int status = 0;
        if (select) {
            status = 1;
        }

        // 商品选中或取消操作
        for (SPProduct it : this.products) {
            // Matched by reference, so item must be the very object held in products. Both flags
            // are then recomputed over the whole list. For example, with 3 products of which 2 are
            // selected, selecting the third makes hasCheck and isCheckAll both true, so delete is
            // enabled and the checked icon shows.
            if (it == item) {
                it.setSelect(status);

                if (hasCheck()){
                    delTv.setEnabled(true);
                }else {
                    delTv.setEnabled(false);
                }

                if (isCheckAll()){
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                    checkAll = true;
                }else {
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                    checkAll = false;
                }
            }
        }

        mAdapter.updateData(products);
    }

    /**
     * Returns true as soon as one product has select 1; an empty list gives false.
     */
    private boolean hasCheck(){
        boolean hasCheck = false;

        for (SPProduct product: products) {
            if (product.getSelect() == 1){
                hasCheck = true;
                break;
            }
        }
        return hasCheck;
    }

    /**
     * True unless some product has select 0, so an empty list gives true.
     */
    private boolean isCheckAll(){
        boolean isCheckAll = true;

        for (SPProduct product: products) {
            if (product.getSelect() == 0){
                isCheckAll = false;
            }
        }
        return isCheckAll;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_all_btn:
                // With no products the tap is ignored, so the icon never shows checked over an
                // empty list.
                if (products == null || products.size() < 1)
                    return;
                // checkAll sets the direction: when checked, the tap clears every item and
                // disables delete; when unchecked, it selects every item and enables delete.
                if (checkAll){
                    for (SPProduct product:products) {
                        product.setSelect(0);
                    }
                    delTv.setEnabled(false);
                    checkAll = false;
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                }else {
                    for (SPProduct product:products) {
                        product.setSelect(1);
                    }
                    delTv.setEnabled(true);
                    checkAll = true;
                    checkAllBtn.setBackgroundResource(R.drawable.icon_checked);
                }

                mAdapter.updateData(products);
                break;
            case R.id.del_tv:
                delProduct();
                break;
        }
    }

    private void delProduct() {
        List<String> ids = new ArrayList<>();
        if (products == null || products.size() < 1) {
            return;
        }

        // Collects the goods ids of items with select 1. If none are selected, only a toast
        // appears and no request is sent.
        for (SPProduct product : products) {
            if (product.getSelect() == 1) {
                ids.add(product.getGoodsId());
            }
        }
        if (ids.size() < 1) {
            showToast("您还没有选择商品");
            return;
        }

        RequestParams params = new RequestParams();
        // All selected ids go in one request under goods_ids.
        params.put("goods_ids", ids);
        SPShopRequest.deleteDistributeGoods(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showSuccessToast(msg);
                sendBroadcast(new Intent("distribut_change"));
                // Check-all is reset here because initData resets it only when the reloaded list
                // is non-empty, for example after the last items are deleted.
                checkAllBtn.setBackgroundResource(R.drawable.icon_checkno);
                checkAll = false;
                initData();
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int code) {
                // On failure the selection is kept, so the user can try again.
                showFailedToast(msg);
            }
        });
    }

}
