/*
 * Connects LargeClassActivity's layout to the activity. After the parent binding runs, it fills
 * the activity's view fields and attaches a click listener to each tappable control, and each
 * listener forwards to one activity method. Every lookup here is required and throws if its id is
 * missing, except indicator_live, which is optional. Every listener is a
 * DebouncingOnClickListener, so a burst of taps reaches the activity method once. The View fields
 * of this object keep a reference to each view that received a listener.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.module.calendar.view.MeetDetailIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LargeClassActivity_ViewBinding extends BaseClassFragment_ViewBinding {
    /**
     * Each of these fields holds the view a listener was set on, one per tappable id below.
     * pptTurnButton and pptTurnSecondButton lead to the same handler.
     */
    public View showFloatButton;
    public View questionButton;
    public View sendQuestionButton;
    public View playVideoButton;
    public View enterControlButton;
    public View clickButton;
    public View cancelHandleButton;
    public View shareButton;
    public View playPauseButton;
    public View fastReverseButton;
    public View fastSpeedButton;
    public View playSpeedButton;
    public View openFileButton;
    public View floatViewButton;
    public View editTextButton;
    public View closeQuestionButton;
    public View showKeyboardButton;
    public View sendButton;
    public View emojiButton;
    public View hideFloatButton;
    public View pptTurnButton;
    public View pptTurnSecondButton;
    public View refreshLiveButton;

    /**
     * Fields are filled and listeners attached in constructor order. The activity's fields are
     * usable only after this returns, and a missing required id stops binding partway through.
     */
    public LargeClassActivity_ViewBinding(LargeClassActivity largeClassActivity, View view) {
        // Runs the parent binding first, so the fields it handles are filled before the ones
        // below.
        super(largeClassActivity, view);
        // Optional lookup: when the layout has no indicator_live, the field is set to null instead
        // of throwing, so code that uses it must check for null.
        largeClassActivity.indicator_live = Utils.findOptionalViewAsType(view, R.id.indicator_live, "field 'indicator_live'", MeetDetailIndicatorView.class);
        // A required lookup throws an IllegalStateException carrying the quoted field description
        // when the id is absent. It also fails when the view has a different class.
        largeClassActivity.ll_handing_tip = Utils.findRequiredViewAsType(view, R.id.ll_handing_tip, "field 'll_handing_tip'", LinearLayout.class);
        largeClassActivity.tv_handing_tip = Utils.findRequiredViewAsType(view, R.id.tv_handing_tip, "field 'tv_handing_tip'", TextView.class);
        largeClassActivity.viewpager_ppt_show = Utils.findRequiredViewAsType(view, R.id.viewpager_ppt_show, "field 'viewpager_ppt_show'", NoScrollViewPager.class);
        // A view that is both a field and a click target is found once, cast to its field type,
        // then given its listener, so one lookup serves both roles.
        View view1 = Utils.findRequiredView(view, R.id.iv_show_float_view, "field 'iv_show_float_view' and method 'onShowFloatView'");
        largeClassActivity.iv_show_float_view = Utils.castView(view1, R.id.iv_show_float_view, "field 'iv_show_float_view'", ImageView.class);
        this.showFloatButton = view1;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled. This keeps a double tap from calling onShowFloatView twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onShowFloatView(v);
            }
        });
        largeClassActivity.rl_other_container = Utils.findRequiredViewAsType(view, R.id.rl_other_container, "field 'rl_other_container'", RelativeLayout.class);
        largeClassActivity.ll_living = Utils.findRequiredViewAsType(view, R.id.ll_living, "field 'll_living'", LinearLayout.class);
        largeClassActivity.video_view_reply = Utils.findRequiredViewAsType(view, R.id.video_view_reply, "field 'video_view_reply'", PlayerView.class);
        largeClassActivity.tv_ppt_tips = Utils.findRequiredViewAsType(view, R.id.tv_ppt_tips, "field 'tv_ppt_tips'", TextView.class);
        largeClassActivity.et_meet_message = Utils.findRequiredViewAsType(view, R.id.et_meet_message, "field 'et_meet_message'", EditText.class);
        largeClassActivity.view_live_meet_control_role = Utils.findRequiredViewAsType(view, R.id.view_live_meet_control_role, "field 'view_live_meet_control_role'", RelativeLayout.class);
        // The question panel is both the field rl_question and a click target. Its handler takes
        // no argument.
        View view2 = Utils.findRequiredView(view, R.id.rl_question, "field 'rl_question' and method 'onRlQuestionClick'");
        largeClassActivity.rl_question = Utils.castView(view2, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
        this.questionButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onRlQuestionClick();
            }
        });
        largeClassActivity.list_question = Utils.findRequiredViewAsType(view, R.id.list_question, "field 'list_question'", RecyclerView.class);
        largeClassActivity.tv_question_count = Utils.findRequiredViewAsType(view, R.id.tv_question_count, "field 'tv_question_count'", TextView.class);
        largeClassActivity.ll_question_edit = Utils.findRequiredViewAsType(view, R.id.ll_question_edit, "field 'll_question_edit'", LinearLayout.class);
        largeClassActivity.edit_question = Utils.findRequiredViewAsType(view, R.id.edit_question, "field 'edit_question'", EditText.class);
        largeClassActivity.ll_question = Utils.findRequiredViewAsType(view, R.id.ll_question, "field 'll_question'", LinearLayout.class);
        // The send button is stored as the field tv_send_question and also forwards clicks, with
        // the tapped view, to onSendQuestionClick.
        View view3 = Utils.findRequiredView(view, R.id.tv_send_question, "field 'tv_send_question' and method 'onSendQuestionClick'");
        largeClassActivity.tv_send_question = Utils.castView(view3, R.id.tv_send_question, "field 'tv_send_question'", TextView.class);
        this.sendQuestionButton = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onSendQuestionClick(v);
            }
        });
        largeClassActivity.root_view = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'root_view'", RelativeLayout.class);
        // From here on the views are click targets only, with no activity field. Each is looked up
        // as required, kept in this object and wired to one handler.
        this.playVideoButton = Utils.findRequiredView(view, R.id.rl_play_video, "method 'clickPlayVideo'");
        this.playVideoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.clickPlayVideo();
            }
        });
        this.enterControlButton = Utils.findRequiredView(view, R.id.ll_enter_control, "method 'clickEnterControl'");
        this.enterControlButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.clickEnterControl();
            }
        });
        // The edit_count view goes to the generic onClick handler, which receives the tapped view
        // and can branch on its id.
        this.clickButton = Utils.findRequiredView(view, R.id.edit_count, "method 'onClick'");
        this.clickButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onClick(v);
            }
        });
        this.cancelHandleButton = Utils.findRequiredView(view, R.id.ll_cancel_hand, "method 'clickCancelHandle'");
        this.cancelHandleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.clickCancelHandle(v);
            }
        });
        this.shareButton = Utils.findRequiredView(view, R.id.rl_share, "method 'onShareClick'");
        this.shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onShareClick(v);
            }
        });
        // The playback controls ib_play_pause, iv_fast_before, iv_fast_now and tv_play_count each
        // pass the tapped view to a separate handler.
        this.playPauseButton = Utils.findRequiredView(view, R.id.ib_play_pause, "method 'onPlayPause'");
        this.playPauseButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onPlayPause(v);
            }
        });
        this.fastReverseButton = Utils.findRequiredView(view, R.id.iv_fast_before, "method 'onFastReverseClick'");
        this.fastReverseButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onFastReverseClick(v);
            }
        });
        this.fastSpeedButton = Utils.findRequiredView(view, R.id.iv_fast_now, "method 'onFastSpeedClick'");
        this.fastSpeedButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onFastSpeedClick(v);
            }
        });
        this.playSpeedButton = Utils.findRequiredView(view, R.id.tv_play_count, "method 'onPlaySpeedClick'");
        this.playSpeedButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onPlaySpeedClick(v);
            }
        });
        this.openFileButton = Utils.findRequiredView(view, R.id.iv_file, "method 'onOpenFileClick'");
        this.openFileButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onOpenFileClick(v);
            }
        });
        // The float view is driven by three targets: iv_show_float_view above, rl_float_view here
        // and iv_hide below, each with its own handler.
        this.floatViewButton = Utils.findRequiredView(view, R.id.rl_float_view, "method 'onFloatViewClick'");
        this.floatViewButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onFloatViewClick(v);
            }
        });
        this.editTextButton = Utils.findRequiredView(view, R.id.ll_edit_text, "method 'onEditTextClick'");
        this.editTextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onEditTextClick(v);
            }
        });
        this.closeQuestionButton = Utils.findRequiredView(view, R.id.iv_question_close, "method 'onCloseQuestionClick'");
        this.closeQuestionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onCloseQuestionClick(v);
            }
        });
        this.showKeyboardButton = Utils.findRequiredView(view, R.id.iv_show_keyboard, "method 'clickShowKeyboard'");
        this.showKeyboardButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.clickShowKeyboard(v);
            }
        });
        // The message bar's edit_send and edit_emoj forward to onSendClick and onEmojClick. The
        // text itself is et_meet_message, bound above as a plain field.
        this.sendButton = Utils.findRequiredView(view, R.id.edit_send, "method 'onSendClick'");
        this.sendButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onSendClick(v);
            }
        });
        this.emojiButton = Utils.findRequiredView(view, R.id.edit_emoj, "method 'onEmojClick'");
        this.emojiButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onEmojClick(v);
            }
        });
        this.hideFloatButton = Utils.findRequiredView(view, R.id.iv_hide, "method 'onHideFloatView'");
        this.hideFloatButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onHideFloatView(v);
            }
        });
        // iv_previous and iv_next both call onPPtTurn with the tapped view, so that handler has to
        // check the view's id to know which way to turn the page.
        this.pptTurnButton = Utils.findRequiredView(view, R.id.iv_previous, "method 'onPPtTurn'");
        this.pptTurnButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onPPtTurn(v);
            }
        });
        this.pptTurnSecondButton = Utils.findRequiredView(view, R.id.iv_next, "method 'onPPtTurn'");
        this.pptTurnSecondButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onPPtTurn(v);
            }
        });
        // Refresh is the last binding. If any earlier required id is missing, this listener is
        // never set, because the constructor has already thrown.
        this.refreshLiveButton = Utils.findRequiredView(view, R.id.iv_refresh, "method 'onRefreshLive'");
        this.refreshLiveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                largeClassActivity.onRefreshLive(v);
            }
        });
    }
}
