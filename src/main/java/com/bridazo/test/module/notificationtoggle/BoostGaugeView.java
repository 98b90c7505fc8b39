/*
 * Draws two stroked circles over one oval: a faint full ring as the track, then an arc from the
 * top whose sweep follows the stored percent; setPercent stores the value and invalidates the view
 * so onDraw runs again.
 */
package com.bridazo.test.module.notificationtoggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.bridazo.test.utils.AccentColor;

/**
 * Ring gauge of the used-memory percentage, drawn into the toggle notification as a bitmap, in
 * the accent colour like the CPU ring beside it.
 */
public class BoostGaugeView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public BoostGaugeView(Context context) {
        super(context);
        // Three density-independent pixels turned into real pixels; both paints share this width,
        // so the inset in onDraw fits both.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(AccentColor.getAccentColor());
        // 102 of 255 is about 40% opacity, so the track shows as a paler ring in the same accent
        // colour.
        trackPaint.setAlpha(102);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(AccentColor.getAccentColor());
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is moved inward so the ring's outer edge stays inside the view instead
        // of being clipped.
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees starts at twelve o'clock and the arc runs clockwise; 75 percent gives 360 *
        // 75 / 100 = 270 degrees.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, progressPaint);
    }
}
