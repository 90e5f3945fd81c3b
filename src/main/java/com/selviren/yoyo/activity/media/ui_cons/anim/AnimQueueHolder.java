/*
 * Holds one shared TextBannerManager, created when this class first initializes.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

/**
 * 动画缓存队列单例持有者
 */
final class AnimQueueHolder {
    static final TextBannerManager instance = new TextBannerManager();

    private AnimQueueHolder() {
    }
}
