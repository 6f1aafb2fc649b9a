// Stand-in for the Facebook SDK's GraphRequest, plain: a request that sends nothing.
package c.f;

import org.json.JSONObject;

public class o {

    public interface d_2 {
    }

    public static o n(Object accessToken, String url, JSONObject body, d_2 callback) {
        return new o();
    }

    public void e() {
    }
}
