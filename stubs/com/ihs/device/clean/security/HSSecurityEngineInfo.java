// Stands in for the com.ihs security engine's engine info (HSSecurityEngineInfo): the installed
// engine version and the update that the engine's local settings (SecurityEngineSettings) offer.
package com.ihs.device.clean.security;

public class HSSecurityEngineInfo {
    /** Whether a virus database update is offered, and the database version it brings. */
    public boolean databaseUpdateAvailable;
    public String newDatabaseVersion;
    /** The installed engine version. */
    public String engineVersion;
    /** Whether an engine update is offered, and the engine version it brings. */
    public boolean engineUpdateAvailable;
    public String newEngineVersion;
    /** Size of the update in bytes. */
    public long updateSize;

    /** Whether any update is offered. */
    public boolean hasUpdate() {
        return databaseUpdateAvailable || engineUpdateAvailable;
    }
}
