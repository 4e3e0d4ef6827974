/*
 * Holds one order as a Serializable value. Most server fields can only be read, while lifting,
 * orderAmount and the button list can be changed after loading. The pick-up address and state, the
 * presale stage, the products and the virtual codes each come as their own objects or lists, and
 * each is null unless it was set. The two transient fields are dropped whenever the order is
 * serialized, so a receiver gets null for them and must set the buttons again.
 */
package com.shop.Attendto.model.order;

import com.shop.Attendto.model.OrderButtonModel;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.model.shop.SPLiftingAddress;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * An order as the server gives it. Money is text; addTime is in epoch seconds. promType: 4
 * presale, 5 virtual, 6 group buy; shopId above 0 is a self-pickup order; the *Btn flags are 1
 * where that action is open.
 */
public class SPOrder implements Serializable {
    private String orderId;
    private String orderSn;
    private String orderStatusDetail;
    private String consignee;
    private String mobile;
    private String address;
    private String addressRegion;
    private String goodsPrice;
    private String shippingPrice;
    private String couponPrice;
    private String integralMoney;
    private String orderPromAmount;
    private String userMoney;
    private String orderAmount;
    private String totalAmount;
    private String paidMoney;
    private String payName;
    private String userNote;
    private String shippingName;
    private String invoiceTitle;
    private String taxpayer;
    /**
     * Kept as text although it holds epoch seconds; parse it to a long before turning it into a
     * date.
     */
    private String addTime;
    private String wxQr;
    /**
     * 0, the default when never set, marks an order that is not self-pickup.
     */
    private int shopId;
    private int payStatus;
    private int promType;
    /**
     * These are longs, unlike the text addTime, and stay 0 when never set.
     */
    private long shippingTime;
    private long confirmTime;
    /**
     * Each flag is read on its own, and nothing here ties them, so an order can show pay and
     * cancel together.
     */
    private int payBtn;
    private int cancelBtn;
    private int receiveBtn;
    private int shippingBtn;
    private int cancelInfoBtn;
    private int payTailBtn;
    /**
     * Unlike most server fields it has a setter, so code can change it after loading; nothing here
     * keeps it in step with shopId.
     */
    private boolean lifting;
    private SPLiftingAddress liftingAddress;
    private SPLiftingOrder liftingOrder;
    /**
     * Null unless set, so check it before reading the deposit or the pay end time.
     */
    private SPPreSell preSell;
    private List<SPProduct> products;
    /**
     * The redemption codes of a virtual order, promType 5.
     */
    private List<SPVrOrder> vrOrders;
    /** The points an order being priced spends. */
    private int pointsUsed;
    /** The self-pickup part of the order (its bar_code); not kept when the order is passed on. */
    private transient JSONObject shopOrderObj;
    /** The buttons an order list shows on this order's row (its dealModel sets them). */
    private transient List<OrderButtonModel> buttonModels;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderStatusDetail() {
        return orderStatusDetail;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressRegion() {
        return addressRegion;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getShippingPrice() {
        return shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * Overwrites only the payable amount; totalAmount and the price parts stay as they were, so
     * after a call they need not add up.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPaidMoney() {
        return paidMoney;
    }

    public String getPayName() {
        return payName;
    }

    public String getUserNote() {
        return userNote;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxpayer() {
        return taxpayer;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getWxQr() {
        return wxQr;
    }

    public int getShopId() {
        return shopId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPromType() {
        return promType;
    }

    public long getShippingTime() {
        return shippingTime;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public int getPayBtn() {
        return payBtn;
    }

    public int getCancelBtn() {
        return cancelBtn;
    }

    public int getReceiveBtn() {
        return receiveBtn;
    }

    public int getShippingBtn() {
        return shippingBtn;
    }

    public int getCancelInfoBtn() {
        return cancelInfoBtn;
    }

    public int getPayTailBtn() {
        return payTailBtn;
    }

    public boolean isLifting() {
        return lifting;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }

    public SPLiftingAddress getLiftingAddress() {
        return liftingAddress;
    }

    public SPLiftingOrder getLiftingOrder() {
        return liftingOrder;
    }

    public SPPreSell getPreSell() {
        return preSell;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this order.
     */
    public List<SPProduct> getProducts() {
        return products;
    }

    public List<SPVrOrder> getVrOrders() {
        return vrOrders;
    }

    public int getPointsUsed() {
        return pointsUsed;
    }

    /**
     * The field has no setter here and is transient, so it is null on any copy that was
     * deserialized.
     */
    public JSONObject getShopOrderObj() {
        return shopOrderObj;
    }

    public List<OrderButtonModel> getButtonModels() {
        return buttonModels;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show on the row; pass a new
     * list to replace it.
     */
    public void setButtonModels(List<OrderButtonModel> buttonModels) {
        this.buttonModels = buttonModels;
    }
}
