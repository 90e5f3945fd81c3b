/*
 * Specializes ServerClient with String as its type argument; the constructor passes the manager,
 * binder data and event bus unchanged to the superclass.
 */
package app.family.net;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerClient;
import com.selviren.baselib.server.ServerManager;

import event.EventBus;

public class StringBinderRequest extends ServerClient<String> {
    public StringBinderRequest(ServerManager serverManager, ServerBinderData data, EventBus bus) {
        super(serverManager, data, bus);
    }
}
