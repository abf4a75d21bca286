/*
 * A finished request's HTTP status and raw body bytes; an error response's body may be empty.
 */
package com.tendcloud.codeless;

final class HttpResponse {

    private final int statusCode;
    private final byte[] body;

    HttpResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    int getStatusCode() {
        return statusCode;
    }

    byte[] getBody() {
        return body;
    }
}
