/*
 * An empty RecommendRule; UserPresentReceiver passes over it, as it lacks
 * UserPresentRuleManager.Rule.
 */
package com.bridazo.test.module.whostealdata.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class WhoStealDataPresentRule implements RecommendRule {
}
