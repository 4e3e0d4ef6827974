/*
 * Lists browsing history in sections through SectionedRecyclerViewAdapter. Each SPBrowseProduct is
 * one section, its header shows the product's date, and its rows are the entries of
 * getVisitList(). updateBrowData swaps the data and the edit flag and redraws. A header drops its
 * date and divider when the previous section has the same date, so consecutive sections of one
 * date read as a single group. Each row stores its SPBrowItem as the tag of the price view, and
 * click listeners set once per holder read that tag to tell the OnItemClickListener which item was
 * tapped, checked or asked for similar goods.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.SPBrowItem;
import com.shop.Attendto.model.SPBrowseProduct;
import com.shop.Attendto.utils.SPUtils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SPBrowsingHistoryAdapter extends SectionedRecyclerViewAdapter<SPBrowsingHistoryAdapter.HeaderViewHolder, SPBrowsingHistoryAdapter.HistoryItemViewHolder, SPBrowsingHistoryAdapter.FooterViewHolder>{
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private List<SPBrowseProduct> products;
    /**
     * When true, rows show the selection button.
     */
    private boolean isEdit;

    public SPBrowsingHistoryAdapter(Context ctx, OnItemClickListener listener){
        mContext = ctx;
        mListener = listener;
    }

    // ***********************************************数据**********************************************************************
    /**
     * 默认刷新数据,刷新意味着你需要清除原始数据
     */
    public void updateBrowData(List<SPBrowseProduct> productData,boolean isEdit) {
        // Null becomes an empty list; the edit flag is applied to every row on the redraw that
        // follows.
        products = productData == null ? new ArrayList<SPBrowseProduct>() : productData;
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    // ***********************************************数据**********************************************************************

    @Override
    protected int getSectionCount() {
        // One section per SPBrowseProduct, and zero before any data is set.
        return products!=null?products.size():0;
    }

    @Override
    protected int getItemCountForSection(int section) {

        // A section whose visit list is null has no rows.
        return (products!=null && products.get(section).getVisitList()!=null)?products.get(section).getVisitList().size():0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected SPBrowsingHistoryAdapter.HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.browing_header,parent,false);

        return new SPBrowsingHistoryAdapter.HeaderViewHolder(view);
    }

    @Override
    protected SPBrowsingHistoryAdapter.FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected SPBrowsingHistoryAdapter.HistoryItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.browing_item,parent,false);
        return new SPBrowsingHistoryAdapter.HistoryItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(SPBrowsingHistoryAdapter.HeaderViewHolder holder, int section) {
        SPBrowseProduct browseProduct = products.get(section);
        holder.browTime.setTag(section);

        // Each header is compared with the previous section's date; e.g. dates d1, d1, d2 show the
        // date on the first and third headers only, and section 0 always shows its date.
        if (section > 0){
            if (products.get(section - 1).getDate().equals(browseProduct.getDate())){
                //隐藏时间
                holder.browTime.setVisibility(View.GONE);
                //隐藏下面的分割线
                holder.browLine.setVisibility(View.GONE);
            }else{
                // Both views are set visible again because a recycled header may have been hidden.
                holder.browTime.setText(browseProduct.getDate());
                holder.browTime.setVisibility(View.VISIBLE);
                holder.browLine.setVisibility(View.VISIBLE);
            }
        }else{
            holder.browTime.setText(browseProduct.getDate());
            holder.browTime.setVisibility(View.VISIBLE);
            holder.browLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(SPBrowsingHistoryAdapter.FooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final SPBrowsingHistoryAdapter.HistoryItemViewHolder holder, int section, int position) {

        SPBrowseProduct item = products.get(section);
        SPBrowItem product = item.getVisitList().get(position);
        // Visibility is set in both branches so recycled rows follow the current edit flag.
        if (isEdit) {
            holder.checkBtn.setVisibility(View.VISIBLE);
        } else {
            holder.checkBtn.setVisibility(View.GONE);
        }
        // The icon reflects isCheck() at bind time and changes only when the row is bound again.
        if (product.isCheck()){
            holder.checkBtn.setBackgroundResource(R.drawable.icon_checked);
        } else {
            holder.checkBtn.setBackgroundResource(R.drawable.icon_checkno);
        }
        holder.goodName.setText(product.getGoodsName());

        String price = "¥" + product.getShopPrice();
        SpannableString priceSpanStr = new SpannableString(price);
        // 为¥符号单独设置字号
        float fontSize = mContext.getResources().getDimension(R.dimen.sp_12);
        // The span covers index 0 to 1, only the ¥; e.g. "¥99.00" gets sp_12 on the ¥ while 99.00
        // keeps the view's own size. getDimension returns pixels, truncated to int for
        // AbsoluteSizeSpan.
        priceSpanStr.setSpan(new AbsoluteSizeSpan((int) fontSize), 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.goodPrice.setText(priceSpanStr);
        // The click listeners attached in the holder's constructor find the current item through
        // this tag.
        holder.goodPrice.setTag(product);
        Glide.with(mContext)
                .load(SPUtils.getTotalUrl(product.getGoodsImg()))
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.goodImg);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
         TextView browTime;
         View browLine;
        HeaderViewHolder(View itemView) {
            super(itemView);
            browTime = itemView.findViewById(R.id.brow_time);
            browLine = itemView.findViewById(R.id.brow_line);
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Listeners are set here once per holder, not per bind; each reads goodPrice's tag at click
     * time, so it acts on the item bound last.
     */
    class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        ImageView goodImg;
        TextView goodName;
        TextView goodPrice;
        Button checkBtn;
        TextView similarBtn;

        HistoryItemViewHolder(View itemView) {
            super(itemView);

            goodImg = itemView.findViewById(R.id.good_img);
            goodName = itemView.findViewById(R.id.good_name);
            goodPrice = itemView.findViewById(R.id.good_price);
            checkBtn = itemView.findViewById(R.id.check_btn);
            similarBtn = itemView.findViewById(R.id.similar_btn);

            goodImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Image and check taps are dropped when no listener was given.
                    if (mListener != null){
                        SPBrowItem spBrowItem = (SPBrowItem) goodPrice.getTag();
                        mListener.onItemClick(spBrowItem);
                    }
                }
            });

            checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        SPBrowItem spBrowItem = (SPBrowItem) goodPrice.getTag();
                        mListener.checkItem(spBrowItem);
                    }
                }
            });

            similarBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPBrowItem spBrowItem = (SPBrowItem) goodPrice.getTag();
                    // The listener receives the category id of the tapped item for the
                    // similar-goods request.
                    int catId = spBrowItem.getCategoryID();
                    mListener.onSimilarClick(catId);
                }
            });


        }
    }

    /**
     * checkItem serves the edit-mode selection button, onItemClick the image, and onSimilarClick
     * the similar button with a category id.
     */
    public interface OnItemClickListener {
        void checkItem(SPBrowItem spBrowItem);
        void onItemClick(SPBrowItem spBrowItem);
        void onSimilarClick(int catid);
    }

}
