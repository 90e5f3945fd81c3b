/*
 * Check consulted before a red packet opens; true lets it open.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

public interface RedPacketGrabGate {
    public boolean canGrab();
}
