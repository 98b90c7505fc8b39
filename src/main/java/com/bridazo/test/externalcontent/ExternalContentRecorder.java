package com.bridazo.test.externalcontent;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

/** Counts the clicks on the app's external content (notifications shown outside the app). */
public final class ExternalContentRecorder {
    private ExternalContentRecorder() {
    }

    public static void recordClick(int count) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_external_content");
        prefs.putInt("PREF_KEY_CLICK_COUNT", prefs.getInt("PREF_KEY_CLICK_COUNT", 0) + count);
    }
}
