/*
 * Lists Apps from the service one page at a time on top of PaginatedFragment and opens a detail
 * screen when one is tapped. loadPage requests a page, and a good response updates paging, clears
 * the list when the response is page 1, and appends the page's Apps. Failures, including those
 * found by checkResponse, go to handleError with this same callback so a retry repeats the
 * request. The adapter is built in onCreate because the base class asks for it through
 * createAdapter in onCreateView, which runs later.
 */
package unnamed;

import android.os.Bundle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class AppListFragment extends PaginatedFragment implements AppSummaryAdapter.AppClickListener {

    private AppSummaryAdapter adapter;

    @Override
    public void loadPage(long page) {

        final AppsService client = ApiFactory.create(activity);
        final Call<AppsResponse> call = client.getAppPage(page);

        call.enqueue(new Callback<AppsResponse>() {
            @Override
            public void onResponse(Call<AppsResponse> call, Response<AppsResponse> response) {

                // Loading is ended before any check so the loading row and spinners go away on
                // error paths too.
                setLoading(false);
                AppsResponse body = response.body();

                if(!checkResponse(call, response, body, this)) {
                    return;
                }

                // Paging must be updated before resetAdapter, because resetAdapter decides whether
                // to clear from the currentPage the response reports.
                updatePaging(body.getApps());
                resetAdapter();

                Page<App> paging = body.getApps();
                if(paging != null) {
                    List<App> apps = paging.getData();
                    if(apps != null) {
                        for(App app : apps) {
                            addItem(app);
                        }
                    }
                }

                // Shows the empty view only when nothing was added across all loaded pages.
                checkEmpty();
            }

            @Override
            public void onFailure(Call<AppsResponse> call, Throwable error) {
                handleError(call, error, this);
            }
        });

    }

    @Override
    public void onAppClick(App app) {
        activity.showFragment(AppDetailFragment.newInstance(app));
    }

    @Override
    public LoadingAdapter createAdapter() {
        // Returns the adapter from onCreate, which is null if this is called before onCreate.
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new AppSummaryAdapter(activity) {
            @Override
            public boolean isInstalled(App app) {
                return PackageUtils.isInstalled(activity, app.getPackageName());
            }

            @Override
            public boolean isUpdateAvailable(App app) {
                return PackageUtils.hasUpdate(activity, app);
            }
        };

        adapter.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
