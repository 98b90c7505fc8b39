/*
 * Wraps one HTTP connection in the calls a request needs: open it, directly or through a proxy,
 * then set the timeout, headers and caching. After that it reads the status, headers and body
 * streams, and finally disconnects. HttpRequest uses open, setConnectTimeout, getResponseCode, the
 * input or error stream, getResponseMessage and disconnect, in that order.
 */
package net.vallara.common.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * One HTTP connection as HttpRequest drives it; AndroidHttpRequestEngine implements it on
 * HttpURLConnection.
 */
public interface HttpEngine {
    String getRequestProperty(String key);

    Map<String, List<String>> getHeaderFields();

    void setConnectTimeout(int connectTimeoutMillis);

    void setRequestProperty(String field, String newValue);

    void open(String url, HttpRequest.Method method);

    void openWithProxy(String url, HttpRequest.Method method, String proxyServer, int port);

    void setUseCaches(boolean useCaches);

    int getResponseCode() throws IOException;

    String getHeaderField(String key);

    void setReadTimeout(int timeout);

    void setInstanceFollowRedirects(boolean followRedirects);

    int getHeaderFieldInt(String key);

    String getResponseMessage() throws IOException;

    InputStream getInputStream() throws IOException;

    /**
     * May return null; HttpRequest then stores an empty body.
     */
    InputStream getErrorStream();

    OutputStream getOutputStream() throws IOException;

    void setDoOutput();

    void disconnect();
}
