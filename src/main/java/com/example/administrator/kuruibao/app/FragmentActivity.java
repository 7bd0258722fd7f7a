/*
 * Works like FatherActivity but for fragments. The layout is inflated and stored in view before
 * the three hooks run, so subclasses find their widgets through view.
 */
package com.example.administrator.kuruibao.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base tab page: inflates getLayoutId() into view, then initValues, initView and doOperate.
 */
public abstract class FragmentActivity extends Fragment {

    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        initValues();
        initView();
        doOperate();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initValues();

    protected abstract void initView();

    protected abstract void doOperate();
}
