/*
 * Fills a plain list with one row per GuiJiListBean, showing start and end clock times and the
 * trip figures. Only the first row has its detail block (listViewDown) visible, both when a row is
 * inflated and when one is reused. Items come from FatherAdapter through getItem.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.GuiJiListBean;

public class QiCheXingCAdapter extends FatherAdapter<GuiJiListBean> {
    public QiCheXingCAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GuiJiListBean guiJiListBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.guiji_listviewitem, null);
            viewHolder.listViewDown = (LinearLayout) convertView.findViewById(R.id.guiji_listview_down);
            // Only the first row shows its details; a recycled row is set again below.
            if (position!=0){
                viewHolder.listViewDown.setVisibility(View.GONE);
            }
            viewHolder.fatherStartTime = (TextView) convertView.findViewById(R.id.guiji_list_starttime);
            viewHolder.fatherEndTime = (TextView) convertView.findViewById(R.id.guiji_list_endtime);
            viewHolder.sonStartDiDian = (TextView) convertView.findViewById(R.id.guiji_list_startdidian);
            viewHolder.sonShuShiDu = (TextView) convertView.findViewById(R.id.ex_child_tv_shushidu);
            viewHolder.sonJiJiaSu = (TextView) convertView.findViewById(R.id.guiji_list_jijiasu);
            viewHolder.sonJiShaChe = (TextView) convertView.findViewById(R.id.guiji_list_jishache);
            viewHolder.sonDaiSu = (TextView) convertView.findViewById(R.id.guiji_list_taisu);
            viewHolder.sonLiCheng = (TextView) convertView.findViewById(R.id.guiji_list_licheng);
            viewHolder.sonPingJunYouHao = (TextView) convertView.findViewById(R.id.guiji_list_pingjunyouhao);
            viewHolder.sonTimeShiChang = (TextView) convertView.findViewById(R.id.guiji_list_shijian);
            viewHolder.sonEndDiDian = (TextView) convertView.findViewById(R.id.guiji_list_enddidian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // Needed because a reused row may come from position 0 with the block shown, or land
            // at position 0 after being hidden; without this the details would appear on the wrong
            // row.
            viewHolder.listViewDown.setVisibility(position != 0 ? View.GONE : View.VISIBLE);
        }
        // substring(11) drops the first 11 characters, so a value in the form "yyyy-MM-dd
        // HH:mm:ss" shows as "HH:mm:ss"; a string shorter than 11 characters throws.
        viewHolder.fatherStartTime.setText(guiJiListBean.starttime.substring(11));
        viewHolder.fatherEndTime.setText(guiJiListBean.endtime.substring(11));
        // Appending "" turns each value into a String, so numeric fields are shown as text rather
        // than passed to setText(int), which reads an int as a resource id.
        viewHolder.sonJiJiaSu.setText(guiJiListBean.jijiayou+"");
        viewHolder.sonJiShaChe.setText(guiJiListBean.jishache+"");
        viewHolder.sonDaiSu.setText(guiJiListBean.daisutime+"");
        viewHolder.sonLiCheng.setText(guiJiListBean.licheng+"");
        viewHolder.sonPingJunYouHao.setText(guiJiListBean.penyou+"");
        viewHolder.sonTimeShiChang.setText(guiJiListBean.xingshitime+"");

        return convertView;
    }

    /**
     * One holder per inflated row, kept in the view's tag so that reuse skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        LinearLayout listViewDown;
        MapView listMap;
        TextView fatherStartTime;
        TextView fatherEndTime;
        TextView sonStartDiDian;
        TextView sonShuShiDu;
        TextView sonJiJiaSu;
        TextView sonJiShaChe;
        TextView sonDaiSu;
        TextView sonLiCheng;
        TextView sonPingJunYouHao;
        TextView sonTimeShiChang;
        TextView sonEndDiDian;
    }
}
