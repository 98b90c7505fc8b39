/*
 * Null-tolerant check of an engine result: a null HSSecurityInfo counts as no threat, and
 * otherwise isMalicious decides.
 */
package com.bridazo.test.utils;

import com.ihs.device.clean.security.HSSecurityInfo;

/** Reading the security engine's per-app results. */
public final class SecurityInfoUtils {
    private SecurityInfoUtils() {
    }

    public static boolean isThreat(HSSecurityInfo info) {
        return info != null && info.isMalicious();
    }
}
