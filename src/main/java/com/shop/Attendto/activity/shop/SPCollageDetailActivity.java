/*
 * Loads a group-buy team and its deal, then shows the good, the team price and size, the member
 * grid and the team's status. With a found id it first fetches the team and takes the deal's team
 * id from it; without one it starts from a blank SPTeamFounder and the "team_id" extra. loadDeal
 * then fetches the deal, prepares the spec maps and draws the screen. The join button stays
 * disabled until that draw and then opens GroupOrderDialog. The public fields and map getters
 * expose the deal, team and spec choice.
 */
package com.shop.Attendto.activity.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.melvomex.tpshop.utils.SPStringUtils;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.adapter.GroupTeamAdapter;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPFightGroupsGood;
import com.shop.Attendto.model.shop.SPProductSpec;
import com.shop.Attendto.model.shop.SPTeamFollow;
import com.shop.Attendto.model.shop.SPTeamFounder;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.GroupOrderDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团详情: the team of the "found_id" extra, its members and the places left; without it, a new
 * team of the deal of the "team_id" extra. Its button opens GroupOrderDialog, where the specs and
 * quantity are chosen and the group order made: joining the team, or starting one.
 */
public class SPCollageDetailActivity extends SPBaseActivity implements View.OnClickListener {

    /** The deal, with its good; GroupOrderDialog reads both. */
    public SPFightGroupsGood groupsGood;
    /** The team; a new one has no found id. */
    public SPTeamFounder founder;

    private ImageView goodsImg;
    private TextView goodsNameTv;
    private TextView teamPriceTv;
    private TextView teamStatusTv;
    private GridView teamGv;
    private TextView joinTv;

    // 选择的规格
    private final Map<String, String> selectSpecMap = new HashMap<>();
    // 规格价格字典
    private final Map<String, SPSpecPriceModel> specPriceMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "拼团详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_detail);
        super.init();
    }

    @Override
    public void initSubViews() {
        goodsImg = findViewById(R.id.goods_img);
        goodsNameTv = findViewById(R.id.goods_name_tv);
        teamPriceTv = findViewById(R.id.team_price_tv);
        teamStatusTv = findViewById(R.id.team_status_tv);
        teamGv = findViewById(R.id.team_gv);
        joinTv = findViewById(R.id.join_tv);
        // The button stays disabled until showTeam runs, so the order dialog cannot open before
        // the deal has loaded.
        joinTv.setEnabled(false);
    }

    @Override
    public void initEvent() {
        joinTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String foundId = getIntent().getStringExtra("found_id");
        // The loading toast stays up across both requests; it is hidden in loadDeal's answer or in
        // either failure handler.
        showLoadingSmallToast();
        if (SPStringUtils.isEmpty(foundId)) {
            // A blank founder stands for a team not yet started; showTeam tells a new team from an
            // existing one by its found id.
            founder = new SPTeamFounder();
            loadDeal(getIntent().getStringExtra("team_id"));
            return;
        }
        SPShopRequest.getTeamFound(foundId, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                founder = (SPTeamFounder) response;
                loadDeal(founder.getTeamId());
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void loadDeal(String teamId) {
        RequestParams params = new RequestParams();
        params.put("team_id", teamId);
        SPShopRequest.getGroupProductInfo(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                groupsGood = (SPFightGroupsGood) response;
                dealSpecs();
                showTeam();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /** Indexes the price models by key and chooses the first spec of each group. */
    private void dealSpecs() {
        // Both maps are cleared first so that entries from an earlier deal never mix with this
        // one.
        specPriceMap.clear();
        // A deal without price models leaves specPriceMap empty.
        if (groupsGood.getProduct().getSpecPriceModels() != null) {
            for (SPSpecPriceModel specPriceModel : groupsGood.getProduct().getSpecPriceModels()) {
                specPriceMap.put(specPriceModel.getKey(), specPriceModel);
            }
        }
        selectSpecMap.clear();
        for (Map.Entry<String, List<SPProductSpec>> group : groupsGood.getProduct().getSpecGroupMap().entrySet()) {
            // Each spec group must hold at least one spec; the first spec's id becomes the default
            // choice under the group's key.
            selectSpecMap.put(group.getKey(), group.getValue().get(0).getId());
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTeam() {
        Glide.with(this).load(SPUtils.getTotalUrl(groupsGood.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).into(goodsImg);
        goodsNameTv.setText(groupsGood.getGoodsName());
        teamPriceTv.setText("¥" + groupsGood.getTeamPrice() + "  " + groupsGood.getNeeder() + "人团");
        boolean newTeam = SPStringUtils.isEmpty(founder.getFoundId());
        // A new team's size comes from the deal, an existing team's from the team itself.
        int needer = newTeam ? groupsGood.getNeeder() : founder.getNeeder();
        // A team without a member list is drawn with an empty one.
        List<SPTeamFollow> members = founder.getTeamFollows() != null ? founder.getTeamFollows() : new ArrayList<SPTeamFollow>();
        teamGv.setAdapter(new GroupTeamAdapter(this, needer, members));
        if (newTeam) {
            teamStatusTv.setText("发起拼团，" + needer + "人成团");
            joinTv.setText("发起拼团");
        } else if (founder.getStatus() == 1) {
            // For example, a team of 3 with 1 joined shows 还差2人成团.
            teamStatusTv.setText("拼团中，还差" + (needer - founder.getJoin()) + "人成团");
            joinTv.setText("参与拼团");
        } else {
            // Status 2 reads as success; any status other than 1 or 2 reads as waiting for the
            // leader to pay.
            teamStatusTv.setText(founder.getStatus() == 2 ? "拼团成功" : "等待团长支付");
            joinTv.setText("参与拼团");
        }
        // Only a new team, or one still gathering with status 1, can be joined; any other status
        // leaves the button disabled.
        joinTv.setEnabled(newTeam || founder.getStatus() == 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.join_tv) {
            new GroupOrderDialog(this).show();
        }
    }

    /**
     * Returns the map itself, not a copy, so changes made through it alter this activity's spec
     * choice.
     */
    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }
}
