/*
 * Builds one page of a goods carousel for the ConvenientBanner library. createView makes an empty
 * horizontal row and UpdateUI fills it with one card per product in the page's list, so createView
 * must run before UpdateUI. Each card has its name, price and a square picture and opens the
 * product's detail screen on a tap.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * One page of the recommended goods banner: its goods side by side; a tap on one opens it.
 */
public class HomeRecommendAdapter implements Holder<List<SPProduct>> {

    /**
     * Set by createView and reused by every UpdateUI on this holder, so the holder serves exactly
     * one page view.
     */
    private LinearLayout page;

    @Override
    public View createView(Context context) {
        page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        return page;
    }

    @Override
    public void UpdateUI(final Context context, int position, List<SPProduct> products) {
        // The page may be rebound with other goods, so the old cards are removed first; without
        // this the cards from earlier binds would pile up.
        page.removeAllViews();
        for (final SPProduct product : products) {
            View item = LayoutInflater.from(context).inflate(R.layout.product_home_item, page, false);
            ((TextView) item.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
            ((TextView) item.findViewById(R.id.product_price_tv)).setText("¥" + product.getShopPrice());
            ImageView picImg = item.findViewById(R.id.product_pic_img);
            // Every picture is a quarter of the window width square, so 1080 pixels gives 270,
            // however many goods the page holds.
            int side = SPUtils.getWindowWidth(context) / 4;
            picImg.setLayoutParams(new LinearLayout.LayoutParams(side, side));
            Glide.with(context).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(picImg);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, SPProductDetailActivity.class).putExtra("goodsID", product.getGoodsId()));
                }
            });
            // A width of 0 with weight 1 gives each card an equal share of the row, so three goods
            // each get a third.
            page.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
