/*
 * Implements RecommendRule with an empty body and declares no members of its own.
 */
package com.bridazo.test.module.security.securityreport;

import com.bridazo.test.recommend.RecommendRule;

public class SecurityReportInstallRule implements RecommendRule {
}
