/*
 * Holds an app version code, an app version name and an OS version, and converts them to and from
 * a JSON object. The keys are appVersionCode, appVersion and osVersion, and fromJson parses the
 * text that toString produces.
 */
package net.vallara.common.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含版本名字和版本号
 */

public final class VersionInfo {

    private static String appVersionCodeKey = "appVersionCode";
    private static String appVersionKey = "appVersion";
    private static String osVersionKey = "osVersion";

    public int versionCode;
    public String appVersion;
    public String osVersion;

    public static VersionInfo fromJson(String json) {
        VersionInfo versionInfo = null;

        // Null or empty input returns null without parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                versionInfo = new VersionInfo();
                // A missing or non-numeric code becomes -1, but a missing appVersion or osVersion
                // throws and makes the whole result null.
                versionInfo.versionCode = jsonObject.optInt(appVersionCodeKey, -1);
                versionInfo.appVersion = jsonObject.getString(appVersionKey);
                versionInfo.osVersion = jsonObject.getString(osVersionKey);

            } catch (JSONException ignored) {
                versionInfo = null;
            }
        }
        return versionInfo;

    }

    @Override
    public final String toString() {
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(appVersionCodeKey, this.versionCode);
            // Putting a null appVersion or osVersion drops that key, and fromJson of the resulting
            // text then returns null.
            jsonObject.put(appVersionKey, this.appVersion);
            jsonObject.put(osVersionKey, this.osVersion);
            json = jsonObject.toString();
        } catch (JSONException ignored) {

        }

        return json;

    }
}
