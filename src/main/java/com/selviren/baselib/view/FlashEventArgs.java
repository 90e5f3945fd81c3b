/*
 * Plain mutable holder passed with each event to FlashEventListener.onEvent.
 */
package com.selviren.baselib.view;

public class FlashEventArgs {
    /**
     * 事件相关图形名称
     */
    public String name;
    /**
     * 事件类型
     */
    public int type;
    public FlashFrameItem item;
}
