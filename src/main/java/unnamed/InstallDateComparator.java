package unnamed;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * Orders packages by first install time, oldest first.
 */
public class InstallDateComparator implements Comparator<PackageInfo> {

    @Override
    public int compare(PackageInfo lhs, PackageInfo rhs) {
        return Long.compare(lhs.firstInstallTime, rhs.firstInstallTime);
    }
}
