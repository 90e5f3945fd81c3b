/*
 * Holds the single NoticeBannerManager, created when attach first reads manager.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

/* package */
final class NoticeManagerHolder {
    /*package*/
    final static NoticeBannerManager manager = new NoticeBannerManager();

    private NoticeManagerHolder() {

    }

}
