/*
 * Draws a five-axis radar chart. The setters change a paint or the data and then invalidate.
 * onDraw then fills one shared Path with five concentric pentagons for the web, draws five spokes,
 * and, when the scores are valid, draws one score polygon, filled half-transparent and outlined.
 * polygon, x, y and angle turn an axis index and a distance into view coordinates, with axis 0
 * pointing straight up.
 */
package com.example.administrator.kuruibao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spider chart: a five-axis web of concentric pentagons with the scores drawn as a polygon on it.
 * Axes start at the top and go clockwise, in the order of the scores.
 */
public class SpiderWebScoreView extends View {

    private static final int AXES = 5;
    private static final int LAYERS = 5;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float maxScore;
    private float[] scores;

    public SpiderWebScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        scorePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setScoreColor(int color) {
        scorePaint.setColor(color);
        // Half transparent, so the web shows through the score area.
        scorePaint.setAlpha(0x80);
        invalidate();
    }

    public void setScoreStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setScores(float maxScore, float[] scores) {
        this.maxScore = maxScore;
        this.scores = scores;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke width is taken off so the score outline is not cut at the view edge; a
        // 300×200 view with stroke 3 gets radius 100 − 3 = 97.
        float radius = Math.min(getWidth(), getHeight()) / 2f - strokePaint.getStrokeWidth();
        for (int layer = 1; layer <= LAYERS; layer++) {
            // Layer k of five gets radius × k / 5, so the outermost ring sits at the full radius.
            polygon(radius * layer / LAYERS, null);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < AXES; i++) {
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f, x(i, radius), y(i, radius),
                    linePaint);
        }
        // Scores are drawn only for exactly five values and a positive maxScore, which also keeps
        // the division below away from zero.
        if (scores != null && scores.length == AXES && maxScore > 0) {
            // The scale turns score units into pixels: with radius 100 and maxScore 10, a score of
            // 7 lands 70 pixels from the centre.
            polygon(radius / maxScore, scores);
            canvas.drawPath(path, scorePaint);
            canvas.drawPath(path, strokePaint);
        }
    }

    // Puts into path the polygon whose i-th corner lies at scale * values[i] (or scale) on axis i.
    private void polygon(float scale, float[] values) {
        path.reset();
        for (int i = 0; i < AXES; i++) {
            // Values above maxScore are capped so the polygon stays inside the outer ring. With
            // values null, every corner sits at scale, giving a regular pentagon.
            float r = values == null ? scale : scale * Math.min(values[i], maxScore);
            if (i == 0) {
                path.moveTo(x(i, r), y(i, r));
            } else {
                path.lineTo(x(i, r), y(i, r));
            }
        }
        path.close();
    }

    private float x(int axis, float r) {
        return getWidth() / 2f + r * (float) Math.cos(angle(axis));
    }

    private float y(int axis, float r) {
        return getHeight() / 2f + r * (float) Math.sin(angle(axis));
    }

    private double angle(int axis) {
        // Axis 0 is at −90°, straight up because y grows downward, and each next axis is 72°
        // further clockwise.
        return -Math.PI / 2 + 2 * Math.PI * axis / AXES;
    }
}
