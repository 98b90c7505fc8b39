/*
 * One eagerly created RuleManager; the private constructor makes getInstance() the only way to
 * reach its shared rule list.
 */
package com.bridazo.test.module.smartlocker.recommendrule;

import com.bridazo.test.recommend.RuleManager;

public final class SmartLockerRecommendManager extends RuleManager {
    private static final SmartLockerRecommendManager INSTANCE = new SmartLockerRecommendManager();

    private SmartLockerRecommendManager() {
    }

    public static SmartLockerRecommendManager getInstance() {
        return INSTANCE;
    }
}
