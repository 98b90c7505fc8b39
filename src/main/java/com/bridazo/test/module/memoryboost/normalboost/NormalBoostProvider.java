package com.bridazo.test.module.memoryboost.normalboost;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * The memory boost state shared by the app's processes: whether a boost ran in this session or is
 * running, the memory usage baseline of the session, and the result of the last boost.
 */
public class NormalBoostProvider {
    private static final String PREF_KEY_BOOSTED = "PREF_KEY_BOOSTED";
    private static final String PREF_KEY_BOOSTING = "PREF_KEY_BOOSTING";
    private static final String PREF_KEY_LAST_MEMORY_USAGE = "PREF_KEY_LAST_MEMORY_USAGE";
    private static final String PREF_KEY_LAST_BOOST_TIME = "PREF_KEY_LAST_BOOST_TIME";
    private static final String PREF_KEY_USED_MEMORY_BEFORE_BOOST = "PREF_KEY_USED_MEMORY_BEFORE_BOOST";
    private static final String PREF_KEY_BOOSTED_MEMORY_SIZE = "PREF_KEY_BOOSTED_MEMORY_SIZE";

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_normal_boost");
    }

    public static boolean isBoosted() {
        return prefs().getBoolean(PREF_KEY_BOOSTED, false);
    }

    public static void setBoosted(boolean boosted) {
        prefs().putBoolean(PREF_KEY_BOOSTED, boosted);
    }

    public static boolean isBoosting() {
        return prefs().getBoolean(PREF_KEY_BOOSTING, false);
    }

    /** Stores the memory usage in percent at the start of the session. */
    public static void setLastMemoryUsage(int percent) {
        prefs().putInt(PREF_KEY_LAST_MEMORY_USAGE, percent);
    }

    public static long getLastBoostTime() {
        return prefs().getLong(PREF_KEY_LAST_BOOST_TIME, 0L);
    }

    public static long getUsedMemoryBeforeBoost() {
        return prefs().getLong(PREF_KEY_USED_MEMORY_BEFORE_BOOST, 0L);
    }

    public static long getBoostedMemorySize() {
        return prefs().getLong(PREF_KEY_BOOSTED_MEMORY_SIZE, 0L);
    }

    /** Records a finished boost: the memory in use before it and the memory it freed, in bytes. */
    public static void setBoostResult(long usedMemoryBeforeBoost, long boostedMemorySize) {
        PreferenceHelper prefs = prefs();
        prefs.putLong(PREF_KEY_LAST_BOOST_TIME, System.currentTimeMillis());
        prefs.putLong(PREF_KEY_USED_MEMORY_BEFORE_BOOST, usedMemoryBeforeBoost);
        prefs.putLong(PREF_KEY_BOOSTED_MEMORY_SIZE, boostedMemorySize);
    }

    public static void clearBoostResult() {
        PreferenceHelper prefs = prefs();
        prefs.remove(PREF_KEY_LAST_BOOST_TIME);
        prefs.remove(PREF_KEY_USED_MEMORY_BEFORE_BOOST);
        prefs.remove(PREF_KEY_BOOSTED_MEMORY_SIZE);
    }
}
