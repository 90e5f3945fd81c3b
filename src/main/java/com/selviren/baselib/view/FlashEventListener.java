/*
 * Receives a parser event kind together with its FlashEventArgs payload.
 */
package com.selviren.baselib.view;

public interface FlashEventListener {
    public void onEvent(FlashDataParser.FlashViewEvent evt, FlashEventArgs args);
}
