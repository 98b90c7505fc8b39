/*
 * An empty rule; as a RecommendRule it can be added to any RuleManager.
 */
package com.bridazo.test.permission.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class PermissionGuideRule implements RecommendRule {
}
