// Stand-in for the analytics service's settings: the service is not rebuilt here.
package unnamed;

public class AnalyticsConfig {
}
