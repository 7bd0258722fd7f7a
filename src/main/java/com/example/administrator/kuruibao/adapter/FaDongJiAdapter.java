/*
 * Fills one list row per ErrorBean with its code and its description. The row's two text views are
 * cached in a ViewHolder kept as the row's tag, so a recycled row skips the view lookups.
 */
package com.example.administrator.kuruibao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.ErrorBean;

/**
 * Fault codes of one system: each row shows the code and its description.
 */
public class FaDongJiAdapter extends FatherAdapter<ErrorBean> {
    public FaDongJiAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ErrorBean errorBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fadongji_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.code = (TextView) convertView.findViewById(R.id.fadongji_item_code);
            viewHolder.codeDesc = (TextView) convertView.findViewById(R.id.fadongji_item_codedesc);
            // Storing the holder on the row lets the else branch get it back when the list hands
            // this row over for another position.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every call, for new and recycled rows alike, because a reused row
        // still shows its last item.
        viewHolder.code.setText(errorBean.code);
        viewHolder.codeDesc.setText(errorBean.codedesc);
        return convertView;
    }

    public static class ViewHolder {
        TextView code, codeDesc;
    }
}
