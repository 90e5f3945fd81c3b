package callback;

/**
 * Tells the caller that an operation ended, with its object, an action name and raw data.
 */
public interface OperationListener<T> {
    void onTermination(T obj, String action, byte[] data);
}
