/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.memoryboost.externalrecommend;

import com.bridazo.test.recommend.RecommendRule;

public class MemoryBoostExternalRule implements RecommendRule {
}
