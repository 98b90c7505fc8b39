/*
 * Implements RecommendRule with an empty body and declares no members of its own.
 */
package com.bridazo.test.module.security.install;

import com.bridazo.test.recommend.RecommendRule;

public class SecurityInstallRule implements RecommendRule {
}
