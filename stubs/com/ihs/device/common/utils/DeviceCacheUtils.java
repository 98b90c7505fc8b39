// Stand-in for the com.ihs device kit's DeviceCacheUtils: the kit's in-memory caches; these
// stand-ins keep none, so clear() has nothing to drop.
package com.ihs.device.common.utils;

public final class DeviceCacheUtils {

    private DeviceCacheUtils() {
    }

    public static void clear() {
    }
}
