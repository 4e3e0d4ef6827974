package com.shop.Attendto.model;

/**
 * One message of a category: a notice, an activity or a logistics message (what it links to).
 */
public class SPMessageList {
    /** The notice's kind: 0 system, 1 price drop, 2 and 4 coupons, 3 task, 5 presale, 6 money. */
    private String type;
    private String recId;
    /**
     * An activity's promotion: 1 flash sale, 2 group buy, 3 promotion, 4 presale, 5 booking, 6 team
     * buy, 7 recommended, 8 you may like, 9 a plain activity.
     */
    private String promType;
    private String promId;
    private String sendTimeText;
    private String messageTitle;
    private String messageContent;
    /** "1" once read, else "0". */
    private String isSee;
    /** An activity: "0" until it starts. */
    private String isStart;
    /** An activity: "1" once it has finished. */
    private String isFinish;
    private String startTime;
    private String imgUri;
    /** "0" when the activity is the whole promotion, not one good. */
    private String goodsId;
    private String itemId;
    private String orderText;
    /** A logistics message's order: "5" virtual, "6" group, else normal. */
    private String orderType;
    private String orderId;

    /**
     * Every code and flag here is text, such as "1"; calling equals on the literal, as in
     * "1".equals(...), also copes with a null field.
     */
    public String getType() {
        return type;
    }

    public String getRecId() {
        return recId;
    }

    public String getPromType() {
        return promType;
    }

    public String getPromId() {
        return promId;
    }

    public String getSendTimeText() {
        return sendTimeText;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getIsSee() {
        return isSee;
    }

    public String getIsStart() {
        return isStart;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getImgUri() {
        return imgUri;
    }

    /**
     * "0" is not a real good id, so a check for it comes before any goods page is opened.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getOrderText() {
        return orderText;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * The only setter, so the read flag is the one value that changes after loading, such as to
     * "1" once the message is opened.
     */
    public void setIsSee(String isSee) {
        this.isSee = isSee;
    }
}
