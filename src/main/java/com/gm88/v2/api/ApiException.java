/*
 * Unchecked error that carries a failed HttpResult and uses its error text as the exception
 * message.
 */
package com.gm88.v2.api;

import com.gm88.v2.bean.HttpResult;

public class ApiException extends RuntimeException {

    HttpResult httpResult;

    public HttpResult getHttpResult() {
        return httpResult;
    }

    public ApiException(HttpResult httpResult) {
        this(getErrorText(httpResult));
        // Assigned after this(...) because a field can't be set before delegation; it stays null
        // when the String constructor is used.
        this.httpResult = httpResult;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String getErrorText(HttpResult httpResult) {
        return httpResult.getErrortext();

    }
}
