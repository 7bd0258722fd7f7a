/*
 * Subclasses supply a layout id and three set-up hooks. The layout is set before any hook runs, so
 * initView can find its views, and doOperate runs after the other two hooks. One progress dialog
 * is shared by showWaitDialog and dismissWaitDialog.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.example.administrator.kuruibao.R;

/**
 * Base screen: sets the layout, then initValues, initView and doOperate in that order.
 */
public abstract class FatherActivity extends Activity {

    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initValues();
        initView();
        doOperate();
    }

    protected abstract int getLayoutId();

    protected abstract void initValues();

    protected abstract void initView();

    protected abstract void doOperate();

    protected void showWaitDialog() {
        // The dialog is made on the first call only and reused afterwards.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(getString(R.string.wait_moment));
        }
        waitDialog.show();
    }

    protected void dismissWaitDialog() {
        // Does nothing if the dialog was never made or is already hidden, so it can be called
        // after any request outcome.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
