// Stands in for the Pomelo client SDK: listener told when the handshake has succeeded.
package ds;

import org.json.JSONObject;

public interface e_2 {
    void a(g_2 client, JSONObject handshake);
}
