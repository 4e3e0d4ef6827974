/*
 * Abstract base for order screens. It sends cancel and confirm requests through SPPersonRequest
 * and opens shipping or cancel-detail pages in SPCommonWebActivity. Subclasses supply the
 * listeners that receive the request outcome.
 */
package com.shop.Attendto.activity.common;

import android.content.Intent;

import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.person.SPPersonRequest;
import com.shop.Attendto.model.order.SPOrder;

public abstract class SPOrderBaseActivity extends SPBaseActivity {

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId, SPSuccessListener callBack, SPFailureListener errorListener)
    {
        // Only forwards the call; success or failure reaches the caller's listeners, not this
        // class.
        SPPersonRequest.cancelOrderWithOrderID( orderId, callBack, errorListener) ;
    }

    /**
     * 确认订单
     */
    public void confirmOrder(String orderId, SPSuccessListener callBack, SPFailureListener errorListener)
    {
        SPPersonRequest.confirmOrderWithOrderID(orderId, callBack, errorListener);
    }

    /**
     * 查看快递
     */
    public void checkShipping(SPOrder order)
    {
        // The order id fills the %s slot, so a null order throws here before any screen opens.
        String url = String.format("https://www.shop.example/api/User/express/order_id/%s.html",order.getOrderId());
        Intent checkShippingIntent = new Intent(this, SPCommonWebActivity.class);
        checkShippingIntent.putExtra("web_url", url);
        checkShippingIntent.putExtra("web_title", "查看物流");
        startActivity(checkShippingIntent);
    }
    /**
     * 取消详情
     */
    public void cancelInfo(SPOrder order)
    {
        // The same web-page pattern as checkShipping, built from the cancel-info address with the
        // order id substituted.
        String cancelInfo =  String.format("https://www.shop.example/index.php?m=api&c=Order&a=cancel_order_info&order_id=%s",order.getOrderId());
        Intent cancelInfoIntent = new Intent(this, SPCommonWebActivity.class);
        cancelInfoIntent.putExtra("web_url", cancelInfo);
        cancelInfoIntent.putExtra("web_title", "取消详情");
        startActivity(cancelInfoIntent);
    }

}
