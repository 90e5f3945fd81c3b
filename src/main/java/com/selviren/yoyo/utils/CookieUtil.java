package com.selviren.yoyo.utils;

import org.xutils.http.cookie.DbCookieStore;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The cookies of the server calls (xUtils' cookie store), e.g. the login cookie "cid".
 */
public enum CookieUtil {
    INSTANCE;

    public List<HttpCookie> getCookies() {
        return DbCookieStore.INSTANCE.getCookies();
    }

    /**
     * Removes every cookie with the name, for every server.
     */
    public void clearCookies(String name) {
        for (URI uri : DbCookieStore.INSTANCE.getURIs()) {
            for (HttpCookie cookie : DbCookieStore.INSTANCE.get(uri)) {
                if (cookie.getName().equals(name)) {
                    DbCookieStore.INSTANCE.remove(uri, cookie);
                }
            }
        }
    }
}
