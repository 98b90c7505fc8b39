package com.bridazo.test.module.userpresent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridazo.test.recommend.RecommendRule;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs the user-present rules of the ":work" process when the user unlocks the screen. The
 * Application adds some rules twice; each kind runs once.
 */
public class UserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Set<Class<?>> run = new HashSet<>();
        for (RecommendRule rule : UserPresentRuleManager.getInstance().rules) {
            if (rule instanceof UserPresentRuleManager.Rule && run.add(rule.getClass())) {
                ((UserPresentRuleManager.Rule) rule).onUserPresent();
            }
        }
    }
}
