/*
 * Shows one parent comment with a paged list of its replies, and lets the user like, reply to or
 * delete the comment or any reply. restorePendingLogs takes the comment and pointId from the
 * arguments bundle. initViews then binds the views, fills the header from the comment and starts a
 * refresh that loads page 0. Every request builds a map holding the token and a comment id,
 * serializes it to JSON under AppUtils2.requestParamKey and sends it through requestData. The
 * result handlers parse the response body and update the header, the shared replys list or the
 * paging state (currentPage, footer, load-more flag). An optional CommentChangeListener hears
 * about deletions and about the first reply loaded after posting.
 */
package com.fenveto.module.community_module.frag;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fenveto.module.community_module.dialog.CommentInputDialog;
import com.fenveto.module.main.WYResearchActivity;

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
import app.picker.ResearchBaseFragment;
import app.group.adapter.ReplyListAdapter;
import app.media.DateFormatUtils;
import app.ui.popup.EmptyViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Implements the adapter's child-click callback, so taps on a reply row's avatar, name, like and
 * delete views come to onItemChildClick.
 */
public class ViewPointCommentReplayFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    public static final String TAG = ViewPointCommentReplayFrag.class.getSimpleName();
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.list_repay)
    public RecyclerView list_repay;
    @BindView(R.id.user_circle_view)
    public CircleImageView user_circle_view;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_is_user)
    public TextView tv_is_user;
    @BindView(R.id.tv_company)
    public TextView tv_company;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_comment_count)
    public TextView tv_comment_count;
    @BindView(R.id.iv_good)
    public ImageView iv_good;
    @BindView(R.id.tv_good)
    public TextView tv_good;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.tv_replay_count)
    public TextView tv_replay_count;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    @BindView(R.id.rl_delete)
    public RelativeLayout rl_delete;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.ll_reply_bar)
    public LinearLayout ll_reply_bar;
    /**
     * The parent comment on display, read from the "group_comment" bundle key; favComment and the
     * result handlers expect it to be non-null.
     */
    public GroupCommentEntity comment;
    /**
     * Created on the first reply tap and reused afterwards; it is configured again before each
     * show.
     */
    public CommentInputDialog inputDialog;
    /**
     * Read from "point_id_key" (0 if absent) and passed to the input dialog so a reply is posted
     * under this point.
     */
    public long pointId;
    public ReplyListAdapter adapter;
    /**
     * Holds the most recently added footer; removeNoMoreFooter uses it to find the view to remove.
     */
    public TextView noMoreView;
    /**
     * Optional host callback set through setListener; every call site checks it for null.
     */
    public ViewPointCommentReplayFrag.CommentChangeListener listener;
    /**
     * Zero-based page index sent as currentPage. It is reset to 0 on refresh, after a reply is
     * posted, after a reply is deleted and on a forced reload. loadMore increments it, and a
     * failed paging request rolls it back.
     */
    public int currentPage;
    /**
     * Sent as showNum. A page shorter than this ends paging: for example, 7 results against 10
     * disable load-more and add the footer.
     */
    public int pageSize = 10;
    /**
     * Checked by loadMore before it requests the next page; the end of paging is also signalled by
     * turning off the adapter's load-more.
     */
    public boolean hasMore = true;
    /**
     * The backing list handed to the adapter; a page-0 result clears it and later pages are
     * appended to it.
     */
    public List<GroupCommentEntity> replys = new ArrayList<>();

    /**
     * Posted 350 ms after the reply dialog opens, and restarts the reply list from page 0.
     */
    private void reloadAfterDelay() {
        this.onForceReload();
    }

    /**
     * The order matters: the layout is inflated before ButterKnife binds against contentView, and
     * the adapter is attached before any data loads.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.inflateContent(R.layout.fragment_view_point_comment_replay);
        ButterKnife.bind(this, this.contentView);
        this.adapter = new ReplyListAdapter(R.layout.item_reply_list, this.replys, this);
        this.adapter.isFirstOnly(false);
        this.list_repay.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.list_repay.setAdapter(this.adapter);
        // The adapter calls loadMore when the list scrolls to its end while load-more is enabled.
        this.adapter.setOnLoadMoreListener(this::loadMore, this.list_repay);
        this.refreshLayout.setOnRefreshListener(this::onRefresh);
        // Fills the header from comment, which does nothing if the bundle gave no comment.
        this.bindComment();
        // Fires the refresh listener, so the first load goes through onRefresh and ends with
        // onListUpdated stopping the spinner.
        this.refreshLayout.autoRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Looks the reply up by adapter position, so the position must still match the data list
        // when the click arrives.
        GroupCommentEntity replyEntity = this.adapter.getData().get(position);
        if (replyEntity != null) {
            switch(view.getId()) {
                case R.id.img_reply_user:
                case R.id.text_user_name:
                    AppUtils2.openUserPage(replyEntity.getUid());
                    break;
                case R.id.img_fav:
                    // The view and position are passed on so the result can update and animate
                    // that one row.
                    this.favReply(view, replyEntity, position);
                    break;
                case R.id.tv_del:
                    this.deleteReply(replyEntity);
            }

        }
    }

    /**
     * The page number is raised before the request; the error handler in loadReplys lowers it
     * again, so a failed page 2 leaves currentPage at 1.
     */
    private void loadMore() {
        if (this.hasMore) {
            ++this.currentPage;
            this.loadReplys(false);
        }

    }

    private void onRefresh(RefreshLayout layout) {
        // Page 0 makes onReplysLoaded clear replys before adding the new results.
        this.currentPage = 0;
        this.loadReplys(false);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("group_comment")) {
                this.comment = (GroupCommentEntity) bundle.getSerializable("group_comment");
            }

            if (bundle.containsKey("point_id_key")) {
                this.pointId = bundle.getLong("point_id_key");
            }
        }

    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
        }

    }

    // Footer shown once no more replies can be loaded
    public final void addNoMoreFooter() {
        // A fresh view is created on every call and stored in noMoreView.
        this.noMoreView = new TextView(this.hostActivity);
        // The footer has 15dp of padding above and below.
        this.noMoreView.setGravity(Gravity.CENTER);
        this.noMoreView.setText("-没有更多了-");
        this.noMoreView.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.0F), 0, DensityUtils.dp2px(this.hostActivity, 15.0F));
        // The float overload of setTextSize uses scaled pixels, so this is 12sp.
        this.noMoreView.setTextSize(12.0F);
        this.adapter.addFooterView(this.noMoreView);
    }

    /**
     * Does nothing before any footer has been added.
     */
    public final void removeNoMoreFooter() {
        if (this.noMoreView != null) {
            this.adapter.removeFooterView(this.noMoreView);
        }

    }

    /**
     * Deletes the parent comment through the same endpoint deleteReply uses, sending the comment's
     * own id. The body is the JSON of the params map, for example {"token":…,"commentId":…}.
     */
    public final void deleteComment() {
        if (this.comment != null) {
            Map<String, Object> params = new HashMap();
            params.put("token", AppUtils2.token);
            params.put("commentId", this.comment.getId());
            Map<String, String> param = new HashMap();
            param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(params));
            // The error callback only reads the message, so a failed request shows nothing to the
            // user.
            this.requestData("/app/point/deleteComment.do", param, null, ViewPointCommentReplayFrag.this::onDeleteCommentResult, t -> {
                t.getMessage();
            });
        }
    }

    /**
     * Sends the reply's id, but only when a parent comment is set; the result handler reloads the
     * list from page 0.
     */
    public final void deleteReply(GroupCommentEntity reply) {
        if (this.comment != null) {
            Map<String, Object> params = new HashMap();
            params.put("token", AppUtils2.token);
            params.put("commentId", reply.getId());
            Map<String, String> param = new HashMap();
            param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(params));
            this.requestData("/app/point/deleteComment.do", param, null, (response) -> {
                this.onDeleteReplyResult(reply, response);
            }, t -> {
                t.getMessage();
            });
        }
    }

    /**
     * notifyFirst is passed through to onReplysLoaded; only the post-reply path sets it, so the
     * listener hears about the new first reply.
     */
    public final void loadReplys(boolean notifyFirst) {
        if (this.comment != null) {
            Map<String, Object> params = new HashMap();
            params.put("token", AppUtils2.token);
            params.put("commentId", this.comment.getId());
            params.put("currentPage", this.currentPage);
            params.put("showNum", this.pageSize);
            Map<String, String> param = new HashMap();
            param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(params));
            this.requestData("/app/point/getCommentReplys.do", param, null, (response) -> {
                this.onReplysLoaded(response, notifyFirst);
            }, t -> {
                t.getMessage();
                // Only paging requests roll back; a failed page-0 load leaves currentPage at 0 and
                // the adapter untouched.
                if (this.currentPage > 0) {
                    --this.currentPage;
                    this.adapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * The same endpoint toggles the like. onFavCommentResult picks the direction from the local
     * favFlag, not from the response.
     */
    public final void favComment() {
        Map<String, Object> params = new HashMap();
        params.put("token", AppUtils2.token);
        params.put("commentId", this.comment.getId());
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(params));
        this.requestData("/app/point/setCommentFav.do", param, null, ViewPointCommentReplayFrag.this::onFavCommentResult, t -> {
            t.getMessage();
        });
    }

    /**
     * The result handler decides the direction from the server's flag and updates the row at
     * position.
     */
    public final void favReply(View view, GroupCommentEntity reply, int position) {
        Map<String, Object> params = new HashMap();
        params.put("token", AppUtils2.token);
        params.put("commentId", reply.getId());
        Map<String, String> param = new HashMap();
        param.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(params));
        this.requestData("/app/point/setCommentFav.do", param, null, (response) -> {
            this.onFavReplyResult(view, response, position);
        }, t -> {
            t.getMessage();
        });
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        this.recordPageLeave("H222");
        AppUtils2.reportPageLeave("H222");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    public void setListener(ViewPointCommentReplayFrag.CommentChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the whole header from comment; it runs at start-up and again after each like toggle.
     */
    public final void bindComment() {
        if (this.comment != null) {
            ImageLoader.loadNoCache(this.getContext(), this.comment.getHeadUrl(), this.user_circle_view);
            this.tv_name.setText(this.comment.getUname());
            // The separator line shows only when both company and position are non-empty; in every
            // other case it is hidden.
            if (!TextUtils.isEmpty(this.comment.getCompanyAbbr())) {
                this.tv_company.setText(this.comment.getCompanyAbbr());
                if (!TextUtils.isEmpty(this.comment.getPosition())) {
                    this.view_line.setVisibility(View.VISIBLE);
                    this.tv_position.setText(this.comment.getPosition());
                } else {
                    this.view_line.setVisibility(View.GONE);
                    this.tv_position.setText("");
                }
            } else {
                this.view_line.setVisibility(View.GONE);
                this.tv_company.setText("");
                if (!TextUtils.isEmpty(this.comment.getPosition())) {
                    this.tv_position.setText(this.comment.getPosition());
                } else {
                    this.tv_position.setText("");
                }
            }

            this.tv_company.setText(this.comment.getCompanyAbbr());
            this.tv_content.setText(this.comment.getContent());
            this.tv_time.setText(DateFormatUtils.formatDisplayTime(this.comment.getCreateTime()));
            // A reply count of 0 shows an empty label rather than "0".
            if (this.comment.getReplyCount() != 0L) {
                this.tv_comment_count.setText("" + this.comment.getReplyCount());
            } else {
                this.tv_comment_count.setText("");
            }

            if (this.comment.getFavCount() != 0L) {
                // Like counts are capped for display: 1500 shows "999+", 42 shows "42" and 0 shows
                // an empty label.
                if (this.comment.getFavCount() > 999L) {
                    this.tv_good.setText("999+");
                } else {
                    this.tv_good.setText("" + this.comment.getFavCount());
                }
            } else {
                this.tv_good.setText("");
            }

            this.tv_edit.setText("回复" + this.comment.getUname());
            if (this.comment.isAuthorFlag()) {
                this.tv_is_user.setVisibility(View.VISIBLE);
            } else {
                this.tv_is_user.setVisibility(View.GONE);
            }

            // The liked state switches both the count colour and the thumb icon.
            if (this.comment.isFavFlag()) {
                this.tv_good.setTextColor(this.getResources().getColor(R.color.common_text_color_13));
                this.iv_good.setImageResource(R.mipmap.ic_iv_good);
            } else {
                this.tv_good.setTextColor(this.getResources().getColor(R.color.common_text_color_4));
                this.iv_good.setImageResource(R.mipmap.ic_iv_praise);
            }

            // The delete action shows only for the signed-in user's own comment; the return skips
            // the line that hides it.
            if (AppUtils2.userInfo != null && this.comment.getUid() == AppUtils2.userInfo.getUserID()) {
                this.tv_delete.setVisibility(View.VISIBLE);
                return;
            }

            this.tv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.reportPageEnter("H222");
        // Hides the host's main tab bar while this page is shown.
        this.hideMainTabView();
        this.setStatusBarDefault();
        // SOFT_INPUT_ADJUST_NOTHING: the keyboard does not resize or pan this page.
        // releaseOnDestroy sets SOFT_INPUT_ADJUST_PAN.
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Closes the keyboard before the window's soft-input mode is changed.
        this.hideSoftInput();
        this.hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.btn_back, R.id.iv_reply_bar, R.id.tv_edit, R.id.fav_click_view, R.id.tv_name, R.id.tv_delete, R.id.user_circle_view})
    public void onClick(View view) {
        // Routes taps on the header and the reply bar; btn_back behaves the same as the back key.
        switch(view.getId()) {
            case R.id.btn_back:
                this.resetMainTab();
                break;
            case R.id.fav_click_view:
                this.favComment();
                break;
            case R.id.iv_reply_bar:
            case R.id.tv_edit:
                if (this.comment != null) {
                    try {
                        // The dialog is built once and reused; the id, hint and listener are set
                        // again on every open.
                        if (this.inputDialog == null) {
                            this.inputDialog = new CommentInputDialog(this.hostActivity);
                        }

                        this.inputDialog.setPointId(this.pointId);
                        // The comment id is a String; a non-numeric id makes parseLong throw, and
                        // the catch below only prints the error, so the dialog does not open.
                        this.inputDialog.setReplyCommentId(Long.parseLong(this.comment.getId()));
                        this.inputDialog.setHideText("回复" + this.comment.getUname());
                        this.inputDialog.setCommentListener(new CommentInputDialog.OnCommentListener() {
                            @Override
                            public void onCommentSuccess(GroupCommentEntity reply) {
                                // After a reply is posted, the list reloads from page 0 with
                                // notifyFirst so the listener receives the new first reply, and
                                // the list scrolls to the top.
                                ViewPointCommentReplayFrag.this.currentPage = 0;
                                ViewPointCommentReplayFrag.this.loadReplys(true);
                                ViewPointCommentReplayFrag.this.list_repay.scrollToPosition(0);
                            }

                            @Override
                            public void onCommentFailed() {
                            }
                        });
                        this.inputDialog.show();
                        (new Handler()).postDelayed(this::reloadAfterDelay, 350L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_name:
            case R.id.user_circle_view:
                if (this.comment != null) {
                    AppUtils2.openUserPage(this.comment.getUid());
                }
                break;
            case R.id.tv_delete:
                this.deleteComment();
        }

    }

    public final void onFavCommentResult(ConfirmRequest response) {
        // The direction comes from the like state before the request: if favFlag was true with 5
        // likes, it becomes false with 4.
        JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            if (this.comment.isFavFlag()) {
                ToastHelper.showShortToast(this.getContext(), "取消点赞成功");
                this.comment.setFavFlag(false);
                this.comment.setFavCount(this.comment.getFavCount() - 1L);
            } else {
                ToastHelper.showShortToast(this.getContext(), "点赞成功");
                this.comment.setFavFlag(true);
                // The animation runs through the static activity instance, so that instance must
                // exist.
                WYResearchActivity.instance.startAnimWithViewSmall(this.iv_good);
                this.comment.setFavCount(this.comment.getFavCount() + 1L);
            }

            // Redraws the header so the count, colour and icon reflect the toggled state.
            this.bindComment();
        } else {
            ToastHelper.showShortToast(this.getContext(), "点赞失败");
        }

    }

    public final void onFavReplyResult(View v, ConfirmRequest response, int position) {
        JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            JsonObject data = result.get(AppUtils2.dataKey).getAsJsonObject();
            if (data != null) {
                // The server's flag chooses the direction: 0 means the like was removed (count −
                // 1), and any other value means it was added (count + 1, plus a toast and an
                // animation).
                int flag = data.get("flag").getAsInt();
                if (flag == 0) {
                    GroupCommentEntity entity = this.adapter.getData().get(position);
                    if (entity != null) {
                        entity.setFavCount(entity.getFavCount() - 1L);
                        entity.setFavFlag(false);
                        // Passing the entity as the payload refreshes only that row instead of the
                        // whole list.
                        this.adapter.notifyItemChanged(position, entity);
                    }
                } else {
                    ToastHelper.showShortToast(this.getContext(), "点赞成功");
                    GroupCommentEntity entity = this.adapter.getData().get(position);
                    if (entity != null) {
                        entity.setFavCount(entity.getFavCount() + 1L);
                        entity.setFavFlag(true);
                        WYResearchActivity.instance.startAnimWithViewSmall(v);
                        this.adapter.notifyItemChanged(position, entity);
                    }
                }
            }
        } else {
            ToastHelper.showShortToast(this.getContext(), "点赞失败");
        }

    }

    public final void onDeleteCommentResult(ConfirmRequest response) {
        JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            ToastHelper.showShortToast(this.getContext(), "删除成功");
            if (this.listener != null) {
                // The host is told the parent comment's id. The page then shows the rl_delete
                // layer and hides the reply bar, while the loaded replies stay in place.
                this.listener.onCommentDeleted(this.comment.getId());
            }

            this.rl_delete.setVisibility(View.VISIBLE);
            this.ll_reply_bar.setVisibility(View.GONE);
        } else {
            ToastHelper.showShortToast(this.getContext(), "删除失败");
        }

    }

    public final void onDeleteReplyResult(GroupCommentEntity reply, ConfirmRequest response) {
        JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            ToastHelper.showShortToast(this.getContext(), "删除成功");
            if (this.listener != null) {
                // The host gets both ids. The list is then refetched from page 0 instead of
                // removing the row locally, so the server's reply count is reloaded too.
                this.listener.onReplyDeleted(this.comment.getId(), reply.getId());
            }

            this.currentPage = 0;
            this.loadReplys(false);
        } else {
            ToastHelper.showShortToast(this.getContext(), "删除失败");
        }

    }

    public final void onReplysLoaded(ConfirmRequest response, boolean notifyFirst) {
        try {
            JsonObject result = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // A missing list array means no data: on page 0 the empty view is shown, and on a
                // later page paging ends and the footer is added.
                JsonArray jsonArray = result.getAsJsonArray(AppUtils2.listKey);
                if (jsonArray == null) {
                    if (this.currentPage == 0) {
                        this.removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
                    }

                    if (this.currentPage > 0) {
                        this.removeNoMoreFooter();
                        this.adapter.setEnableLoadMore(false);
                        this.addNoMoreFooter();
                    }

                    this.onListUpdated();
                    return;
                }

                // When the response carries a count, both labels are updated: 12 gives the section
                // label with "(12)" appended and "12" in the count field, while 0 gives the plain
                // label and an empty count.
                if (result.has(AppUtils2.countKey) && !result.get(AppUtils2.countKey).isJsonNull()) {
                    int replyCount = result.get(AppUtils2.countKey).getAsInt();
                    if (replyCount == 0) {
                        this.tv_replay_count.setText("全部回复");
                    } else {
                        this.tv_replay_count.setText("全部回复(" + replyCount + ")");
                    }

                    if (replyCount != 0) {
                        this.tv_comment_count.setText("" + replyCount);
                    } else {
                        this.tv_comment_count.setText("");
                    }
                }

                if (jsonArray == null) {
                    if (this.currentPage == 0) {
                        this.removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
                    }

                    this.onListUpdated();
                    return;
                }

                List<GroupCommentEntity> list = JsonUtils.parseList(jsonArray, GroupCommentEntity.class);
                // An empty page 0 clears the old replies before the empty view is shown; an empty
                // later page just ends paging.
                if (list == null || list.size() == 0) {
                    if (this.currentPage == 0) {
                        this.replys.clear();
                        this.adapter.notifyDataSetChanged();
                        this.removeNoMoreFooter();
                        EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
                    } else {
                        this.adapter.setEnableLoadMore(false);
                        this.addNoMoreFooter();
                    }

                    this.onListUpdated();
                    return;
                }

                if (this.currentPage == 0) {
                    this.replys.clear();
                }

                // Copies each reply's userName into uname.
                for (GroupCommentEntity reply : list) {
                    reply.setUname(reply.getUserName());
                }

                this.replys.addAll(list);
                this.adapter.loadMoreComplete();
                // Hands the accumulated list to the adapter after load-more is marked complete.
                this.adapter.setNewData(this.replys);
                if (notifyFirst && this.listener != null) {
                    // replys is non-empty here because a non-empty list was just added, so get(0)
                    // is the newest page's first entry when on page 0.
                    this.listener.onFirstReplyLoaded(this.comment.getId(), this.replys.get(0));
                }

                this.removeNoMoreFooter();
                // A full page keeps load-more on; a shorter one ends paging, as with 3 results
                // against pageSize 10.
                if (list.size() < this.pageSize) {
                    this.adapter.setEnableLoadMore(false);
                    this.addNoMoreFooter();
                } else {
                    this.adapter.setEnableLoadMore(true);
                }

                if (this.replys.size() == 0) {
                    this.removeNoMoreFooter();
                    EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
                }
            } else {
                // A response that is not a success shows the empty view, whatever the current
                // page.
                this.removeNoMoreFooter();
                EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
            }

            this.onListUpdated();
        } catch (Exception e) {
            // A parse or other failure shows the empty view only on page 0; later pages keep what
            // is already loaded. Both paths stop the spinner.
            if (this.currentPage == 0) {
                this.removeNoMoreFooter();
                EmptyViewHelper.setEmptyView(this.adapter, this.list_repay);
            }

            this.onListUpdated();
            e.printStackTrace();
        }

    }

    /**
     * Host callbacks: the parent comment was deleted, a reply was deleted, and the first reply was
     * loaded after a new reply was posted. Ids are passed as Strings.
     */
    public interface CommentChangeListener {
        void onCommentDeleted(String commentId);

        void onReplyDeleted(String commentId, String replyId);

        void onFirstReplyLoaded(String commentId, GroupCommentEntity reply);
    }

    /** Reloads the replies from the first page. */
    public void onForceReload() {
        this.currentPage = 0;
        this.loadReplys(false);
    }
}
