/*
 * Wraps one banner widget that is shown only when there are banner entries. initView inflates the
 * layout and binds bannerView. setBannerViewData either hides the whole view or makes it visible
 * and hands the list to the banner.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.common.entity.BannerEntity;
import com.fenveto.widget.MeixBannerView;

import java.util.List;

public class OrgBannerView extends LinearLayout {

    @BindView(R.id.base_page_banner_view)
    public MeixBannerView bannerView;

    public OrgBannerView(Context context) {
        super(context);
        initView(context);
    }

    public OrgBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrgBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_org_banner_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Null and empty lists both hide the view without touching the banner, so the banner keeps the
     * entries it was last given.
     */
    public void setBannerViewData(List<BannerEntity> list){
        if(list ==null || list.size() ==0){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
            bannerView.setAdsInfos(list);
        }
    }
}
