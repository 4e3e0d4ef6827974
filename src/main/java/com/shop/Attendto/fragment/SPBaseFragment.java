package com.shop.Attendto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.shop.Attendto.activity.common.SPBaseActivity;

/**
 * The base of every fragment: the three init hooks, and the host screen's toast and loading
 * helpers.
 */
public abstract class SPBaseFragment extends Fragment {

    /** Runs the hooks in order, on the view onCreateView made: views, then events, then data. */
    public void init(View view) {
        // Order matters: the event and data hooks use the views that initSubView looks up.
        initSubView(view);
        initEvent();
        initData();
    }

    public abstract void initSubView(View view);

    public abstract void initEvent();

    public abstract void initData();

    /**
     * Each subclass must provide this; nothing here calls it.
     */
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    public void showLoadingSmallToast() {
        // These helpers do nothing when the fragment is detached or hosted by any other kind of
        // activity.
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showLoadingSmallToast();
        }
    }

    public void hideLoadingSmallToast() {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).hideLoadingSmallToast();
        }
    }

    public void showFailedToast(String msg) {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showFailedToast(msg);
        }
    }
}
