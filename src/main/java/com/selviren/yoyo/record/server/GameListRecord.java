package com.selviren.yoyo.record.server;

import com.selviren.baselib.record.BaseRecord;

/**
 * One game of the "game/list" reply: its name, page and icon.
 */
public class GameListRecord extends BaseRecord {
    private String name;
    private String url;
    private String icon;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
