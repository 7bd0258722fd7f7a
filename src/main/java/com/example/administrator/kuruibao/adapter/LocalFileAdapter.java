/*
 * Supplies a sticky-header grid of local media files, where each cell shows a thumbnail and files
 * are grouped under date headers by their timeCode. getView decides by the path suffix where the
 * thumbnail comes from: a video frame extracted on a worker thread and posted back, or an xUtils
 * image load. The list passed to the constructor is held directly, so later changes to it show
 * once the grid is refreshed.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.FileBean;
import com.example.administrator.kuruibao.utils.GetFileUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LocalFileAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private List<FileBean> mData;
    private Context mContext;


    public LocalFileAdapter(List<FileBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, getHeaderId and getHeaderView index the list
        // directly and assume it is non-null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_local_file, null);
            mHolder = new ViewHolder(convertView);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final FileBean file = mData.get(position);
        // The tag keyed by R.id.item_local_image records which file this row currently shows; the
        // thumbnail callback compares it by identity before drawing.
        mHolder.image.setTag(R.id.item_local_image, file);
        // The suffix test is case-sensitive, so a path ending in "MP4" takes the xUtils image
        // branch.
        if (file.getPath().endsWith("mp4"))//视频缩略图加载
          new Thread(){
              @Override
              public void run() {
                  // Thumbnail extraction runs on a separate thread. post hands the bitmap back to
                  // the UI thread, because views may only be touched there; a row recycled for
                  // another file meanwhile keeps that file's picture.
                  final Bitmap videoThumbnail = GetFileUtils.getVideoThumbnail(file.getPath());
                  mHolder.image.post(new Runnable() {
                      @Override
                      public void run() {
                          if (mHolder.image.getTag(R.id.item_local_image) == file)
                              mHolder.image.setImageBitmap(videoThumbnail);
                      }
                  });
              }
          }.start();
        else {
            // xUtils loads the file path into the view with a requested size of 50 by 50, which
            // keeps loaded images small.
            org.xutils.image.ImageOptions options = new ImageOptions.Builder().setSize(50,50).build();
            x.image().bind(mHolder.image,file.getPath(),options);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.item_local_image);
            convertView.setTag(this);
        }
    }

    @Override
    public long getHeaderId(int position) {
        return mData.get(position).getTimeCode();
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
        mHolder.title.setText(mData.get(position).getDate());
        return convertView;
    }

    ///本类封装的数据需求  没有采用注入的方式
    class HeaderViewHolder {
        TextView title;

        public HeaderViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(this);
        }
    }
}
