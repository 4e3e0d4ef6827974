package com.shop.Attendto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.activity.common.SPAgreementListActivity;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPProductListHomeAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.home.SPHomeRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.widget.MGridView;

import java.util.List;

/**
 * The start: a grid of entries, one per screen that nothing else opens, as the one row before
 * the recommended goods.
 */
public class SPMainActivity extends SPBaseActivity implements SPProductListHomeAdapter.OnItemClickListener {

    private static final int TYPE_ENTRIES = -1;

    private final String[] entryTitles = {"用户须知"};
    private final Class<?>[] entryScreens = {SPAgreementListActivity.class};

    private MGridView entryGrid;
    private SPProductListHomeAdapter productAdapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(false, true, getString(R.string.app_name));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        super.init();
    }

    @Override
    public void initSubViews() {
        entryGrid = (MGridView) getLayoutInflater().inflate(R.layout.main_entry_grid, null);
        for (int i = 0; i < entryTitles.length; i++) {
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.main_entry_item, entryGrid, false);
            entry.setText(entryTitles[i]);
            final Class<?> screen = entryScreens[i];
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SPMainActivity.this, screen));
                }
            });
            entryGrid.addChild(entry);
        }
        productAdapter = new SPProductListHomeAdapter(this, this);
        // The entry grid is row 0 and product i is row i+1, as the goods adapter's taps expect.
        mainAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? TYPE_ENTRIES : productAdapter.getItemViewType(position - 1);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_ENTRIES) {
                    return new RecyclerView.ViewHolder(entryGrid) {
                    };
                }
                return productAdapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (position > 0) {
                    productAdapter.onBindViewHolder(holder, position - 1);
                }
            }

            @Override
            public int getItemCount() {
                return productAdapter.getItemCount() + 1;
            }
        };
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.main_rv);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        SPServerUtils.loadConfig();
        SPHomeRequest.getRecommendGoods(1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                productAdapter.updateData((List<SPProduct>) response);
                mainAdapter.notifyDataSetChanged();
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
        // Opens the product once its detail screen is written.
    }

    @Override
    public void onSimilarClick(SPProduct product) {
    }
}
