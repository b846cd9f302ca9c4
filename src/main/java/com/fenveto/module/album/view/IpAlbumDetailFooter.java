/*
 * Fills the album detail footer with agreement text, a read count, an optional client image, team
 * info and honors. setIpContentId only stores the content id, so it must be called before
 * setAlbumDetail or getIpContentRelatedComb pass the id on. Each setAlbumDetail call makes the
 * honor view start its request. The team view receives the id only when it is shown.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumDetailInfo;

import app.ui.NumberFormatter;
import app.data.common.ImageLoader;

public class IpAlbumDetailFooter extends LinearLayout {

    /**
     * Stays 0 until setIpContentId is called.
     */
    public long ipContentId;

    @BindView(R.id.tv_agreement)
    public TextView tv_agreement;
    @BindView(R.id.tv_readNum)
    public TextView tv_readNum;
    @BindView(R.id.view_link_read)
    public LinkReadView view_link_read;
    @BindView(R.id.view_team_info)
    public TeamIntroduceView view_team_info;
    @BindView(R.id.iv_client)
    public ImageView iv_client;
    @BindView(R.id.view_honor)
    public HonorShowView view_honor;

    public IpAlbumDetailFooter(Context context) {
        super(context);
        initView(context);
    }

    public IpAlbumDetailFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IpAlbumDetailFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_album_detail_footer, this);
        ButterKnife.bind(this);
    }

    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }

    public void setAlbumDetail(IpAlbumDetailInfo detail) {
        tv_agreement.setText(detail.getAgreement());
        // 阅读数
        if(detail.getReadNum() < 10000) {
            tv_readNum.setText("阅读 " + detail.getReadNum());
        } else {
            double readNum = (double)detail.getReadNum() / 10000.0;
            tv_readNum.setText("阅读 " + NumberFormatter.formatDecimalMinTwo(readNum) + "w");
        }
        // An empty or null URL hides the image view instead of loading into it.
        if(!TextUtils.isEmpty(detail.getClientUrl())) {
            iv_client.setVisibility(VISIBLE);
            ImageLoader.loadDefault(getContext(), detail.getClientUrl(), iv_client);
        } else {
            iv_client.setVisibility(GONE);
        }
        // Team info is shown only when the location is 0, and hidden otherwise.
        if(detail.getTeamMemberLoc() == 0) {
            view_team_info.setIpContentId(ipContentId);
            view_team_info.setVisibility(VISIBLE);
        } else {
            view_team_info.setVisibility(GONE);
        }
        // Sends a new honor request each time details are set.
        view_honor.setIpContentId(ipContentId);
    }

    /**
     * Only forwards the stored id to view_link_read, so call it after setIpContentId.
     */
    public void getIpContentRelatedComb() {
        view_link_read.setIpContentId(ipContentId);
    }
}
