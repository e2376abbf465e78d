/*
 * Sorts packages by the label the package manager gives each application, comparing with
 * compareToIgnoreCase; the manager is fetched once from the context when the comparator is built
 * and reused for every comparison.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

/**
 * Orders packages by application label, A to Z, ignoring case.
 */
public class LabelComparator implements Comparator<PackageInfo> {

    private PackageManager packageManager;

    public LabelComparator(Context context) {
        this.packageManager = context.getPackageManager();
    }

    @Override
    public int compare(PackageInfo lhs, PackageInfo rhs) {
        return label(lhs).compareToIgnoreCase(label(rhs));
    }

    private String label(PackageInfo packageInfo) {
        // toString is needed because getApplicationLabel returns a CharSequence, and each call
        // looks the label up afresh.
        return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
    }
}
