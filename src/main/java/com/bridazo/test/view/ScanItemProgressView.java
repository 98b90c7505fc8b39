/*
 * Draws a translucent track across the whole view with a white bar over it, as wide as progress
 * percent of the width. For example, a width of 200 at progress 30 gives a 60 px bar. Callers keep
 * progress within 0 to 100; the value is drawn as given.
 */
package com.bridazo.test.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** A thin bar under a scan item that fills to the item's progress (0 to 100). */
public class ScanItemProgressView extends View {
    /**
     * Held here so that ScanItemView can cancel the run in progress before it starts another.
     */
    public Animator animator;
    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanItemProgressView(Context context) {
        super(context);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        barPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), barPaint);
    }
}
