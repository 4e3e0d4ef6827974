/*
 * Shows brand logos in a RecyclerView and reports the id of a tapped brand to a listener.
 * updateData replaces the list and redraws. Each bind loads the logo with Glide and stores the
 * brand id as the item view's tag, which the adapter's own onClick reads back, so one listener
 * object serves every row.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.model.shop.SPBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌街内部的品牌图片
 */

public class SPBrandStreetAdapter extends RecyclerView.Adapter<SPBrandStreetAdapter.BrandViewHolder>
        implements View.OnClickListener {

    private Context mContext;
    private OnBrandItemClickListener mListener;

    //数据
    private List<SPBrand> mBrandLst;

    public SPBrandStreetAdapter(Context context,SPBrandStreetAdapter.OnBrandItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 默认刷新数据,刷新意味着你需要清除原始数据
     */
    public void updateData(List<SPBrand> brandLst) {
        // Null becomes an empty list; a non-null list is used as given, without a copy.
        mBrandLst = brandLst == null ? new ArrayList<SPBrand>() : brandLst;
        notifyDataSetChanged();
    }

    @Override
    public SPBrandStreetAdapter.BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_street_item,parent,false);
        return new SPBrandStreetAdapter.BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SPBrandStreetAdapter.BrandViewHolder holder, int position) {
        SPBrand spBrand=mBrandLst.get(position);

        // The logo is a path on the shop server, like every other image.
        String glideUrl = SPUtils.getTotalUrl(spBrand.getLogo());
        Glide.with(mContext)
                .load(glideUrl)
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.icon_brand_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.brandLogoImg);

        // Listener and tag are set on every bind, so a recycled view reports the brand it shows
        // now, not the one it held before.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(spBrand.getBrandId());
    }

    @Override
    public int getItemCount() {

        // Zero before the first updateData, while the list is still null.
        return  mBrandLst==null ? 0 : mBrandLst.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when no listener was given.
        if (mListener == null) {
            return;
        }
        // The tag is the brand id set in onBindViewHolder, turned back into a String.
        mListener.onItemClick(v.getTag().toString());
    }


    class BrandViewHolder extends RecyclerView.ViewHolder {
        ImageView brandLogoImg;

        BrandViewHolder(View itemView) {
            super(itemView);
            brandLogoImg = itemView.findViewById(R.id.brand_img);
        }

    }

    public interface OnBrandItemClickListener {

        /**
         * item点击事件处理,点击一个品牌
         */
        void onItemClick(String brandID);
    }

}
