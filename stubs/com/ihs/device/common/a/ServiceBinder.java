// Stand-in for the com.ihs device kit's service binder (ServiceBinder): bind(intent, connection)
// binds the service; unbind() unbinds it.
package com.ihs.device.common.a;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ihs.app.framework.HSApplication;

public class ServiceBinder {

    private ServiceConnection connection;

    public boolean bind(Intent intent, ServiceConnection connection) {
        this.connection = connection;
        return HSApplication.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        if (connection != null) {
            HSApplication.getContext().unbindService(connection);
            connection = null;
        }
    }
}
