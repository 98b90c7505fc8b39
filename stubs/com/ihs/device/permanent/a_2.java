// Stand-in for the com.ihs device kit's obfuscated permanent-notification refresh
// (com.ihs.device.permanent.a_2): a() has the running PermanentService ask its provider again.
package com.ihs.device.permanent;

public final class a_2 {

    private a_2() {
    }

    public static void a() {
        if (PermanentServiceManager.active) {
            PermanentServiceManager.startService();
        }
    }
}
