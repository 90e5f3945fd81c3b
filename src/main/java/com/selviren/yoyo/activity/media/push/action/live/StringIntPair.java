/*
 * An immutable pair of a String and an Integer with no setters; either value may be null.
 */
package com.selviren.yoyo.activity.media.push.action.live;

class StringIntPair {
    private String first;
    private Integer second;

    StringIntPair(String s, Integer t) {
        this.first = s;
        this.second = t;
    }

    public String getFirst() {
        return first;
    }

    public Integer getSecond() {
        return second;
    }
}
