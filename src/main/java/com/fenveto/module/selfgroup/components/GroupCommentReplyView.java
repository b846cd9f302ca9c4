/*
 * A comment's reply strip: a RecyclerView of replies with a "show all" row that appears once the
 * comment's reply count passes five. setGroupCommentEntity is the entry point. It stores the
 * parent comment, sets visibility from its count and hands its reply list to the adapter. Tapping
 * a row or the show-all row opens a full reply page. In point mode that page reports deletions and
 * new replies back, and this view mirrors them in its own list and count. Favorite and delete
 * requests go through a forwarding endpoint, and their responses edit the adapter's data in place
 * by position.
 */
package com.fenveto.module.selfgroup.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;
import com.fenveto.module.community_module.frag.ViewPointCommentReplayFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.CommentReplayFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.group.adapter.CommentReplyAdapter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.belsavan.callback.OnItemClickListener;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class GroupCommentReplyView extends LinearLayout implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.list_replay)
    public RecyclerView list_replay;
    @BindView(R.id.tv_show_all)
    public TextView tv_show_all;
    @BindView(R.id.ll_show_all)
    public LinearLayout ll_show_all;

    /**
     * Holds the same list object that setGroupCommentEntity receives, because setmData assigns it
     * without copying. The callbacks from the full page add to and remove from it, so those edits
     * also land in the parent comment's own reply list.
     */
    public List<GroupCommentEntity> replies = new ArrayList<>();

    public Context context;
    public long pointId;
    /**
     * Picks which full page clickAllReply opens, and gates the delete menu, which only group
     * comments get.
     */
    public boolean groupComment;
    /**
     * Receives every event from the full reply page before this view applies the same change
     * locally.
     */
    public ViewPointCommentReplayFrag.CommentChangeListener listener;

    public CommentReplyAdapter adapter;
    /**
     * The most recently built delete menu. showDeleteMenu dismisses any open one before replacing
     * it.
     */
    public PopupWindow popupWindow;

    public GroupCommentReplyView(Context context) {
        this(context, null);
    }

    public GroupCommentReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The shorter constructors pass -1 as defStyleAttr. init runs here, so the adapter and bound
     * views exist before any setter such as setGroupComment touches them.
     */
    public GroupCommentReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Hides the whole view at zero and shows the show-all row only above five. For example, 5
     * hides the row and 6 shows it with the text naming 6 replies.
     */
    private void setCount(int replyCount) {
        if (replyCount == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        if (replyCount <= 5) {
            ll_show_all.setVisibility(View.GONE);
            return;
        }
        ll_show_all.setVisibility(View.VISIBLE);
        tv_show_all.setText("查看全部" + replyCount + "条回复");
    }

    /**
     * Swaps the list reference and re-pushes it to the adapter. No copy is made.
     */
    private void setmData(List<GroupCommentEntity> newData) {
        this.replies = newData;
        refreshList();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        GroupCommentEntity item = this.adapter.getData().get(position);
        if (view.getId() == R.id.tv_fav) {
            if (item != null) {
                favoriteReply(item, position);
            }
        } else if (view.getId() == R.id.tv_user_name && item != null) {
            AppUtils2.openUserPage(item.getUid());
        }
    }

    @OnClick
    public void clickAllReply() {
        if (this.groupCommentEntity != null) {
            Bundle args = new Bundle();
            args.putSerializable("group_comment", this.groupCommentEntity);
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            if (this.groupComment) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new CommentReplayFrag(), AppUtils2.PAGE_ANIM);
                return;
            }
            // Added to the same Bundle object that was already passed to setSavedArgs.
            args.putLong("point_id_key", this.pointId);
            ViewPointCommentReplayFrag fragment = new ViewPointCommentReplayFrag();
            fragment.setListener(new ViewPointCommentReplayFrag.CommentChangeListener() {
                public void onCommentDeleted(String viewPointObjId) {
                    if (GroupCommentReplyView.this.listener != null) {
                        GroupCommentReplyView.this.listener.onCommentDeleted(viewPointObjId);
                    }
                }

                // Forwards the event, then removes the first displayed reply whose id matches.
                // TextUtils.equals also treats two null ids as equal.
                public void onReplyDeleted(String viewPointObjId, String replyId) {
                    if (GroupCommentReplyView.this.listener != null) {
                        GroupCommentReplyView.this.listener.onReplyDeleted(viewPointObjId, replyId);
                    }
                    // Stays -1 when the deleted reply is not among the displayed ones; the count
                    // below still changes in that case.
                    int index = -1;
                    int i = 0;
                    while (true) {
                        if (i >= GroupCommentReplyView.this.replies.size()) {
                            break;
                        } else if (TextUtils.equals(GroupCommentReplyView.this.replies.get(i).getId(), replyId)) {
                            index = i;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (index >= 0) {
                        GroupCommentReplyView.this.replies.remove(index);
                    }
                    GroupCommentReplyView replyView = GroupCommentReplyView.this;
                    // The comment's reply total drops by one for the deleted reply and drives the
                    // count. A set listener (the comment list) already lowered the same entity.
                    if (replyView.listener == null) {
                        replyView.groupCommentEntity.setReplyCount(replyView.groupCommentEntity.getReplyCount() - 1);
                    }
                    // May hide the whole view when the count reaches zero, and hides the show-all
                    // row once it is five or less.
                    replyView.setCount((int) replyView.groupCommentEntity.getReplyCount());
                    GroupCommentReplyView refreshedView = GroupCommentReplyView.this;
                    // Re-pushes the edited list to the adapter.
                    refreshedView.setmData(refreshedView.replies);
                }

                // Unlike a deletion, this path always raises the parent's count by one, whether or
                // not a listener is set, and puts the new reply first.
                public void onFirstReplyLoaded(String viewPointObjId, GroupCommentEntity groupCommentReplyEntity) {
                    if (GroupCommentReplyView.this.listener != null) {
                        GroupCommentReplyView.this.listener.onFirstReplyLoaded(viewPointObjId, groupCommentReplyEntity);
                    }
                    GroupCommentReplyView.this.groupCommentEntity.setReplyCount(GroupCommentReplyView.this.groupCommentEntity.getReplyCount() + 1);
                    GroupCommentReplyView.this.replies.add(0, groupCommentReplyEntity);
                    // Trims whenever the list passes five after inserting at the front. For
                    // example, 5 held becomes 6 and is trimmed to 5, while 4 held becomes 5 and is
                    // kept.
                    if (GroupCommentReplyView.this.replies.size() > 5) {
                        GroupCommentReplyView.this.replies.remove(GroupCommentReplyView.this.replies.size() - 1);
                    }
                    GroupCommentReplyView replyView = GroupCommentReplyView.this;
                    replyView.setCount((int) replyView.groupCommentEntity.getReplyCount());
                    GroupCommentReplyView.this.refreshList();
                }
            });
            WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.PAGE_ANIM);
        }
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    /**
     * Also forwarded to the adapter, which was built in init while this flag was still false.
     */
    public void setGroupComment(boolean groupComment) {
        this.groupComment = groupComment;
        this.adapter.setLongClickEnabled(groupComment);
    }

    public void setListener(ViewPointCommentReplayFrag.CommentChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setGroupCommentEntity runs. The favorite request, the delete request and the
     * delete-menu check all read its id or uid directly, so it must be set first.
     */
    public GroupCommentEntity groupCommentEntity;


    /**
     * Inflates with attachToRoot true so the layout's views become children of this view, then
     * binds them through GroupCommentReplyView_ViewBinding. The adapter starts with the current
     * replies list object and this view as its third argument.
     */
    public final void init() {
        LayoutInflater.from(this.context).inflate(R.layout.view_group_comment_reply_view_2, this, true);
        ButterKnife.bind(this,
                this);
        this.adapter = new CommentReplyAdapter(R.layout.item_comment_reply, this.replies, this);
        this.adapter.setLongClickEnabled(this.groupComment);
        this.adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupCommentEntity replyEntity = GroupCommentReplyView.this.adapter.getData().get(position);
                // The delete menu is offered only for group comments, to the reply's author or the
                // owner of the parent comment. groupCommentEntity must already be set.
                if (GroupCommentReplyView.this.groupComment && replyEntity != null && (replyEntity.getUid() == AppUtils2.userInfo.getUserID() || GroupCommentReplyView.this.groupCommentEntity.getUid() == AppUtils2.userInfo.getUserID())) {
                    GroupCommentReplyView.this.showDeleteMenu(view, GroupCommentReplyView.this.adapter.getData().get(position).getId(), position);
                }
            }
        });
        // A plain tap on any reply row opens the full page, the same as the show-all row.
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupCommentReplyView.this.clickAllReply();
            }
        });

        this.list_replay.setLayoutManager(new LinearLayoutManager(getContext()));
        this.list_replay.setAdapter(this.adapter);
    }

    /**
     * flag 0 in the data object means the favorite was removed, so the count drops and the flag
     * clears; any other flag adds one and shows a success toast. The item is re-read from the
     * adapter at the stored index when the response arrives. A missing data member makes
     * getAsJsonObject throw on null, which the catch turns into the failure toast.
     */
    public final void handleFavResult(ConfirmRequest response, int index) {
        try {
            JsonObject root = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(root)) {
                JsonObject result = root.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (result == null) {
                    return;
                }
                if (result.get("flag").getAsInt() == 0) {
                    GroupCommentEntity entity = this.adapter.getData().get(index);
                    if (entity != null) {
                        entity.setFavCount(entity.getFavCount() - 1);
                        entity.setFavFlag(false);
                        this.adapter.notifyItemChanged(index);
                        return;
                    }
                    return;
                }
                ToastHelper.showShortToast(getContext(), "点赞成功");
                GroupCommentEntity entity2 = this.adapter.getData().get(index);
                if (entity2 != null) {
                    entity2.setFavCount(entity2.getFavCount() + 1);
                    entity2.setFavFlag(true);
                    this.adapter.notifyItemChanged(index);
                }
            } else {
                ToastHelper.showShortToast(getContext(), "点赞失败");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "点赞失败");
        }
    }

    /**
     * On success, removes the row at index only if it is still in range, and hides the whole view
     * once the adapter's list is empty. The parent comment's reply count is left unchanged here.
     */
    public final void handleDeleteResult(ConfirmRequest response, int index) {
        try {
            if (AppUtils2.isSuccess(JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class))) {
                ToastHelper.showShortToast(getContext(), "删除成功");
                List<GroupCommentEntity> data = this.adapter.getData();
                if (data != null && data.size() > index) {
                    data.remove(index);
                }
                if (data.size() <= 0) {
                    setVisibility(View.GONE);
                    return;
                }
                this.adapter.notifyDataSetChanged();
                return;
            }
            ToastHelper.showShortToast(getContext(), "删除失败");
        } catch (Exception e) {
            ToastHelper.showShortToast(getContext(), "删除失败");
        }
    }

    /**
     * Sent through the forwarding endpoint, with the real path carried as the "path" parameter. A
     * request error shows the failure toast.
     */
    public final void deleteReply(String replyId, final int position) {
        // The parent comment's id and the reply id identify the reply. position is carried through
        // to handleDeleteResult.
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/deleteReply");
        params.put("commentId", this.groupCommentEntity.getId());
        params.put("replyId", replyId);
        RequestHelper.requestSimple("/api/app/forward", RequestHelper.buildParams(params), null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest s) {
                GroupCommentReplyView.this.handleDeleteResult(s, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showShortToast(getContext(), "删除失败");
            }
        });
    }

    /**
     * Uses the same forwarding endpoint as deleteReply. A request error produces no toast and
     * leaves the item unchanged.
     */
    public final void favoriteReply(final GroupCommentEntity item, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/comment/setCommentFav");
        params.put("commentId", this.groupCommentEntity.getId());
        params.put("replyId", item.getId());
        RequestHelper.requestSimple("/api/app/forward", RequestHelper.buildParams(params), null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest s) {
                GroupCommentReplyView.this.handleFavResult(s, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });
    }

    /**
     * Places a one-item menu beside the tapped reply, below it when there is room and above it
     * otherwise. For example, with a 1920 px screen, an item top of 1700 and a height of 150,
     * spaceBelow is 70. A 45dp popup at density 3 is 135, and 70 < 150, so the menu opens with
     * yOff -(150+135), putting its bottom at the item's top. The x offset is measured from the
     * item's left edge: half the screen width minus 74dp, e.g. 540-222=318.
     */
    public final void showDeleteMenu(View view, final String replyId, final int position) {
        dismissPopup();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int screenHeight = getScreenHeight();
        int viewHeight = DensityUtils.getViewHeight(view);
        int popupHeight = DensityUtils.dp2px(getContext(), 45.0f);
        // location[1] is the item's top in the window; spaceBelow is measured from the item's
        // bottom.
        int spaceAbove = location[1];
        int spaceBelow = screenHeight - spaceAbove - viewHeight;
        int xOff = DensityUtils.dp2px(getContext(), 74.0f);
        this.popupWindow = new PopupWindow(getContext());
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_group_comment_reply_view, null);
        ImageView ivUp = rootView.findViewById(R.id.copy_icon);
        ImageView ivDown = rootView.findViewById(R.id.delete_icon);
        TextView tvDelete = rootView.findViewById(R.id.tv_delete_2);
        this.popupWindow.setContentView(rootView);
        // A background is set together with outside-touchable so that a touch outside the menu
        // closes it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        tvDelete.setText("删除");
        tvDelete.setOnClickListener(v -> GroupCommentReplyView.this.onDeleteClick(replyId, position, v));
        int offsetX = (getScreenWidth() / 2) - xOff;
        // Not enough room below the item: show the menu above it
        if (spaceBelow < popupHeight + 15) {
            // copy_icon is hidden and delete_icon shown when the menu sits above the item; the
            // branch below does the reverse.
            ivUp.setVisibility(GONE);
            ivDown.setVisibility(VISIBLE);
            this.popupWindow.showAsDropDown(view, offsetX, -(viewHeight + popupHeight));
            return;
        }
        ivUp.setVisibility(VISIBLE);
        ivDown.setVisibility(GONE);
        this.popupWindow.showAsDropDown(view, offsetX, 0);
    }

    /**
     * Closes the menu before sending the delete request.
     */
    private void onDeleteClick(String replyId, int position, View v) {
        this.popupWindow.dismiss();
        deleteReply(replyId, position);
    }

    public final void dismissPopup() {
        PopupWindow window = this.popupWindow;
        if (window != null && window.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public int getScreenWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    public int getScreenHeight() {
        return DensityUtils.getScreenHeight(getContext());
    }

    /**
     * The count comes from the entity's reply total, not from the size of the reply list, so the
     * show-all row can appear while only five or fewer replies are held.
     */
    public void setGroupCommentEntity(GroupCommentEntity commentEntity) {
        this.groupCommentEntity = commentEntity;
        setCount((int) commentEntity.getReplyCount());
        setmData(commentEntity.getReplys());
    }

    /**
     * Passes the current list object to the adapter as its data.
     */
    public final void refreshList() {
        this.adapter.setNewData(this.replies);
    }
}
