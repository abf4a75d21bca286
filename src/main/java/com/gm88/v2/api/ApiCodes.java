/*
 * Named HttpResult error numbers; HttpResultMapper checks the first two against getErrorno().
 */
package com.gm88.v2.api;

public class ApiCodes {
    public static final int CODE_UNAUTHORIZED = 2;
    public static final int CODE_FORCE_LOGOUT = 20;
    public static final int CODE_SERVER_BUSY = 1000;
    public static final int CODE_MAINTENANCE = 1001;
}
