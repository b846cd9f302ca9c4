/*
 * Wraps a MeixBannerView and its container as a reusable strip of scrolling ads. Every constructor
 * inflates layout_home_banner into this view and binds both children, so they exist as soon as
 * construction ends. setRollAdsViewData hides the strip for a null or empty list; otherwise it
 * shows the strip, hands the ads to the banner and starts auto play. Page changes from the banner
 * go to an optional OnBannerViewChangeListener, and callers can stop or restart the rolling and
 * tint the container.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenveto.R;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.widget.MeixBannerView;

import java.util.List;

public class BasePageBannerView extends LinearLayout {

    public Context context;
    public MeixBannerView bannerView;//顶部滚动广告
    public RelativeLayout rollAdsContainer;//顶部滚动广告容器
    public OnBannerViewChangeListener bannerChangeListener;

    public BasePageBannerView(Context context) {
        super(context);
        Color.parseColor("#E94222");
        initLayout(context);
    }

    public BasePageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Color.parseColor("#E94222");
        initLayout(context);
    }

    public BasePageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Color.parseColor("#E94222");
        initLayout(context);
    }

    /**
     * 初始化布局
     **/
    public final void initLayout(Context context) {
        this.context = context;
        // Attaching to this makes the layout's root a child of this LinearLayout.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.layout_home_banner;
    }

    public final void bindViews() {
        bannerView = findViewById(R.id.bannerView);
        rollAdsContainer = findViewById(R.id.rl_rollAdsContainer);
        // Registered once here; the callback checks bannerChangeListener on each page change, so a
        // listener set later still receives events.
        bannerView.setOnBannerViewChangeListener(this::onBannerPageChanged);
    }

    public void startAutoRoll() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    public void stopAutoRoll() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    public void setBgColor(int bgColor) {
        // Takes an ARGB colour int, such as the result of Color.parseColor, not a resource id.
        if (rollAdsContainer != null) {
            rollAdsContainer.setBackgroundColor(bgColor);
        }
    }

    private void onBannerPageChanged(int position) {
        if (bannerChangeListener != null)
            bannerChangeListener.onPageSelected(position);
    }

    public void setOnBannerViewChangeListener(OnBannerViewChangeListener listener) {
        this.bannerChangeListener = listener;
    }

    public interface OnBannerViewChangeListener {
        void onPageSelected(int position);
    }

    /**
     * 设置顶部滚动广告数据
     *
     * @param rollAdsList 滚动广告实体类
     */
    public void setRollAdsViewData(List<BannerEntity> rollAdsList) {
        // Null or empty input hides the container and returns before the banner is touched, so any
        // ads set earlier stay in the banner while it is hidden.
        if (rollAdsList == null || rollAdsList.size() == 0) {
            rollAdsContainer.setVisibility(GONE);
            return;
        }
        rollAdsContainer.setVisibility(VISIBLE);
        bannerView.setAdsInfos(rollAdsList);
        // Auto play starts again each time new ads arrive.
        startAutoRoll();
    }
}
