/*
 * Shows the brand list from SPShopRequest.getBrandList in a three-column grid and opens
 * SPProductListActivity for a tapped brand, passing its id as "brandID". The activity is both the
 * adapter's context and its click listener, so taps come back through onItemClick.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPBrandStreetAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.shop.SPBrand;

import java.util.List;

/**
 * The brand street: a grid of brand logos; a brand opens its goods.
 */
public class SPBrandStreetActivity extends SPBaseActivity implements SPBrandStreetAdapter.OnBrandItemClickListener {

    private SPBrandStreetAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "品牌街");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_street);
        super.init();
    }

    @Override
    public void initSubViews() {
        RecyclerView brandRv = findViewById(R.id.brand_rv);
        brandRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SPBrandStreetAdapter(this, this);
        brandRv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // Requested once, when initData runs; there is no paging or refresh here.
        SPShopRequest.getBrandList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The answer replaces the adapter's data; a failure only shows its message and
                // leaves the grid as it was.
                adapter.updateData((List<SPBrand>) response);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(String brandID) {
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("brandID", brandID);
        startActivity(intent);
    }
}
