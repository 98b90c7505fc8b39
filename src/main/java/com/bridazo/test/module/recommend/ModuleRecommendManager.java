/*
 * Keeps one eagerly created RuleManager; the private constructor means getInstance is the only way
 * to reach it.
 */
package com.bridazo.test.module.recommend;

import com.bridazo.test.recommend.RuleManager;

public final class ModuleRecommendManager extends RuleManager {
    private static final ModuleRecommendManager INSTANCE = new ModuleRecommendManager();

    private ModuleRecommendManager() {
    }

    public static ModuleRecommendManager getInstance() {
        return INSTANCE;
    }
}
