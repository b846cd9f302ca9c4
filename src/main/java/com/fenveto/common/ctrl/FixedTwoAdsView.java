/*
 * Inflates a fixed two-image ad layout into itself and gives its ad container a height derived
 * from the screen width. setData returns at once on null input.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.common.entity.HomePageInfo;

import app.parser.AppUtils2;

public class FixedTwoAdsView extends LinearLayout {
    public int cardHeight;
    public Context context;
    public DisplayMetrics metrics;

    public LinearLayout adContainer;

    public FixedTwoAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FixedTwoAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FixedTwoAdsView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        this.metrics = getResources().getDisplayMetrics();

        // 控制两个广告的比例
        this.cardHeight = this.metrics.widthPixels / AppUtils2.adAspectRatio;

        // Passing this as the root attaches the layout, so findViewById below searches it;
        // adContainer must be found before setViewHeight uses it.
        LayoutInflater.from(this.context).inflate(R.layout.view_fixed_two_ads_view, this);
        adContainer = (LinearLayout) findViewById(R.id.ad_container);

        // cardHeight is the screen width in pixels divided by the integer ratio with integer
        // division; with a width of 1080 and a ratio of 4 it is 270.
        setViewHeight(this.cardHeight);
        ImageView mImageView = (ImageView) findViewById(R.id.fixed_two_ads_view_view);
        ImageView mImageView1 = (ImageView) findViewById(R.id.image_view1);
    }

    public void setData(HomePageInfo homePageInfo) {
        if (homePageInfo == null) return;
        homePageInfo.getCells();
    }

    /**
     * This replaces the container's params with full-width LinearLayout params of the given pixel
     * height.
     */
    public void setViewHeight(int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        adContainer.setLayoutParams(lp);
    }
}
