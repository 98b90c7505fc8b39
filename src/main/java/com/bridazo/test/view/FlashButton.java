/*
 * Draws a translucent white band that sweeps across the button, slanted. startFlashAnimation runs
 * a 0-to-1 ValueAnimator of 1200 ms per sweep, and each frame stores its fraction in flashProgress
 * and redraws. onDraw turns that fraction into the band's position. Clearing flashEnabled, or
 * detaching from the window, cancels the sweep and hides the band.
 */
package com.bridazo.test.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that a band of light sweeps across, repeated a set number of times.
 */
public class FlashButton extends AppCompatButton {

    /** Cleared to stop the flashing; the running sweep ends at its next frame. */
    public boolean flashEnabled;

    private int repeatCount;
    private ValueAnimator flashAnimator;
    /**
     * A value of -1 means no band is drawn; otherwise it is the fraction of the current sweep,
     * from 0 to 1.
     */
    private float flashProgress = -1f;
    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlashButton(Context context) {
        this(context, null);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashPaint.setColor(Color.argb(90, 255, 255, 255));
    }

    /** How many times the sweep repeats after the first one. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void startFlashAnimation() {
        // Cancels any running sweep first, so that two animators never write flashProgress at
        // once.
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
        flashEnabled = true;
        flashAnimator = ValueAnimator.ofFloat(0f, 1f);
        flashAnimator.setDuration(1200);
        flashAnimator.setRepeatCount(repeatCount);
        flashAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!flashEnabled) {
                    animation.cancel();
                    flashProgress = -1f;
                } else {
                    flashProgress = animation.getAnimatedFraction();
                }
                invalidate();
            }
        });
        flashAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (flashEnabled && flashProgress >= 0f) {
            float band = getHeight();
            // The band is as wide as the button is tall, and it travels width + 2 bands: with
            // width 300 and height 50, a progress of 0 puts it at -100..-50, 0.5 at 100..150 and 1
            // at 300..350.
            float left = flashProgress * (getWidth() + 2 * band) - 2 * band;
            canvas.save();
            // Shifts each point left by 0.4 times its y, so the band's bottom edge sits 0.4 ×
            // height left of its top.
            canvas.skew(-0.4f, 0f);
            canvas.drawRect(left, 0, left + band, getHeight(), flashPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flashEnabled = false;
        if (flashAnimator != null) {
            flashAnimator.cancel();
        }
    }
}
