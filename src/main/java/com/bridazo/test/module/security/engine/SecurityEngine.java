package com.bridazo.test.module.security.engine;

import com.bridazo.test.utils.ScanTargets;
import com.ihs.device.clean.security.scan.SecurityScanManager;

/** Sets up the security engine at application start. */
public final class SecurityEngine {
    private SecurityEngine() {
    }

    /** Points the engine's scanner at the apps the scan covers. */
    public static void init() {
        SecurityScanManager.getInstance().setScanTargets(ScanTargets.getScanTargets());
    }
}
