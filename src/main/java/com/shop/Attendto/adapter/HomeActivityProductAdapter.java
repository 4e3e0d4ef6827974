/*
 * Fills a RecyclerView with group-buy goods, using one layout for every row chosen by type: 1
 * gives the list layout, and any other value gives the grid layout, which also shows how many
 * people the team needs. Because type is fixed when the adapter is built, onCreateViewHolder and
 * onBindViewHolder always agree on the holder class, and the cast in bind holds. Each holder sets
 * its click listener once, when it is created, and looks up the item from the position it has at
 * the moment of the tap. The tap opens the group product detail screen with the team, goods and
 * item ids.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

public class HomeActivityProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<SPFightGroupsGood> spFightGroupsGoods;
    /**
     * 1 selects the list layout; every other value selects the grid layout.
     */
    private int type; //动态设置展示方式

    public HomeActivityProductAdapter(Context context, int type, List<SPFightGroupsGood> spFightGroupsGoods) {
        this.mContext = context;
        this.type = type;
        this.spFightGroupsGoods = spFightGroupsGoods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == 1) {
            View view = inflater.inflate(R.layout.home_fight_group_item2, parent, false);
            return new ListViewHolder(view);
        }
        View view = inflater.inflate(R.layout.home_fight_group_item1, parent, false);
        return new GridViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This branch must match the one in onCreateViewHolder, or the cast below would throw
        // ClassCastException.
        if (type == 1) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            SPFightGroupsGood fightGroupsGood = spFightGroupsGoods.get(position);
            listViewHolder.goodsName.setText(fightGroupsGood.getGoodsName());
            // Prices are put after the currency prefix as returned, without number formatting.
            listViewHolder.teamPrice.setText("¥ " + fightGroupsGood.getTeamPrice());
            listViewHolder.shopPrice.setText("单买:¥ " + fightGroupsGood.getShopPrice());
            Glide.with(mContext).load(SPUtils.getTotalUrl(fightGroupsGood.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(listViewHolder.goodsImg);
        } else {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            SPFightGroupsGood fightGroupsGood = spFightGroupsGoods.get(position);
            gridViewHolder.goodsName.setText(fightGroupsGood.getGoodsName());
            gridViewHolder.teamPrice.setText("¥ " + fightGroupsGood.getTeamPrice());
            gridViewHolder.shopPrice.setText("单买:¥ " + fightGroupsGood.getShopPrice());
            // The grid layout alone shows the team size, which is the needer count followed by a
            // suffix.
            gridViewHolder.neederNum.setText(fightGroupsGood.getNeeder()+"人团");
            Glide.with(mContext).load(SPUtils.getTotalUrl(fightGroupsGood.getGoodsImg())).asBitmap().fitCenter()
                    .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gridViewHolder.goodsImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bind and click code never read from it while it is null.
        if (spFightGroupsGoods == null) {
            return 0;
        }
        return spFightGroupsGoods.size();
    }

    /**
     * Holder for the list layout; its click handling is set up in the constructor, not on each
     * bind.
     */
    private class ListViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        private LinearLayout groupListLl;

        /**
         * The listener is attached to the row container once; because the position is read at
         * click time, a recycled holder opens the item it currently shows.
         */
        ListViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
            fightBtn = itemView.findViewById(R.id.fight_groups_btn);
            groupListLl = itemView.findViewById(R.id.group_ll_list);
            groupListLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position at the time of the tap indexes straight into
                    // spFightGroupsGoods.
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                    // The detail screen gets three extras, team_id, goods_id and item_id, all read
                    // from the same list entry.
                    intent.putExtra("team_id", spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id", spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id", spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holder for the grid layout: the same fields as the list holder, plus the team-size text.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView teamPrice;
        TextView shopPrice;
        Button fightBtn;
        TextView neederNum;
        LinearLayout groupGridLl;

        /**
         * As in ListViewHolder, the listener goes on the grid's row container once, and the item
         * is resolved from the layout position when the tap happens.
         */
        GridViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
            fightBtn = itemView.findViewById(R.id.fight_groups_btn);
            neederNum = itemView.findViewById(R.id.needer_num);
            groupGridLl = itemView.findViewById(R.id.group_ll_grid);
            groupGridLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time so the extras come from the item now bound to
                    // this holder.
                    int position = getLayoutPosition();
                    Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                    intent.putExtra("team_id", spFightGroupsGoods.get(position).getTeamId());
                    intent.putExtra("goods_id", spFightGroupsGoods.get(position).getGoodsId());
                    intent.putExtra("item_id", spFightGroupsGoods.get(position).getItemId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
