/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.gameboost;

import com.bridazo.test.recommend.RecommendRule;

public class GameBoostInstallRule implements RecommendRule {
}
