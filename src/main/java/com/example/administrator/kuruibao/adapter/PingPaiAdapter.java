/*
 * Shows brand rows in a list, each with a picture and a name, plus an alphabetical label on the
 * first row of each letter. getView takes the uppercase first character of an item's brandnav and
 * asks getPositionForSection for the first index starting with that character. It shows the label
 * only when that index is the current row. setSelect and getSelect share the isSelect flags on the
 * items to keep one chosen brand.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.PersonBean;
import com.example.administrator.kuruibao.utils.Constants;

import java.util.List;

public class PingPaiAdapter extends FatherAdapter<PersonBean> {

    public PingPaiAdapter(Context ctx) {
        super(ctx);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PersonBean personBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.personal_center_car_carselect_item, null);
            viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_lv_item_tag);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_lv_item_name);
            viewHolder.imCheHead= (ImageView) convertView.findViewById(R.id.iv_lv_item_head);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //获取当前item上对应字符串的首字母
        int section = personBean.brandnav.toUpperCase().charAt(0);
        //获取每个块区域最上面的索引值
        int position1 = getPositionForSection(section);
        //当前索引不在块的首位时，不显示分组标签
        if (position == position1) {
            viewHolder.tv_tag.setVisibility(View.VISIBLE);
            viewHolder.tv_tag.setText(personBean.brandnav);
        } else {
            viewHolder.tv_tag.setVisibility(View.GONE);
        }
        // The picture is picked from Constants.imageId by list position, so that array needs an
        // entry for every row.
        viewHolder.imCheHead.setImageResource(Constants.imageId[position]);
        viewHolder.tv_name.setText(personBean.brandname);

        return convertView;
    }

    //返回首字母（大写）等于section的第一项的索引，没有则返回-1
    public int getPositionForSection(int section) {
        // Scans from index 0, so the earliest match wins; with an empty list the loop is skipped
        // and -1 is returned.
        for (int i = 0; i < getDatas().size(); i++) {
            String sortStr = getDatas().get(i).brandnav;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public void setSelect(int position) {
        List<PersonBean> datas = getDatas();
        // Fetched before the clearing loop, so an out-of-range position throws before any flag
        // changes; after the loop exactly one item is marked.
        PersonBean personBean = datas.get(position);
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).isSelect = false;
        }
        personBean.isSelect = true;
    }

    public String getSelect() {
        List<PersonBean> datas = getDatas();
        for (int i = 0; i < datas.size(); i++) {
            PersonBean personBean = datas.get(i);
            if (personBean.isSelect) {
                return personBean.brandname;
            }
        }
        return null;
    }


    public static class ViewHolder {
        ImageView imCheHead;
        TextView tv_name, tv_tag;
    }
}
