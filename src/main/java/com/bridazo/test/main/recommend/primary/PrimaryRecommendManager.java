/*
 * Gives the home page's primary recommendation its own RuleManager: one instance that Holder
 * creates on first getInstance, since the constructor is private.
 */
package com.bridazo.test.main.recommend.primary;

import com.bridazo.test.recommend.RuleManager;

public final class PrimaryRecommendManager extends RuleManager {
    private PrimaryRecommendManager() {
    }

    public static final class Holder {
        private static final PrimaryRecommendManager INSTANCE = new PrimaryRecommendManager();

        public static PrimaryRecommendManager getInstance() {
            return INSTANCE;
        }
    }
}
