/*
 * Data for one notice banner: title, content text, and the image address passed to the xUtils
 * image loader.
 */
package com.selviren.yoyo.activity.media.ui_cons.anim;

public class NoticeInfo {
    public CharSequence title;
    public CharSequence content;
    public String imageUrl;
}
