/*
 * Draws two stroked circles over one oval, a full track ring and an arc from the top sized by a
 * value clamped to 0..100; the caller sets both paint colours, and setPercent invalidates the view
 * so onDraw repaints.
 */
package com.bridazo.test.module.notificationtoggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Ring gauge of the CPU temperature (value in percent of the scale), drawn into the toggle
 * notification as a bitmap. The caller colours both paints.
 */
public class TemperatureGaugeView extends View {
    /**
     * Public so the caller can colour them; the constructor sets only style and width.
     */
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;

    public TemperatureGaugeView(Context context) {
        super(context);
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
    }

    public void setPercent(int value) {
        // The value is clamped to 0..100: 130 becomes 100, a full ring, and -5 becomes 0, no arc.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at twelve o'clock and runs clockwise: 50 gives a 180 degree sweep.
        canvas.drawArc(oval, -90, 360f * value / 100, false, progressPaint);
    }
}
