/*
 * Asks the configured IP-locale server for the device's country code and saves the answer in
 * preferences, where IpLocaleManager.getCachedIpLocale reads it. The request carries a JSON
 * description of the app and device plus an HMAC-SHA256 signature of that JSON. The outcome is
 * reported to the callback from the finally block, so errors and exceptions are reported as false.
 */
package net.vallara.common.iplocale;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import net.vallara.common.config.ConfigManager;
import net.vallara.common.network.HttpClient;
import net.vallara.common.network.http.HttpRequest;
import net.vallara.common.preference.PreferenceManager;

import org.json.JSONObject;

public final class FetchTask implements Runnable {
    final Handler callbackHandler;
    final IpLocaleManager.ResultCallback callback;
    final IpLocaleManager ipLocaleManager;

    public FetchTask(IpLocaleManager ipLocaleManager, Handler callbackHandler, IpLocaleManager.ResultCallback callback) {
        this.ipLocaleManager = ipLocaleManager;
        this.callbackHandler = callbackHandler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Set to true only after the country code has been stored.
        boolean success = false;
        try {
            try {
                String iplocaleURL = ConfigManager.getString("libCommons", "IPLocaleManager", "IPLocaleServerURL");
                // Ensures a trailing slash, so a configured base URL works with or without one.
                if (!iplocaleURL.endsWith("/")) {
                    iplocaleURL = iplocaleURL + "/";
                }
                HttpClient httpClient = new HttpClient(iplocaleURL, HttpRequest.Method.GET);
                JSONObject params = new JSONObject();
                params.put("app", this.ipLocaleManager.context.getPackageName());
                params.put("version", this.ipLocaleManager.context.getPackageManager().getPackageInfo(this.ipLocaleManager.context.getPackageName(), 0).versionCode);
                params.put("platform", "android");
                params.put("os_version", Build.VERSION.SDK_INT);
                params.put("timestamp", System.currentTimeMillis());
                HashMap<String, String> hashMap = new HashMap<>();
                String content = params.toString();
                // The signature covers the exact JSON string sent as "content", so the server can
                // check it over the same bytes. Changing content after this line would break the
                // match.
                String signature = IpLocaleManager.hmacSha256(content, ConfigManager.getString("libCommons", "IPLocaleManager", "IPLocaleKey"));
                hashMap.put("content", content);
                hashMap.put("signature", signature);
                httpClient.setParams(hashMap);
                httpClient.setConnectTimeout(30000);
                httpClient.prepare();
                httpClient.startSync();
                if (httpClient.isSucceeded()) {
                    JSONObject result = new JSONObject(new String(httpClient.responseBody));
                    // Success needs both an HTTP success and meta.code 200. A missing "meta",
                    // "data" or "country_code" field throws a JSONException, which is caught
                    // below, and success stays false.
                    if (result.getJSONObject("meta").getInt("code") == 200) {
                        String iplocale = result.getJSONObject("data").getString("country_code");
                        // Stored as the server sent it; CountryCodeManager upper-cases it when
                        // reading.
                        PreferenceManager.getInstance().putString("hs.app.iplocale.PREF_KEY_IPLOCALE", iplocale);
                        success = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Report the result once, on the main looper when no handler was given
            Handler handler = this.callbackHandler == null ? new Handler(Looper.getMainLooper()) : this.callbackHandler;
            // A final copy is needed because the anonymous Runnable cannot capture the reassigned
            // local success.
            final boolean finalSuccess = success;
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    FetchTask.this.callback.onResult(finalSuccess);
                }
            });
        }
    }
}
