/*
 * App-list response: base status plus one Page of apps under "android_apps".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AppsResponse extends BaseResponse {

    @SerializedName("android_apps")
    private Page<App> apps;

    public Page<App> getApps() {
        return apps;
    }

}
