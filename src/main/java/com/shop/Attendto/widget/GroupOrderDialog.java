/*
 * Builds a bottom-sheet spec picker for a group-buy product from the product, spec groups,
 * selected-spec map and spec price table of the hosting SPCollageDetailActivity. A tag click
 * records the chosen option. refreshPrice then recomputes image, price and stock from the selected
 * specs, and a broadcast announces the new selection. The quantity field is kept between 1 and the
 * current stock and is saved under "cart_count", so the next refresh starts from it. Confirm
 * either sends an add-order request and opens the order-confirmation screen with the returned
 * order number, or sends a logged-out user to login.
 */
package com.shop.Attendto.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPCollageDetailActivity;
import com.shop.Attendto.activity.shop.SPConfirmGroupOrderActivity;
import com.shop.Attendto.adapter.SPProductSpecListAdapter;
import com.shop.Attendto.entity.SerializableMap;
import com.shop.Attendto.global.SPMobileApplication;
import com.shop.Attendto.global.SPSaveData;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.SPSpecPriceModel;
import com.shop.Attendto.model.shop.SPProductSpec;
import com.shop.Attendto.utils.SPShopUtils;
import com.shop.Attendto.utils.SPUtils;
import com.shop.Attendto.widget.tagview.Tag;
import com.shop.Attendto.widget.tagview.TagListView;
import com.shop.Attendto.widget.tagview.TagView;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The class is its own tag and click listener; its content lives in the inner dialog that show()
 * opens.
 */
public class GroupOrderDialog extends Dialog implements TagListView.OnTagClickListener, View.OnClickListener {
    private SPCollageDetailActivity activity;
    private Map<String, SPSpecPriceModel> specPriceMap;

    private TextView nameTv;
    private TextView priceTv;
    private TextView storeCountTv;

    private EditText cartCountEt;
    private TextView confirmTv;

    /**
     * Styled dialog that receives the content view and is the one displayed; this Dialog's own
     * window gets no content.
     */
    private Dialog dialog;
    private Map<String, String> selectSpecMap;

    private ImageView picImg;
    /**
     * Stock of the current selection, set by refreshPrice and used as the upper limit for the plus
     * button.
     */
    private int storeCount;

    public GroupOrderDialog(Context context) {
        super(context);
        // The cast requires the context to be an SPCollageDetailActivity; any other context throws
        // ClassCastException.
        activity = (SPCollageDetailActivity) context;
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.product_details_spec, null);
        View footerView = LayoutInflater.from(context).inflate(R.layout.product_spec_list_footer, null);
        Map<String, List<SPProductSpec>> productSpecGroupMap = activity.groupsGood.getProduct().getSpecGroupMap();
        selectSpecMap = activity.getSelectSpecMap();
        specPriceMap = activity.getSpecPriceMap();
        picImg = contentView.findViewById(R.id.product_pic_img);
        nameTv = contentView.findViewById(R.id.name_tv);
        priceTv = contentView.findViewById(R.id.price_tv);
        ListView specList = contentView.findViewById(R.id.product_spec_list);
        confirmTv = contentView.findViewById(R.id.confirm_tv);
        storeCountTv = footerView.findViewById(R.id.product_spec_store_count_tv);
        confirmTv.setOnClickListener(this);
        cartCountEt = footerView.findViewById(R.id.cart_count_et);
        footerView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        footerView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);
        // The footer carries the stock label and the quantity stepper, and it is added before
        // setAdapter, as ListView on older Android versions requires.
        specList.addFooterView(footerView);
        // The adapter gets the currently selected values, or null when the activity has no
        // selection map, so it can mark them.
        Collection<String> selectSpecs = null;
        if (selectSpecMap != null) {
            selectSpecs = selectSpecMap.values();
        }
        SPProductSpecListAdapter specAdapter = new SPProductSpecListAdapter(activity, this, selectSpecs);
        specList.setAdapter(specAdapter);
        specAdapter.setData(productSpecGroupMap);
        specAdapter.notifyDataSetChanged();
        // Must run after the footer views are found, since it writes to cartCountEt and
        // storeCountTv.
        refreshPrice();
        dialog.setContentView(contentView);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        // Pinned to the bottom at full width with wrapped height, so it appears as a sheet rising
        // from the screen edge.
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // The tag key names the spec group and the value names the option, so picking another
        // option in the same group replaces the earlier one.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        refreshPrice();
        sendSpecChangeBroadCast();
    }

    private void sendSpecChangeBroadCast() {
        // Receivers of this action get the whole selection map, wrapped in a SerializableMap under
        // the "spec" extra.
        Intent specIntent = new Intent("group.order.spec_change");
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(selectSpecMap);
        specIntent.putExtra("spec", serializableMap);
        activity.sendBroadcast(specIntent);
    }

    @SuppressLint("SetTextI18n")
    private void refreshPrice() {
        // The quantity comes from the saved value (default 1), not from the field, so a typed but
        // unsaved number is reset here.
        int cartCount = loadSelectCount();
        cartCountEt.setText("" + cartCount);

        nameTv.setText(activity.groupsGood.getProduct().getGoodsName());
        // With no spec chosen, the deal's own group price, product image and product-level stock
        // are shown.
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            // The key built from all selected values picks the specPriceMap entry that supplies
            // price, image and stock here and the item id in buyNow.
            String priceModelKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            String teamPrice = SPShopUtils.getGroupPrice(priceModelKey, specPriceMap);
            String specImg = SPShopUtils.getSpecImg(priceModelKey, specPriceMap);
            // A spec without its own picture falls back to the product image.
            if (SPStringUtils.isEmpty(specImg)){
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(activity.groupsGood.getProduct().getGoodsImg()))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }else {
                Glide.with(activity)
                        .load(SPUtils.getTotalUrl(specImg))
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.drawable.icon_product_null)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(picImg);
            }
            storeCount = SPShopUtils.getShopStoreCount(priceModelKey, specPriceMap);
            String residue = "数量(剩余" + storeCount + "件)";
            SpannableString residueSpanStr = getResidueSpanString(residue);
            storeCountTv.setText(residueSpanStr);
            // With no group price for this combination, confirm is disabled, and the early return
            // skips the stock check below, so stock cannot re-enable it.
            if (SPStringUtils.isEmpty(teamPrice)) {
                priceTv.setText("未参与活动");
                confirmTv.setEnabled(false);
                return;
            }
            priceTv.setText("¥" + teamPrice);
        } else {
            Glide.with(activity)
                    .load(SPUtils.getTotalUrl(activity.groupsGood.getProduct().getGoodsImg()))
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.icon_product_null)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(picImg);
            storeCount = activity.groupsGood.getProduct().getStoreCount();
            priceTv.setText("¥" + activity.groupsGood.getTeamPrice());
            String residue = "数量(剩余" + storeCount + "件)";
            SpannableString residueSpanStr = getResidueSpanString(residue);
            storeCountTv.setText(residueSpanStr);
        }
        // Zero stock blocks buying: storeCount 0 disables confirm even when a price is shown.
        if (storeCount > 0) {
            confirmTv.setEnabled(true);
        } else {
            confirmTv.setEnabled(false);
        }
    }

    private SpannableString getResidueSpanString(String residue) {
        // Colouring starts at index 2, so for "数量(剩余5件)" the span covers "(剩余5件)", from the
        // bracket to the end.
        int startIndex = 2;
        int endIndex = residue.length();
        SpannableString residueSpanStr = new SpannableString(residue);
        residueSpanStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)),
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return residueSpanStr;
    }

    @Override
    public void onClick(View v) {
        // The field takes digits only; cleared, it counts as 0.
        int cartCount = SPStringUtils.isEmpty(cartCountEt.getText().toString().trim()) ? 0 : Integer.valueOf(cartCountEt.getText().toString().trim());
        // Confirm uses the field value as read; plus and minus step it, write it back and save it.
        switch (v.getId()) {
            case R.id.confirm_tv:
                if (SPMobileApplication.getInstance().isLogined()) {
                    buyNow(cartCount);
                } else {
                    activity.showToastUnLogin();
                    activity.toLoginPage("productDetail");
                }
                break;
            case R.id.cart_minus_btn:
                // The minus button never takes the quantity below 1; at 1 the click does nothing.
                if (cartCount <= 1) {
                    return;
                }
                cartCount--;
                cartCountEt.setText("" + cartCount);
                cacheCartCount(cartCount);
                break;
            case R.id.cart_plus_btn:
                // Plus stops at the stock of the current selection: with stock 3 and quantity 3 it
                // shows the low-stock toast instead.
                if (cartCount >= storeCount) {
                    activity.showToast(activity.getString(R.string.toast_low_stocks));
                    return;
                }
                cartCount++;
                cartCountEt.setText("" + cartCount);
                cacheCartCount(cartCount);
                break;
        }
    }

    private void buyNow(int count) {
        RequestParams params = new RequestParams();
        params.put("goods_id", activity.groupsGood.getProduct().getGoodsId());
        // Item id 0 is sent when no spec is selected.
        int itemId = 0;
        if (selectSpecMap != null && selectSpecMap.size() > 0) {
            String priceModelKey = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            itemId = SPShopUtils.getItemId(priceModelKey, specPriceMap);
        }
        params.put("item_id", itemId);
        params.put("goods_num", count);
        // found_id is sent only when the founder record has a non-empty id and status 1; otherwise
        // the order goes without it.
        if (!SPStringUtils.isEmpty(activity.founder.getFoundId()) && activity.founder.getStatus() == 1) {
            params.put("found_id", activity.founder.getFoundId());
        }
        SPShopRequest.addOrder(params, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The success response is cast to the order number string, and the sheet is
                // dismissed before the confirmation screen starts.
                String orderSn = (String) response;
                Intent intent = new Intent(activity, SPConfirmGroupOrderActivity.class);
                intent.putExtra("order_sn", orderSn);
                dialog.dismiss();
                activity.startActivity(intent);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                activity.showFailedToast(msg);
            }
        });
    }

    private void cacheCartCount(int count) {
        // Saved through SPSaveData so the quantity survives closing the dialog and is read back by
        // loadSelectCount.
        SPSaveData.putValue(activity, "cart_count", count);
    }

    private int loadSelectCount() {
        return SPSaveData.getInteger(activity, "cart_count", 1);
    }

    @Override
    public void show() {
        // Opens the inner styled dialog built in init, not this Dialog's own window.
        dialog.show();
    }
}
