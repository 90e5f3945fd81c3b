/*
 * Holds one process-wide list of (event name, owner, listener) entries and calls each listener
 * whose name equals a posted event, always on the main thread: posts from other threads are
 * re-posted through a main-looper Handler. Owners are compared by identity when unregistering.
 */
package event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * String-keyed event bus. Listeners are registered under an owner, so an owner can drop its own
 * listeners. Events are delivered on the main thread: a post from another thread is handed over.
 */
public class EventBus {
    private static EventBus instance;

    /**
     * Delivery follows registration order; a listener registered twice gets two calls.
     */
    private final List<Entry> entries = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Entry {
        final String event;
        final Object owner;
        final EventListener listener;

        Entry(String event, Object owner, EventListener listener) {
            this.event = event;
            this.owner = owner;
            this.listener = listener;
        }
    }

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void register(String event, Object owner, EventListener listener) {
        entries.add(new Entry(event, owner, listener));
    }

    /**
     * Walks backwards so a removal does not shift entries not yet checked.
     */
    public synchronized void unregister(Object owner) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).owner == owner) entries.remove(i);
        }
    }

    public synchronized void unregister(String event, Object owner) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            if (e.owner == owner && e.event.equals(event)) entries.remove(i);
        }
    }

    /**
     * post, postEmpty and postEvent all send null data; dispatchEvent forwards its data.
     */
    public void post(String event) {
        post(event, null);
    }

    public void postEmpty(String event) {
        post(event, null);
    }

    public void postEvent(String event) {
        post(event, null);
    }

    public void dispatchEvent(String event, Object data) {
        post(event, data);
    }

    public void post(final String event, final Object data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters post on the main thread, where the looper check passes.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event, data);
                }
            });
            return;
        }
        // Matches are copied under the lock and called outside it, so listeners may register or
        // unregister during delivery.
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.event.equals(event)) targets.add(e);
            }
        }
        for (Entry e : targets) {
            // A listener unregistered by an earlier one in this round gets nothing.
            synchronized (this) {
                if (!entries.contains(e)) continue;
            }
            // The listener's return value is ignored.
            e.listener.onEvent(event, data);
        }
    }
}
