package com.bridazo.test.process;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.utils.LanguageUtils;

import java.util.Locale;

/**
 * Per-process setup: each process applies the language chosen in settings to its own resources, so
 * the texts it shows (screens in the main process, notifications in ":work") use that language.
 */
public class ProcessInitializer {
    public static void init() {
        Locale locale = LanguageUtils.getAppLocale();
        Resources resources = HSApplication.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        if (!locale.equals(configuration.locale)) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
