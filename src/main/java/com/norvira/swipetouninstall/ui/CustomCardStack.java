package com.norvira.swipetouninstall.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import unnamed.DragGestureDetector;
import unnamed.LayoutUtils;
import unnamed.ScrollTracker;

/**
 * Shows the adapter's items as a stack of cards, the item at the current index on top. The top
 * card follows the finger; let go past the listener's threshold it is thrown off, otherwise it
 * goes back to its place.
 */
public class CustomCardStack extends RelativeLayout {

	// How many cards are drawn at once, and how far each one sits inside the one above it.
	private static final int VISIBLE_CARDS = 3;
	private static final int CARD_SPACING_DP = 8;

	private ArrayAdapter<?> adapter;
	private ScrollTracker.ScrollListener listener;
	private int currIndex;

	private View topCard;
	private RelativeLayout.LayoutParams topParams;
	private DragGestureDetector dragDetector;
	private MotionEvent dragDown;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCards();
		}

		@Override
		public void onInvalidated() {
			showCards();
		}
	};

	public CustomCardStack(Context context) {
		this(context, null);
	}

	public CustomCardStack(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragDetector = new DragGestureDetector(context, new DragGestureDetector.DragListener() {
			@Override
			public boolean onDragStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (listener != null) {
					listener.onScrollStateChanged(currIndex, ScrollTracker.STATE_DRAGGING);
				}
				dragDown = e1;
				return follow(e1, e2);
			}

			@Override
			public boolean onSingleTap() {
				return false;
			}

			@Override
			public boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return follow(e1, e2);
			}

			@Override
			public boolean onDragEnd(MotionEvent lastMoveEvent, MotionEvent currentEvent) {
				release(dragDown, currentEvent);
				return true;
			}
		});
	}

	public void setAdapter(ArrayAdapter<?> adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		showCards();
	}

	public void setListener(ScrollTracker.ScrollListener listener) {
		this.listener = listener;
	}

	public int getCurrIndex() {
		return currIndex;
	}

	/**
	 * Throws the top card off in the given direction (a {@link LayoutUtils#quadrant}); the listener
	 * hears of it once the next card is on top.
	 */
	public void discardTop(int direction) {
		if (adapter == null || currIndex >= adapter.getCount()) {
			return;
		}
		int thrown = currIndex++;
		showCards();
		if (listener != null) {
			listener.onSwipe(thrown, direction);
		}
	}

	/** Brings the last thrown card back on top. */
	public void showPrevious() {
		if (currIndex > 0) {
			currIndex--;
			showCards();
		}
	}

	/** Redraws the stack, from the first card when resetIndex is set. */
	public void reset(boolean resetIndex) {
		if (resetIndex) {
			currIndex = 0;
		}
		showCards();
	}

	private void showCards() {
		removeAllViews();
		topCard = null;
		if (adapter == null) {
			return;
		}
		int spacing = (int) (CARD_SPACING_DP * getResources().getDisplayMetrics().density);
		int last = Math.min(currIndex + VISIBLE_CARDS, adapter.getCount()) - 1;
		for (int i = last; i >= currIndex; i--) {
			View card = adapter.getView(i, null, this);
			addView(card);
			LayoutUtils.offsetMargins(card, -(i - currIndex) * spacing);
			topCard = card;
		}
		if (topCard != null) {
			topParams = LayoutUtils.copyLayoutParams((RelativeLayout.LayoutParams) topCard.getLayoutParams());
			topCard.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					dragDetector.handleTouch(event);
					return true;
				}
			});
		}
	}

	private boolean follow(MotionEvent down, MotionEvent move) {
		if (topCard == null) {
			return false;
		}
		// shiftMargins moves the card up for a positive yDelta.
		LayoutUtils.shiftMargins(topCard, topParams, (int) (move.getRawX() - down.getRawX()), (int) (down.getRawY() - move.getRawY()));
		if (listener != null) {
			float size = getWidth();
			float distance = LayoutUtils.distance(down.getRawX(), down.getRawY(), move.getRawX(), move.getRawY());
			listener.onScroll(currIndex, size > 0 ? distance / size : 0, size);
		}
		return true;
	}

	private void release(MotionEvent down, MotionEvent up) {
		float distance = LayoutUtils.distance(down.getRawX(), down.getRawY(), up.getRawX(), up.getRawY());
		if (listener != null) {
			listener.onRelease(currIndex, distance);
			listener.onScrollStateChanged(currIndex, ScrollTracker.STATE_IDLE);
		}
		if (listener != null && listener.isPastThreshold(currIndex, distance)) {
			discardTop(LayoutUtils.quadrant(down.getRawX(), down.getRawY(), up.getRawX(), up.getRawY()));
		} else if (topCard != null) {
			topCard.setLayoutParams(LayoutUtils.copyLayoutParams(topParams));
			if (listener != null) {
				listener.reset();
			}
		}
	}
}
