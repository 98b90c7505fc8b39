// Stands in for the com.ihs security engine's engine info client (EngineInfoClient): requesting is
// set while an engine info request runs.
package com.ihs.device.clean.security.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.ihs.device.clean.security.HSSecurityEngineInfo;
import com.ihs.device.clean.security.SecurityEngineManager;
import com.ihs.device.clean.security.SecurityService;
import com.ihs.device.common.a.ServiceBinder;

import java.util.concurrent.atomic.AtomicBoolean;

public class EngineInfoClient {
    public final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * The engine info request: once SecurityService is bound it reads the engine info, unbinds, and
     * hands the info (or a failure when the service gave no engine) to the listener on the handler.
     */
    public static class EngineInfoConnection implements ServiceConnection {
        private final EngineInfoClient client;
        private final Handler handler;
        private final SecurityEngineManager.EngineInfoListener listener;
        private final ServiceBinder binder;

        public EngineInfoConnection(EngineInfoClient client, Handler handler, SecurityEngineManager.EngineInfoListener listener, ServiceBinder binder) {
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
            client.requesting.set(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        listener.onSucceeded(info);
                    } else {
                        listener.onFailed(2, "Security engine unavailable");
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
