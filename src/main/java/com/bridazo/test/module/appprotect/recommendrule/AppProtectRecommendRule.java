/*
 * Implements RecommendRule; this class declares no members.
 */
package com.bridazo.test.module.appprotect.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class AppProtectRecommendRule implements RecommendRule {
}
