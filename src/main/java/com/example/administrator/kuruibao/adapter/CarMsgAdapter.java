/*
 * Lists CarMsgBean items from FatherAdapter as rows of carmessage_list_chlid whose single text
 * view shows each bean's pushmessage. A new row is inflated only when no recycled view is offered;
 * otherwise the ViewHolder stored in its tag is reused, so findViewById runs once per row view.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.CarMsgBean;

public class CarMsgAdapter extends FatherAdapter<CarMsgBean>{
    public CarMsgAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarMsgBean carMsgBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.carmessage_list_chlid,null);
            viewHolder = new ViewHolder();
            viewHolder.carMsgTv = (TextView) convertView.findViewById(R.id.car_msg_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.carMsgTv.setText(carMsgBean.pushmessage);
        return convertView;
    }
    public static class ViewHolder {
        TextView carMsgTv;

    }
}
