/*
 * Keeps one eagerly created FastBoostRecommendManager behind a private constructor and adds no
 * members to RuleManager.
 */
package com.bridazo.test.module.fastboost.recommend;

import com.bridazo.test.recommend.RuleManager;

public final class FastBoostRecommendManager extends RuleManager {
    private static final FastBoostRecommendManager INSTANCE = new FastBoostRecommendManager();

    private FastBoostRecommendManager() {
    }

    public static FastBoostRecommendManager getInstance() {
        return INSTANCE;
    }
}
