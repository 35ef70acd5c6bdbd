/*
 * Stacks a RecyclerView and a full-size state TextView in a FrameLayout. The state view sits on
 * top, hidden until showData finds an empty list or showFailure runs, and tapping it calls
 * startRefresh. The loading flag is the shared state: startRefresh and the scroll listener set it
 * before calling the load listener, and showData, stopRefresh and showFailure clear it, so the
 * loader must report back through one of these before the next page can be requested. setAdapter
 * and setHeaderView may come in either order, since attach waits until an adapter exists.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A vertical list with an optional header that scrolls with it. startRefresh asks the load
 * listener for the first page; scrolling up past the last row asks for the next page while paging
 * is on. A failure with nothing shown offers a retry; an empty list says so.
 */
public class SmartRecyclerViewLayout extends FrameLayout implements SmartRecyclerListener {
    private final RecyclerView recyclerView;
    private final TextView stateView;
    private RecyclerView.Adapter<?> adapter;
    private View headerView;
    private SmartRecyclerDataLoadListener loadListener;
    /**
     * pullLoadEnable starts false, so paging needs setPullLoadEnable(true); loading blocks
     * overlapping requests.
     */
    private boolean pullLoadEnable, loading;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(v -> startRefresh());
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Requests a page only on a downward scroll (dy > 0) that has reached the bottom;
                // the loading guard stops one scroll gesture from firing repeated requests.
                if (dy > 0 && pullLoadEnable && !loading && loadListener != null && !rv.canScrollVertically(1)) {
                    loading = true;
                    // false marks a next-page request; the layout passes itself so the loader can
                    // report back.
                    loadListener.onLoadMore(SmartRecyclerViewLayout.this, false);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        attach();
    }

    public void setHeaderView(View view) {
        headerView = view;
        attach();
    }

    /**
     * Rebuilt on every call. With a header, ConcatAdapter puts the single header row first, so
     * content rows sit one position lower in the RecyclerView.
     */
    private void attach() {
        if (adapter == null) {
            return;
        }
        if (headerView == null) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(new ConcatAdapter(new HeaderAdapter(headerView), adapter));
        }
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    /**
     * Does nothing without a load listener, and the state view then stays as it was.
     */
    public void startRefresh() {
        if (loadListener != null) {
            loading = true;
            // Hides the failure or empty message while the reload runs.
            stateView.setVisibility(GONE);
            loadListener.onLoadMore(this, true);
        }
    }

    @Override
    public void showData(boolean scrollToTop) {
        loading = false;
        // A list counts as empty only when it has no header. Example: an adapter with 0 items and
        // no header shows the no-data text, but the same adapter with a header hides it. A null
        // adapter also hides it.
        boolean empty = headerView == null && adapter != null && adapter.getItemCount() == 0;
        stateView.setText(R.string.no_data);
        stateView.setVisibility(empty ? VISIBLE : GONE);
        if (scrollToTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void stopRefresh() {
        // Clears the guard without touching the state view; RecyclerViewLayout.showLoading relies
        // on this.
        loading = false;
    }

    @Override
    public void showFailure() {
        // The state view covers the list whether or not rows are present, and a tap on it retries
        // through startRefresh.
        loading = false;
        stateView.setText(R.string.load_failure);
        stateView.setVisibility(VISIBLE);
    }

    public void setViewBackGround(int color) {
        setBackgroundColor(color);
    }

    public void setEmptyLayoutBackgroundColor(int color) {
        stateView.setBackgroundColor(color);
    }

    private static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View header;

        HeaderAdapter(View header) {
            this.header = header;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Set here so the header spans the list's width; the single header view backs the one
            // row this adapter reports.
            header.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Always exactly one row: the header.
            return 1;
        }
    }
}
