/*
 * The rule reacts to the user-present event by posting a ShowAlertRunnable to the main looper when
 * every condition holds. The checks run cheapest first. The manager instance comes first, then the
 * provider call behind isEnabled, then the unlock state, and only then a query for messages no
 * reminder has shown yet. Because the alert is posted, onUserPresent may be called from any thread
 * that has no looper.
 */
package com.bridazo.test.module.messagesecurity.recommendrule;

import android.os.Handler;
import android.os.Looper;

import com.bridazo.test.module.messagesecurity.MessageSecurityManager;
import com.bridazo.test.module.messagesecurity.ShowAlertRunnable;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.userpresent.UserPresentRuleManager;
import com.bridazo.test.recommend.RecommendRule;

/** The screen-on alert: private messages that no reminder showed wait for the user. */
public class MessageSecurityPresentRule implements RecommendRule, UserPresentRuleManager.Rule {

    @Override
    public void onUserPresent() {
        MessageSecurityManager manager = MessageSecurityManager.instance;
        // When MessageSecurityManager.instance is null, no alert is shown, since ShowAlertRunnable
        // needs a manager.
        if (manager != null && MessageSecurityProvider.isEnabled() && MessageSecurityManager.isScreenUnlocked()
                && !MessageSecurityProvider.getNotifications().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new ShowAlertRunnable(manager));
        }
    }
}
