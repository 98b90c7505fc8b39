package net.vallara.common.config;

import android.content.Context;
import android.content.Intent;

import com.ihs.commons.config.HSConfig;

import net.vallara.common.utils.AppContextHolder;

/**
 * Fetches the config now. There is no remote config server: the app's settings file is read again,
 * then "hs.commons.config.CONFIG_LOAD_FINISHED" goes out.
 */
public final class ConfigFetcher {
    private ConfigFetcher() {
    }

    public static void fetch() {
        HSConfig.init();
        Context context = AppContextHolder.getContext();
        context.sendBroadcast(new Intent("hs.commons.config.CONFIG_LOAD_FINISHED").setPackage(context.getPackageName()));
    }
}
