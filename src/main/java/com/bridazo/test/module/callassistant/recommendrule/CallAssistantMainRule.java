/*
 * A recommend rule type that declares no members of its own.
 */
package com.bridazo.test.module.callassistant.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class CallAssistantMainRule implements RecommendRule {
}
