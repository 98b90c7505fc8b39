package net.vallara.common.network;

import net.vallara.common.network.http.HttpRequest;

/** The library's HTTP client: an HttpRequest for callers outside the http package. */
public class HttpClient extends HttpRequest {
    public HttpClient(String url, HttpRequest.Method method) {
        super(url, method);
    }
}
