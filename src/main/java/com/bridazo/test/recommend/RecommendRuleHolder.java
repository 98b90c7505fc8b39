/*
 * Caps how often placement contents show per day. isRuleSatisfied compares today's stored show
 * count with the config limit, and onContentShown raises that count and stamps the time, so
 * callers check before showing and record after.
 */
package com.bridazo.test.recommend;

import com.bridazo.test.utils.TimeUtils;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

/** Rules shared by the home page's placements. */
public final class RecommendRuleHolder {
    private RecommendRuleHolder() {
    }

    /**
     * Limits the normal placement contents to config
     * Application/ContentRecommendRule/MaxCountPerDay shows a day (default 3).
     */
    public static final class ContentRecommendRule {
        private static final ContentRecommendRule INSTANCE = new ContentRecommendRule();
        private static final String FILE = "optimizer_content_recommend_rule";

        public static ContentRecommendRule getInstance() {
            return INSTANCE;
        }

        private PreferenceHelper prefs() {
            return PreferenceHelper.getInstance(HSApplication.getContext(), FILE);
        }

        private int shownToday() {
            // A last show on an earlier day reads as 0 without writing anything, so a stored 3
            // from yesterday counts as 0 today.
            return TimeUtils.isSameDay(prefs().getLong("PREF_KEY_LAST_SHOW_TIME", 0L), System.currentTimeMillis())
                    ? prefs().getInt("PREF_KEY_SHOW_COUNT_TODAY", 0) : 0;
        }

        public boolean isRuleSatisfied() {
            // With the default limit of 3, counts 0, 1 and 2 pass and 3 fails.
            return shownToday() < HSConfig.optInteger(3, "Application", "ContentRecommendRule", "MaxCountPerDay");
        }

        public void onContentShown() {
            // Going through shownToday means the first show on a new day stores 1, not the old
            // count plus one.
            int count = shownToday() + 1;
            prefs().putInt("PREF_KEY_SHOW_COUNT_TODAY", count);
            prefs().putLong("PREF_KEY_LAST_SHOW_TIME", System.currentTimeMillis());
        }
    }
}
