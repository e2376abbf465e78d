/*
 * Checks on a background thread whether the server offers a newer build of a package than the one
 * installed. fetchApp asks the service for the package status and returns the App only when
 * PackageUtils.hasUpdate says its latest version code is higher. Otherwise it returns null, or the
 * Exception if a step failed. onPostExecute reduces these results to two callbacks, so errors look
 * the same as having no update.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import retrofit2.Call;
import retrofit2.Response;

public class AppInfoLoader extends AsyncTask<Void, Void, Object> {

    private Context context;
    private String packageName;
    private Callback callback;

    public interface Callback {
        void onUpdateAvailable(App app);
        void onNoUpdate();
    }

    public AppInfoLoader(Context context, String packageName, Callback callback) {
        this.context = context;
        this.packageName = packageName;
        this.callback = callback;
    }

    /**
     * A non-2xx response and a body that isn't ok are both turned into exceptions so the single
     * catch returns them as the result.
     */
    protected Object fetchApp(Void... params) {
        try {
            // fetch latest app details from api
            AppsService client = ApiFactory.create(context);
            Call<PackageResponse> call = client.getPackageStatus(
                    packageName,
                    PackageUtils.getInstalledVersion(context, packageName)
            );

            // check if response is unsuccessful
            Response<PackageResponse> response = call.execute();
            if (!response.isSuccessful()) {
                throw new Exception(response.errorBody().toString());
            }

            // check if body is not ok
            PackageResponse body = response.body();
            if (!body.isOk()) {
                throw new Exception(body.getMessage());
            }

            App app = body.getApp();
            // hasUpdate is false when the App or its latest version is null or the package isn't
            // installed, so all of those also mean no update.
            if (!PackageUtils.hasUpdate(context, app)) {
                // no update, null value returned
                app = null;
            }

            return app;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return fetchApp(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            if (result instanceof App) {
                // update available
                callback.onUpdateAvailable((App) result);
            } else {
                // no update (Null result or Exception)
                callback.onNoUpdate();
            }
        }
    }
}
