package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the commons event bus: an in-process bus. A receiver registered with no names
 * gets every event; events are delivered on the main thread.
 */
public class EventBus {
    private static final Map<EventReceiver, List<String>> sReceivers = new LinkedHashMap<EventReceiver, List<String>>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void registerReceiver(EventReceiver receiver, String... names) {
        sReceivers.put(receiver, Arrays.asList(names));
    }

    public static synchronized void unregisterReceiver(EventReceiver receiver) {
        sReceivers.remove(receiver);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String name, final Object data) {
        final List<EventReceiver> targets = new ArrayList<EventReceiver>();
        synchronized (EventBus.class) {
            for (Map.Entry<EventReceiver, List<String>> entry : sReceivers.entrySet()) {
                if (entry.getValue().isEmpty() || entry.getValue().contains(name)) {
                    targets.add(entry.getKey());
                }
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventReceiver receiver : targets) {
                    receiver.onEvent(name, data);
                }
            }
        });
    }
}
