package unnamed;

/**
 * The result of getAppPage. The apps and their paging numbers come together in one Page.
 */
public class AppsResponse extends BaseResponse {

    @lc(a = "android_apps")
    private Page<App> apps;

    public Page<App> getApps() {
        return apps;
    }

}
