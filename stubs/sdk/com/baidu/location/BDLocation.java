/*
 * Stand-in for the Baidu location SDK's BDLocation: one location result. s() is the result code
 * (161 = located), B() the province, C() the city, under the names the code calls.
 */
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final String province;
    private final String city;

    BDLocation(int locType, String province, String city) {
        this.locType = locType;
        this.province = province;
        this.city = city;
    }

    public int s() {
        return locType;
    }

    public String B() {
        return province;
    }

    public String C() {
        return city;
    }
}
