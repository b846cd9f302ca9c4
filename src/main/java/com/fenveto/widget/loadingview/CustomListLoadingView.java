/*
 * A list-style loading overlay that inflates its own layout in the constructor and fills a
 * container with placeholder rows. It switches between loading, error and hidden. The fade-out
 * animator is kept in hideAnimator so showLoading and showError can cancel it, since otherwise its
 * end listener would hide the overlay right after it was shown again. While visible, the overlay
 * takes touches, and a tap on the error panel reaches clickRetry through the generated binding.
 */
package com.fenveto.widget.loadingview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.widget.SkeletonLoadingView;

import app.core.widget.loading.OnRetryClickListener;

public class CustomListLoadingView extends LinearLayout {
    public Context context;
    public OnRetryClickListener retryListener;
    /**
     * Row count that fillLoadingItems uses when given 0 or less.
     */
    public int itemCount = 5;//default
    public int itemLayoutRes;
    @BindView(R.id.skeleton_view)
    public SkeletonLoadingView skeleton_view;
    @BindView(R.id.ll_load_container)
    public LinearLayout ll_load_container;
    @BindView(R.id.ll_error_internet)
    public LinearLayout ll_error_internet;
    @BindView(R.id.rl_show_loading)
    public RelativeLayout rl_show_loading;
    public View loadingView;
    private ObjectAnimator hideAnimator;

    public CustomListLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public CustomListLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomListLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;

        // Inflating with this view as root returns this view, so loadingView is the component
        // itself and hiding it hides the whole overlay.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_custom_list_loading_layout, this);
        itemLayoutRes = R.layout.item_loading_layout;
        loadingView = view;

        // Binding must follow the inflation and come before fillLoadingItems, which writes into
        // the bound ll_load_container.
        ButterKnife.bind(this);
        fillLoadingItems(itemLayoutRes, itemCount);
    }

    /**
     * Earlier rows are cleared first, so repeated calls replace rows and do not add to them. For
     * example, a count of 0 or -1 gives itemCount rows (5 by default), while a count of 3 gives
     * three. Rows are inflated without a parent, so the layout attributes on each row's root are
     * not applied.
     */
    public void fillLoadingItems(int itemRes, int count) {
        ll_load_container.removeAllViews();
        if (count <= 0) {
            count = itemCount;
        }
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(context).inflate(itemRes, null);
            ll_load_container.addView(view);
        }
    }

    /**
     * Cancels a running fade, then restores alpha to 1 because a finished fade leaves the view at
     * alpha 0.
     */
    public void showLoading() {
        cancelHideAnimation();
        loadingView.setAlpha(1f);
        loadingView.setVisibility(View.VISIBLE);
        rl_show_loading.setVisibility(View.VISIBLE);
        skeleton_view.setVisibility(View.VISIBLE);
        ll_error_internet.setVisibility(View.GONE);
    }

    /**
     * Does the same reset as showLoading, then shows only the error panel.
     */
    public void showError() {
        cancelHideAnimation();
        loadingView.setAlpha(1f);
        loadingView.setVisibility(View.VISIBLE);
        ll_error_internet.setVisibility(View.VISIBLE);
        rl_show_loading.setVisibility(View.GONE);
        skeleton_view.setVisibility(View.GONE);
    }

    public void hideLoading() {
        skeleton_view.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void hideLoadingWithAnimation() {
        skeleton_view.setVisibility(View.GONE);

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
        alpha.setDuration(500);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadingView.setVisibility(View.GONE);
            }
        });
        // Keeps the animator so a following showLoading or showError can cancel it.
        hideAnimator = alpha;
        alpha.start();
    }

    private void cancelHideAnimation() {
        if (hideAnimator != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd,
            // which would otherwise set the view gone.
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    public View getLoadingView() {
        return loadingView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches while the overlay is visible so they do not reach views behind it.
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.ll_error_internet)
    public void clickRetry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    /** The content is ready: the loading view goes away. */
    public void showContent() {
        hideLoading();
    }
}
