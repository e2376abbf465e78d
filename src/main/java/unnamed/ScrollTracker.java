package unnamed;

/**
 * What a swipeable card stack reports while its top card is dragged and thrown.
 */
public class ScrollTracker {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    public interface ScrollListener {
        /** The drag of the card rootScrollID started (STATE_DRAGGING) or ended (STATE_IDLE). */
        void onScrollStateChanged(int rootScrollID, int state);

        /** On release: true throws the card off, false brings it back. */
        boolean isPastThreshold(int rootScrollID, float distance);

        /** While dragging: fraction is the distance dragged over size, the stack's width. */
        boolean onScroll(int rootScrollID, float fraction, float size);

        /** The dragged card went back to its place. */
        void reset();

        /** The finger left the card after dragging it distance pixels. */
        boolean onRelease(int rootScrollID, float distance);

        /** The card at index was thrown off in direction (a {@link LayoutUtils#quadrant}). */
        void onSwipe(int index, int direction);
    }
}
