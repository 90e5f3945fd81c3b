/*
 * Runnable that holds a client, a url and binder data, and when run calls client.request with them
 * on whatever thread executes it.
 */
package com.selviren.baselib.server;

class ServerRequestTask implements Runnable {
    final ServerClient client;
    final String url;
    final ServerBinderData data;

    ServerRequestTask(ServerClient client, String url, ServerBinderData data) {
        this.client = client;
        this.url = url;
        this.data = data;
    }

    @Override
    public void run() {
        client.request(url, data);
    }
}
