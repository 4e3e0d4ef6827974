/*
 * Sets up a ViewPager whose adapter makes one ImageView per entry of images, with a counter beside
 * it. ButterKnife binds the views after setContentView and before init, since every hook uses
 * them. initSubViews reads the list, initEvent keeps the counter in step with paging, and initData
 * jumps to the start page.
 */
package com.shop.Attendto.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures full size, one a page: the "images" extra (file paths or addresses), opened at "index".
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    @BindView(R.id.preview_view_pager)
    ViewPager previewViewPager;
    @BindView(R.id.index_tv)
    TextView indexTv;

    /**
     * Never null once initSubViews has run; the adapter and the counter both read it.
     */
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "图片预览");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        images = getIntent().getStringArrayListExtra("images");
        // A missing extra gives an empty list and no pages.
        if (images == null) {
            images = new ArrayList<>();
        }
        previewViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(SPImagePreviewActivity.this);
                // Glide loads the picture into the view after the page is created.
                Glide.with(SPImagePreviewActivity.this).load(images.get(position)).into(image);
                container.addView(image);
                // The view itself is the page's key, which isViewFromObject and destroyItem rely
                // on.
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initEvent() {
        previewViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void initData() {
        int index = getIntent().getIntExtra("index", 0);
        // Selecting the page that is already current raises no page change, so the counter is set
        // here too.
        previewViewPager.setCurrentItem(index);
        showIndex(index);
    }

    @SuppressLint("SetTextI18n")
    private void showIndex(int position) {
        // Counts from 1: position 0 of 3 images shows 1/3.
        indexTv.setText((position + 1) + "/" + images.size());
    }
}
