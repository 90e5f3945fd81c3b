/*
 * Stand-in for the streaming pusher SDK's event handler (the code names it bc.j_2). The pusher
 * reports through it: onStateChanged(0) when the device is ready, onProgress(0) when pushing
 * started, onWarning(0) when pushing stopped, onError(code) on failure (the stand-in meets none).
 */
package bc;

public interface j_2 {
    void onStateChanged(int state);

    void onProgress(int state);

    void onWarning(int state);

    void onError(int errorCode);
}
