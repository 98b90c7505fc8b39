/*
 * One eagerly created RuleManager; the private constructor makes getInstance() the only way to
 * reach its shared rule list.
 */
package com.bridazo.test.module.userpresent;

import com.bridazo.test.recommend.RuleManager;

public final class UserPresentExternalRuleManager extends RuleManager {
    private static final UserPresentExternalRuleManager INSTANCE = new UserPresentExternalRuleManager();

    private UserPresentExternalRuleManager() {
    }

    public static UserPresentExternalRuleManager getInstance() {
        return INSTANCE;
    }
}
