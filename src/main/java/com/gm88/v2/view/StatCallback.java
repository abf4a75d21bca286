package com.gm88.v2.view;

/**
 * One-method callback: a result (pay state, confirmed action, network change, loaded data...) is
 * handed to the caller through onResult.
 */
public interface StatCallback<T> {
    void onResult(T result);
}
