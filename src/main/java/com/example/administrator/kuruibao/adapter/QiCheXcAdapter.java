/*
 * Feeds an ExpandableListView, where group rows come from father_array and show a start and end
 * time. Child rows come from son_array and show seven text values of a GuiJiXcChildBean. Both
 * lists are read by position, and every group draws its children from the same son_array, so
 * groupPosition plays no part for children. Both fields must hold lists before the view asks for
 * counts, since the size calls run on them directly.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.GuiJiXcChildBean;
import com.example.administrator.kuruibao.bean.GuiJiXcGroupBean;

import java.util.ArrayList;

public class QiCheXcAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group data; getGroupCount and getGroup index it directly by group position.
     */
    private ArrayList<GuiJiXcGroupBean> father_array;
    /**
     * Child data shared by all groups: getChildrenCount returns its full size for any group, and
     * getChild indexes it by childPosition alone.
     */
    private ArrayList<GuiJiXcChildBean> son_array;

    public QiCheXcAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return father_array.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports the same count; with 3 items in son_array, expanding any group shows
        // 3 children.
        return son_array.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return father_array.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return son_array.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child 0 of group 0 and child 0 of group 1 both get id 0.
        // Because hasStableIds reports true, the list treats a position as identity, and inserting
        // or reordering items moves an id onto other data.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GuiJiXcGroupBean guiJiXcGroupBean = (GuiJiXcGroupBean) getGroup(groupPosition);
        Father_ViewHolder father_viewHolder;
        if (convertView == null) {
            // Passing parent with false takes layout params from the parent without attaching the
            // row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.guiji_expandlist_group, parent, false);
            father_viewHolder = new Father_ViewHolder();
            father_viewHolder.fatherStartTime = (TextView) convertView.findViewById(R.id.ex_tv_starttime);
            father_viewHolder.fatherEndTime = (TextView) convertView.findViewById(R.id.ex_tv_endtime);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups in
            // the else branch.
            convertView.setTag(father_viewHolder);
        } else {
            father_viewHolder = (Father_ViewHolder) convertView.getTag();
        }

        father_viewHolder.fatherStartTime.setText(guiJiXcGroupBean.starttime);
        father_viewHolder.fatherEndTime.setText(guiJiXcGroupBean.endtime);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Son_ViewHolder son_viewHolder = null;
        GuiJiXcChildBean guiJiXcChildBean = (GuiJiXcChildBean) getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.guiji_expandlist_zilei, parent, false);
            son_viewHolder = new Son_ViewHolder();
            son_viewHolder.sonStartDiDian = (TextView) convertView.findViewById(R.id.ex_child_tv_startdidian);
            son_viewHolder.sonShuShiDu = (TextView) convertView.findViewById(R.id.ex_child_tv_shushidu);
            son_viewHolder.sonJiJiaSu = (TextView) convertView.findViewById(R.id.ex_child_tv_jijiasu);
            son_viewHolder.sonJiShaChe = (TextView) convertView.findViewById(R.id.ex_child_tv_jishache);
            son_viewHolder.sonDaiSu = (TextView) convertView.findViewById(R.id.ex_child_tv_taisu);
            son_viewHolder.sonLiCheng = (TextView) convertView.findViewById(R.id.ex_child_tv_licheng);
            son_viewHolder.sonPingJunYouHao = (TextView) convertView.findViewById(R.id.ex_child_tv_pingjunyouhao);
            son_viewHolder.sonTimeShiChang = (TextView) convertView.findViewById(R.id.ex_child_tv_shijian);
            son_viewHolder.sonEndDiDian = (TextView) convertView.findViewById(R.id.ex_child_tv_enddidian);
            convertView.setTag(son_viewHolder);
        } else {
            son_viewHolder = (Son_ViewHolder) convertView.getTag();
        }
        // Each bound field is set on every call, so a recycled row keeps none of these values from
        // its previous child.
        son_viewHolder.sonShuShiDu.setText(guiJiXcChildBean.comfortscore);
        son_viewHolder.sonJiJiaSu.setText(guiJiXcChildBean.jijiayou);
        son_viewHolder.sonJiShaChe.setText(guiJiXcChildBean.jishache);
        son_viewHolder.sonDaiSu.setText(guiJiXcChildBean.daisutime);
        son_viewHolder.sonLiCheng.setText(guiJiXcChildBean.licheng);
        son_viewHolder.sonPingJunYouHao.setText(guiJiXcChildBean.penyou);
        son_viewHolder.sonTimeShiChang.setText(guiJiXcChildBean.xingshitime);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    /**
     * Holds the group row's two time views and is stored as the row's tag.
     */
    public static class Father_ViewHolder {
        TextView fatherStartTime;
        TextView fatherEndTime;
    }

    /**
     * Holds the child row's looked-up views and is stored as the row's tag, so a reused row skips
     * the lookups.
     */
    public static class Son_ViewHolder {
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
