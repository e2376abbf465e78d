/*
 * Base for the fragments here: it holds the hosting AppsActivity and an optional empty-state view.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norvira.apps.sdk.activity.AppsActivity;

public class BaseFragment extends Fragment {

    /**
     * Set in onCreate by casting the host, so the fragment works only inside an AppsActivity, and
     * subclasses must call super.onCreate before using this field.
     */
    public AppsActivity activity;

    public View emptyView;

    public void setEmptyView(View view) {
        emptyView = view;
    }

    /**
     * Both show and hide do nothing when no empty view was set.
     */
    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (AppsActivity) getActivity();
    }
}
