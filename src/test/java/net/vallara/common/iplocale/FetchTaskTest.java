/*
 * Checks that FetchTask sends a signed request to the IP locale server, caches the country only
 * when the answer's meta.code is 200, and reports success or failure through
 * IpLocaleManager.ResultCallback. LocaleServer is a local HttpServer that records each request URI
 * and answers with whatever answer holds. Its constructor writes the server's URL and key into
 * HSConfig, where the fetch reads them, and CountryCodeManagerTest reuses it. tearDown stops the
 * server after each test.
 */
package net.vallara.common.iplocale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class FetchTaskTest {
    /** A local IP locale server: answers with the body set in {@link #answer}, keeps the queries. */
    public static final class LocaleServer {
        public final HttpServer server;
        public final List<String> queries = new ArrayList<>();
        /**
         * The server's handler thread reads this field while the test thread writes it, hence
         * volatile. It must be set before the first request, because a null answer makes the
         * handler throw.
         */
        public volatile String answer;

        public LocaleServer() throws Exception {
            // Port 0 lets the system choose a free port. A backlog of 0 selects the system
            // default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                queries.add(exchange.getRequestURI().toString());
                byte[] body = answer.getBytes("UTF-8");
                // The HTTP status is always 200, so a failure can only come from the body: a meta
                // code other than 200, or text that is not JSON.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // The URL is built from the port actually bound. It is stored under libCommons >
            // IPLocaleManager > IPLocaleServerURL.
            HSConfig.put("http://127.0.0.1:" + server.getAddress().getPort(), "libCommons", "IPLocaleManager", "IPLocaleServerURL");
            HSConfig.put("test-key", "libCommons", "IPLocaleManager", "IPLocaleKey");
        }
    }

    private LocaleServer localeServer;

    @After
    public void tearDown() {
        localeServer.server.stop(0);
    }

    @Test
    public void fetchSendsSignedRequestAndStoresCountryOnlyOnCode200() throws Exception {
        localeServer = new LocaleServer();
        final List<Boolean> results = new ArrayList<>();
        IpLocaleManager.ResultCallback callback = results::add;
        IpLocaleManager manager = new IpLocaleManager(RuntimeEnvironment.getApplication());

        localeServer.answer = "{\"meta\":{\"code\":200},\"data\":{\"country_code\":\"br\"}}";
        // run() is called directly on the test thread. The results only appear after the main
        // looper is drained on the next line.
        new FetchTask(manager, null, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        // The country is cached exactly as received, in lower case.
        assertEquals("br", IpLocaleManager.getCachedIpLocale());

        Uri query = Uri.parse(localeServer.queries.get(0));
        assertEquals("/", query.getPath());
        String content = query.getQueryParameter("content");
        // The signature is the HMAC-SHA256 of the content parameter under the configured key. Its
        // 32 bytes in hex make the 64 characters checked next.
        assertEquals(IpLocaleManager.hmacSha256(content, "test-key"), query.getQueryParameter("signature"));
        assertEquals(64, query.getQueryParameter("signature").length());
        JSONObject json = new JSONObject(content);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), json.getString("app"));
        assertEquals("android", json.getString("platform"));

        // Another meta code, or an answer that is no JSON: failure, and the stored code stays.
        localeServer.answer = "{\"meta\":{\"code\":403},\"data\":{\"country_code\":\"us\"}}";
        // The 403 answer still carries a country ("us"). The later assert shows that it is not
        // cached.
        new FetchTask(manager, null, callback).run();
        localeServer.answer = "not json";
        new FetchTask(manager, null, callback).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Each of the three runs reports once: true, false, false.
        assertEquals(3, results.size());
        assertFalse(results.get(1));
        assertFalse(results.get(2));
        assertEquals("br", IpLocaleManager.getCachedIpLocale());
    }
}
