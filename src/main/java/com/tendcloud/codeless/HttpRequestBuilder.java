/*
 * Collects the method, host, url and body through chained setters, turns them into a Request with
 * a full URL in build, and runs that Request on the calling thread in execute. execute returns the
 * status and the raw body bytes. url must be set before build; host is only used when the url is
 * relative. Any failure while connecting or reading is written to the SDK log and returned as null
 * instead of being thrown.
 */
package com.tendcloud.codeless;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds and runs the SDK's HTTP requests (HttpURLConnection, 15 s timeouts). The url may be
 * absolute; a url without a scheme is taken as a path on https://host. The body is sent for
 * methods other than GET.
 */
final class HttpRequestBuilder {

    private HttpMethod method = HttpMethod.GET;
    private String host;
    private String url;
    private String body;

    static HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder();
    }

    HttpRequestBuilder method(HttpMethod method) {
        this.method = method;
        return this;
    }

    HttpRequestBuilder host(String host) {
        this.host = host;
        return this;
    }

    HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    HttpRequestBuilder body(String body) {
        this.body = body;
        return this;
    }

    Request build() {
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url : "https://" + host + (url.startsWith("/") ? "" : "/") + url;
        return new Request(method, fullUrl, body);
    }

    /**
     * Runs the request on the calling thread; null when it could not be made at all.
     */
    static HttpResponse execute(Request request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(request.method.name());
            // A GET never writes a body, and an empty or blank body is skipped for other methods
            // too.
            if (request.method != HttpMethod.GET && !StringUtils.isEmpty(request.body)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(request.body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For status 400 and up, getInputStream throws, so the error stream is read; it can be
            // null, which leaves the body empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, len);
                }
                in.close();
            }
            // Error statuses still come back as a response, so callers must check getStatusCode.
            return new HttpResponse(code, bytes.toByteArray());
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        } finally {
            // Disconnecting in finally releases the connection after both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static final class Request {
        final HttpMethod method;
        final String url;
        final String body;

        Request(HttpMethod method, String url, String body) {
            this.method = method;
            this.url = url;
            this.body = body;
        }
    }
}
