/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.junkclean.residualjunk;

import com.bridazo.test.recommend.RecommendRule;

public class ResidualJunkUninstallRule implements RecommendRule {
}
