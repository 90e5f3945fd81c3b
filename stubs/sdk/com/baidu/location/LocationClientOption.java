/*
 * Stand-in for the Baidu location SDK's LocationClientOption, under the setter names the code
 * calls. The stand-in client uses none of them: it always reports the same place once per start.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    /** Location mode. */
    public void a(LocationMode mode) {
    }

    /** Coordinate type. */
    public void a(String coordinateType) {
    }

    /** Interval between results, in milliseconds. */
    public void a(int scanSpan) {
    }

    /** Use the GPS. */
    public void a(boolean openGps) {
    }

    public void b(boolean enable) {
    }

    public void i(boolean enable) {
    }

    public void j(boolean enable) {
    }

    public void k(boolean enable) {
    }
}
