/*
 * Keeps one country code for the app, taken first from the SIM or mobile network, then from an IP
 * lookup, then from the device locale. A background HandlerThread handles two messages: 100
 * re-reads the SIM or network code, and 200 does the same and, when that yields nothing, posts a
 * FetchTask whose result comes back on this same handler through ipCallback. Both codes live in
 * volatile fields so other threads see the latest values, and they are saved in preferences so a
 * new process starts with the last known codes. Changes go out as a local broadcast, and
 * construction and each session start queue message 200.
 */
package net.vallara.common.countrycode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import net.vallara.common.analytics.Analytics;
import net.vallara.common.iplocale.FetchTask;
import net.vallara.common.iplocale.IpLocaleManager;
import net.vallara.common.preference.PreferenceManager;
import net.vallara.common.session.SessionListener;
import net.vallara.common.session.SessionManager;
import net.vallara.common.utils.AppContextHolder;

public final class CountryCodeManager {
    Handler handler;
    IpLocaleManager.ResultCallback ipCallback;
    private SessionListener sessionListener;
    /**
     * SIM or network code, trimmed and upper-cased; empty when neither source gave a value on the
     * last detection.
     */
    volatile String countryCode;
    /**
     * Upper-cased code from the last IP lookup; emptied after a failed lookup.
     */
    volatile String ipCountryCode;

    private CountryCodeManager() {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                switch (message.what) {
                    case 100:
                        CountryCodeManager.this.detectSimCountryCode();
                        break;
                    case 200:
                        CountryCodeManager.this.detectSimCountryCode();
                        // The IP lookup runs only when the SIM and network gave nothing. FetchTask
                        // runs on Analytics.handler, but it posts its result to this.handler, so
                        // ipCallback runs on the country-code thread like the detection code.
                        if (TextUtils.isEmpty(CountryCodeManager.this.countryCode)) {
                            IpLocaleManager ipLocaleManager = new IpLocaleManager(AppContextHolder.getContext());
                            Analytics.handler.post(new FetchTask(ipLocaleManager, CountryCodeManager.this.handler, CountryCodeManager.this.ipCallback));
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        };
        this.ipCallback = new IpLocaleManager.ResultCallback() {
            @Override
            public final void onResult(boolean success) {
                // A failed lookup clears a stored IP code, so getCountryCode stops returning a
                // stale value and falls back to the locale.
                if (!success) {
                    if (!TextUtils.equals(CountryCodeManager.this.ipCountryCode, "")) {
                        CountryCodeManager.this.ipCountryCode = "";
                        PreferenceManager.getInstance().putString("hs.app.countrycode.PREF_KEY_IP_COUNTRYCODE", "");
                        if (TextUtils.isEmpty(CountryCodeManager.this.countryCode) && !TextUtils.isEmpty("")) {
                            CountryCodeManager.sendCountryCodeChangedBroadcast("");
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reads the value FetchTask just saved. It is upper-cased here because FetchTask
                // stores the server's text unchanged.
                String countryCode = IpLocaleManager.getCachedIpLocale().toUpperCase();
                if (!TextUtils.isEmpty(countryCode) && !countryCode.equalsIgnoreCase(CountryCodeManager.this.ipCountryCode)) {
                    if (!TextUtils.equals(CountryCodeManager.this.ipCountryCode, countryCode)) {
                        CountryCodeManager.this.ipCountryCode = countryCode;
                        PreferenceManager.getInstance().putString("hs.app.countrycode.PREF_KEY_IP_COUNTRYCODE", countryCode);
                        // The change is broadcast only while the SIM code is empty, because
                        // otherwise getCountryCode keeps returning the SIM code and the effective
                        // value has not changed.
                        if (TextUtils.isEmpty(CountryCodeManager.this.countryCode) && !TextUtils.isEmpty(countryCode)) {
                            CountryCodeManager.sendCountryCodeChangedBroadcast(countryCode);
                        }
                    }
                }
            }
        };
        this.sessionListener = new SessionListener() {
            @Override
            public final void onEvent(String eventName) {
                if (SessionManager.SESSION_START.equals(eventName)) {
                    CountryCodeManager.this.requestCountryCode();
                }
            }
        };
        SessionManager.register(SessionManager.SESSION_START, this.sessionListener);
        HandlerThread handlerThread = new HandlerThread("AcbCountryCode", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), callback);
        // Loading the saved codes lets getCountryCode answer before the first background detection
        // finishes.
        this.countryCode = PreferenceManager.getInstance().getString("hs.app.countrycode.PREF_KEY_COUNTRYCODE", "");
        this.ipCountryCode = PreferenceManager.getInstance().getString("hs.app.countrycode.PREF_KEY_IP_COUNTRYCODE", "");
        requestCountryCode();
    }

    /**
     * Returns the first non-empty value in priority order: with no SIM code and an IP code of
     * "DE", it returns "DE". The locale fallback is computed on each call and never stored. The
     * call also queues a background refresh, so a changed SIM code shows up in later calls, not
     * this one.
     */
    public final String getCountryCode() {
        String countryCode;
        if (!TextUtils.isEmpty(this.countryCode)) {
            countryCode = this.countryCode;
        } else if (!TextUtils.isEmpty(this.ipCountryCode)) {
            countryCode = this.ipCountryCode;
        } else {
            countryCode = Locale.getDefault().getCountry().trim().toUpperCase();
        }
        // The hasMessages check stops repeated calls from piling up refresh messages.
        if (!this.handler.hasMessages(100)) {
            this.handler.sendEmptyMessage(100);
        }
        return countryCode;
    }

    /**
     * Runs on the handler thread. A SIM country is preferred over the network country, and either
     * is trimmed and upper-cased, so " us" becomes "US". If both are empty or the service is
     * missing, the result is "".
     */
    final String detectSimCountryCode() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String code = "";
        if (manager != null) {
            if (!TextUtils.isEmpty(manager.getSimCountryIso())) {
                try {
                    code = manager.getSimCountryIso().trim().toUpperCase();
                } catch (Exception e) {
                }
            } else if (!TextUtils.isEmpty(manager.getNetworkCountryIso())) {
                try {
                    code = manager.getNetworkCountryIso().trim().toUpperCase();
                } catch (Exception e) {
                    code = "";
                }
            }
        }
        // Remember the detected code and announce it when it changed
        if (!TextUtils.equals(this.countryCode, code)) {
            this.countryCode = code;
            PreferenceManager.getInstance().putString("hs.app.countrycode.PREF_KEY_COUNTRYCODE", code);
            // An empty result is still stored, which clears the old code, but clearing is not
            // broadcast.
            if (!TextUtils.isEmpty(code)) {
                sendCountryCodeChangedBroadcast(code);
            }
        }
        return code;
    }

    final void requestCountryCode() {
        // Like getCountryCode, it queues at most one pending 200 message, however often sessions
        // start.
        if (!this.handler.hasMessages(200)) {
            this.handler.sendEmptyMessage(200);
        }
    }

    private static void sendCountryCodeChangedBroadcast(String countryCode) {
        Intent intent = new Intent("com.ihs.commons.countrycode.COUNTRYCODE_CHANGED");
        // The extra is left out when the code is empty, so receivers must allow for its absence.
        if (!TextUtils.isEmpty(countryCode)) {
            intent.putExtra("countryCode", countryCode);
        }
        try {
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization runs the constructor once even under concurrent first calls.
     */
    public static final class InstanceHolder {
        private static final CountryCodeManager INSTANCE = new CountryCodeManager();

        public static CountryCodeManager getInstance() {
            return INSTANCE;
        }
    }
}
