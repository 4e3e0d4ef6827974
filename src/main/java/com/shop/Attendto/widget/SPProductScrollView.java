/*
 * Rebuilds one horizontal row of inflated items each time setDataSource is called, one item per
 * flash sale in list order. Each item loads its picture through Glide and shows two prices. A tap
 * on an item opens the product detail screen with that sale's goods id.
 */
package com.shop.Attendto.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.model.shop.SPFlashSale;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * A row of flash-sale goods that scrolls sideways: picture, sale price and the shop's price; a
 * tap opens the product.
 */
public class SPProductScrollView extends HorizontalScrollView {

    /**
     * The scroll view's only child, since a HorizontalScrollView holds one direct child; all items
     * go inside it.
     */
    private final LinearLayout row;

    public SPProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setDataSource(List<SPFlashSale> flashSales) {
        // Old items are removed first, so repeated calls replace the row rather than append to it;
        // an empty list leaves the row blank.
        row.removeAllViews();
        for (final SPFlashSale sale : flashSales) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.home_flash_sale_item, row, false);
            // The image path goes through SPUtils.getTotalUrl before loading, and the placeholder
            // shows until the picture arrives.
            Glide.with(getContext()).load(SPUtils.getTotalUrl(sale.getOriginalImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into((ImageView) item.findViewById(R.id.flash_goods_img));
            ((TextView) item.findViewById(R.id.flash_price_tv)).setText("¥" + sale.getPrice());
            TextView shopPriceTv = item.findViewById(R.id.flash_shop_price_tv);
            shopPriceTv.setText("¥" + sale.getShopPrice());
            // setFlags replaces the paint's existing flags, so anti-aliasing is set again
            // alongside the strike-through.
            shopPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured sale gives each item its own goods id under the goodsID extra.
                    getContext().startActivity(new Intent(getContext(), SPProductDetailActivity.class).putExtra("goodsID", sale.getGoodsId()));
                }
            });
            row.addView(item);
        }
    }
}
