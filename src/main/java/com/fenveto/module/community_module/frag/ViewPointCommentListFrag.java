/*
 * Shows a paged list of comments on one viewpoint and handles replying, liking, deleting and
 * opening a commenter's page from it. initAfterCreate builds commentAdapter over the shared
 * comments list and requests page 0. The adapter's load-more listener then advances currentPage
 * and requests the next page, and onCommentListResponse appends the rows, sets hasMore and manages
 * the end footer. Reply and delete events change comments in place and hand the same list back
 * with setNewData, and each added or removed reply is also reported to replyCallback. pointId must
 * be set before initAfterCreate, because that call passes it to the adapter and sends the first
 * request.
 */
package com.fenveto.module.community_module.frag;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.module.community_module.dialog.CommentInputDialog;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.group.adapter.CommentAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Description: 观点评论列表
 */
public class ViewPointCommentListFrag extends ResearchBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Filled by ViewPointCommentListFrag_ViewBinding when initViews calls ButterKnife.bind, so it
     * is null before initViews runs; scrollToTop checks for that.
     */
    @BindView(R.id.list_comment_2)
    public RecyclerView list_comment;
    public long pointId;
    /**
     * The same list object is given to commentAdapter and passed back on every setNewData; a
     * non-empty page 0 clears it and later pages append to it.
     */
    public List<GroupCommentEntity> comments = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public CommentInputDialog replyDialog;
    /**
     * Zero-based page sent as currentPage; load-more increments it before requesting, and a failed
     * load-more decrements it again so a retry asks for the same page.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum; a page shorter than this ends paging, e.g. 7 rows with pageSize 10 sets
     * hasMore to false and shows the end footer.
     */
    public int pageSize = 10;

    /**
     * Compared with a new reply's uid to set that reply's author flag.
     */
    public long userId;

    /**
     * End-of-list footer, created by addEmptyView and detached by removeEmptyView; it stays null
     * until the first short or empty page.
     */
    public TextView emptyView;
    /**
     * Set to false by a short or empty page; every local refresh checks it after setNewData so
     * that load-more stays off once paging has ended.
     */
    public boolean hasMore = true;

    public ReplyCallback replyCallback;

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initRecyclerView();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Adjust-nothing applies while this page is shown; releaseOnDestroy puts the host window
        // back to adjust-pan.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void scrollToTop() {
        if (list_comment != null) {
            list_comment.scrollToPosition(0);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed after resetMainTab, so no other back handling runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    /**
     * Needs list_comment bound and pointId set; it attaches the adapter and listeners and then
     * sends the page-0 request.
     */
    public final void initRecyclerView() {
        list_comment.setLayoutManager(new LinearLayoutManager(hostActivity));
        commentAdapter = new CommentAdapter(R.layout.item_comment_2, comments, this);
        commentAdapter.setPointId(pointId);
        // Receives deletions and first-reply loads from the reply screen so that this list and
        // replyCallback stay in step with it.
        commentAdapter.setReplyListener(new ViewPointCommentReplayFrag.CommentChangeListener() {
            @Override
            public void onCommentDeleted(String commentId) {
                if (comments == null) {
                    return;
                }
                for (GroupCommentEntity comment : comments) {
                    if (!TextUtils.equals(comment.getId(), commentId)) {
                        continue;
                    }
                    // the comment itself plus each of its loaded replies
                    int needRemoveReply = 1;
                    if (comment.getReplys() != null && comment.getReplys().size() > 0) {
                        needRemoveReply = needRemoveReply + comment.getReplys().size();
                    }
                    // One removal is reported per counted item, e.g. a comment with 3 loaded
                    // replies fires onReplyRemoved 4 times; the count uses the loaded replies, not
                    // replyCount.
                    if (replyCallback != null) {
                        for (int i = 0; i < needRemoveReply; i++) {
                            replyCallback.onReplyRemoved();
                        }
                    }
                    // The break right after this removal keeps the for-each from iterating a list
                    // it has just changed.
                    comments.remove(comment);
                    break;
                }
                // BaseQuickAdapter's setNewData resets the load-more state, so load-more is turned
                // off again when paging has ended.
                commentAdapter.setNewData(comments);
                if (!hasMore) {
                    commentAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onReplyDeleted(String commentId, String replyCommentId) {
                // Reported before the lookup, so the callback hears of the removal even if the
                // parent comment is not in this list.
                if (replyCallback != null) {
                    replyCallback.onReplyRemoved();
                }
                if (comments == null) {
                    return;
                }
                for (GroupCommentEntity comment : comments) {
                    if (!TextUtils.equals(comment.getId(), commentId)) {
                        continue;
                    }
                    // drops the deleted reply from the matching comment's loaded replies
                    if (comment.getReplys() != null && comment.getReplys().size() > 0) {
                        Iterator<GroupCommentEntity> iterator = comment.getReplys().iterator();
                        while (iterator.hasNext()) {
                            GroupCommentEntity entity = iterator.next();
                            if (TextUtils.equals(entity.getId(), replyCommentId)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // replyCount drops by one whether or not a loaded reply matched the deleted
                    // id.
                    comment.setReplyCount(comment.getReplyCount() - 1);
                    break;
                }
                commentAdapter.setNewData(comments);
                if (!hasMore) {
                    commentAdapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onFirstReplyLoaded(String commentId, GroupCommentEntity reply) {
                // Only forwards the reply and refreshes the rows; comments itself is not changed
                // here.
                if (replyCallback != null) {
                    replyCallback.onReplyAdded(reply);
                }
                if (comments == null) {
                    return;
                }
                commentAdapter.setNewData(comments);
                if (!hasMore) {
                    commentAdapter.setEnableLoadMore(false);
                }
            }
        });
        list_comment.setAdapter(commentAdapter);
        // Passing list_comment lets the adapter fire this listener when the list scrolls to its
        // end.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; the error listener and the
                // parse-failure path in onCommentListResponse step it back.
                currentPage++;
                loadCommentList();
            }
        }, list_comment);
        loadCommentList();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Inflates first so that R.id.list_comment_2 exists in contentView when ButterKnife binds.
        inflateContent(R.layout.fragment_view_point_comment_list);
        ButterKnife.bind(this, contentView);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data was set from comments, so position picks the same entity that the
        // reply callbacks below change.
        GroupCommentEntity comment = commentAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.layout_reply:
            case R.id.text_content:
                if (comment == null) {
                    return;
                }
                try {
                    // One dialog is reused across clicks; each click points it at this comment and
                    // replaces its listener.
                    if (replyDialog == null) {
                        replyDialog = new CommentInputDialog(hostActivity);
                    }
                    replyDialog.setPointId(pointId);
                    // A non-numeric comment id throws NumberFormatException here; the catch below
                    // prints it, and the dialog is not shown.
                    replyDialog.setReplyCommentId(Long.parseLong(comment.getId()));
                    replyDialog.setAutoFocus(true);
                    replyDialog.setHideText("回复" + comment.getUname());
                    replyDialog.setCommentListener(new CommentInputDialog.OnCommentListener() {
                        @Override
                        public void onCommentSuccess(GroupCommentEntity newReply) {
                            if (replyCallback != null) {
                                replyCallback.onReplyAdded(newReply);
                            }
                            // Marks the reply as the author's when its uid equals userId, which
                            // setUserId supplies.
                            if (newReply.getUid() == userId) {
                                newReply.setAuthorFlag(true);
                            } else {
                                newReply.setAuthorFlag(false);
                            }
                            // The count rises by one and the reply goes to the front of the loaded
                            // replies; getReplys() must be non-null for the add.
                            comment.setReplyCount(comment.getReplyCount() + 1);
                            comment.getReplys().add(0, newReply);
                            commentAdapter.setNewData(comments);
                            if (!hasMore) {
                                commentAdapter.setEnableLoadMore(false);
                            }
                        }

                        @Override
                        public void onCommentFailed() {

                        }
                    });
                    replyDialog.show();
                    // showSoftInput runs 350 ms after show so that the dialog is on screen before
                    // the keyboard is requested.
                    new Handler().postDelayed(() -> onReplyDialogShown(), 350);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_user:
                if (comment != null) {
                    AppUtils.openUserHomePage(comment.getUid());
                }
                break;
            case R.id.img_fav:
                if (comment != null) {
                    favComment(view, comment, position);
                }
                break;
            case R.id.tv_del:
                if (comment != null) {
                    deleteComment(comment, position);
                }
                break;
            default:
                break;
        }
    }

    private void onReplyDialogShown() {
        showSoftInput();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
    }

    /**
     * Each call adds a new footer, so every caller first runs removeEmptyView to keep a single
     * footer attached; it has 15dp padding above and below and 12sp text.
     */
    public final void addEmptyView() {
        emptyView = new TextView(hostActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        emptyView.setPadding(0, DensityUtils.dp2px(hostActivity, 15),
                0, DensityUtils.dp2px(hostActivity, 15));
        emptyView.setTextSize(12);
        commentAdapter.addFooterView(emptyView);
    }

    /**
     * Sends token and commentId as JSON under AppUtils.paramKey; onDeleteResponse decides what
     * happens next.
     */
    public final void deleteComment(final GroupCommentEntity entity, final int position) {
        if (entity == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils.token);
        requestMap.put("commentId", entity.getId());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils.paramKey, JsonUtils.getGson().toJson(requestMap));
        requestData("/app/point/deleteComment.do", paramMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                onDeleteResponse(result, entity, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * The page-0 response clears comments before adding rows, so rows from earlier pages are
     * dropped.
     */
    public void resetAndReload() {
        currentPage = 0;
        loadCommentList();
    }

    /**
     * On success it reports the comment and its loaded replies as removed, e.g. 2 loaded replies
     * give 3 onReplyRemoved calls, then reloads from page 0 instead of removing the row locally; a
     * parse exception shows the failure toast.
     */
    public final void onDeleteResponse(ConfirmRequest response, GroupCommentEntity comment, int position) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean summaryResult = AppUtils.isSuccess(jsonObject);
            if (summaryResult) {
                ToastHelper.showShortToast(getContext(), "删除成功");
                if (replyCallback != null) {
                    int needRemoveReply = 1;
                    if (comment.getReplys() != null && comment.getReplys().size() > 0) {
                        needRemoveReply = needRemoveReply + comment.getReplys().size();
                    }
                    for (int i = 0; i < needRemoveReply; i++) {
                        replyCallback.onReplyRemoved();
                    }
                }
                currentPage = 0;
                loadCommentList();
            } else {
                ToastHelper.showShortToast(getContext(), "删除失败");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "删除失败");
        }
    }

    /**
     * The server toggles the like, and the flag in its reply tells onFavResponse which state the
     * comment is now in.
     */
    public final void favComment(final View favView, final GroupCommentEntity entity, final int position) {
        if (entity == null) {
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils.token);
        requestMap.put("commentId", entity.getId());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils.paramKey, JsonUtils.getGson().toJson(requestMap));
        requestData("/app/point/setCommentFav.do", paramMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                onFavResponse(favView, result, entity, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * Reads currentPage, pageSize and pointId at call time, so callers set currentPage before
     * calling.
     */
    public final void loadCommentList() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils.token);
        requestMap.put("currentPage", currentPage);
        requestMap.put("showNum", pageSize);
        requestMap.put("pointId", pointId);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils.paramKey, JsonUtils.getGson().toJson(requestMap));
        requestData("/app/point/getCommentList.do", paramMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                onCommentListResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Only load-more requests are rolled back; a failed page-0 request leaves
                // currentPage at 0 and sends no failure to the adapter.
                if (currentPage > 0) {
                    currentPage--;
                    commentAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Decides between the empty-state view, the end footer and further paging from the page size
     * and currentPage, and then calls onListUpdated.
     */
    public final void onCommentListResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean summaryResult = AppUtils.isSuccess(jsonObject);
            if (summaryResult) {
                // If the data list is missing or is not an array, this line throws and the catch
                // below handles it.
                JsonArray jsonArray = jsonObject.get(AppUtils.dataListKey).getAsJsonArray();
                if (jsonArray == null) {
                    if (currentPage == 0) {
                        removeEmptyView();
                        EmptyViewHelper.setEmptyView(commentAdapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    }
                    onListUpdated();
                    return;
                }
                List<GroupCommentEntity> tempList = JsonUtils.parseList(jsonArray, GroupCommentEntity.class);

                // An empty page 0 clears the list and shows the empty-state image; an empty later
                // page ends paging and adds the end footer, while the list keeps its earlier rows.
                if (tempList == null || tempList.size() == 0) {
                    if (currentPage == 0) {
                        comments.clear();
                        commentAdapter.setNewData(comments);
                        removeEmptyView();
                        EmptyViewHelper.setEmptyView(commentAdapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    }
                    if (currentPage > 0) {
                        hasMore = false;
                        removeEmptyView();
                        commentAdapter.setEnableLoadMore(false);
                        addEmptyView();

                    }
                    onListUpdated();
                    return;
                }
                // A non-empty page 0 clears comments before its rows are added.
                if (currentPage == 0) {
                    comments.clear();
                }

                for (GroupCommentEntity item : tempList) {
                    // Copies userName into uname for each comment and each of its loaded replies;
                    // the reply dialog's hint text is built from getUname.
                    item.setUname(item.getUserName());
                    if (item.getReplys() != null && item.getReplys().size() > 0) {
                        for (GroupCommentEntity reply : item.getReplys()) {
                            reply.setUname(reply.getUserName());
                        }
                    }
                }

                comments.addAll(tempList);
                commentAdapter.loadMoreComplete();
                commentAdapter.setNewData(comments);
                removeEmptyView();
                // A full page keeps load-more on, e.g. exactly 10 rows leads to one more request,
                // and an empty result there ends paging through the empty-page branch.
                if (tempList.size() < pageSize) {
                    hasMore = false;
                    commentAdapter.setEnableLoadMore(false);
                    addEmptyView();
                } else {
                    hasMore = true;
                    commentAdapter.setEnableLoadMore(true);
                }
                if (comments.size() == 0) {
                    removeEmptyView();
                    EmptyViewHelper.setEmptyView(commentAdapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                }
            } else {
                // When the server reports failure, the empty-state view is shown and currentPage
                // is not rolled back.
                removeEmptyView();
                EmptyViewHelper.setEmptyView(commentAdapter, R.mipmap.ic_empty_view_helper_show_empty_view);
            }

            onListUpdated();

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is rolled back the same way as a network failure, but only for
            // load-more pages.
            if (currentPage > 0) {
                currentPage--;
                commentAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Flag 0 means the comment is now not liked and the count drops by one; any other flag means
     * liked, so the count rises by one and the animation plays on the tapped view; a response
     * without a usable flag changes nothing and shows no toast.
     */
    public final void onFavResponse(View favView, ConfirmRequest response, GroupCommentEntity entity, int position) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean summaryResult = AppUtils.isSuccess(jsonObject);
            if (summaryResult) {
                JsonObject infoResult = jsonObject.get(AppUtils.dataObjectKey).getAsJsonObject();
                if (infoResult != null && infoResult.has("flag") && !infoResult.get("flag").isJsonNull()) {
                    int favFlag = infoResult.get("flag").getAsInt();
                    if (favFlag == 0) {
                        ToastHelper.showShortToast(getContext(), "取消点赞成功");
                        entity.setFavFlag(false);
                        entity.setFavCount(entity.getFavCount() - 1);
                        commentAdapter.notifyItemChanged(position, entity);
                    } else {
                        ToastHelper.showShortToast(getContext(), "点赞成功");
                        entity.setFavFlag(true);
                        WYResearchActivity.instance.startAnimWithViewSmall(favView);
                        entity.setFavCount(entity.getFavCount() + 1);
                        commentAdapter.notifyItemChanged(position, entity);
                    }
                }
            } else {
                ToastHelper.showShortToast(getContext(), "点赞失败");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "点赞失败");
        }
    }

    /**
     * Does nothing until addEmptyView has made a footer; the field keeps the last footer, so later
     * calls detach that same view.
     */
    public final void removeEmptyView() {
        if (emptyView != null) {
            commentAdapter.removeFooterView(emptyView);
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The callback receives one onReplyAdded per new reply and one onReplyRemoved per removed
     * comment or reply.
     */
    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * Lets the host keep a running reply total: replies added through the dialog or loaded first,
     * and removals counted as shown in the delete paths.
     */
    public interface ReplyCallback {
        void onReplyAdded(GroupCommentEntity entity);

        void onReplyRemoved();
    }
}
