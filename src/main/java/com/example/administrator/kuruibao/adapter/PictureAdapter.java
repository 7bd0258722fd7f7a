/*
 * A FatherAdapter typed for PictureBean items, built from a Context that it passes on to
 * FatherAdapter, with its own getView override.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.kuruibao.bean.PictureBean;

public class PictureAdapter extends FatherAdapter<PictureBean> {

    public PictureAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
