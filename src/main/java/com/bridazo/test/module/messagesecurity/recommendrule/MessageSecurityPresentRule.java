package com.bridazo.test.module.messagesecurity.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

public class MessageSecurityPresentRule implements RecommendRule {
}
