package com.selviren.yoyo.activity.media.push.action;

/**
 * Hands the beauty window's levels to the pusher of a MediaPushFragment.
 */
class FragmentBeautyListener implements BeautyChangeListener {
    final MediaPushFragment fragment;

    FragmentBeautyListener(MediaPushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeautyChanged(float smooth, float brighten, float ruddy) {
        if (fragment.pusher == null) return;
        fragment.pusher.a(smooth, brighten, ruddy);
    }
}
