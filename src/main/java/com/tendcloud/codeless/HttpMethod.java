/*
 * Request methods for HttpRequestBuilder; GET, the only one, is its default.
 */
package com.tendcloud.codeless;

enum HttpMethod {
    GET
}
