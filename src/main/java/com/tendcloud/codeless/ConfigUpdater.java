package com.tendcloud.codeless;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the SDK parts that take part in configuration updates (the config manager and the
 * instrumentation register themselves when their classes load).
 */
final class ConfigUpdater {

    private static final ConfigUpdater instance = new ConfigUpdater();

    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    static ConfigUpdater getInstance() {
        return instance;
    }

    void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
