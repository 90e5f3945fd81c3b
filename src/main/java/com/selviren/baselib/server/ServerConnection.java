package com.selviren.baselib.server;

/**
 * Counts the calls that could not reach the server.
 */
public class ServerConnection {
    public static int failCount = 0;
}
