// Stand-in for the autopilot client's AutopilotAssistService (fetches the remote config when no
// config file is shipped; there is no server here, so it stops at once).
package net.vallara.autopilot.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AutopilotAssistService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, AutopilotAssistService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
