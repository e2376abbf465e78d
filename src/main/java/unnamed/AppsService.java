package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppsService {

    /**
     * Gets paginated list of Android apps.
     *
     * @param page the page number.
     * @return an {@link AppsResponse} containing a {@link Page} of {@link App}s.
     */
    @GET("v1/apps/android")
    Call<AppsResponse> getAppPage(@Query("page") long page);

    /**
     * Streams the body found at the given URL.
     *
     * @param url the URL to request.
     * @return the raw response body.
     */
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);

    /**
     * Finds details for an Android package name.
     *
     * @param packageName the application package name.
     * @param installedVersionCode the version of the application installed on the device.
     * @return an {@link PackageResponse} containing an {@link App}, if the package was found.
     */
    @GET("v1/apps/android/package")
    Call<PackageResponse> getPackageStatus(@Query("package") String packageName, @Query("installed_version_code") Integer installedVersionCode);

}
