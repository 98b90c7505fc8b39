package com.bridazo.test.recommend;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the rules it is given, in the order they were added.
 */
public class RuleManager {
    public final List<RecommendRule> rules = new CopyOnWriteArrayList<>();

    public void addRule(RecommendRule rule) {
        rules.add(rule);
    }
}
