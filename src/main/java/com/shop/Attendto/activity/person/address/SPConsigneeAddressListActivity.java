/*
 * Loads the user's consignee addresses from SPUserRequest into a ListView, with a form that adds
 * an address and a link on each row that marks one as default. A successful add or default change
 * reloads the list through initData, which clears addresses and refills it from the response, so
 * the list shown always comes from the latest load. The adapter reads the shared addresses list
 * directly. When the screen was started for a result, tapping a row returns that address and
 * finishes.
 */
package com.shop.Attendto.activity.person.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPUserRequest;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My delivery addresses: the list, a form to add one, and "设为默认" on each. Opened for a result,
 * a tap on an address hands it back as KEY_ADDRESS.
 */
public class SPConsigneeAddressListActivity extends SPBaseActivity {

    /** The extra that carries the chosen SPConsigneeAddress back. */
    public static final String KEY_ADDRESS = "consignee_address";

    private ListView addressListView;
    private EditText consigneeEt;
    private EditText mobileEt;
    private EditText addressEt;
    /**
     * The adapter and the click handlers share this list. Each load replaces its contents, so row
     * positions refer to the latest response.
     */
    private final List<SPConsigneeAddress> addresses = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public SPConsigneeAddress getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when the ListView offers one; a new row is inflated only
            // otherwise.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.consignee_address_item, parent, false);
            final SPConsigneeAddress address = getItem(position);
            ((TextView) row.findViewById(R.id.consignee_tv)).setText(address.getConsignee() + "  " + address.getMobile());
            ((TextView) row.findViewById(R.id.address_tv)).setText(address.getAddress());
            TextView defaultTv = row.findViewById(R.id.default_tv);
            // Only the string "1" counts as default. That row shows 默认地址 and its link is disabled;
            // any other value shows 设为默认 and stays tappable.
            boolean isDefault = "1".equals(address.getIsDefault());
            defaultTv.setText(isDefault ? "默认地址" : "设为默认");
            defaultTv.setEnabled(!isDefault);
            // A new listener is set on every bind, so a recycled row acts on the address it now
            // shows, not the one it held before.
            defaultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefault(address);
                }
            });
            return row;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "收货地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        addressListView = findViewById(R.id.address_list_view);
        consigneeEt = findViewById(R.id.consignee_et);
        mobileEt = findViewById(R.id.mobile_et);
        addressEt = findViewById(R.id.address_et);
        addressListView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCallingActivity is non-null only when the screen was started with
                // startActivityForResult. When it was opened plainly, a row tap does nothing.
                if (getCallingActivity() != null) {
                    setResult(RESULT_OK, new Intent().putExtra(KEY_ADDRESS, addresses.get(position)));
                    finish();
                }
            }
        });
        findViewById(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
    }

    @Override
    public void initData() {
        SPUserRequest.getConsigneeAddressList(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // Clearing before addAll keeps reloads from duplicating rows. A null response
                // leaves the list empty, and notifyDataSetChanged redraws the ListView from it.
                addresses.clear();
                if (response != null) {
                    addresses.addAll((List<SPConsigneeAddress>) response);
                }
                adapter.notifyDataSetChanged();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    /**
     * Builds an address from the trimmed form fields and checks them in order: consignee not
     * empty, mobile passing SPUtils.isPhoneLegal, address not empty. The first failed check shows
     * its toast, and no request is sent.
     */
    private void addAddress() {
        SPConsigneeAddress address = new SPConsigneeAddress();
        address.setConsignee(consigneeEt.getText().toString().trim());
        address.setMobile(mobileEt.getText().toString().trim());
        address.setAddress(addressEt.getText().toString().trim());
        if (SPStringUtils.isEmpty(address.getConsignee())) {
            showToast("请输入收货人");
        } else if (!SPUtils.isPhoneLegal(address.getMobile())) {
            showToast(getString(R.string.register_error_phone_format_error));
        } else if (SPStringUtils.isEmpty(address.getAddress())) {
            showToast("请输入详细地址");
        } else {
            SPUserRequest.addConsigneeAddress(address, new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    // The form is cleared only after the server accepts, so a failed request keeps
                    // what was typed. The reload then shows the new row.
                    consigneeEt.setText("");
                    mobileEt.setText("");
                    addressEt.setText("");
                    initData();
                }
            }, new SPFailureListener(this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    showFailedToast(msg);
                }
            });
        }
    }

    private void setDefault(SPConsigneeAddress address) {
        // Only the address id is sent. Rows are redrawn from a fresh load rather than changed
        // locally, so the previous default's label updates as well.
        SPUserRequest.setDefaultAddress(address.getAddressID(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                initData();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }
}
