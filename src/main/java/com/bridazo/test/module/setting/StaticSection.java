package com.bridazo.test.module.setting;

/**
 * A settings section with no rows of its own.
 */
final class StaticSection {
}
