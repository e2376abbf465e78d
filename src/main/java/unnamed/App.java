package unnamed;

import java.io.Serializable;

/**
 * The class is Serializable, so every field type must be serializable too, AppVersion included, or
 * serialization fails.
 */
public class App implements Serializable {

    @lc(a = "name")
    private String name;

    @lc(a = "package")
    private String packageName;

    @lc(a = "icon_url")
    private String iconUrl;

    @lc(a = "description")
    private String description;

    @lc(a = "website")
    private String website;

    @lc(a = "available_on_google_play")
    private boolean availableOnGooglePlay;

    @lc(a = "latest_version")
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
