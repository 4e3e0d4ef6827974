/*
 * Fetches two things independently: the distribution store info, which fills the name and cover
 * image, and the store's goods, which feed a two-column grid. The two requests have separate
 * callbacks, so either part can appear first or fail alone. An empty-state view shows while the
 * goods list is null or empty and hides otherwise.
 */
package com.shop.Attendto.activity.person.distribution;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPMicroShopGoodAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.distribute.SPDistributeStore;
import com.shop.Attendto.model.distribute.SPStoreGood;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The user's micro shop as buyers see it: its name and cover over the grid of its goods.
 */
public class SPMicroShopActivity extends SPBaseActivity {

    private ImageView storeImg;
    private TextView storeNameTv;
    private View emptyView;
    private SPMicroShopGoodAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的微店");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_shop);
        super.init();
    }

    @Override
    public void initSubViews() {
        storeImg = findViewById(R.id.store_img);
        storeNameTv = findViewById(R.id.store_name_tv);
        emptyView = findViewById(R.id.empty_layout);
        RecyclerView goodsRv = findViewById(R.id.goods_rv);
        // Two spans per row, so goods fill rows of two.
        goodsRv.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts with no data; updateData fills it once the goods arrive.
        mAdapter = new SPMicroShopGoodAdapter(this, null);
        goodsRv.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        SPPersonRequest.getDistributionInfo(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                SPDistributeStore store = (SPDistributeStore) response;
                storeNameTv.setText(store.getStoreName());
                // The image path goes through SPUtils.getTotalUrl before Glide loads it.
                // Glide.with(this activity) ties the load to this screen's lifecycle.
                Glide.with(SPMicroShopActivity.this).load(SPUtils.getTotalUrl(store.getStoreImg())).into(storeImg);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
        SPShopRequest.getStoreGoods(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                List<SPStoreGood> goods = (List<SPStoreGood>) response;
                mAdapter.updateData(goods);
                // The empty view shows for a null or zero-length list; three goods, for example,
                // hide it.
                emptyView.setVisibility(goods == null || goods.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
