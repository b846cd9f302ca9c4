/*
 * Shows the detail page for one view point identified by pointId. restorePendingLogs reads the id,
 * the anchor flag and the starting tab from the saved bundle, initAfterCreate wires the loading
 * view, pull-to-refresh, app bar listener and the two tab fragments, and onInitLoaded sends the
 * first detail request. onDetailResult parses the reply into viewPointInfo, and bindPointInfo
 * fills the header, counters, status text, tabs and bottom bar from it. Praise, comment and reply
 * changes edit viewPointInfo locally and post StockHolder events; an updatePointEvent received
 * from elsewhere sets needReload so the next onEnterPage fetches again. Most click handlers
 * dereference viewPointInfo, so they expect the detail to have loaded.
 */
package com.fenveto.module.community_module.frag;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CloseReasonModel;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.dialog.ClosePointReasonDialog;
import com.fenveto.module.community_module.dialog.CommentInputDialog;
import com.fenveto.module.community_module.view.ViewPointCell;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.component.FollowButton;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.data.common.StockHolder;
import app.data.common.EventKeys;
import app.log.AppLog;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own attend-change, follow-result and reply callback, so the point cell, the follow
 * button and the comment list all report back into this page.
 */
public class ViewPointDetailFrag extends ShareBaseActivity    //观点详情页
  implements ViewPointCell.AttendChangeListener, FollowButton.FollowResultCallback, ViewPointCommentListFrag.ReplyCallback {
  @BindView(R.id.iv_comment)
  public ImageView iv_comment;
  @BindView(R.id.loading_view)
  public CustomDetailLoadingView loading_view;
  @BindView(R.id.appbar_layout)
  public AppBarLayout appbar_layout;
  @BindView(R.id.coordinatorLayout)
  public CoordinatorLayout coordinatorLayout;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout refresh_layout;
  @BindView(R.id.ll_fold_top_content)
  public LinearLayout ll_fold_top_content;
  @BindView(R.id.ll_expand_top_content)
  public LinearLayout ll_expand_top_content;
  @BindView(R.id.tv_point_status)
  public TextView tv_point_status;
  @BindView(R.id.view_point_cell)
  public ViewPointCell view_point_cell;
  @BindView(R.id.tv_point_empty)
  public TextView tv_point_empty;
  @BindView(R.id.ll_change_note_tab)
  public LinearLayout ll_change_note_tab;
  @BindView(R.id.tv_user_name_title)
  public TextView tv_user_name_title;
  @BindView(R.id.iv_user_head_title)
  public CircleImageView iv_user_head_title;
  @BindView(R.id.tv_publish_date_read_count)
  public TextView tv_publish_date_read_count;
  @BindView(R.id.tv_function)
  public FollowButton tv_function;
  @BindView(R.id.iv_function)
  public ImageView iv_function;
  @BindView(R.id.tv_update_point)
  public TextView tv_update_point;
  @BindView(R.id.tv_detail_publish_date)
  public TextView tv_detail_publish_date;
  @BindView(R.id.tv_comment)
  public TextView tv_comment;
  @BindView(R.id.iv_praise)
  public ImageView iv_praise;
  @BindView(R.id.tv_praise_count)
  public TextView tv_praise_count;
  @BindView(R.id.tv_comment_count)
  public TextView tv_comment_count;
  @BindView(R.id.tv_change_note)
  public TextView tv_change_note;
  @BindView(R.id.tv_note_indicator)
  public TextView tv_note_indicator;
  @BindView(R.id.tv_comment_indicator)
  public TextView tv_comment_indicator;
  @BindView(R.id.ll_bottom_function)
  public LinearLayout ll_bottom_function;
  @BindView(R.id.tv_close_point)
  public TextView tv_close_point;
  /**
   * Written by the offset listener, collapseAppBar and clickComment; clickComment reads it to
   * decide whether to collapse or expand.
   */
  public int appbarState = 0;// 0 展开   1 紧凑
  /**
   * Stays 0 unless the bundle carries key_point_id; initFragments copies it into both tab
   * fragments, so a later change here does not reach them.
   */
  public long pointId;
  /**
   * Null until the first successful detail reply, then replaced by a new object on every reply,
   * which is why onFavFailure compares identity with this field.
   */
  public ViewPointInfo viewPointInfo;
  /**
   * False until bindPointInfo or bindHeader compares the author uid with the logged-in user id.
   */
  public boolean isSelf;
  public ViewPointCommentListFrag commentListFrag;
  public PointChangeNoteFrag changeNoteFrag;
  /**
   * Cleared after its first use in bindPointInfo, so later refreshes do not collapse the header
   * again.
   */
  public boolean anchorPending = false;  //传递了锚定参数时，刚开始直接将顶部收缩起来
  /**
   * Mirrors viewPointInfo's fav flag (1 means praised); updatePraiseView reads this copy, so it
   * must be kept in step whenever the flag changes.
   */
  public int favFlag;
  /**
   * Positions must match TAB_COMMENT and TAB_CHANGE_NOTE, which depends on the add order in
   * initFragments.
   */
  public List<Fragment> tabFragments = new ArrayList<>();
  private static final int TAB_COMMENT = 0;
  private static final int TAB_CHANGE_NOTE = 1;
  /**
   * Set by an updatePointEvent and consumed by onEnterPage, so an edit made on another page is
   * fetched once when this page returns.
   */
  public boolean needReload = false;
  /**
   * On the first bind the page picks and attaches a tab; later binds only refresh the bottom bar
   * and keep the tab the user is on.
   */
  public boolean firstLoad = true;
  /**
   * Can be preset from key_view_point_select_index, and the first bind of a deep point forces it
   * to TAB_CHANGE_NOTE.
   */
  public int tabIndex = TAB_COMMENT;
  @BindView(R.id.rl_bottom_comment)
  public LinearLayout rl_bottom_comment;
  @BindView(R.id.rl_bottom_praise)
  public LinearLayout rl_bottom_praise;
  @BindView(R.id.tv_open_input)
  public TextView tv_open_input;
  @BindView(R.id.tv_comment_count_bottom)
  public TextView tv_comment_count_bottom;
  /**
   * Created lazily on the first openCommentInput and reused afterwards.
   */
  public CommentInputDialog commentInputDialog;
  @BindView(R.id.rl_root)
  public RelativeLayout rl_root;

  @Override
  public void initViews() {
    super.initViews();
    inflateContent(R.layout.activity_view_point_detail);
    // Binding must follow inflateContent because ButterKnife looks the views up in contentView.
    ButterKnife.bind(this, contentView);
  }

  /**
   * Sends the token and pointId; the reply goes to onDeleteResult, while a network error is passed
   * to an empty handler and shows nothing.
   */
  public final void deletePoint() {
    Map<String, Object> params = new HashMap<>();
    params.put("token", AppUtils2.token);
    params.put("pointId", pointId);
    Map<String, String> requestData = new HashMap<>();
    requestData.put(AppUtils2.requestParamsKey, gson.toJson(params));
    requestData.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
    requestData("/app/point/deletePoint.do", requestData, null, this::onDeleteResponse, error -> {});
  }

  private void onDeleteResponse(ConfirmRequest response) {
    onDeleteResult(response);
  }

  @Override
  public void onInitLoaded() {
    super.onInitLoaded();
    requestDetail();
  }

  /**
   * Caps the shown number, e.g. 1000 gives "999+" and 999 gives "999".
   */
  public final String formatCount(int shareCount) {
    return shareCount > 999 ? "999+" : String.valueOf(shareCount);
  }

  /**
   * Serialises the channel and the point content into JSON for the share call, so viewPointInfo
   * must already be loaded.
   */
  public final String buildShareParams2(int platform) {
    Map<String, Object> params = new HashMap<>();
    params.put("shareChannel", platform);
    params.put("content", viewPointInfo.getContent());
    return gson.toJson(params);
  }

  @Override
  public void restorePendingLogs(Bundle log) {
    super.restorePendingLogs(log);
    if (log != null) {
      if (log.containsKey("key_point_id")) {
        pointId = log.getLong("key_point_id");
      }
      if (log.containsKey("key_view_point_anchor")) {
        anchorPending = log.getBoolean("key_view_point_anchor");
      }
      if (log.containsKey("key_view_point_select_index")) {
        tabIndex = log.getInt("key_view_point_select_index");
      }
    }
  }

  /**
   * Shared by the first load, pull-to-refresh, retry, close-point reload and onEnterPage reload;
   * success and failure both end in finishRefresh.
   */
  public final void requestDetail() {
    Map<String, Object> params = new HashMap<>();
    params.put("token", AppUtils2.token);
    params.put("pointId", pointId);
    Map<String, String> requestData = new HashMap<>();
    requestData.put(AppUtils2.requestParamsKey, gson.toJson(params));
    requestData.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
    requestData("/app/point/getPointDetail.do", requestData, null, this::onDetailResponse, this::onDetailError);
  }

  private void onDetailResponse(ConfirmRequest response) {
    onDetailResult(response);
  }

  private void onDetailError(VolleyError error) {
    loading_view.showError();
    // Stops the pull-to-refresh spinner on failure too, otherwise it would keep spinning after an
    // error.
    refresh_layout.finishRefresh();
  }

  public final void bindPointInfo() {
    if (viewPointInfo != null) {
      isSelf = viewPointInfo.getUid() == AppUtils2.userInfo.getUserID();
      view_point_cell.setHasShowDeepTag(true);
      view_point_cell.setMode(ViewPointCell.ListMode.DETAIL);
      view_point_cell.setViewPointInfo(viewPointInfo);
      favFlag = viewPointInfo.getFavFlag();
      tv_function.updateFollowState(viewPointInfo.getIsFocus(), viewPointInfo.getUid());
      view_point_cell.setOnPointCellAttendChangeListener(this);
      tv_function.setFollowResultCallBackListener(this);
      updatePraiseView(false);
      updatePraiseCount();
      updateCommentCount();
      updateCommentIcon(0);
      bindHeader();
      updateStatusText();
      if (!TextUtils.isEmpty(viewPointInfo.getFirstPublishTime())) {
        // Takes the first 10 characters and turns dashes into slashes, so a yyyy-MM-dd prefix
        // shows as yyyy/MM/dd; a shorter string would make substring throw.
        tv_detail_publish_date.setText("(首次推荐于" + viewPointInfo.getFirstPublishTime().substring(0, 10).replaceAll("-", "/") + ")");
      }
      if (commentListFrag != null) {
        // The comment list is given the author uid so it can treat the author's own comments
        // differently.
        commentListFrag.setUserId(viewPointInfo.getUid());
      }
      if (anchorPending) {
        if (appbar_layout != null) {
          // The collapse runs 200 ms later on the main looper rather than at once.
          new Handler().postDelayed(() -> collapseAppBar(), 200);
        }
        anchorPending = false;
      }
      if (firstLoad) {
        if (viewPointInfo.getDeepFlag() == 1) { //只有深度观点才显示变更记录按钮
          ll_change_note_tab.setVisibility(View.VISIBLE);
          // A deep point opens on the change-note tab on first load, overriding any tab passed in
          // the bundle.
          tabIndex = TAB_CHANGE_NOTE; //深度观点切换到变更记录tab
          updateTabStyle();
        }
        switchTab(tabIndex);
      } else {
        // Later loads may change isSelf, the review status or the close flag, so the bottom bar is
        // rebuilt for the current tab.
        updateBottomBar(tabIndex);
      }
      firstLoad = false;
    }
  }

  //紧凑
  private void collapseAppBar() {
    // Sets the state and icon itself instead of waiting for the offset listener to report the
    // collapse.
    appbar_layout.setExpanded(false);
    appbarState = 1;
    updateCommentIcon(1);
  }


  /**
   * Must run before any switchTab call, because switchTab indexes tabFragments; the fragments get
   * pointId here, so it must already be restored.
   */
  public final void initFragments() {
    commentListFrag = new ViewPointCommentListFrag();
    changeNoteFrag = new PointChangeNoteFrag();
    commentListFrag.setPointId(pointId);
    commentListFrag.setReplyCallback(this);
    changeNoteFrag.setPointId(pointId);
    tabFragments.add(commentListFrag);
    tabFragments.add(changeNoteFrag);
  }

  @Override
  public void onAttendChange(int target) {
    // Keeps the header follow button in step when the user follows or unfollows from inside the
    // cell.
    tv_function.updateFollowState(target, viewPointInfo.getUid());
  }

  @Override
  public void initAfterCreate() {
    super.initAfterCreate();
    // EventBus throws if the same subscriber registers twice, so registration is guarded.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    loading_view.setSkeletonLayout(R.layout.layout_detail_skeleton);
    loading_view.setOnRetryClickListener(() -> onLoadingRetry());
    refresh_layout.setOnRefreshListener(r -> onRefresh(r));
    view_point_cell.setMode(ViewPointCell.ListMode.DETAIL);
    view_point_cell.setPageType(4);
    // Each scroll of the app bar runs onAppBarOffsetChanged, which swaps the header contents and
    // updates appbarState.
    appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> onAppBarOffsetChanged(appBarLayout, offset));
    initFragments();
  }

  private void onLoadingRetry() {
    // Shows the spinner again, refetches the detail and reloads the comment list, since either may
    // have failed.
    loading_view.showLoading();
    requestDetail();
    if (commentListFrag != null) {
      commentListFrag.resetAndReload();
    }
  }

  private void onRefresh(RefreshLayout layout) {
    requestDetail();
  }

  private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int offset) {
    // The offset is negative while scrolling up, so the absolute value is compared; e.g. at
    // density 3, 52 dp is 156 px, so an offset of -200 shows the compact header.
    if (Math.abs(offset) > DensityUtils.dpToPx(hostActivity, 52.0F)) {
      ll_fold_top_content.setVisibility(View.GONE);
      ll_expand_top_content.setVisibility(View.VISIBLE);
      // The compact header offers the follow button only on other users' points.
      if (!isSelf) {
        tv_function.setVisibility(View.VISIBLE);
      }
    } else {
      ll_fold_top_content.setVisibility(View.VISIBLE);
      ll_expand_top_content.setVisibility(View.GONE);
      tv_function.setVisibility(View.GONE);
    }

    // The bar counts as collapsed only once the scroll reaches the full total scroll range.
    if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {    // 已紧凑
      appbarState = 1;
      updateCommentIcon(1);
    } else {
      appbarState = 0;
      updateCommentIcon(0);
    }
  }

  // 处理返回键
  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // Every back press closes the keyboard and the page.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dismissInputKeyboard();
      // Returning true consumes the back key, so the default back handling does not run.
      return true;
    }
    return false;
  }

  @Override
  public void releaseOnDestroy() {
    super.releaseOnDestroy();
  }

  @Override
  public void onSharePanelOpened() {
    super.onSharePanelOpened();
    // Opening the share panel is what brings up the delete confirmation.
    showDeleteConfirm();
  }

  @OnClick({R.id.iv_back})
  public void clickBack() {
    dismissInputKeyboard();
  }

  @OnClick({R.id.tv_close_point})
  public void clickClosePoint() {
    // Wraps each configured close reason in a model; if none are configured the dialog gets an
    // empty list.
    List<CloseReasonModel> reasons = new ArrayList<>();
    List<String> closeReasons = AppUtils2.closeReasons;
    if (closeReasons != null && closeReasons.size() > 0) {
      for (String reason : closeReasons) {
        reasons.add(new CloseReasonModel(reason));
      }
    }
    ClosePointReasonDialog closePointReasonDialog = new ClosePointReasonDialog(hostActivity, reasons, pointId);
    // Once the point is closed, the detail is refreshed and the change-note list reloaded.
    closePointReasonDialog.setCloseListener(() -> reloadAfterClose());
    closePointReasonDialog.show();
  }

  private void reloadAfterClose() {
    // autoRefresh triggers the refresh listener, which calls requestDetail.
    refresh_layout.autoRefresh();
    refreshNoteFrag();
  }

  public final void refreshNoteFrag() {
    //刷新变更记录
    if (tabIndex == TAB_CHANGE_NOTE) {
      if (changeNoteFrag != null) {
        changeNoteFrag.requestNoteList();
      }
    }
  }

  @OnClick({R.id.rl_bottom_comment})
  public void clickComment() {
    if (appbar_layout != null) {
      // The branch depends on appbarState as last recorded; the offset listener then overwrites it
      // while the bar animates.
      if (appbarState == 0) {    //还未紧凑，去紧凑
        appbar_layout.setExpanded(false);
        appbarState = 1;
        updateCommentIcon(0);
      } else { //已紧凑，回顶部
        appbar_layout.setExpanded(true);
        appbarState = 0;
        updateCommentIcon(1);
        if (commentListFrag != null) {
          // Returning to the top also resets the comment list's own scroll position.
          commentListFrag.scrollToTop();
        }
      }
    }
  }

  @OnClick({R.id.iv_function})
  public void clickFunction(View view) {
    // Reporting is allowed on other users' points, and on the user's own point only when its
    // review status is 1.
    boolean canReport = !isSelf || viewPointInfo.getReviewStatus() == 1;
    showShareWithFlags(view, 86, pointId, isSelf, viewPointInfo.getReviewStatus() == 2, canReport, viewPointInfo.getContent());
  }

  @OnClick({R.id.tv_open_input})
  public void clickOpenInput() {
    openCommentInput();
  }

  @OnClick({R.id.rl_bottom_praise})
  public void clickPraise(View view) {
    // The flag and count change locally before the request is sent. onFavResult only shows a
    // message on a refused reply; a network failure rolls them back in onFavFailure.
    favFlag = favFlag == 1 ? 0 : 1;
    viewPointInfo.setFavFlag(favFlag);
    if (favFlag == 0) {
      viewPointInfo.setFavCount(viewPointInfo.getFavCount() - 1);    //取消期待
    } else {
      viewPointInfo.setFavCount(viewPointInfo.getFavCount() + 1);    //标为期待
    }
    requestSetFav();
    updatePraiseView(true);
    updatePraiseCount();
    // Event value 1 tells other pages the praise state of this point changed.
    EventBus.getDefault().post(new StockHolder(EventKeys.praiseCommentSuccessEvent, pointId, 1));
  }

  @OnClick({R.id.tv_share_circle})
  public void clickShareCircle() {
    // Both share buttons build their parameters with channel 1.
    showShareOptions(86, pointId, buildShareParams2(1));
  }

  @OnClick({R.id.tv_share_friend})
  public void clickShareFriend() {
    showWeixinShare(86, pointId, buildShareParams2(1));
  }

  @OnClick({R.id.tv_comment, R.id.tv_change_note})
  public void clickTab(View view) {
    // Tab styling matters only when the change-note tab is visible, which bindPointInfo limits to
    // deep points.
    switch (view.getId()) {
      case R.id.ll_change_note_tab:
        switchTab(TAB_CHANGE_NOTE);
        updateTabStyle();
        break;
      case R.id.ll_tab:
        switchTab(TAB_COMMENT);
        if (viewPointInfo != null) {
          if (viewPointInfo.getDeepFlag() == 1) { //只有深度观点才显示变更记录按钮
            updateTabStyle();
          }
        }
        break;
    }
  }

  @OnClick({R.id.tv_update_point})
  public void clickUpdatePoint() {
    // Review status 0 shows the sensitive-word notice instead of opening the point page.
    if (viewPointInfo.getReviewStatus() == 0) {
      showSensitiveWordDialog();
    } else {
      AppUtils2.openPointPage(pointId, false);
    }
  }

  @OnClick({R.id.iv_user_head_title})
  public void clickUserHead() {
    if (viewPointInfo != null) {
      AppUtils2.openUserHome(viewPointInfo.getUid());
    }
  }

  @Override
  public String getEntryClassName() {
    return ViewPointDetailFrag.class.getSimpleName();
  }

  @Override
  public void onLeavePage() {
    // Logs action start for H292 when the page is left; onEnterPage logs action end for the same
    // code.
    super.onLeavePage();
    AppUtils2.logActionStart("H292");
    sendPageDisplayLog("H292");
  }

  public final void onDeleteResult(ConfirmRequest request) {
    // Any parse failure or non-success reply shows the error view; on success a toast is shown and
    // the keyboard dismissed.
    try {
      JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(jsonObject)) {
        ToastHelper.showShortToast(hostActivity, "删除成功");
        dismissInputKeyboard();
      } else {
        loading_view.showError();
        AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！", appResources.getString(R.string.ajax_fail_default_message), 0);
      }
    } catch (Exception e) {
      loading_view.showError();
      AppLog.logError(appResources.getString(R.string.ajax_fail_default_message) + e.getMessage(), e, true);
    }
  }

  public final void onDetailResult(ConfirmRequest request) {
    try {
      JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
      if (AppUtils2.isSuccess(jsonObject)) {
        // Copies the data object into a ViewPointInfo by serialising it and parsing it again.
        JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
        if (dataObject != null) {
          viewPointInfo = JsonUtils.fromJson(JsonUtils.toJsonString(dataObject), ViewPointInfo.class);
          bindPointInfo();
        } else {
          loading_view.showError();
        }
        loading_view.hideLoading();
      } else {
        // Code 1118 replaces the whole page with the empty text and hides the refresh area and
        // bottom bar.
        if (jsonObject.get(AppUtils2.codeKey).getAsInt() == 1118) { //empty data
          tv_point_empty.setVisibility(View.VISIBLE);
          refresh_layout.setVisibility(View.GONE);
          loading_view.hideLoading();
          ll_bottom_function.setVisibility(View.GONE);
        } else {
          loading_view.showError();
        }
      }
    } catch (Exception e) {
      loading_view.showError();
    }
    // Runs on every path, including the exception path, so the refresh spinner always stops.
    refresh_layout.finishRefresh();
  }

  /**
   * Draws the selected tab in blue and bold with its indicator, the other in grey and normal
   * weight.
   */
  public final void updateTabStyle() {
    switch (tabIndex) {
      case TAB_COMMENT:
        tv_comment.setTextColor(ContextCompat.getColor(hostActivity, R.color.pub_blue));
        tv_comment_count.setTextColor(ContextCompat.getColor(hostActivity, R.color.pub_blue));
        tv_comment.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tv_comment_indicator.setVisibility(View.VISIBLE);
        tv_change_note.setTextColor(ContextCompat.getColor(hostActivity, R.color.splitter_color_deep));
        tv_change_note.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tv_note_indicator.setVisibility(View.INVISIBLE);
        tv_update_point.setVisibility(View.GONE);
        tv_open_input.setVisibility(View.VISIBLE);
        break;
      case TAB_CHANGE_NOTE:
        tv_comment.setTextColor(ContextCompat.getColor(hostActivity, R.color.splitter_color_deep));
        tv_comment_count.setTextColor(ContextCompat.getColor(hostActivity, R.color.splitter_color_deep));
        tv_comment.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        tv_comment_indicator.setVisibility(View.INVISIBLE);
        tv_change_note.setTextColor(ContextCompat.getColor(hostActivity, R.color.pub_blue));
        tv_change_note.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        tv_note_indicator.setVisibility(View.VISIBLE);
        // On the author's own point the change-note tab swaps the comment input for the
        // update-point button.
        if (isSelf) {
          tv_update_point.setVisibility(View.VISIBLE);
          tv_open_input.setVisibility(View.GONE);
        } else {
          tv_update_point.setVisibility(View.GONE);
          tv_open_input.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  @Override
  public void onReplyCancelled() {
  }

  @Override
  public void onFollowSuccess(int state) {
    // Mirrors a follow made with the header button into the point cell.
    view_point_cell.setFollowState(state);
  }

  @Override
  public void onEnterPage() {
    super.onEnterPage();
    hideMainTabView();
    setStatusBarDefault();
    AppUtils2.logActionEnd("H292");
    // Refetches only when an updatePointEvent arrived while away, then clears the flag so it runs
    // once.
    if (needReload) {
      requestDetail();
      refreshNoteFrag();
      needReload = false;
    }
  }

  @Override
  public void onSharePanelDismissed() {
    super.onSharePanelDismissed();
    // Dismissing the share panel reopens the share menu anchored on iv_function.
    showShareMenu(iv_function, 83, viewPointInfo);
  }

  @Override
  public void onSharePanelClosed() {
    super.onSharePanelClosed();
    // The point id and edit flag are stored on the current fragment's saved args before it is
    // replaced, and the deep flag picks which publish page opens.
    Bundle data = new Bundle();
    data.putLong("key_point_id", pointId);
    data.putBoolean("key_has_edit_point", true);
    WYResearchActivity.instance.currentFragment.setSavedArgs(data);
    if (viewPointInfo.getDeepFlag() == 1) {
      WYResearchActivity.instance.replaceFragmentWithAnim(new PublishDeepPointFrag(), AppUtils2.defaultAnim);
    } else {
      WYResearchActivity.instance.replaceFragmentWithAnim(new PublishDiscussFrag(), AppUtils2.defaultAnim);
    }
  }

  public final void onFavResult(ConfirmRequest request) {
    // Only a non-success reply shows a message; the local toggle made in clickPraise is kept in
    // that case.
    try {
      JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
      if (!AppUtils2.isSuccess(jsonObject)) {
        AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！", appResources.getString(R.string.ajax_fail_default_message), 0);
      }
    } catch (Exception e) {
      AppLog.logError(appResources.getString(R.string.ajax_fail_default_message) + e.getMessage(), e, true);
    }
  }

  public final void requestSetFav() {
    Map<String, Object> params = new HashMap<>();
    params.put("token", AppUtils2.token);
    params.put("pointId", pointId);
    Map<String, String> requestData = new HashMap<>();
    requestData.put(AppUtils2.requestParamsKey, gson.toJson(params));
    requestData.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
    // Captures the object that was toggled, so a failure undoes that object even if a newer detail
    // reply replaced the field.
    ViewPointInfo info = viewPointInfo;
    requestData("/app/point/setPointFav.do", requestData, null, this::onFavResponse, error -> onFavFailure(info));
  }

  /** A failed request undoes clickPraise's local toggle; the page redraws only if it still shows that point. */
  private void onFavFailure(ViewPointInfo info) {
    // Example: clickPraise made flag 1 and count 6; this gives flag 0, then the count drops by one
    // to 5.
    info.setFavFlag(info.getFavFlag() == 1 ? 0 : 1);
    info.setFavCount(info.getFavCount() + (info.getFavFlag() == 1 ? 1 : -1));
    if (info == viewPointInfo) {
      favFlag = info.getFavFlag();
      updatePraiseView(false);
      updatePraiseCount();
    }
  }

  private void onFavResponse(ConfirmRequest response) {
    onFavResult(response);
  }

  /**
   * Runs on the main thread, and only updatePointEvent codes matter here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(StockHolder holder) {
    if (holder.getCode().equals(EventKeys.updatePointEvent)) {
      needReload = true;
    }
  }

  public final void showDeleteConfirm() {
    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
    builder.setTitle("提示");
    builder.setMessage("确定删除本篇观点吗？");
    // The button labelled 确定 dismisses the dialog and sends the delete request.
    builder.setNegativeButton("确定", (dialog, which) -> onConfirmDelete(dialog, which));
    builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
    builder.showDialog();
  }

  private void onConfirmDelete(DialogInterface dialog, int which) {
    dialog.dismiss();
    deletePoint();
  }

  public final void openCommentInput() {
    // One dialog is reused; the listener is set again on each open so it always refers to this
    // page's current state.
    if (commentInputDialog == null) {
      commentInputDialog = new CommentInputDialog(hostActivity);
    }
    commentInputDialog.setPointId(pointId);
    commentInputDialog.setCommentListener(new CommentInputDialog.OnCommentListener() {
      @Override
      public void onCommentSuccess(GroupCommentEntity commentReply) {
        if (commentListFrag != null) {
          commentListFrag.resetAndReload();
          commentListFrag.scrollToTop();
        }
        // The count is raised locally rather than by refetching the detail.
        viewPointInfo.setCommentCount(viewPointInfo.getCommentCount() + 1);
        updateCommentCount();
        EventBus.getDefault().post(new StockHolder(EventKeys.praiseCommentSuccessEvent, pointId, 2));
      }

      @Override
      public void onCommentFailed() {
      }
    });
    commentInputDialog.show();
    // Switching to the comment tab makes the new comment appear in view once it is posted.
    if (tabIndex == TAB_CHANGE_NOTE) {  //如果当前是变更记录，则切回到评论
      tabIndex = TAB_COMMENT;
      updateTabStyle();
      switchTab(tabIndex);
    }
    // The keyboard opens 350 ms after the dialog is shown rather than at once.
    new Handler().postDelayed(() -> showInputKeyboard(), 350);
  }


  @Override
  public void onReplyAdded(GroupCommentEntity reply) {
    viewPointInfo.setCommentCount(viewPointInfo.getCommentCount() + 1);
    updateCommentCount();
    // Event value 2 announces an added comment; onReplyRemoved uses 3 for a removed one.
    EventBus.getDefault().post(new StockHolder(EventKeys.praiseCommentSuccessEvent, pointId, 2));
  }

  @Override
  public void onReplyRemoved() {
    viewPointInfo.setCommentCount(viewPointInfo.getCommentCount() - 1);
    updateCommentCount();
    EventBus.getDefault().post(new StockHolder(EventKeys.praiseCommentSuccessEvent, pointId, 3));
  }

  public final void showSensitiveWordDialog() {
    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
    builder.setTitle("提示");
    builder.setMessage("文中出现敏感词，后台审核中");
    builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.showDialog();
  }

  /**
   * Hides every other fragment that is already added, then adds the target on first use or shows
   * it; the tag lookup prevents a second fragment with the same tag.
   */
  public final void switchTab(int index) {
    tabIndex = index;
    FragmentManager fragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    int size = tabFragments.size();
    for (int i = 0; i < size; i++) {
      if (i != index) {
        Fragment fragment = tabFragments.get(i);
        if (fragment.isAdded()) {
          transaction.hide(fragment);
        }
      }
    }
    Fragment targetFragment = tabFragments.get(index);
    // Tag "comment" or "note" is derived from the index just stored in tabIndex.
    String tag = tabIndex == TAB_COMMENT ? "comment" : "note";
    if (!targetFragment.isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
      transaction.add(R.id.content_container, targetFragment, tag);
    } else {
      transaction.show(targetFragment);
    }
    // commit schedules the transaction, so the fragment change lands after this method returns.
    transaction.commit();
    updateBottomBar(tabIndex);
  }

  public final void updateBottomBar(int index) {
    // The comment tab restores all bottom controls; the change-note tab changes nothing for other
    // users' points.
    switch (index) {
      case TAB_COMMENT:
        rl_bottom_comment.setVisibility(View.VISIBLE);
        rl_bottom_praise.setVisibility(View.VISIBLE);
        tv_close_point.setVisibility(View.GONE);
        ll_bottom_function.setVisibility(View.VISIBLE);
        break;
      case TAB_CHANGE_NOTE:
        if (!isSelf) {
          break;
        }
        rl_bottom_comment.setVisibility(View.GONE);
        rl_bottom_praise.setVisibility(View.GONE);
        //深度观点的关闭按钮
        if (viewPointInfo.getDeepFlag() == 1 && viewPointInfo.getReviewStatus() == 1) {
          tv_close_point.setVisibility(View.VISIBLE);
        }
        // Once the point is closed the whole bottom bar is hidden.
        if (viewPointInfo.getCloseFlag() == 1) {
          ll_bottom_function.setVisibility(View.GONE);
        }
        break;
    }
  }

  public final void updateCommentIcon(int state) {
    // State 0 means expanded; any other value shows the dark icon and hides the bottom count.
    if (state == 0) { //展开
      iv_comment.setImageResource(R.drawable.ic_comment_normal);
      tv_comment_count_bottom.setVisibility(View.VISIBLE);
    } else {
      iv_comment.setImageResource(R.drawable.ic_dark_comment);
      tv_comment_count_bottom.setVisibility(View.INVISIBLE);
    }
  }

  public final void updateCommentCount() {
    // Example: 1200 comments show "(1200)" on the tab and "999+" at the bottom; 0 clears both.
    if (viewPointInfo.getCommentCount() != 0) {
      tv_comment_count.setText("(" + viewPointInfo.getCommentCount() + ")");
      tv_comment_count_bottom.setText(formatCount(viewPointInfo.getCommentCount()));
    } else {
      tv_comment_count.setText("");
      tv_comment_count_bottom.setText("");
    }
  }

  public final void bindHeader() {
    tv_publish_date_read_count.setVisibility(View.VISIBLE);
    if (viewPointInfo.getReadNum() != 0) {
      // Shows the first 16 characters of the creation time and adds the read count only when it is
      // non-zero.
      tv_publish_date_read_count.setText(viewPointInfo.getCreateTime().substring(0, 16)
        + " · " + viewPointInfo.getReadNum() + "阅读");
    } else {
      tv_publish_date_read_count.setText(viewPointInfo.getCreateTime().substring(0, 16));
    }
    tv_user_name_title.setText(viewPointInfo.getUserName());
    ImageLoader.loadAvatar(hostActivity, viewPointInfo.getHeadUrl(), iv_user_head_title);
    // Recomputes isSelf, the same test as in bindPointInfo, to choose between the more icon and
    // the share icon.
    isSelf = viewPointInfo.getUid() == AppUtils2.userInfo.getUserID();
    if (isSelf) {
      tv_function.setVisibility(View.INVISIBLE);
      iv_function.setImageResource(R.drawable.ic_point_detail_more);
    } else {
      tv_function.setVisibility(View.VISIBLE);
      iv_function.setImageResource(R.drawable.detail_icon_share);
    }
    iv_function.setVisibility(View.VISIBLE);
  }

  public final void updateStatusText() {
    if (viewPointInfo == null) {
      return;
    }
    // Review statuses 0 and 2 are shown only to the author.
    if (isSelf) {
      if (viewPointInfo.getReviewStatus() == 0) {
        tv_point_status.setText("审核中");
        tv_point_status.setVisibility(View.VISIBLE);
      }
      if (viewPointInfo.getReviewStatus() == 2) {
        tv_point_status.setText("审核被拒绝");
        tv_point_status.setVisibility(View.VISIBLE);
      }
    }
    if (viewPointInfo.getReviewStatus() == 1 && viewPointInfo.getCloseFlag() == 0) {
      tv_point_status.setVisibility(View.GONE);
    }
    // Checked last, so a closed point shows the closed text whatever its review status.
    if (viewPointInfo.getCloseFlag() == 1) {
      tv_point_status.setText("观点已关闭");
      tv_point_status.setVisibility(View.VISIBLE);
    }
  }

  public final void updatePraiseView(boolean animate) {
    // The count text is set only in the praised branch; updatePraiseCount sets it afterwards in
    // every case.
    if (favFlag == 1) { //已期待
      if (animate) {
        WYResearchActivity.instance.startAnimWithView(iv_praise);
      }
      iv_praise.setImageResource(R.drawable.ic_praised);
      tv_praise_count.setText(formatCount(viewPointInfo.getFavCount()));
      tv_praise_count.setTextColor(appResources.getColor(R.color.theme_deep));
    } else {
      iv_praise.setImageResource(R.drawable.ic_pointdetail_praise);
      tv_praise_count.setTextColor(appResources.getColor(R.color.splitter_color));
    }
  }

  public final void updatePraiseCount() {
    // A zero count shows an empty label instead of "0".
    if (viewPointInfo.getFavCount() != 0) {
      tv_praise_count.setText(formatCount(viewPointInfo.getFavCount()));
    } else {
      tv_praise_count.setText("");
    }
  }

  /** A failed follow leaves the page as it was; the button shows the error itself. */
  @Override
  public void onFollowFail() {
  }
}
