package com.developer.ditmar.playcast.ViewComponents;

import android.widget.AbsListView;

/**
 * Asks for the next page once the list is scrolled to within a few items of its end. It asks
 * again only after the list has grown, or after onLoadMore answered false.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private int page = 0;
    private int askedAt = -1;

    /**
     * Returns true while the page asked for is loading.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && totalItemCount != askedAt
                && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            page++;
            askedAt = onLoadMore(page, totalItemCount) ? totalItemCount : -1;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
