/*
 * Feeds PictureBean items to a sticky-header grid. getView fills each cell from item_local_file
 * with a fixed placeholder image, while getHeaderId and getHeaderView group cells by the bean's
 * timeCode and label each group with its date. Both kinds of view recycle through holders kept in
 * the view tag.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.PictureBean;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageAdapter extends FatherAdapter<PictureBean> implements StickyGridHeadersSimpleAdapter{

    public ImageAdapter(Context ctx) {
        super(ctx);
    }

    private String[] items = {"预览", "下载", "删除"};
    private static final String FILEPATH = Environment.getExternalStorageDirectory() + "/BBB/";
    ArrayList<HashMap<String, Object>> list;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PictureBean picture = getItem(position);
        ViewHolder viewholder;
        if (convertView==null){
            viewholder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_local_file,null);
            viewholder.image = (ImageView) convertView.findViewById(R.id.item_local_image);
            convertView.setTag(viewholder);
        }else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Every cell gets the same mipmap image, whatever the picture.
        viewholder.image.setImageResource(R.mipmap.wifi_video_prant);
        // imagetitle must be at least 8 characters and imagename at least 14, or substring throws
        // StringIndexOutOfBoundsException.
        String s = picture.imagetitle.substring(0, 8);
        if (!s.equals(picture.imagetitle.substring(0,8))){
            viewholder.listText.setText(s);
        }
        // Characters 8–9, 10–11 and 12–13 of imagename are joined with colons; for example
        // "abcdefgh123456" yields "12:34:56".
        String substring1 = picture.imagename.substring(8, 10);
        String substring2 = picture.imagename.substring(10, 12);
        String substring3 = picture.imagename.substring(12, 14);
        String str = substring1+":"+substring2+":"+substring3;
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).timeCode;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.media_gv_header, null);
            mHolder = new HeaderViewHolder(convertView);
        } else {
            mHolder = (HeaderViewHolder) convertView.getTag();
        }
        mHolder.title.setText(getItem(position).date);
        return convertView;
    }
    /**
     * Its constructor looks up the title view and stores itself in the view's tag, which is how
     * getHeaderView finds it on a recycled header.
     */
    class HeaderViewHolder {
        TextView title;

        public HeaderViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(this);
        }
    }
    private List<HashMap<String, Object>> getGridViewData(int size, String titleStr) {
        list = new ArrayList<HashMap<String, Object>>();
        for (int i = 1; i <= size; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("imageItem", R.mipmap.wifi_video_prant);
            map.put("textItem", titleStr);
            list.add(map);
        }
        return list;
    }

    /**
     * Opens the activity class cls with the entries of extras. The intent carries no
     * FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void start(Context context, Bundle extras, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    public static class ViewHolder {
        ImageView image;
        TextView listText;
    }
}
