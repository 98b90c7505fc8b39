/*
 * Draws a square scan badge: a translucent disc with a pie-sector wedge, a diagonal shadow, an
 * outlined gradient ring, expanding pulse rings, and a shield bitmap with title and subtitle,
 * composed in three offscreen layers. All motion comes from ValueAnimators, built here or via this
 * package's listener classes, that write package-private fields such as angles, radii, scales and
 * offsets and then invalidate. startLoadingAnimation spins a sector and restarts while cancelled
 * is false. startAnimation can play a sector intro and fill before chaining into a repeating pulse
 * timed by threatFound. reset cancels every animator and pending callback, and touches inside the
 * disc play a press ripple reported through CircleViewListener.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.ResourceUtils;

@SuppressWarnings("deprecation")
public class SecurityCircleView extends View {
    /**
     * Fill of the base disc. ColorPulseListener also sets its colour per frame.
     */
    Paint circlePaint;
    private Bitmap bitmap;
    private Paint titlePaint;
    Paint subtitlePaint;
    /**
     * Disc radius, at rest 0.753 of half viewWidth (150.6 for width 400). The slide listeners
     * stretch it by up to 1.03, and reset and touch-down restore it.
     */
    float radius;
    int colorStart;
    int colorEnd;

    private Paint outerRingPaint;
    private RectF ringRect;
    private Paint gradientPaint;
    private LinearGradient gradient;

    Paint innerStrokePaint;
    RectF innerStrokeRect;

    Paint outerStrokePaint;
    private RectF outerStrokeRect;

    /**
     * Applied to titlePaint on every draw; initPaints starts it at 255.
     */
    int textAlpha;
    private String titleText;
    private String subtitleText;

    /**
     * The current pulse. startPulse and startLoadingAnimation both replace it, and reset cancels
     * whichever one is held.
     */
    ValueAnimator pulseAnimator;
    private ValueAnimator offsetAnimator;
    /**
     * viewWidth and viewSize both hold the square side chosen in onMeasure.
     */
    int viewWidth;
    int viewSize;
    /**
     * Peak pulse stroke width, 3.24% of viewWidth (about 12.96 px for width 400).
     */
    private float maxStrokeWidth;
    private float innerStrokeWidth;
    private float outerStrokeWidth;
    /**
     * Grows to the shield's diagonal during a press. It is drawn clipped to the shield bitmap.
     */
    private float rippleRadius;
    /**
     * Touch-down point in view coordinates. onDraw shifts it into the centred canvas to place the
     * ripple.
     */
    private float touchX;
    private float touchY;

    @SuppressWarnings("FieldCanBeLocal")
    private Paint ringStrokePaint;
    private Paint ripplePaint;

    private Handler handler = new Handler();
    private ValueAnimator scaleUpAnimator;
    ValueAnimator scaleDownAnimator;
    /**
     * Scale of the shield and its shadow during the slide, separate from the View's own scale
     * properties used by ColorPulseListener.
     */
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    /**
     * Horizontal shake of the shield and shadow in pixels, written by RippleOffsetListener.
     */
    float offsetX;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Press shrink applied to every layer: 1 at rest, falling to 0.9 as the ripple grows. It stays
     * there until a cancel, reset or setTouchableWhenDragCircle restores it.
     */
    private float touchScaleX = 1.0f;
    private float touchScaleY = 1.0f;

    CircleViewListener listener;

    /**
     * Cleared from an accepted touch-down until its ripple ends, so presses during the ripple are
     * ignored.
     */
    private boolean touchable = true;
    /**
     * Decides whether a finished press is reported through onTouchEnd.
     */
    private boolean dragCircleTouchable = true;

    private ShapeDrawable shadowDrawable;
    /**
     * Bounds of the sector wedge, centred on the origin and kept equal to the disc radius by every
     * code path that changes radius.
     */
    RectF arcBounds;
    /**
     * Angles in degrees for drawArc; −90 is twelve o'clock, and a positive sweep runs clockwise.
     */
    float startAngle;
    float sweepAngle;
    Paint sectorPaint;
    /**
     * In startAnimation, chooses between the sector intro and going straight to the pulse.
     */
    private boolean sectorRunning;

    ValueAnimator sectorAnimator;
    AnimatorSet animatorSet;
    /** The scan-start colour transition, run by SecurityScanFragment. */
    ValueAnimator colorAnimator;

    /**
     * Radius of the DST_OUT circle that cuts a thin ring out of the second layer; 0 when idle.
     */
    float sectorRadius;

    public SecurityCircleView(Context context) {
        super(context);
        initPaints();
    }

    public SecurityCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SecurityCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Builds and starts a 0–100 pulse. The inner ring swells then thins during the first 74%, and
     * when withSecondRing is set, an outer ring follows from 35% to the end. infiniteRepeat
     * restarts the pulse from its end callback, and needSlide adds a scale slide and shake to each
     * repeat. delay is reapplied on every restart.
     */
    private void startPulse(long delay, long duration, boolean infiniteRepeat, boolean needSlide, boolean withSecondRing) {
        if (pulseAnimator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise restart the old pulse.
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        pulseAnimator = ValueAnimator.ofFloat(0, 100);
        pulseAnimator.setDuration(duration);
        pulseAnimator.setStartDelay(delay);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // These edges persist between frames in the listener. inset is evaluated once, when
            // the listener is created.
            float leftEnd;
            float topEnd;
            float rightEnd;
            float bottomEnd;
            float leftStart;
            float inset = ResourceUtils.dpToPx(2);
            float topStart;
            float rightStart;
            float bottomStart;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = (Float) animation.getAnimatedValue() / 100;
                // Stroke width follows a triangle peaking at 0.37. With maxStrokeWidth 12.96,
                // fraction 0.185 gives 6.48 and 0.555 gives 6.48 again. Past 0.74 the width keeps
                // its last value while the rectangle collapses.
                if (fraction < 0.37f) {
                    innerStrokeWidth = fraction / 0.37f * maxStrokeWidth;
                } else if (fraction >= 0.37f && fraction <= 0.74f) {
                    innerStrokeWidth = (1 - (fraction - 0.37f) / 0.37f) * maxStrokeWidth;
                }
                // The rectangle grows from the disc edge to the view edge over the first 74%. For
                // width 400, fraction 0.37 puts left at −150.6 − 49.4 × 0.5 = −175.3.
                if (fraction <= 0.74f) {
                    leftStart = -radius - (viewWidth / 2 - radius) * (fraction / 0.74f);
                    topStart = -radius - (viewSize / 2 - radius) * (fraction / 0.74f);
                    rightStart = radius + (viewWidth / 2 - radius) * (fraction / 0.74f);
                    bottomStart = radius + (viewSize / 2 - radius) * (fraction / 0.74f);
                } else {
                    leftStart = 0;
                    topStart = 0;
                    rightStart = 0;
                    bottomStart = 0;
                }
                innerStrokeRect.set(leftStart, topStart, rightStart, bottomStart);

                // The outer ring width rises from 0 at 35% to the maximum at 67.5%, then falls
                // back to 0 at 100%. Its rectangle is inset on every side and stays empty before
                // 35%.
                if (withSecondRing) {
                    if (fraction >= 0.35f && fraction < 0.675f) {
                        outerStrokeWidth = (fraction - 0.35f) / 0.325f * maxStrokeWidth;
                    } else if (fraction >= 0.675f) {
                        outerStrokeWidth = (1 - (fraction - 0.675f) / 0.325f) * maxStrokeWidth;
                    }
                    if (fraction >= 0.35f) {
                        leftEnd = -radius - (viewWidth / 2 - radius) * fraction + inset;
                        topEnd = -radius - (viewSize / 2 - radius) * fraction + inset;
                        rightEnd = radius + (viewWidth / 2 - radius) * fraction - inset;
                        bottomEnd = radius + (viewSize / 2 - radius) * fraction - inset;
                    } else {
                        leftEnd = 0;
                        topEnd = 0;
                        rightEnd = 0;
                        bottomEnd = 0;
                    }
                    outerStrokeRect.set(leftEnd, topEnd, rightEnd, bottomEnd);
                }
                invalidate();
            }
        });
        pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Empties the outer ring so the last frame does not linger during the next start
                // delay.
                outerStrokeRect.set(0, 0, 0, 0);
                invalidate();
                if (infiniteRepeat) {
                    // Restarting reuses this animator and its listeners, and the start delay
                    // applies again. For a threat, each cycle is 1200 ms of wait plus 1000 ms of
                    // pulse.
                    pulseAnimator.start();
                    if (needSlide) {
                        // Each repeat builds fresh slide animators and replaces the fields. Their
                        // 1200 ms delay matches the pulse delay, so the slide and shake begin with
                        // the next pulse.
                        scaleUpAnimator = ValueAnimator.ofFloat(1.0f, 1.03f);
                        scaleUpAnimator.setDuration(440);
                        scaleUpAnimator.setStartDelay(1200);
                        scaleUpAnimator.addUpdateListener(new ScaleUpdateListener(SecurityCircleView.this));
                        scaleUpAnimator.addListener(new ScaleUpEndListener(SecurityCircleView.this));
                        scaleUpAnimator.setInterpolator(PathInterpolatorCompat.create(0.21F, 0.0F, 0.12F, 1.0F));
                        scaleUpAnimator.start();
                        scaleDownAnimator = ValueAnimator.ofFloat(1.03f, 1.0f);
                        scaleDownAnimator.setDuration(560);
                        scaleDownAnimator.addUpdateListener(new ScaleDownUpdateListener(SecurityCircleView.this));
                        scaleDownAnimator.addListener(new ScaleDownEndListener(SecurityCircleView.this, null));
                        scaleDownAnimator.setInterpolator(PathInterpolatorCompat.create(0.57F, 0.0F, 0.8F, 1.0F));
                        offsetAnimator = ValueAnimator.ofFloat(0, 1);
                        offsetAnimator.setDuration(1000);
                        offsetAnimator.setStartDelay(1200);
                        offsetAnimator.addUpdateListener(new RippleOffsetListener(SecurityCircleView.this));
                        offsetAnimator.setInterpolator(new RippleInterpolator());
                        offsetAnimator.start();
                    }
                }
            }
        });
        pulseAnimator.start();
    }

    /**
     * Piecewise-linear shake for offsetX: −0.33 at input 0.063, +0.33 at 0.126, −0.33 at 0.189,
     * 0.67 at 0.294, about −0.34 at 0.399, then back to 0 at 0.546, and 0 for the rest of the 1000
     * ms run.
     */
    private final class RippleInterpolator implements Interpolator {
        float curve = 2.1f;

        @Override
        public float getInterpolation(float input) {
            return input > 0.26f * curve ? 0.0f : (input >= 0 && input <= 0.03f * curve ? -(input / (0.03f * curve)) * 0.33f
                    : (input > 0.03f * curve && input <= 0.06f * curve ? -0.33f + ((input - 0.03f * curve) / (0.03f * curve)) * 0.66f
                    : (input > 0.06f * curve && input <= 0.09f * curve ? 0.33f - ((input - 0.06f * curve) / (0.03f * curve)) * 0.66f
                    : (input > 0.09f * curve && input <= 0.14f * curve ? -0.33f + (input - 0.09f * curve) / (0.05f * curve)
                    : (input > 0.14f * curve && input <= 0.19f * curve ? 0.66f - (input - 0.14f * curve) / (0.05f * curve)
                    : (input > 0.19f * curve && input <= 0.26f * curve ? -0.33f + ((input - 0.19f * curve) / (0.07f * curve)) * 0.33f : 0.0f))))));
        }
    }

    /**
     * Forces a square whose side is the smaller of the two offered sizes, and records it in
     * viewWidth and viewSize.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = width < height ? width : height;
        viewSize = viewWidth;
        setMeasuredDimension(viewWidth, viewSize);
    }

    /**
     * Reads viewWidth, which onMeasure sets before the first size change. The title size scales
     * with viewWidth by R.fraction.a.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        titlePaint.setTextSize(viewWidth * getResources().getFraction(R.fraction.a, 1, 1));
        // viewWidth / 2 is integer division, so width 401 gives 200 × 0.753 = 150.6.
        radius = (viewWidth / 2) * 0.753f;
        maxStrokeWidth = viewWidth * 0.0324f;

        arcBounds.set(-radius, -radius, radius, radius);
    }

    /**
     * Creates every paint, the touch handling and arcBounds. All three constructors call it, so
     * fields are ready before measuring or drawing.
     */
    private void initPaints() {
        shadowDrawable = new ShapeDrawable(new RectShape());
        // SRC_ATOP makes the shadow darken only pixels already drawn in its layer, which means
        // only the disc and sector.
        shadowDrawable.getPaint().setColor(Color.parseColor("#30000000"));
        shadowDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        colorStart = Color.parseColor("#32FFFFFF");
        colorEnd = Color.parseColor("#20FFFFFF");
        circlePaint.setColor(colorEnd);

        outerRingPaint = new Paint();
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(ResourceUtils.dpToPx(2));
        outerRingPaint.setColor(Color.parseColor("#24ffffff"));
        ringRect = new RectF(0, 0, 0, 0);

        gradientPaint = new Paint();
        // SRC_IN keeps the gradient only where the ring outline already exists in the second
        // layer.
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        gradientPaint.setAntiAlias(true);

        innerStrokePaint = new Paint();
        innerStrokePaint.setAntiAlias(true);
        innerStrokePaint.setStyle(Paint.Style.STROKE);
        innerStrokeRect = new RectF(0, 0, 0, 0);

        outerStrokePaint = new Paint();
        outerStrokePaint.setAntiAlias(true);
        outerStrokePaint.setStyle(Paint.Style.STROKE);
        outerStrokeRect = new RectF(0, 0, 0, 0);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCond-Medium.otf"));
        titleText = getResources().getString(R.string.pl);
        textAlpha = 255;

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.b));
        subtitlePaint.setColor(Color.parseColor("#757575"));
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitleText = getResources().getString(R.string.pr);

        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setColor(Color.parseColor("#14000000"));
        // SRC_ATOP confines the press ripple to the shield bitmap's pixels.
        ripplePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        // A press is accepted only inside the disc. It starts a 150 ms ripple and reports
        // onTouchEnd once both the ripple has ended and the finger is up, whichever comes last. An
        // up at 80 ms is reported when the ripple ends at 150 ms, while an up at 300 ms is
        // reported immediately.
        setOnTouchListener(new OnTouchListener() {
            boolean touchDown;
            boolean touchUp;
            boolean effectDone;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (touchable) {
                            // Distance from the view centre. A touch outside the disc radius
                            // leaves all state untouched.
                            double dragDistance = Math.sqrt(Math.pow(event.getX() - viewWidth / 2, 2) + Math.pow(event.getY() - viewSize / 2, 2));
                            if (dragDistance > radius) {
                                break;
                            }

                            touchDown = true;
                            touchUp = false;
                            effectDone = false;
                            setTouchable(false);
                            // Any running slide is stopped so the press starts from resting
                            // geometry. Listeners are removed first so the scale-up cannot start
                            // the scale-down on cancel.
                            if (offsetAnimator != null && offsetAnimator.isRunning()) {
                                offsetAnimator.removeAllListeners();
                                offsetAnimator.cancel();
                                offsetX = 0;
                                invalidate();
                            }
                            if (scaleUpAnimator != null && scaleUpAnimator.isRunning()) {
                                scaleUpAnimator.removeAllListeners();
                                scaleUpAnimator.cancel();
                                scaleX = scaleY = 1;
                                radius = (viewWidth / 2) * 0.753f;
                                arcBounds.set(-radius, -radius, radius, radius);
                                invalidate();
                            }
                            if (scaleDownAnimator != null && scaleDownAnimator.isRunning()) {
                                scaleDownAnimator.removeAllListeners();
                                scaleDownAnimator.cancel();
                                scaleX = scaleY = 1;
                                radius = (viewWidth / 2) * 0.753f;
                                arcBounds.set(-radius, -radius, radius, radius);
                                invalidate();
                            }
                            touchX = event.getX();
                            touchY = event.getY();
                            ValueAnimator rippleAnimator = ValueAnimator.ofFloat(0, 1);
                            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                // Sized to the shield's diagonal. For a 188 × 210 bitmap that is
                                // about 281.9 px. bitmapWidth and bitmapHeight come from the first
                                // onDraw.
                                float maxRadius = (float) Math.sqrt(Math.pow(bitmapWidth, 2) + Math.pow(bitmapHeight, 2));

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float value = (float) animation.getAnimatedValue();
                                    rippleRadius = maxRadius * value;
                                    touchScaleX = 1 - 0.1f * value;
                                    touchScaleY = 1 - 0.1f * value;
                                    invalidate();
                                }
                            });
                            rippleAnimator.addListener(new AnimatorListenerAdapter() {

                                // Re-enables presses, and reports now if the finger already lifted
                                // during the ripple.
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    setTouchable(true);
                                    if (touchUp) {
                                        if (listener != null && dragCircleTouchable) {
                                            listener.onTouchEnd();
                                            touchDown = false;
                                        }
                                    }
                                    effectDone = true;
                                }
                            });
                            rippleAnimator.setDuration(150);
                            rippleAnimator.start();
                        }
                        break;
                    // Reports only when the ripple has finished; otherwise the ripple's end
                    // callback does it.
                    case MotionEvent.ACTION_UP:
                        touchUp = true;
                        if (touchDown) {
                            if (effectDone) {
                                if (listener != null && dragCircleTouchable) {
                                    listener.onTouchEnd();
                                    touchDown = false;
                                }
                            }
                        }
                        break;
                    // Drops the press without reporting and restores the shrink.
                    case MotionEvent.ACTION_CANCEL:
                        touchDown = false;
                        touchUp = true;
                        touchScaleX = 1;
                        touchScaleY = 1;
                        break;
                }
                // Every event is consumed, including those outside the disc.
                return true;
            }
        });

        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setColor(Color.parseColor("#32ffffff"));

        ringStrokePaint = new Paint();
        ringStrokePaint.setStyle(Paint.Style.STROKE);
        ringStrokePaint.setStrokeWidth(6);
        // DST_OUT with the default opaque colour erases a 6 px ring wherever this circle is
        // stroked.
        ringStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        arcBounds = new RectF(0, 0, 0, 0);
    }

    /**
     * Paints three offscreen layers so each blend mode affects only its own layer. The first holds
     * the disc, sector and shadow. The second holds the ring, gradient, erased ring and pulse
     * rings. The third holds the shield, ripple and texts.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The shield is rasterised once, at 0.47 of the width and 1.12 times as tall. Width 400
        // gives 188 × 210.
        if (bitmap == null) {
            bitmapWidth = (int) (viewWidth * 0.47f);
            bitmapHeight = (int) (bitmapWidth * 1.12f);
            Drawable shield = getResources().getDrawable(R.drawable.a07);
            bitmap = drawableToBitmap(shield, bitmapWidth, bitmapHeight);
        }

        int layerId = canvas.saveLayer(0, 0, viewWidth, viewSize, null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(viewWidth / 2, viewSize / 2);
        canvas.scale(touchScaleX, touchScaleY);
        canvas.drawCircle(0, 0, radius, circlePaint);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, sectorPaint);
        // Moves the origin to the right of the shield centre by half its width plus the shake
        // offset, and upward, then rotates 45° so the shadow band runs diagonally.
        canvas.translate((bitmapWidth / 2 - ResourceUtils.dpToPx(1) + offsetX) * scaleX, -(bitmapHeight / 2 - bitmapHeight * 0.17f - viewSize * 0.022f) * touchScaleY * scaleY);
        canvas.rotate(45);

        // The band's height follows the shield width and slide scale. Drawn with SRC_ATOP, it only
        // darkens pixels already in this layer.
        shadowDrawable.setBounds(0, 0, 1920, (int) (bitmapWidth * 1.07f * scaleX));
        shadowDrawable.draw(canvas);
        canvas.restoreToCount(layerId);

        layerId = canvas.saveLayer(0, 0, viewWidth, viewSize, null, Canvas.ALL_SAVE_FLAG);
        canvas.translate(viewWidth / 2, viewSize / 2);
        canvas.scale(touchScaleX, touchScaleY);
        // The outline is inset by dpToPx(1) on each side.
        ringRect.set(-radius + ResourceUtils.dpToPx(1), -radius + ResourceUtils.dpToPx(1), radius - ResourceUtils.dpToPx(1), radius - ResourceUtils.dpToPx(1));
        canvas.drawArc(ringRect, 0, 360, true, outerRingPaint);
        // Built once from the radius at the first draw, and reused afterwards.
        if (gradient == null) {
            gradient = new LinearGradient(radius, 0, radius, radius * 2, Color.parseColor("#24ffffff"), Color.parseColor("#00ffffff"), Shader.TileMode.MIRROR);
        }
        gradientPaint.setShader(gradient);
        canvas.drawRect(-radius, -radius, radius, radius, gradientPaint);
        // Cuts the ring at sectorRadius out of the outline and gradient drawn above. It has no
        // visible effect while sectorRadius is 0.
        canvas.drawCircle(0, 0, sectorRadius, ringStrokePaint);
        innerStrokePaint.setStrokeWidth(innerStrokeWidth);
        canvas.drawArc(innerStrokeRect, 0, 360, true, innerStrokePaint);
        outerStrokePaint.setStrokeWidth(outerStrokeWidth);
        canvas.drawArc(outerStrokeRect, 0, 360, true, outerStrokePaint);

        canvas.restoreToCount(layerId);

        layerId = canvas.saveLayer(0, 0, viewWidth, viewSize, null, Canvas.ALL_SAVE_FLAG);
        // The shield layer shakes with offsetX and sits slightly below centre by 2.2% of viewSize.
        canvas.translate(viewWidth / 2 + offsetX, viewSize / 2 + viewSize * 0.022f);
        canvas.scale(touchScaleX * scaleX, touchScaleY * scaleY);
        canvas.drawBitmap(bitmap, -bitmapWidth / 2, -bitmapHeight / 2, null);
        // The ripple is positioned from the raw touch point. It is scaled with the shield, so it
        // shrinks along with the press.
        canvas.drawCircle(touchX - viewWidth / 2, touchY - viewSize / 2, rippleRadius, ripplePaint);

        // The title sits 1.22% of viewSize below the shield centre. The subtitle is drawn
        // dpToPx(24) below a point 1.46% of viewSize higher than that.
        canvas.translate(0, viewSize * 0.0122f);
        titlePaint.setAlpha(textAlpha);
        canvas.drawText(titleText, 0, 0, titlePaint);
        canvas.translate(0, -viewSize * 0.0146f);
        canvas.drawText(subtitleText, 0, ResourceUtils.dpToPx(24), subtitlePaint);
        canvas.restoreToCount(layerId);
    }

    /**
     * Renders a drawable at an exact size. It uses ARGB_8888 unless the drawable reports itself
     * opaque, in which case it uses RGB_565.
     */
    private Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Zero or negative sizes become 1, because Bitmap.createBitmap rejects sizes below 1. This
        // can happen when drawing before measurement.
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void reset() {
        // Drops the delayed repeating pulse posted by startAnimation's chain.
        handler.removeCallbacksAndMessages(null);
        if (pulseAnimator != null) {
            // As in startPulse, listeners go before cancel so no end callback chains or restarts
            // anything.
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            innerStrokeRect.set(0, 0, 0, 0);
            outerStrokeRect.set(0, 0, 0, 0);
        }
        if (offsetAnimator != null) {
            offsetAnimator.removeAllListeners();
            offsetAnimator.cancel();
        }
        if (scaleUpAnimator != null) {
            scaleUpAnimator.removeAllListeners();
            scaleUpAnimator.cancel();
        }
        if (scaleDownAnimator != null) {
            scaleDownAnimator.removeAllListeners();
            scaleDownAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (sectorAnimator != null) {
            sectorAnimator.removeAllListeners();
            sectorAnimator.cancel();
        }
        sectorRunning = false;
        // Restores the full-disc sector (from −90°, sweeping 360°), collapses the erasing circle,
        // and undoes press, shake and slide state.
        startAngle = -90;
        sweepAngle = 360;
        sectorRadius = 0;
        touchScaleX = touchScaleY = 1;
        rippleRadius = 0;
        offsetX = 0;
        scaleX = scaleY = 1;
        radius = (viewWidth / 2) * 0.753f;
        arcBounds.set(-radius, -radius, radius, radius);
        invalidate();
    }

    /**
     * Sets pulse ring opacity from threatFound, then either plays the sector intro chain or starts
     * the repeating pulse right away. In the threat case the repeating pulse waits 1200 ms, runs
     * 1000 ms, adds the slide and draws both rings. Otherwise it waits 1500 ms, runs 2500 ms and
     * draws only the inner ring.
     */
    public void startAnimation(final boolean threatFound) {
        if (threatFound) {
            innerStrokePaint.setColor(Color.parseColor("#32FFFFFF"));
            outerStrokePaint.setColor(Color.parseColor("#32FFFFFF"));
        } else {
            innerStrokePaint.setColor(Color.parseColor("#19FFFFFF"));
            outerStrokePaint.setColor(Color.parseColor("#19FFFFFF"));
        }
        if (sectorRunning) {
            // Runs when the intro set ends. It plays one two-ring pulse while the sector sweeps
            // from empty to full over 1040 ms. Then it plays one delayed pulse with a slide, and
            // 500 ms after the slide ends, starts the repeating pulse.
            final Runnable sectorEndRunnable = new Runnable() {
                public void run() {
                    startPulse(0, 1040, false, false, true);
                    sweepAngle = 0;
                    startAngle = -90;
                    sectorAnimator = ValueAnimator.ofFloat(0, 1);
                    sectorAnimator.setDuration(1040);
                    sectorAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
                    sectorAnimator.addUpdateListener(new SweepAngleListener(SecurityCircleView.this));
                    sectorAnimator.addListener(new SectorAnimatorEndListener(SecurityCircleView.this, new Runnable() {
                        public void run() {
                            startPulse(1200, 1000, false, false, true);
                            scaleUpAnimator = ValueAnimator.ofFloat(1, 1.03f);
                            scaleUpAnimator.setDuration(440);
                            scaleUpAnimator.setStartDelay(1200);
                            scaleUpAnimator.addUpdateListener(new ScaleUpdateListener(SecurityCircleView.this));
                            scaleUpAnimator.addListener(new ScaleUpEndListener(SecurityCircleView.this));
                            scaleUpAnimator.setInterpolator(PathInterpolatorCompat.create(0.21F, 0.0F, 0.12F, 1.0F));
                            scaleUpAnimator.start();
                            scaleDownAnimator = ValueAnimator.ofFloat(1.03f, 1);
                            scaleDownAnimator.setDuration(560);
                            scaleDownAnimator.addUpdateListener(new ScaleDownUpdateListener(SecurityCircleView.this));
                            // scaleDownAnimator is only assigned here. It is started later by
                            // ScaleUpEndListener when the 1200 ms-delayed scale-up ends.
                            scaleDownAnimator.addListener(new ScaleDownEndListener(SecurityCircleView.this, new Runnable() {
                                @Override
                                public void run() {
                                    // Posted on handler so that reset can remove it before it
                                    // fires.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (threatFound) {
                                                startPulse(1200, 1000, true, true, true);
                                            } else {
                                                startPulse(1500, 2500, true, false, false);
                                            }
                                        }
                                    }, 500);
                                }
                            }));
                            scaleDownAnimator.setInterpolator(PathInterpolatorCompat.create(0.57F, 0.0F, 0.8F, 1.0F));
                        }
                    }));
                    sectorAnimator.start();
                }
            };

            // The intro rotates the start angle a full turn over 1040 ms. Meanwhile the sweep
            // grows to 126° in the first 440 ms and shrinks back to 0 over the remaining 600 ms,
            // and the erasing ring expands from 0 to the disc radius.
            ValueAnimator mAngleAnimator = ValueAnimator.ofFloat(0, 1);
            mAngleAnimator.setDuration(1040);
            mAngleAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
            mAngleAnimator.addUpdateListener(new StartAngleListener(this));

            ValueAnimator mInAnimator = ValueAnimator.ofFloat(0, 0.35f);
            mInAnimator.setDuration(440);
            mInAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
            mInAnimator.addUpdateListener(new FirstSweepListener(this));

            ValueAnimator mOutAnimator = ValueAnimator.ofFloat(0.35f, 0);
            mOutAnimator.setStartDelay(440);
            mOutAnimator.setDuration(600);
            mOutAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
            mOutAnimator.addUpdateListener(new SweepFadeListener(this));

            // The end value is the radius at call time.
            ValueAnimator mRadiusAnimator = ValueAnimator.ofFloat(0, radius);
            mRadiusAnimator.setDuration(1040);
            mRadiusAnimator.setInterpolator(PathInterpolatorCompat.create(0.4F, 0.0F, 0.2F, 1.0F));
            mRadiusAnimator.addUpdateListener(new RadiusListener(this));

            animatorSet = new AnimatorSet();
            // All four animators start together. SectorEndListener fires once the longest one,
            // 1040 ms, finishes.
            animatorSet.play(mAngleAnimator).with(mInAnimator).with(mOutAnimator).with(mRadiusAnimator);
            animatorSet.addListener(new SectorEndListener(this, sectorEndRunnable));
            animatorSet.start();

        } else {
            if (threatFound) {
                startPulse(1200, 1000, true, true, true);
            } else {
                startPulse(1500, 2500, true, false, false);
            }
        }
    }

    /**
     * Read when the loading set ends: false makes it loop again, true hands over to the final
     * sweep.
     */
    boolean cancelled;

    /**
     * Loops a 1000 ms cycle: the sector spins one turn while its sweep grows to 126° in 363 ms and
     * shrinks to 0 in 637 ms, and a single inner ring expands from the disc edge to the view edge.
     * Each end resets the angles and, while cancelled is false, restarts after 100 ms.
     */
    public void startLoadingAnimation() {
        cancelled = false;
        sectorPaint.setColor(Color.parseColor("#32ffffff"));
        ValueAnimator mAngleAnimator = ValueAnimator.ofFloat(0, 1);
        mAngleAnimator.setDuration(1000);
        mAngleAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
        mAngleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float mStart = -90;
            float mEnd = mStart + 360;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                startAngle = mStart + percent * (mEnd - mStart);
                // Snaps near-final angles to the end value. For example, percent 0.999 gives
                // 269.64°, which becomes 270°.
                if (startAngle > (mStart + 359)) {
                    startAngle = (mStart + 360);
                }
                invalidate();
            }
        });

        ValueAnimator mInAnimator = ValueAnimator.ofFloat(0, 0.35f);
        mInAnimator.setDuration(363);
        mInAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
        mInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float mStart = 0;
            float mEnd = mStart + 360;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                sweepAngle = mStart + percent * (mEnd - mStart);
            }
        });

        ValueAnimator mOutAnimator = ValueAnimator.ofFloat(0.35f, 0);
        mOutAnimator.setStartDelay(363);
        mOutAnimator.setDuration(637);
        mOutAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
        mOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float mStart = 0;
            float mEnd = mStart + 360;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                sweepAngle = mStart + percent * (mEnd - mStart);
            }
        });

        // Replaces pulseAnimator without an end listener, so it only runs as part of the set. This
        // listener does not invalidate; the angle animator's invalidate redraws it.
        pulseAnimator = ValueAnimator.ofFloat(0, 100);
        pulseAnimator.setDuration(1000);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float offset = viewWidth * 0.013f;
            float leftStart;
            float topStart;
            float rightStart;
            float bottomStart;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float fraction = (Float) animation.getAnimatedValue() / 100;
                // Width and alpha meet at 0.3. Rising, they reach 0.99 × offset and alpha 114;
                // falling, they start at 1.001 × offset and alpha 115, and both reach 0 at the
                // end. For width 400, offset is 5.2 px.
                if (fraction <= 0.3) {
                    innerStrokeWidth = 3.3f * fraction * offset;
                    innerStrokePaint.setAlpha((int) (30 + 283 * fraction));
                } else if (fraction > 0.3f) {
                    innerStrokeWidth = offset * (1 - fraction) * 1.43f;
                    innerStrokePaint.setAlpha((int) ((115 * (1 - fraction)) * 1.43f));
                }
                leftStart = -radius - (viewWidth / 2 - radius) * fraction;
                topStart = -radius - (viewSize / 2 - radius) * fraction;
                rightStart = radius + (viewWidth / 2 - radius) * fraction;
                bottomStart = radius + (viewSize / 2 - radius) * fraction;
                innerStrokeRect.set(leftStart, topStart, rightStart, bottomStart);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.play(mAngleAnimator).with(mInAnimator).with(mOutAnimator).with(pulseAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                sweepAngle = 0;
                startAngle = -90;
                if (!cancelled) {
                    // The delay stays set on the set, so every later cycle also waits 100 ms.
                    animatorSet.setStartDelay(100);
                    animatorSet.start();
                } else {
                    // Switches to a single 0–360° sweep, and removes the listeners so the cancel
                    // below does not re-enter this callback.
                    sectorAnimator.start();
                    animatorSet.removeAllListeners();
                    animatorSet.cancel();
                }
            }
        });
        animatorSet.start();

        // Assigned after the set starts. It is still in place by the time the set's end callback
        // reads it, at least 1000 ms later.
        sectorAnimator = ValueAnimator.ofFloat(0, 1);
        sectorAnimator.setDuration(1040);
        sectorAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
        sectorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float mStart = 0;
            float mEnd = mStart + 360;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                sweepAngle = mStart + percent * (mEnd - mStart);
                invalidate();
            }
        });
        sectorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls listener without a null check, so a listener must be registered before the
                // final sweep ends.
                listener.onPulseEnd();
            }
        });
    }

    /**
     * Picks the mode used by startAnimation and resets the sector. In sector mode the sweep is
     * empty so the intro can draw it in; otherwise the sector covers the full disc.
     */
    public void setRunMainSectorAnimation(boolean running) {
        sectorRunning = running;
        startAngle = -90;
        if (running) {
            sweepAngle = 0;
        } else {
            sweepAngle = 360;
        }
        invalidate();
    }

    public void setSecurityCircleViewListener(CircleViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the view. onAnimationFinished fires when the sector intro ends,
     * onSectorDismissed when the sector fill ends, onTouchEnd once per completed press, and
     * onPulseEnd when the loading sequence's final sweep ends.
     */
    public interface CircleViewListener {
        void onAnimationFinished();

        void onSectorDismissed();

        void onTouchEnd();

        void onPulseEnd();
    }

    public void setTextColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * When presses are currently enabled, meaning no ripple is running, it also clears any
     * leftover press shrink and ripple.
     */
    public void setTouchableWhenDragCircle(boolean touchable) {
        dragCircleTouchable = touchable;
        if (this.touchable) {
            touchScaleX = touchScaleY = 1;
            rippleRadius = 0;
            invalidate();
        }
    }
}
