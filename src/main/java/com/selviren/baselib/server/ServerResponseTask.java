/*
 * Converts the url to bytes, passes them through StringCodec.encode then decode, and posts a
 * result task built from the decoded string to the main handler.
 */
package com.selviren.baselib.server;

import com.selviren.baselib.utils.StringCodec;

class ServerResponseTask implements Runnable {
    final ServerClient client;
    final String url;
    final ServerBinderData data;

    ServerResponseTask(ServerClient client, String url, ServerBinderData data) {
        this.client = client;
        this.url = url;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            byte[] headData = StringCodec.toBytes(url);

            String encodeUrl2 = StringCodec.encode(headData);
            byte[] tailData = StringCodec.decode(encodeUrl2);
            String strData = new String(tailData);
            ServerClient.mainHandler.post(client.buildResultTask(strData, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
