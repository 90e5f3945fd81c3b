package event;

/**
 * Receives the events posted on {@link EventBus} under the name it was registered with.
 */
public interface EventListener {
    /**
     * @return true when the event was handled
     */
    boolean onEvent(String event, Object data);
}
