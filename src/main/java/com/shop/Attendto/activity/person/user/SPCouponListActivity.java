/*
 * Fetches the user's coupons for the price in the "goods_price" extra and shows each one as a text
 * row ending in its expiry date. When the screen was started for a result, a tap returns the
 * tapped coupon. The coupons field is both the adapter's backing list and the source for the click
 * lookup, so a position means the same coupon in both.
 */
package com.shop.Attendto.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPCoupon;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * My unused coupons. Opened for a result with the "goods_price" extra, it lists those that price
 * reaches and a tap hands the coupon back as "coupon".
 */
public class SPCouponListActivity extends SPBaseActivity {

    private ListView couponLv;
    private List<SPCoupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "我的优惠券");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        couponLv = findViewById(R.id.coupon_lv);
        // ListView shows this view while its adapter is null or empty, so it covers both the time
        // before the request returns and an empty result.
        couponLv.setEmptyView(findViewById(R.id.empty_layout));
    }

    @Override
    public void initEvent() {
        couponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCallingActivity() is non-null only when this screen was started with
                // startActivityForResult, so when it is opened plainly a tap does nothing.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, new Intent().putExtra("coupon", coupons.get(position)));
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        SPUserRequest.getCouponList(getIntent().getStringExtra("goods_price"), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The same list instance is handed to the adapter below, so coupons.get(position)
                // in the click handler reads the row that was tapped.
                coupons = (List<SPCoupon>) response;
                couponLv.setAdapter(new ArrayAdapter<SPCoupon>(SPCouponListActivity.this, R.layout.coupon_item, coupons) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // The ArrayAdapter constructor used here expects coupon_item to be a
                        // TextView, which is why the returned row is cast straight to TextView
                        // below.
                        View view = super.getView(position, convertView, parent);
                        SPCoupon coupon = getItem(position);
                        // The end time is a string of seconds since the epoch, and it is
                        // multiplied by 1000 because Date takes milliseconds, so "1700000000"
                        // becomes 1700000000000. The date is formatted in the device's time zone.
                        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(coupon.getUseEndTime()) * 1000));
                        ((TextView) view).setText(coupon.getName() + "  ¥" + coupon.getMoney()
                                + "\n满" + coupon.getCondition() + "元可用, " + end + "前有效");
                        return view;
                    }
                });
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
