/*
 * Checks the order in which CountryCodeManager picks a country code: SIM before network, network
 * before the IP locale server, and the default locale last. It also checks that each later change
 * is sent as a local COUNTRYCODE_CHANGED broadcast carrying the upper-cased code. A
 * FetchTaskTest.LocaleServer answers the IP lookups with its answer field, and the test rewrites
 * that field between steps. settle drains the manager's looper, the Analytics looper and the main
 * looper so that each detection and its broadcast finish before an assert.
 */
package net.vallara.common.countrycode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.vallara.common.HSFrameworkAdapter.FrameworkAdapter;
import net.vallara.common.analytics.Analytics;
import net.vallara.common.iplocale.FetchTaskTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class CountryCodeManagerTest {
    private CountryCodeManager manager;

    /** Lets the manager's thread, the fetch thread and the main thread finish their work. */
    private void settle() {
        shadowOf(manager.handler.getLooper()).idle();
        shadowOf(Analytics.handler.getLooper()).idle();
        // The manager's looper is drained a second time because the fetch on the Analytics looper
        // can hand work back to it. The main looper then delivers whatever broadcasts were sent.
        shadowOf(manager.handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void simThenIpThenLocaleAndChangesAreBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FrameworkAdapter.init(app);
        FetchTaskTest.LocaleServer localeServer = new FetchTaskTest.LocaleServer();
        try {
            // Meta code 500 makes the IP lookup fail, so the first detection has to fall back to
            // the locale.
            localeServer.answer = "{\"meta\":{\"code\":500}}";
            final List<String> broadcasts = new ArrayList<>();
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent.getStringExtra("countryCode"));
                }
            }, new IntentFilter("com.ihs.commons.countrycode.COUNTRYCODE_CHANGED"));
            TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(telephony).setSimCountryIso("");
            // Empty ISO strings count as no SIM and no network.
            shadowOf(telephony).setNetworkCountryIso("");

            // No SIM, no network, the IP server fails: the locale's country.
            manager = CountryCodeManager.InstanceHolder.getInstance();
            settle();
            // The expected value is the locale's country, upper-cased. For example, a default
            // locale of en_US gives "US".
            assertEquals(Locale.getDefault().getCountry().toUpperCase(), manager.getCountryCode());
            // The first detection makes exactly one IP query.
            assertEquals(1, localeServer.queries.size());

            // A session start (a screen of the app starts) detects again; now the IP server knows
            // the country.
            localeServer.answer = "{\"meta\":{\"code\":200},\"data\":{\"country_code\":\"jp\"}}";
            // setup() starts the activity. HSApplication's tracker then begins a new session,
            // which makes the manager detect again.
            Robolectric.buildActivity(Activity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            settle();
            // The server answers "jp", and the manager stores it upper-cased as "JP".
            assertEquals("JP", manager.getCountryCode());

            // The network's country wins over the IP's, and a SIM's over the network's.
            shadowOf(telephony).setNetworkCountryIso("fr");
            // The return value is ignored here. The call makes the manager look again, and settle
            // lets that detection finish.
            manager.getCountryCode();
            settle();
            assertEquals("FR", manager.getCountryCode());
            // The trailing space is deliberate: "de " comes out as "DE", so the value is trimmed
            // as well as upper-cased.
            shadowOf(telephony).setSimCountryIso("de ");
            manager.getCountryCode();
            settle();
            assertEquals("DE", manager.getCountryCode());
            settle();
            // Only the three changes are broadcast. The first, locale-based code is not in the
            // list, even though the receiver was registered before the manager was created.
            assertEquals(List.of("JP", "FR", "DE"), broadcasts);
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            localeServer.server.stop(0);
        }
    }
}
