/*
 * A FragmentPagerAdapter creates one SafeBoxFragment per entry of FILE_TYPES, and onAttachFragment
 * stores each attached one in fragments and sets this activity as its selection listener.
 * onSelectionModeChanged then works on those stored fragments: turning on affects only the
 * current, non-empty tab, while turning off resets every tab that has an adapter. The
 * selectionMode flag decides whether back leaves selection mode or the activity.
 */
package com.bridazo.test.module.safebox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;

/**
 * The safe box: a photos tab and a videos tab of hidden files, behind the safe-box lock. A long
 * press in a tab turns on its selection mode, which swaps the add button for the delete / unhide
 * bar; back, an emptied list or a tab change turns it off.
 */
public class SafeBoxHomeActivity extends SafeBoxActivity implements SafeBoxFragment.SelectionModeListener {
    /**
     * The order sets the tabs: index 0 is photos and index 1 videos, and getPageTitle and
     * onAttachFragment rely on it.
     */
    private static final String[] FILE_TYPES = {"FILE_TYPE_PHOTO", "FILE_TYPE_VIDEO"};

    /**
     * Filled in onAttachFragment rather than getItem, because a restored FragmentPagerAdapter can
     * reuse existing fragments without calling getItem; a slot stays null until its fragment
     * attaches.
     */
    private final SafeBoxFragment[] fragments = new SafeBoxFragment[2];
    private ViewPager viewPager;
    private boolean selectionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_box_home);
        setSupportActionBar((Toolbar) findViewById(R.id.ee));
        setTitle(R.string.x3);
        viewPager = (ViewPager) findViewById(R.id.safe_box_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SafeBoxFragment.newInstance(FILE_TYPES[position]);
            }

            @Override
            public int getCount() {
                return FILE_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.safe_box_tab_photos : R.string.safe_box_tab_videos);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any tab change turns selection mode off in every tab.
                onSelectionModeChanged(false);
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SafeBoxFragment) {
            SafeBoxFragment safeBoxFragment = (SafeBoxFragment) fragment;
            // Lets the fragment report selection-mode changes back to this activity.
            safeBoxFragment.selectionListener = this;
            // The slot comes from the fragment's type argument: the photo type goes to 0, any
            // other type to 1.
            fragments[TextUtils.equals(safeBoxFragment.getArguments().getString("BUNDLE_EXTRA_KEY_FILE_TYPE"), FILE_TYPES[0]) ? 0 : 1] = safeBoxFragment;
        }
    }

    @Override
    public void onSelectionModeChanged(boolean selectionMode) {
        if (selectionMode) {
            // Only the tab on screen enters selection mode; a tab not yet attached or with an
            // empty list leaves the mode off.
            SafeBoxFragment fragment = fragments[viewPager.getCurrentItem()];
            if (fragment != null && !fragment.isAdapterEmpty()) {
                setSelectionMode(fragment, true);
                this.selectionMode = true;
            }
        } else {
            // The tab that asks is not known, so every tab leaves selection mode.
            for (SafeBoxFragment fragment : fragments) {
                // Fragments whose adapter is not yet set are skipped.
                if (fragment != null && fragment.adapter != null) {
                    setSelectionMode(fragment, false);
                }
            }
            this.selectionMode = false;
        }
    }

    /**
     * In selection mode the add button is hidden and the select-all view shown; leaving it swaps
     * them back.
     */
    private static void setSelectionMode(SafeBoxFragment fragment, boolean selectionMode) {
        fragment.adapter.setSelectionMode(selectionMode);
        fragment.addButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        fragment.selectAllView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While selecting, back only leaves selection mode; the next back leaves the screen.
        if (selectionMode) {
            onSelectionModeChanged(false);
        } else {
            super.onBackPressed();
        }
    }
}
