package com.bridazo.test.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

import java.util.Locale;

public class LanguageUtils {
    /**
     * The language chosen in settings ("optimizer_setting_language"/"PREF_KEY_LANGUAGE_COUNTRY",
     * written as "language" or "language_COUNTRY"), or the system locale when none is chosen.
     */
    public static Locale getAppLocale() {
        String chosen = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_setting_language")
                .getString("PREF_KEY_LANGUAGE_COUNTRY", "");
        if (TextUtils.isEmpty(chosen)) {
            return Resources.getSystem().getConfiguration().locale;
        }
        String[] parts = chosen.split("_", 2);
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static String getLanguage() {
        return getAppLocale().getLanguage();
    }

    public static String getCountry() {
        return getAppLocale().getCountry();
    }

    /**
     * A text from config whose entry at path maps locales to texts: "language_COUNTRY" first, then
     * "language", then "Default".
     */
    public static CharSequence getLocalizedConfigString(String language, String country, String... path) {
        java.util.Map<String, ?> texts = HSConfig.getMap(path);
        Object text = texts.get(language + "_" + country);
        if (text == null) {
            text = texts.get(language);
        }
        if (text == null) {
            text = texts.get("Default");
        }
        return text == null ? "" : text.toString();
    }
}
