/*
 * Shows one group's comment thread: a header built from groupInfo, a paged comment list with
 * pull-to-refresh and load-more, and a bottom input overlay for posting comments or replies.
 * Entering the page calls refreshLayout.autoRefresh, which reaches onRefresh, resets currentPage
 * to 0 and calls loadComments; handleCommentList then replaces or extends commentList and sets the
 * load-more and "no more" footer state. Delete, like and send each post to the same forward
 * endpoint with a "path" parameter, and on success reload from the first page rather than patching
 * the list locally. The overlay fl_edit is opened by tv_edit or a reply tap, and
 * KeyboardHeightProvider raises ll_edit by the keyboard height, because the window's soft input
 * mode is held at ADJUST_NOTHING until releaseOnDestroy sets ADJUST_PAN. groupInfo must be set, or
 * restored from saved state, before loadComments or sendComment run, since both read its id.
 */
package com.fenveto.module.belsavan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.group.adapter.CommentAdapter;
import app.belsavan.callback.OnItemClickListener;
import app.ui.popup.EmptyViewHelper;

/**
 * Receives img_fav and layout_reply taps from comment rows through onItemChildClick; row taps go
 * through the OnItemClickListener set in initViews.
 */
public class GroupCommentFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page name passed to the analytics page-end call in onLeavePage.
     */
    public static final String TAG = GroupCommentFrag.class.getSimpleName();

    @BindView(R.id.edit_comment)
    public EditText edit_comment;

    @BindView(R.id.list_comment)
    public RecyclerView list_comment;

    @BindView(R.id.smart_refresh_layout)
    public RefreshLayout refreshLayout;

    @BindView(R.id.iv_self_group)
    public ImageView iv_self_group;

    @BindView(R.id.tv_name)
    public TextView tv_name;

    @BindView(R.id.user_circle_view)
    public CircleImageView user_circle_view;

    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;

    @BindView(R.id.im_shared)
    public ImageView im_shared;

    @BindView(R.id.fl_edit)
    public FrameLayout fl_edit;

    @BindView(R.id.ll_edit)
    public LinearLayout ll_edit;

    @BindView(R.id.tv_edit)
    public TextView tv_edit;

    public CommentAdapter commentAdapter;

    /**
     * Source of the header fields, of the groupId sent by loadComments and sendComment, and of the
     * owner uid that, besides a comment's own author, unlocks the delete menu.
     */
    public BelsaVanDetailInfo groupInfo;

    /**
     * Created in initAfterCreate and dismissed in releaseOnDestroy.
     */
    public KeyboardHeightProvider keyboardHeightProvider;

    /**
     * The delete menu last shown; showCommentMenu dismisses the previous one before replacing it,
     * so at most one is open.
     */
    public PopupWindow popupWindow;
    /*   是否是评论动作    */
    public boolean isPostingComment;

    /*   点击的评论，进行回复  */
    public GroupCommentEntity replyTarget;

    /**
     * All pages loaded so far; it is cleared only when a page-0 response carries entries, so a
     * refresh replaces the list while load-more appends to it.
     */
    public List<GroupCommentEntity> commentList = new ArrayList<>();
    /**
     * The "no more" footer; every caller removes the old one before adding a new one, so only one
     * stays attached.
     */
    public TextView noMoreView;
    /**
     * Zero-based page index sent as currentPage; it is 0 after a refresh or a successful delete,
     * like or send, is incremented by loadMore, and is stepped back when a load-more request
     * fails.
     */
    public int currentPage;
    /**
     * Sent as showNum; a page returning fewer entries than this is taken as the last one.
     */
    public int pageSize = 10;
    /**
     * Checked by loadMore before it advances currentPage.
     */
    public boolean hasMore = true;

    /**
     * ll_edit has no case below, but binding it to this handler makes the input bar clickable, so
     * taps on it are consumed instead of reaching fl_edit behind it and closing the keyboard.
     */
    @OnClick(value = {R.id.fl_edit, R.id.ll_edit, R.id.tv_edit, R.id.iv_close, R.id.tv_send, R.id.tv_item_div})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.fl_edit:
                // Hiding the keyboard fires onKeyboardClosed, which hides the overlay when the
                // field is empty or leaves it transparent and non-clickable when a draft remains.
                edit_comment.clearFocus();
                hideSoftInput();
                break;
            case R.id.iv_close:
            case R.id.tv_item_div:
                // Both the close icon and the divider leave this page for the main tab.
                resetMainTab();
                break;
            case R.id.tv_send:
                // Pressing send with an empty field does nothing.
                if (!TextUtils.isEmpty(edit_comment.getText())) {
                    // tv_edit sets isPostingComment and layout_reply clears it, so the last of the two
                    // pressed decides whether the text becomes a comment or a reply to
                    // replyTarget.
                    if (isPostingComment) {
                        sendComment();
                    } else {
                        sendReply();
                    }
                }
                break;
            case R.id.tv_edit:
                // Drops any "回复…" hint left behind by an earlier layout_reply.
                edit_comment.setHint("");
                // ADJUST_NOTHING keeps the window from resizing or panning; the bar is raised by
                // hand through ll_edit's bottomMargin in the keyboard listener.
                hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                isPostingComment = true;
                fl_edit.setVisibility(View.VISIBLE);
                showKeyboard(edit_comment);
                break;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, since ButterKnife looks up every @BindView
        // id inside contentView.
        inflateContent(R.layout.layout_group_comment);
        ButterKnife.bind(this, contentView);
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        commentAdapter = new CommentAdapter(R.layout.item_comment, commentList, this);
        commentAdapter.setGroupComment(true);
        list_comment.setLayoutManager(new LinearLayoutManager(getContext()));
        list_comment.setAdapter(commentAdapter);
        // Scrolling to the end of list_comment calls loadMore, which asks for the next page.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, list_comment);

        // Pull-to-refresh always restarts from page 0.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        // With no groupInfo the header keeps the layout's own content.
        if (null != groupInfo) {
            ImageLoader.loadRoundedCorners(getContext(), groupInfo.getCoverUrl(), iv_self_group);
            tv_name.setText(groupInfo.getTitle());
            ImageLoader.loadNoCache(getContext(), groupInfo.getHeadUrl(), user_circle_view);
            tv_user_name.setText(groupInfo.getName());
            if (groupInfo.isShareFlag()) {
                im_shared.setVisibility(View.VISIBLE);
            } else {
                im_shared.setVisibility(View.GONE);
            }
        }
        commentAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupCommentEntity commentEntity = commentAdapter.getData().get(position);
                if(null!=commentEntity){
                    // The menu appears only for the comment's author or the group owner; for
                    // example a comment by uid 7 in a group owned by uid 3 shows it to user 3 or
                    // user 7 and to no one else.
                    if(commentEntity.getUid() == AppUtils.userInfo.getUserID()||groupInfo.getUid() == AppUtils.userInfo.getUserID()){
                        showCommentMenu(view, commentAdapter.getData().get(position).getId(), position);
                    }
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_fav:
                GroupCommentEntity commentEntity = commentAdapter.getData().get(position);
                if (null != commentEntity) {
                    likeComment(commentEntity);
                }
                break;
            case R.id.layout_reply:
                GroupCommentEntity commentEntity1 = commentAdapter.getData().get(position);
                if (null != commentEntity1) {
                    // From here tv_send routes the text to sendReply for this comment, until
                    // tv_edit switches back.
                    isPostingComment = false;
                    replyTarget = commentEntity1;
                    hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    fl_edit.setVisibility(View.VISIBLE);
                    showKeyboard(edit_comment);
                    // The hint names the comment's author so the user can see what is being
                    // answered.
                    edit_comment.setHint("回复" + commentEntity1.getUname());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("self_group_info_key")) {
            groupInfo = (BelsaVanDetailInfo) savedInstanceState.getSerializable("self_group_info_key");
        }
    }

    /**
     * The layout argument is not used; a refresh only resets the page and reloads.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 0;
        loadComments();
    }

    private void loadMore() {
        if (hasMore) {
            currentPage++;
            loadComments();
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    public final void addNoMoreFooter() {
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        // 15 dp above and below, converted to pixels for the current density.
        noMoreView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        noMoreView.setTextSize(12.0f);
        commentAdapter.addFooterView(noMoreView);
    }

    /**
     * Does nothing before the first footer has been added.
     */
    public final void removeNoMoreFooter() {
        if (null != noMoreView) {
            commentAdapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Shows a delete popup next to the tapped comment row, above it when the row sits too close to
     * the bottom of the screen and below it otherwise, with the matching arrow image visible.
     */
    public final void showCommentMenu(View view, final String commentId, final int index) {
        dismissPopup();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int screenH = DensityUtils.getScreenHeight(hostActivity);// 屏幕高度
        int viewHeight = DensityUtils.getViewHeight(view);
        int popHeight = DensityUtils.dpToPx(hostActivity, 45);
        // shortDistance is the screen height minus the row's top in window coordinates. The 15
        // is raw pixels added to a dp-converted height: at density 3, popHeight is 135 px and the
        // threshold is 150 px.
        int shortDistance = screenH - location[1];
        // Used as a horizontal shift, not a margin: the x offset is half the navigation bar height
        // minus 74 dp; for example a 126 px bar at density 3 gives 63 − 222 = −159 px, moving the
        // popup left of the row's left edge.
        int bottomMargin = DensityUtils.dpToPx(hostActivity, 74);
        popupWindow = new PopupWindow(hostActivity);
        View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.pop_delete, null);
        LinearLayout llPop = contentView.findViewById(R.id.ll_pop);
        ImageView popUp = contentView.findViewById(R.id.iv_arrow_up);
        ImageView popDown = contentView.findViewById(R.id.iv_arrow_down);
        TextView bt2 = (TextView) contentView.findViewById(R.id.tv_delete);
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) llPop.getLayoutParams();
        popupWindow.setContentView(contentView);

        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        bt2.setText("删除");
        // The popup is closed before the delete request so it does not stay over the list while
        // the reload runs.
        bt2.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            deleteComment(commentId, index);
        });

        int x = getNavigationBarHeight();
        // Example at density 3 with a 2000 px screen: a row whose top is at 1900 px leaves 100 px,
        // below the 150 px threshold, so the menu opens above the row.
        if (shortDistance < (popHeight + 15)) {    //布局展现在上方
            popUp.setVisibility(View.GONE);
            popDown.setVisibility(View.VISIBLE);
            // The negative y offset lifts the popup from under the anchor to above it: with a 180
            // px row and a 135 px popup it moves up by 315 px.
            popupWindow.showAsDropDown(
                    view, ((x / 2) - bottomMargin), -(popHeight + viewHeight));
        } else {//布局展现在下方
            popUp.setVisibility(View.VISIBLE);
            popDown.setVisibility(View.GONE);
            popupWindow.showAsDropDown(
                    view, ((x / 2) - bottomMargin), 0);
        }
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Asks the server to delete the comment; on success handleDeleteResult reloads from the first
     * page instead of removing the row at index, and on failure only a toast is shown.
     */
    public final void deleteComment(final String Id, final int index) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/deleteComment");
        params.put("commentId", Id);
        // The Object-valued map is turned into the String map that requestData takes.
        Map<String, String> paramStr = buildStockDetailParams(params);
        requestData("/api/app/forward", paramStr, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleDeleteResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                ToastHelper.showShortToast(getContext(), "删除失败");
            }
        });
    }

    /**
     * Requests page currentPage of pageSize comments for groupInfo's id; the response goes to
     * handleCommentList.
     */
    public final void loadComments() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/getCommentList");
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("groupId", groupInfo.getId());

        Map<String, String> paramsStr = buildStockDetailParams(params);
        requestData("/api/app/forward", paramsStr, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleCommentList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Only a failed load-more is rolled back: if page 2 fails, currentPage returns to
                // 1 and the next loadMore asks for page 2 again, while a failed page-0 load just
                // ends the refresh.
                if (currentPage > 0) {
                    currentPage--;
                    commentAdapter.loadMoreFail();
                }
                onListUpdated();
                ToastHelper.showShortToast(getContext(), "加载失败");
            }
        });
    }

    /**
     * The like state shown comes from a full reload in handleLikeResult on success; nothing is
     * toggled locally, and a failed request shows no message.
     */
    public final void likeComment(final GroupCommentEntity commentEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/setCommentFav");
        params.put("commentId", commentEntity.getId());
        Map<String, String> paramsStr = buildStockDetailParams(params);
        requestData("/api/app/forward", paramsStr, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleLikeResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    public final void sendComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/addComment");
        // The text is read here, before the field is cleared further down, so the request carries
        // what was typed.
        params.put("content", edit_comment.getText().toString());
        params.put("groupId", groupInfo.getId());
        Map<String, String> paramsStr = buildStockDetailParams(params);
        requestData("/api/app/forward", paramsStr, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleSendResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                ToastHelper.showShortToast(getContext(), "发送失败");
            }
        });
        // The field is cleared and the keyboard hidden as soon as the request is queued, not when
        // the response arrives.
        edit_comment.clearFocus();
        edit_comment.setText("");
        hideSoftInput();
    }

    public final void sendReply() {
        // Without a reply target the text is discarded and no request is made.
        if (null == replyTarget) {
            edit_comment.clearFocus();
            edit_comment.setText("");
            hideSoftInput();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/addReply");
        // A reply is addressed by the parent comment's id; no groupId is sent.
        params.put("commentId", replyTarget.getId());
        params.put("content", edit_comment.getText().toString());

        Map<String, String> paramsStr = buildStockDetailParams(params);
        requestData("/api/app/forward", paramsStr, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleReplyResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                ToastHelper.showShortToast(getContext(), "发送失败");
            }
        });
        edit_comment.clearFocus();
        edit_comment.setText("");
        hideSoftInput();
    }

    /**
     * The response body is parsed as a JSON envelope and AppUtils.isResponseOk decides success; on
     * success the list reloads from page 0 so the deleted row drops out.
     */
    public final void handleDeleteResult(ConfirmRequest confirmRequest) {
        String json = confirmRequest.getResponseBody();
        JsonObject sourceObj = JsonUtils.getGson().fromJson(json, JsonObject.class);
        if (AppUtils.isResponseOk(sourceObj)) {
            ToastHelper.showShortToast(getContext(), "删除成功");
            currentPage = 0;
            loadComments();
        } else {
            ToastHelper.showShortToast(getContext(), "删除失败");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        keyboardHeightProvider = new KeyboardHeightProvider(hostActivity, fl_edit, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int height) {
                LinearLayout rootView = ll_edit;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                params.bottomMargin = height;
                rootView.setLayoutParams(params);
                fl_edit.setBackgroundColor(getContext().getResources().getColor(R.color.interaction_shadow));
                fl_edit.setEnabled(true);
                fl_edit.setClickable(true);
            }

            @Override
            public void onKeyboardClosed() {
                LinearLayout rootView = ll_edit;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                // On close the bar returns to the bottom; an empty field hides the whole overlay,
                // while a draft keeps the bar visible with a transparent backdrop that no longer
                // takes taps.
                params.bottomMargin = 0;
                rootView.setLayoutParams(params);
                if (TextUtils.isEmpty(edit_comment.getText().toString())) {
                    fl_edit.setVisibility(View.GONE);
                } else {
                    fl_edit.setBackgroundColor(Color.TRANSPARENT);
                    fl_edit.setClickable(false);
                    fl_edit.setEnabled(false);
                }
            }
        });
        edit_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only warns and does not cut the text: the toast shows on every change while
                // the length is 140 or more, starting with the 140th character.
                if (null != s && s.length() >= 140) {
                    ToastHelper.showShortToast(getContext(), "评论内容不可超过140个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
            default:
                return false;
        }
    }

    public final void handleCommentList(ConfirmRequest confirmRequest) {
        try {
            String json = confirmRequest.getResponseBody();
            JsonObject sourceObj = JsonUtils.getGson().fromJson(json, JsonObject.class);
            if (AppUtils.isResponseOk(sourceObj)) {
                // A missing data object leaves the list as it is; only on page 0 is the empty view
                // shown.
                JsonObject jsonObject = sourceObj.getAsJsonObject(AppUtils.dataKey);
                if (jsonObject == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(commentAdapter, list_comment);
                    }
                    onListUpdated();
                    return;
                }
                // The data object is expected to hold "list", the page's comments, and "count",
                // the total shown in the header.
                JsonArray dataArr = jsonObject.get("list").getAsJsonArray();
                int count = jsonObject.get("count").getAsInt();
                // A total of 0 shows the label without a number; 25 shows it with 25 in brackets.
                if (count == 0) {
                    tv_comment_count.setText("全部讨论");
                } else {
                    tv_comment_count.setText("全部讨论（" + count + "）");
                }
                if (dataArr == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(commentAdapter, list_comment);
                    }
                    onListUpdated();
                    return;
                }

                List<GroupCommentEntity> commentEntities = JsonUtils.parseList(dataArr, GroupCommentEntity.class);
                // An empty page on page 0 means no comments at all; on a later page it means the
                // end was reached, so load-more is turned off and the footer added.
                if (null == commentEntities || commentEntities.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(commentAdapter, list_comment);
                    }

                    if (currentPage > 0) {
                        removeNoMoreFooter();
                        commentAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                if (currentPage == 0) {
                    commentList.clear();
                }

                commentList.addAll(commentEntities);
                // The load-more spinner is ended before the adapter gets the updated list.
                commentAdapter.loadMoreComplete();
                commentAdapter.setNewData(commentList);

                removeNoMoreFooter();

                // With pageSize 10, a page of 7 entries is the last: load-more is turned off and
                // the footer shown; a full page of 10 keeps load-more on, and an empty next page
                // is then handled by the branch above.
                if (commentEntities.size() < pageSize) {
                    commentAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    commentAdapter.setEnableLoadMore(true);
                }
                if (commentList.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.setEmptyView(commentAdapter, list_comment);
                }
            } else {
                // A response that fails isResponseOk shows the empty view whatever the page.
                removeNoMoreFooter();
                EmptyViewHelper.setEmptyView(commentAdapter, list_comment);
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        dismissPopup();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.dismiss();
        }
        hideSoftInput();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Same envelope check as handleDeleteResult; success reloads from page 0 so the like count
     * comes from the server.
     */
    public final void handleLikeResult(ConfirmRequest confirmRequest) {
        String json = confirmRequest.getResponseBody();
        JsonObject sourceObj = JsonUtils.getGson().fromJson(json, JsonObject.class);
        if (AppUtils.isResponseOk(sourceObj)) {
            ToastHelper.showShortToast(getContext(), "点赞成功");
            currentPage = 0;
            loadComments();
        } else {
            ToastHelper.showShortToast(getContext(), "点赞失败");
        }
    }

    /**
     * On success the list restarts from page 0, where a new comment is expected to appear.
     */
    public final void handleSendResult(ConfirmRequest confirmRequest) {

        String json = confirmRequest.getResponseBody();
        JsonObject sourceObj = JsonUtils.getGson().fromJson(json, JsonObject.class);
        if (AppUtils.isResponseOk(sourceObj)) {
            ToastHelper.showShortToast(getContext(), "发送成功");
            currentPage = 0;
            loadComments();
        } else {
            ToastHelper.showShortToast(getContext(), "发送失败");
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H221");
        AppUtils.logEvent("H221");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils.logEventStart("H221");
        hideMainTabView();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        refreshLayout.autoRefresh();
        setStatusBarDefault();
    }

    /**
     * Unlike the other handlers this reloads through autoRefresh, which shows the refresh spinner
     * and reaches loadComments through onRefresh.
     */
    public final void handleReplyResult(ConfirmRequest confirmRequest) {
        String json = confirmRequest.getResponseBody();
        JsonObject sourceObj = JsonUtils.getGson().fromJson(json, JsonObject.class);
        if (AppUtils.isResponseOk(sourceObj)) {
            ToastHelper.showShortToast(getContext(), "发送成功");
            refreshLayout.autoRefresh();
        } else {
            ToastHelper.showShortToast(getContext(), "发送失败");
        }
    }

    /**
     * Focus is requested first so the keyboard that toggleSoftInput brings up when hidden types
     * into editText.
     */
    public void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
