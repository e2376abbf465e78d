// Stand-in for a device's installed apps: puts the apps of stubs/sample_apps.json on Robolectric's
// package manager, with label, version, install date, and a launcher activity where launchable.
package appsapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

public class SampleDevice {

    public static void installSampleApps(Context context, File stubsDir) throws IOException {
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        try (Reader reader = Files.newBufferedReader(new File(stubsDir, "sample_apps.json").toPath())) {
            for (JsonElement element : new JsonParser().parse(reader).getAsJsonArray()) {
                JsonObject app = element.getAsJsonObject();
                String packageName = app.get("package").getAsString();
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.packageName = packageName;
                applicationInfo.nonLocalizedLabel = app.get("label").getAsString();
                if (app.has("system") && app.get("system").getAsBoolean()) {
                    applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
                }
                PackageInfo packageInfo = new PackageInfo();
                packageInfo.packageName = packageName;
                packageInfo.versionName = app.get("version_name").getAsString();
                packageInfo.versionCode = app.get("version_code").getAsInt();
                packageInfo.firstInstallTime = app.get("first_install_time").getAsLong();
                packageInfo.applicationInfo = applicationInfo;
                packageManager.installPackage(packageInfo);
                if (app.get("launchable").getAsBoolean()) {
                    ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
                    packageManager.addActivityIfNotPresent(launcher);
                    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                    filter.addCategory(Intent.CATEGORY_LAUNCHER);
                    packageManager.addIntentFilterForActivity(launcher, filter);
                }
            }
        }
    }
}
