/*
 * Shared error step for API callbacks: sets the swipe spinner state, prints the error's stack
 * trace and returns its message, which may be null.
 */
package app.suspect;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.error.ApiException;

public final class RefreshHelper {

    public static String setRefreshingAndGetError(SwipeRefreshLayout refreshView, boolean refreshing, ApiException error) {
        refreshView.setRefreshing(refreshing);
        error.printStackTrace();
        return error.getMessage();
    }
}
