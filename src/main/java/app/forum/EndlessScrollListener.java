/*
 * Abstract scroll listener that calls onLoadMore while a LinearLayoutManager list is scrolled to
 * its end.
 */
package app.forum;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager mLayoutManager) {
        layoutManager = mLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Fires when the last visible row reaches the item count, the first position is not
        // NO_POSITION and at least 10 items exist, e.g. 5 children from position 15 of 20; it
        // fires again on each such scroll event.
        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                && firstVisibleItemPosition >= 0
                && totalItemCount >= 10) {
            onLoadMore();
        }


    }

    public abstract void onLoadMore();
}
