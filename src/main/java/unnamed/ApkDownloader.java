/*
 * Downloads the latest APK of an App on a background thread and hands the result back on the main
 * thread. The constructor builds an AppsService whose OkHttp client passes every response body
 * through ProgressResponseBody, which is given the ProgressListener. doInBackground delegates to
 * downloadApk, which writes the bytes into the file from ApkFiles and returns either that File or
 * the Exception it hit. onPostExecute then picks onDownloaded or onFailed from the result's
 * runtime type.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.apache.commons.io.IOUtils;
import retrofit2.Call;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader extends AsyncTask<Void, Void, Object> {

    private Context context;
    private ProgressListener progressListener;
    private DownloadListener callback;
    private App app;
    private AppsService client;

    public interface DownloadListener {
        void onDownloaded(File file);
        void onFailed(Exception e);
    }
    
    public ApkDownloader(Context context, App app, DownloadListener callback, ProgressListener progressListener) {
        this.context = context;
        this.app = app;
        this.callback = callback;
        this.progressListener = progressListener;

        // The interceptor swaps each response body for a ProgressResponseBody, so reading the
        // download goes through that wrapper and the listener supplied here.
        this.client = ApiFactory.create(context, new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), ApkDownloader.this.progressListener))
                                .build();
                    }
                }).build());
    }

    /**
     * Returns the destination File on success or the caught Exception instead of throwing, so the
     * task's single Object result carries both outcomes.
     */
    protected Object downloadApk(Void... params) {

        InputStream is = null;
        FileOutputStream outputStream = null;

        try {

            // get latest version
            AppVersion latestVersion = app.getLatestVersion();
            if (latestVersion == null) {
                // Thrown on purpose so the catch below turns a missing version into an Exception
                // result for onFailed.
                throw new NullPointerException("AndroidApp Latest Version is Null");
            }

            File destFile = ApkFiles.getInstance().getApkFile(app);
            Call<ResponseBody> getApkCall = client.download(latestVersion.getDownloadUrl());
            is = getApkCall.execute().body().byteStream();
            outputStream = new FileOutputStream(destFile);

            IOUtils.copy(is, outputStream);

            return destFile;

        } catch (Exception e) {
            return e;
        } finally {
            // Runs on both paths, and closeQuietly accepts streams that are still null when an
            // earlier step failed.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(outputStream);
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        return downloadApk(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            // The result is only ever a File or an Exception, so exactly one callback fires when a
            // callback is set.
            if (result instanceof File) {
                callback.onDownloaded((File) result);
            } else if (result instanceof Exception) {
                callback.onFailed((Exception) result);
            }
        }
    }
}
