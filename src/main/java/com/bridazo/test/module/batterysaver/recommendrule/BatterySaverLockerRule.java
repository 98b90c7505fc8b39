package com.bridazo.test.module.batterysaver.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

/**
 * A RecommendRule that adds nothing in its own body.
 */
public class BatterySaverLockerRule implements RecommendRule {
}
