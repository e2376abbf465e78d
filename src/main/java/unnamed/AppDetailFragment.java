/*
 * Shows one App as a list of detail rows and keeps it current from the server. newInstance stores
 * the App in the arguments, and onCreate reads it back. onCreateView builds the adapter and shows
 * that stored App at once, then calls onRefresh, which asks the service for the package status
 * using the installed version code. A successful answer replaces the rows through showApp together
 * with the versions missed since that install. The adapter's action listener launches, installs
 * through ApkDownloader with a progress dialog, opens the store or website, or shares the App. The
 * app field always holds the most recently shown App.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.apache.commons.lang3.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppDetailsAdapter adapter;

    /**
     * Set from the arguments in onCreate and replaced by showApp after each successful refresh;
     * install downloads whatever it holds at that moment.
     */
    private App app;

    public static AppDetailFragment newInstance(App app) {
        Bundle args = new Bundle();
        args.putSerializable("android_app", app);
        AppDetailFragment fragment = new AppDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears the adapter and rebuilds the rows in a fixed order: app header, install row, latest
     * changes, previous changes, description, footer. Sections whose text is empty, or whose list
     * is null or empty, are left out.
     */
    private void showApp(App app, List<AppVersion> missedVersions) {
        this.app = app;
        adapter.clear();

        adapter.add(this.app);
        adapter.add(new AppDetailsAdapter.AppInstallItem(this.app));

        AppVersion latestVersion = app.getLatestVersion();
        if (latestVersion != null) {
            String latestChanges = latestVersion.getChangelog();
            if (!TextUtils.isEmpty(latestChanges)) {
                adapter.add(new AppDetailsAdapter.TitledContentItem(
                        activity.getString(R.string.apps_sdk_title_latest_changes, latestVersion.getVersionName()),
                        latestChanges
                ));
            }
        }

        if (missedVersions != null && missedVersions.size() > 0) {
            List<String> changes = new ArrayList<>();
            // Each entry is an HTML fragment; for versions 1.2 and 1.1 this gives
            // "<b>v1.2</b><br/>log1.2" and "<b>v1.1</b><br/>log1.1", joined below with a blank
            // line between them.
            for (AppVersion version : missedVersions) {
                changes.add(String.format("<b>v%s</b>", version.getVersionName()) + "<br/>" + version.getChangelog());
            }

            String previousChanges = StringUtils.join(changes, "<br/><br/>");
            adapter.add(new AppDetailsAdapter.TitledContentItem(activity.getString(R.string.apps_sdk_title_previous_changes), previousChanges));
        }

        String description = app.getDescription();
        if (!TextUtils.isEmpty(description)) {
            adapter.add(new AppDetailsAdapter.TitledContentItem(activity.getString(R.string.apps_sdk_title_description), description));
        }

        adapter.add(new AppDetailsAdapter.AppFooterItem(this.app));
    }

    private void setLoading(boolean loading) {
        // The full-screen progress bar appears only while loading with no rows yet; once rows
        // exist, the swipe indicator is the only sign of loading.
        progressBar.setVisibility(loading && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (!loading) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // getInstalledVersion returns null when the package isn't installed, and that null is
        // passed on in the request.
        setLoading(true);

        AppsService client = ApiFactory.create(activity);
        Call<PackageResponse> call = client.getPackageStatus(
                app.getPackageName(),
                PackageUtils.getInstalledVersion(activity, app.getPackageName())
        );

        call.enqueue(new Callback<PackageResponse>() {
            @Override
            public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx status, a body that isn't ok, or a missing App all go through
                    // onFailure, so every failure ends loading and shows an error the same way.
                    onFailure(call, new Exception(response.errorBody().toString()));
                    return;
                }

                PackageResponse body = response.body();
                if (!body.isOk()) {
                    onFailure(call, new Exception(body.getMessage()));
                    return;
                }

                // get app from response
                App app = body.getApp();

                // get missed versions from response
                List<AppVersion> missedVersions = body.getMissedVersions();

                // make sure app is not null
                if (app == null) {
                    onFailure(call, new Exception("AndroidApp in Response is Null"));
                    return;
                }

                // Loading is ended before showApp runs, so the progress-bar check doesn't depend
                // on the rows just added.
                setLoading(false);

                // show app and missed versions
                showApp(app, missedVersions);
            }

            @Override
            public void onFailure(Call<PackageResponse> call, Throwable error) {
                setLoading(false);
                activity.showError(error.getMessage());
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the App that newInstance stored under the same key.
        app = (App) getArguments().getSerializable("android_app");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.apps_sdk_fragment_android_app, container, false);
        setEmptyView(rootView.findViewById(android.R.id.empty));

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Installed and update states are computed from the PackageManager each time they are
        // asked for, so notifyDataSetChanged in onResume reflects changes made outside the
        // fragment.
        adapter = new AppDetailsAdapter(activity) {
            @Override
            public boolean isInstalled(App app) {
                return PackageUtils.isInstalled(activity, app.getPackageName());
            }

            @Override
            public boolean isUpdateAvailable(App app) {
                return PackageUtils.hasUpdate(activity, app);
            }
        };

        adapter.setListener(new AppDetailsAdapter.AppActionListener() {
            @Override
            public void launch(App app) {
                PackageUtils.launchApp(activity, app.getPackageName());
            }

            @Override
            public void install(App app) {
                final MessageDialog dialog;
                final MessageDialog.Builder builder = new MessageDialog.Builder(activity);
                builder.setMessage(R.string.apps_sdk_info_downloading_android_app, app.getName());
                // A determinate bar with a maximum of 100 that the download progress callback
                // fills as a percentage.
                builder.setProgress(false, 100);
                builder.setCancelable(false);
                builder.setShowNegativeButton(false);
                builder.setShowPositiveButton(false);
                activity.showDialogSafely(dialog = builder.build());

                // Downloads the fragment's current app field, not the App passed to install.
                ApkDownloader downloader = new ApkDownloader(activity, AppDetailFragment.this.app, new ApkDownloader.DownloadListener() {
                    @Override
                    public void onDownloaded(File file) {
                        activity.dismissDialogSafely(dialog);

                        // create install intent
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the downloaded file with the APK MIME type so the system package
                        // installer handles it.
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // start install intent
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        activity.dismissDialogSafely(dialog);
                        activity.showError(e.getMessage());
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgress(long read, long total, boolean done) {
                        try {
                            // Converts bytes to a percentage; read 512 of total 2048 gives 51200 /
                            // 2048 = 25. The long multiply keeps large byte counts from
                            // overflowing int, and any exception here, including a zero total, is
                            // ignored.
                            dialog.setProgress((int) ((100L * read) / total));
                        } catch (Exception ex) {}
                    }
                });

                downloader.execute();
            }

            @Override
            public void viewOnGooglePlay(App app) {
                PackageUtils.openInStore(activity, app.getPackageName());
            }

            @Override
            public void openWebsite(App app) {
                // An unparsable or missing website address, or no app able to open it, is ignored
                // without feedback.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getWebsite()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void share(App app) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, app.getWebsite());
                startActivity(Intent.createChooser(intent, "Share App"));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // The App from the arguments is shown at once, and onRefresh then replaces it with server
        // data when the request succeeds.
        setLoading(true);
        showApp(app, null);
        setLoading(false);

        onRefresh();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows so install and update buttons reflect changes made while the fragment
        // was in the background, for example after the installer closes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
