/*
 * Loads all flash sales, groups them by start time into sessions, and shows one tab per session
 * with the selected session's goods and a countdown. initData fills the sessions map and showTimes
 * rebuilds the tabs and picks one. showSession marks that tab, sets the state text and countdown
 * from the session's first sale, and hands its goods to the adapter. When a countdown ends the
 * whole list is loaded again, so the states and tabs follow the clock. Buying first sends the
 * sale's promotion fields to getOrderPrice, and opens SPConfirmNormalOrderActivity with the same
 * fields only on success.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.SPFlashSaleAdapter;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.shop.SPFlashSale;
import com.shop.Attendto.widget.CountdownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Flash sales (限时抢购): a tab per sale time, saying whether it is over, running or to come,
 * and under it the time left and the sale's goods. A good opens its detail; buying one while
 * its sale runs checks the order with the server and goes on to confirm it.
 */
public class SPFlashSaleActivity extends SPBaseActivity implements SPFlashSaleAdapter.OnFlashSaleListener {

    private LinearLayout timeLl;
    private TextView stateTv;
    private CountdownView countdownView;
    private SPFlashSaleAdapter adapter;
    /** The goods of each sale time, by start. */
    private final Map<Long, List<SPFlashSale>> sessions = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "限时抢购");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale);
        super.init();
    }

    @Override
    public void initSubViews() {
        timeLl = findViewById(R.id.flash_time_ll);
        stateTv = findViewById(R.id.flash_state_tv);
        countdownView = findViewById(R.id.flash_countdown_view);
        RecyclerView goodsRv = findViewById(R.id.flash_sale_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SPFlashSaleAdapter(this, this);
        goodsRv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // A sale that starts or ends changes the tabs: they are loaded again.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                initData();
            }
        });
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getFlashSaleList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                // Cleared first, so a reload after a countdown does not mix old sessions into the
                // new ones.
                sessions.clear();
                for (SPFlashSale sale : (List<SPFlashSale>) response) {
                    // Sales with the same start time join one session; for example, three sales at
                    // two start times give two tabs.
                    if (!sessions.containsKey(sale.getStartTime())) {
                        sessions.put(sale.getStartTime(), new ArrayList<SPFlashSale>());
                    }
                    sessions.get(sale.getStartTime()).add(sale);
                }
                showTimes();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /** A tab per sale time; the one running is chosen, else the next to come, else the last. */
    private void showTimes() {
        timeLl.removeAllViews();
        Long chosen = null;
        for (final Long start : sessions.keySet()) {
            // A session's state is taken from its first sale, so all of its sales are treated as
            // sharing that state.
            int state = SPFlashSaleAdapter.state(sessions.get(start).get(0));
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.flash_time_item, timeLl, false);
            // Start times are in seconds, hence the factor of 1000; a tab reads as an HH:mm time
            // over a state line.
            tab.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(start * 1000))
                    + "\n" + (state == SPFlashSaleAdapter.STATE_COMING ? "即将开始" : state == SPFlashSaleAdapter.STATE_OVER ? "已结束" : "抢购中"));
            // The start is stored on the tab so showSession can find which tab to mark.
            tab.setTag(start);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSession(start);
                }
            });
            timeLl.addView(tab);
            // The first tab in order that is not over is kept; for example, tabs that are over,
            // running and coming pick the running one.
            if (chosen == null && state != SPFlashSaleAdapter.STATE_OVER) {
                chosen = start;
            }
        }
        if (chosen == null && !sessions.isEmpty()) {
            // When every session is over, the last tab is chosen.
            chosen = new ArrayList<>(sessions.keySet()).get(sessions.size() - 1);
        }
        // With no sales nothing is chosen and showSession is not called.
        if (chosen != null) {
            showSession(chosen);
        }
    }

    private void showSession(Long start) {
        for (int i = 0; i < timeLl.getChildCount(); i++) {
            // Compared with equals because both the tag and the key are boxed Long objects.
            timeLl.getChildAt(i).setSelected(start.equals(timeLl.getChildAt(i).getTag()));
        }
        List<SPFlashSale> sales = sessions.get(start);
        SPFlashSale first = sales.get(0);
        int state = SPFlashSaleAdapter.state(first);
        stateTv.setText(state == SPFlashSaleAdapter.STATE_COMING ? "距开始" : state == SPFlashSaleAdapter.STATE_OVER ? "本场已结束" : "距结束");
        countdownView.setVisibility(state == SPFlashSaleAdapter.STATE_OVER ? View.GONE : View.VISIBLE);
        // Milliseconds left, measured against the sale's server time rather than the device clock.
        // Start 1000 s with server time 940 s gives 60 000 ms for a coming session; a running
        // session counts down to its end instead.
        countdownView.start(((state == SPFlashSaleAdapter.STATE_COMING ? first.getStartTime() : first.getEndTime()) - first.getServerTime()) * 1000);
        adapter.updateData(sales);
    }

    @Override
    public void onItemClick(SPFlashSale sale) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", sale.getGoodsId());
        startActivity(intent);
    }

    /** The server says whether the sale sells now; if it does, the order is confirmed at its price. */
    @Override
    public void onBuyClick(final SPFlashSale sale) {
        RequestParams params = new RequestParams();
        params.put("goods_id", sale.getGoodsId());
        params.put("item_id", sale.getItemId());
        // Flash-sale buys here are always of one piece.
        params.put("goods_num", 1);
        params.put("prom_type", SPMobileConstants.PROM_FLASH_SALE);
        params.put("prom_id", sale.getId());
        // Only the check's success matters: the priced order is not used, and the confirm screen
        // prices again with the same fields.
        SPShopRequest.getOrderPrice(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // These extra names match what SPConfirmOrderBaseActivity.params() reads.
                Intent intent = new Intent(SPFlashSaleActivity.this, SPConfirmNormalOrderActivity.class);
                intent.putExtra("goodsID", sale.getGoodsId());
                intent.putExtra("itemID", sale.getItemId());
                intent.putExtra("goodsNum", 1);
                intent.putExtra("prom_type", SPMobileConstants.PROM_FLASH_SALE);
                intent.putExtra("prom_id", sale.getId());
                startActivity(intent);
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
