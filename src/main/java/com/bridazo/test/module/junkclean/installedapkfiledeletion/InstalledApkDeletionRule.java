/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.junkclean.installedapkfiledeletion;

import com.bridazo.test.recommend.RecommendRule;

public class InstalledApkDeletionRule implements RecommendRule {
}
