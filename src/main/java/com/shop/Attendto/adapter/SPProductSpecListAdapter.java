/*
 * Turns a map of spec groups into list rows. setData copies the map's keys into a list that fixes
 * the row order and count, and getView looks each row's group back up in the same map to build its
 * tags. Each tag carries the group, the spec id, the name, and whether that id is in the selection
 * collection given at construction. That collection is held by reference and read on every bind,
 * and every tag tap goes to the one listener passed in.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPProductSpec;
import com.shop.Attendto.widget.tagview.Tag;
import com.shop.Attendto.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A product's spec groups, one row each: the group's name over its specs as tags, keyed by the
 * group with the spec id as value; the specs whose ids are chosen are checked.
 */
public class SPProductSpecListAdapter extends BaseAdapter {

    private Context mContext;
    private TagListView.OnTagClickListener mListener;
    private Collection<String> selectSpecs;
    private Map<String, List<SPProductSpec>> specGroupMap;
    /**
     * Starts empty, so getCount is 0 until setData is called.
     */
    private List<String> groups = new ArrayList<>();

    public SPProductSpecListAdapter(Context context, TagListView.OnTagClickListener listener, Collection<String> selectSpecs) {
        this.mContext = context;
        this.mListener = listener;
        this.selectSpecs = selectSpecs;
    }

    public void setData(Map<String, List<SPProductSpec>> specGroupMap) {
        this.specGroupMap = specGroupMap;
        // A null map gives no rows. The row order is the map's key iteration order at the moment
        // setData runs.
        this.groups = specGroupMap == null ? new ArrayList<String>() : new ArrayList<>(specGroupMap.keySet());
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; the group text and the tag list are set
        // again below for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.product_spec_item, parent, false);
        }
        String group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.spec_group_tv)).setText(group);
        // A fresh tag list on every bind. For example, with selectSpecs holding "12", the spec
        // with id "12" becomes a checked tag and the group's other specs stay unchecked.
        List<Tag> tags = new ArrayList<>();
        for (SPProductSpec spec : specGroupMap.get(group)) {
            tags.add(new Tag(group, spec.getId(), spec.getName(), selectSpecs != null && selectSpecs.contains(spec.getId())));
        }
        TagListView tagListView = convertView.findViewById(R.id.spec_tag_lv);
        tagListView.setTags(tags);
        // Set on every bind together with the tags, so a recycled row reports through the listener
        // passed at construction.
        tagListView.setOnTagClickListener(mListener);
        return convertView;
    }
}
