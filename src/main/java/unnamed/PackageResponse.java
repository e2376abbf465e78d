/*
 * Package lookup response: base status, the matched app under "android_app", and versions under
 * "missed_android_app_versions". Either getter is null when its key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageResponse extends BaseResponse {

    @SerializedName("android_app")
    private App app;

    @SerializedName("missed_android_app_versions")
    private List<AppVersion> missedVersions;


    public App getApp() {
        return app;
    }

    public List<AppVersion> getMissedVersions() {
        return missedVersions;
    }

}
