package unnamed;

import java.util.List;

/**
 * The result of getPackageStatus. Per the service doc, app is present only when the package was
 * found.
 */
public class PackageResponse extends BaseResponse {

    @lc(a = "android_app")
    private App app;

    @lc(a = "missed_android_app_versions")
    private List<AppVersion> missedVersions;


    public App getApp() {
        return app;
    }

    public List<AppVersion> getMissedVersions() {
        return missedVersions;
    }

}
