/*
 * Binds one list of messages to a RecyclerView using one of three row layouts, chosen by the type
 * passed to the constructor: 0 gives notice rows, 1 gives promotion rows with an image and a
 * start/finish label, and any other value gives order-shipping rows with an image and order text.
 * updateData replaces the list and redraws. onBindViewHolder fills the row and sets a click
 * handler. That handler first reports an unread message (isSee "0") to the MessageReadListener,
 * then opens a screen chosen from the message's fields. All rows in one adapter share a layout,
 * because the choice rests on the type field, not on the viewType argument.
 */
package com.shop.Attendto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.activity.common.SPCommonWebActivity;
import com.shop.Attendto.activity.person.order.SPGroupOrderDetailActivity;
import com.shop.Attendto.activity.person.order.SPNormalOrderDetailActivity;
import com.shop.Attendto.activity.person.order.SPVirtualOrderDetailActivity;
import com.shop.Attendto.activity.person.user.SPCouponListActivity;
import com.shop.Attendto.activity.person.user.SPMessageDetailActivity;
import com.shop.Attendto.activity.person.user.SPMessageListActivity;
import com.shop.Attendto.activity.shop.SPFightGroupsActivity;
import com.shop.Attendto.activity.shop.SPFlashSaleActivity;
import com.shop.Attendto.activity.shop.SPGoodsPromoteActivity;
import com.shop.Attendto.activity.shop.SPGroupListActivity;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.activity.shop.SPProductDetailActivity;
import com.shop.Attendto.model.SPMessageList;
import com.shop.Attendto.utils.SPUtils;
import com.melvomex.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The context both inflates rows and starts activities; the toast branches cast it to
 * SPMessageListActivity, so it must be that activity whenever those branches run.
 */
public class SPMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Null until updateData is first called; getItemCount treats null as zero rows, so no bind
     * happens before data arrives.
     */
    private List<SPMessageList> messageLists;
    /**
     * May be null; taps then skip the read report but still navigate.
     */
    private MessageReadListener mListener;
    /**
     * Fixed for the adapter's life: 0 is notice, 1 is promotion, anything else is shipping. It
     * selects both the holder class built in onCreateViewHolder and the cast in onBindViewHolder,
     * so the two branches must stay in step.
     */
    private int type;

    /**
     * Lets the hosting screen learn that an unread message was tapped; the adapter never changes
     * isSee itself, so the unread marker stays until the caller supplies updated data.
     */
    public interface MessageReadListener {
        void messageForRead(SPMessageList messageList);
    }

    public SPMessageListAdapter(Context context, MessageReadListener listener, int type) {
        mContext = context;
        mListener = listener;
        this.type = type;
    }

    /**
     * A null argument becomes an empty list, so later binds never see null; a non-null list is
     * kept by reference, not copied.
     */
    public void updateData(List<SPMessageList> messageLists) {
        if (messageLists == null) {
            this.messageLists = new ArrayList<>();
        } else {
            this.messageLists = messageLists;
        }
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored; every row gets the layout of the adapter-wide type, e.g. type 2
     * inflates the shipping layout for every position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 0) {
            //通知消息
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_notice_list_item, parent, false);
            return new NoticeViewHolder(view);
        } else if (type == 1) {
            //活动消息
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_activity_list_item, parent, false);
            return new ActivityViewHolder(view);
        } else {
            //物流消息
            View view = LayoutInflater.from(mContext).inflate(R.layout.message_logistics_list_item, parent, false);
            return new LogisticsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // An empty field empties its view, so a recycled row keeps no text of an earlier message.
        final SPMessageList messageList = messageLists.get(position);
        // Must branch on the same type as onCreateViewHolder, since the holder is cast to the
        // class created there.
        if (type == 0) {
            //通知消息
            NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
            //设置通知消息
            if (!SPStringUtils.isEmpty(messageList.getSendTimeText())) {
                holder.messageTime.setText(messageList.getSendTimeText());
            } else {
                holder.messageTime.setText("");
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageTitle())) {
                holder.messageTitle.setText(messageList.getMessageTitle());
            } else {
                holder.messageTitle.setText("");
            }
            // Any isSee other than "1" shows the unread marker, while the click only reports "0",
            // so other values show the marker without being reported.
            if (messageList.getIsSee().equals("1")) {
                holder.messageSeeImg.setVisibility(View.GONE);
            } else {
                holder.messageSeeImg.setVisibility(View.VISIBLE);
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageContent())) {
                holder.messageContent.setText(messageList.getMessageContent());
            } else {
                holder.messageContent.setText("");
            }
            // Each bind installs a fresh listener on the recycled row; the final messageList lets
            // the closure act on this position's message.
            holder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (messageList.getIsSee().equals("0")) {
                            mListener.messageForRead(messageList);
                        }
                    }
                    // intent stays null for "1" and "5", which only toast, for "3", and for any
                    // type outside "0" to "6"; the null check below then starts nothing.
                    Intent intent = null;
                    // The message type string picks the target, e.g. "0" opens the message detail
                    // keyed by rec_id, while "2" and "4" both open the coupon list.
                    switch (messageList.getType()) {
                        case "0"://系统消息
                            intent = new Intent(mContext, SPMessageDetailActivity.class);
                            intent.putExtra("rec_id", messageList.getRecId());
                            break;
                        case "1"://降价消息
                            ((SPMessageListActivity) mContext).showToast("暂无降价");
                            break;
                        case "2"://优惠券消息
                            intent = new Intent(mContext, SPCouponListActivity.class);
                            break;
                        case "3"://任务消息

                            break;
                        case "4"://优惠券消息
                            intent = new Intent(mContext, SPCouponListActivity.class);
                            break;
                        case "5"://预售
                            ((SPMessageListActivity) mContext).showToast("暂无预售");
                            break;
                        case "6"://资金消息
                            // Fund messages open in the shared web screen, with a title read from
                            // resources and a fixed server address as web_url.
                            intent = new Intent(mContext, SPCommonWebActivity.class);
                            intent.putExtra("web_title", mContext.getResources().getString(R.string.capital_withdraw_history));
                            intent.putExtra("web_url", "https://shop.example/index.php?m=Api&c=User&a=withdrawals_list");
                            break;
                    }
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (type == 1) {
            //活动消息
            ActivityViewHolder holder = (ActivityViewHolder) viewHolder;
            if (!SPStringUtils.isEmpty(messageList.getSendTimeText())) {
                holder.messageTime.setText(messageList.getSendTimeText());
            } else {
                holder.messageTime.setText("");
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageTitle())) {
                holder.messageTitle.setText(messageList.getMessageTitle());
            } else {
                holder.messageTitle.setText("");
            }
            if (messageList.getIsSee().equals("1")) {
                holder.messageSeeImg.setVisibility(View.GONE);
            } else {
                holder.messageSeeImg.setVisibility(View.VISIBLE);
            }
            // getTotalUrl turns the stored image path into a full address; the placeholder shows
            // while loading, and DiskCacheStrategy.SOURCE caches the downloaded original.
            Glide.with(mContext).load(SPUtils.getTotalUrl(messageList.getImgUri())).asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.messageImg);
            // Not-started takes precedence over finished: isStart "0" shows the not-started label
            // even when isFinish is "1", and only a started, unfinished promotion hides the label.
            if (messageList.getIsStart().equals("0")) {
                holder.messageFinishTv.setText("活动未开始");
                holder.messageFinishTv.setVisibility(View.VISIBLE);
            } else if (messageList.getIsFinish().equals("1")) {
                holder.messageFinishTv.setText("活动已结束");
                holder.messageFinishTv.setVisibility(View.VISIBLE);
            } else {
                holder.messageFinishTv.setVisibility(View.GONE);
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageContent())) {
                holder.messageContent.setText(messageList.getMessageContent());
            } else {
                holder.messageContent.setText("");
            }
            holder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (messageList.getIsSee().equals("0")) {
                            mListener.messageForRead(messageList);
                        }
                    }
                    // Follows the same precedence as the label: a not-started promotion toasts its
                    // start time, a finished one toasts that it has ended, and neither opens a
                    // screen.
                    if (messageList.getIsStart().equals("0")) {
                        ((SPMessageListActivity) mContext).showToast("活动开始时间：" + messageList.getStartTime());
                    } else {
                        if (messageList.getIsFinish().equals("1")) {
                            ((SPMessageListActivity) mContext).showToast("活动已结束");
                        } else {
                            Intent intent = null;
                            // promType picks the target. For "1", "2", "3" and "6", a goods id of
                            // "0" opens that promotion's list screen instead of one product, e.g.
                            // promType "2" with goodsId "0" opens the group-buy list.
                            switch (messageList.getPromType()) {
                                case "1"://抢购
                                    if (messageList.getGoodsId().equals("0")) {
                                        intent = new Intent(mContext, SPFlashSaleActivity.class);
                                    } else {
                                        intent = new Intent(mContext, SPProductDetailActivity.class);
                                        intent.putExtra("goodsID", messageList.getGoodsId());
                                        intent.putExtra("itemID", messageList.getItemId());
                                    }
                                    break;
                                case "2"://团购
                                    if (messageList.getGoodsId().equals("0")) {
                                        intent = new Intent(mContext, SPGroupListActivity.class);
                                    } else {
                                        intent = new Intent(mContext, SPProductDetailActivity.class);
                                        intent.putExtra("goodsID", messageList.getGoodsId());
                                        intent.putExtra("itemID", messageList.getItemId());
                                    }
                                    break;
                                case "3"://优惠促销商品
                                    if (messageList.getGoodsId().equals("0")) {
                                        intent = new Intent(mContext, SPGoodsPromoteActivity.class);
                                    } else {
                                        intent = new Intent(mContext, SPProductDetailActivity.class);
                                        intent.putExtra("goodsID", messageList.getGoodsId());
                                        intent.putExtra("itemID", messageList.getItemId());
                                    }
                                    break;
                                case "4"://预售商品
                                    intent = new Intent(mContext, SPProductDetailActivity.class);
                                    intent.putExtra("goodsID", messageList.getGoodsId());
                                    intent.putExtra("itemID", messageList.getItemId());
                                    break;
                                case "5"://预约商品
                                    intent = new Intent(mContext, SPProductDetailActivity.class);
                                    intent.putExtra("goodsID", messageList.getGoodsId());
                                    intent.putExtra("itemID", messageList.getItemId());
                                    break;
                                case "6"://拼团
                                    if (messageList.getGoodsId().equals("0")) {
                                        intent = new Intent(mContext, SPFightGroupsActivity.class);
                                    } else {
                                        // The group-product screen reads snake_case keys and takes
                                        // the promotion id as team_id, unlike the goodsID/itemID
                                        // keys of the product detail screen.
                                        intent = new Intent(mContext, SPGroupProductDetailActivity.class);
                                        intent.putExtra("team_id", messageList.getPromId());
                                        intent.putExtra("goods_id", messageList.getGoodsId());
                                        intent.putExtra("item_id", messageList.getItemId());
                                    }
                                    break;
                                case "7"://推荐商品
                                    // A goods id of "0" leaves intent null, so the tap only
                                    // reports the read.
                                    if (messageList.getGoodsId().equals("0")) {
                                        break;
                                    } else {
                                        // An empty goods id toasts and returns at once, so
                                        // startActivity below is skipped.
                                        if (SPStringUtils.isEmpty(messageList.getGoodsId())) {
                                            ((SPMessageListActivity) mContext).showToast("该商品已下架");
                                            return;
                                        }
                                        intent = new Intent(mContext, SPProductDetailActivity.class);
                                        intent.putExtra("goodsID", messageList.getGoodsId());
                                        intent.putExtra("itemID", messageList.getItemId());
                                    }
                                    break;
                                case "8"://猜你喜欢商品
                                    intent = new Intent(mContext, SPProductDetailActivity.class);
                                    intent.putExtra("goodsID", messageList.getGoodsId());
                                    intent.putExtra("itemID", messageList.getItemId());
                                    break;
                                case "9"://普通活动
                                    intent = new Intent(mContext, SPMessageDetailActivity.class);
                                    intent.putExtra("rec_id", messageList.getRecId());
                                    break;
                            }
                            // An unmatched promType leaves intent null and nothing is started.
                            if (intent != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            //物流消息
            LogisticsViewHolder holder = (LogisticsViewHolder) viewHolder;
            if (!SPStringUtils.isEmpty(messageList.getSendTimeText())) {
                holder.messageTime.setText(messageList.getSendTimeText());
            } else {
                holder.messageTime.setText("");
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageTitle())) {
                holder.messageTitle.setText(messageList.getMessageTitle());
            } else {
                holder.messageTitle.setText("");
            }
            if (messageList.getIsSee().equals("1")) {
                holder.messageSeeImg.setVisibility(View.GONE);
            } else {
                holder.messageSeeImg.setVisibility(View.VISIBLE);
            }
            if (!SPStringUtils.isEmpty(messageList.getMessageContent())) {
                holder.messageContent.setText(messageList.getMessageContent());
            } else {
                holder.messageContent.setText("");
            }
            // Uses the same image loading as promotion rows: the full address from getTotalUrl,
            // the product placeholder, and caching of the source image.
            Glide.with(mContext).load(SPUtils.getTotalUrl(messageList.getImgUri())).asBitmap().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.messageImg);
            // The order text is cleared when empty, so a recycled row never shows another order's
            // text.
            if (!SPStringUtils.isEmpty(messageList.getOrderText())) {
                holder.messageSn.setText(messageList.getOrderText());
            } else {
                holder.messageSn.setText("");
            }

            holder.messageDetailRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        if (messageList.getIsSee().equals("0")) {
                            mListener.messageForRead(messageList);
                        }
                    }
                    // Unlike the other two row kinds, every tap here opens an order screen: order
                    // type "5" opens the virtual order, "6" opens the group order, and any other
                    // value opens the normal order. All three take the id under orderId.
                    Intent intent;
                    if (messageList.getOrderType().equals("5")) {
                        intent = new Intent(mContext, SPVirtualOrderDetailActivity.class);
                    } else if (messageList.getOrderType().equals("6")) {
                        intent = new Intent(mContext, SPGroupOrderDetailActivity.class);
                    } else {
                        intent = new Intent(mContext, SPNormalOrderDetailActivity.class);
                    }
                    intent.putExtra("orderId", messageList.getOrderId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first updateData, while the list is still null.
        return messageLists == null ? 0 : messageLists.size();
    }

    /**
     * Views of a notice row, looked up once when the row is inflated and reused each time it is
     * recycled.
     */
    private class NoticeViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime, messageTitle, messageContent;
        ImageView messageSeeImg;
        RelativeLayout messageDetailRl;

        NoticeViewHolder(View itemView) {
            super(itemView);
            messageTime = itemView.findViewById(R.id.message_time);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageSeeImg = itemView.findViewById(R.id.message_see_img);
            messageContent = itemView.findViewById(R.id.message_content);
            messageDetailRl = itemView.findViewById(R.id.message_detail_rl);
        }
    }

    /**
     * Adds the promotion image and the start/finish label to the views a notice row has.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime, messageTitle, messageFinishTv, messageContent;
        ImageView messageSeeImg, messageImg;
        RelativeLayout messageDetailRl;

        ActivityViewHolder(View itemView) {
            super(itemView);
            messageTime = itemView.findViewById(R.id.message_time);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageSeeImg = itemView.findViewById(R.id.message_see_img);
            messageImg = itemView.findViewById(R.id.message_img);
            messageFinishTv = itemView.findViewById(R.id.message_finish_tv);
            messageContent = itemView.findViewById(R.id.message_content);
            messageDetailRl = itemView.findViewById(R.id.message_detail_rl);
        }
    }

    /**
     * Adds the order image and the order text view (message_sn) to the views a notice row has.
     */
    private class LogisticsViewHolder extends RecyclerView.ViewHolder {

        TextView messageTime, messageTitle, messageContent, messageSn;
        ImageView messageSeeImg, messageImg;
        RelativeLayout messageDetailRl;

        LogisticsViewHolder(View itemView) {
            super(itemView);
            messageTime = itemView.findViewById(R.id.message_time);
            messageTitle = itemView.findViewById(R.id.message_title);
            messageSeeImg = itemView.findViewById(R.id.message_see_img);
            messageContent = itemView.findViewById(R.id.message_content);
            messageSn = itemView.findViewById(R.id.message_sn);
            messageImg = itemView.findViewById(R.id.message_img);
            messageDetailRl = itemView.findViewById(R.id.message_detail_rl);
        }
    }
}
