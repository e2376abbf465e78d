/*
 * Gson model of one app as the API sends it, with each field mapped from its JSON key and read
 * through getters. It is Serializable, so a non-null latestVersion needs AppVersion to be
 * serializable too.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class App implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("package")
    private String packageName;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("description")
    private String description;

    @SerializedName("website")
    private String website;

    @SerializedName("available_on_google_play")
    private boolean availableOnGooglePlay;

    @SerializedName("latest_version")
    private AppVersion latestVersion;


    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isAvailableOnGooglePlay() {
        return availableOnGooglePlay;
    }

    public AppVersion getLatestVersion() {
        return latestVersion;
    }

}
