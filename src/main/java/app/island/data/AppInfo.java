/*
 * Immutable record of one app for one user profile: package name, display label, icon and owning
 * UserHandle, all set once in the constructor.
 */
package app.island.data;

import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public class AppInfo {
    public final String packageName;
    public final Drawable icon;
    public final String label;
    public final UserHandle user;

    public AppInfo(Drawable icon, String name, String packageName, String label, UserHandle user) {
        this.packageName = packageName;
        this.icon = icon;
        this.label = label;
        this.user = user;
    }
}
