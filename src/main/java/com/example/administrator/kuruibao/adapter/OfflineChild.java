/*
 * Builds and drives one row of an offline map list for a single AMap city or province. The row
 * shows the name, the size in megabytes and the download state, starts or pauses the download on
 * tap, and offers delete or update on long press. setOffLineCity stores the OfflineMapCity;
 * notifyViewDisplay writes state into it and sends a Message to handler, whose handleMessage picks
 * the display method for that state. Click and long press both read the same mMapCity, so
 * setOffLineCity must be called before either is used, and long press in particular requires it to
 * be set.
 */
package com.example.administrator.kuruibao.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.example.administrator.kuruibao.R;

public class OfflineChild implements View.OnClickListener,View.OnLongClickListener{
    private Context mContext;
    private TextView mOffLineCityName;
    private TextView mOffLineCitySize;
    private TextView mDownloadProgress;
    private ImageView mDownloadImage;
    Dialog dialog;
    private View mOffLineChildView;
    private OfflineMapManager amapManager;
    /**
     * The city shown in this row. It stays null until setOffLineCity receives a non-null city, and
     * onClick checks it before acting.
     */
    private OfflineMapCity mMapCity;
    private boolean mIsDownloading = false;

    /**
     * Makes startDownload call downloadByProvinceName instead of downloadByCityName; it is set
     * from outside through setProvince.
     */
    private boolean isProvince = false;

    public boolean isProvince() {
        return isProvince;
    }

    public void setProvince(boolean province) {
        isProvince = province;
    }

    public String getCityName(){
        return mMapCity!= null ? mMapCity.getCity(): null;
    }

    public View getOffLineChildView() {
        return mOffLineChildView;
    }

    /**
     * The view is inflated before the manager is stored, so the listeners wired in initView exist
     * from the start, while amapManager is only used later on a click or a dialog choice.
     */
    public OfflineChild(Context context, OfflineMapManager offlineMapManager){
        mContext = context;
        initView();
        this.amapManager = offlineMapManager;
    }
    /**
     * The row is inflated with no parent, and the row view itself is the target for both click and
     * long click.
     */
    private void initView(){
        mOffLineChildView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.offlinemap_child, null);
        mOffLineCityName = (TextView)mOffLineChildView.findViewById(R.id.name);
        mOffLineCitySize = (TextView)mOffLineChildView.findViewById(R.id.name_size);
        mDownloadImage = (ImageView) mOffLineChildView.findViewById(R.id
                .download_status_image);
        mDownloadProgress = (TextView)mOffLineChildView.findViewById(R.id.download_progress_status);
        mOffLineChildView.setOnClickListener(this);
        mOffLineChildView.setOnLongClickListener(this);
    }
    public void setOffLineCity(OfflineMapCity offLineCity){

        // A null city is ignored and leaves the previous city and its display in place.
        if (offLineCity!=null){
            mMapCity = offLineCity;
            mOffLineCityName.setText(offLineCity.getCity());
            // The size is converted from bytes to megabytes and truncated, not rounded, to two
            // decimals: 3,000,000 bytes gives 2.861..., times 100 is 286.1, cast to 286, divided
            // by 100.0 is 2.86, shown as "2.86M".
            double size = offLineCity.getSize();
            //保留两位小数，如果有需要自己改
            double i = (int) (size/1024/1024*100)/100.0;
            mOffLineCitySize.setText(String.valueOf(i)+ "M");
            //显示
            notifyViewDisplay(mMapCity.getState(),mMapCity.getcompleteCode(),mIsDownloading);
        }
    }
    /**
     * 下载过程中更新界面信息
     *
     */
    private void notifyViewDisplay(int status,int completeCode,boolean isDownloading) {
        // State and progress are written back into mMapCity so that later clicks and
        // displayPauseStatus read them. The display itself changes when handler processes the
        // message, not during this call.
        if (mMapCity !=null){
            mMapCity.setState(status);
            mMapCity.setCompleteCode(completeCode);
        }
        Message message = new Message();
        message.what = status;
        // completeCode is boxed into an Integer here and unboxed by the cast in handleMessage.
        message.obj = completeCode;
        handler.sendMessage(message);
    }
    /**
     * The Handler is created with the looper of the thread that builds this object, and
     * handleMessage runs on that thread, so the display methods touch views there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int completeCode = (int) msg.obj;
            // Each state code goes to the display method mapped to it below. 101, 102 and 103
            // share the exception display with -1, and any other code leaves the row unchanged.
            switch (msg.what)
            {
                case 0:
                    displayLoadingStatus(completeCode);
                    break;
                case 3:
                    displayPauseStatus(completeCode);
                    break;
                case 4:
                    displaySuccessStatus();
                    break;
                case 1:
                    displayUnZIPStatus(completeCode);
                    break;
                case -1:
                    displayExceptionStatus();
                    break;
                case 2:
                    displayWaitingStatus(completeCode);
                    break;
                case 6:
                    displayDefault();
                    break;
                case 7:
                    displayHasNewVersion();
                    break;
                case 101:
                case 102:
                case 103:
                    displayExceptionStatus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 原始状态
     */
    private void displayDefault()
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_download);
        mDownloadProgress.setText("");
    }
    /**
     * 有新版本
     */
    private void displayHasNewVersion()
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_download);
        mDownloadProgress.setText("已下载-有更新");
    }
    /**
     * 等待下载
     * @param completeCode
     */
    private void displayWaitingStatus(int completeCode)
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.GREEN);
        mDownloadProgress.setText("等待中");
    }

    private void displayExceptionStatus()
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.RED);
        mDownloadProgress.setText("下载出现异常");
    }
    /**
     * 暂停状态
     *
     */
    private void displayPauseStatus(int completeCode)
    {
        // The progress stored in mMapCity takes precedence over the argument, which is used only
        // when no city is set.
        if (mMapCity != null)
        {
            completeCode = mMapCity.getcompleteCode();
        }
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.RED);
        mDownloadProgress.setText("暂停中:" + completeCode + "%");
    }
    /**
     * 下载成功状态
     *
     */
    private void displaySuccessStatus()
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.GONE);
        mDownloadProgress.setText("安装成功");
        mDownloadProgress.setTextColor(mContext.getResources().getColor(R.color.gary));
    }
    /**
     * 解压状态
     *
     */
    private void displayUnZIPStatus(int completeCode)
    {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.GONE);
        mDownloadProgress.setText("正在解压" + completeCode + "%");
        mDownloadProgress.setTextColor(mContext.getResources().getColor(R.color.gary));
    }
    /**
     * 下载中状态
     * @param completeCode
     */
    private void displayLoadingStatus(int completeCode)
    {
        // The percentage comes from mMapCity rather than the argument, and with no city set
        // nothing changes.
        if (mMapCity != null)
        {
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgress.setText(mMapCity.getcompleteCode() + "%");
            mDownloadImage.setVisibility(View.VISIBLE);
            mDownloadImage.setImageResource(R.mipmap.offlinearrow_stop);
            mDownloadProgress.setTextColor(Color.BLUE);
        }
    }
    /**
     * 暂停下载
     */
    private synchronized void pauseDownload()
    {
        amapManager.pause();
        amapManager.restart();
    }
    /**
     * 开始下载
     * @return true代表下载开始，flase代表下载未开始
     */
    private synchronized boolean startDownload()
    {
        try
        {
            // mMapCity must be set here; onClick only calls this method after checking it.
            if(isProvince){
                amapManager.downloadByProvinceName(mMapCity.getCity());
            }else{
                amapManager.downloadByCityName(mMapCity.getCity());
            }
            return true;
        } catch (AMapException e)
        {
            // A failed request prints the trace and toasts the AMap error message; the false
            // result makes onClick show the exception display.
            e.printStackTrace();
            Toast.makeText(mContext, e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        // Taps that come before a city is set are ignored.
        if (mMapCity!= null){

            int status = mMapCity.getState();
            int completeCode = mMapCity.getcompleteCode();
            // A tap leaves states 4 and 1 alone and pauses state 0. Every other state requests a
            // download and shows waiting on success or the exception display on failure.
            switch (status)
            {
                case 4:
                    break;
                case 0:
                    pauseDownload();
                    // completeCode was read before pausing, but displayPauseStatus reads the
                    // current value from mMapCity anyway.
                    displayPauseStatus(completeCode);
                    break;
                case 1:
                    break;
                default: // 这里包括了 暂停 等待 失败 初始状态 所有的状态
                    if (startDownload()){
                        displayWaitingStatus(completeCode);
                    }else  // 需要显示异常信息
                    {
                        displayExceptionStatus();
                    }
            }
        }
    }

    /**
     * 弹出选择或者删除的提示框
     */
    public synchronized void showDeleteDialog(final String name) {
        // Each call creates a new dialog and overwrites the dialog field, which holds only the
        // latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        builder.setSingleChoiceItems(
                new String[]{"删除"}, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the single item both closes the dialog and removes the named
                        // map; cancelling removes nothing.
                        dialog.dismiss();
                        if (amapManager != null) {
                            switch (which) {
                                case 0:
                                    amapManager.remove(name);
                                    break;
                            }
                        }
                    }
                });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }

    public void showDeleteUpdateDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        builder.setSingleChoiceItems(
                new String[]{"删除", "检查更新"}, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (amapManager != null) {
                            switch (which) {
                                case 0:
                                    amapManager.remove(name);
                                    break;
                                // An update failure is only printed, with no message shown to the
                                // user.
                                case 1:
                                    try {
                                        amapManager.updateOfflineCityByName(name);
                                    } catch (AMapException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }
                        }
                    }
                });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }
    @Override
    public boolean onLongClick(View v) {
        Log.d("amap-longclick", mMapCity.getCity() + " : " + mMapCity.getState());
        // Long press opens the delete-and-update dialog in state 4, does nothing in state 6, and
        // opens the delete-only dialog in every other state.
        if (mMapCity.getState() == 4) {
            showDeleteUpdateDialog(mMapCity.getCity());
        } else if (mMapCity.getState() != 6) {
            showDeleteDialog(mMapCity.getCity());
        }
        // Returning true consumes the long press, so no click fires when the finger lifts.
        return true;
    }
}
