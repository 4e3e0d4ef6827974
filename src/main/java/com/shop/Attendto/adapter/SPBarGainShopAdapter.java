/*
 * Binds bargain goods into a RecyclerView list whose row layout and click handling depend on a
 * type that is set together with the data. setData swaps in the list and the type, then redraws.
 * onBindViewHolder fills each row from its SPBarGain and picks prices, labels and button style
 * from the type; for a nonzero type it also uses the row's status and order status. Row and button
 * taps become calls on the barGainOnCutListener given at construction, which receives either a
 * bargain id or a goods or order id.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPBarGain;
import com.shop.Attendto.utils.SPUtils;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SPBarGainShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private SPBarGainShopAdapter.barGainOnCutListener mListener;
    /**
     * Mode chosen in setData: 0 builds rows from the entry's own shop price and name, and any
     * other value builds them from each row's status and its promotion data.
     */
    private int mType = 0;
    private int mStatus = 0;

    //数据
    private List<SPBarGain> mSPBarGain;


    public SPBarGainShopAdapter(Context context, SPBarGainShopAdapter.barGainOnCutListener listener) {
        // The context is kept for the Glide image loads in onBindViewHolder.
        mContext = context;
        mListener = listener;

    }

    //刷新数据
    public void setData(List<SPBarGain> spBarGains,int type, int status){
        // A null list becomes empty so binding and getItemCount see zero rows; a non-null list is
        // kept as given, not copied.
        if (spBarGains==null){
            mSPBarGain=new ArrayList<SPBarGain>();
        }else {
            mSPBarGain=spBarGains;
        }
        // Type and status are saved before notifyDataSetChanged so every rebinding reads the new
        // mode.
        mType=type;
        mStatus=status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bargain_shop_list,parent,false);
        return new SPBarGainShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        // A null entry skips all binding, so the holder keeps its previous content and listeners.
        final SPBarGain spBarGain = mSPBarGain.get(position);
        if (spBarGain!=null){
            // The image path goes through SPUtils.getTotalUrl; the placeholder shows until the
            // bitmap loads, and SOURCE keeps the downloaded original on disk rather than resized
            // copies.
            Glide.with(mContext)
                    .load(SPUtils.getTotalUrl(spBarGain.getOriginalImg()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(viewHolder.shopImgIv);

            // The remaining count follows 剩余, e.g. a remain number of 5 shows 剩余5.
            viewHolder.shopSalesTv.setText("剩余"+spBarGain.getRemainNum());

            // The end price is shown with a ¥ prefix in every mode, e.g. 9.9 shows as "¥ 9.9".
            viewHolder.shopBargainMoneyTv.setText("¥ "+spBarGain.getEndPrice());

            // Type 0 reads shop price and goods name from the entry itself; other types read goods
            // price and take the name from getPromotionBargains().
            if (mType==0){
                viewHolder.originalPriceTv.setText("原价¥ "+spBarGain.getShopPrice());
                viewHolder.shopnameTv.setText(spBarGain.getGoodsName());
                viewHolder.moneySalesRal.setVisibility(View.VISIBLE);
                // Reset, as a recycled failed row hides the price and grays the button.
                viewHolder.shopBargainMoneyTv.setVisibility(View.VISIBLE);
                viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                // A non-null getBargainFirst() selects 砍价中, and null selects 去砍价.
                if (spBarGain.getBargainFirst()!=null){
                    viewHolder.shopBargainTypeBtn.setText("砍价中");
                }else {
                    viewHolder.shopBargainTypeBtn.setText("去砍价");
                }
                viewHolder.shopBargainDescTv.setText("最低可砍至");
            }else {
                viewHolder.originalPriceTv.setText("原价¥ "+spBarGain.getGoodsPrice());
                viewHolder.shopnameTv.setText(spBarGain.getPromotionBargains().getGoodsName());

                // With a null status none of the row's views are changed here, so the holder's
                // previous labels, visibility and button style remain.
                if (spBarGain.getStatus()!=null){
                    // Made visible first because only the failed branch may hide it again;
                    // statuses 0 to 3 rely on this.
                    viewHolder.shopBargainMoneyTv.setVisibility(View.VISIBLE);
                    if (spBarGain.getStatus().equals("0")){
                        viewHolder.shopBargainTypeBtn.setText("砍价中");
                        // Only status 0 keeps moneySalesRal shown; statuses 1 to 4 hide it.
                        viewHolder.moneySalesRal.setVisibility(View.VISIBLE);
                        viewHolder.shopBargainDescTv.setText("现价");
                        viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                    }else if (spBarGain.getStatus().equals("1")){
                        viewHolder.shopBargainTypeBtn.setText("待购买");
                        viewHolder.moneySalesRal.setVisibility(View.GONE);
                        viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                        viewHolder.shopBargainDescTv.setText("已砍至最低价");
                    }else if (spBarGain.getStatus().equals("2")){
                        viewHolder.shopBargainTypeBtn.setText("已支付");
                        viewHolder.moneySalesRal.setVisibility(View.GONE);
                        viewHolder.shopBargainDescTv.setText("成交价");
                        viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                    }else if (spBarGain.getStatus().equals("3")){
                        viewHolder.shopBargainTypeBtn.setText("未支付");
                        viewHolder.moneySalesRal.setVisibility(View.GONE);
                        viewHolder.shopBargainDescTv.setText("成交价");
                        viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_red_gradient_corners_10dp);
                    }else if (spBarGain.getStatus().equals("4")){
                        // Status 4 is the only status that gives the button the gray background.
                        viewHolder.shopBargainTypeBtn.setText("失败");
                        viewHolder.moneySalesRal.setVisibility(View.GONE);
                        viewHolder.shopBargainTypeBtn.setBackgroundResource(R.drawable.shape_solid_gray_corners_10dp);
                        // The failed text depends on the order status. "0" and "5" have their own
                        // wording, and every other value falls to the cancelled text. The price is
                        // hidden only when an order status exists; without one it shows as 现价.
                        if (spBarGain.getOrderStatus()!=null){
                            String ordertype="";
                            switch (spBarGain.getOrderStatus()){
                                case "0":ordertype="活动已结束";
                                    break;
                                case "5":ordertype="订单作废";
                                    break;
                                default:ordertype="订单取消";
                                    break;
                            }
                            viewHolder.shopBargainDescTv.setText(ordertype);
                            viewHolder.shopBargainMoneyTv.setVisibility(View.GONE);
                        }else {
                            viewHolder.shopBargainDescTv.setText("现价");
                        }
                    }

                }

            }

            // A new listener is set on every bind and captures this row's spBarGain, so a recycled
            // holder acts on the entry it shows now.
            viewHolder.shopBargainTypeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mType==0){
                        if (mListener!=null){
                            // For type 0 the target depends on the cut id; e.g. a cutId of ""
                            // sends goodsId and itemId to goToShopDetails instead.
                            if (spBarGain.getCutId()!=null&&!SPStringUtils.isEmpty(spBarGain.getCutId())){
                                mListener.goToBarGainDetails(spBarGain.getCutId(),true);
                            }else {
                                mListener.goToShopDetails(spBarGain.getGoodsId(),spBarGain.getItemId());
                            }

                        }
                    }else {
                        // For other types only statuses 0 and 1 react to the button, passing the
                        // entry's own id; statuses 2 to 4 and a null status do nothing here.
                        if (spBarGain.getStatus()!=null){
                            if (spBarGain.getStatus().equals("0")||spBarGain.getStatus().equals("1")){//砍价中和等待购买状态跳转
                                mListener.goToBarGainDetails(spBarGain.getId(),true);
                            }
                        }
                    }
                }
            });


            // For a type above zero the row tap goes to goods details with the order id and an
            // empty item id, and only when the status is set and is neither 0 nor 1, so statuses 0
            // and 1 answer to the button and the rest to the row; for type 0 or below it goes to
            // goods details with goodsId and itemId.
            viewHolder.allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType>0){
                        if (spBarGain.getStatus()!=null){
                            if (!spBarGain.getStatus().equals("0") && !spBarGain.getStatus().equals("1")){//非砍价中和等待购买状态跳转详情
                                mListener.goToShopDetails(spBarGain.getOrderId(),"");
                            }

                        }
                    }else {
                        mListener.goToShopDetails(spBarGain.getGoodsId(),spBarGain.getItemId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData is first called, since the list starts null.
        return mSPBarGain == null ? 0 : mSPBarGain.size();
    }

    /**
     * goToBarGainDetails gets true as its flag at every call here; goToShopDetails gets either
     * goodsId with itemId or orderId with an empty string.
     */
    public interface barGainOnCutListener {
        void goToBarGainDetails(String id,boolean isBargain);
        void goToShopDetails(String goodsId,String itemId);
    }


    /**
     * Looks up the item_bargain_shop_list views once per holder, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView shopImgIv;
        TextView shopnameTv;
        TextView originalPriceTv;
        TextView shopSalesTv;
        TextView shopBargainDescTv;
        TextView shopBargainMoneyTv;
        Button shopBargainTypeBtn;
        LinearLayout shopBargainDescLl;
        /**
         * Shown for type 0 and for status 0, hidden for statuses 1 to 4.
         */
        RelativeLayout moneySalesRal;
        /**
         * Receives the whole-row click listener.
         */
        LinearLayout allView;

        public ViewHolder(View itemView) {
            super(itemView);
            shopImgIv = itemView.findViewById(R.id.shop_img_iv);
            shopnameTv = itemView.findViewById(R.id.shop_name_tv);
            originalPriceTv = itemView.findViewById(R.id.original_price_tv);

            shopSalesTv = itemView.findViewById(R.id.shop_sales_tv);
            shopBargainDescTv = itemView.findViewById(R.id.shop_bargain_desc_tv);
            shopBargainMoneyTv = itemView.findViewById(R.id.shop_bargain_money_tv);
            shopBargainTypeBtn = itemView.findViewById(R.id.shop_bargain_type_btn);
            shopBargainDescLl = itemView.findViewById(R.id.shop_bargain_desc_ll);
            moneySalesRal= itemView.findViewById(R.id.money_sales_ral);
            allView= itemView.findViewById(R.id.all_view);
        }
    }
}
