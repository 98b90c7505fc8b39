package com.bridazo.test.recommend;

/**
 * A recommendation rule, the one type that every rule manager keeps. The Application hands the same
 * rule objects to several managers.
 */
public interface RecommendRule {
}
