/*
 * Steps through ScanItemView children that are stacked in one frame. setCustomScanItemViewList
 * must run first, and it adds every view hidden. startItems then resets the index and shows item
 * 0. After that, control passes back and forth: each item on top calls onItemFinished, which
 * either ends the run or cross-fades to the next item. The running flag and currentIndex are the
 * shared state that every step reads and changes.
 */
package com.bridazo.test.module.security.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bridazo.test.view.ScanItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan items at the bottom of the home page, shown one at a time: each item fades in and is
 * reported to the listener as started; when it finishes it fades out and the next one comes. After
 * the last item the listener hears onAllItemsShown.
 */
public class SecurityScanBottomView extends FrameLayout {
    /**
     * This is true from startItems until the last item finishes, and onItemFinished does nothing
     * while it is false.
     */
    public boolean running;
    public ValueAnimator showAnimator;
    public ValueAnimator switchAnimator;
    public ValueAnimator fadeAnimator;
    public List<ScanItemView> itemViews = new ArrayList<>();
    /**
     * This is the index of the item on top, and only the switch animator's end moves it forward,
     * one step at a time.
     */
    public int currentIndex;
    private ListItemListener listener;

    public SecurityScanBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ListItemListener {
        void onAllItemsShown();

        void onItemScanStart(int position);
    }

    public void setListItemListener(ListItemListener listener) {
        this.listener = listener;
    }

    public void setCustomScanItemViewList(List<ScanItemView> views) {
        removeAllViews();
        itemViews = views;
        for (ScanItemView view : views) {
            view.setVisibility(View.INVISIBLE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The list must be non-empty with currentIndex in range, because get throws otherwise, for
     * example when startItems runs on an empty list.
     */
    public ScanItemView getCurrentTopItemView() {
        return itemViews.get(currentIndex);
    }

    public void startItems() {
        running = true;
        currentIndex = 0;
        showItem();
    }

    /**
     * Fades the whole view of the current item from alpha 0 to 1 over 200 ms. The listener hears
     * onItemScanStart as the fade begins, not when it ends.
     */
    private void showItem() {
        final ScanItemView item = getCurrentTopItemView();
        item.setAlpha(0f);
        item.setVisibility(View.VISIBLE);
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        showAnimator.setDuration(200);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                item.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        showAnimator.start();
        if (listener != null) {
            listener.onItemScanStart(currentIndex);
        }
    }

    /** Called by the item on top when it has shown its result. */
    public void onItemFinished(ScanItemView item) {
        // Ignores a call that comes after the run has ended or from an item no longer on top, so a
        // late or repeated callback cannot advance the index twice.
        if (!running || item != getCurrentTopItemView()) {
            return;
        }
        // With three items, the call from index 2 ends the run, and that item stays visible with
        // no fade.
        if (currentIndex == itemViews.size() - 1) {
            running = false;
            if (listener != null) {
                listener.onAllItemsShown();
            }
            return;
        }
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
        fadeAnimator.setDuration(200);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                item.setContentViewAlpha((Float) animation.getAnimatedValue());
            }
        });
        switchAnimator = ValueAnimator.ofFloat(0f, 1f);
        switchAnimator.setDuration(200);
        // The 200 ms delay equals the fade's length, so this ends 400 ms after the call, after the
        // fade has finished. Only then is the old item hidden and the next one shown.
        switchAnimator.setStartDelay(200);
        switchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                item.setVisibility(View.INVISIBLE);
                currentIndex++;
                showItem();
            }
        });
        fadeAnimator.start();
        switchAnimator.start();
    }
}
