/*
 * Lets the buyer choose between express delivery and self-pickup, and keeps the receiver fields
 * that the shared confirm-order flow asks for. The lifting flag picks the mode. address holds the
 * delivery address, and liftingAddress with liftingUser hold the pick-up point and pick-up person;
 * each is filled from the result of a picker screen. Every change of mode or receiver redraws the
 * rows in showDelivery and asks for a new price through loadPrice, whose putReceiver call sends
 * only the fields of the current mode. The pick-up points are fetched once in initData and handed
 * to the pick-up picker.
 */
package com.shop.Attendto.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.person.address.SPConsigneeAddressListActivity;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.model.person.SPConsigneeAddress;
import com.shop.Attendto.model.shop.SPLiftingAddress;
import com.shop.Attendto.widget.SPArrowRowView;

import java.util.ArrayList;

/**
 * Confirms an order of goods that are sent or picked up: express to a delivery address (chosen
 * in SPConsigneeAddressListActivity), or self-pickup at a pick-up point by a pick-up person
 * (SPSelectLiftingAddressActivity), with the rows every order has.
 */
public class SPConfirmNormalOrderActivity extends SPConfirmOrderBaseActivity {

    /**
     * Request codes for the two pickers; they differ from the base class's 101 to 103, so no
     * picker's result is taken for another's.
     */
    static final int REQUEST_ADDRESS = 104;
    static final int REQUEST_LIFTING = 105;

    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.consignee_layout)
    RelativeLayout consigneeLayout;
    @BindView(R.id.order_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.consignee_address_tv)
    TextView mAddressTv;
    @BindView(R.id.express_img)
    ImageView expressImg;
    @BindView(R.id.express_tv)
    TextView expressTv;
    @BindView(R.id.self_lifting_ll)
    LinearLayout selfLiftingLl;
    @BindView(R.id.self_lifting_img)
    ImageView selfLiftingImg;
    @BindView(R.id.self_lifting_info_ll)
    LinearLayout selfLiftingInfoLl;
    @BindView(R.id.self_lifting_time_view)
    SPArrowRowView selfLiftingTimeView;
    @BindView(R.id.self_lifting_address_view)
    SPArrowRowView selfLiftingAddressView;
    @BindView(R.id.shipping_fee_rl)
    RelativeLayout shippingFeeRl;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.total_amount_tv)
    TextView totalAmountTv;
    @BindView(R.id.score_check_iv)
    ImageView scoreCheckIv;
    @BindView(R.id.order_point_txt)
    TextView orderPointTxt;
    @BindView(R.id.buy_shop_num_tv)
    TextView buyShopNumTv;
    @BindView(R.id.order_discount_ral)
    RelativeLayout orderDiscountRal;
    @BindView(R.id.coupon_deduction_ral)
    RelativeLayout couponDeductionRal;
    @BindView(R.id.score_deduction_ral)
    RelativeLayout scoreDeductionRal;

    private SPConsigneeAddress address;
    /**
     * False means express delivery and true means self-pickup; it starts false, so the screen
     * opens on express.
     */
    private boolean lifting;
    /**
     * Pick-up points from the server; this stays null until getPickupPoints answers, and it stays
     * null if that request fails.
     */
    private ArrayList<SPLiftingAddress> liftingAddresses;
    private SPLiftingAddress liftingAddress;
    private SPConsigneeAddress liftingUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "确认订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_normal_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        consigneeLayout.setOnClickListener(this);
        expressTv.setOnClickListener(this);
        expressImg.setOnClickListener(this);
        selfLiftingLl.setOnClickListener(this);
        selfLiftingAddressView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The pick-up time is a fixed text and does not come from the server.
        selfLiftingTimeView.setText("门店营业时间内");
        // Draws the express state, since lifting starts false and no address is chosen yet.
        showDelivery();
        SPShopRequest.getPickupPoints(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The list is only stored here; it is used when self-pickup is chosen without a
                // point and when the pick-up picker opens.
                liftingAddresses = (ArrayList<SPLiftingAddress>) response;
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
        // The first price may be asked for while the pick-up points are still loading; with
        // express and no address, putReceiver adds no receiver field.
        loadPrice();
    }

    private void showDelivery() {
        // Exactly one of the two check marks is on, and the self-pickup details and the address
        // row swap visibility with the mode.
        expressImg.setImageResource(lifting ? R.drawable.icon_checkno : R.drawable.icon_checked);
        selfLiftingImg.setImageResource(lifting ? R.drawable.icon_checked : R.drawable.icon_checkno);
        selfLiftingInfoLl.setVisibility(lifting ? View.VISIBLE : View.GONE);
        consigneeLayout.setVisibility(lifting ? View.GONE : View.VISIBLE);
        // The address text is kept current even while its row is hidden, so switching back to
        // express shows the last chosen address.
        if (address != null) {
            mConsigneeTv.setText(address.getConsignee() + "  " + address.getMobile());
            mAddressTv.setText(address.getAddress());
        } else {
            mConsigneeTv.setText("请选择收货地址");
        }
        // Without a chosen point the row keeps its previous text.
        if (liftingAddress != null) {
            selfLiftingAddressView.setText(liftingAddress.getShopName());
        }
    }

    @Override
    void putReceiver(RequestParams params) {
        // Only the current mode's fields are sent: a pick-up point's shop_id, plus consignee and
        // mobile once a pick-up person is chosen, or else the delivery address_id. A mode with
        // nothing chosen yet adds no field, so the price is computed without a receiver.
        if (lifting && liftingAddress != null) {
            params.put("shop_id", liftingAddress.getShopId());
            if (liftingUser != null) {
                params.put("consignee", liftingUser.getConsignee());
                params.put("mobile", liftingUser.getMobile());
            }
        } else if (!lifting && address != null) {
            params.put("address_id", address.getAddressID());
        }
    }

    @Override
    boolean checkReceiver() {
        // Self-pickup needs both a point and a person, even though putReceiver sends the point
        // alone; express needs an address.
        if (lifting && (liftingAddress == null || liftingUser == null)) {
            showToast("请选择自提点和提货人");
            return false;
        }
        if (!lifting && address == null) {
            showToast("请选择收货地址");
            return false;
        }
        return true;
    }

    @Override
    void showOrder(SPOrder order) {
        shippingFeeTv.setText("¥" + order.getShippingPrice());
        totalAmountTv.setText("¥" + order.getTotalAmount());
        // Counts pieces, not rows: goods numbers 2 and 3 show 共5件商品.
        int count = 0;
        for (SPProduct product : order.getProducts()) {
            count += product.getGoodsNum();
        }
        buyShopNumTv.setText("共" + count + "件商品");
        // Each amount string is parsed as a number, so "0.00" hides its row and "5.00" shows it.
        couponDeductionRal.setVisibility(Double.parseDouble(order.getCouponPrice()) > 0 ? View.VISIBLE : View.GONE);
        scoreDeductionRal.setVisibility(Double.parseDouble(order.getIntegralMoney()) > 0 ? View.VISIBLE : View.GONE);
        orderDiscountRal.setVisibility(Double.parseDouble(order.getOrderPromAmount()) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consignee_layout:
                startActivityForResult(new Intent(this, SPConsigneeAddressListActivity.class), REQUEST_ADDRESS);
                break;
            case R.id.express_tv:
            case R.id.express_img:
            case R.id.self_lifting_ll:
                // The express text and image both turn lifting off; only the self-pickup row turns
                // it on.
                lifting = v.getId() == R.id.self_lifting_ll;
                // Self-pickup starts at the first pick-up point, as the pick-up screen does.
                if (lifting && liftingAddress == null && liftingAddresses != null && !liftingAddresses.isEmpty()) {
                    liftingAddress = liftingAddresses.get(0);
                }
                // Redraws and reprices, since the receiver fields sent change with the mode.
                showDelivery();
                loadPrice();
                break;
            case R.id.self_lifting_address_view:
                Intent intent = new Intent(this, SPSelectLiftingAddressActivity.class);
                // The picker gets the loaded points and the current choices, any of which may
                // still be null.
                intent.putExtra("AddressList", liftingAddresses);
                intent.putExtra("address", liftingAddress);
                intent.putExtra("userAddress", liftingUser);
                startActivityForResult(intent, REQUEST_LIFTING);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address list answers with RESULT_OK; a cancelled or empty result keeps the old
        // address.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = (SPConsigneeAddress) data.getSerializableExtra(SPConsigneeAddressListActivity.KEY_ADDRESS);
            showDelivery();
            loadPrice();
        } else if (requestCode == REQUEST_LIFTING && resultCode == 109 && data != null) {
            liftingAddress = (SPLiftingAddress) data.getSerializableExtra("address");
            liftingUser = (SPConsigneeAddress) data.getSerializableExtra("userAddress");
            showDelivery();
            loadPrice();
        }
    }
}
