/*
 * Serializable wrapper around a single access_token string, with a getter, a setter and a toString
 * that includes the token value.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public  class AuthAccessToken implements Serializable {
    private String access_token;

    @Override
    public String toString() {
        return "AuthAccessToken{" +
                "access_token='" + access_token + '\'' +
                '}';
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
