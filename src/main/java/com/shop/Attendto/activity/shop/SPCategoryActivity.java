/*
 * Loads the category list into the left list, selects the first entry, and shows the goods of each
 * selected category on the right. The first load and any tap on the left list both go through
 * selectCategory. It marks the row, redraws the list and calls SPShopRequest.getProductList with
 * the category's id as "cat_id". A tapped product opens SPProductDetailActivity with its goods id.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPCategoryLeftAdapter;
import com.shop.Attendto.adapter.SPProductListAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPCategory;
import com.shop.Attendto.model.SPProduct;

import java.util.List;

/**
 * The top categories on the left; the goods of the chosen one on the right, each opening its
 * detail.
 */
public class SPCategoryActivity extends SPBaseActivity implements SPProductListAdapter.OnItemClickListener {

    private ListView categoryLv;
    private SPCategoryLeftAdapter categoryAdapter;
    private SPProductListAdapter productAdapter;
    /**
     * Set from the category answer and handed to the left adapter, so a row position is also an
     * index into this list; it is null before that answer arrives.
     */
    private List<SPCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "分类");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        super.init();
    }

    @Override
    public void initSubViews() {
        categoryLv = findViewById(R.id.category_left_lv);
        categoryAdapter = new SPCategoryLeftAdapter(this);
        categoryLv.setAdapter(categoryAdapter);
        RecyclerView goodsRv = findViewById(R.id.category_goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity is the goods adapter's click listener, which is how product taps reach
        // onItemClick below.
        productAdapter = new SPProductListAdapter(this, this, 1);
        goodsRv.setAdapter(productAdapter);
    }

    @Override
    public void initEvent() {
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCategory(position);
            }
        });
    }

    @Override
    public void initData() {
        SPShopRequest.getCategoryList(0, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                categories = (List<SPCategory>) response;
                categoryAdapter.setData(categories);
                // An empty answer selects nothing, and the right list stays as it was.
                if (!categories.isEmpty()) {
                    selectCategory(0);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void selectCategory(int position) {
        // The row is marked before the goods arrive, so the left list highlights it at once.
        categoryAdapter.setSelectIndex(position);
        categoryAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.put("cat_id", String.valueOf(categories.get(position).getId()));
        SPShopRequest.getProductList(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The answer replaces the right list's data; a failure shows its message and keeps
                // the earlier goods.
                productAdapter.updateData((List<SPProduct>) response);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        startActivity(intent);
    }
}
