/*
 * Fills a comment page inside SPGroupProductDetailActivity, casting its host to that type and
 * reading two things from it. One is the comment counts it already holds, shown as a single
 * summary line. The other is the product, whose goods id names the comments to fetch. Only page 1
 * of the comments is requested, and showComments then rebuilds the comment rows from the answer
 * and shows or hides the empty view.
 */
package com.shop.Attendto.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;
import com.shop.Attendto.entity.SPCommentTitleModel;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.model.shop.SPGoodsComment;

import java.util.List;

/**
 * The deal's comments page: how many comments of each kind the good has, and the latest ones.
 */
public class SPGroupProductCommentListFragment extends SPBaseFragment {

    private TextView countTv;
    private LinearLayout commentLl;
    private View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_product_comment, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        countTv = view.findViewById(R.id.comment_count_tv);
        commentLl = view.findViewById(R.id.comment_ll);
        emptyView = view.findViewById(R.id.empty_layout);
    }

    @Override
    public void initEvent() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The cast means this fragment works only inside SPGroupProductDetailActivity; any other
        // host throws ClassCastException.
        SPGroupProductDetailActivity activity = (SPGroupProductDetailActivity) getActivity();
        SPCommentTitleModel counts = activity.getCommentTitleModel();
        // Without counts, the summary keeps whatever text the layout had.
        if (counts != null) {
            // For counts of 10, 7, 2 and 1 this shows 全部(10) 好评(7) 中评(2) 差评(1).
            countTv.setText("全部(" + counts.getTotalSum() + ") 好评(" + counts.getHighSum() + ") 中评("
                    + counts.getCenterSum() + ") 差评(" + counts.getLowSum() + ")");
        }
        // Page 1 only; no later pages are loaded here.
        SPShopRequest.getGoodsCommentList(activity.getProduct().getGoodsId(), 1, new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                showComments((List<SPGoodsComment>) response);
            }
        }, new SPFailureListener() {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    private void showComments(List<SPGoodsComment> comments) {
        // Cleared first, so a second call replaces the rows rather than adding to them.
        commentLl.removeAllViews();
        // Set before the check below, so the empty view follows the answer even when the rows
        // cannot be built.
        emptyView.setVisibility(comments == null || comments.isEmpty() ? View.VISIBLE : View.GONE);
        // A null answer, or a fragment no longer attached to its activity, stops here, since the
        // rows need the activity to inflate.
        if (comments == null || getActivity() == null) {
            return;
        }
        for (SPGoodsComment comment : comments) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.goods_comment_item, commentLl, false);
            ((TextView) row.findViewById(R.id.comment_nickname_tv)).setText(comment.getNickname());
            ((TextView) row.findViewById(R.id.comment_rank_tv)).setText(stars(comment.getGoodsRank()));
            ((TextView) row.findViewById(R.id.comment_content_tv)).setText(comment.getContent());
            commentLl.addView(row);
        }
    }

    /**
     * Builds five stars, filled up to the rank: rank 3 gives ★★★☆☆, rank 0 or below gives five
     * hollow stars, and rank 5 or above gives five filled ones.
     */
    private static String stars(int rank) {
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            stars.append(i <= rank ? '★' : '☆');
        }
        return stars.toString();
    }
}
