/*
 * Shows a screen of restore options from layout wifi_restore. The back row closes the activity.
 * The SD-card formatting row and the factory-reset row each open a confirmation dialog, built with
 * CustomDialog.Builder, that shows its own message. The activity handles clicks on all three
 * option rows in onClick, where the version row has no action.
 */
package com.example.administrator.kuruibao.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.utils.CustomDialog;

public class WifiRestore extends Activity implements View.OnClickListener {
    private RelativeLayout backButton;  // 返回按钮
    private RelativeLayout restoreFormatting;  // SD卡格式化
    private RelativeLayout restoreHf;   // 恢复出厂设置
    private RelativeLayout restoreBanB; // 版本
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_restore);
        restoreFormatting = (RelativeLayout) findViewById(R.id.restore_formatting);
        restoreHf = (RelativeLayout) findViewById(R.id.restore_hf);
        restoreBanB = (RelativeLayout) findViewById(R.id.restore_banb);
        backButton = (RelativeLayout) findViewById(R.id.fdj_rl_fh);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The activity is the shared listener for the three option rows, and onClick tells them
        // apart by view id.
        restoreFormatting.setOnClickListener(this);
        restoreHf.setOnClickListener(this);
        restoreBanB.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restore_formatting:   // SD卡格式化
                showDialog("确定要格式化SD卡吗？");
                break;
            case R.id.restore_hf:   // 恢复出厂设置
                showDialog("是否恢复出厂设置，重启生效");
                break;
            case R.id.restore_banb: // 版本
                // The version row has a click listener, but this branch does nothing.
                break;
        }
    }
    /**
     * Builds one dialog with the 提示 title, the given message and a single 确定 button; pressing that
     * button only dismisses the dialog.
     */
    private void showDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
