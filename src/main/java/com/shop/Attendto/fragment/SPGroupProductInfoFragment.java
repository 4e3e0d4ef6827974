/*
 * Shows one group-buy good's details, reading all of its data from the hosting
 * SPGroupProductDetailActivity rather than loading any itself. onCreateView inflates the layout,
 * keeps the host activity and passes the view to the base class's init. initSubView finds the
 * views, initEvent wires the start button, and initData fills in the views. The team price shown
 * is the good's own, unless the selected specs map to an entry in the spec price map; then that
 * spec's group price is used. Each open team becomes a row that opens SPCollageDetailActivity with
 * its found_id, while the start button opens the same screen with the good's team_id.
 */
package com.shop.Attendto.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPCollageDetailActivity;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.model.shop.SPTeamFounder;
import com.shop.Attendto.utils.SPShopUtils;
import com.shop.Attendto.utils.SPUtils;

import java.util.List;

/**
 * The deal's goods page: the good's pictures, its group and single price, the chosen specs and
 * the teams open to join; a team opens its page to join it, and the start button a new team.
 */
public class SPGroupProductInfoFragment extends SPBaseFragment {

    private SPGroupProductDetailActivity activity;
    private ViewPager imagesVp;
    private TextView nameTv;
    private TextView teamPriceTv;
    private TextView neederTv;
    private TextView shopPriceTv;
    private TextView specTv;
    private View teamTitleTv;
    private LinearLayout teamFoundLl;
    private View startTeamTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_product_info, container, false);
        // The cast ties this fragment to that host activity, and the later methods read all of
        // their data through this field.
        activity = (SPGroupProductDetailActivity) getActivity();
        super.init(view);
        return view;
    }

    /**
     * Nothing is deferred here; every view is filled in initData.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        imagesVp = view.findViewById(R.id.product_images_vp);
        nameTv = view.findViewById(R.id.goods_name_tv);
        teamPriceTv = view.findViewById(R.id.team_price_tv);
        neederTv = view.findViewById(R.id.needer_tv);
        shopPriceTv = view.findViewById(R.id.shop_price_tv);
        specTv = view.findViewById(R.id.spec_tv);
        teamTitleTv = view.findViewById(R.id.team_title_tv);
        teamFoundLl = view.findViewById(R.id.team_found_ll);
        startTeamTv = view.findViewById(R.id.start_team_tv);
    }

    @Override
    public void initEvent() {
        startTeamTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SPCollageDetailActivity.class);
                // A new team is keyed by the good's team id, while the rows in showTeams send a
                // founder's found_id instead.
                intent.putExtra("team_id", activity.getFightGroupsGood().getTeamId());
                startActivity(intent);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        SPFightGroupsGood fightGroupsGood = activity.getFightGroupsGood();
        showImages(activity.getImgUrls());
        nameTv.setText(fightGroupsGood.getGoodsName());
        neederTv.setText(fightGroupsGood.getNeeder() + "人团");
        shopPriceTv.setText("单买价 ¥" + fightGroupsGood.getShopPrice());
        String teamPrice = fightGroupsGood.getTeamPrice();
        // Hidden first, so it shows only when a selected spec resolves to a price entry below.
        specTv.setVisibility(View.GONE);
        if (!activity.getSelectSpecMap().isEmpty()) {
            // The key is built from the chosen spec values, and the lookup allows for a null spec
            // price map.
            String key = SPShopUtils.getPriceModelKey(activity.getSelectSpecMap().values());
            SPSpecPriceModel specPriceModel = activity.getSpecPriceMap() == null ? null : activity.getSpecPriceMap().get(key);
            if (specPriceModel != null) {
                specTv.setText("已选: " + specPriceModel.getSpecName());
                specTv.setVisibility(View.VISIBLE);
                // Replaces the good's team price with the group price of the chosen spec.
                teamPrice = SPShopUtils.getGroupPrice(key, activity.getSpecPriceMap());
            }
        }
        // An empty price means the good or spec takes no part in the deal, so the fallback text is
        // shown without the "¥".
        teamPriceTv.setText(teamPrice.isEmpty() ? "未参与活动" : "¥" + teamPrice);
        showTeams(fightGroupsGood.getTeamFounds());
    }

    private void showImages(final List<String> images) {
        imagesVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the list, one page per image URL.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is
                // enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(activity);
                // The relative path is expanded to a full URL; the placeholder shows until the
                // image loads.
                Glide.with(activity).load(SPUtils.getTotalUrl(images.get(position)))
                        .placeholder(R.drawable.icon_product_null).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added.
                container.removeView((View) object);
            }
        });
    }

    /** One row per open team: its founder and the places left. */
    @SuppressLint("SetTextI18n")
    private void showTeams(List<SPTeamFounder> founders) {
        // Cleared first, so calling initData again does not stack duplicate rows.
        teamFoundLl.removeAllViews();
        boolean hasTeams = founders != null && !founders.isEmpty();
        // A null list and an empty list both hide the title and leave no rows.
        teamTitleTv.setVisibility(hasTeams ? View.VISIBLE : View.GONE);
        if (!hasTeams) {
            return;
        }
        for (final SPTeamFounder founder : founders) {
            // The row takes teamFoundLl's layout params but is attached only by addView below.
            // Places left are needer minus join; for example, needer 5 and join 2 show 3.
            View row = LayoutInflater.from(activity).inflate(R.layout.group_found_item, teamFoundLl, false);
            ((TextView) row.findViewById(R.id.found_nickname_tv)).setText(founder.getNickname() + "的团");
            ((TextView) row.findViewById(R.id.found_need_tv)).setText("还差" + (founder.getNeeder() - founder.getJoin()) + "人成团");
            // Each listener captures its own final founder, so each row opens its own team.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SPCollageDetailActivity.class);
                    intent.putExtra("found_id", founder.getFoundId());
                    startActivity(intent);
                }
            });
            teamFoundLl.addView(row);
        }
    }
}
