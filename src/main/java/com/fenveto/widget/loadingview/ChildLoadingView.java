/*
 * A small loading placeholder that shows an animated GIF while loading and a failure text that can
 * be tapped to retry. showLoading and showLoadFail swap the two views and remove or attach the
 * retry tap, while hide removes the whole view.
 */
package com.fenveto.widget.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

import app.core.widget.loading.OnRetryClickListener;

public class ChildLoadingView extends LinearLayout {
    @BindView(R.id.iv_loading)
    public ImageView iv_loading;
    @BindView(R.id.tv_load_fail)
    public TextView tv_load_fail;
    public OnRetryClickListener retryListener;

    public ChildLoadingView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The bound views exist only after inflate and ButterKnife.bind, so the GIF load must come
     * last. With RESOURCE disk caching Glide stores the decoded result for later loads.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_childload_layout, this);
        ButterKnife.bind(this);
        // 使用Glide加载GIF图片
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .load(R.drawable.loading)
                .into(iv_loading);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    /**
     * With no click listener, taps during loading never trigger a retry. Neither this method nor
     * showLoadFail changes this view's own visibility, so after hide() the caller must make it
     * visible again.
     */
    public void showLoading() {
        iv_loading.setVisibility(VISIBLE);
        tv_load_fail.setVisibility(GONE);
        setOnClickListener(null);
    }

    private void onRetryClick(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * The whole view becomes the retry target, and a tap does nothing until
     * setOnRetryClickListener is called.
     */
    public void showLoadFail() {
        tv_load_fail.setVisibility(VISIBLE);
        iv_loading.setVisibility(GONE);
        setOnClickListener(this::onRetryClick);
    }

    public ChildLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChildLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
