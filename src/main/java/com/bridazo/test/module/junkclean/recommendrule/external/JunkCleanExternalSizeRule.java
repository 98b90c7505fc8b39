/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.junkclean.recommendrule.external;

import com.bridazo.test.recommend.RecommendRule;

public class JunkCleanExternalSizeRule implements RecommendRule {
}
