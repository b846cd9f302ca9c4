package com.fenveto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading cover of a chart: a spinner while the chart data loads, a "tap to retry" text when it
 * failed, and nothing once the chart is shown. Older callers use a() = loaded, c() = failed,
 * d() = loading.
 */
public class ChatLoadView extends FrameLayout {

    /** Called when the failed state is tapped. */
    public interface OnClickChatLoadRetryListener {
        void onRetry();
    }

    public static final String ERROR_TEXT = "加载失败，点击重试";

    private final ProgressBar progressBar;
    private final TextView errorText;
    private OnClickChatLoadRetryListener retryListener;

    public ChatLoadView(Context context) {
        this(context, null);
    }

    public ChatLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setText(ERROR_TEXT);
        errorText.setTextColor(Color.parseColor("#999999"));
        errorText.setTextSize(13);
        errorText.setGravity(Gravity.CENTER);
        addView(errorText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    showLoading();
                    retryListener.onRetry();
                }
            }
        });
        showLoading();
    }

    public void setOnClickChatLoadRetryListener(OnClickChatLoadRetryListener listener) {
        retryListener = listener;
    }

    /** Covers the chart with the spinner. */
    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
    }

    /** Shows the retry text over the chart. */
    public void showError() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
    }

    /** Uncovers the chart. */
    public void hideLoading() {
        progressBar.setVisibility(GONE);
        errorText.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showLoadFailed() {
        showError();
    }

    public void showLoadError() {
        showError();
    }

    public void showContent() {
        hideLoading();
    }

    public void showLoadSuccess() {
        hideLoading();
    }
}
