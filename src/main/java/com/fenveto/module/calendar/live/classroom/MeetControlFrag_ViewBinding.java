/*
 * Wires the meeting control fragment's layout into its fields and click handlers, after the base
 * control binding has run. The constructor looks up each view by id in the given root, casts it to
 * the field's declared type and stores it on the fragment. Views that react to taps also get a
 * debouncing listener that forwards to a fragment method, and this class keeps that view in a
 * field of its own. Several views share one handler: the bottom menu, the full-screen function bar
 * and the slide-turn arrows. Those handlers receive the tapped view and must tell the sources
 * apart from it. Lookups run in a fixed order, and the constructor stops at the first id that is
 * missing or has the wrong type.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.widget.VoiceNoticeView;

/**
 * Extends the base control binding, so one instance binds both the base class's fields and the
 * meeting-specific ones below.
 */
public class MeetControlFrag_ViewBinding extends BaseControlFrag_ViewBinding {
  /**
   * Each field of this kind holds the exact view that received a click listener in the
   * constructor, one field per listener installed. This includes views the fragment has no field
   * for.
   */
  public View viewIvShowFloatView;

  public View viewIvRefreshLive;

  public View viewTvInvite;

  public View viewTvMemberCount;

  public View viewIvHostHead;

  public View viewRlQuestion;

  public View viewTvSendQuestion;

  public View viewTvSendQuestionFull;

  public View viewFlCellOut;

  public View viewRlFloatVideo;

  public View viewTvStartMeet;

  public View viewClickTop;

  public View viewIvCancelHandle;

  public View viewLlShare;

  public View viewTvQuestion;

  public View viewTvShare;

  public View viewTvRefresh;

  public View viewTvPinchZoom;

  public View viewLlCheckDoc;

  public View viewTvRotate;

  public View viewLlBrush;

  public View viewTvPptBack;

  public View viewLlCheckList;

  public View viewTvSetting;

  public View viewEditTextFull;

  public View viewEditText;

  public View viewIvCloseQuestion;

  public View viewIvExitQuestion;

  public View viewTvQuestionFull;

  public View viewIvCloseQuestionFull;

  public View viewBtnSend;

  public View viewIvPptTop;

  public View viewIvHideFloatView;

  public View viewIvPre;

  public View viewIvPreBottom;

  public View viewIvNext;

  public View viewIvNextBottom;

  /**
   * target is the fragment that receives the fields and source is the inflated root to search.
   * Every listener created here captures target, so taps always reach this fragment instance.
   */
  public MeetControlFrag_ViewBinding(final MeetControlFrag target, View source) {
    // Runs first so the base binding's fields are set before any meeting-specific lookup; if it
    // throws, nothing below is bound.
    super(target, source);

    View view;
    // findRequiredViewAsType looks up the id and casts in one call. The quoted text only feeds the
    // error Butterknife raises when the id is absent from source or the view is not a
    // NoScrollViewPager.
    target.viewpager_ppt_show = Utils.findRequiredViewAsType(source, R.id.viewpager_ppt_show, "field 'viewpager_ppt_show'", NoScrollViewPager.class);
    // Views that are both fields and click targets are found once with findRequiredView and then
    // cast separately. The same View object is stored on the fragment, kept here and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_show_float_view, "field 'iv_show_float_view' and method 'onShowFloatView'");
    // castView fails with an error naming the field if the found view is not an ImageView, before
    // any listener is attached.
    target.iv_show_float_view = Utils.castView(view, R.id.iv_show_float_view, "field 'iv_show_float_view'", ImageView.class);
    viewIvShowFloatView = view;
    // Butterknife's debouncing listener shares one enabled flag among all its instances and
    // re-enables it on the next main-thread pass. A second tap in the same frame, on this or any
    // other debounced view, is dropped and does not reach the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowFloatView(v);
      }
    });
    target.rl_other_container = Utils.findRequiredViewAsType(source, R.id.rl_other_container, "field 'rl_other_container'", RelativeLayout.class);
    target.ll_living = Utils.findRequiredViewAsType(source, R.id.ll_living, "field 'll_living'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh_live, "field 'iv_refresh_live' and method 'onRefreshLive'");
    target.iv_refresh_live = Utils.castView(view, R.id.iv_refresh_live, "field 'iv_refresh_live'", ImageView.class);
    viewIvRefreshLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshLive(v);
      }
    });
    target.tv_ppt_tips = Utils.findRequiredViewAsType(source, R.id.tv_ppt_tips, "field 'tv_ppt_tips'", TextView.class);
    // The invite button feeds the shared bottom-menu handler. clickBottomMenu also serves
    // fl_cell_out, tv_pinch_zoom, ll_check_doc, tv_rotate, ll_brush, tv_ppt_back, ll_check_list
    // and tv_setting, so the View passed in is its only way to know which one was tapped.
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tv_invite' and method 'clickBottomMenu'");
    target.tv_invite = Utils.castView(view, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    target.recycler_view_marquee = Utils.findRequiredViewAsType(source, R.id.recycler_view_marquee, "field 'recycler_view_marquee'", RecyclerView.class);
    // The member count label is bound as a TextView for display and is also a tap target. Its
    // handler takes no argument, so the tapped view is not passed along.
    view = Utils.findRequiredView(source, R.id.tv_member_count, "field 'tv_member_count' and method 'clickMemberCount'");
    target.tv_member_count = Utils.castView(view, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    viewTvMemberCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMemberCount();
      }
    });
    // The host avatar must be declared as a CircleImageView in the layout or the cast fails. Like
    // the member count, its tap handler takes no view argument.
    view = Utils.findRequiredView(source, R.id.iv_host_head, "field 'iv_host_head' and method 'clickHostHead'");
    target.iv_host_head = Utils.castView(view, R.id.iv_host_head, "field 'iv_host_head'", CircleImageView.class);
    viewIvHostHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHostHead();
      }
    });
    // host_voice_range is bound only as a field and gets no listener here.
    target.host_voice_range = Utils.findRequiredViewAsType(source, R.id.host_voice_range, "field 'host_voice_range'", VoiceNoticeView.class);
    target.et_meet_message = Utils.findRequiredViewAsType(source, R.id.et_meet_message, "field 'et_meet_message'", EditText.class);
    target.rl_edit_text = Utils.findRequiredViewAsType(source, R.id.rl_edit_text, "field 'rl_edit_text'", RelativeLayout.class);
    // rl_question is both a field and a tap target; onRlQuestionClick takes no view argument.
    view = Utils.findRequiredView(source, R.id.rl_question, "field 'rl_question' and method 'onRlQuestionClick'");
    target.rl_question = Utils.castView(view, R.id.rl_question, "field 'rl_question'", RelativeLayout.class);
    viewRlQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlQuestionClick();
      }
    });
    // The question panel parts come in two sets, this one and a _full set further down. Each set
    // has its own list, count label, editor container, input and send button, and the two send
    // buttons go to different handlers.
    target.list_question = Utils.findRequiredViewAsType(source, R.id.list_question, "field 'list_question'", RecyclerView.class);
    target.tv_question_count = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tv_question_count'", TextView.class);
    target.ll_question_edit = Utils.findRequiredViewAsType(source, R.id.ll_question_edit, "field 'll_question_edit'", LinearLayout.class);
    target.edit_question = Utils.findRequiredViewAsType(source, R.id.edit_question, "field 'edit_question'", EditText.class);
    target.ll_question = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'll_question'", LinearLayout.class);
    // Sends from the normal question panel; its full-screen counterpart below calls
    // onSendQuestionFullClick instead.
    view = Utils.findRequiredView(source, R.id.tv_send_question, "field 'tv_send_question' and method 'onSendQuestionClick'");
    target.tv_send_question = Utils.castView(view, R.id.tv_send_question, "field 'tv_send_question'", TextView.class);
    viewTvSendQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendQuestionClick(v);
      }
    });
    target.rl_edit_text_full = Utils.findRequiredViewAsType(source, R.id.rl_edit_text_full, "field 'rl_edit_text_full'", RelativeLayout.class);
    target.tv_question_count_full = Utils.findRequiredViewAsType(source, R.id.tv_question_count_full, "field 'tv_question_count_full'", TextView.class);
    target.rl_question_full = Utils.findRequiredViewAsType(source, R.id.rl_question_full, "field 'rl_question_full'", RelativeLayout.class);
    target.list_question_full = Utils.findRequiredViewAsType(source, R.id.list_question_full, "field 'list_question_full'", RecyclerView.class);
    target.ll_question_edit_full = Utils.findRequiredViewAsType(source, R.id.ll_question_edit_full, "field 'll_question_edit_full'", LinearLayout.class);
    target.edit_question_full = Utils.findRequiredViewAsType(source, R.id.edit_question_full, "field 'edit_question_full'", EditText.class);
    target.ll_question_full = Utils.findRequiredViewAsType(source, R.id.ll_question_full, "field 'll_question_full'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_question_full, "field 'tv_send_question_full' and method 'onSendQuestionFullClick'");
    target.tv_send_question_full = Utils.castView(view, R.id.tv_send_question_full, "field 'tv_send_question_full'", TextView.class);
    viewTvSendQuestionFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendQuestionFullClick(v);
      }
    });
    target.ll_meet_control_org = Utils.findRequiredViewAsType(source, R.id.ll_meet_control_org, "field 'll_meet_control_org'", LinearLayout.class);
    target.tv_question_count_icon = Utils.findRequiredViewAsType(source, R.id.tv_question_count_icon, "field 'tv_question_count_icon'", TextView.class);
    target.tv_call_out_count_icon = Utils.findRequiredViewAsType(source, R.id.tv_call_out_count_icon, "field 'tv_call_out_count_icon'", TextView.class);
    // fl_cell_out joins the bottom-menu group, so clickBottomMenu receives it as the View
    // argument, like tv_invite.
    view = Utils.findRequiredView(source, R.id.fl_cell_out, "field 'fl_cell_out' and method 'clickBottomMenu'");
    target.fl_cell_out = Utils.castView(view, R.id.fl_cell_out, "field 'fl_cell_out'", FrameLayout.class);
    viewFlCellOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    // From here on the views are click targets only: the fragment gets no field for them.
    // findRequiredView's message names just the handler, so a missing id reports the method it was
    // meant for.
    view = Utils.findRequiredView(source, R.id.rl_float_video, "method 'onFloatViewClick'");
    viewRlFloatVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_meet, "method 'clickStartMeet'");
    viewTvStartMeet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickStartMeet();
      }
    });
    // click_top forwards to the fragment's generic onClick with the view; among the bindings in
    // this class it is the only source for that method.
    view = Utils.findRequiredView(source, R.id.click_top, "method 'onClick'");
    viewClickTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_handle, "method 'clickCancelHandle'");
    viewIvCancelHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancelHandle(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onShareClick'");
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    // tv_question, tv_share and tv_refresh all call clickFullFunction, which can tell them apart
    // only through the View argument.
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'clickFullFunction'");
    viewTvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFullFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickFullFunction'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFullFunction(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'clickFullFunction'");
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFullFunction(v);
      }
    });
    // Start of a run of seven bottom-menu views with no fragment field of their own. With
    // tv_invite and fl_cell_out, nine views share clickBottomMenu.
    view = Utils.findRequiredView(source, R.id.tv_pinch_zoom, "method 'clickBottomMenu'");
    viewTvPinchZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_doc, "method 'clickBottomMenu'");
    viewLlCheckDoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "method 'clickBottomMenu'");
    viewTvRotate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brush, "method 'clickBottomMenu'");
    viewLlBrush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ppt_back, "method 'clickBottomMenu'");
    viewTvPptBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_list, "method 'clickBottomMenu'");
    viewLlCheckList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'clickBottomMenu'");
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomMenu(v);
      }
    });
    // edit_text_full and edit_text each get their own handler, matching the separate normal and
    // full send paths above.
    view = Utils.findRequiredView(source, R.id.edit_text_full, "method 'onEditTextFullClick'");
    viewEditTextFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditTextFullClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "method 'onEditTextClick'");
    viewEditText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditTextClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_question, "method 'onCloseQuestionClick'");
    viewIvCloseQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseQuestionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit_question, "method 'clickShowKeyboard'");
    viewIvExitQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowKeyboard(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_full, "method 'clickQuestionFull'");
    viewTvQuestionFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuestionFull(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_question_full, "method 'onCloseQuestionFullClick'");
    viewIvCloseQuestionFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseQuestionFullClick(v);
      }
    });
    // btn_send calls onSendClick, which is separate from both question send handlers above.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSendClick'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ppt_top, "method 'onSyncPPt'");
    viewIvPptTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSyncPPt(v);
      }
    });
    // Pairs with iv_show_float_view at the top: showing and hiding the floating view use separate
    // handlers, while rl_float_video uses onFloatViewClick.
    view = Utils.findRequiredView(source, R.id.iv_hide_float_view, "method 'onHideFloatView'");
    viewIvHideFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideFloatView(v);
      }
    });
    // iv_pre, iv_pre_bottom, iv_next and iv_next_bottom all call onPPtTurn, so the handler must
    // read the passed view to tell the four apart.
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onPPtTurn'");
    viewIvPre = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPPtTurn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pre_bottom, "method 'onPPtTurn'");
    viewIvPreBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPPtTurn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onPPtTurn'");
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPPtTurn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_bottom, "method 'onPPtTurn'");
    viewIvNextBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPPtTurn(v);
      }
    });
  }
}
