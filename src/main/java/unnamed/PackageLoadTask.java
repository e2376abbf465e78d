/*
 * doInBackground filters and sorts on a worker thread, and onPostExecute hands the list over on
 * the main thread, so the callback may touch views. The order comes entirely from the comparator
 * given at construction, such as install date or label.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the installed packages that the user can uninstall (no system apps) in the background,
 * sorts them and hands them to the callback.
 */
public class PackageLoadTask extends AsyncTask<Void, Void, List<PackageInfo>> {

    public interface PackageLoadCallback {
        void onComplete(List<PackageInfo> packages);
    }

    private Context context;
    private Comparator<PackageInfo> comparator;
    private PackageLoadCallback callback;

    public PackageLoadTask(Context context, Comparator<PackageInfo> comparator, PackageLoadCallback callback) {
        this.context = context;
        this.comparator = comparator;
        this.callback = callback;
    }

    @Override
    protected List<PackageInfo> doInBackground(Void... params) {
        List<PackageInfo> packages = new ArrayList<>();
        // Flags 0 asks for no extra package data; only the applicationInfo flags and whatever the
        // comparator reads are used.
        for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A package without applicationInfo is dropped, as is any with FLAG_SYSTEM set;
            // updated system apps keep that flag, so they are left out too.
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(packageInfo);
            }
        }
        Collections.sort(packages, comparator);
        return packages;
    }

    @Override
    protected void onPostExecute(List<PackageInfo> packages) {
        // A null callback lets the task run with no receiver.
        if (callback != null) {
            callback.onComplete(packages);
        }
    }
}
