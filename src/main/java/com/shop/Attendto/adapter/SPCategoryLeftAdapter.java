/*
 * Feeds the category column of a ListView and highlights one selected row. setData and
 * setSelectIndex only store values; neither calls notifyDataSetChanged, so the caller has to
 * refresh the list after them. getView reuses rows through a ViewHolder kept in the row's tag and
 * styles each row as selected or not from curSelectRow.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.SPCategory;

import java.util.List;

/**
 * 左边分类
 */

public class SPCategoryLeftAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * -1 matches no position, so no row is highlighted until setSelectIndex is called.
     */
    private int curSelectRow = -1;
    private List<SPCategory> mCategoryLst;

    public SPCategoryLeftAdapter(Context context){
        mContext = context;
    }

    public void setSelectIndex(int selectIndex){
        curSelectRow = selectIndex;
    }

    public void setData(List<SPCategory> categorys) {
        // A null list is ignored and the previous data stays.
        if (categorys == null) {
            return;
        }
        mCategoryLst = categorys;
    }

    @Override
    public int getCount() {
        if (mCategoryLst == null) {
            return 0;
        }
        return mCategoryLst.size();
    }

    @Override
    public Object getItem(int position) {
        if (mCategoryLst == null) {
            return null;
        }
        return mCategoryLst.get(position);
    }

    @Override
    public long getItemId(int position) {
        // -1 when there is no data; otherwise the category's own id, not the position.
        if (mCategoryLst == null) {
            return -1;
        }
        return mCategoryLst.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // New rows inflate the layout and keep their looked-up views in the tag; reused rows get
        // them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.category_left_item,parent,false);
            holder.nameTv = convertView.findViewById(R.id.category_left_name_tv);
            holder.lineRed = convertView.findViewById(R.id.line_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set background, text color and red line, so a reused row never keeps
        // another row's highlight.
        if (curSelectRow == position) {
            //当前选中行
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_activity));
            holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.lineRed.setVisibility(View.VISIBLE);
        }else {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.nameTv.setTextColor(Color.parseColor("#666666"));
            holder.lineRed.setVisibility(View.GONE);
        }

        SPCategory category = mCategoryLst.get(position);
        holder.nameTv.setText(category.getName());

        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
        View lineRed;
    }


}
