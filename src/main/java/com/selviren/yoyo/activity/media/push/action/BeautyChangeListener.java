/*
 * Receives three beauty levels, each one a slider's progress divided by its maximum.
 */
package com.selviren.yoyo.activity.media.push.action;

/**
 * 美颜改变监听接口
 */
public interface BeautyChangeListener {
    public void onBeautyChanged(float level1, float level2, float level3);
}
