// Stand-in for the analytics service: it is not rebuilt here; its trackers send nothing.
package unnamed;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker();
    }
}
