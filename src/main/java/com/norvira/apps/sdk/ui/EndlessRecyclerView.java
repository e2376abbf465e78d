/*
 * RecyclerView that asks a listener for more items when the user scrolls down to the end of a
 * linear list. setupEndlessScroll attaches a scroll listener that reads its counts from the given
 * LinearLayoutManager. A loading flag blocks repeat requests until the caller clears it with
 * setLoading(false) or resetState once new items have arrived.
 */
package com.norvira.apps.sdk.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class EndlessRecyclerView extends RecyclerView {

	public interface LoadMoreListener {
		public void onLoadMore();
	}

	private boolean loading;
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;
	
	private LoadMoreListener loadMoreListener;

	public EndlessRecyclerView(Context context) {
		super(context);
	}

	public EndlessRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EndlessRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Clears the flag and the cached counts, for example when the list is replaced, so the next
	 * downward scroll can trigger a load again.
	 */
	public void resetState(){
		this.loading = false;
		this.firstVisibleItem = 0;
		this.visibleItemCount = 0;
		this.totalItemCount = 0;
	}

	public void setupEndlessScroll(final LinearLayoutManager layoutManager, LoadMoreListener listener){
		
		setLoadMoreListener(listener);
		
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

				// Only downward scrolls (dy > 0) are checked, so scrolling up never triggers a
				// load.
				if(dy > 0) {
					
					visibleItemCount = layoutManager.getChildCount();
					totalItemCount = layoutManager.getItemCount();
					firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

					if (!loading) {
						// Example: 5 visible children starting at position 15 of 20 items gives 20
						// >= 20, so a load fires, and loading stays true until the caller resets
						// it.
						if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
							
							loading = true;
							
							if(loadMoreListener != null){
								loadMoreListener.onLoadMore();
							}
							
						}
					}
				}
			}
		});
	}
	
	public void setLoadMoreListener(LoadMoreListener listener){
		this.loadMoreListener = listener;
	}

	public void setLoading(boolean loading){
		this.loading = loading;
	}

}
