/*
 * Implements RecommendRule and declares nothing beyond it here.
 */
package com.bridazo.test.module.appinstallationmonitor;

import com.bridazo.test.recommend.RecommendRule;

public class AppInstallationNotifyRule implements RecommendRule {
}
