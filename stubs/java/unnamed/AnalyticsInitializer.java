// Stand-in for the analytics service's start-up: the service is not rebuilt here, so it does
// nothing.
package unnamed;

import android.content.Context;

public class AnalyticsInitializer {

    public static void initialize(Context context, AnalyticsConfig config) {
    }
}
