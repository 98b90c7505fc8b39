package com.bridazo.test.module.userpresent;

import com.bridazo.test.recommend.RuleManager;

public final class UserPresentRuleManager extends RuleManager {
    private static final UserPresentRuleManager INSTANCE = new UserPresentRuleManager();

    /** A rule that acts when the user comes back to the unlocked screen (UserPresentReceiver). */
    public interface Rule {
        void onUserPresent();
    }

    private UserPresentRuleManager() {
    }

    public static UserPresentRuleManager getInstance() {
        return INSTANCE;
    }
}
