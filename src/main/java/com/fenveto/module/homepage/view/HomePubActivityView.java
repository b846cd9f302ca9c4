/*
 * Shows one home-page announcement strip built from a MainPageConf.Marquee. It is either an
 * activity banner with an animated icon, a title and a row of label images, or a single-line
 * scrolling notice. The view starts hidden; setMarquee stores the marquee and calls refreshView,
 * which picks the section by the marquee's type and shows or hides the whole strip. Taps arrive
 * through HomePubActivityView_ViewBinding, which wires the activity container to clickActivity and
 * the notice container to clickNormal. Both handlers read the stored marquee, so setMarquee must
 * run before any tap.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.MainPageConf;
import com.fenveto.module.main.WYResearchActivity;

import app.ui.DensityUtils;
import ui.flowtag.TagAdapter;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.data.common.ImageLoader;

public class HomePubActivityView extends LinearLayout {
    @BindView(R.id.iv_meet_anim)
    public ImageView iv_meet_anim;
    @BindView(R.id.tv_pub_title)
    public TextView tv_pub_title;
    @BindView(R.id.view_meet_label)
    public TagFlowLayout view_meet_label;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.ll_activity_announcement)
    public LinearLayout ll_activity_announcement;
    @BindView(R.id.ll_normal_announcement)
    public LinearLayout ll_normal_announcement;

    public HomePubActivityView(Context context) {
        super(context);
        initView(context);
    }

    public HomePubActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePubActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, then binds the annotated fields; the tv_notice calls
     * must follow ButterKnife.bind because the field is null until then. A single-line TextView
     * with MARQUEE ellipsizing scrolls only while it is selected, hence setSelected(true).
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_pub_activity, this);
        ButterKnife.bind(this);
        tv_notice.setFocusable(true);
        tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_notice.setSingleLine(true);
        tv_notice.setSelected(true);
        tv_notice.setFocusableInTouchMode(true);
        // Stays hidden until refreshView decides there is something to show.
        setVisibility(GONE);
    }

    /**
     * Set by setMarquee; refreshView and both click handlers dereference it without a null check.
     */
    public MainPageConf.Marquee marquee;

    /**
     * 刷新视图
     */
    public final void refreshView() {
        // Type 1 shows the activity section and type 0 the notice section; any other value leaves
        // the strip VISIBLE with both sections at their previous visibility.
        int type = marquee.getType();
        this.setVisibility(VISIBLE);
        if (type == 1) {
            if (marquee.getActivity() != null) {
                ll_activity_announcement.setVisibility(VISIBLE);
                ll_normal_announcement.setVisibility(GONE);
                //直播动图
                com.bumptech.glide.Glide.with(getContext())
                        .asGif()
                        .override(DensityUtils.dp2px(getContext(), 12.0F), DensityUtils.dp2px(getContext(), 10.0F))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.marqueen)
                        .into(iv_meet_anim);
                tv_pub_title.setText(marquee.getActivity().getTitle());
                // The label row is hidden when the activity has no label URLs, but the adapter
                // below is set either way.
                if (marquee.getActivity().getLabelUrl() != null && marquee.getActivity().getLabelUrl().size() > 0) {
                    view_meet_label.setVisibility(VISIBLE);
                } else {
                    view_meet_label.setVisibility(GONE);
                }
                // Each label URL becomes one inflated layout_meeting_label item whose image is
                // loaded from that URL.
                view_meet_label.setAdapter(new TagAdapter<String>(marquee.getActivity().getLabelUrl()) {
                    @Override
                    public View createView(FlowLayout parent, int position, String item) {
                        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_meeting_label, view_meet_label, false);
                        ImageView imageView = layout.findViewById(R.id.iv_meet_label);
                        ImageLoader.loadDefault(getContext(), item, imageView);
                        return layout;
                    }
                });
            } else {
                this.setVisibility(GONE);
            }
        }
        if (type == 0) {
            ll_activity_announcement.setVisibility(GONE);
            String noticeStr = marquee.getContent();
            tv_notice.setText(noticeStr);
            // An empty or null notice hides both the notice section and the whole strip.
            if (!TextUtils.isEmpty(noticeStr)) {
                ll_normal_announcement.setVisibility(VISIBLE);
            } else {
                ll_normal_announcement.setVisibility(GONE);
                this.setVisibility(GONE);
            }
        }
    }

    @OnClick
    public void clickActivity() {
        // A non-empty token routes to the activity detail with the activity id and an action-log
        // entry. Without one, the login screen opens, but only when WYResearchActivity.instance is
        // set.
        if (!TextUtils.isEmpty(AppUtils2.token)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", AppUtils2.createActionLogInfo("H1", "H207", marquee.getResourceId(), marquee.getCompCode(), marquee.getClickElementStr()));
            bundle.putLong("key_my_activity_activity_id", marquee.getActivity().getActivityId());
            AppRouter.route(WYResearchActivity.instance, WYResearchActivity.instance.getString(R.string.text_title_activity_detail), "", bundle);
        } else if (WYResearchActivity.instance != null) {
            AppUtils2.toLogin(getContext());
        }
    }

    @OnClick
    public void clickNormal() {
        //打开H5
        if (AppUtils2.token != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", AppUtils2.createActionLogInfo("H1", "", marquee.getResourceId(), marquee.getCompCode(), marquee.getClickElementStr()));
            // Routes to the marquee's function URL with a fixed page title; the token guard above
            // tests only for null, not for emptiness as clickActivity does.
            AppRouter.route(getContext(), marquee.getFunctionUrl(), "广告详情", bundle);
        } else if (WYResearchActivity.instance != null) {
            AppUtils2.toLogin(getContext());
        }
    }

    /**
     * Entry point for callers; the field is stored first because refreshView reads it.
     */
    public void setMarquee(MainPageConf.Marquee marquee) {
        this.marquee = marquee;
        refreshView();
    }
}
