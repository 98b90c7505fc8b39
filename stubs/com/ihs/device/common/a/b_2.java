// Stand-in for the com.ihs device kit's service binder (obfuscated com.ihs.device.common.a.b_2):
// a(intent, connection) binds the service; b() unbinds it.
package com.ihs.device.common.a;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ihs.app.framework.HSApplication;

public class b_2 {

    private ServiceConnection connection;

    public boolean a(Intent intent, ServiceConnection connection) {
        this.connection = connection;
        return HSApplication.getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void b() {
        if (connection != null) {
            HSApplication.getContext().unbindService(connection);
            connection = null;
        }
    }
}
