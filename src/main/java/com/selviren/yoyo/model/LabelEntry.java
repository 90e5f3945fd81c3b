package com.selviren.yoyo.model;

/**
 * A guide task's icon and where doing it leads: title names the screen ("me", "room", "login",
 * "bindMobile", "recharge"), subtitle the part of it to open, or "".
 */
public class LabelEntry {
    public final int iconResId;
    public final String title;
    public final String subtitle;

    public LabelEntry(int iconResId, String title, String subtitle) {
        this.iconResId = iconResId;
        this.title = title;
        this.subtitle = subtitle;
    }
}
