/*
 * Shows one row per message category with its type name, newest title, send time and unread count,
 * and a tap opens that category's message list. The list starts empty and is swapped whole by
 * updateData, which never stores null, so getItemCount can read it without a check.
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
import com.shop.Attendto.activity.person.user.SPMessageListActivity;
import com.shop.Attendto.model.SPMessageNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's rows, one per message category: its name, newest message, time and the
 * number of its unread messages. A row opens that category's messages.
 */
public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.NoticeViewHolder> {

    private Context mContext;
    /**
     * Starts as an empty list so the adapter can be attached before any data arrives.
     */
    private List<SPMessageNotice> notices = new ArrayList<>();

    public MessageCenterAdapter(Context context) {
        mContext = context;
    }

    public void updateData(List<SPMessageNotice> notices) {
        // Null is turned into an empty list here, keeping the list non-null for getItemCount and
        // onBindViewHolder.
        this.notices = notices == null ? new ArrayList<SPMessageNotice>() : notices;
        notifyDataSetChanged();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_center_item, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        final SPMessageNotice notice = notices.get(position);
        holder.typeNameTv.setText(notice.getTypeName());
        holder.messageTitleTv.setText(notice.getMessageTitle());
        holder.sendTimeTv.setText(notice.getSendTimeText());
        // The count is set as text even when it is zero, but the next line hides the badge in that
        // case; with 3 unread it shows 3.
        holder.noReadTv.setText(String.valueOf(notice.getNoRead()));
        // GONE takes the badge out of the layout, so the row is laid out as if it were absent.
        holder.noReadTv.setVisibility(notice.getNoRead() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPMessageListActivity.class);
                // The list screen gets the category type and uses the type name as its title,
                // under the keys that SPMessageListActivity defines.
                intent.putExtra(SPMessageListActivity.EXTRA_TYPE, notice.getType());
                intent.putExtra(SPMessageListActivity.EXTRA_TITLE, notice.getTypeName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView typeNameTv, messageTitleTv, sendTimeTv, noReadTv;

        NoticeViewHolder(View itemView) {
            super(itemView);
            typeNameTv = itemView.findViewById(R.id.type_name_tv);
            messageTitleTv = itemView.findViewById(R.id.message_title_tv);
            sendTimeTv = itemView.findViewById(R.id.send_time_tv);
            noReadTv = itemView.findViewById(R.id.no_read_tv);
        }
    }
}
