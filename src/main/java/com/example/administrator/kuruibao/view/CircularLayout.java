package com.example.administrator.kuruibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on a circle around its centre, the first at the top, going
 * clockwise.
 */
public class CircularLayout extends ViewGroup {

    public CircularLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        float cx = (r - l) / 2f;
        float cy = (b - t) / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The child's centre sits on the circle, which keeps the child inside the layout.
            float radius = Math.min(cx - w / 2f, cy - h / 2f);
            double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
            int x = Math.round(cx + radius * (float) Math.cos(angle) - w / 2f);
            int y = Math.round(cy + radius * (float) Math.sin(angle) - h / 2f);
            child.layout(x, y, x + w, y + h);
        }
    }
}
