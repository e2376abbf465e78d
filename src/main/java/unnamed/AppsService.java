package unnamed;

public interface AppsService {

    /**
     * Gets paginated list of Android apps.
     *
     * @param page the page number.
     * @return an {@link AppsResponse} containing a {@link Page} of {@link App}s.
     */
    @yj(a = "v1/apps/android")
    xn<AppsResponse> getAppPage(@yx(a = "page") long page);

    /**
     * Streams the body found at the given URL.
     *
     * @param packageName the URL to request.
     * @return the raw response body.
     */
    @yj
    @yz
    xn<ty> getAppDetails(@za String packageName);

    /**
     * Finds details for an Android package name.
     *
     * @param packageName the application package name.
     * @param installedVersionCode the version of the application installed on the device.
     * @return an {@link PackageResponse} containing an {@link App}, if the package was found.
     */
    @yj(a = "v1/apps/android/package")
    xn<PackageResponse> getPackageStatus(@yx(a = "package") String packageName, @yx(a = "installed_version_code") Integer installedVersionCode);

}
