/*
 * Renders the header of a team album from an IpAlbumDetailInfo. setAlbumDetailInfo stores the
 * entity and calls updateViews, which sets the name and title and sizes a 16:9 banner to the
 * screen width, with the title card overlapping its lower part. It then loads the banner image by
 * template type and loads the HTML body into a web view capped at 186dp. After loading,
 * checkMaskVisibility shows a mask and a show-all toggle if the body reached the cap, and onClick
 * expands or collapses it unless hasScrolling is set. The team introduction view receives
 * ipContentId only inside updateViews, so setIpContentId must be called first.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumDetailInfo;
import com.fenveto.widget.CustomWebView;

import com.bumptech.glide.Glide;
import app.ui.DensityUtils;
import app.data.common.ImageLoader;

/**
 * ip详情页头部  团队相册
 */
public class IpAlbumDetailHeadTeamView extends LinearLayout {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.card_title)
    public CardView card_title;
    @BindView(R.id.tv_desc)
    public TextView tv_desc;
    @BindView(R.id.rl_team_bg)
    public RelativeLayout rl_team_bg;
    @BindView(R.id.iv_team_album)
    public ImageView iv_team_album;
    @BindView(R.id.iv_team_small)
    public CircleImageView iv_team_small;
    @BindView(R.id.tv_mask)
    public TextView tv_mask;
    @BindView(R.id.web_view)
    public CustomWebView web_view;
    @BindView(R.id.view_mask)
    public View view_mask;
    @BindView(R.id.tv_show_all)
    public TextView tv_show_all;

    @BindView(R.id.view_team_info)
    public TeamIntroduceView view_team_info;

    public IpAlbumDetailInfo albumDetailInfo;
    /**
     * Copied into the team introduction view only during updateViews; calling setIpContentId later
     * does not reach that view.
     */
    public long ipContentId;
    /**
     * While true, taps on the show-all toggle do nothing.
     */
    public boolean hasScrolling = false;
    /**
     * Expanded state of the body; onClick reads it to decide whether to collapse or expand.
     */
    public boolean showAll;

    public IpAlbumDetailHeadTeamView(Context context) {
        this(context, null);
    }

    public IpAlbumDetailHeadTeamView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IpAlbumDetailHeadTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Keeps the label, the up or down arrow and the mask consistent with showAll. Bounds come from
     * the drawable's minimum size because setCompoundDrawables needs them to be set.
     */
    private void setShowAllStatus(boolean show) {
        this.showAll = show;
        if (showAll) {
            tv_show_all.setText("收起全部");
            view_mask.setVisibility(GONE);
            Drawable drawableUp = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawable_up);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawableUp, null);
        } else {
            tv_show_all.setText("查看全部");
            view_mask.setVisibility(VISIBLE);
            Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.mipmap.ic_drawable_down);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            tv_show_all.setCompoundDrawables(null, null, drawableDown, null);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ip_album_detail_head_team_view, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * 统一显示数据
     */
    public final void updateViews() {
        // Each call restores the 186dp cap that checkMaskVisibility measures against.
        web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), 186));
        if (!TextUtils.isEmpty(albumDetailInfo.getTeamName())) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(albumDetailInfo.getTitle())) {
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        tv_title.setText(albumDetailInfo.getTeamName());
        tv_desc.setText(albumDetailInfo.getTitle());
        // Banner height is screen width * 9 / 16 in integer arithmetic: 1080 px gives 607 px. The
        // title card's top margin is 0.757 of that, truncated to 459 px, so the card starts over
        // the banner's bottom quarter. Both casts require FrameLayout parents.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_team_bg.getLayoutParams();
        int height = DensityUtils.getScreenWidth(getContext()) * 9 / 16;
        params.height = height;
        rl_team_bg.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) card_title.getLayoutParams();
        params.topMargin = (int) (height * 0.757);
        card_title.setLayoutParams(params);
        // Template 4 shows a blurred banner, a rounded small image and the overlay text, all from
        // the head image URL. Every other template loads the URL plainly, with a bundled image
        // shown while loading and on error, and hides the small image and overlay.
        int template = albumDetailInfo.getTemplateType();
        if (template == 4) {
            ImageLoader.loadBlurred(getContext(), albumDetailInfo.getHeadImgUrl(), iv_team_album);
            ImageLoader.loadRoundedCorners(getContext(), albumDetailInfo.getHeadImgUrl(), iv_team_small);
            iv_team_small.setVisibility(VISIBLE);
            tv_mask.setVisibility(VISIBLE);
        } else {
            Glide.with(getContext()).load(albumDetailInfo.getHeadImgUrl())
                    .error(R.mipmap.ic_ip_album_detail_head_team_view).placeholder(R.mipmap.ic_ip_album_detail_head_team_view)
                    .into(iv_team_album);
            iv_team_small.setVisibility(GONE);
            tv_mask.setVisibility(GONE);
        }
        //正文
        web_view.setWebViewLoadListener(new CustomWebView.WebViewLoadListener() {

            @Override
            public void onLoadFinished() {
                // The check runs 200 ms after loading, on the UI thread, so the height it reads
                // includes the loaded content.
                web_view.postDelayed(() -> checkMaskVisibility(), 200);
            }

            @Override
            public void onLoadError() {

            }
        });
        web_view.setVerticalScrollBarEnabled(false);
        // The listener is registered above, before loading starts.
        web_view.loadHtmlWithZoom(albumDetailInfo.getDetailDesc(), 210);
        // The team info view is shown only when the team member location is 1, and hidden
        // otherwise.
        if (albumDetailInfo.getTeamMemberLoc() == 1) {
            // Uses whatever ID setIpContentId stored before this call.
            view_team_info.setIpContentId(ipContentId);
            view_team_info.setVisibility(View.VISIBLE);
        } else {
            view_team_info.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the body as clipped when its height is within 10 px of the 186dp cap; at density 3
     * that means 549 to 567 px. In that case the mask and toggle are shown in the collapsed state;
     * otherwise both are hidden.
     */
    private void checkMaskVisibility() {
        int maxHeight = DensityUtils.dpToPx(getContext(), 186);
        // 高度与最大高度相差不足10像素时显示遮罩
        if (Math.abs(web_view.getHeight() - maxHeight) < 10) {
            view_mask.setVisibility(VISIBLE);
            tv_show_all.setVisibility(VISIBLE);
            setShowAllStatus(false);
        } else {
            view_mask.setVisibility(GONE);
            tv_show_all.setVisibility(GONE);
        }
    }

    /**
     * Only the show-all toggle is handled here. It switches the cap between 186dp and a value
     * computed from Integer.MAX_VALUE dp, and requestLayout applies the new cap.
     */
    @OnClick({R.id.tv_show_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_show_all: {
                if (hasScrolling) {
                    return;
                }

                if (showAll) {
                    setShowAllStatus(false);
                    web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), 186));
                } else {
                    setShowAllStatus(true);
                    web_view.setMaxHeight(DensityUtils.dpToPx(getContext(), Integer.MAX_VALUE));
                }
                web_view.requestLayout();
                break;
            }
        }
    }

    /**
     * Storing the entity triggers a full redraw; it must not be null.
     */
    public void setAlbumDetailInfo(IpAlbumDetailInfo albumDetailInfo) {
        this.albumDetailInfo = albumDetailInfo;
        updateViews();
    }

    public void setHasScrolling(boolean hasScrolling) {
        this.hasScrolling = hasScrolling;
    }

    /**
     * Only stores the ID, so call it before setAlbumDetailInfo if updateViews is to pass the ID to
     * the team introduction view.
     */
    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }
}
