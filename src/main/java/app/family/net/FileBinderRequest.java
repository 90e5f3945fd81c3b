/*
 * Specializes ServerClient with File as its type argument; the constructor passes the manager,
 * binder data and event bus unchanged to the superclass.
 */
package app.family.net;

import com.selviren.baselib.server.ServerBinderData;
import com.selviren.baselib.server.ServerClient;
import com.selviren.baselib.server.ServerManager;

import event.EventBus;

import java.io.File;

public class FileBinderRequest extends ServerClient<File> {
    public FileBinderRequest(ServerManager serverManager, ServerBinderData data, EventBus bus) {
        super(serverManager, data, bus);
    }
}
