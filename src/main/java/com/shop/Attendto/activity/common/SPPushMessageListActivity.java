/*
 * Lists pushes from SPPushMessageTableProvider with a SimpleCursorAdapter that starts with no
 * cursor. onResume queries the provider's whole table and swaps the new cursor in, and onDestroy
 * swaps in null to release the last one. Views come from ButterKnife after setContentView and
 * before init.
 */
package com.shop.Attendto.activity.common;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.Attendto.R;
import com.shop.Attendto.dao.SPPushMessageTableProvider;

/**
 * The push notifications received, newest first, as the push table keeps them.
 */
public class SPPushMessageListActivity extends SPBaseActivity {

    @BindView(R.id.push_message_lv)
    ListView pushMessageLv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, true, "推送消息");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Flag 0 registers no content observer, so rows added while the screen is open appear only
        // at the next onResume. The columns map in order: title, content and time to their three
        // views.
        adapter = new SimpleCursorAdapter(this, R.layout.push_message_item, null,
                new String[]{SPPushMessageTableProvider.TITLE, SPPushMessageTableProvider.CONTENT, SPPushMessageTableProvider.TIME},
                new int[]{R.id.push_title_tv, R.id.push_content_tv, R.id.push_time_tv}, 0);
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                if (view.getId() != R.id.push_time_tv) {
                    // Other views fall back to the adapter's plain text binding.
                    return false;
                }
                ((TextView) view).setText(DateFormat.format("yyyy-MM-dd HH:mm", cursor.getLong(columnIndex)));
                return true;
            }
        });
        pushMessageLv.setEmptyView(emptyTv);
        pushMessageLv.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /** Reads the table again each time the screen shows, so pushes received meanwhile appear. */
    @Override
    protected void onResume() {
        super.onResume();
        // changeCursor closes the cursor it replaces.
        adapter.changeCursor(getContentResolver().query(SPPushMessageTableProvider.CONTENT_URI, null, null, null, null));
    }

    @Override
    protected void onDestroy() {
        // Closes the last cursor before the screen goes.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
