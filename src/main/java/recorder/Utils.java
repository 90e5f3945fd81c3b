package recorder;

/**
 * Sample conversions for the recorder.
 */
class Utils {
    /**
     * Writes 16-bit samples into dst as little-endian bytes, two per sample.
     */
    static void short2byte(byte[] dst, short[] src) {
        for (int i = 0; i < src.length; i++) {
            dst[i * 2] = (byte) (src[i] & 0xff);
            dst[i * 2 + 1] = (byte) ((src[i] >> 8) & 0xff);
        }
    }
}
