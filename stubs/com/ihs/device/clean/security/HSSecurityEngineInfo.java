// Stands in for the com.ihs security engine's engine info (obfuscated members): the installed
// engine version and the update that the engine's local settings (SecurityEngineSettings) offer.
package com.ihs.device.clean.security;

public class HSSecurityEngineInfo {
    /** Whether a virus database update is offered, and the database version it brings. */
    public boolean b;
    public String c;
    /** The installed engine version. */
    public String d;
    /** Whether an engine update is offered, and the engine version it brings. */
    public boolean e;
    public String f;
    /** Size of the update in bytes. */
    public long g;

    /** Whether any update is offered. */
    public boolean a() {
        return b || e;
    }
}
