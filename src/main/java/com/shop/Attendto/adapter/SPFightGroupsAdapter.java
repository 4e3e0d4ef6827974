/*
 * Lists team-buy deals as fight_groups_item rows in a RecyclerView and opens
 * SPGroupProductDetailActivity for the one tapped. The deal list is set through updateData, which
 * redraws every row, and counts as empty while null. Binding writes the name, the team size with
 * its suffix and the team and single prices, and loads the picture through Glide. The deal's team
 * id and item id go onto the launch intent as extras.
 */
package com.shop.Attendto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * 拼团活动列表适配器: each deal's picture, name, team size and prices; a tap opens the deal.
 */
public class SPFightGroupsAdapter extends RecyclerView.Adapter<SPFightGroupsAdapter.ViewHolder> {

    private Context mContext;
    private List<SPFightGroupsGood> fightGroupsGoods;

    public SPFightGroupsAdapter(Context context) {
        this.mContext = context;
    }

    public void updateData(List<SPFightGroupsGood> fightGroupsGoods) {
        this.fightGroupsGoods = fightGroupsGoods;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fight_groups_item, parent, false));
    }

    /**
     * The lint suppression covers the labels built by string concatenation instead of from
     * resources.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SPFightGroupsGood fightGroupsGood = fightGroupsGoods.get(position);
        holder.goodsName.setText(fightGroupsGood.getGoodsName());
        // getNeeder is the team size shown with a suffix, e.g. 3 becomes "3人团".
        holder.neederNum.setText(fightGroupsGood.getNeeder() + "人团");
        holder.teamPrice.setText("拼团价 ¥" + fightGroupsGood.getTeamPrice());
        holder.shopPrice.setText("单买价 ¥" + fightGroupsGood.getShopPrice());
        // The picture is decoded as a bitmap fitted to the view, with the placeholder until it
        // loads and the source file cached on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(fightGroupsGood.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.goodsImg);
        // Set on each bind, so a recycled row launches the deal it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                // The extras use the keys team_id and item_id; the detail activity has to read the
                // same keys to get them.
                intent.putExtra("team_id", fightGroupsGood.getTeamId());
                intent.putExtra("item_id", fightGroupsGood.getItemId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fightGroupsGoods == null ? 0 : fightGroupsGoods.size();
    }

    /**
     * Static because it holds only view references and reads nothing from the outer adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView neederNum;
        TextView teamPrice;
        TextView shopPrice;

        ViewHolder(View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            neederNum = itemView.findViewById(R.id.needer_num);
            teamPrice = itemView.findViewById(R.id.team_price);
            shopPrice = itemView.findViewById(R.id.shop_price);
        }
    }
}
