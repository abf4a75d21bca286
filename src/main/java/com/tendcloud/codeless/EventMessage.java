package com.tendcloud.codeless;

import java.util.Map;

/**
 * A matched event on its way from the UI thread to the handler thread.
 */
final class EventMessage {

    final String eventId;
    final String eventName;
    final Map<String, Object> params;

    EventMessage(String eventId, String eventName, Map<String, Object> params) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.params = params;
    }
}
