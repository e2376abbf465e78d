/*
 * Static helpers that ask the PackageManager about packages and open their activities. Each helper
 * catches exceptions and answers with false, an empty string, null or no action, so callers can't
 * tell a missing package from any other failure. hasUpdate compares an App's latest version code
 * with the installed one, and the launch and store helpers start activities for a package name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // getPackageInfo throws for a package that isn't installed, so reaching the next line
            // means it exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (Exception e) {}
        return installed;
    }

    public static boolean hasUpdate(Context context, App app) {
        if(app != null) {
            AppVersion latestVersion = app.getLatestVersion();
            if(latestVersion != null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                    // Strictly greater only: latest 12 against installed 10 is true, an equal code
                    // is false, and a package that isn't installed throws and gives false.
                    if(latestVersion.getVersionCode() > packageInfo.versionCode) {
                        return true;
                    }
                } catch (Exception e) {}
            }
        }
        return false;
    }

    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {}
        return "";
    }

    public static Integer getInstalledVersion(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The int version code is boxed so that null can mean not installed or not readable.
            return packageInfo.versionCode;
        } catch (Exception e) {}
        return null;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Packages with no launcher activity return a null intent and are skipped.
            if(launchIntent != null) {
                context.startActivity(launchIntent);
            }
        } catch (Exception e) {}
    }

    public static void openInStore(Context context, String packageName) {
        try {
            // Tries the store app's market scheme first; if that throws, for example because no
            // store app is installed, it opens the web store page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
