/*
 * Implements RecommendRule but declares no members of its own.
 */
package com.bridazo.test.module.notificationorganizer.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class NotificationOrganizerLockerRule implements RecommendRule {
}
