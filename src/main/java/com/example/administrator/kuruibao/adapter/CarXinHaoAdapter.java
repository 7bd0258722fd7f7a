/*
 * Backs a pop-up list of CarBrand entries that shows either series names or style names, chosen by
 * mode, and keeps two independent single selections on the beans themselves. setSelect and
 * setSelectKuanShi mark one entry by flag, and getSelectXinHao and getSelectKuanShi later read the
 * flagged entry's name back. The flags therefore live in the shared data list rather than in the
 * adapter.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.CarBrand;

import java.util.List;

public class CarXinHaoAdapter  extends FatherAdapter<CarBrand> {
    public static  final int MODE_XINGHAO = 1;
    public static  final int MODE_KUANSHI = 2;


    /**
     * Starts at 0. getView shows seriesname only for MODE_XINGHAO, so 0, MODE_KUANSHI or any other
     * value shows stylename.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public CarXinHaoAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrand carBrand = getItem(position);
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.pop_list_iitem,null);
            viewHolder.listText  = (TextView) convertView.findViewById(R.id.pop_list_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.listText.setText(mode== MODE_XINGHAO?carBrand.seriesname:carBrand.stylename);

        return convertView;
    }

    /**
     * The target is fetched first, so an out-of-range position throws before any flag is cleared;
     * afterwards exactly one entry has isSelect true. isSelectKuanShi is left untouched, and the
     * list is not refreshed here.
     */
    public void setSelect(int position){
        List<CarBrand> datas = getDatas();
        CarBrand carBrand = datas.get(position);
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).isSelect = false;
        }

        carBrand.isSelect = true;
    }
    public void setSelectKuanShi(int position){
        List<CarBrand> datas = getDatas();
        CarBrand carBrand = datas.get(position);
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).isSelectKuanShi = false;
        }

        carBrand.isSelectKuanShi = true;
    }
    /**
     * Returns the seriesname of the first entry flagged by setSelect, or null when none is flagged
     * or the list is empty.
     */
    public String getSelectXinHao(){
        List<CarBrand> datas = getDatas();
        String name = null;
        for (int i = 0; i < datas.size(); i++) {
            CarBrand carBrand = datas.get(i);
            if (carBrand.isSelect){
                name = carBrand.seriesname;
                break;
            }
        }
        return name;

    }
    public String getSelectKuanShi(){
        List<CarBrand> datas = getDatas();
        String name = null;
        for (int i = 0; i < datas.size(); i++) {
            CarBrand carBrand = datas.get(i);
            if (carBrand.isSelectKuanShi){
                name = carBrand.stylename;
                break;
            }
        }
        return name;

    }

    public static class ViewHolder {
        TextView listText;
    }
}
