/*
 * Supplies a sticky-header grid of video cells, in which every cell shows the same video icon and
 * every item falls under one header. The header text is the date of the item at the position the
 * grid asks about. Items come from FatherAdapter through getItem, while getGridViewData and start
 * are helpers outside the grid callbacks.
 */
package com.example.administrator.kuruibao.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.VideoBean;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuoDingVideoAdapter extends FatherAdapter<VideoBean> implements StickyGridHeadersSimpleAdapter {
    //本地SD卡路径

    private static final String FILEPATH = Environment.getExternalStorageDirectory() + "/AAA/";

    private ProgressDialog progressdlg = null;


    private String[] items = {"预览", "解锁", "下载", "删除"};

    ArrayList<HashMap<String, Object>> list;

    public SuoDingVideoAdapter(Context ctx) {
        super(ctx);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoBean mediaInfo = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_local_file, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.item_local_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();


        }

            // Set on every call, new or reused, so no cell keeps an older image; the item fetched
            // above does not change the picture.
            viewHolder.image.setImageResource(R.mipmap.wifi_video_video);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //所有项归入同一分组
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.media_gv_header, null);
            mHolder = new HeaderViewHolder(convertView);
        } else {
            // The HeaderViewHolder constructor stored itself as the tag, and this branch reads it
            // back.
            mHolder = (HeaderViewHolder) convertView.getTag();
        }
        mHolder.title.setText(getItem(position).date);

        return convertView;
    }

    private List<HashMap<String, Object>> getGridViewData(int num, String text) {
        // Each call replaces the list field with a new list of num maps keyed "imageItem" and
        // "textItem"; num of 3 gives three equal maps, and 0 or less gives an empty list.
        list = new ArrayList<HashMap<String, Object>>();
        for (int i = 1; i <= num; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("imageItem", R.mipmap.wifi_video_video);
            item.put("textItem", text);
            list.add(item);
        }
        return list;
    }


    /**
     * Static, so callers can launch any activity class with a bundle of extras without an adapter
     * instance.
     */
    public static void start(Context context, Bundle bundle, Class tClass) {
        Intent starter = new Intent(context, tClass);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    public static class ViewHolder {
        ImageView image;

    }


    class HeaderViewHolder {
        TextView title;

        public HeaderViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(this);
        }

    }

}
