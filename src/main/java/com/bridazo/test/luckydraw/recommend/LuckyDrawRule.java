/*
 * A RecommendRule for lucky draw that adds no members of its own.
 */
package com.bridazo.test.luckydraw.recommend;

import com.bridazo.test.recommend.RecommendRule;

public class LuckyDrawRule implements RecommendRule {
}
