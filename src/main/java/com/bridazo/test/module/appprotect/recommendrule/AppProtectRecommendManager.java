package com.bridazo.test.module.appprotect.recommendrule;

import com.bridazo.test.recommend.RuleManager;

/**
 * One shared RuleManager instance; the private constructor makes getInstance the single way to
 * reach it.
 */
public final class AppProtectRecommendManager extends RuleManager {
    private static final AppProtectRecommendManager INSTANCE = new AppProtectRecommendManager();

    private AppProtectRecommendManager() {
    }

    public static AppProtectRecommendManager getInstance() {
        return INSTANCE;
    }
}
