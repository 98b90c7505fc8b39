/*
 * Builds one scan row in code: a 32 dp icon, then a column with the title, a single-line package
 * name and a 2 dp progress bar. animateProgress moves the bar from the stored progress to a target
 * over 300 ms. A target of 100 or more adds a pass or fail mark at the row's end once the bar
 * arrives. The mark then fades in over 200 ms, after which a SecurityScanBottomView parent is told
 * the item is done. The mark's presence as a child blocks further progress runs until it is
 * detached.
 */
package com.bridazo.test.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.security.view.SecurityScanBottomView;
import com.bridazo.test.utils.ResourceUtils;

/**
 * One item of the scan list: icon, title, the app being scanned and a progress bar. Reaching 100
 * shows a pass or fail mark and tells the SecurityScanBottomView holding it that the item is done.
 */
public class ScanItemView extends FrameLayout {
    public Animator resultAnimator;
    public View resultIconView;
    public View resultMarkView;
    /**
     * The bar's current value, which the next animateProgress starts from.
     */
    public int progress;
    public ScanItemProgressView progressView;
    private final LinearLayout contentView;
    private final TextView packageTextView;

    public ScanItemView(Context context, String title, Drawable icon) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        ImageView iconView = new ImageView(context);
        iconView.setImageDrawable(icon);
        int iconSize = ResourceUtils.dpToPx(32);
        contentView.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // The 40 dp right padding leaves room for the 24 dp result mark, which sits at the row's
        // end above this column.
        texts.setPadding(ResourceUtils.dpToPx(12), 0, ResourceUtils.dpToPx(40), 0);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setText(title);
        texts.addView(titleView);
        packageTextView = new TextView(context);
        packageTextView.setTextColor(Color.parseColor("#B3FFFFFF"));
        packageTextView.setSingleLine(true);
        // Ellipsizing in the middle keeps both the start and the end of a long package name
        // visible.
        packageTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        texts.addView(packageTextView);
        progressView = new ScanItemProgressView(context);
        texts.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(2)));
        // A width of 0 with weight 1 gives the text column all the width left after the icon.
        contentView.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setPackageTextView(String text) {
        packageTextView.setText(text);
    }

    public void setContentViewAlpha(float alpha) {
        // Only the row's content fades; the result mark is a separate child of the frame and keeps
        // its own alpha.
        contentView.setAlpha(alpha);
    }

    /** Animates the bar to percent; at 100 the item ends with a pass (passed) or fail mark. */
    public void animateProgress(final int percent, final boolean passed) {
        // An item ends once per run; stopScan detaches the mark for the next run.
        if (resultIconView != null && resultIconView.getParent() == this) {
            return;
        }
        if (progressView.animator != null) {
            // Listeners come off before cancel, because cancel fires onAnimationEnd and would
            // otherwise show a result for a run that was replaced.
            progressView.animator.removeAllListeners();
            progressView.animator.cancel();
        }
        // Starts from the stored progress; for example, 40 with a target of 100 animates 40 to
        // 100, then shows the result.
        ValueAnimator animator = ValueAnimator.ofInt(progress, percent);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Integer) animation.getAnimatedValue();
                progressView.setProgress(progress);
            }
        });
        if (percent >= 100) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showResult(passed);
                }
            });
        }
        progressView.animator = animator;
        animator.start();
    }

    private void showResult(boolean passed) {
        ImageView mark = new ImageView(getContext());
        mark.setImageDrawable(VectorDrawableCompat.create(getResources(),
                passed ? R.drawable.scan_item_passed : R.drawable.scan_item_failed, null));
        int size = ResourceUtils.dpToPx(24);
        // Added to this frame and not to contentView, so setContentViewAlpha leaves it alone;
        // keeping it in resultIconView makes animateProgress return early while it stays attached.
        addView(mark, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        resultIconView = mark;
        resultAnimator = ObjectAnimator.ofFloat(mark, "alpha", 0f, 1f).setDuration(200);
        resultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A parent of any other type is not notified.
                if (getParent() instanceof SecurityScanBottomView) {
                    ((SecurityScanBottomView) getParent()).onItemFinished(ScanItemView.this);
                }
            }
        });
        resultAnimator.start();
    }
}
