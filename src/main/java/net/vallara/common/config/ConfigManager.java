package net.vallara.common.config;

import com.ihs.commons.config.HSConfig;

/** The library's reads of the app's settings file (assets/config-r.ya), through HSConfig. */
public final class ConfigManager {
    private ConfigManager() {
    }

    public static String getString(String... path) {
        return HSConfig.getString(path);
    }
}
