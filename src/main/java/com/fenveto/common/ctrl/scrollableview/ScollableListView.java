package com.fenveto.common.ctrl.scrollableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView used as a page inside ScrollableLayout: it says whether it is scrolled to its top
 * (ScrollableLayout only moves its header then), shows a text when it is empty and a footer line
 * for "loading more" / "no more".
 */
public class ScollableListView extends ListView {
    public TextView footerView;
    public TextView emptyView;
    public String emptyTip = "";
    public boolean footerAdded;

    public ScollableListView(Context context) {
        super(context);
    }

    public ScollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScollableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when the first item is fully shown (or the list is empty). */
    public boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    /** The text shown in place of the list while its adapter is empty. */
    public void setEmptyTip(String tip) {
        this.emptyTip = tip;
        if (emptyView != null) {
            emptyView.setText(tip);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (emptyView == null && getParent() instanceof ViewGroup) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(emptyTip);
            emptyView.setVisibility(GONE);
            ((ViewGroup) getParent()).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setEmptyView(emptyView);
        }
    }

    public TextView getFooter() {
        if (footerView == null) {
            footerView = new TextView(getContext());
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            footerView.setPadding(pad, pad, pad, pad);
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(0xFF999999);
            footerView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
        return footerView;
    }

    public void showLoadMore() {
        getFooter().setText("正在加载中");
        footerView.setVisibility(VISIBLE);
    }

    public void showNoMore() {
        getFooter().setText("—哎呀，到我的底线了—");
        footerView.setVisibility(VISIBLE);
    }

    public void hideFooter() {
        if (footerView != null && footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }
}
