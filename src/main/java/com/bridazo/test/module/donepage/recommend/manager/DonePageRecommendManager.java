/*
 * Keeps one eagerly created DonePageRecommendManager behind a private constructor and adds no
 * members to RuleManager.
 */
package com.bridazo.test.module.donepage.recommend.manager;

import com.bridazo.test.recommend.RuleManager;

public final class DonePageRecommendManager extends RuleManager {
    private static final DonePageRecommendManager INSTANCE = new DonePageRecommendManager();

    private DonePageRecommendManager() {
    }

    public static DonePageRecommendManager getInstance() {
        return INSTANCE;
    }
}
