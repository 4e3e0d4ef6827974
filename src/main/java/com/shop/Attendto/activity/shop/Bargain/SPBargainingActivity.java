/*
 * Loads one bargain by the id read from the intent and fills the screen from the SPBarGain answer:
 * images, prices, stock, the cut amount as a percentage bar, a status label, a countdown and the
 * helpers' list. initSubViews reads the id, initData requests the detail with a loading toast, and
 * showBargain draws it. onViewClicked shows the rules, cuts the bargain once more and reloads it,
 * or sends the starter to order confirmation with the bargain's goods, item and promotion ids.
 */
package com.shop.Attendto.activity.shop.Bargain;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPBaseActivity;
import com.shop.Attendto.activity.shop.SPConfirmNormalOrderActivity;
import com.shop.Attendto.common.SPMobileConstants;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.person.SPUser;
import com.shop.Attendto.model.shop.SPBarGain;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.CountdownView;
import com.shop.Attendto.widget.SPRoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One bargain (the "bargain_first_id" extra, an int): the good, its price now and before, who
 * started it, the time left, the amount cut with its progress and the helpers. Anyone may cut it
 * once; its starter buys it at the price now.
 */
public class SPBargainingActivity extends SPBaseActivity {

    @BindView(R.id.rule_tv)
    TextView ruleTv;
    @BindView(R.id.bargaining_desc_tv)
    TextView bargainingDescTv;
    @BindView(R.id.shop_img_iv)
    ImageView shopImgIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.current_price_tv)
    TextView currentPriceTv;
    @BindView(R.id.original_price)
    TextView originalPrice;
    @BindView(R.id.user_head_img)
    SPRoundImageView userHeadImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.flash_countdown_view)
    CountdownView flashCountdownView;
    @BindView(R.id.time_ll)
    LinearLayout timeLl;
    @BindView(R.id.cut_money_tv)
    TextView cutMoneyTv;
    @BindView(R.id.shop_bar)
    ProgressBar shopBar;
    @BindView(R.id.buy_now_tv)
    TextView buyNowTv;
    @BindView(R.id.help_chop_tv)
    TextView helpChopTv;
    @BindView(R.id.bargaining_tv)
    TextView bargainingTv;
    @BindView(R.id.bargaining_ral)
    RelativeLayout bargainingRal;
    @BindView(R.id.bargain_list)
    ListView bargainList;
    @BindView(R.id.good_num_tv)
    TextView goodNumTv;
    @BindView(R.id.progress_iv)
    ImageView progressIv;

    /**
     * Defaults to 0 when the extra is missing; it is used both for the detail request and for the
     * help request.
     */
    private int bargainFirstId;
    /**
     * Null until the first detail answer arrives, which is why the buy branch checks it.
     */
    private SPBarGain bargain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "砍价");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargaining);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        bargainFirstId = getIntent().getIntExtra("bargain_first_id", 0);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The success and failure handlers below both hide the loading toast again, so each
        // request path closes it.
        showLoadingSmallToast();
        SPShopRequest.getBargainDetail(bargainFirstId, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                hideLoadingSmallToast();
                bargain = (SPBarGain) response;
                showBargain();
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    private void showBargain() {
        // promotion.getEndPrice() serves as the floor price, which the description text calls the
        // lowest price.
        SPBarGain promotion = bargain.getPromotionBargains();
        Glide.with(this).load(SPUtils.getTotalUrl(bargain.getOriginalImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(shopImgIv);
        Glide.with(this).load(SPUtils.getTotalUrl(bargain.getHeadPic())).asBitmap().fitCenter()
                .placeholder(R.drawable.person_default_head).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userHeadImg);
        shopNameTv.setText(bargain.getGoodsName());
        currentPriceTv.setText("¥" + bargain.getEndPrice());
        originalPrice.setText("原价¥" + bargain.getGoodsPrice());
        userNameTv.setText(bargain.getNickname());
        goodNumTv.setText("剩余" + bargain.getRemainNum() + "件");
        cutMoneyTv.setText("已砍¥" + bargain.getCutMoney());
        // The progress is the share of what can be cut, from the good's price down to the floor.
        BigDecimal room = new BigDecimal(bargain.getGoodsPrice()).subtract(new BigDecimal(promotion.getEndPrice()));
        // For example, a price of 100, a floor of 60 and a cut of 13 give 1300 / 40 = 32.5, which
        // ROUND_DOWN truncates to 32. A room of zero, where price equals floor, shows a full bar
        // instead of dividing by zero.
        shopBar.setMax(100);
        shopBar.setProgress(room.signum() == 0 ? 100
                : new BigDecimal(bargain.getCutMoney()).multiply(new BigDecimal(100)).divide(room, 0, BigDecimal.ROUND_DOWN).intValue());
        String status = bargain.getStatus();
        String[] words = {"砍价中", "已砍至最低价", "已支付", "未支付", "砍价失败"};
        // status is a digit used as an index into words, "0" through "4": in progress, cut to the
        // floor, paid, unpaid, failed.
        bargainingTv.setText(words[Integer.parseInt(status)]);
        // While the bargain is in progress, the text gives the gap from the current price to the
        // floor, so a price of 90 and a floor of 60 give 还差¥30. Otherwise the text repeats the
        // status word.
        bargainingDescTv.setText("0".equals(status) ? "还差¥" + new BigDecimal(bargain.getEndPrice())
                .subtract(new BigDecimal(promotion.getEndPrice())) + "砍到最低价¥" + promotion.getEndPrice() : words[Integer.parseInt(status)]);
        timeLl.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        // The countdown uses the end time minus the server time, not the device clock, times 1000:
        // an end of 1000 and a server time of 940 start it at 60000.
        flashCountdownView.start((bargain.getEndTime() - bargain.getServerTime()) * 1000);
        helpChopTv.setVisibility("0".equals(status) ? View.VISIBLE : View.GONE);
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // Compares the logged-in user's id with the bargain's starter; with no login the user is
        // never the starter.
        boolean mine = user != null && user.getUserID().equals(bargain.getUserId());
        // Buying is offered only to the starter, and only while the bargain is in progress or at
        // the floor price.
        buyNowTv.setVisibility(mine && ("0".equals(status) || "1".equals(status)) ? View.VISIBLE : View.GONE);
        List<String> helpers = new ArrayList<>();
        for (SPBarGain helper : bargain.getHelpList()) {
            helpers.add(helper.getNickname() + " 砍掉了¥" + helper.getCutMoney());
        }
        bargainList.setAdapter(new ArrayAdapter<>(this, R.layout.bargain_help_item, helpers));
    }

    /**
     * Acts on the view's id: the rules text, the help button or the buy button; any other id does
     * nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rule_tv:
                new AlertDialog.Builder(this).setTitle("砍价规则").setMessage(R.string.bargain_rule)
                        .setPositiveButton("知道了", null).show();
                break;
            case R.id.help_chop_tv:
                SPShopRequest.helpBargain(bargainFirstId, new SPSuccessListener() {
                    @Override
                    public void onResponse(String msg, Object response) {
                        showToast("砍掉了¥" + response);
                        // Reloads the whole detail so that the price, the bar and the helper list
                        // include this cut.
                        initData();
                    }
                }, new SPFailureListener(this) {
                    @Override
                    public void onResponse(String msg, int errorCode) {
                        showFailedToast(msg);
                    }
                });
                break;
            case R.id.buy_now_tv:
                // bargain is null until the detail loads, so a tap before then does nothing.
                if (bargain == null) {
                    return;
                }
                Intent intent = new Intent(this, SPConfirmNormalOrderActivity.class);
                intent.putExtra("goodsID", bargain.getGoodsId());
                intent.putExtra("itemID", bargain.getItemId());
                // Always one piece, tagged with the bargain promotion type and with the bargain's
                // id as the promotion id.
                intent.putExtra("goodsNum", 1);
                intent.putExtra("prom_type", SPMobileConstants.PROM_BARGAIN);
                intent.putExtra("prom_id", bargain.getId());
                startActivity(intent);
                break;
        }
    }
}
