// Stand-in for the com.ihs device kit's DeviceCommonManager: its init sets up nothing that these
// stand-ins need (they read what Android offers when asked).
package com.ihs.device.common;

public final class DeviceCommonManager {

    private DeviceCommonManager() {
    }

    public static void init() {
    }
}
