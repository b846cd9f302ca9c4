/*
 * Shows a round user head with either a badge, when the flag is 1, or a pendant frame image. The
 * delayed setters post their work 50 ms later so they read this view's laid-out size: with a
 * pendant the head shrinks to 90% of this view, and without one it fills it. setHeadAndBigV loads
 * at once, hides the pendant and leaves the head's size alone. The fields are bound by ButterKnife
 * from the layout inflated into this view.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;

import com.bumptech.glide.Glide;
import app.data.common.ImageLoader;

public class MeixUserHeadView extends LinearLayout {
    /**
     * Filled in by ButterKnife.bind in initView, which every constructor calls.
     */
    @BindView(R.id.user_head_view_4)
    public CircleImageView user_head_view;
    @BindView(R.id.iv_big_v_2)
    public ImageView iv_big_v;
    @BindView(R.id.iv_pendant_2)
    public ImageView iv_pendant;

    public MeixUserHeadView(Context context) {
        super(context);
        initView(context, null);
    }

    public MeixUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MeixUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates with this view as the parent so the layout's views become its children; binding
     * must come after, since the fields are looked up among them.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.meix_user_head_view, this);
        ButterKnife.bind(this);
    }

    /**
     * memberLevel is passed as the badge flag, so exactly 1 shows the badge when there is no
     * pendant; the int head image goes to ImageLoader as is. Before the first layout getWidth and
     * getHeight return 0, hence the deferral.
     */
    public void setPendantDelayed(int headUrl, int memberLevel, String pendantUrl) {
        user_head_view.postDelayed(() -> {
            applyPendantLayout(pendantUrl, memberLevel, headUrl);
        }, 50L);
    }

    /**
     * Shows the badge only for isBigV == 1 and always hides the pendant, without resizing the
     * head.
     */
    public void setHeadAndBigV(String headUrl, int isBigV) {
        ImageLoader.loadNoCache(this.getContext(), headUrl, user_head_view);
        iv_big_v.setVisibility(isBigV == 1 ? VISIBLE : GONE);
        iv_pendant.setVisibility(GONE);
    }

    public void setHeadPendantDelayed(String headUrl, int isBigV, String headPendant) {
        postDelayed(() -> {
            applyHeadPendant(headPendant, isBigV, headUrl);
        }, 50L);
    }

    /**
     * 设置头像框
     */
    private void applyHeadPendant(String headPendant, int isBigV, String headUrl){
        int selfWidth = getWidth();
        int selfHeigth = this.getHeight();
        // The head view's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) user_head_view.getLayoutParams();
        // With a pendant the head is 90% of this view, e.g. 90x90 px in a 100x100 view.
        int headWidth = (int) (selfWidth * 0.9f);
        int headHeigth = (int) (selfHeigth * 0.9f);
        params.width = headWidth;
        params.height = headHeigth;
        if (!TextUtils.isEmpty(headPendant)) {
            iv_big_v.setVisibility(GONE);
            iv_pendant.setVisibility(VISIBLE);
            Glide.with(getContext()).load(headPendant).into(iv_pendant);
        } else {
            iv_big_v.setVisibility(isBigV == 1 ? VISIBLE : GONE);
            iv_pendant.setVisibility(GONE);
            // Without a pendant the 90% size is overwritten so the head fills the view.
            params.width = getWidth();
            params.height = getHeight();
        }
        user_head_view.setLayoutParams(params);
        ImageLoader.loadNoCache(this.getContext(), headUrl, user_head_view);
    }

    /**
     * 设置挂件头像
     */
    private void applyPendantLayout(String pendantUrl, int isBigV, int headImgRes) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) user_head_view.getLayoutParams();
        if (!TextUtils.isEmpty(pendantUrl)) {
            iv_big_v.setVisibility(GONE);
            iv_pendant.setVisibility(VISIBLE);
            int headWindth = (int) (getWidth() * 0.9);
            int headHeight = (int) (getHeight() * 0.9);
            params.width = headWindth;
            params.height = headHeight;
            Glide.with(getContext()).load(pendantUrl).into(iv_pendant);
        } else {
            iv_big_v.setVisibility(isBigV == 1 ? VISIBLE : GONE);
            iv_pendant.setVisibility(GONE);
            //全副的宽度
            params.width = getWidth();
            params.height = getHeight();
        }
        user_head_view.setLayoutParams(params);
        ImageLoader.loadNoCache(this.getContext(), headImgRes, user_head_view);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** Head image, big-V badge (1 shows it) and pendant, laid out once the view has its size. */
    public void setHeadInfo(String headUrl, int isBigV, String headPendant) {
        setHeadPendantDelayed(headUrl, isBigV, headPendant);
    }

    public void setUserHead(String headUrl, int isBigV, String headPendant) {
        setHeadPendantDelayed(headUrl, isBigV, headPendant);
    }

    public void loadHeadImage(String headUrl, int isBigV) {
        setHeadAndBigV(headUrl, isBigV);
    }
}
