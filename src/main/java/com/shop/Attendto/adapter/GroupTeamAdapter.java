/*
 * Shows one avatar slot for each member a group-buy team needs, filling the first slots with the
 * profile pictures of members who have joined. The row count comes from needer alone; teamFollows
 * only decides which slots get a picture.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.model.shop.SPTeamFollow;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

public class GroupTeamAdapter extends BaseAdapter{

    private Context context;
    /**
     * The number of slots to show; when the joined list is longer than this, members past that
     * count are never displayed.
     */
    private int needer;
    private List<SPTeamFollow> teamFollows;

    public GroupTeamAdapter(Context context, int needer, List<SPTeamFollow> teamFollows) {
        this.context = context;
        this.needer = needer;
        this.teamFollows = teamFollows;
    }

    @Override
    public int getCount() {
        // Example: with needer 3 and one member joined, slot 0 loads that member's picture, and
        // slots 1 and 2 show the default image.
        return needer;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a member, since slots past the joined list have
        // no member.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is given, and keeps the holder as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_team_item, null);
            holder.teamImg = convertView.findViewById(R.id.team_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions beyond the joined members get the default image, which also clears an avatar
        // left on a recycled view, its pending load cleared first.
        if (position < teamFollows.size()) {
            SPTeamFollow teamFollow = teamFollows.get(position);
            Glide.with(context).load(SPUtils.getTotalUrl(teamFollow.getFollowUserHeadPic())).asBitmap().fitCenter()
                    .placeholder(R.drawable.pic_member).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.teamImg);
        } else {
            Glide.clear(holder.teamImg);
            holder.teamImg.setImageResource(R.drawable.pic_member);
        }
        return convertView;
    }

    /**
     * Caches the slot's single image view between binds.
     */
    class ViewHolder {
        ImageView teamImg;
    }

}
