/*
 * Gives lucky draw its own RuleManager, created eagerly and reached only through getInstance,
 * since the constructor is private.
 */
package com.bridazo.test.luckydraw.recommend;

import com.bridazo.test.recommend.RuleManager;

public final class LuckyDrawRecommendManager extends RuleManager {
    private static final LuckyDrawRecommendManager INSTANCE = new LuckyDrawRecommendManager();

    private LuckyDrawRecommendManager() {
    }

    public static LuckyDrawRecommendManager getInstance() {
        return INSTANCE;
    }
}
