// Stand-in for the com.ihs device kit's PermanentService: a foreground service that shows the
// notification its NotificationProvider gives, or none when the provider gives none.
package com.ihs.device.permanent;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PermanentService extends Service {

    public interface NotificationProvider {
        Notification getNotification();

        int getNotificationId();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationProvider provider = PermanentServiceManager.provider;
        Notification notification = provider == null ? null : provider.getNotification();
        if (notification != null) {
            startForeground(provider.getNotificationId(), notification);
        } else {
            stopForeground(true);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
