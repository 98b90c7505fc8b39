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
            info.d = SecurityEngineSettings.getVersion(SecurityService.this);
            info.f = prefs.getString(SecurityEngineSettings.KEY_AVAILABLE_VERSION, "");
            info.e = !TextUtils.isEmpty(info.f) && !info.f.equals(info.d);
            info.c = prefs.getString(SecurityEngineSettings.KEY_AVAILABLE_DATABASE_VERSION, "");
            info.b = !TextUtils.isEmpty(info.c) && !info.c.equals(prefs.getString(SecurityEngineSettings.KEY_DATABASE_VERSION, ""));
            info.g = prefs.getLong(SecurityEngineSettings.KEY_AVAILABLE_SIZE, 0L);
            return info;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }
}
