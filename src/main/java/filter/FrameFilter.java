package filter;

/**
 * Changes a camera frame (NV21) before it is recorded; may return the same array.
 */
public interface FrameFilter {
    byte[] filter(byte[] data);
}
