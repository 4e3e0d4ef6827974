/*
 * Fills a ListView with the products of one collocation group in the cart: a selection marker,
 * image, name, spec, member price, saving and quantity for each row. Rows are built with the
 * holder pattern, and click listeners are attached again on every bind so that they capture the
 * product now shown. A tap on the image opens the product detail screen with the goods id. A tap
 * on delete is passed to CartCollocateListener: when only one row is left, the whole group is
 * reported using the product given to the constructor; otherwise only the tapped product is
 * reported.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.model.SPProduct;
import com.shop.Attendto.utils.SPUtils;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.List;

public class CartCollocateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Passed to deleteCollocate with wholeCollocate true when the last remaining row is deleted;
     * it is never drawn as a row.
     */
    private SPProduct spProduct;
    private CartCollocateListener mListener;
    private List<SPProduct> products;

    /**
     * Package-private, so only code in this package can create the adapter; getCount and getItem
     * read products directly, so the list must not be null.
     */
    CartCollocateAdapter(Context context, SPProduct spProduct, List<SPProduct> spProducts, CartCollocateListener cartCollocateListener) {
        this.context = context;
        this.spProduct = spProduct;
        this.products = spProducts;
        this.mListener = cartCollocateListener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the holder is stored as the
        // view's tag so later binds skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collocation_goods_item, null);
            holder.checkBtn = convertView.findViewById(R.id.check_btn);
            holder.picImg = convertView.findViewById(R.id.pic_img);
            holder.nameTv = convertView.findViewById(R.id.name_tv);
            holder.deleteImg = convertView.findViewById(R.id.delete_img);
            holder.productSpecTv = convertView.findViewById(R.id.product_spec_desc);
            holder.shopPriceTv = convertView.findViewById(R.id.shop_price_tv);
            holder.marketCutTv = convertView.findViewById(R.id.market_cut_tv);
            holder.shopNumTv = convertView.findViewById(R.id.shop_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SPProduct product = products.get(position);
        //判断是否是选择状态
        if (product.getSelect() == 1) {
            holder.checkBtn.setBackgroundResource(R.drawable.collocate_check);
        } else {
            holder.checkBtn.setBackgroundResource(R.drawable.collocate_nocheck);
        }
        // The image path is turned into a full URL by SPUtils.getTotalUrl; Glide shows the
        // placeholder until the load finishes, and loading into a recycled ImageView replaces its
        // earlier request.
        Glide.with(context).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.picImg);
        holder.nameTv.setText(product.getGoodsName());
        String spec;
        // An empty spec name is replaced by a fixed fallback label, so the spec line is never
        // blank.
        if (SPStringUtils.isEmpty(product.getSpecKeyName())) {
            spec = "规格:无";
        } else {
            spec = product.getSpecKeyName();
        }
        holder.productSpecTv.setText(spec);
        // Price, saving and quantity are joined to their prefixes as returned by the model,
        // without number formatting.
        holder.shopPriceTv.setText("¥" + product.getMemberGoodsPrice());
        holder.marketCutTv.setText("共省：￥" + product.getCutFee());
        holder.shopNumTv.setText("x" + product.getGoodsNum());
        //进入商品详情
        holder.picImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SPProductDetailActivity.class);
                intent.putExtra("goodsID", product.getGoodsId());
                context.startActivity(intent);
            }
        });
        //删除回调
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping delete does nothing.
                if (mListener != null) {
                    // Example: with 3 rows, deleting row 1 calls deleteCollocate(rowProduct,
                    // false); with 1 row left, it calls deleteCollocate(spProduct, true) instead
                    // of passing the row's own product.
                    if (products.size() == 1) {
                        mListener.deleteCollocate(spProduct, true);
                    } else {
                        mListener.deleteCollocate(product, false);
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views; it is kept as the convertView tag between binds.
     */
    class ViewHolder {
        Button checkBtn;
        ImageView picImg;
        TextView nameTv;
        TextView productSpecTv;
        TextView shopPriceTv;
        TextView marketCutTv;
        TextView shopNumTv;
        ImageView deleteImg;
    }

    /**
     * wholeCollocate tells the receiver whether the product passed is the whole group or a single
     * row of it.
     */
    public interface CartCollocateListener {
        void deleteCollocate(SPProduct spProduct, boolean wholeCollocate);
    }
}
