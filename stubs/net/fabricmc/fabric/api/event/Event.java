// Stand-in for the loader API library's event: the listeners registered with it, in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** Host side: the listeners, in the order registered. */
    public List<T> listeners() {
        return listeners;
    }
}
