package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One released version of an {@link App}. Serializable, since an App carries its latest version.
 */
public class AppVersion implements Serializable {

    @SerializedName("version_code")
    private int versionCode;

    @SerializedName("version_name")
    private String versionName;

    @SerializedName("changelog")
    private String changelog;

    @SerializedName("download_url")
    private String downloadUrl;


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

}
