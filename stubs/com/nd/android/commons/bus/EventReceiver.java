package com.nd.android.commons.bus;

/**
 * Replacement for the commons event bus: receives the events it was registered for.
 */
public interface EventReceiver<T> {
    void onEvent(String name, T data);
}
