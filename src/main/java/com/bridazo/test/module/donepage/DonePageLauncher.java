package com.bridazo.test.module.donepage;

import android.app.Activity;
import android.content.Intent;

import com.bridazo.test.module.donepage.donepageresult.donepagead.PromoteAdActivity;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * Opens the done page that shows a finished task with its promoted ad.
 */
public final class DonePageLauncher {

    public static final String EXTRA_MODULE_NAME = "EXTRA_KEY_DONE_PAGE_MODULE_NAME";
    public static final String EXTRA_TOOLBAR_TITLE = "EXTRA_KEY_DONE_PAGE_TOOLBAR_TITLE";
    public static final String EXTRA_LABEL_TITLE = "EXTRA_KEY_DONE_PAGE_LABEL_TITLE";
    public static final String EXTRA_LABEL_SUBTITLE = "EXTRA_KEY_DONE_PAGE_LABEL_SUBTITLE";

    /**
     * Called when a task may end on the done page, before its destination is chosen: forgets the
     * module of the last done page.
     */
    public static void reset() {
        DonePageState.getInstance().moduleName = null;
    }

    /** The module that opened the last done page. */
    public static String getSourceName() {
        return DonePageState.getInstance().moduleName;
    }

    public static void startDonePage(Activity activity, String moduleName, String toolbarTitle,
                                     CharSequence labelTitle, CharSequence labelSubtitle) {
        DonePageState.getInstance().moduleName = moduleName;
        // Counted for the done-back placement of MainActivity.
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity, "optimizer_done_back_main_placement");
        prefs.putInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", prefs.getInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", 0) + 1);

        Intent intent = new Intent(activity, PromoteAdActivity.class);
        intent.putExtra(EXTRA_MODULE_NAME, moduleName);
        intent.putExtra(EXTRA_TOOLBAR_TITLE, toolbarTitle);
        intent.putExtra(EXTRA_LABEL_TITLE, labelTitle);
        intent.putExtra(EXTRA_LABEL_SUBTITLE, labelSubtitle);
        activity.startActivity(intent);
    }
}
