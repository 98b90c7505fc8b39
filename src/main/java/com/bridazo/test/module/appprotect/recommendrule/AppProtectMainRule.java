package com.bridazo.test.module.appprotect.recommendrule;

import com.bridazo.test.recommend.RecommendRule;

/**
 * A RecommendRule whose body declares nothing beyond the interface.
 */
public class AppProtectMainRule implements RecommendRule {
}
