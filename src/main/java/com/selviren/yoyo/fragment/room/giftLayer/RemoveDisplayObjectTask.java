/*
 * Removes one display object from the fragment's scene; GiftLayerHandler queues it on the scene
 * with queueEvent instead of removing the object itself.
 */
package com.selviren.yoyo.fragment.room.giftLayer;

import com.funzio.pure2D.DisplayObject;

class RemoveDisplayObjectTask implements Runnable {

    final GiftLayerHandler handler;
    final DisplayObject displayObject;

    RemoveDisplayObjectTask(GiftLayerHandler handler, DisplayObject displayObject) {
        this.handler = handler;
        this.displayObject = displayObject;
    }

    @Override
    public void run() {
        handler.fragment.scene.removeChild(displayObject);
    }
}
