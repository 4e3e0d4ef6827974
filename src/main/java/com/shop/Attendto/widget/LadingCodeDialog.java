/*
 * Shows a pickup-code dialog for a self-pickup order. The supplied code string is decoded from
 * Base64 into a bitmap, and a QR code is generated from a fixed base address plus the order's
 * WeChat QR path. The pickup person, address, time, order number and paid amount fill the text
 * rows. All content is built once in the constructor, and show() then opens the inner styled
 * dialog.
 */
package com.shop.Attendto.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.order.SPOrder;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.utils.StringUtil;

public class LadingCodeDialog extends Dialog {
    private SPOrder order;
    private Dialog dialog;
    private String selfliftCode;

    public LadingCodeDialog(Context context, SPOrder order, String liftcode) {
        super(context);
        this.order = order;
        // A null liftcode (the code has not arrived yet) leaves selfliftCode null and the code
        // image empty.
        if(liftcode != null)
            this.selfliftCode = liftcode;
        dialog = new Dialog(context, R.style.DialogStyle);
        init(context);

    }

    @SuppressLint("SetTextI18n")
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.self_lifting_dialog_layout,
                null);
        //初始化控件
        ImageView barCodeImg = contentView.findViewById(R.id.bar_code_img);
        ImageView ladingQrCodeImg = contentView.findViewById(R.id.lading_qr_code_img);
        TextView liftingUserTv = contentView.findViewById(R.id.lifting_user_tv);
        TextView liftingAddressTv = contentView.findViewById(R.id.lifting_address_tv);
        TextView liftingTimeTv = contentView.findViewById(R.id.lifting_time_tv);
        TextView orderSnTv = contentView.findViewById(R.id.order_sn_tv);
        TextView orderAmountTv = contentView.findViewById(R.id.order_amount_tv);
        // The code is read as Base64-encoded image bytes; bytes BitmapFactory cannot decode yield
        // a null bitmap, which leaves the image empty.
        byte[] decode = Base64.decode(selfliftCode == null ? "" : selfliftCode, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        barCodeImg.setImageBitmap(bmp);
        //生成二维码
        String content;
        // A null or empty WeChat QR path falls back to the bare base address, so a QR image is
        // produced either way.
        if(order.getWxQr() != null && !StringUtil.isEmpty(order.getWxQr()) ){
            content = "https://www.shop.example"
                    + order.getWxQr();
        }else {
            content = "https://www.shop.example";
        }
        // The QR image is requested at 70 by 70, in whatever units SPUtils.createQRImage takes.
        ladingQrCodeImg.setImageBitmap(SPUtils.createQRImage(content, 70, 70));
        liftingUserTv.setText("提货人：" + order.getConsignee() + "   " + order.getMobile());
        // The region text is followed directly by the pickup shop address, with no separator.
        liftingAddressTv.setText("提货地址：" + order.getAddressRegion() + order.getLiftingAddress().getShopAddress());
        liftingTimeTv.setText("提货时间：" + order.getLiftingOrder().getTakeTime());
        orderSnTv.setText("订单编号：" + order.getOrderSn());
        orderAmountTv.setText("实付金额：" + order.getOrderAmount() + "元");

        dialog.setContentView(contentView);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Centred vertically and stretched across the full width.
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        // Opens the inner dialog that holds the content, not this Dialog's own window.
        dialog.show();
    }
}
