/*
 * Implements HttpEngine over java.net.HttpURLConnection. open or openWithProxy must run first,
 * because every other method forwards to the connection they create, and header and timeout
 * settings must come before the connection is made. An exception while opening is logged as an
 * analytics event and not rethrown.
 */
package net.vallara.common.network.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import net.vallara.common.analytics.Analytics;

final class AndroidHttpRequestEngine implements HttpEngine {
    private HttpURLConnection connection;

    AndroidHttpRequestEngine() {
    }

    @Override
    public final String getRequestProperty(String key) {
        return this.connection.getRequestProperty(key);
    }

    @Override
    public final Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    @Override
    public final void setConnectTimeout(int connectTimeoutMillis) {
        this.connection.setConnectTimeout(connectTimeoutMillis);
    }

    @Override
    public final void setRequestProperty(String field, String newValue) {
        this.connection.setRequestProperty(field, newValue);
    }

    @Override
    public final void open(String url, HttpRequest.Method method) {
        // An empty proxy host with port 0 takes the direct branch in openWithProxy.
        openWithProxy(url, method, "", 0);
    }

    @Override
    public final void openWithProxy(String address, HttpRequest.Method method, String proxyServer, int port) {
        try {
            URL url = HttpRequest.toUrl(address);
            if (TextUtils.isEmpty(proxyServer) || port <= 0) {
                this.connection = (HttpURLConnection) url.openConnection();
            } else {
                this.connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyServer, port)));
            }
            // HttpURLConnection accepts only standard verb names, so the method's string form must
            // be one of them.
            this.connection.setRequestMethod(method.toString());
            // Sixty-second defaults for connecting and reading; setConnectTimeout and
            // setReadTimeout can override them before connecting.
            this.connection.setConnectTimeout(60000);
            this.connection.setReadTimeout(60000);
        } catch (Exception e) {
            Analytics.logEvent("AndroidHttpRequestEngine_CreateFailed", "Exception", e.toString());
        }
    }

    @Override
    public final void setUseCaches(boolean useCaches) {
        this.connection.setUseCaches(useCaches);
    }

    @Override
    public final int getResponseCode() throws IOException {
        return this.connection.getResponseCode();
    }

    @Override
    public final String getHeaderField(String key) {
        return this.connection.getHeaderField(key);
    }

    @Override
    public final void setReadTimeout(int timeout) {
        this.connection.setReadTimeout(timeout);
    }

    @Override
    public final void setInstanceFollowRedirects(boolean followRedirects) {
        this.connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public final int getHeaderFieldInt(String key) {
        // Returns -1 when the header is absent or not a valid integer.
        return this.connection.getHeaderFieldInt(key, -1);
    }

    @Override
    public final String getResponseMessage() throws IOException {
        return this.connection.getResponseMessage();
    }

    @Override
    public final InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public final InputStream getErrorStream() {
        // By HttpURLConnection's contract this is null unless the server answered with an error
        // and sent a body.
        return this.connection.getErrorStream();
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    @Override
    public final void setDoOutput() {
        // Must be called before getOutputStream for a request body to be written.
        this.connection.setDoOutput(true);
    }

    @Override
    public final void disconnect() {
        // Releases the connection, after which none of its streams should be used.
        this.connection.disconnect();
    }
}
