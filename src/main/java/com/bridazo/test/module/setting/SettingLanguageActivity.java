/*
 * Fills the shared screen_list layout with NAMES, after titling the toolbar and hiding the text
 * view. A tap writes the code at the same position to the optimizer_setting_language preferences
 * under PREF_KEY_LANGUAGE_COUNTRY. It then runs ProcessInitializer.init, reopens SettingActivity
 * and closes this screen, in that order, so the stored code is in place before the app
 * reinitialises.
 */
package com.bridazo.test.module.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * Lists the app's languages; a tap stores the choice where LanguageUtils reads it and closes the
 * screen.
 */
public class SettingLanguageActivity extends BaseActivity {
    /** "language" or "language_COUNTRY", the form LanguageUtils reads. */
    private static final String[] CODES = {"en", "hi", "ar", "zh_CN", "zh_TW", "nl", "fr", "de", "in", "it",
            "ja", "ko", "pt", "ru", "es", "th", "tr", "vi"};
    /**
     * This array runs parallel to CODES, and both hold 18 entries. Tapping position 4, shown as
     * 繁體中文, stores CODES[4], which is zh_TW, so a new language must go in at the same index in
     * both arrays.
     */
    private static final String[] NAMES = {"English", "हिंदी", "العربية", "中文", "繁體中文", "Dutch", "Français",
            "Deutsch", "Indonesia", "Italiano", "日本語", "한국어", "Português", "русский", "Español", "ไทย",
            "Türkçe", "Tiếng Việt"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.setting_language);
        findViewById(R.id.screen_text).setVisibility(View.GONE);
        ListView list = (ListView) findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceHelper.getInstance(SettingLanguageActivity.this, "optimizer_setting_language")
                        .putString("PREF_KEY_LANGUAGE_COUNTRY", CODES[position]);
                // Applied to the app's resources at once; the settings screen is built again in it.
                com.bridazo.test.process.ProcessInitializer.init();
                // With FLAG_ACTIVITY_CLEAR_TOP, a SettingActivity already in the task has the
                // activities above it removed, instead of a second copy being stacked on top.
                startActivity(new android.content.Intent(SettingLanguageActivity.this, SettingActivity.class)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Closes this screen explicitly as well, covering the case where clearing the top
                // of the task did not remove it.
                finish();
            }
        });
    }
}
