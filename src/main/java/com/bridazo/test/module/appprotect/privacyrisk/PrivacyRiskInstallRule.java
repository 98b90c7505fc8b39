package com.bridazo.test.module.appprotect.privacyrisk;

import com.bridazo.test.recommend.RecommendRule;

/**
 * Implements RecommendRule without adding any members here.
 */
public class PrivacyRiskInstallRule implements RecommendRule {
}
