/*
 * Shows one picture of a ConvenientBanner page, loaded from the URL given with Glide into a single
 * ImageView made in createView.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;

/**
 * One page of a picture banner: the picture at a URL.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the view and does not keep its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        // The URL is loaded exactly as given, without getTotalUrl, and the placeholder shows while
        // it loads.
        Glide.with(context).load(url).asBitmap().placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }
}
