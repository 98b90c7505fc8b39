/*
 * Draws a square animated scene over a fixed background. A hand grows and then fades. Arrows and
 * dots fade in, grow and fade out around it. A ring and a filled circle fade in and out, and a
 * bitmap swings in 3D and then fades. onFinishInflate builds the paints, loads the bitmaps and
 * sets the starting state. onSizeChanged works out every rectangle and offset from the smaller of
 * width and height, then restarts two ValueAnimators. Their update listeners change the shared
 * alphas, rectangles and rotation fields and call invalidate, and onDraw reads those fields and
 * the show flags to paint each layer. Once both animators have ended, only the background is
 * drawn.
 */
package com.bridazo.test.module.hideicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.BitmapLoader;

public class HideIconInviteAnimView extends RelativeLayout {
    /**
     * Kept from the constructor; it is used only to load the bitmaps in onFinishInflate.
     */
    private Context context;

    public HideIconInviteAnimView(Context context) {
        super(context);
        this.context = context;
    }

    public HideIconInviteAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HideIconInviteAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private Rect bgRect;
    private Rect ringRect;

    /**
     * Side of the square drawing area; every size and offset set in onSizeChanged scales from it.
     */
    private int viewSize;

    /**
     * Each Base rect holds a resting size from onSizeChanged. Its partner rect is rebuilt from it
     * on every frame, so growth never adds up across frames. The Grow values are the pixels added
     * per side at full progress.
     */
    Rect handBaseRect;
    Rect handRect;
    int handGrow;

    Rect topArrowBaseRect;
    Rect topArrowRect;
    Rect bottomArrowBaseRect;
    Rect bottomArrowRect;
    int arrowGrow;

    Rect bottomDotBaseRect;
    Rect bottomDotRect;
    Rect topDotBaseRect;
    Rect topDotRect;

    /**
     * Through Camera.rotate, cameraRotation turns the camera bitmap about the X axis and
     * cameraTilt about the Z axis, both in degrees; baseRotation is a flat canvas rotation applied
     * before them.
     */
    float cameraRotation;
    float cameraTilt;
    float baseRotation;

    Paint circlePaint;
    Paint ringPaint;
    Paint handPaint;
    Paint topArrowPaint;
    Paint bottomArrowPaint;
    Paint topDotPaint;
    Paint bottomDotPaint;
    Paint cameraPaint;
    private Paint bgPaint;

    private Bitmap bgBitmap;
    private Bitmap ringBitmap;
    private Bitmap handBitmap;
    private Bitmap cameraBitmap;
    private Bitmap arrowBitmap;
    private Bitmap dotBitmap;

    /**
     * Visibility flags read by onDraw; only showHand starts true, and the animator listeners turn
     * the others on and then all of them off.
     */
    boolean showRing;
    boolean showHand;
    boolean showArrows;
    boolean showCamera;

    private float circleCenterX;
    private float circleCenterY;
    private float circleRadius;

    private Camera camera;
    private Matrix matrix;
    /**
     * Canvas offset at which the camera bitmap is drawn, and the pivot of its 3D rotation, which
     * onFinishInflate sets to the bitmap's bottom-right corner.
     */
    private int translateX;
    private int translateY;
    private float pivotX;
    private float pivotY;
    /**
     * Kept so that a new size can stop the running pair before fresh ones start.
     */
    private ValueAnimator animator1;
    private ValueAnimator animator2;

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted every frame, scaled into bgRect; the later layers paint over
        // it in this order.
        canvas.drawBitmap(bgBitmap, null, bgRect, bgPaint);

        if (showRing) {
            canvas.drawBitmap(ringBitmap, null, ringRect, ringPaint);
            // The filled circle is painted over the ring bitmap, and the animator always sets both
            // alphas together.
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circlePaint);

        }

        if (showHand) {
            canvas.drawBitmap(handBitmap, null, handRect, handPaint);
        }

        if (showArrows) {
            canvas.drawBitmap(arrowBitmap, null, topArrowRect, topArrowPaint);
            canvas.drawBitmap(arrowBitmap, null, bottomArrowRect, bottomArrowPaint);

            // Both dot draws use dotBitmap.
            canvas.drawBitmap(dotBitmap, null, topDotRect, topDotPaint);
            canvas.drawBitmap(dotBitmap, null, bottomDotRect, bottomDotPaint);
        }

        if (showCamera) {
            // The camera is drawn last, so the translate and rotate applied to the canvas affect
            // only it. The canvas moves to (translateX, translateY) and then turns by baseRotation
            // around (0, viewSize) in the moved coordinates.
            canvas.translate(translateX, translateY);
            canvas.rotate(baseRotation, 0, viewSize);

            // save and restore keep the Camera's rotations from adding up across frames; only the
            // matrix taken from it is used.
            camera.save();
            camera.rotate(cameraRotation, 0, cameraTilt);
            camera.getMatrix(matrix);
            camera.restore();

            // Translating by minus the pivot before the rotation and back after it makes the 3D
            // rotation turn about the bitmap's bottom-right corner instead of its top-left origin.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
            canvas.drawBitmap(cameraBitmap, matrix, cameraPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        // The paints, bitmaps, camera and matrix are created only here, so the view must be
        // inflated from XML before it is sized or drawn.
        super.onFinishInflate();


        // A RelativeLayout skips onDraw by default; clearing this flag lets it paint.
        setWillNotDraw(false);

        //paints
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.f7));
        circlePaint.setStyle(Paint.Style.FILL);
        // Every overlay paint except the hand starts fully transparent, so before the animators
        // run only the background and the hand show.
        circlePaint.setAlpha(0);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setFilterBitmap(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setFilterBitmap(true);
        ringPaint.setAlpha(0);

        cameraPaint = new Paint();
        cameraPaint.setAntiAlias(true);
        cameraPaint.setFilterBitmap(true);
        cameraPaint.setAlpha(0);


        handPaint = new Paint();
        handPaint.setAntiAlias(true);
        handPaint.setFilterBitmap(true);

        topArrowPaint = new Paint();
        topArrowPaint.setAntiAlias(true);
        topArrowPaint.setFilterBitmap(true);
        topArrowPaint.setAlpha(0);

        bottomArrowPaint = new Paint();
        bottomArrowPaint.setAntiAlias(true);
        bottomArrowPaint.setFilterBitmap(true);
        bottomArrowPaint.setAlpha(0);

        topDotPaint = new Paint();
        topDotPaint.setAntiAlias(true);
        topDotPaint.setFilterBitmap(true);
        topDotPaint.setAlpha(0);

        bottomDotPaint = new Paint();
        bottomDotPaint.setAntiAlias(true);
        bottomDotPaint.setFilterBitmap(true);
        bottomDotPaint.setAlpha(0);


        //bitmaps
        bgBitmap = BitmapLoader.loadBitmap(context, R.drawable.si);
        ringBitmap = BitmapLoader.loadBitmap(context, R.drawable.sd);
        cameraBitmap = BitmapLoader.loadBitmap(context, R.drawable.sg);
        arrowBitmap = BitmapLoader.loadBitmap(context, R.drawable.sj);
        dotBitmap = BitmapLoader.loadBitmap(context, R.drawable.sk);
        handBitmap = BitmapLoader.loadBitmap(context, R.drawable.v3);

        // The hand is the only overlay shown before the animations begin; animator2's end hides
        // it.
        showHand = true;

        camera = new Camera();
        matrix = new Matrix();

        // Puts the pivot at the bitmap's bottom-right corner, for onDraw's matrix.
        pivotX = cameraBitmap.getWidth();
        pivotY = cameraBitmap.getHeight();

        // The starting 20-degree tilt, which animator1 eases to 0 over its first 60 units.
        baseRotation = 20;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Using the smaller side keeps the drawing square inside a non-square view. For example,
        // with viewSize 390, translateX is 260 and translateY is 250.
        viewSize = Math.min(w, h);

        bgRect = new Rect(0, 0, viewSize, viewSize);
        ringRect = new Rect(0, 0, viewSize, viewSize);

        //camera arg
        translateX = (int) (0.6666667f * viewSize);
        translateY = (int) (0.64102566f * viewSize);

        //hand arg
        int baseHandLeft = (int) (0.62051284f * viewSize);
        int baseHandTop = (int) (0.4974359f * viewSize);
        int baseHandSize = (int) (0.14871795f * viewSize);
        handBaseRect = new Rect(baseHandLeft, baseHandTop, baseHandLeft + baseHandSize, baseHandTop + baseHandSize);
        handGrow = (int) (0.041025642f * viewSize);
        // A copy, so the animator can rewrite handRect while handBaseRect keeps the resting size.
        handRect = new Rect(handBaseRect);

        //ring arg
        circleCenterX = baseHandLeft + baseHandSize / 2;
        circleCenterY = baseHandTop + baseHandSize / 2;
        circleRadius = viewSize * 0.14358975f;

        //arrow arg
        arrowGrow = (int) (0.041025642f * viewSize);
        // Arrow and dot rects are offsets from the hand's top-left corner, so they move with it,
        // and all four use arrowGrow, which is the same fraction of viewSize as handGrow.
        int baseLeftTopArrowLeft = baseHandLeft + (int) (0.041025642f * viewSize);
        int baseLeftTopArrowTop = baseHandTop + (int) (0.051282052f * viewSize);
        int baseLeftTopArrowRight = baseLeftTopArrowLeft + (int) (0.07692308f * viewSize);
        int baseLeftTopArrowBottom = baseLeftTopArrowTop + (int) (0.06153846f * viewSize);
        topArrowBaseRect = new Rect(baseLeftTopArrowLeft, baseLeftTopArrowTop, baseLeftTopArrowRight, baseLeftTopArrowBottom);
        topArrowRect = new Rect(topArrowBaseRect);

        int baseLeftBottomArrowLeft = baseHandLeft + (int) (0.025641026f * viewSize);
        int baseLeftBottomArrowTop = baseHandTop + (int) (0.025641026f * viewSize);
        int baseLeftBottomArrowRight = baseLeftBottomArrowLeft + (int) (0.03076923f * viewSize);
        int baseLeftBottomArrowBottom = baseLeftBottomArrowTop + (int) (0.025641026f * viewSize);
        bottomArrowBaseRect = new Rect(baseLeftBottomArrowLeft, baseLeftBottomArrowTop, baseLeftBottomArrowRight, baseLeftBottomArrowBottom);
        bottomArrowRect = new Rect(bottomArrowBaseRect);

        //dot arg
        int topDotLeft = baseHandLeft + (int) (0.102564104f * viewSize);
        // Each dot is a square: its right and bottom edges add the same length to its left and
        // top.
        int topDotTop = baseHandTop + (int) (0.015384615f * viewSize);
        int topDotRight = topDotLeft + (int) (0.035897437f * viewSize);
        int topDotBottom = topDotTop + (int) (0.035897437f * viewSize);
        topDotBaseRect = new Rect(topDotLeft, topDotTop, topDotRight, topDotBottom);
        topDotRect = new Rect(topDotBaseRect);

        int bottomDotLeft = baseHandLeft + (int) (0.041025642f * viewSize);
        int bottomDotTop = baseHandTop + (int) (0.11282051f * viewSize);
        int bottomDotRight = bottomDotLeft + (int) (0.025641026f * viewSize);
        int bottomDotBottom = bottomDotTop + (int) (0.025641026f * viewSize);
        bottomDotBaseRect = new Rect(bottomDotLeft, bottomDotTop, bottomDotRight, bottomDotBottom);
        bottomDotRect = new Rect(bottomDotBaseRect);


        // animator1 runs 0 to 510 linearly over 2040 ms after a 1 s delay, about 4 ms per unit.
        // Ring and circle fade in over 0 to 50. The camera fades in and its base tilt goes 20 to 0
        // over 0 to 60. It swings -27, +28, 0 over 60 to 280, fades out over 410 to 460, and the
        // ring fades out over 460 to 510. Both animators are created and started on every size
        // change; the earlier pair is stopped first, without its end actions.
        if (animator1 != null) {
            animator1.removeAllListeners();
            animator1.cancel();
            animator2.removeAllListeners();
            animator2.cancel();
        }
        animator1 = ValueAnimator.ofFloat(0, 510);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every branch keys off the animated value, not elapsed time, and each is tested
                // on its own, so several can apply in one frame.
                float finalval = (float) animation.getAnimatedValue();

                // For example, at value 30 the ring and circle alpha are (int) (0.6 * 255) = 153.
                // The next branch gives the camera alpha 127 and baseRotation 10.
                if (finalval < 50) {
                    float progress = finalval / 50;
                    ringPaint.setAlpha((int) (progress * 255));
                    circlePaint.setAlpha((int) (progress * 255));
                }

                if (finalval < 60) {
                    float progress = finalval / 60;
                    cameraPaint.setAlpha((int) (progress * 255));
                    baseRotation = 20 * (1 - progress);
                }

                if (finalval >= 60 && finalval < 140) {
                    float progress = (finalval - 60) / 80;
                    // The fade-ins and the base tilt end here, as no frame need land on 50 or 60.
                    ringPaint.setAlpha(255);
                    circlePaint.setAlpha(255);
                    cameraPaint.setAlpha(255);
                    baseRotation = 0;
                    // The X rotation and Z tilt move together: -27 and -5 at 140, +28 and +5 at
                    // 210, then 0 and 0 at 280. At value 100, for example, they are -13.5 and
                    // -2.5.
                    cameraRotation = -27 * progress;
                    cameraTilt = -5 * progress;
                }
                if (finalval >= 140 && finalval < 210) {
                    float progress = (finalval - 140) / 70;
                    cameraRotation = -27 + 55 * progress;
                    cameraTilt = -5 + 10 * progress;
                }
                if (finalval >= 210 && finalval < 280) {
                    float progress = (finalval - 210) / 70;
                    cameraRotation = 28 - 28 * progress;
                    cameraTilt = 5 - 5 * progress;
                } else if (finalval >= 280 && finalval < 285) {
                    cameraRotation = 0;
                    cameraTilt = 0;
                }

                // From 285 to 410 no field changes, so the camera holds still at full alpha while
                // invalidate keeps running.
                if (finalval >= 410 && finalval < 460) {
                    float progress = (finalval - 410) / 50;
                    cameraPaint.setAlpha((int) ((1 - progress) * 255));
                }

                if (finalval >= 460 && finalval < 510) {
                    float progress = (finalval - 460) / 50;
                    ringPaint.setAlpha((int) ((1 - progress) * 255));
                    circlePaint.setAlpha((int) ((1 - progress) * 255));
                }

                // Redraws on every frame, even in ranges where no value changed.
                invalidate();
            }
        });
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Turning these flags on does not show anything yet: both paints stay transparent
                // until the first update raises their alpha.
                showRing = true;
                showCamera = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the camera is hidden here; showRing stays true until animator2 ends.
                showCamera = false;
            }
        });
        animator1.setInterpolator(new LinearInterpolator());
        animator1.setDuration(510 * 4);
        animator1.setStartDelay(1000);
        animator1.start();

        // animator2 runs from 0 to 240 linearly over 1000 ms (1200 - 200) after a 2200 ms delay,
        // about 4.2 ms per unit. It therefore ends near 3200 ms, after animator1 ends at 1000 +
        // 2040 = 3040 ms. The top arrow fades in over 0 to 40 and grows over 0 to 160. The hand
        // grows over 20 to 100. Both dots fade in over 50 to 90 and grow over 50 to 230. The
        // bottom arrow fades in over 70 to 110 and grows over 70 to 230.
        animator2 = ValueAnimator.ofFloat(0, 240);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float finalval = (float) animation.getAnimatedValue();

                if (finalval < 40) {
                    float progress = finalval / 40;
                    topArrowPaint.setAlpha((int) (progress * 255));
                }

                if (finalval < 160) {
                    float progress = finalval / 160;
                    // The rect is rebuilt from the base on each frame. At value 80 the progress is
                    // 0.5, so each side moves out by half of arrowGrow: 8 px when arrowGrow is 16.
                    topArrowRect.set(
                            topArrowBaseRect.left - (int) (arrowGrow * progress),
                            topArrowBaseRect.top - (int) (arrowGrow * progress),
                            topArrowBaseRect.right + (int) (arrowGrow * progress),
                            topArrowBaseRect.bottom + (int) (arrowGrow * progress));
                }

                if (finalval >= 20 && finalval < 100) {
                    float progress = (finalval - 20) / 80;
                    // At value 60 the progress is 0.5, so with handGrow 16 each side moves 8 px,
                    // giving (234, 186, 308, 260) for viewSize 390.
                    handRect.set(
                            handBaseRect.left - (int) (handGrow * progress),
                            handBaseRect.top - (int) (handGrow * progress),
                            handBaseRect.right + (int) (handGrow * progress),
                            handBaseRect.bottom + (int) (handGrow * progress));
                }

                if (finalval >= 100 && finalval < 130) {
                    float progress = (finalval - 100) / 30;
                    // The hand fades from full alpha over 100 to 130, starting where its growth
                    // stops.
                    handPaint.setAlpha((int) (255 * (1 - progress)));
                }

                if (finalval >= 50 && finalval < 90) {
                    float progress = (finalval - 50) / 40;
                    topDotPaint.setAlpha((int) (255 * progress));
                    bottomDotPaint.setAlpha((int) (255 * progress));
                }

                if (finalval >= 70 && finalval < 110) {
                    float progress = (finalval - 70) / 40;
                    bottomArrowPaint.setAlpha((int) (255 * progress));
                }

                if (finalval >= 50 && finalval < 230) {
                    float progress = (finalval - 50) / 180;
                    topDotRect.set(
                            topDotBaseRect.left - (int) (arrowGrow * progress),
                            topDotBaseRect.top - (int) (arrowGrow * progress),
                            topDotBaseRect.right + (int) (arrowGrow * progress),
                            topDotBaseRect.bottom + (int) (arrowGrow * progress));
                    bottomDotRect.set(
                            bottomDotBaseRect.left - (int) (arrowGrow * progress),
                            bottomDotBaseRect.top - (int) (arrowGrow * progress),
                            bottomDotBaseRect.right + (int) (arrowGrow * progress),
                            bottomDotBaseRect.bottom + (int) (arrowGrow * progress));
                }

                if (finalval >= 70 && finalval < 230) {
                    float progress = (finalval - 70) / 160;
                    bottomArrowRect.set(
                            bottomArrowBaseRect.left - (int) (arrowGrow * progress),
                            bottomArrowBaseRect.top - (int) (arrowGrow * progress),
                            bottomArrowBaseRect.right + (int) (arrowGrow * progress),
                            bottomArrowBaseRect.bottom + (int) (arrowGrow * progress));
                }

                // The fade-outs are staggered: the top arrow over 100 to 150, the bottom dot over
                // 150 to 190, then the bottom arrow and the top dot together over 170 to 230.
                if (finalval >= 100 && finalval < 150) {
                    float progress = (finalval - 100) / 50;
                    topArrowPaint.setAlpha((int) (255 * (1 - progress)));
                }

                if (finalval >= 150 && finalval < 190) {
                    float progress = (finalval - 150) / 40;
                    bottomDotPaint.setAlpha((int) (255 * (1 - progress)));
                }

                if (finalval >= 170 && finalval < 230) {
                    float progress = (finalval - 170) / 60;
                    bottomArrowPaint.setAlpha((int) (255 * (1 - progress)));
                    topDotPaint.setAlpha((int) (255 * (1 - progress)));
                }
                invalidate();
            }
        });
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showArrows = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears every remaining overlay, leaving only the background; showRing is cleared
                // here rather than in animator1, so it stays on until both runs are done.
                showArrows = false;
                showHand = false;
                showRing = false;
            }
        });
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setStartDelay(2200);
        animator2.setDuration(1200 - 200);
        animator2.start();
    }

}
