/*
 * Base for fragments that load server data page by page into an endless-scrolling list.
 * requestPage records the page, shows loading and calls the subclass's loadPage. The subclass's
 * response handler is expected to call checkResponse, updatePaging, resetAdapter, addItem and
 * checkEmpty in that order. Swipe refresh asks for page 1, and scrolling near the end asks for the
 * next page while currentPage is below lastPage. setLoading shows a full-screen spinner for an
 * empty first page and a loading row for later pages. handleError offers a retry that re-sends a
 * clone of the failed call to the same callback.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvira.apps.sdk.ui.EndlessRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class PaginatedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressBar progressBar;
    private EndlessRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingAdapter adapter;

    /**
     * Set when a page is requested and then overwritten by the server's paging values; currentPage
     * 1 means the list is being rebuilt from scratch.
     */
    private long currentPage;
    private long lastPage;

    private void requestPage(long page) {
        // Set before setLoading and loadPage so both see the page now being fetched.
        this.currentPage = page;
        hideEmptyView();
        setLoading(true);
        loadPage(page);
    }

    @Override
    public void onRefresh() {
        requestPage(1);
    }

    public abstract void loadPage(long nextPage);

    public void addItem(Object item) {
        adapter.add(item);
    }

    public void updatePaging(Page paging) {
        if(paging != null) {
            // The server's numbers win over the requested page, and a null paging object leaves
            // both values unchanged.
            currentPage = paging.getCurrentPage();
            lastPage = paging.getLastPage();
        }
    }

    public void handleError(final Call call, final Throwable error, final Callback callback) {

        setLoading(false);

        String message = error.getMessage();
        // Network-level failures surface as IOException and get a generic connection message
        // instead of the raw exception text.
        if(error instanceof IOException) {
            message = activity.getString(R.string.apps_sdk_info_server_connection_failed);
        }

        // With nothing loaded and a TextView empty view, the error and retry appear inline;
        // otherwise a dialog with a retry button is shown over the existing list.
        if(adapter.isEmpty() && (emptyView != null && emptyView instanceof TextView)) {
            final TextView textView = (TextView) emptyView;
            textView.setText(activity.getString(R.string.apps_sdk_info_something_went_wrong_retry, message));
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoading(true);
                    textView.setOnClickListener(null);
                    textView.setVisibility(View.GONE);
                    textView.setText(R.string.apps_sdk_info_no_results);
                    // A Retrofit Call can only be executed once, so retry enqueues a clone of the
                    // failed request with the same callback.
                    call.clone().enqueue(callback);
                }
            });
        } else {

            MessageDialog.Builder builder = new MessageDialog.Builder(activity);
            builder.setTitle(R.string.apps_sdk_title_oops);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.apps_sdk_action_dismiss);
            builder.setPositiveButton(R.string.apps_sdk_action_retry);
            builder.setButtonListener(new MessageDialog.OnButtonClickListener() {

                @Override
                public void onButtonClick(MessageDialog dialog, DialogButton button) {
                    setLoading(true);
                    call.clone().enqueue(callback);
                }
            });
            activity.showDialogSafely(builder.build());
        }
    }

    public void setLoading(boolean enabled) {

        // set loading on endless recycler view
        recyclerView.setLoading(enabled);

        // only show loading view when on first page and list is empty
        progressBar.setVisibility(enabled && currentPage == 1 && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if(!enabled) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // update loading item
        if(currentPage > 1) {
            if(enabled) {
                adapter.add(new LoadingAdapter.LoadingItem());
            } else {
                adapter.removeLoadingItem();
            }
        }

    }

    public boolean checkResponse(Call call, Response response, BaseResponse body, Callback callback) {
        if(!response.isSuccessful()) {
            // Unsuccessful HTTP status and a not-ok body are both passed to the callback's
            // onFailure, which lets the subclass's handler send them to handleError.
            callback.onFailure(call, new Exception(response.errorBody().toString()));
            return false;
        }
        if(!body.isOk()) {
            callback.onFailure(call, new Exception(body.getMessage()));
            return false;
        }
        return true;
    }

    abstract LoadingAdapter createAdapter();

    public void resetAdapter() {
        // reset endless recycler view
        if(currentPage == 1) {
            recyclerView.resetState();
            adapter.clear();
        }
    }

    public void checkEmpty() {
        if(adapter.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apps_sdk_fragment_paginated_data, container, false);
        setEmptyView(rootView.findViewById(android.R.id.empty));

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        recyclerView = (EndlessRecyclerView) rootView.findViewById(R.id.recyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = createAdapter();

        layoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setupEndlessScroll(layoutManager, new EndlessRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops at the last page; with currentPage 3 and lastPage 3 nothing is requested.
                if(currentPage < lastPage) {
                    requestPage(currentPage+1);
                }
            }
        });

        // The first load starts as soon as the view is built, through the same path as swipe
        // refresh.
        onRefresh();

        return rootView;
    }
}
