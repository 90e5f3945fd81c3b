/*
 * Stand-in for the Umeng push SDK's message: the fields the app reads and writes.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String display_type;
    public String after_open;
    public String custom;
    public String activity;
    public String url;
    public Map<String, String> extra;
}
