/*
 * A horizontal strip of five sort tabs (attend, smart, new, deep, my) that restyles itself when a
 * tab is chosen and reports the chosen index to a listener. initView inflates and binds the
 * layout, then uses the logged-in user's identity type to decide whether the deep tab is shown. If
 * it is shown and a shared-preference flag says the guide has not been shown yet, initView
 * schedules a spotlight guide over it after 800 ms. The pending guide runnable is shared with the
 * attach and detach callbacks, so it is re-posted when the view attaches and cancelled when it
 * detaches. Every tab click goes through selectTab, which restyles all five tabs, adjusts the
 * scroll position and then notifies the listener.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import app.ui.DensityUtils;
import app.data.common.SpUtils;
import app.parser.AppUtils;
import app.ui.popup.style.CenterStyle;

/**
 * Tab indices 0 to 4 map, in order, to the attend, smart, new, deep and my containers, both in the
 * click handlers and in selectTab.
 */
public class AllViewPointSortView extends LinearLayout {
    public Context context;
    @BindView(R.id.ll_attend)
    public LinearLayout ll_attend;
    @BindView(R.id.iv_attend)
    public ImageView iv_attend;
    @BindView(R.id.tv_attend)
    public TextView tv_attend;
    @BindView(R.id.ll_smart)
    public LinearLayout ll_smart;
    @BindView(R.id.iv_smart)
    public ImageView iv_smart;
    @BindView(R.id.ll_new)
    public LinearLayout ll_new;
    @BindView(R.id.iv_new)
    public ImageView iv_new;
    @BindView(R.id.tv_new)
    public TextView tv_new;
    @BindView(R.id.tv_smart)
    public TextView tv_smart;
    @BindView(R.id.tv_deep)
    public TextView tv_deep;
    @BindView(R.id.iv_deep)
    public ImageView iv_deep;
    @BindView(R.id.ll_deep)
    public LinearLayout ll_deep;

    @BindView(R.id.ll_my)
    public LinearLayout ll_my;
    @BindView(R.id.iv_my)
    public ImageView iv_my;
    @BindView(R.id.tv_my)
    public TextView tv_my;

    @BindView(R.id.scroll_view)
    public HorizontalScrollView scroll_view;
    /**
     * Null until setOnSelectCallBackListener is called; selectTab then restyles the tabs without
     * notifying anyone.
     */
    public OnTabSelectListener callBackListener;

    public Resources resources;

    /**
     * A Handler built with no arguments attaches to the Looper of the thread that constructs the
     * view, so the guide runnable runs on that same thread.
     */
    private final Handler guideHandler = new Handler();
    /**
     * Non-null only while a guide is still pending; the runnable clears it when it runs, so a
     * later attach does not post it again.
     */
    private Runnable guideRunnable;

    public AllViewPointSortView(Context context) {
        super(context);
        initView(context);
    }

    public AllViewPointSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllViewPointSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflation must come before ButterKnife.bind, because the binding looks up the tab views
        // inside the inflated layout and throws if they are missing.
        LayoutInflater.from(context).inflate(R.layout.view_all_view_point_sort_view, this, true);
        ButterKnife.bind(this);
        resources = context.getResources();

        // With no user info, the deep tab keeps the visibility set in the layout and no guide is
        // scheduled.
        if (AppUtils.userInfo != null) {
            // Identity type 1 hides the deep tab and skips the guide entirely, because the guide
            // targets ll_deep.
            if (AppUtils.userInfo.getIdentityType() == 1) {
                ll_deep.setVisibility(View.GONE);
            } else {
                ll_deep.setVisibility(View.VISIBLE);
                // The flag is written only by showDeepBuyGuideTip, so the guide is scheduled on
                // each initView until it has actually been shown once.
                boolean has_show = SpUtils.getBoolean(this.context, "has_show_deep_buy_guide");
                if (!has_show) {
                    // 延迟启动
                    guideRunnable =
                            new Runnable() {
                                public void run() {
                                    // Cleared before showing so that onAttachedToWindow and
                                    // onDetachedFromWindow treat the guide as done.
                                    guideRunnable = null;
                                    showDeepBuyGuide();
                                }
                            };
                    // If the view attaches to a window after this post, onAttachedToWindow
                    // restarts the 800 ms wait from the moment of attachment.
                    guideHandler.postDelayed(guideRunnable, 800);
                }
            }
        }
    }

    private void showDeepBuyGuide() {
        showDeepBuyGuideTip();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The callback is removed first so the runnable is never queued twice. For example,
        // constructing the view and attaching it 300 ms later leaves a single run 800 ms after the
        // attach.
        if (guideRunnable != null) {
            guideHandler.removeCallbacks(guideRunnable);
            guideHandler.postDelayed(guideRunnable, 800);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable itself is kept, so detaching only pauses the guide; the next attach posts
        // it again.
        if (guideRunnable != null) {
            guideHandler.removeCallbacks(guideRunnable);
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.ll_attend)
    public void clickAttend() {
        selectTab(0);
    }

    @OnClick(R.id.ll_smart)
    public void clickSmart() {
        selectTab(1);
    }

    @OnClick(R.id.ll_new)
    public void clickNew() {
        selectTab(2);
    }

    @OnClick(R.id.ll_deep)
    public void clickDeep() {
        selectTab(3);
    }
    @OnClick(R.id.ll_my)
    public void clickMy() {
        selectTab(4);
    }

    /**
     * FOCUS_LEFT makes the HorizontalScrollView jump to its leftmost edge; selectTab uses this for
     * tabs 0 and 1.
     */
    public final void scrollToStart() {
        scroll_view.fullScroll(View.FOCUS_LEFT);
    }

    /**
     * Used by selectTab for tabs 3 and 4, which sit at the right end of the strip.
     */
    public final void scrollToEnd() {
        scroll_view.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Builds a spotlight over ll_deep with overlay alpha 150, a 16 dp corner and a centred
     * CenterStyle component, then shows it on the static WYResearchActivity.instance. The
     * preference flag is set immediately after show is called, so later initView calls do not
     * schedule the guide again.
     */
    public final void showDeepBuyGuideTip() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ll_deep);
        builder.setAlpha(150);
        builder.setHighTargetCorner(DensityUtils.dip2px(context, 16));
        builder.setHighTargetPadding(0);
        builder.setHighTargetGraphStyle(0);
        builder.setOverlayTarget(false);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setExitAnimationId(android.R.anim.fade_out);
        builder.setOutsideTouchable(false);
        builder.addComponent(new CenterStyle());
        Guide popWindow = builder.createGuide();
        popWindow.setShouldCheckLocInWindow(true);
        popWindow.show(WYResearchActivity.instance);
        SpUtils.putBoolean2(context, "has_show_deep_buy_guide", true);
    }

    /**
     * Each case gives the selected tab the ffeae6 background, its unsuffixed icon and text colour
     * 13, and gives the other four the f2f2f2 background, the _2 icon and colour 4. For example,
     * selectTab(3) highlights deep, scrolls to the right end and calls onSelect(3). Tab 2 leaves
     * the scroll position unchanged, and any index outside 0 to 4 changes no styling.
     */
    public void selectTab(int tab) {
        switch (tab) {
            case 0:
                ll_attend.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                ll_smart.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_new.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_deep.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_my.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                iv_attend.setImageResource(R.mipmap.ic_iv_attend);
                iv_smart.setImageResource(R.mipmap.ic_iv_smart_2);
                iv_new.setImageResource(R.mipmap.ic_iv_new_2);
                iv_deep.setImageResource(R.mipmap.ic_iv_deep_2);
                iv_my.setImageResource(R.mipmap.ic_iv_my_2);
                tv_attend.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_smart.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_new.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_deep.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_my.setTextColor(resources.getColor(R.color.common_text_color_4));
                scrollToStart();
                break;
            case 1:
                ll_attend.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_smart.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                ll_new.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_deep.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_my.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                iv_attend.setImageResource(R.mipmap.ic_iv_attend_2);
                iv_smart.setImageResource(R.mipmap.ic_iv_smart);
                iv_new.setImageResource(R.mipmap.ic_iv_new_2);
                iv_deep.setImageResource(R.mipmap.ic_iv_deep_2);
                iv_my.setImageResource(R.mipmap.ic_iv_my_2);
                tv_attend.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_smart.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_new.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_deep.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_my.setTextColor(resources.getColor(R.color.common_text_color_4));
                scrollToStart();
                break;
            case 2:
                ll_attend.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_smart.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_new.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                ll_deep.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_my.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                iv_attend.setImageResource(R.mipmap.ic_iv_attend_2);
                iv_smart.setImageResource(R.mipmap.ic_iv_smart_2);
                iv_new.setImageResource(R.mipmap.ic_iv_new);
                iv_deep.setImageResource(R.mipmap.ic_iv_deep_2);
                iv_my.setImageResource(R.mipmap.ic_iv_my_2);
                tv_attend.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_smart.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_new.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_deep.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_my.setTextColor(resources.getColor(R.color.common_text_color_4));
                break;
            case 3:
                ll_attend.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_smart.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_new.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_deep.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                ll_my.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                iv_attend.setImageResource(R.mipmap.ic_iv_attend_2);
                iv_smart.setImageResource(R.mipmap.ic_iv_smart_2);
                iv_new.setImageResource(R.mipmap.ic_iv_new_2);
                iv_deep.setImageResource(R.mipmap.ic_iv_deep);
                iv_my.setImageResource(R.mipmap.ic_iv_my_2);
                tv_attend.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_smart.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_new.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_deep.setTextColor(resources.getColor(R.color.common_text_color_13));
                tv_my.setTextColor(resources.getColor(R.color.common_text_color_4));
                scrollToEnd();
                break;
            case 4:
                ll_attend.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_smart.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_new.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_deep.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                ll_my.setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
                iv_attend.setImageResource(R.mipmap.ic_iv_attend_2);
                iv_smart.setImageResource(R.mipmap.ic_iv_smart_2);
                iv_new.setImageResource(R.mipmap.ic_iv_new_2);
                iv_deep.setImageResource(R.mipmap.ic_iv_deep_2);
                iv_my.setImageResource(R.mipmap.ic_iv_my);
                tv_attend.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_smart.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_new.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_deep.setTextColor(resources.getColor(R.color.common_text_color_4));
                tv_my.setTextColor(resources.getColor(R.color.common_text_color_13));
                scrollToEnd();
                break;
            default:
                break;
        }
        // Reached for every index, including ones that match no case, so the listener can receive
        // values outside 0 to 4.
        if (callBackListener != null) {
            callBackListener.onSelect(tab);
        }
    }

    public void setOnSelectCallBackListener(OnTabSelectListener listener) {
        this.callBackListener = listener;
    }

    /**
     * onSelect receives exactly the int that was passed to selectTab.
     */
    public interface OnTabSelectListener {
        void onSelect(int type);
    }
}
