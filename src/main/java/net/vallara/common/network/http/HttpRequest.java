/*
 * Runs one GET request. prepare builds the URL with the encoded params and opens an engine on it.
 * startSync sets the timeout, reads the status and the whole body, and records any failure.
 * isSucceeded and getError then report the outcome. prepare must come before startSync; without it
 * the engine is null, and the resulting exception is stored as an error with code -1.
 */
package net.vallara.common.network.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import net.vallara.common.utils.ErrorInfo;

/**
 * One blocking HTTP request: the params go into the query string, the answer into responseBody.
 * It runs on AndroidHttpRequestEngine, which only this package can create.
 */
public class HttpRequest {
    public enum Method {
        GET
    }

    private final String url;
    private final Method method;
    private Map<String, String> params;
    /**
     * Zero or less leaves the engine's own connect timeout in place.
     */
    private int connectTimeout;
    private HttpEngine engine;
    /**
     * Stays 0 until startSync reads a status, so isSucceeded is false before then.
     */
    private int responseCode;
    private ErrorInfo error;
    public byte[] responseBody;

    public HttpRequest(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    public static URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setConnectTimeout(int connectTimeoutMillis) {
        this.connectTimeout = connectTimeoutMillis;
    }

    /** Opens the connection to the url with the params as query; no network traffic yet. */
    public void prepare() {
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            char separator = url.indexOf('?') < 0 ? '?' : '&';
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    separator = '&';
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this path is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        engine = new AndroidHttpRequestEngine();
        engine.open(sb.toString(), method);
    }

    /** Sends the request and reads the whole answer; a failure is kept for getError(). */
    public void startSync() {
        try {
            if (connectTimeout > 0) {
                engine.setConnectTimeout(connectTimeout);
            }
            responseCode = engine.getResponseCode();
            // Codes of 400 and above are read from the error stream, so responseBody holds the
            // server's error page as well.
            InputStream in = responseCode < 400 ? engine.getInputStream() : engine.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                in.close();
            }
            responseBody = out.toByteArray();
            // A non-2xx status, such as a 3xx or 404, becomes an ErrorInfo with that code and the
            // server's message.
            if (!isSucceeded()) {
                error = new ErrorInfo(responseCode, engine.getResponseMessage());
            }
            engine.disconnect();
        } catch (Exception e) {
            // Any exception, including a read failure, is stored with code -1 and its text;
            // responseBody keeps its previous value.
            error = new ErrorInfo(-1, e.toString());
        }
    }

    public boolean isSucceeded() {
        return error == null && responseCode >= 200 && responseCode < 300;
    }

    public ErrorInfo getError() {
        return error;
    }
}
