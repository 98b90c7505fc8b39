/*
 * Implements RecommendRule with an empty body and declares no members of its own.
 */
package com.bridazo.test.module.security.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class SecurityScanLockerRule implements RecommendRule {
}
