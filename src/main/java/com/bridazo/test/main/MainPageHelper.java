package com.bridazo.test.main;

/**
 * Made when the home page opens from the launcher (SecurityScanFragment.onStart); its work is not
 * known from this program, so it holds none.
 */
public final class MainPageHelper {
}
