// Stand-in for the Facebook SDK's FacebookSdk: b() is the application Context held in `a`, which
// the SDK's initialisation sets and nothing in the app does; c() is the Graph API address.
package c.f;

import android.content.Context;

public class k {
    public static Context a;

    public static Context b() {
        return a;
    }

    public static String c() {
        return "https://graph.facebook.com";
    }
}
