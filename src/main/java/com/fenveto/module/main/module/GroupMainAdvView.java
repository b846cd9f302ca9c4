/*
 * Inflates a layout holding a BannerView and feeds it a list of banner entities. Each constructor
 * inflates and then calls initBanner, which finds the banner and calls resume on it at once;
 * setRollAdsViewData then hands new entries to the banner and asks it to refresh.
 */
package com.fenveto.module.main.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenveto.R;
import com.fenveto.common.ctrl.BannerView;
import com.fenveto.common.entity.BannerEntity;

import java.util.List;

public class GroupMainAdvView extends LinearLayout {
    
    public BannerView banner;
    
    public GroupMainAdvView(Context context) {
        super(context);
        initView(context);
    }
    
    public GroupMainAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GroupMainAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.group_main_adv_view, this);
        initBanner();
    }
    
    public final void initBanner() {
        banner = findViewById(R.id.banner);
        banner.resume();
        
    }
    
    /**
     * A null or empty list returns before touching the banner, so whatever ads it already holds
     * stay shown.
     */
    public void setRollAdsViewData(List<BannerEntity> entityList) {
        if (entityList == null || entityList.size() == 0) {
            return;
        }
        banner.setAdsInfos(entityList);
        banner.updateAds();
    }
}
