/*
 * Renders each UserIdBean from FatherAdapter as a row of carmessage_list_item that shows a brand
 * icon and the combined brand, series and style name. Rows are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.UserIdBean;
import com.example.administrator.kuruibao.utils.Constants;

public class CarMessageAdapter extends FatherAdapter<UserIdBean> {
    public CarMessageAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserIdBean userIdBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView==null){
            convertView = View.inflate(mContext, R.layout.carmessage_list_item,null);
            viewHolder = new ViewHolder();
            viewHolder.imCheHead = (ImageView) convertView.findViewById(R.id.carmessage_iv_pic);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.carmessage_tv_chepai);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // carbrandid is used as a 1-based index into Constants.imageId: carbrandid 1 picks
        // imageId[0], while 0 or a value past the array's length throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.imCheHead.setImageResource(Constants.imageId[userIdBean.carbrandid-1]);
        // The three names are joined with no separator between them.
        viewHolder.tvName.setText(userIdBean.brandname+userIdBean.seriesname+userIdBean.stylename);

        return convertView;
    }
    public static class ViewHolder {
        ImageView imCheHead;
        TextView tvName;

    }
}
