// Stands in for the com.ihs security engine's service: bound in-process, it answers the engine
// info from the engine's local settings (SecurityEngineSettings).
package com.ihs.device.clean.security;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

public class SecurityService extends Service {

    public final class LocalBinder extends Binder {
        public HSSecurityEngineInfo getEngineInfo() {
            SharedPreferences prefs = SecurityEngineSettings.prefs(SecurityService.this);
            HSSecurityEngineInfo info = new HSSecurityEngineInfo();
            info.engineVersion = SecurityEngineSettings.getVersion(SecurityService.this);
            info.newEngineVersion = prefs.getString(SecurityEngineSettings.KEY_AVAILABLE_VERSION, "");
            info.engineUpdateAvailable = !TextUtils.isEmpty(info.newEngineVersion) && !info.newEngineVersion.equals(info.engineVersion);
            info.newDatabaseVersion = prefs.getString(SecurityEngineSettings.KEY_AVAILABLE_DATABASE_VERSION, "");
            info.databaseUpdateAvailable = !TextUtils.isEmpty(info.newDatabaseVersion) && !info.newDatabaseVersion.equals(prefs.getString(SecurityEngineSettings.KEY_DATABASE_VERSION, ""));
            info.updateSize = prefs.getLong(SecurityEngineSettings.KEY_AVAILABLE_SIZE, 0L);
            return info;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
