/*
 * Receives the outcome of a request: success with values, an error message, a network failure, or
 * completion.
 */
package com.gm88.game.ui;

public interface ResultCallback {
    void onSuccess(Object o, Object... objects);
    void onError(String e);
    void onNetworkError();
    void onFinish();
}
