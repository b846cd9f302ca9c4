/*
 * An overlay that switches between a skeleton loading view, a network-error panel, an optional
 * empty-state layout and hidden. The constructors inflate nothing, so setLoadingLayout or one of
 * its aliases (setSkeletonLayout, setContentLayout, setBgColor) must run first. That call inflates
 * the caller's layout and binds skeleton_view, ll_error_internet and rl_show_loading, which most
 * show and hide methods use without null checks. While visible, the overlay takes touches. A tap
 * on the error panel reaches clickRetry through the generated binding.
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

import app.ui.DensityUtils;
import app.core.widget.loading.OnRetryClickListener;

public class CustomDetailLoadingView extends LinearLayout {
    public Context context;
    public OnRetryClickListener retryListener;
    @BindView(R.id.skeleton_view)
    public SkeletonLoadingView skeleton_view;
    @BindView(R.id.ll_error_internet)
    public LinearLayout ll_error_internet;
    @BindView(R.id.rl_show_loading)
    public RelativeLayout rl_show_loading;
    public View loadingView;

    public CustomDetailLoadingView(Context context) {
        super(context);
        initContext(context);
    }

    public CustomDetailLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public CustomDetailLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public final void initContext(Context context) {
        this.context = context;
    }

    /**
     * Inflating with this view as root attaches the layout and returns this view, so loadingView
     * is the component itself. Each call inflates another copy, which is why showLoading(int)
     * calls it only while loadingView is null.
     */
    public void setLoadingLayout(int loadingRes) {
        loadingView = LayoutInflater.from(context).inflate(loadingRes, this);
        ButterKnife.bind(this);
        adjustErrorPosition();
    }

    /**
     * Sets the error panel's top margin so the panel sits near the middle of the screen below the
     * status bar and a 44dp bar. For example, with a 2400px screen, a 72px status bar and dp2px
     * returning 132, 450 and 240, transH = (2400-132-72)/2 = 1098 and txtH = 225, so the margin is
     * 1098-240-225 = 633px. On a short screen the margin can be negative. The cast requires the
     * panel's parent to be a RelativeLayout.
     */
    public final void adjustErrorPosition() {
        int windowH = DensityUtils.getScreenHeight(context);
        int copyH = DensityUtils.dp2px(context, 44);
        int topH = DensityUtils.getStatusBarHeight(context);
        int otherH = DensityUtils.dp2px(context, 150);
        int errorH = DensityUtils.dp2px(context, 80);
        int transH = (windowH - copyH - topH) / 2;
        int txtH = otherH / 2;
        int finalH = transH - errorH - txtH;
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ll_error_internet.getLayoutParams();
        rp.topMargin = finalH;
        ll_error_internet.setLayoutParams(rp);
    }

    /**
     * Adds centring in the parent, while any top margin set earlier stays in the params.
     */
    public void centerErrorLayout() {
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) ll_error_internet.getLayoutParams();
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_error_internet.setLayoutParams(rp);
    }

    public View getLoadingView() {
        return loadingView;
    }

    /**
     * Also makes this view visible again, which undoes hideLoading. An empty view, if one was
     * made, is hidden.
     */
    public void showLoading() {
        this.setVisibility(VISIBLE);
        rl_show_loading.setVisibility(View.VISIBLE);
        skeleton_view.setVisibility(View.VISIBLE);
        ll_error_internet.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        skeleton_view.setVisibility(View.GONE);
        // loadingView is this view, so this hides the whole overlay.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Fades this view out over 500ms and sets it gone only when the animation ends. Until then it
     * still takes touches.
     */
    public void hideLoadingWithAnimation() {
        skeleton_view.setVisibility(View.GONE);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(loadingView, "alpha", 1f, 0f);
        alpha.setDuration(500);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadingView.setVisibility(View.GONE);
            }
        });
        alpha.start();
    }

    public void showError() {
        ll_error_internet.setVisibility(View.VISIBLE);
        rl_show_loading.setVisibility(View.GONE);
        skeleton_view.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch so it does not reach views behind the overlay. Once
        // the overlay is gone, touches pass through.
        return loadingView!=null && loadingView.getVisibility()==View.VISIBLE;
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

    /** Layout shown by showEmpty (0 = none set). */
    public int emptyLayoutRes;

    public View emptyView;

    public void setSkeletonLayout(int loadingRes) {
        setLoadingLayout(loadingRes);
    }

    public void setContentLayout(int loadingRes) {
        setLoadingLayout(loadingRes);
    }

    /** The id is the layout of the loading (background) view, as for setLoadingLayout. */
    public void setBgColor(int loadingRes) {
        setLoadingLayout(loadingRes);
    }

    public void setEmptyLayout(int emptyRes) {
        this.emptyLayoutRes = emptyRes;
    }

    public void setEmptyView(int emptyRes) {
        setEmptyLayout(emptyRes);
    }

    /** Shows the empty layout set with setEmptyLayout in place of the loading and error views. */
    public void showEmpty() {
        this.setVisibility(VISIBLE);
        // These null checks let showEmpty run before any loading layout has been set.
        if (skeleton_view != null) {
            skeleton_view.setVisibility(View.GONE);
        }
        if (rl_show_loading != null) {
            rl_show_loading.setVisibility(View.GONE);
        }
        if (ll_error_internet != null) {
            ll_error_internet.setVisibility(View.GONE);
        }
        // The empty layout is inflated once, without attaching, added as a child and reused on
        // later calls. With no layout set (0) and no view yet, the method only hides the other
        // views.
        if (emptyView == null && emptyLayoutRes != 0) {
            emptyView = LayoutInflater.from(context).inflate(emptyLayoutRes, this, false);
            addView(emptyView);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** The content is ready: the loading view goes away. */
    public void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        hideLoading();
    }

    public void showLoadingView() {
        showLoading();
    }

    /**
     * Inflates the given layout only the first time, so ids given on later calls are ignored.
     */
    public void showLoading(int loadingRes) {
        if (loadingView == null) {
            setLoadingLayout(loadingRes);
        }
        showLoading();
    }

    public void showErrorView() {
        showError();
    }
}
