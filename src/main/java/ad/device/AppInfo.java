/*
 * Caches the host app's package name and display label in one lazily created instance; the context
 * given to the first getInstance call fixes both values.
 */
package ad.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    private static AppInfo instance = null;

    private String packageName;

    private String appName;

    private AppInfo(Context context) {

        // Save package name
        this.packageName = context.getApplicationContext().getPackageName();

        // Save APP name
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            this.appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException ex) {
            // A package lookup failure leaves the label as "(unknown)" rather than null.
            this.appName = "(unknown)";
        }

    }

    public static AppInfo getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance unchanged.
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

}
