/*
 * Keeps past keywords as one string joined by line breaks, saved under SEARCH_KEYS. initData loads
 * it into searchKeys, which the key list adapter shows, then asks the server for hot keywords and
 * adds a button for each. Every way of searching, whether from the search view, a past keyword or
 * a hot keyword button, goes through search. It moves the keyword to the front, saves, and opens
 * the goods list. deleteClick and onButtonClick edit the same list and save it the same way.
 */
package com.shop.Attendto.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.activity.shop.SPProductListActivity;
import com.shop.Attendto.adapter.SPSearchKeyListAdapter;
import com.shop.Attendto.global.SPSaveData;
import com.shop.Attendto.http.base.SPFailureListener;
import com.shop.Attendto.http.base.SPSuccessListener;
import com.shop.Attendto.http.shop.SPShopRequest;
import com.shop.Attendto.widget.SPSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: the server's hot keywords as buttons, my past keywords (kept on the phone), each
 * deletable; a search opens the goods found.
 */
public class SPSearchCommonActivity extends SPBaseActivity implements SPSearchKeyListAdapter.DeleteOnclickListener {

    private static final String SEARCH_KEYS = "search_keys";

    @BindView(R.id.search_delete_btn)
    TextView deleteBtn;
    @BindView(R.id.search_key_layout)
    LinearLayout buttonGallery;
    @BindView(R.id.search_key_list)
    ListView searchKeyList;
    @BindView(R.id.search_view)
    SPSearchView searchView;

    private SPSearchKeyListAdapter keyAdapter;
    /**
     * Newest first. search and the deletions change it, and saveKeys writes it back whole.
     */
    private List<String> searchKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "搜索");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        keyAdapter = new SPSearchKeyListAdapter(this, this, 1);
        searchKeyList.setAdapter(keyAdapter);
    }

    @Override
    public void initEvent() {
        searchView.setOnSearchListener(new SPSearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }
        });
        searchKeyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match searchKeys, the list the adapter was last given.
                search(searchKeys.get(position));
            }
        });
    }

    @Override
    public void initData() {
        String saved = SPSaveData.getString(this, SEARCH_KEYS);
        // No saved text gives an empty list. Otherwise the split lines are copied into an
        // ArrayList, because the list from Arrays.asList has a fixed size and search's remove and
        // add would throw.
        searchKeys = TextUtils.isEmpty(saved) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
        keyAdapter.setData(searchKeys);
        SPShopRequest.getHotKeywords(new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The response is taken as a list of strings. On failure no buttons are added and
                // msg shows as a toast.
                for (final String keyword : (List<String>) response) {
                    TextView keyTv = (TextView) getLayoutInflater().inflate(R.layout.search_hot_key_item, buttonGallery, false);
                    keyTv.setText(keyword);
                    keyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            search(keyword);
                        }
                    });
                    buttonGallery.addView(keyTv);
                }
            }
        }, new SPFailureListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    /** Keeps the keyword first in my past keywords and opens the goods found. */
    private void search(String keyword) {
        // Removing the first equal entry before adding at the front keeps one copy: with a, b, c,
        // searching b gives b, a, c.
        searchKeys.remove(keyword);
        searchKeys.add(0, keyword);
        // Saved first, so the new order is stored before the goods list opens.
        saveKeys();
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    private void saveKeys() {
        // An empty list saves an empty string, which initData reads back as no keywords.
        SPSaveData.putValue(this, SEARCH_KEYS, TextUtils.join("\n", searchKeys));
        keyAdapter.setData(searchKeys);
    }

    @Override
    public void deleteClick(int position) {
        // Removes by row index, not by value.
        searchKeys.remove(position);
        saveKeys();
    }

    /** search_delete_btn clears my past keywords. */
    public void onButtonClick(View view) {
        searchKeys.clear();
        saveKeys();
    }
}
