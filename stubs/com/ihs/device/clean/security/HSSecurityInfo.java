// Stands in for the com.ihs security engine's per-app scan result (outside library, not served by
// any registry): the scanned package, its label, and whether the engine flagged it.
package com.ihs.device.clean.security;

public class HSSecurityInfo {
    private final String packageName;
    private final String appName;
    private final boolean malicious;

    public HSSecurityInfo(String packageName, String appName, boolean malicious) {
        this.packageName = packageName;
        this.appName = appName;
        this.malicious = malicious;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /** True when the engine's threat list names this package. */
    public boolean isMalicious() {
        return malicious;
    }
}
