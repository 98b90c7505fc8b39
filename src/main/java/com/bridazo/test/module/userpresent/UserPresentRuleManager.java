package com.bridazo.test.module.userpresent;

import com.bridazo.test.recommend.RuleManager;

public final class UserPresentRuleManager extends RuleManager {
    private static final UserPresentRuleManager INSTANCE = new UserPresentRuleManager();

    private UserPresentRuleManager() {
    }

    public static UserPresentRuleManager getInstance() {
        return INSTANCE;
    }
}
