// Stand-in for an analytics tracker: the service is not rebuilt here, so it sends nothing.
package unnamed;

public class AnalyticsTracker {

    public void setEnabled(boolean enabled) {
    }
}
