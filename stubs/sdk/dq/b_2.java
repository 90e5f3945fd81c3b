// Stands in for the Pomelo client SDK: a received message, its route and its JSON body.
package dq;

import org.json.JSONObject;

public class b_2 {
    private final String route;
    private final JSONObject body;

    public b_2(String route, JSONObject body) {
        this.route = route;
        this.body = body;
    }

    public String d() {
        return route;
    }

    public JSONObject f() {
        return body;
    }
}
