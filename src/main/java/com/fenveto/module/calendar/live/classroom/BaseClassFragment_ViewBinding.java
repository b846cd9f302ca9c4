/*
 * Binds the views of a classroom fragment's layout onto the public fields of a BaseClassFragment
 * and routes clicks on six views to its handler methods. The constructor looks up each view by
 * resource id under a given root and fails fast if a view is absent or of the wrong class. It
 * stores each view in the target's field and, for clickable views, installs a debouncing listener
 * and keeps the view in a field of this binding. unbind reverses this by clearing the target's
 * fields and detaching those listeners. It works only once, since the target reference it checks
 * is cleared on the first call.
 */
package com.fenveto.module.calendar.live.classroom;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.module.calendar.view.ContactEditText;
import com.fenveto.module.calendar.view.MeetingNoticeView;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;
import com.fenveto.widget.FloatView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one BaseClassFragment and one view tree; the caller keeps it as an Unbinder
 * so the bindings can be released when that view tree goes away.
 */
public class BaseClassFragment_ViewBinding implements Unbinder {
    /**
     * These six views each carry a listener installed by the constructor. They are kept here
     * rather than read back from the target because unbind nulls the target's fields before it
     * removes the listeners, and closeTipView has no matching field on the target at all.
     */
    public View backView;
    public View closeTipView;
    public View fullScreenView;
    public View rlLiveContainerView;
    public View showSpeekView;
    public View speekView;
    /**
     * Non-null from construction until the first unbind call; unbind treats a null value as the
     * sign that the bindings were already cleared.
     */
    private BaseClassFragment target;

    /**
     * Every lookup searches below view, the root of the inflated layout, so this must run after
     * that layout exists and before the fragment touches any of these fields. A missing id stops
     * construction part-way with an IllegalStateException, leaving earlier fields assigned and
     * later ones untouched.
     */
    public BaseClassFragment_ViewBinding(final BaseClassFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType both finds the view and casts it to the given class; the quoted
        // text only feeds the exception message that names the field which could not be bound.
        target.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv_2, "field 'title_tv'", TextView.class);
        // Views that also carry a click handler are fetched untyped first, so the same View object
        // can be cast for the field and then given the listener; the description names both field
        // and method for the error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.back_tv_2, "field 'back_tv' and method 'clickBack'");
        // castView throws if the found view is not an ImageView, so a change of view type in the
        // layout surfaces here rather than later inside the fragment.
        target.back_tv = Utils.castView(findRequiredView, R.id.back_tv_2, "field 'back_tv'", ImageView.class);
        // Retained for unbind, which needs this exact view to detach the listener.
        this.backView = findRequiredView;
        // DebouncingOnClickListener disables all debounced listeners until the main thread runs a
        // task it posts, so a second tap arriving before then, on this or any other debounced
        // view, is dropped and clickBack runs once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // The listener captures the constructor's target parameter, so it keeps calling
                // the fragment even after this binding's own target field is cleared; only
                // removing the listener in unbind stops that.
                target.clickBack(view2);
            }
        });
        target.title_area = Utils.findRequiredViewAsType(view, R.id.title_area_2, "field 'title_area'", RelativeLayout.class);
        target.layout_share_video = Utils.findRequiredViewAsType(view, R.id.layout_share_video_2, "field 'layout_share_video'", FrameLayout.class);
        target.layout_materials = Utils.findRequiredViewAsType(view, R.id.layout_materials_2, "field 'layout_materials'", FrameLayout.class);
        target.chatMsgContent = Utils.findRequiredViewAsType(view, R.id.chat_msg_content, "field 'chatMsgContent'", ContactEditText.class);
        target.mIvEmoticonsNormal = Utils.findRequiredViewAsType(view, R.id.m_iv_emoticons_normal, "field 'mIvEmoticonsNormal'", ImageView.class);
        target.mPagerFace = Utils.findRequiredViewAsType(view, R.id.m_pager_face, "field 'mPagerFace'", ViewPager.class);
        target.mLlFaceContainer = Utils.findRequiredViewAsType(view, R.id.m_ll_face_container, "field 'mLlFaceContainer'", LinearLayout.class);
        target.mPagePointLayout = Utils.findRequiredViewAsType(view, R.id.m_page_point_layout, "field 'mPagePointLayout'", RadioGroup.class);
        // The live container follows the same pattern: one view is stored as the rl_live_container
        // field and also forwards taps to clickRLiveContainer with the tapped view.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_live_container_2, "field 'rl_live_container' and method 'clickRLiveContainer'");
        target.rl_live_container = Utils.castView(findRequiredView2, R.id.rl_live_container_2, "field 'rl_live_container'", RelativeLayout.class);
        this.rlLiveContainerView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickRLiveContainer(view2);
            }
        });
        // The full-screen toggle is both a field of the target and a listener holder kept in
        // fullScreenView.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.m_full_screen, "field 'mFullScreen' and method 'clickFullScreen'");
        target.mFullScreen = Utils.castView(findRequiredView3, R.id.m_full_screen, "field 'mFullScreen'", ImageView.class);
        this.fullScreenView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickFullScreen(view2);
            }
        });
        target.chat_bottom = Utils.findRequiredViewAsType(view, R.id.chat_bottom_2, "field 'chat_bottom'", RelativeLayout.class);
        target.ll_live_chat = Utils.findRequiredViewAsType(view, R.id.ll_live_chat, "field 'll_live_chat'", LinearLayout.class);
        target.rl_live_root = Utils.findRequiredViewAsType(view, R.id.rl_live_root_2, "field 'rl_live_root'", RelativeLayout.class);
        target.iv_hide_float_view = Utils.findRequiredViewAsType(view, R.id.iv_hide_float_view_2, "field 'iv_hide_float_view'", ImageView.class);
        target.rl_floatView = Utils.findRequiredViewAsType(view, R.id.rl_float_view_2, "field 'rl_floatView'", RelativeLayout.class);
        target.fV_container = Utils.findRequiredViewAsType(view, R.id.fV_container, "field 'fV_container'", FloatView.class);
        target.rl_live_bar = Utils.findRequiredViewAsType(view, R.id.rl_live_bar_2, "field 'rl_live_bar'", RelativeLayout.class);
        target.share_tv = Utils.findRequiredViewAsType(view, R.id.share_tv_2, "field 'share_tv'", ImageView.class);
        target.iv_show_keyboard = Utils.findRequiredViewAsType(view, R.id.iv_show_keyboard_2, "field 'iv_show_keyboard'", ImageView.class);
        // iv_show_speek is bound to clickShowSpeek; it has a different id from iv_speek further
        // down, and each gets its own listener and its own retained reference.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_show_speek_2, "field 'iv_show_speek' and method 'clickShowSpeek'");
        target.iv_show_speek = Utils.castView(findRequiredView4, R.id.iv_show_speek_2, "field 'iv_show_speek'", ImageView.class);
        this.showSpeekView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickShowSpeek(view2);
            }
        });
        target.mBtnSendMsg = Utils.findRequiredViewAsType(view, R.id.m_btn_send_msg, "field 'mBtnSendMsg'", TextView.class);
        target.iv_send_gift = Utils.findRequiredViewAsType(view, R.id.iv_send_gift_2, "field 'iv_send_gift'", ImageView.class);
        target.voice_change_left = Utils.findRequiredViewAsType(view, R.id.voice_change_left_2, "field 'voice_change_left'", ParentVoiceJumpView.class);
        target.voice_change_right = Utils.findRequiredViewAsType(view, R.id.voice_change_right_2, "field 'voice_change_right'", ParentVoiceJumpView.class);
        target.ll_handel_tip = Utils.findRequiredViewAsType(view, R.id.ll_handel_tip, "field 'll_handel_tip'", LinearLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(view, R.id.tv_tips_2, "field 'tv_tips'", TextView.class);
        target.ll_replay_seek_bar = Utils.findRequiredViewAsType(view, R.id.ll_replay_seek_bar, "field 'll_replay_seek_bar'", LinearLayout.class);
        target.tv_replay_current = Utils.findRequiredViewAsType(view, R.id.tv_replay_current_2, "field 'tv_replay_current'", TextView.class);
        target.tv_replay_durtion = Utils.findRequiredViewAsType(view, R.id.tv_replay_durtion_2, "field 'tv_replay_durtion'", TextView.class);
        target.seekbar_replay = Utils.findRequiredViewAsType(view, R.id.seekbar_replay_2, "field 'seekbar_replay'", SeekBar.class);
        target.iv_refresh_live = Utils.findRequiredViewAsType(view, R.id.iv_refresh_live_2, "field 'iv_refresh_live'", ImageView.class);
        target.iv_play_pause = Utils.findRequiredViewAsType(view, R.id.iv_play_pause_2, "field 'iv_play_pause'", ImageView.class);
        target.ll_full_screen = Utils.findRequiredViewAsType(view, R.id.ll_full_screen_2, "field 'll_full_screen'", LinearLayout.class);
        target.iv_full_open_file = Utils.findRequiredViewAsType(view, R.id.iv_full_open_file_2, "field 'iv_full_open_file'", ImageView.class);
        target.ll_fast_reverse = Utils.findRequiredViewAsType(view, R.id.ll_fast_reverse_2, "field 'll_fast_reverse'", LinearLayout.class);
        target.ll_fast_speed = Utils.findRequiredViewAsType(view, R.id.ll_fast_speed_2, "field 'll_fast_speed'", LinearLayout.class);
        target.tv_play_speed = Utils.findRequiredViewAsType(view, R.id.tv_play_speed_2, "field 'tv_play_speed'", TextView.class);
        target.tv_file_order = Utils.findRequiredViewAsType(view, R.id.tv_file_order_2, "field 'tv_file_order'", TextView.class);
        target.rl_show_ppt = Utils.findRequiredViewAsType(view, R.id.rl_show_ppt_2, "field 'rl_show_ppt'", RelativeLayout.class);
        target.iv_turn_left = Utils.findRequiredViewAsType(view, R.id.iv_turn_left_2, "field 'iv_turn_left'", ImageView.class);
        target.iv_turn_right = Utils.findRequiredViewAsType(view, R.id.iv_turn_right_2, "field 'iv_turn_right'", ImageView.class);
        target.tv_ppt_page_num = Utils.findRequiredViewAsType(view, R.id.tv_ppt_page_num_2, "field 'tv_ppt_page_num'", TextView.class);
        target.viewpager_ppt_show = Utils.findRequiredViewAsType(view, R.id.viewpager_ppt_show_2, "field 'viewpager_ppt_show'", NoScrollViewPager.class);
        target.layout_video_teacher = Utils.findRequiredViewAsType(view, R.id.layout_video_teacher_2, "field 'layout_video_teacher'", FrameLayout.class);
        target.meeting_notice_view = Utils.findRequiredViewAsType(view, R.id.meeting_notice_view_2, "field 'meeting_notice_view'", MeetingNoticeView.class);
        target.iv_resource_url = Utils.findRequiredViewAsType(view, R.id.iv_resource_url_2, "field 'iv_resource_url'", ImageView.class);
        target.bt_send_handel = Utils.findRequiredViewAsType(view, R.id.bt_send_handel_2, "field 'bt_send_handel'", ShapeButton.class);
        target.tv_cancel_handle = Utils.findRequiredViewAsType(view, R.id.tv_cancel_handle_2, "field 'tv_cancel_handle'", TextView.class);
        target.ll_handel_up = Utils.findRequiredViewAsType(view, R.id.ll_handel_up, "field 'll_handel_up'", LinearLayout.class);
        // iv_speek is bound to clickIvSpeek and retained as speekView for unbind.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_speek_2, "field 'iv_speek' and method 'clickIvSpeek'");
        target.iv_speek = Utils.castView(findRequiredView5, R.id.iv_speek_2, "field 'iv_speek'", ImageView.class);
        this.speekView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickIvSpeek(view2);
            }
        });
        target.loading_layout = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_layout'", CustomDetailLoadingView.class);
        target.rl_play_video = Utils.findRequiredViewAsType(view, R.id.rl_play_video_2, "field 'rl_play_video'", RelativeLayout.class);
        target.ll_apply_area = Utils.findRequiredViewAsType(view, R.id.ll_apply_area_2, "field 'll_apply_area'", LinearLayout.class);
        target.tv_apply_bt = Utils.findRequiredViewAsType(view, R.id.tv_apply_bt_2, "field 'tv_apply_bt'", TextView.class);
        target.tv_un_apply_desc = Utils.findRequiredViewAsType(view, R.id.tv_un_apply_desc_2, "field 'tv_un_apply_desc'", TextView.class);
        target.tv_apply_tip_left = Utils.findRequiredViewAsType(view, R.id.tv_apply_tip_left_2, "field 'tv_apply_tip_left'", TextView.class);
        target.tv_apply_tip_center = Utils.findRequiredViewAsType(view, R.id.tv_apply_tip_center_2, "field 'tv_apply_tip_center'", TextView.class);
        target.tv_apply_tip_right = Utils.findRequiredViewAsType(view, R.id.tv_apply_tip_right_2, "field 'tv_apply_tip_right'", TextView.class);
        target.ll_living_mask = Utils.findRequiredViewAsType(view, R.id.ll_living_mask, "field 'll_living_mask'", LinearLayout.class);
        target.bt_jump_h5_live = Utils.findRequiredViewAsType(view, R.id.bt_jump_h5_live_2, "field 'bt_jump_h5_live'", TextView.class);
        // This view is looked up only to receive onCloseTipClick, and no field of the target is
        // assigned. closeTipView is therefore the sole reference the binding keeps to it.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.find_required_view6, "method 'onCloseTipClick'");
        this.closeTipView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onCloseTipClick(view2);
            }
        });
    }

    /**
     * Clears every field the constructor assigned and detaches the six listeners. Afterwards the
     * fragment no longer references the old view tree, and the tree no longer calls back into the
     * fragment.
     */
    @Override
    public void unbind() {
        BaseClassFragment baseClassFragment = this.target;
        if (baseClassFragment != null) {
            // Cleared first, so a second call finds null and throws instead of silently repeating
            // the work.
            this.target = null;
            // Each field set by the constructor is reset to null, so fragment code that runs after
            // unbind must check these fields before use.
            baseClassFragment.title_tv = null;
            baseClassFragment.back_tv = null;
            baseClassFragment.title_area = null;
            baseClassFragment.layout_share_video = null;
            baseClassFragment.layout_materials = null;
            baseClassFragment.chatMsgContent = null;
            baseClassFragment.mIvEmoticonsNormal = null;
            baseClassFragment.mPagerFace = null;
            baseClassFragment.mLlFaceContainer = null;
            baseClassFragment.mPagePointLayout = null;
            baseClassFragment.rl_live_container = null;
            baseClassFragment.mFullScreen = null;
            baseClassFragment.chat_bottom = null;
            baseClassFragment.ll_live_chat = null;
            baseClassFragment.rl_live_root = null;
            baseClassFragment.iv_hide_float_view = null;
            baseClassFragment.rl_floatView = null;
            baseClassFragment.fV_container = null;
            baseClassFragment.rl_live_bar = null;
            baseClassFragment.share_tv = null;
            baseClassFragment.iv_show_keyboard = null;
            baseClassFragment.iv_show_speek = null;
            baseClassFragment.mBtnSendMsg = null;
            baseClassFragment.iv_send_gift = null;
            baseClassFragment.voice_change_left = null;
            baseClassFragment.voice_change_right = null;
            baseClassFragment.ll_handel_tip = null;
            baseClassFragment.tv_tips = null;
            baseClassFragment.ll_replay_seek_bar = null;
            baseClassFragment.tv_replay_current = null;
            baseClassFragment.tv_replay_durtion = null;
            baseClassFragment.seekbar_replay = null;
            baseClassFragment.iv_refresh_live = null;
            baseClassFragment.iv_play_pause = null;
            baseClassFragment.ll_full_screen = null;
            baseClassFragment.iv_full_open_file = null;
            baseClassFragment.ll_fast_reverse = null;
            baseClassFragment.ll_fast_speed = null;
            baseClassFragment.tv_play_speed = null;
            baseClassFragment.tv_file_order = null;
            baseClassFragment.rl_show_ppt = null;
            baseClassFragment.iv_turn_left = null;
            baseClassFragment.iv_turn_right = null;
            baseClassFragment.tv_ppt_page_num = null;
            baseClassFragment.viewpager_ppt_show = null;
            baseClassFragment.layout_video_teacher = null;
            baseClassFragment.meeting_notice_view = null;
            baseClassFragment.iv_resource_url = null;
            baseClassFragment.bt_send_handel = null;
            baseClassFragment.tv_cancel_handle = null;
            baseClassFragment.ll_handel_up = null;
            baseClassFragment.iv_speek = null;
            baseClassFragment.loading_layout = null;
            baseClassFragment.rl_play_video = null;
            baseClassFragment.ll_apply_area = null;
            baseClassFragment.tv_apply_bt = null;
            baseClassFragment.tv_un_apply_desc = null;
            baseClassFragment.tv_apply_tip_left = null;
            baseClassFragment.tv_apply_tip_center = null;
            baseClassFragment.tv_apply_tip_right = null;
            baseClassFragment.ll_living_mask = null;
            baseClassFragment.bt_jump_h5_live = null;
            // Listeners are detached through the retained views rather than through the target,
            // whose fields were nulled just above; each retained reference is then dropped as
            // well.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rlLiveContainerView.setOnClickListener(null);
            this.rlLiveContainerView = null;
            this.fullScreenView.setOnClickListener(null);
            this.fullScreenView = null;
            this.showSpeekView.setOnClickListener(null);
            this.showSpeekView = null;
            this.speekView.setOnClickListener(null);
            this.speekView = null;
            this.closeTipView.setOnClickListener(null);
            this.closeTipView = null;
            return;
        }
        // Reached on any call after the first, since the target is null from then on.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
