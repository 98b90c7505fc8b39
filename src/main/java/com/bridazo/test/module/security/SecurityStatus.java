package com.bridazo.test.module.security;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

/**
 * The home page's security status, worked out from the stored scan results: 100 danger (virus
 * apps), 20 issue (setting issues), 10 update (virus database older than three days), 0 safe.
 */
public final class SecurityStatus {
    static final long DATABASE_OUTDATED_MILLIS = 3 * 24L * 3600L * 1000L;

    private SecurityStatus() {
    }

    public static PreferenceHelper getPrefs() {
        return SecurityProvider.prefs(HSApplication.getContext());
    }

    public static int getStatus() {
        Context context = HSApplication.getContext();
        if (SecurityProvider.getVirusAppCount(context) > 0) {
            return 100;
        }
        if (getIssueCount() > 0) {
            return 20;
        }
        if (System.currentTimeMillis() - SecurityProvider.getVirusDatabaseUpdateTime(context) > DATABASE_OUTDATED_MILLIS) {
            return 10;
        }
        return 0;
    }

    /** Issues of the last scan: setting issues, charging issues and virus apps. */
    public static int getIssueCount() {
        Context context = HSApplication.getContext();
        return SecurityProvider.getSettingIssueCount(context) + SecurityProvider.getChargingIssueCount(context)
                + SecurityProvider.getVirusAppCount(context);
    }

    public static int getStatusColor(int status, Context context) {
        switch (status) {
            case 100:
                return Color.parseColor("#E53935");
            case 20:
            case 10:
                return Color.parseColor("#FB8C00");
            default:
                return Color.parseColor("#1E88E5");
        }
    }

    public static void setLastScanTime(long time) {
        getPrefs().putLong("PREF_KEY_LAST_SCAN_TIME", time);
    }

    /** Each issue type counts unless config Application/Modules/Security/IssueTypes turns it off. */
    public static boolean isIssueEnabled(String type) {
        return HSConfig.optBoolean(true, "Application", "Modules", "Security", "IssueTypes", type);
    }

    /** Entries in the stock browser's history; 0 where no browser shares it. */
    public static int getBrowsingHistoryCount() {
        try (Cursor cursor = HSApplication.getContext().getContentResolver().query(
                Uri.parse("content://browser/bookmarks"), null, "bookmark = ?", new String[]{"0"}, null)) {
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The clipboard holds no text that other apps could read. */
    public static boolean isClipboardClean() {
        ClipboardManager clipboard = (ClipboardManager) HSApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return true;
        }
        ClipData clip = clipboard.getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 || TextUtils.isEmpty(clip.getItemAt(0).getText());
    }

    public static CharSequence getDefaultSubtitle(Context context) {
        return context.getString(R.string.security_default_subtitle);
    }
}
