/*
 * Shows the user's cars in a popup list, with one row per UserIdBean that displays its chepaino
 * text.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.UserIdBean;

/**
 * The user's cars by plate, in the detection page's plate popup.
 */
public class CarNoAdapter extends FatherAdapter<UserIdBean> {
    public CarNoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled one. A recycled row keeps
            // its view, and the text is overwritten below, so it never shows the previous plate.
            convertView = View.inflate(mContext, R.layout.pop_list_iitem, null);
        }
        ((TextView) convertView.findViewById(R.id.pop_list_name)).setText(getItem(position).chepaino);
        return convertView;
    }
}
