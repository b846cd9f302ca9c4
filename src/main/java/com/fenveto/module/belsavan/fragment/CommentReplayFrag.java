/*
 * Shows one group comment with a paged list of its replies, and lets the user post, like and
 * delete replies. initViews binds the views, wires the reply adapter, paging and pull-to-refresh,
 * fills the header from groupComment and then starts a refresh, which resets currentPage to 0 and
 * calls requestReplyList. Every server call goes through sendRequest to one forward endpoint with
 * a "path" parameter, and each response handler parses the body as JSON and updates replyList, the
 * header entity or the paging footer. groupComment comes from the "group_comment" bundle entry;
 * while it is null the header stays unfilled and no reply list is requested.
 */
package com.fenveto.module.belsavan.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.media.DateFormatUtils;
import app.group.adapter.ReplyListAdapter;
import app.belsavan.callback.OnItemClickListener;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Also acts as the adapter's child-click listener, receiving taps on a reply row's like and delete
 * views.
 */
public class CommentReplayFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    public static final String TAG = CommentReplayFrag.class.getSimpleName();
    @BindView(R.id.fl_edit)
    public FrameLayout fl_edit;
    @BindView(R.id.ll_edit)
    public LinearLayout ll_edit;
    /**
     * Created in initAfterCreate to keep the input bar above the keyboard; dismissed in
     * releaseOnDestroy.
     */
    public KeyboardHeightProvider keyboardHeightProvider;
    @BindView(R.id.edit_comment)
    public EditText edit_comment;
    @BindView(R.id.list_repay)
    public RecyclerView list_repay;
    /**
     * Zero-based page index sent as "currentPage". Refresh and a successful delete reset it to 0,
     * loadMore increments it, and a network error on a later page steps it back.
     */
    public int currentPage;
    /**
     * Sent as "showNum"; a page with fewer replies than this is treated as the last page.
     */
    public int pageSize = 10;
    /**
     * Gates loadMore; the end of paging is also signalled by disabling the adapter's load-more in
     * onReplyListResponse.
     */
    public boolean hasMore = true;
    @BindView(R.id.user_circle_view)
    public CircleImageView user_circle_view;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_is_user)
    public TextView tv_is_user;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;
    @BindView(R.id.tv_good)
    public TextView tv_good;
    /**
     * The delete menu on screen, if any; showDeleteMenu dismisses it before creating a new one.
     */
    public PopupWindow popupWindow;
    /**
     * Parent comment shown in the header. Its id scopes every reply request, and its like state is
     * flipped locally after a successful like call.
     */
    public GroupCommentEntity groupComment;
    /**
     * Rows shown by the adapter: cleared only when a non-empty first page arrives, and appended to
     * for each later page.
     */
    public List<GroupCommentEntity> replyList = new ArrayList<>();
    public ReplyListAdapter commentAdapter;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    /**
     * Last footer made by addNoMoreFooter. Every call to addNoMoreFooter is preceded by
     * removeNoMoreFooter, so at most one footer is attached.
     */
    public TextView noMoreView;
    @BindView(R.id.tv_replay_count)
    public TextView tv_replay_count;

    /**
     * The order matters: the adapter and all listeners are set before autoRefresh, because the
     * refresh listener issues the first page request.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_comment_repay);
        ButterKnife.bind(this, contentView);
        commentAdapter = new ReplyListAdapter(R.layout.item_comment_replay, replyList, this);
        commentAdapter.setLongClickEnabled(true);
        commentAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                GroupCommentEntity bean = commentAdapter.getData().get(position);
                // Only the reply's author or the parent comment's author gets the delete menu; for
                // anyone else a long press does nothing.
                if (bean != null && (bean.getUid() == AppUtils2.userInfo.getUserID() || groupComment.getUid() == AppUtils2.userInfo.getUserID())) {
                    showDeleteMenu(itemView, commentAdapter.getData().get(position));
                }
            }
        });
        list_repay.setLayoutManager(new LinearLayoutManager(getContext()));
        list_repay.setAdapter(commentAdapter);
        // Fires when the list scrolls to its end and moves on to the next page.
        commentAdapter.setOnLoadMoreListener(() -> loadMore(), list_repay);
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshReplies(refreshLayout));
        bindGroupComment();
        // Runs the refresh listener above, so this is what loads page 0 for the first time.
        refreshLayout.autoRefresh();
    }

    /**
     * Tapping the overlay fl_edit closes the keyboard, the reply prompts open the overlay and
     * focus the input, the like button toggles the parent comment's like, and send posts only
     * non-empty text.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.tv_good, R.id.tv_send, R.id.tv_comment_count, R.id.fl_edit, R.id.ll_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_edit:
                edit_comment.clearFocus();
                hideSoftInput();
                break;
            case R.id.tv_edit:
            case R.id.tv_comment_count:
                // ADJUST_NOTHING stops the window from resizing or panning, so the input bar's
                // position comes only from the keyboard height callback set up in initAfterCreate.
                hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                fl_edit.setVisibility(View.VISIBLE);
                focusEditText2(edit_comment);
                break;
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.tv_good:
                requestCommentFav(groupComment);
                break;
            case R.id.tv_send:
                if (!TextUtils.isEmpty(edit_comment.getText())) {
                    submitReply();

                }
                break;
        }
    }

    /**
     * Focuses the input, then asks the input method to toggle the soft keyboard, which opens it
     * when it is hidden.
     */
    public void focusEditText2(final EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Copies groupComment into the header views and does nothing while it is null. Counts are
     * shown as plain numbers, the reply prompt is built from the author's name, the author badge
     * follows isAuthorFlag, and the like state picks the icon and text colour. It runs again after
     * a like changes the entity.
     */
    public final void bindGroupComment() {
        if (groupComment != null) {
            ImageLoader.loadNoCache(getContext(), groupComment.getHeadUrl(), user_circle_view);
            tv_name.setText(groupComment.getUname());
            tv_company.setText(groupComment.getCompanyAbbr());
            tv_content.setText(groupComment.getContent());
            tv_time.setText(DateFormatUtils.formatDisplayTime(groupComment.getCreateTime()));
            tv_comment_count.setText(groupComment.getReplyCount() + "");
            tv_good.setText(groupComment.getFavCount() + "");
            tv_edit.setText("回复" + groupComment.getUname());
            if (groupComment.isAuthorFlag()) {
                tv_is_user.setVisibility(View.VISIBLE);
            } else {
                tv_is_user.setVisibility(View.GONE);
            }
            if (groupComment.isFavFlag()) {
                tv_good.setTextColor(getResources().getColor(R.color.col_f4a031));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_eval_good_yellow);
                // setCompoundDrawables draws each drawable within its bounds, which are empty
                // until set here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_good.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_good.setTextColor(getResources().getColor(R.color.col_75777e));
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_eval_good);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_good.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Reads the parent comment from the "group_comment" serializable entry; a null bundle or a
     * missing key leaves groupComment as it was.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("group_comment")) {
                groupComment = (GroupCommentEntity) bundle.getSerializable("group_comment");
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation. onReplyListResponse calls this at the end of each of its
     * branches, including the catch.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Advances the page before requesting; the error handler in requestReplyList undoes the
     * increment if the call fails.
     */
    private void loadMore() {
        if (hasMore) {
            currentPage++;
            requestReplyList();
        }
    }

    /**
     * Restarts from page 0. The old rows stay until a non-empty first page replaces them.
     */
    private void refreshReplies(RefreshLayout refreshLayout) {
        currentPage = 0;
        requestReplyList();
    }

    /**
     * Builds a new centred footer with 15dp of vertical padding and keeps it in noMoreView so
     * removeNoMoreFooter can take it off later.
     */
    public final void addNoMoreFooter() {
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        noMoreView.setPadding(0, DensityUtils.dp2px(hostActivity, 15),
                0, DensityUtils.dp2px(hostActivity, 15));
        noMoreView.setTextSize(12);
        commentAdapter.addFooterView(noMoreView);
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * spaceBelow is the screen height minus the row's top minus its height. Example at density 3:
     * screen 1920, row top 1700, row height 200 leave 20 px; the 45dp popup is 135 px, and 135 +
     * 15 is more than 20, so the menu opens above the row with the down arrow. The x offset is
     * half the navigation bar height minus 74dp.
     */
    public final void showDeleteMenu(View view, final GroupCommentEntity replyEntity) {
        if (replyEntity == null) {
            return;
        }
        dismissPopup();

        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        int viewHeight = DensityUtils.getViewHeight(view);
        int popupHeight = DensityUtils.dp2px(getContext(), 45);
        int spaceBelow = DensityUtils.getScreenHeight(getContext()) - viewLocation[1] - viewHeight;
        int xoffset = DensityUtils.dp2px(getContext(), 74);

        popupWindow = new PopupWindow(getContext());
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_comment_delete, null);
        ImageView iv_up = popupView.findViewById(R.id.iv_up);
        ImageView iv_down = popupView.findViewById(R.id.iv_down);
        TextView tv_opt = popupView.findViewById(R.id.tv_opt);
        popupWindow.setContentView(popupView);
        // A non-null background lets setOutsideTouchable close the popup on a touch outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        tv_opt.setText("删除");
        tv_opt.setOnClickListener(v -> onDeleteMenuClicked(replyEntity, v));
        // Not enough room below the item: show the menu above it
        if (spaceBelow < popupHeight + 15) {
            iv_up.setVisibility(View.GONE);
            iv_down.setVisibility(View.VISIBLE);
            // showAsDropDown anchors at the row's bottom, so shifting up by viewHeight +
            // popupHeight puts the popup's top popupHeight above the row's top.
            popupWindow.showAsDropDown(view, getNavigationBarHeight() / 2 - xoffset, -(viewHeight + popupHeight));
        } else {
            iv_up.setVisibility(View.VISIBLE);
            iv_down.setVisibility(View.GONE);
            popupWindow.showAsDropDown(view, getNavigationBarHeight() / 2 - xoffset, 0);
        }
    }

    /**
     * Closes the menu before sending, so a second tap cannot reach the same popup.
     */
    private void onDeleteMenuClicked(GroupCommentEntity replyEntity, View menuView) {
        popupWindow.dismiss();
        requestDeleteReply(replyEntity);
    }

    /**
     * Sends the parent comment id and the reply id. A network error only reads the message, so the
     * list stays unchanged.
     */
    public final void requestDeleteReply(GroupCommentEntity replyEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/deleteReply");
        params.put("commentId", groupComment.getId());
        params.put("replyId", replyEntity.getId());
        sendRequest("/api/app/forward", buildStockDetailParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onDeleteReplyResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                }
        );
    }

    /**
     * On success the list is reloaded from page 0 rather than the row being removed locally, so
     * the count and the footer come from the server.
     */
    public final void onDeleteReplyResponse(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            ToastHelper.showShortToast(getContext(), "删除成功");
            currentPage = 0;
            requestReplyList();
        } else {
            ToastHelper.showShortToast(getContext(), "删除失败");
        }
    }

    /**
     * The delete view deletes directly, without the long-press popup menu.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GroupCommentEntity replyEntity = commentAdapter.getData().get(position);
        if (replyEntity != null) {
            switch (view.getId()) {
                case R.id.img_fav:
                    // The reply's current row is looked up again when the response arrives, and
                    // that row is updated.
                    requestReplyFav(replyEntity);
                    break;
                case R.id.tv_del:
                    requestDeleteReply(replyEntity);
                    break;
            }
        }

    }

    /**
     * Uses the same setCommentFav path as the parent like, with replyId added to target the reply.
     */
    public final void requestReplyFav(GroupCommentEntity replyEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/setCommentFav");
        params.put("commentId", groupComment.getId());
        params.put("replyId", replyEntity.getId());
        sendRequest("/api/app/forward", buildStockDetailParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        int index = commentAdapter.getData().indexOf(replyEntity);
                        // A response for a reply that no longer has an equal entry in the adapter
                        // data is dropped.
                        if (index >= 0) {
                            onReplyFavResponse(response, index);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                }
        );
    }

    /**
     * The server's data.flag sets the direction: 0 means the reply is now unliked, so favCount
     * drops by one; any other value means liked, adds one and shows the success toast. Example:
     * favCount 5 with flag 1 becomes 6, favFlag true, and notifyItemChanged redraws only that row.
     */
    public final void onReplyFavResponse(ConfirmRequest response, int position) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonObject asJsonObject = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonObject();
            if (asJsonObject != null) {
                int flag = asJsonObject.get("flag").getAsInt();
                if (flag == 0) {
                    // position is the reply's index when the answer arrived (see requestReplyFav).
                    GroupCommentEntity reply = commentAdapter.getData().get(position);
                    if (reply != null) {
                        reply.setFavCount(reply.getFavCount() - 1);
                        reply.setFavFlag(false);
                        commentAdapter.notifyItemChanged(position);
                    }
                } else {
                    ToastHelper.showShortToast(getContext(), "点赞成功");
                    GroupCommentEntity reply = commentAdapter.getData().get(position);
                    if (reply != null) {
                        reply.setFavCount(reply.getFavCount() + 1);
                        reply.setFavFlag(true);
                        commentAdapter.notifyItemChanged(position);
                    }
                }
            }

        } else {
            ToastHelper.showShortToast(getContext(), "点赞失败");
        }
    }

    /**
     * Sends only commentId, with no replyId, so the like applies to the parent comment.
     */
    public final void requestCommentFav(GroupCommentEntity groupCommentEntity) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/setCommentFav");
        params.put("commentId", groupCommentEntity.getId());
        sendRequest("/api/app/forward", buildStockDetailParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onCommentFavResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                }
        );
    }

    /**
     * Unlike the reply path, this ignores the server's flag and flips the local favFlag, moving
     * favCount by one. Example: liked with 12 becomes unliked with 11; the header is then redrawn.
     */
    public final void onCommentFavResponse(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            ToastHelper.showShortToast(getContext(), "点赞成功");
            if (groupComment.isFavFlag()) {
                groupComment.setFavFlag(false);
                groupComment.setFavCount(groupComment.getFavCount() - 1);
            } else {
                groupComment.setFavFlag(true);
                groupComment.setFavCount(groupComment.getFavCount() + 1);
            }
            bindGroupComment();
        } else {
            ToastHelper.showShortToast(getContext(), "点赞失败");
        }
    }

    /**
     * Sends currentPage, showNum and commentId. On a network error for a later page, currentPage
     * steps back and load-more is marked failed so that the same page is asked for again.
     */
    public final void requestReplyList() {
        if (groupComment == null)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/getCommentReplys");
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("commentId", groupComment.getId());
        sendRequest("/api/app/forward", buildStockDetailParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onReplyListResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (currentPage > 0) {
                            currentPage--;
                            commentAdapter.loadMoreFail();
                        }
                    }
                }
        );
    }

    /**
     * Handles each outcome: no data object, no list, an empty page, a page of rows, a server
     * failure status and a parse exception. Each of them ends with onListUpdated.
     */
    public final void onReplyListResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.getAsJsonObject(AppUtils2.DATA_KEY);
                // With no data object, page 0 shows the empty view, and a later page ends paging
                // and adds the footer.
                if (dataObject == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(commentAdapter, list_repay);
                    }
                    if (currentPage > 0) {
                        removeNoMoreFooter();
                        commentAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // A missing "list" or "count", or a "list" that is not an array, throws here and
                // is handled by the catch below.
                JsonArray replyJsonArray = dataObject.get("list").getAsJsonArray();
                int count = dataObject.get("count").getAsInt();
                // The section title shows the total only when it is non-zero, for example 7 gives
                // the title with (7), and the header counter is synced to the same total.
                if (count == 0) {
                    tv_replay_count.setText("全部回复");
                } else {
                    tv_replay_count.setText("全部回复（" + count + "）");
                }
                tv_comment_count.setText(count + "");
                if (replyJsonArray == null) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(commentAdapter, list_repay);
                    }
                    onListUpdated();
                    return;
                }
                List<GroupCommentEntity> replies = JsonUtils.parseList(replyJsonArray, GroupCommentEntity.class);

                // An empty later page ends paging and keeps the current list.
                if (replies == null || replies.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(commentAdapter, list_repay);
                    } else {
                        commentAdapter.loadMoreComplete();
                        removeNoMoreFooter();
                        commentAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // The list is cleared here for a non-empty first page, so a failed reload keeps
                // the old rows.
                if (currentPage == 0) {
                    replyList.clear();
                }

                // setNewData redraws the list from replyList after the new page has been appended.
                replyList.addAll(replies);
                commentAdapter.loadMoreComplete();
                commentAdapter.setNewData(replyList);
                removeNoMoreFooter();
                // A short page is the last one. With pageSize 10, a page of 4 disables load-more
                // and adds the footer; a full page of 10 keeps load-more on, and an empty next
                // page then ends it.
                if (replies.size() < pageSize) {
                    commentAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    commentAdapter.setEnableLoadMore(true);
                }
                if (replyList.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmpty(commentAdapter, list_repay);
                }
            } else {
                removeNoMoreFooter();
                EmptyViewHelper.showEmpty(commentAdapter, list_repay);
            }
            onListUpdated();
        } catch (Exception e) {
            // A parse error changes the view only on page 0; for a later page the rows shown stay
            // as they are.
            if (currentPage == 0) {
                removeNoMoreFooter();
                EmptyViewHelper.showEmpty(commentAdapter, list_repay);
            }
            onListUpdated();
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until a footer has been created.
     */
    public final void removeNoMoreFooter() {
        if (noMoreView != null) {
            commentAdapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Back is consumed here and handled by resetMainTab, the same action as the back icon; other
     * keys return false and keep their default handling.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * The provider watches fl_edit. When the keyboard opens, ll_edit gets a bottom margin equal to
     * the keyboard height, so the input bar sits just above it, and the overlay becomes tinted and
     * clickable so a tap outside closes the keyboard.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        keyboardHeightProvider = new KeyboardHeightProvider(hostActivity, fl_edit, new KeyboardHeightProvider.KeyboardHeightListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_edit.getLayoutParams();
                layoutParams.bottomMargin = keyboardHeight;
                ll_edit.setLayoutParams(layoutParams);

                fl_edit.setBackgroundColor(getContext().getResources().getColor(R.color.col_94_opacity));
                fl_edit.setEnabled(true);
                fl_edit.setClickable(true);
            }

            @Override
            public void onKeyboardClosed() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_edit.getLayoutParams();
                layoutParams.bottomMargin = 0;
                ll_edit.setLayoutParams(layoutParams);
                // When the keyboard closes with empty input, the overlay is hidden; with draft
                // text the bar stays, while the overlay turns transparent and unclickable so the
                // list below still gets touches.
                if (TextUtils.isEmpty(edit_comment.getText())) {
                    fl_edit.setVisibility(View.GONE);
                } else {
                    fl_edit.setBackgroundColor(Color.TRANSPARENT);
                    fl_edit.setClickable(false);
                    fl_edit.setEnabled(false);
                }
            }
        });
    }

    /**
     * With no parent comment the input is only cleared and the keyboard hidden; nothing is sent.
     */
    public final void submitReply() {
        if (groupComment == null) {
            edit_comment.clearFocus();
            edit_comment.setText("");
            hideSoftInput();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/addReply");
        params.put("commentId", groupComment.getId());
        // The text is captured here because the input is cleared right after sendRequest; the
        // error handler restores it from this map.
        params.put("content", edit_comment.getText().toString());
        sendRequest("/api/app/forward", buildStockDetailParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onPostReplyResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        ToastHelper.showShortToast(getContext(), "发送失败");
                        edit_comment.setText(String.valueOf(params.get("content")));
                    }
                }
        );
        // The input is cleared as soon as the request is sent. A network failure puts the text
        // back.
        edit_comment.clearFocus();
        edit_comment.setText("");
        hideSoftInput();
    }

    /**
     * Success runs autoRefresh, whose listener reloads page 0 so the new reply shows up. Only the
     * network error path in submitReply restores the typed text.
     */
    public final void onPostReplyResponse(ConfirmRequest response) {
        JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            ToastHelper.showShortToast(getContext(), "发送成功");
            refreshLayout.autoRefresh();
        } else {
            ToastHelper.showShortToast(getContext(), "发送失败");
        }
    }

    /**
     * Stops keyboard tracking, hides the keyboard and sets the host window to ADJUST_PAN,
     * replacing the ADJUST_NOTHING this page applies.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.dismiss();
        }
        hideSoftInput();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * The soft input mode is set again on every entry, as well as in initAfterCreate and onClick.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.startPage("H222");
        hideMainTabView();
        setStatusBarDefault();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    /**
     * Closes the page id opened by startPage in onEnterPage, and also reports the page end to
     * MobclickAgent under TAG.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H222");
        AppUtils2.endPage("H222");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }
}
