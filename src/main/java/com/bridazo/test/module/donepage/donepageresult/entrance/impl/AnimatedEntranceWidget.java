/*
 * Plays the done-page entrance as two timed stages and reports the end of each to the listener.
 * The constructor hides the mark and both labels. startEntrance then fades and scales the mark in,
 * and startSecondStage fades and lifts the labels. Both stages go through play, which keeps the
 * running set so release can cancel it.
 */
package com.bridazo.test.module.donepage.donepageresult.entrance.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.bridazo.test.module.donepage.donepageresult.entrance.EntranceWidget;

/**
 * The animated entrance: the done mark pops in (first stage), then the labels fade in moving up
 * (second stage).
 */
public class AnimatedEntranceWidget extends EntranceWidget {

    /**
     * The set started last, kept so release can cancel whichever stage is running.
     */
    private AnimatorSet animator;

    public AnimatedEntranceWidget(Context context) {
        super(context);
        // Alpha starts at 0 so each view stays hidden until its own stage animates it in.
        doneMarkView.setAlpha(0f);
        titleView.setAlpha(0f);
        subtitleView.setAlpha(0f);
    }

    @Override
    public void startEntrance() {
        // Scales from 0.3 to full size with overshoot, so the mark briefly grows past full size
        // before it settles.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(doneMarkView, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(doneMarkView, "scaleY", 0.3f, 1f);
        scaleX.setInterpolator(new OvershootInterpolator());
        scaleY.setInterpolator(new OvershootInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(doneMarkView, "alpha", 0f, 1f), scaleX, scaleY);
        set.setDuration(500);
        play(set, true);
    }

    @Override
    public void startSecondStage() {
        // Turns 20 dp into pixels; at density 3, for example, the labels start 60 px below their
        // place.
        float offset = 20 * entranceView.getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeUp(titleView, offset), fadeUp(subtitleView, offset));
        set.setDuration(400);
        play(set, false);
    }

    private static AnimatorSet fadeUp(View view, float offset) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", offset, 0f));
        return set;
    }

    private void play(AnimatorSet set, final boolean firstStage) {
        animator = set;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // release clears the listener before it cancels, so the end callback that cancel
                // still fires returns here without reporting.
                if (listener == null) {
                    return;
                }
                if (firstStage) {
                    listener.onFirstStageFinished();
                } else {
                    listener.onEntranceFinished();
                }
            }
        });
        set.start();
    }

    @Override
    public void release() {
        super.release();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
