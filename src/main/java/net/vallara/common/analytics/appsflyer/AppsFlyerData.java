package net.vallara.common.analytics.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The install attribution as stored in the file "vallara_appsflyer" by the attribution client
 * (not part of this build); empty fields while none is stored.
 */
public final class AppsFlyerData {
    public static final String PREF_FILE = "vallara_appsflyer";

    /** af_status: "Organic", "Non-organic" or "". */
    public String afStatus;
    public String mediaSource;
    public String campaignId;
    public String campaign;
    public String agency;

    public static AppsFlyerData get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        AppsFlyerData data = new AppsFlyerData();
        data.afStatus = prefs.getString("af_status", "");
        data.mediaSource = prefs.getString("media_source", "");
        data.campaignId = prefs.getString("campaign_id", "");
        data.campaign = prefs.getString("campaign", "");
        data.agency = prefs.getString("agency", "");
        return data;
    }
}
