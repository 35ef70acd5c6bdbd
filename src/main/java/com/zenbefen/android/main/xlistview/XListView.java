package com.zenbefen.android.main.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The list of a ListViewLayout: pulling it down from its top refreshes it, and when load-more is
 * on a tap on its footer ("加载更多") loads the next page.
 */
public class XListView extends ListView {
    private final TextView footer;
    private boolean pullRefresh = true, pullLoad = true, loading;
    private float downY;
    Runnable onRefresh, onLoadMore;

    public XListView(Context context) {
        super(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setText("加载更多");
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    /** The page asked for has come (or failed): another may be asked for. */
    void stopLoad() {
        loading = false;
    }

    private void loadMore() {
        if (pullLoad && !loading && onLoadMore != null) {
            loading = true;
            onLoadMore.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullRefresh && getFirstVisiblePosition() == 0
                && ev.getRawY() - downY > 100 && onRefresh != null) {
            onRefresh.run();
        }
        return super.onTouchEvent(ev);
    }
}
