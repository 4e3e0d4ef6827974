/*
 * Shows the full detail of one order, fetched by the id passed in the launching intent, and lets
 * the user act on it. refreshData asks the server for the order and stores it in mOrder.
 * refreshView then fills either the in-store pickup layout (shop id above zero) or the delivery
 * layout, the fee rows, the action buttons and the product list. Buttons, confirm dialogs and
 * clickOk share the numeric codes 666 to 703 to tell actions apart. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, reloads the order whenever payment, cancel,
 * after-sale or comment screens report a change.
 */
package com.shop.Attendto.activity.person.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.common.SPOrderBaseActivity;
import com.shop.Attendto.activity.common.SPPayListActivity;
import com.shop.Attendto.activity.shop.SPCommentOrderActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.adapter.SPNormalOrderDetailAdapter;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.OrderButtonModel;
import com.shop.Attendto.model.SPCommentData;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPConfirmDialog;
import com.shop.Attendto.utils.SPServerUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.LadingCodeDialog;
import com.shop.Attendto.widget.NoScrollListView;
import com.shop.Attendto.widget.SPDrawableTextView;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SPNormalOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener,
        View.OnClickListener, SPNormalOrderDetailAdapter.OnProductClickListener {

    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;
    @BindView(R.id.order_consignee_tv)
    TextView consigneeTv;
    @BindView(R.id.order_address_txtv)
    TextView addressTv;
    @BindView(R.id.order_address_arrow_img)
    ImageView orderAddressArrowImg;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.receive_address_tv)
    TextView receiveAddressTv;
    @BindView(R.id.receive_user_tv)
    TextView receiveUserTv;
    @BindView(R.id.send_type_tv)
    TextView sendTypeTv;
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    @BindView(R.id.prom_fee_tv)
    TextView promFeeTv;
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;
    @BindView(R.id.total_fee_rl)
    RelativeLayout totalFeeRl;
    @BindView(R.id.total_fee_tv)
    TextView totalFeeTv;
    @BindView(R.id.invoice_title_tv)
    TextView invoiceTitleTv;
    @BindView(R.id.taxpayer_rl)
    RelativeLayout taxpayerRl;
    @BindView(R.id.taxpayer_tv)
    TextView taxpayerTv;
    @BindView(R.id.give_integral_tv)
    TextView giveIntegralTv;
    @BindView(R.id.normal_order_detail_rl)
    RelativeLayout normalOrderDetailRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;

    @BindView(R.id.shipping_fee_rl)
    RelativeLayout shippingFeeRl;
    @BindView(R.id.coupon_fee_rl)
    RelativeLayout couponFeeRl;
    @BindView(R.id.point_fee_rl)
    RelativeLayout pointFeeRl;
    @BindView(R.id.prom_fee_rl)
    RelativeLayout promFeeRl;
    @BindView(R.id.balance_fee_rl)
    RelativeLayout balanceFeeRl;
    @BindView(R.id.amount_fee_rl)
    RelativeLayout amountFeeRl;
    @BindView(R.id.goods_fee_rl)
    RelativeLayout goodsFeeRl;

    @BindView(R.id.deposit_fee_rl)
    RelativeLayout depositFeeRl;
    @BindView(R.id.deposit_fee_tv)
    TextView depositFeeTv;
    @BindView(R.id.tail_fee_rl)
    RelativeLayout tailFeeRl;
    @BindView(R.id.tail_fee_tv)
    TextView tailFeeTv;

    @BindView(R.id.paid_deposit_fee_rl)
    RelativeLayout paidDepositFeeRl;
    @BindView(R.id.paid_deposit_fee_tv)
    TextView paidDepositFeeTv;
    @BindView(R.id.paid_tail_fee_rl)
    RelativeLayout paidTailFeeRl;
    @BindView(R.id.paid_tail_fee_tv)
    TextView paidTailFeeTv;

    @BindView(R.id.delivery_time_desc_tv)
    TextView deliveryTimeDescTv;
    @BindView(R.id.delivery_time_desc_rl)
    RelativeLayout deliveryTimeDescRl;
    @BindView(R.id.order_close_rl)
    RelativeLayout orderCloseRl;
    @BindView(R.id.order_close_tv)
    TextView orderCloseTv;


    //自提相关
    @BindView(R.id.lifting_ll)
    LinearLayout liftingLl;
    @BindView(R.id.step_img2)
    ImageView stepImg2;
    @BindView(R.id.step_img3)
    ImageView stepImg3;
    @BindView(R.id.step_img4)
    ImageView stepImg4;
    @BindView(R.id.lifting_time_tv)
    TextView liftingTimeTv;
    @BindView(R.id.lifting_address_tv)
    TextView liftingAddressTv;
    @BindView(R.id.lifting_user_tv)
    TextView liftingUserTv;
    @BindView(R.id.order_status_view)
    SPDrawableTextView orderStatusView;
    @BindView(R.id.connect_lifting_view)
    SPDrawableTextView connectLiftingView;
    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;
    @BindView(R.id.lifting_scan_ll)
    LinearLayout liftingScanLl;

    /**
     * Order id read from the launching intent; it is sent to the server on every refresh and
     * reused as the order id for comments.
     */
    private String mOrderId;
    /**
     * Last order the server returned; null until the first successful load, and replaced on each
     * refresh.
     */
    private SPOrder mOrder;
    private OrderChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate, so the base activity already has it when it
        // builds its own layout.
        setCustomerTitle(true, true, getString(R.string.title_detail));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_order_detail);
        // The bound view fields stay null until this call, so any code that touches them has to
        // run after it.
        ButterKnife.bind(this);

        // These four actions are the ones other screens send after changing an order; each one
        // makes the receiver reload this order.
        IntentFilter filter = new IntentFilter();
        filter.addAction("pay_change");
        filter.addAction("cancel_change");
        filter.addAction("apply_change");
        filter.addAction("comment_change");
        mReceiver = new OrderChangeReceiver();
        registerReceiver(mReceiver, filter);

        super.init();
    }

    @Override
    public void initSubViews() {
        // If the intent has no "orderId" extra this is null, and that null is what the detail
        // request receives.
        mOrderId = getIntent().getStringExtra("orderId");

        orderAddressArrowImg.setVisibility(View.GONE);
        // The detail container stays hidden until an order has loaded, so the user never sees
        // empty fields.
        normalOrderDetailRl.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        connectLiftingView.setOnClickListener(this);
        liftingScanLl.setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Loads the order asynchronously and hides the spinner on both outcomes. On success with a
     * non-null order it redraws everything and shows the container. On failure it shows the server
     * message and hides the container again. A null response leaves the view as it was.
     */
    public void refreshData() {
        showLoadingSmallToast();
        SPPersonRequest.getNormalOrderDetail(mOrderId,
                new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        hideLoadingSmallToast();
                        mOrder = (SPOrder) response;
                        if (mOrder != null) {
                            refreshView();
                            normalOrderDetailRl.setVisibility(View.VISIBLE);
                        }
                    }
                }, new SPFailureListener(SPNormalOrderDetailActivity.this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                normalOrderDetailRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pickup code fetched by getSelfLiftCode; it only holds a value after that request succeeds,
     * and it is passed as is to the pickup-code dialog.
     */
    private String liftCode;
    /**
     * Sends the order's "bar_code" from its shop-order JSON, tagged with terminal "app", and keeps
     * the server's answer as a string in liftCode. A missing "bar_code" key throws JSONException,
     * which is only printed, so no request is sent.
     */
    public void getSelfLiftCode() {
        try {
            RequestParams par = new RequestParams();
            par.put("code", this.mOrder.getShopOrderObj().getString("bar_code"));
            par.put("terminal", "app");
            SPPersonRequest.getSelfLiftCodeIV(par, new SPSuccessListener() {
                        @Override
                        public void onResponse(String msg, Object response) {
                            liftCode = String.valueOf(response);
                        }
                    },
                    new SPFailureListener(SPNormalOrderDetailActivity.this) {
                        @Override
                        public void onResponse(String msg, int errorCode) {
                            showFailedToast(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    public void refreshView() {
        // A shop id above zero marks an in-store pickup order. It fetches the pickup code, swaps
        // the address block for the pickup block and hides the delivery and presale fee rows that
        // do not apply.
        if(mOrder.getShopId()>0) {
            getSelfLiftCode();

            addressRl.setVisibility(View.GONE);
            liftingLl.setVisibility(View.VISIBLE);
            shippingFeeRl.setVisibility(View.GONE);
            depositFeeRl.setVisibility(View.GONE);
            tailFeeRl.setVisibility(View.GONE);
            paidTailFeeRl.setVisibility(View.GONE);
            paidDepositFeeRl.setVisibility(View.GONE);
            deliveryTimeDescRl.setVisibility(View.GONE);
            totalFeeRl.setVisibility(View.GONE);
            orderCloseRl.setVisibility(View.GONE);

            orderStatusView.setText(mOrder.getOrderStatusDetail());
            // Pickup progress step 2 (paid) is ticked only when pay status is exactly 1.
            if (mOrder.getPayStatus() == 1) {
                stepImg2.setImageResource((R.drawable.icon_checked));
            } else {
                stepImg2.setImageResource((R.drawable.icon_checkno));
            }
            // Step 3 is ticked when the pickup order's write-off flag is the string "1", or when
            // both shop id and shipping time are 0.
            if(mOrder.getShopId()==0&&mOrder.getShippingTime()==0||mOrder.getLiftingOrder().getIsWriteOff().equals("1")){
                stepImg3.setImageResource((R.drawable.icon_checked));
            }else{
                stepImg3.setImageResource((R.drawable.icon_checkno));
            }
            // Starts true, so an order with no products counts as fully commented; any product
            // with an is-comment value of 0 clears it.
            boolean allComment = true;
            List<SPProduct> products = mOrder.getProducts();
            for (SPProduct product : products) {
                if (product.getIsComment() == 0) {
                    allComment = false;
                }
            }
            // Step 4 needs both a confirm time above zero and every product commented. For
            // example, a confirmed order with one product still at is-comment 0 stays unticked.
            if(mOrder.getConfirmTime()>0&&allComment){
                stepImg4.setImageResource((R.drawable.icon_checked));
            }else{
                stepImg4.setImageResource((R.drawable.icon_checkno));
            }
            liftingTimeTv.setText(mOrder.getLiftingOrder().getTakeTime());
            // Shown as shop name followed by the shop address in parentheses.
            liftingAddressTv.setText(mOrder.getLiftingAddress().getShopName()+"("+mOrder.getLiftingAddress().getShopAddress() + ")");
            liftingUserTv.setText(mOrder.getConsignee() + "   " + mOrder.getMobile());

        }else{
            addressRl.setVisibility(View.VISIBLE);
            liftingLl.setVisibility(View.GONE);
            consigneeTv.setText(mOrder.getConsignee()+"  "+mOrder.getMobile());
            addressTv.setText(mOrder.getAddressRegion()+mOrder.getAddress());
            addressTv.setVisibility(View.VISIBLE);
            orderStatusTv.setText(mOrder.getOrderStatusDetail());

            // Presale orders swap the itemised fee rows for the total row plus the deposit and
            // tail rows chosen below. Other orders show the itemised rows and hide all presale
            // rows.
            if (mOrder.getPromType() == 4) { // 预售活动
                goodsFeeRl.setVisibility(View.GONE);
                shippingFeeRl.setVisibility(View.GONE);
                couponFeeRl.setVisibility(View.GONE);
                pointFeeRl.setVisibility(View.GONE);
                promFeeRl.setVisibility(View.GONE);
                balanceFeeRl.setVisibility(View.GONE);
                amountFeeRl.setVisibility(View.GONE);
                totalFeeRl.setVisibility(View.VISIBLE);

                // An is-finished value of "3" shows the notice that the merchant cancelled the
                // presale and the deposit is returned.
                if (mOrder.getPreSell().getIsFinished().equals("3")) {
                    orderCloseTv.setText("商家取消活动，返还订金");
                    orderCloseRl.setVisibility(View.VISIBLE);
                }
                if (mOrder.getPreSell().getIsFinished().equals("2") && !SPStringUtils.isEmpty(mOrder.getPreSell().getPayEndTime())) {
                    // 尾款支付结束时间
                    long endTime = Long.valueOf(mOrder.getPreSell().getPayEndTime()) * 1000;
                    // The tail-overdue notice shows only when the window has ended and the order
                    // is still not fully paid (pay status not 1).
                    if (System.currentTimeMillis() >= endTime && mOrder.getPayStatus() != 1) {
                        orderCloseTv.setText("已过支付尾款时间");
                        orderCloseRl.setVisibility(View.VISIBLE);
                    }
                }
                // A paid amount above zero means the deposit was paid. Then the paid deposit and
                // delivery description show. If the order is also fully paid, the order amount
                // shows as the paid tail. Otherwise that amount becomes the tail to pay through
                // button 703.
                if (!SPStringUtils.isEmpty(mOrder.getPaidMoney()) && Double.valueOf(mOrder.getPaidMoney()) > 0) {
                    if (mOrder.getPayStatus() == 1) {
                        paidTailFeeTv.setText("¥" + mOrder.getOrderAmount());
                        paidTailFeeRl.setVisibility(View.VISIBLE);
                    } else {
                        tail = Double.valueOf(mOrder.getOrderAmount());
                        paidTailFeeRl.setVisibility(View.GONE);
                    }
                    paidDepositFeeTv.setText("¥" + mOrder.getPaidMoney());
                    paidDepositFeeRl.setVisibility(View.VISIBLE);
                    deliveryTimeDescTv.setText(mOrder.getPreSell().getDeliveryTimeDesc());
                    deliveryTimeDescRl.setVisibility(View.VISIBLE);
                } else {
                    paidTailFeeRl.setVisibility(View.GONE);
                    paidDepositFeeRl.setVisibility(View.GONE);
                    deliveryTimeDescRl.setVisibility(View.GONE);
                }
                // While nothing is paid and the presale has a positive deposit price, the order
                // amount is the deposit and the tail is total minus order amount. BigDecimal keeps
                // the subtraction exact: total "100.00" and amount "20.00" give 80.0, shown as
                // "¥80.0". This overwrites any tail set just above.
                if (mOrder.getPayStatus() == 0 && !SPStringUtils.isEmpty(mOrder.getPreSell().getDepositPrice()) && Double.valueOf(mOrder.getPreSell().getDepositPrice()) > 0) {
                    depositFeeTv.setText("¥" + mOrder.getOrderAmount());
                    depositFeeRl.setVisibility(View.VISIBLE);
                    tail = new BigDecimal(mOrder.getTotalAmount()).subtract(new BigDecimal(mOrder.getOrderAmount())).doubleValue();
                    tailFeeTv.setText("¥" + tail);
                    tailFeeRl.setVisibility(View.VISIBLE);
                } else {
                    depositFeeRl.setVisibility(View.GONE);
                    tailFeeRl.setVisibility(View.GONE);
                }
            } else {
                goodsFeeRl.setVisibility(View.VISIBLE);
                shippingFeeRl.setVisibility(View.VISIBLE);
                couponFeeRl.setVisibility(View.VISIBLE);
                pointFeeRl.setVisibility(View.VISIBLE);
                promFeeRl.setVisibility(View.VISIBLE);
                balanceFeeRl.setVisibility(View.VISIBLE);
                amountFeeRl.setVisibility(View.VISIBLE);

                depositFeeRl.setVisibility(View.GONE);
                tailFeeRl.setVisibility(View.GONE);
                paidTailFeeRl.setVisibility(View.GONE);
                paidDepositFeeRl.setVisibility(View.GONE);
                deliveryTimeDescRl.setVisibility(View.GONE    );
                totalFeeRl.setVisibility(View.GONE    );
                orderCloseRl.setVisibility(View.GONE    );
            }

        }
        // From here on the fields are filled for both pickup and delivery orders; the branches
        // above only decide which of the rows are visible.
        orderSnTv.setText(mOrder.getOrderSn());
        receiveAddressTv.setText(mOrder.getAddressRegion()+mOrder.getAddress());
        receiveUserTv.setText(mOrder.getConsignee() + "   " + mOrder.getMobile());

        String sendType;
        // Pickup orders read as in-store pickup. Delivery orders read as express delivery,
        // followed by the carrier name when the server sent one.
        if (mOrder.getShopId() > 0) {
            sendType = "上门自提";
        } else if (SPStringUtils.isEmpty(mOrder.getShippingName())) {
            sendType = "快递配送";
        } else {
            sendType = "快递配送" + mOrder.getShippingName();
        }
        sendTypeTv.setText(sendType);

        // Text fields with no value show "无" (none) instead of staying blank.
        String payName = SPStringUtils.isEmpty(mOrder.getPayName()) ? "无" : mOrder.getPayName();
        payTypeTv.setText(payName);

        String userNote = SPStringUtils.isEmpty(mOrder.getUserNote()) ? "无" : mOrder.getUserNote();
        userNoteTv.setText(userNote);

        // Each money field falls back to "0.00" when empty, so every fee row always shows a "¥"
        // amount.
        String goodsFee = SPStringUtils.isEmpty(mOrder.getGoodsPrice()) ? "0.00" : mOrder.getGoodsPrice();
        goodsFeeTv.setText("¥" + goodsFee);

        String shippingFee = SPStringUtils.isEmpty(mOrder.getShippingPrice()) ? "0.00" : mOrder.getShippingPrice();
        shippingFeeTv.setText("¥" + shippingFee);

        String couponPrice = SPStringUtils.isEmpty(mOrder.getCouponPrice()) ? "0.00" : mOrder.getCouponPrice();
        couponFeeTv.setText("¥" + couponPrice);

        String integralMoney = SPStringUtils.isEmpty(mOrder.getIntegralMoney()) ? "0.00" : mOrder.getIntegralMoney();
        pointFeeTv.setText("¥" + integralMoney);

        String orderPromAmount = SPStringUtils.isEmpty(mOrder.getOrderPromAmount()) ? "0.00" : mOrder.getOrderPromAmount();
        promFeeTv.setText("¥" + orderPromAmount);

        String userMoney = SPStringUtils.isEmpty(mOrder.getUserMoney()) ? "0.00" : mOrder.getUserMoney();
        balanceFeeTv.setText("¥" + userMoney);

        String orderAmount = SPStringUtils.isEmpty(mOrder.getOrderAmount()) ? "0.00" : mOrder.getOrderAmount();
        amountFeeTv.setText("¥" + orderAmount);

        String totalMoney = SPStringUtils.isEmpty(mOrder.getTotalAmount()) ? "0.00" : mOrder.getTotalAmount();
        totalFeeTv.setText("¥" + totalMoney);

        String invoice = SPStringUtils.isEmpty(mOrder.getInvoiceTitle()) ? "无" : mOrder.getInvoiceTitle();
        invoiceTitleTv.setText(invoice);

        // The taxpayer row and its text show only when a taxpayer id is present, and are hidden
        // again otherwise, so a reused layout never keeps stale values.
        if (!SPStringUtils.isEmpty(mOrder.getTaxpayer())) {
            taxpayerTv.setText(mOrder.getTaxpayer());
            taxpayerRl.setVisibility(View.VISIBLE);
            taxpayerTv.setVisibility(View.VISIBLE);
        } else {
            taxpayerRl.setVisibility(View.GONE);
            taxpayerTv.setVisibility(View.GONE);
        }

        //下单时间
        if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {
            // The order time is parsed as a long count of seconds and formatted by SPUtils; an
            // empty value leaves the previous text untouched.
            String buyTime = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
            addTimeTv.setText(buyTime);
        }

        // Buttons are rebuilt from the order's current flags on every refresh, so they follow
        // status changes after pay, cancel or confirm.
        List<OrderButtonModel> buttonModels = getOrderButtonModelByOrder(mOrder);
        buildProductButtonGallery(mButtonGallery, buttonModels);

        // Sums each product's give-integral value parsed as an integer and skips empty ones. For
        // example, "10", "" and "5" total 15. When the product list is null, both the points text
        // and the list adapter keep their previous state.
        int totalGiveIntegral = 0;
        List<SPProduct> products = mOrder.getProducts();
        if (products != null) {
            for (SPProduct product : products) {
                if (!SPStringUtils.isEmpty(product.getGiveIntegral())) {
                    totalGiveIntegral += Integer.valueOf(product.getGiveIntegral());
                }
            }
            giveIntegralTv.setText(String.valueOf(totalGiveIntegral));
            mProductList.setAdapter(new SPNormalOrderDetailAdapter(this, mOrder, products, this));
        }

    }

    /**
     * Handles the three pickup-block views wired in initEvent. Both dial actions open the dialer
     * only if some app can handle ACTION_DIAL, so there is no crash when none is installed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone_tv:
                if(!SPStringUtils.isEmpty(SPServerUtils.getServicePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + SPServerUtils.getServicePhone()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }else {
                    showToast("暂无客服电话");
                }
                break;
            case R.id.connect_lifting_view:
                // With no pickup address on the order this click does nothing; with an address but
                // no phone it shows a "no pickup-point phone" toast.
                if(mOrder.getLiftingAddress()!=null) {
                    if(!SPStringUtils.isEmpty(mOrder.getLiftingAddress().getShopPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + mOrder.getLiftingAddress().getShopPhone()));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }else {
                        showToast("暂无自提点电话");
                    }
                }
                break;
            case R.id.lifting_scan_ll:
                // Opens the pickup-code dialog with whatever liftCode holds at the moment of the
                // click.
                LadingCodeDialog dialog = new LadingCodeDialog(this, mOrder, liftCode);
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Each server flag equal to 1 adds its button, and a cancel flag of 1 or 2 adds the cancel
     * button. The list order is the display order, and contact customer service is always last.
     * For example, an unpaid order with pay and cancel flags set gets pay, cancel and contact. The
     * numeric tag of each button is the code that orderButtonClickListener switches on.
     */
    public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        List<OrderButtonModel> buttons = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            buttons.add(new OrderButtonModel("支付", 667, true));
        }
        if (order.getCancelBtn() == 1 || order.getCancelBtn() == 2) {
            buttons.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttons.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            buttons.add(new OrderButtonModel("查看物流", 669, true));
        }
        if (order.getCancelInfoBtn() == 1) {
            buttons.add(new OrderButtonModel("取消详情", 702, true));
        }
        if (order.getPayTailBtn() == 1) {
            buttons.add(new OrderButtonModel("支付尾款", 703, true));
        }

        buttons.add(new OrderButtonModel("联系客服", 701, true));
        return buttons;
    }

    /**
     * Clears the gallery first, so repeated refreshes replace the buttons instead of stacking
     * them. Each item is inflated without attaching and then added, and it carries its action code
     * as its view tag. Highlighted buttons get the red style, the others the white style.
     */
    private void buildProductButtonGallery(LinearLayout gallery, List<OrderButtonModel> buttonModels) {
        gallery.removeAllViews();
        if (buttonModels != null) {
            for (int i = 0; i < buttonModels.size(); i++) {
                OrderButtonModel buttonModel = buttonModels.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item, gallery, false);
                TextView textView = view.findViewById(R.id.id_index_gallery_item_button);
                textView.setText(buttonModel.getText());
                textView.setTag(buttonModel.getTag());
                if (buttonModel.isLight()) {
                    textView.setBackgroundResource(R.drawable.red_button_selector);
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setBackgroundResource(R.drawable.white_button_selector);
                    textView.setTextColor(getResources().getColor(R.color.black));
                }
                textView.setOnClickListener(orderButtonClickListener);
                gallery.addView(view);
            }
        }
    }

    /**
     * Every gallery button shares one view id, so the id check only filters, and the tag decides
     * the action.
     */
    public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.id_index_gallery_item_button) {
                int tag = Integer.valueOf(v.getTag().toString());
                switch (tag) {
                    case 669:
                        checkShipping(mOrder);
                        break;
                    case 702:
                        cancelInfo(mOrder);
                        break;
                    case 666:
                        cancelOrder();
                        break;
                    case 667:
                        // The order id and a flag on the application singleton are set before
                        // opening the pay list. Pickup orders are marked as lifting on the order
                        // object that is passed along.
                        SPMobileApplication.getInstance().fellBack = 1;
                        SPMobileApplication.getInstance().orderId = mOrder.getOrderId();
                        Intent payIntent = new Intent(SPNormalOrderDetailActivity.this, SPPayListActivity.class);
                        if(mOrder.getShopId()>0){
                            mOrder.setLifting(true);
                        }
                        payIntent.putExtra("order", mOrder);
                        startActivity(payIntent);
                        break;
                    case 668:
                        confirmReceive();
                        break;
                    case 701:
                        connectCustomer();
                        break;
                    case 703:
                        SPMobileApplication.getInstance().fellBack = 1;
                        SPMobileApplication.getInstance().orderId = mOrder.getOrderId();
                        Intent payTailIntent = new Intent(SPNormalOrderDetailActivity.this, SPPayListActivity.class);
                        // The order amount on the passed order is replaced by the tail computed in
                        // refreshView, so the pay list charges the remaining balance. If
                        // refreshView never set the tail, it is 0. The next refresh replaces
                        // mOrder, which discards this change.
                        mOrder.setOrderAmount(tail + "");
                        payTailIntent.putExtra("order", mOrder);
                        startActivity(payTailIntent);

                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Only opens a dialog; the server call happens in clickOk with action code 668.
     */
    public void confirmReceive() {
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    /**
     * A paid order (pay status 1) goes to the refund request screen instead of being cancelled. An
     * unpaid one asks for confirmation with code 666.
     */
    public void cancelOrder() {
        if (mOrder.getPayStatus() == 1) {// 已支付，则申请退款
            Intent refundIntent = new Intent(this, SPRefundOrderActivity.class);
            refundIntent.putExtra("order", mOrder);
            startActivity(refundIntent);
        } else {// 未支付，取消订单
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }
    }

    /**
     * Runs after the user confirms a dialog; the action code says which one. Each branch returns
     * at once, so one confirmation triggers only one request.
     */
    @Override
    public void clickOk(int actionType) {
        if (actionType == 666) {
            showLoadingSmallToast();
            cancelOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // No direct refresh here: this activity's own receiver listens for
                    // "cancel_change" and reloads the order when it arrives.
                    sendBroadcast(new Intent("cancel_change"));
                }
            }, new SPFailureListener(SPNormalOrderDetailActivity.this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
            return;
        }
        if (actionType == 668) {
            showLoadingSmallToast();
            confirmOrder(mOrder.getOrderId(), new SPSuccessListener() {
                @Override
                public void onResponse(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // "receive_change" is not among the actions this activity registered, so the
                    // reload is called directly.
                    sendBroadcast(new Intent("receive_change"));
                    refreshData();
                }
            }, new SPFailureListener(SPNormalOrderDetailActivity.this) {
                @Override
                public void onResponse(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
            return;
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(this, SPApplyAfterSaleActivity.class);
        intent.putExtra("rec_id", "" + product.getRecId());
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {

        // The product's return id is put into the query string as text and shown in the shared web
        // screen.
        String url = String.format("https://shop.example/index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    public void commentProduct(SPProduct product) {
        SPCommentData commentData = new SPCommentData();
        commentData.setRecId(product.getRecId());
        commentData.setGoodsId(product.getGoodsId());
        commentData.setOrderId(mOrderId);
        commentData.setGoodsName(product.getGoodsName());
        commentData.setPromType(mOrder.getPromType());
        // The comment is marked as a pickup order only when the order carries both a pickup
        // address and a pickup order.
        if(mOrder.getLiftingAddress() != null && mOrder.getLiftingOrder() != null) {
            commentData.setLifting(true);
        }

        Intent intent = new Intent(this, SPCommentOrderActivity.class);
        intent.putExtra("comment", commentData);
        startActivity(intent);
    }

    @Override
    public void buyAgain(SPProduct product) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsId());
        intent.putExtra("itemID", product.getItemId());
        startActivity(intent);
    }

    /**
     * Tail amount left to pay on a presale order, set in refreshView and read by the tail payment
     * button.
     */
    private double tail;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; a receiver still registered when the activity
        // is destroyed would leak it.
        unregisterReceiver(mReceiver);
    }

    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again against the four registered names, and any match reloads
            // the order from the server.
            if (intent.getAction().equals("pay_change")
                    || intent.getAction().equals("cancel_change")
                    || intent.getAction().equals("apply_change")
                    || intent.getAction().equals("comment_change")) {
                refreshData();
            }
        }

    }
}
