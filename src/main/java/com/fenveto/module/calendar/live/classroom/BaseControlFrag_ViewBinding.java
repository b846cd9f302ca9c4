/*
 * Binds the views of a live control fragment's layout onto the public fields of a BaseControlFrag
 * and wires five clickable views to its handlers. The constructor resolves each id below the given
 * root view and throws IllegalStateException when a view is missing or has an unexpected class. It
 * assigns each typed view to the target and keeps each listener-bearing view in a field here.
 * unbind later nulls the target's fields and removes those five listeners. A second unbind throws,
 * because the first one clears the target reference it tests.
 */
package com.fenveto.module.calendar.live.classroom;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.module.calendar.view.ContactEditText;
import com.fenveto.module.calendar.view.MeetingNoticeView;
import com.fenveto.module.calendar.view.ParentVoiceJumpView;
import com.fenveto.widget.FloatView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Instances are tied to one BaseControlFrag and one view hierarchy; the caller holds the object as
 * an Unbinder to release them together.
 */
public class BaseControlFrag_ViewBinding implements Unbinder {
    /**
     * These five references let unbind reach the views that have listeners after the target's own
     * fields are nulled; closeTipView has no counterpart field on the target.
     */
    public View backView;
    public View closeTipView;
    public View fullScreenView;
    public View rlLiveContainerView;
    public View speekView;
    /**
     * Null after the first unbind, which is how unbind recognises a repeated call.
     */
    private BaseControlFrag target;

    /**
     * All lookups are relative to view, so the layout must already be inflated. A missing id
     * aborts construction, leaving the fields bound so far set and the rest untouched.
     */
    public BaseControlFrag_ViewBinding(final BaseControlFrag target, View view) {
        this.target = target;
        // The quoted string is used only in the exception message that names the field when the
        // lookup or cast fails.
        target.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv_2, "field 'title_tv'", TextView.class);
        // Fetched as a plain View first, so the same instance can be cast into back_tv and also
        // receive the click listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.back_tv_2, "field 'back_tv' and method 'clickBack'");
        target.back_tv = Utils.castView(findRequiredView, R.id.back_tv_2, "field 'back_tv'", ImageView.class);
        this.backView = findRequiredView;
        // The debouncing listener drops taps that arrive, on any debounced view, before the main
        // thread runs the re-enable task it posts, so rapid taps reach clickBack once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickBack(view2);
            }
        });
        target.title_area = Utils.findRequiredViewAsType(view, R.id.title_area_2, "field 'title_area'", RelativeLayout.class);
        target.layout_share_video = Utils.findRequiredViewAsType(view, R.id.layout_share_video_2, "field 'layout_share_video'", FrameLayout.class);
        target.layout_materials = Utils.findRequiredViewAsType(view, R.id.layout_materials_2, "field 'layout_materials'", FrameLayout.class);
        target.chatMsgContent = Utils.findRequiredViewAsType(view, R.id.chat_msg_content, "field 'chatMsgContent'", ContactEditText.class);
        // This container carries two handlers, as the description lists. Both run from one
        // listener because a view holds only one OnClickListener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.rl_live_container_2, "field 'rl_live_container', method 'clickChatContainer', and method 'clickRLiveContainer'");
        target.rl_live_container = Utils.castView(findRequiredView2, R.id.rl_live_container_2, "field 'rl_live_container'", RelativeLayout.class);
        this.rlLiveContainerView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // clickChatContainer takes no argument and runs first, then clickRLiveContainer
                // receives the tapped view; swapping the calls changes the order in which the
                // fragment sees the tap.
                target.clickChatContainer();
                target.clickRLiveContainer(view2);
            }
        });
        // Same pattern as the back button: one view serves as the mFullScreen field and as the
        // owner of the clickFullScreen listener.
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
        target.fl_chat_container = Utils.findRequiredViewAsType(view, R.id.fl_chat_container, "field 'fl_chat_container'", FrameLayout.class);
        target.rl_live_root = Utils.findRequiredViewAsType(view, R.id.rl_live_root_2, "field 'rl_live_root'", RelativeLayout.class);
        target.iv_hide_float_view = Utils.findRequiredViewAsType(view, R.id.iv_hide_float_view_2, "field 'iv_hide_float_view'", ImageView.class);
        target.rl_floatView = Utils.findRequiredViewAsType(view, R.id.rl_float_view_2, "field 'rl_floatView'", RelativeLayout.class);
        target.voice_change_left = Utils.findRequiredViewAsType(view, R.id.voice_change_left_2, "field 'voice_change_left'", ParentVoiceJumpView.class);
        target.voice_change_right = Utils.findRequiredViewAsType(view, R.id.voice_change_right_2, "field 'voice_change_right'", ParentVoiceJumpView.class);
        target.bt_send_handel = Utils.findRequiredViewAsType(view, R.id.bt_send_handel_2, "field 'bt_send_handel'", ShapeButton.class);
        target.tv_cancel_handle = Utils.findRequiredViewAsType(view, R.id.tv_cancel_handle_2, "field 'tv_cancel_handle'", TextView.class);
        target.ll_handel_up = Utils.findRequiredViewAsType(view, R.id.ll_handel_up, "field 'll_handel_up'", LinearLayout.class);
        // iv_speek is bound both as a field and to clickIvSpeek, and retained as speekView so
        // unbind can detach it.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.iv_speek_2, "field 'iv_speek' and method 'clickIvSpeek'");
        target.iv_speek = Utils.castView(findRequiredView4, R.id.iv_speek_2, "field 'iv_speek'", ImageView.class);
        this.speekView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.clickIvSpeek(view2);
            }
        });
        target.ll_handel_tip = Utils.findRequiredViewAsType(view, R.id.ll_handel_tip, "field 'll_handel_tip'", LinearLayout.class);
        target.tv_tips = Utils.findRequiredViewAsType(view, R.id.tv_tips_2, "field 'tv_tips'", TextView.class);
        target.fV_container = Utils.findRequiredViewAsType(view, R.id.fV_container, "field 'fV_container'", FloatView.class);
        target.rl_live_bar = Utils.findRequiredViewAsType(view, R.id.rl_live_bar_2, "field 'rl_live_bar'", RelativeLayout.class);
        target.share_tv = Utils.findRequiredViewAsType(view, R.id.share_tv_2, "field 'share_tv'", ImageView.class);
        target.mBtnSendMsg = Utils.findRequiredViewAsType(view, R.id.m_btn_send_msg, "field 'mBtnSendMsg'", TextView.class);
        target.iv_refresh_live = Utils.findRequiredViewAsType(view, R.id.iv_refresh_live_2, "field 'iv_refresh_live'", ImageView.class);
        target.ll_full_screen = Utils.findRequiredViewAsType(view, R.id.ll_full_screen_2, "field 'll_full_screen'", LinearLayout.class);
        target.tv_file_order = Utils.findRequiredViewAsType(view, R.id.tv_file_order_2, "field 'tv_file_order'", TextView.class);
        target.rl_show_ppt = Utils.findRequiredViewAsType(view, R.id.rl_show_ppt_2, "field 'rl_show_ppt'", RelativeLayout.class);
        target.iv_turn_left = Utils.findRequiredViewAsType(view, R.id.iv_turn_left_2, "field 'iv_turn_left'", ImageView.class);
        target.iv_turn_right = Utils.findRequiredViewAsType(view, R.id.iv_turn_right_2, "field 'iv_turn_right'", ImageView.class);
        // The full-screen page-turn arrows are distinct views with their own ids, bound to
        // separate fields from iv_turn_left and iv_turn_right.
        target.iv_turn_left_full = Utils.findRequiredViewAsType(view, R.id.iv_turn_left_full, "field 'iv_turn_left_full'", ImageView.class);
        target.iv_turn_right_full = Utils.findRequiredViewAsType(view, R.id.iv_turn_right_full, "field 'iv_turn_right_full'", ImageView.class);
        target.tv_ppt_page_num = Utils.findRequiredViewAsType(view, R.id.tv_ppt_page_num_2, "field 'tv_ppt_page_num'", TextView.class);
        target.viewpager_ppt_show = Utils.findRequiredViewAsType(view, R.id.viewpager_ppt_show_2, "field 'viewpager_ppt_show'", NoScrollViewPager.class);
        target.layout_video_teacher = Utils.findRequiredViewAsType(view, R.id.layout_video_teacher_2, "field 'layout_video_teacher'", FrameLayout.class);
        target.meeting_notice_view = Utils.findRequiredViewAsType(view, R.id.meeting_notice_view_2, "field 'meeting_notice_view'", MeetingNoticeView.class);
        target.iv_resource_url = Utils.findRequiredViewAsType(view, R.id.iv_resource_url_2, "field 'iv_resource_url'", ImageView.class);
        target.tv_audio_menu = Utils.findRequiredViewAsType(view, R.id.tv_audio_menu_2, "field 'tv_audio_menu'", TextView.class);
        target.fl_hand_menu = Utils.findRequiredViewAsType(view, R.id.fl_hand_menu, "field 'fl_hand_menu'", FrameLayout.class);
        target.tv_hand_menu_count = Utils.findRequiredViewAsType(view, R.id.tv_hand_menu_count_2, "field 'tv_hand_menu_count'", TextView.class);
        target.tv_file_menu = Utils.findRequiredViewAsType(view, R.id.tv_file_menu_2, "field 'tv_file_menu'", TextView.class);
        target.fl_call_menu = Utils.findRequiredViewAsType(view, R.id.fl_call_menu, "field 'fl_call_menu'", FrameLayout.class);
        target.tv_call_menu_count = Utils.findRequiredViewAsType(view, R.id.tv_call_menu_count_2, "field 'tv_call_menu_count'", TextView.class);
        target.tv_chat_menu = Utils.findRequiredViewAsType(view, R.id.tv_chat_menu_2, "field 'tv_chat_menu'", TextView.class);
        target.fl_question_all = Utils.findRequiredViewAsType(view, R.id.fl_question_all, "field 'fl_question_all'", FrameLayout.class);
        target.tv_question_all_count = Utils.findRequiredViewAsType(view, R.id.tv_question_all_count_2, "field 'tv_question_all_count'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        target.ll_bottom_function = Utils.findRequiredViewAsType(view, R.id.ll_bottom_function_2, "field 'll_bottom_function'", LinearLayout.class);
        target.tv_start_meet = Utils.findRequiredViewAsType(view, R.id.tv_start_meet_2, "field 'tv_start_meet'", TextView.class);
        target.ll_function_full_screen = Utils.findRequiredViewAsType(view, R.id.ll_function_full_screen_2, "field 'll_function_full_screen'", LinearLayout.class);
        target.tv_hand_up_full_screen = Utils.findRequiredViewAsType(view, R.id.tv_hand_up_full_screen_2, "field 'tv_hand_up_full_screen'", TextView.class);
        target.tv_show_doc_full_screen = Utils.findRequiredViewAsType(view, R.id.tv_show_doc_full_screen_2, "field 'tv_show_doc_full_screen'", TextView.class);
        target.tv_audio_mute_full_screen = Utils.findRequiredViewAsType(view, R.id.tv_audio_mute_full_screen_2, "field 'tv_audio_mute_full_screen'", TextView.class);
        target.tv_question_btn_full_screen = Utils.findRequiredViewAsType(view, R.id.tv_question_btn_full_screen_2, "field 'tv_question_btn_full_screen'", TextView.class);
        // Looked up only for onCloseTipClick, with no target field assigned. closeTipView is
        // therefore the only reference kept to it.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.find_required_view6, "method 'onCloseTipClick'");
        this.closeTipView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onCloseTipClick(view2);
            }
        });
    }

    /**
     * Releases the bindings. It nulls each target field set in the constructor, then detaches the
     * five listeners from the retained views and drops those references.
     */
    @Override
    public void unbind() {
        BaseControlFrag baseControlFrag = this.target;
        if (baseControlFrag != null) {
            // Cleared before anything else, so a repeated call reaches the throw below.
            this.target = null;
            // From here on the fragment's bound fields are null, so code running after unbind must
            // not dereference them without a check.
            baseControlFrag.title_tv = null;
            baseControlFrag.back_tv = null;
            baseControlFrag.title_area = null;
            baseControlFrag.layout_share_video = null;
            baseControlFrag.layout_materials = null;
            baseControlFrag.chatMsgContent = null;
            baseControlFrag.rl_live_container = null;
            baseControlFrag.mFullScreen = null;
            baseControlFrag.chat_bottom = null;
            baseControlFrag.fl_chat_container = null;
            baseControlFrag.rl_live_root = null;
            baseControlFrag.iv_hide_float_view = null;
            baseControlFrag.rl_floatView = null;
            baseControlFrag.voice_change_left = null;
            baseControlFrag.voice_change_right = null;
            baseControlFrag.bt_send_handel = null;
            baseControlFrag.tv_cancel_handle = null;
            baseControlFrag.ll_handel_up = null;
            baseControlFrag.iv_speek = null;
            baseControlFrag.ll_handel_tip = null;
            baseControlFrag.tv_tips = null;
            baseControlFrag.fV_container = null;
            baseControlFrag.rl_live_bar = null;
            baseControlFrag.share_tv = null;
            baseControlFrag.mBtnSendMsg = null;
            baseControlFrag.iv_refresh_live = null;
            baseControlFrag.ll_full_screen = null;
            baseControlFrag.tv_file_order = null;
            baseControlFrag.rl_show_ppt = null;
            baseControlFrag.iv_turn_left = null;
            baseControlFrag.iv_turn_right = null;
            baseControlFrag.iv_turn_left_full = null;
            baseControlFrag.iv_turn_right_full = null;
            baseControlFrag.tv_ppt_page_num = null;
            baseControlFrag.viewpager_ppt_show = null;
            baseControlFrag.layout_video_teacher = null;
            baseControlFrag.meeting_notice_view = null;
            baseControlFrag.iv_resource_url = null;
            baseControlFrag.tv_audio_menu = null;
            baseControlFrag.fl_hand_menu = null;
            baseControlFrag.tv_hand_menu_count = null;
            baseControlFrag.tv_file_menu = null;
            baseControlFrag.fl_call_menu = null;
            baseControlFrag.tv_call_menu_count = null;
            baseControlFrag.tv_chat_menu = null;
            baseControlFrag.fl_question_all = null;
            baseControlFrag.tv_question_all_count = null;
            baseControlFrag.tv_more = null;
            baseControlFrag.ll_bottom_function = null;
            baseControlFrag.tv_start_meet = null;
            baseControlFrag.ll_function_full_screen = null;
            baseControlFrag.tv_hand_up_full_screen = null;
            baseControlFrag.tv_show_doc_full_screen = null;
            baseControlFrag.tv_audio_mute_full_screen = null;
            baseControlFrag.tv_question_btn_full_screen = null;
            // Detaching goes through the retained views because the matching target fields were
            // cleared above and closeTipView never had one.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rlLiveContainerView.setOnClickListener(null);
            this.rlLiveContainerView = null;
            this.fullScreenView.setOnClickListener(null);
            this.fullScreenView = null;
            this.speekView.setOnClickListener(null);
            this.speekView = null;
            this.closeTipView.setOnClickListener(null);
            this.closeTipView = null;
            return;
        }
        // Thrown on every call after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
