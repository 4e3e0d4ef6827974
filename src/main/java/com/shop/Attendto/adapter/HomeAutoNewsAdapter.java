/*
 * Lists the articles of a home page news block, with a title and an add time per row. A tap opens
 * the article in the common web screen, passing its title and its link made whole by
 * SPUtils.getTotalUrl. The list is held as passed, and a null list shows no rows.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.model.SPNews;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The articles of a home page news block, a title and a day each; a tap opens the article's
 * web page.
 */
public class HomeAutoNewsAdapter extends RecyclerView.Adapter<HomeAutoNewsAdapter.ViewHolder> {

    private Context mContext;
    private List<SPNews> newses;

    public HomeAutoNewsAdapter(Context context, List<SPNews> newses) {
        this.mContext = context;
        this.newses = newses;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The article is final so the click listener below can capture it for this row.
        final SPNews news = newses.get(position);
        holder.titleTv.setText(news.getTitle());
        // The add time is shown as the string the model returns, without any formatting here.
        holder.timeTv.setText(news.getAddTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web screen reads its title and address from the web_title and web_url
                // extras, so those keys must match what it expects.
                Intent intent = new Intent(mContext, SPCommonWebActivity.class);
                intent.putExtra("web_title", news.getTitle());
                // The link goes through getTotalUrl before it is passed on, so the article's
                // stored link does not have to be a full address.
                intent.putExtra("web_url", SPUtils.getTotalUrl(news.getLink()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return newses == null ? 0 : newses.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.news_item_title_tv);
            timeTv = itemView.findViewById(R.id.news_item_time_tv);
        }
    }
}
