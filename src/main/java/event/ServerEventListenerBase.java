package event;

/**
 * The owner under which listeners are registered on {@link EventBus}; onExit drops all of them.
 */
public abstract class ServerEventListenerBase {
    private static int nextId = 0;
    private final int uniqId = ++nextId;

    public int getUniqId() {
        return uniqId;
    }

    protected void onExit() {
        EventBus.getInstance().unregister(this);
    }
}
