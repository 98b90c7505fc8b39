/*
 * An empty RecommendRule, so it can be added to any RuleManager.
 */
package com.bridazo.test.module.smartlocker.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class SmartLockerRecommendRule implements RecommendRule {
}
