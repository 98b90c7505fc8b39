/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.cpucooler.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class CpuCoolerMainRule implements RecommendRule {
}
