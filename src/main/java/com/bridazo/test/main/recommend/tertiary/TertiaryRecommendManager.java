/*
 * A RuleManager for the tertiary recommendation, distinct from the other levels' managers; Holder
 * creates the one instance on first use.
 */
package com.bridazo.test.main.recommend.tertiary;

import com.bridazo.test.recommend.RuleManager;

public final class TertiaryRecommendManager extends RuleManager {
    private TertiaryRecommendManager() {
    }

    public static final class Holder {
        private static final TertiaryRecommendManager INSTANCE = new TertiaryRecommendManager();

        public static TertiaryRecommendManager getInstance() {
            return INSTANCE;
        }
    }
}
