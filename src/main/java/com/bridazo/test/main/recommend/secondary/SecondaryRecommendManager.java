/*
 * Uses the same pattern for the secondary recommendation: a private constructor and a Holder that
 * creates the single RuleManager on first getInstance.
 */
package com.bridazo.test.main.recommend.secondary;

import com.bridazo.test.recommend.RuleManager;

public final class SecondaryRecommendManager extends RuleManager {
    private SecondaryRecommendManager() {
    }

    public static final class Holder {
        private static final SecondaryRecommendManager INSTANCE = new SecondaryRecommendManager();

        public static SecondaryRecommendManager getInstance() {
            return INSTANCE;
        }
    }
}
