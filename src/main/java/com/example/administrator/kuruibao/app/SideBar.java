/*
 * Draws the 26 letters evenly down the view's height and maps the y position of a touch to a
 * letter. Each change of letter is reported once to the listener and shown in the optional text
 * view. choose links touching and drawing: onTouchEvent sets it and invalidates the view, and
 * onDraw colours that letter.
 */
package com.example.administrator.kuruibao.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index. Touching a letter reports it to the listener and shows it in the text view
 * until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    // The letter under the finger, -1 when not touched.
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal band. A height of 520 gives 20 px per letter, and the text
        // size is 70% of the band or of the width, whichever is smaller.
        float single = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(single, getWidth()) * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            // The touched letter is drawn in blue, the others in grey.
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            // The baseline sits 0.8 of the way down band i, so each letter is drawn inside its own
            // band, centred across the width.
            canvas.drawText(LETTERS[i], getWidth() / 2f, single * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 520, y 110 gives 110/520*26 = 5.5, which truncates to 5, the letter F.
        // A touch below the view gives 26 or more, which the range check ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }
}
