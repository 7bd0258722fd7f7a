/*
 * A plain ImageView subclass that adds nothing beyond the constructor used for XML inflation.
 */
package com.example.administrator.kuruibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The scan screen's result image.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
