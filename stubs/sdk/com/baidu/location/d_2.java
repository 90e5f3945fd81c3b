/*
 * Stand-in for the Baidu location SDK's location listener (the code names it d_2): a(location)
 * receives each location result.
 */
package com.baidu.location;

public interface d_2 {
    void a(BDLocation location);
}
