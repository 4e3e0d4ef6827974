/*
 * Shows the good's description as a web page. initSubView sets up the WebView, then initData
 * builds the page address from the goods id of the host SPGroupProductDetailActivity's product and
 * loads it.
 */
package com.shop.Attendto.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPGroupProductDetailActivity;

/**
 * The deal's details page: the good's description, a web page of the shop.
 */
public class SPGroupProductDetailWebFragment extends SPBaseFragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_product_web, container, false);
        super.init(view);
        return view;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initSubView(View view) {
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The cast ties this fragment to SPGroupProductDetailActivity, and the goods id is
        // appended to the query string unchanged.
        String goodsId = ((SPGroupProductDetailActivity) getActivity()).getProduct().getGoodsId();
        webView.loadUrl("https://www.shop.example/index.php?m=api&c=Goods&a=goodsContent&id=" + goodsId);
    }
}
