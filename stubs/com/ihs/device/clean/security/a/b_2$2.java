// Stands in for the com.ihs security engine's engine info request (obfuscated
// com.ihs.device.clean.security.a.b_2$2): once SecurityService is bound it reads the engine info,
// unbinds, and hands the info (or a failure when the service gave no engine) to the listener on
// the handler.
package com.ihs.device.clean.security.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.ihs.device.clean.security.HSSecurityEngineInfo;
import com.ihs.device.clean.security.SecurityService;
import com.ihs.device.clean.security.a_2;

public class b_2$2 implements ServiceConnection {
    private final b_2 client;
    private final Handler handler;
    private final a_2.a_3 listener;
    private final com.ihs.device.common.a.ServiceBinder binder;

    public b_2$2(b_2 client, Handler handler, a_2.a_3 listener, com.ihs.device.common.a.ServiceBinder binder) {
        this.client = client;
        this.handler = handler;
        this.listener = listener;
        this.binder = binder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        final HSSecurityEngineInfo info = service instanceof SecurityService.LocalBinder
                ? ((SecurityService.LocalBinder) service).getEngineInfo() : null;
        binder.unbind();
        client.b.set(false);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.a(info);
                } else {
                    listener.a(2, "Security engine unavailable");
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
