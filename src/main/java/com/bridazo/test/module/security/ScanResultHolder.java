/*
 * Holds one eagerly created instance whose results list is created once and never replaced, so
 * every caller reads and fills the same list.
 */
package com.bridazo.test.module.security;

import com.ihs.device.clean.security.HSSecurityInfo;

import java.util.ArrayList;
import java.util.List;

/** The threats found by the current app scan. */
public final class ScanResultHolder {
    private static final ScanResultHolder INSTANCE = new ScanResultHolder();

    public final List<HSSecurityInfo> results = new ArrayList<>();

    public static ScanResultHolder getInstance() {
        return INSTANCE;
    }
}
