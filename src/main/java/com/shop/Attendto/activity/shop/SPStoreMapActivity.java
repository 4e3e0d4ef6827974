/*
 * Shows one store's name, address and phone in bound text views and puts a marker for it on a map
 * view. The store arrives as a serializable intent extra under EXTRA_STORE, and the screen closes
 * itself at once when that extra is missing.
 */
package com.shop.Attendto.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.model.SPStore;
import com.shop.Attendto.widget.SPMapView;

/**
 * A store on a map: its name, address and phone, and a marker where it is.
 */
public class SPStoreMapActivity extends SPBaseActivity {

    /** The store to show (SPStore). */
    public static final String EXTRA_STORE = "store";

    /**
     * Filled by ButterKnife.bind in onCreate; each of these four fields is null before that call.
     */
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.store_phone_tv)
    TextView storePhoneTv;
    @BindView(R.id.store_map_view)
    SPMapView storeMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title is set before super.onCreate runs, and binding follows setContentView,
        // so the views exist once init is reached.
        setCustomerTitle(true, true, "门店位置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_map);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // A missing or wrongly keyed extra gives null here, which is why the null check below must
        // come before any view is touched.
        SPStore store = (SPStore) getIntent().getSerializableExtra(EXTRA_STORE);
        if (store == null) {
            finish();
            return;
        }
        storeNameTv.setText(store.getStoreName());
        storeAddressTv.setText(store.getAddress());
        storePhoneTv.setText(store.getPhone());
        // Longitude is passed before latitude, and the store name doubles as the marker's label.
        storeMapView.setMarker(store.getLongitude(), store.getLatitude(), store.getStoreName());
    }
}
