/*
 * Marker recommend rule for memory boost; it declares no members here.
 */
package com.bridazo.test.module.memoryboost.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class MemoryBoostUnlockRule implements RecommendRule {
}
