/*
 * Backs an AdapterView list of search keyword strings, each row showing the keyword and a delete
 * control. The type passed to the constructor decides whether the delete control is visible. A tap
 * on it reports the row position to DeleteOnclickListener, which is left to do the removal. Rows
 * are recycled through a ViewHolder stored in the row view's tag.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.Attendto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索关键字列表适配器
 */
public class SPSearchKeyListAdapter extends BaseAdapter {
    private List<String> mSearchKeys;
    private Context mContext;
    private DeleteOnclickListener mListener;
    private int mType;

    public SPSearchKeyListAdapter(Context context, DeleteOnclickListener listener, int type){
        this.mContext = context;
        this.mListener = listener;
        this.mType = type;
    }

    // mType 为 0 时隐藏删除按钮
    public interface DeleteOnclickListener {
        void deleteClick(int position);
    }

    /**
     * A null list becomes an empty one, so getItem and getView never see a null list after this
     * call. A non-null list is kept by reference.
     */
    public void setData(List<String> searchKeys){
        if (searchKeys == null){
            mSearchKeys = new ArrayList<>();
        } else {
            mSearchKeys = searchKeys;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 before setData has ever been called.
        if (mSearchKeys == null){
            return 0;
        }
        return mSearchKeys.size();
    }

    @Override
    public Object getItem(int i) {
        return mSearchKeys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever rows shift after setData.
        return i;
    }

    class ViewHolder {
        TextView keyTv;
        TextView deleteTv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row inflates the layout and caches its two views in the tag, while a recycled row
        // reads them back from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.common_search_key_item, parent, false);

            holder.keyTv = convertView.findViewById(R.id.search_item_key_tv);
            holder.deleteTv = convertView.findViewById(R.id.delete_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String key = mSearchKeys.get(position);
        holder.keyTv.setText(key);

        // Type 0 hides the delete control and any other type shows it. Visibility is set on every
        // bind because a recycled row keeps whatever visibility it had last.
        if (mType == 0){
            holder.deleteTv.setVisibility(View.GONE);
        } else {
            holder.deleteTv.setVisibility(View.VISIBLE);
        }
        // position is final for this bind, and the listener is replaced on each bind, so a
        // recycled row reports its current position.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 删除当前搜索关键字
                mListener.deleteClick(position);
            }
        });

        return convertView;
    }
}
