package com.bridazo.test.module.appprotect.recommendrule;

import com.bridazo.test.recommend.RuleManager;

/**
 * Holds a single RuleManager instance, created with the class; the private constructor leaves
 * getInstance as the only access point.
 */
public final class AppProtectUnlockRecommendManager extends RuleManager {
    private static final AppProtectUnlockRecommendManager INSTANCE = new AppProtectUnlockRecommendManager();

    private AppProtectUnlockRecommendManager() {
    }

    public static AppProtectUnlockRecommendManager getInstance() {
        return INSTANCE;
    }
}
