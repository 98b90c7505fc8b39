/*
 * An empty RecommendRule; UserPresentReceiver's user-present pass skips it, since it lacks Rule.
 */
package com.bridazo.test.permission.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class PermissionRecommendRule implements RecommendRule {
}
