/*
 * Answers whether the view supplied by a provider is scrolled to its top, and forwards fling
 * requests to it, choosing the check or scroll call by the view's type. The provider is set
 * through setScrollable and is asked for its view again on every call, so the view it returns may
 * change between calls.
 */
package ui.scroll;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.ctrl.CustomWebView;

public class ScrollChecker {

    /**
     * 提供可滚动的View
     */
    public ScrollableProvider scrollable;

    public interface ScrollableProvider {

        View getScrollableView();
    }

    /**
     * Only a view that itself implements ScrollableProvider is kept; any other view, or null,
     * leaves the earlier provider in place.
     */
    public void setScrollable(View scrollableView) {
        if (scrollableView instanceof ScrollableProvider) {
            this.scrollable = (ScrollableProvider) scrollableView;
        }
    }

    /**
     * A list view gets velocityY as a smooth scroll distance over duration milliseconds, while
     * scroll, recycler and web views fling with vy; other types and a missing view are ignored.
     */
    public void flingScroll2(int vy, int velocityY, int duration) {
        View scroll = findScrollable();
        if (scroll instanceof AbsListView) {
            ((AbsListView) scroll).smoothScrollBy(velocityY, duration);
        } else if (scroll instanceof ScrollView) {
            ((ScrollView) scroll).fling(vy);
        } else if (scroll instanceof RecyclerView) {
            ((RecyclerView) scroll).fling(0, vy);
        } else if (scroll instanceof WebView) {
            ((WebView) scroll).flingScroll(0, vy);
        }
    }

    // 是否已滚动到顶部
    public boolean isAtTop() {
        View scrollableView = findScrollable();
        // With no provider or no view there is nothing to scroll, so it counts as being at the
        // top.
        if (scrollableView == null) {
            return true;
        }
        boolean result;
        // Branch order matters: a LinearLayout is cast to CustomWebView and its inner web view is
        // checked; a type not listed throws.
        if (scrollableView instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView<?>) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            result = isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            result = isWebViewAtTop((WebView) scrollableView);
        } else if (scrollableView instanceof LinearLayout) {
            CustomWebView wv = (CustomWebView) scrollableView;
            result = isWebViewAtTop(wv.webView);
        } else if (scrollableView instanceof NestedScrollView) {
            result = isNestedScrollViewAtTop((NestedScrollView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    public final View findScrollable() {
        return scrollable == null ? null : scrollable.getScrollableView();
    }

    public static boolean isAdapterViewAtTop(AdapterView<?> adapterView) {
        if (adapterView == null) {
            return false;
        }
        int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        View firstVisibleChild = adapterView.getChildAt(0);

        // && binds tighter than ||: an empty view counts as at top, otherwise the first item must
        // be position 0 with its top edge at 0, so top padding or a partly scrolled first row
        // gives false.
        if (firstVisibleChild == null || firstVisiblePosition == 0 && firstVisibleChild.getTop() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only linear layout managers, grid ones included as a subclass, are checked; any other
        // manager reports not at top.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstVisibleChild = recyclerView.getChildAt(0);
            if (firstVisibleChild == null || firstVisibleItem == 0 && firstVisibleChild.getTop() == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView == null) {
            return false;
        }
        // A scroll of zero or less counts as top, so an overscroll above the content still reads
        // as at top.
        if (scrollView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isWebViewAtTop(WebView webView) {
        if (webView == null) {
            return false;
        }
        if (webView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Same zero-or-less test as the other scroll checks, but as an instance method; a null view is
     * not at top here, unlike a missing view in isAtTop.
     */
    public final boolean isNestedScrollViewAtTop(NestedScrollView scrollView) {
        if (scrollView == null) {
            return false;
        }
        if (scrollView.getScrollY() <= 0) {
            return true;
        }
        return false;
    }
}
