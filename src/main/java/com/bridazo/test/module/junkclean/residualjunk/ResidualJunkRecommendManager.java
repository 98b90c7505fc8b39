/*
 * Keeps one eagerly created ResidualJunkRecommendManager behind a private constructor and adds no
 * members to RuleManager.
 */
package com.bridazo.test.module.junkclean.residualjunk;

import com.bridazo.test.recommend.RuleManager;

public final class ResidualJunkRecommendManager extends RuleManager {
    private static final ResidualJunkRecommendManager INSTANCE = new ResidualJunkRecommendManager();

    private ResidualJunkRecommendManager() {
    }

    public static ResidualJunkRecommendManager getInstance() {
        return INSTANCE;
    }
}
