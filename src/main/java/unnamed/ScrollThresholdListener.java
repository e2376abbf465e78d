/*
 * A ScrollListener whose only behaviour is a distance threshold; every other callback is a no-op,
 * and onScroll and onRelease return false.
 */
package unnamed;

public class ScrollThresholdListener implements ScrollTracker.ScrollListener {
    private float threshold;

    public ScrollThresholdListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrollStateChanged(int rootScrollID, int state) {

    }

    @Override
    public boolean isPastThreshold(int rootScrollID, float distance) {
        // The test is strictly greater: with threshold 50, a distance of 50 is not past it but
        // 50.5 is.
        return distance > threshold;
    }

    @Override
    public boolean onScroll(int rootScrollID, float fraction, float size) {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean onRelease(int rootScrollID, float distance) {
        return false;
    }

    @Override
    public void onSwipe(int index, int direction) {

    }

}
