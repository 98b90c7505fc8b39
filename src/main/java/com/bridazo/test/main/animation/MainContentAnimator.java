package com.bridazo.test.main.animation;

import android.animation.ValueAnimator;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.MainActivity;

/**
 * Fades and slides the home page's content block (R.id.main_content in layout bl: icon, title,
 * subtitle, action button, footer) out of the way while a scan runs.
 */
public final class MainContentAnimator {
    public View iconView;
    public View titleView;
    public View subtitleView;
    public View actionButton;
    public View footerView;
    public View containerView;
    public ValueAnimator animator;

    public MainContentAnimator(MainActivity activity, DrawerLayout drawerLayout) {
        containerView = drawerLayout.findViewById(R.id.main_content);
        iconView = activity.findViewById(R.id.main_content_icon);
        titleView = activity.findViewById(R.id.main_content_title);
        subtitleView = activity.findViewById(R.id.main_content_subtitle);
        actionButton = activity.findViewById(R.id.main_content_action);
        footerView = activity.findViewById(R.id.main_content_footer);
    }

    public void setContentAlpha(float alpha) {
        containerView.setAlpha(alpha);
    }

    /** Slides the block down by offsetPx over durationMs (0 jumps there). */
    public void animateContentOffset(int durationMs, final int offsetPx) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(containerView.getTranslationY(), offsetPx);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                containerView.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
