/*
 * Shows one expert's profile page: header details, tags, follow state, up to three recent
 * viewpoints and up to three related authors. A swipe refresh, first started automatically once
 * the UI thread goes idle, sends two parallel requests: loadDetail fills expertInfo and the
 * header, and loadPointViews fills the comments list. Following goes through the base class status
 * callback, which flips followFlag and the follower count locally and then asks for related
 * authors. Author lists arrive in onFollowResponse, where a requestType of 1 fills the author grid
 * and 2 offers them in a confirm dialog. Most views and handlers dereference expertInfo, so they
 * wait until a detail response has set it.
 */
package app.empower.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CircularWithOutFrameImageView;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.VLinearLayoutForListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.ExpertCommentInfo;
import com.fenveto.common.entity.ExpertInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import ui.flowtag.TagAdapter;
import app.data.common.ImageLoader;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.JsonEntityParser;
import app.adapter2.AuthorAdapter;
import app.viewpoint.adapter.ExpertCommentAdapter;
import app.expert.viewpoint.ViewpointListFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * <pre>
 *     desc   : 专家中心页面
 * </pre>
 */
public class ExpertCenterFragment extends ResearchBaseFragment {

    /**
     * Used as the page name when starting and ending analytics page timing, so enter and leave
     * must pass the same string.
     */
    public String logTag = "ExpertCenterFrag";

    public SwipeRefreshLayout refreshLayout;
    public LinearLayout headerView;
    public RelativeLayout emptyLayout;
    public LinearLayout contentLayout;
    public CircularWithOutFrameImageView avatarView;
    public ImageView followButton;
    public TextView nameView;
    public TextView pointNumView;
    public TextView readNumView;
    public TextView buyNumView;
    public TextView followNumView;
    public LinearLayout authorContainer;
    public CustomGridView authorGrid;
    public TextView commentView;
    public VLinearLayoutForListView commentList;
    public TagFlowLayout tagLayout;

    public VTitleBar titleBar;
    public TextView titleRightButton;
    /**
     * Starts as the generic page title; bindExpertInfo replaces it with the expert's name, so
     * setupTitleBar on a later page entry shows the name.
     */
    public String titleText = "专家中心";

    public TagAdapter<String> tagAdapter;
    public AuthorAdapter authorAdapter;
    public ExpertCommentAdapter commentAdapter;


    /**
     * Bundle key under which restorePendingLogs looks for a saved expert id.
     */
    public static String expertIdKey = "key_expert_id";
    /**
     * Sent as specialistId in the detail request and as the search condition for viewpoints and
     * related-author calls; stays 0 unless it is restored or set from outside.
     */
    public long expertId;

    /**
     * Holds at most three parsed viewpoints; the same list object is reused across refreshes so
     * the comment adapter built on it sees new contents.
     */
    public ArrayList<ExpertCommentInfo> comments;
    /**
     * Guards against a second overlapping detail request; loadDetail sets it, and its response or
     * error callback clears it.
     */
    public boolean detailLoading = false;
    public boolean pointViewsLoading = false;
    /**
     * True when the server returned more than three viewpoints, which decides whether the "more"
     * footer is shown.
     */
    public boolean hasMoreComments = true;

    /**
     * Related authors shown in the grid, capped at three by onFollowResponse.
     */
    public List<AuthorInfo> authors;
    /**
     * Null until the first successful detail response; click handlers return early while it is
     * null.
     */
    public ExpertInfo expertInfo;

    public boolean followInProgress;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_i7);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // All views are looked up here, so every later method assumes initAfterCreate has already
        // run.
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_container);

        headerView = (LinearLayout) findViewInContent(R.id.layoutHeaderView);
        emptyLayout = headerView.findViewById(R.id.layoutResearchEmpty);
        contentLayout = headerView.findViewById(R.id.detailContentLayout);
        // The empty-state layout is always hidden here and the detail layout shown, even before
        // any data arrives.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        avatarView = headerView.findViewById(R.id.expertAvatar);
        followButton = headerView.findViewById(R.id.btnFollow);
        nameView = headerView.findViewById(R.id.name);
        tagLayout = headerView.findViewById(R.id.flowTagLayout);
        pointNumView = headerView.findViewById(R.id.pointNum);
        readNumView = headerView.findViewById(R.id.readNum);
        buyNumView = headerView.findViewById(R.id.buyNum);
        followNumView = headerView.findViewById(R.id.followNum);

        authorContainer = (LinearLayout) findViewInContent(R.id.layoutAuthor);
        authorGrid = (CustomGridView) findViewInContent(R.id.gvAuthor);
        commentView = (TextView) findViewInContent(R.id.comment);
        commentList = (VLinearLayoutForListView) findViewInContent(R.id.commentList);
        // The list shows this blank view, which uses the no-comments message, until an adapter
        // with items is set.
        commentList.showBlankView(R.layout.list_blank_feedback, hostResources.getString(R.string.msg_no_expert_comment));

        // Listeners are attached before the idle handler is queued, so the refresh listener
        // already exists when autoRefresh fires.
        bindListeners();
        // Start the first refresh once the UI thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                // Returning false removes the idle handler, so the automatic refresh runs only
                // once per view creation.
                return false;
            }
        });
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Only replaces expertId when the saved state has the key; otherwise the current value is
        // kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(expertIdKey)) {
            expertId = savedInstanceState.getLong(expertIdKey);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back returns to the main tab and is consumed; every other key returns false so the host
        // can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        MobclickAgent.onPageStart(logTag);
        // The bottom bar is hidden for this page, and the title bar is rebuilt on every entry
        // because other pages share it.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils.logPageEnter("H95");

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H95");
        AppUtils.logPageLeave("H95");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onListUpdated() {
        // Only the detail request callbacks call this, so the refresh spinner stops when the
        // detail call ends, whatever state the viewpoint call is in.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onStatusResponse(ConfirmRequest request) {
        try {
            // Both params are cast straight to Integer, so a missing key throws and ends up in the
            // catch block.
            int requestType = (Integer) request.getParam("dataType");
            int callbackType = (Integer) request.getParam("dataState");
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jo)) {
                // 3: follow state toggled, 7: related authors requested
                if (callbackType == 3) {
                    if (requestType == 19) {
                        if (expertInfo != null) {
                            if (expertInfo.followFlag == 1) {
                                expertInfo.followFlag = 0;
                                expertInfo.followNum--;
                            } else {
                                expertInfo.followFlag = 1;
                                expertInfo.followNum++;
                            }
                            updateFollowState();
                        }
                    }
                } else if (callbackType == 7) {
                    if (requestType == 19) {
                        // A requestType of 2 makes onFollowResponse show the suggested authors in
                        // a dialog instead of replacing the grid.
                        requestCorrelationUsers(expertId, 19, 2);
                    }
                }
            } else {
                AppUtils.showServerMessage(jo, "", hostResources.getString(R.string.prompt_msg_request_fail), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.prompt_msg_request_fail) + errMsg, e, true);
        }
    }

    @Override
    public void onFollowResponse(ConfirmRequest request) {
        // Read outside the try, so the fallback toast after it can still tell which kind of
        // request failed.
        int requestType = (Integer) request.getParam("requestType");
        try {
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jo)) {
                JsonArray list = jo.get(AppUtils.KEY_LIST).getAsJsonArray();
                if (list != null && list.size() > 0) {
                    List<AuthorInfo> authorList = new ArrayList<>();
                    // At most three authors are parsed; with five in the list, count is 3 and
                    // items 0 to 2 are used.
                    int count = list.size() > 3 ? 3 : list.size();
                    JsonObject item;
                    for (int i = 0; i < count; i++) {
                        item = list.get(i).getAsJsonObject();
                        AuthorInfo info = JsonEntityParser.getInstance().parseAuthorInfo4(item, request.getUrl());
                        authorList.add(info);
                    }

                    if (requestType == 1) {
                        authors = authorList;
                        // Cleared so bindAuthors builds a new adapter over the new list instead of
                        // notifying the old one, which holds the previous list.
                        authorAdapter = null;
                        bindAuthors();
                    } else if (requestType == 2) {
                        showAuthorDialog(hostResources.getString(R.string.msg_refresh_expert_author), hostResources.getString(R.string.msg_expert_author_dialog), authorList);
                    }

                    // Returns only after a non-empty success; an empty list, a server failure or a
                    // parse exception all reach the toast below.
                    return;
                }
            } else {
                AppLog.logErrorMessage("" + hostResources.getString(R.string.prompt_msg_load_author_fail), true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.prompt_msg_load_author_fail) + errMsg, e, true);
        }

        // Only the dialog flow reports failure to the user; a failed grid load of requestType 1
        // stays silent apart from the log.
        if (requestType == 2) {
            Toast.makeText(hostActivity, R.string.msg_refresh_expert_author_fail, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFollowUserError(VolleyError error, Map<String, Object> params) {
        // Same split as onFollowResponse: only requestType 2 shows a failure toast.
        int requestType = (Integer) params.get("requestType");
        if (requestType == 2) {
            Toast.makeText(hostActivity, R.string.msg_refresh_expert_author_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Only the detail guard is cleared here; pointViewsLoading is left as it is.
        detailLoading = false;
    }

    @Override
    public void onUpdateStatusError(VolleyError error) {
        super.onUpdateStatusError(error);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public final void onDetailError(VolleyError error) {
        // A failed detail load is logged and the host activity is passed to finishActivityOnError.
        AppLog.logNetworkError(error, hostResources.getString(R.string.prompt_msg_load_fail), true);
        AppUtils.finishActivityOnError(hostActivity);
    }

    public final void onPointViewsError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.prompt_msg_load_fail), true);
        AppUtils.finishActivityOnError(hostActivity);
    }


    public final void loadDetail() {
        // A refresh started while a detail request is still in flight sends nothing new for the
        // detail.
        if (detailLoading) {
            return;
        }
        detailLoading = true;

        JsonObject jo = new JsonObject();
        jo.addProperty("token", AppUtils.token);
        // The request payload is a JSON string placed under AppUtils.paramKey, not separate form
        // fields.
        jo.addProperty("specialistId", expertId);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramKey, gson.toJson(jo));

        requestData("/pointView/getSpecialistDetail.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleDetailResponse(request);
                // The flag is cleared only after the response has been handled, so a refresh
                // triggered from within the handling is still ignored.
                detailLoading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDetailError(error);
                detailLoading = false;
                onListUpdated();
            }
        });
    }


    public final void loadPointViews() {
        if (pointViewsLoading) {
            return;
        }
        pointViewsLoading = true;

        Map innerParams = new HashMap();
        // Asks for four items while only three are displayed; a fourth item in the reply is what
        // sets hasMoreComments.
        innerParams.put("showNum", 4);
        innerParams.put("currentPage", 0);
        // Search type 19 with the expert id as a string condition; the footer passes the same pair
        // to the full viewpoint list.
        innerParams.put("searchType", 19);
        innerParams.put("condition", String.valueOf(expertId));
        innerParams.put("token", AppUtils.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramKey, gson.toJson(innerParams));

        requestData("/pointView/getPointViewList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                // This callback leaves the refresh spinner running; onListUpdated is only called
                // from the detail callbacks.
                handlePointViewsResponse(request);
                pointViewsLoading = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPointViewsError(error);
                pointViewsLoading = false;
            }
        });
    }


    public final void bindListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
                loadPointViews();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful detail response there is no follow state to toggle,
                // so taps do nothing.
                if (expertInfo == null) {
                    return;
                }

                followInProgress = true;
                // The arguments 19 and 3 match the dataType and dataState pair that
                // onStatusResponse checks before flipping the follow state.
                saveUserRecordState(expertId, 19, 3);

            }
        });

        commentList.setOnItemClickListener(new VLinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is checked against the list size, so a stale click after the list
                // shrank is ignored.
                if (comments != null && comments.size() > position) {
                    ExpertCommentInfo cInfo = comments.get(position);
                    if (cInfo == null) {
                        return;
                    }
                    AppUtils.openCommentPage(cInfo.getId());
                }
            }
        });

        commentList.setOnFooterMoreClickListener(new VLinearLayoutForListView.OnFooterMoreClickListener() {
            @Override
            public void onFooterClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the full viewpoint list with the same search type and expert condition as
                // loadPointViews; the title is added only once the expert's name is known.
                bundle.putInt("key_viewpoint_searchtype", 19);
                bundle.putString("key_viewpoint_condition", String.valueOf(expertId));
                if (expertInfo != null) {
                    bundle.putString("key_viewpoint_title", expertInfo.name);
                }
                // The arguments are stored on the current fragment before it is replaced.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ViewpointListFragment(), AppUtils.animType);

            }
        });

        authorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a missing adapter or a position past the adapter's count before
                // the item is cast to AuthorInfo.
                if (parent == null || parent.getAdapter() == null || parent.getCount() <= position) {
                    return;
                }
                AuthorInfo info = (AuthorInfo) parent.getAdapter().getItem(position);
                if (info == null) {
                    return;
                }

                AppUtils.openAuthorPage(info.getAuthorId(), info.getAuthorType());
            }
        });

    }


    public final void handleDetailResponse(ConfirmRequest request) {
        try {
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jo)) {
                // A response without a data member makes jo.get return null, which throws here and
                // is logged by the catch block.
                JsonObject data = jo.get(AppUtils.KEY_DATA).getAsJsonObject();
                if (data != null) {
                    expertInfo = JsonEntityParser.getInstance().parseExpertInfo(data, request.getUrl());
                    // Cleared so bindTags builds a fresh adapter over the newly parsed tag list.
                    tagAdapter = null;
                    bindExpertInfo();
                }
            } else {
                // On a server failure the old expertInfo and header are left as they were.
                String msg = jo.get(AppUtils.KEY_MSG).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.prompt_msg_load_fail) + msg, true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.prompt_msg_load_fail) + errMsg, e, true);
        }

    }

    public final void handlePointViewsResponse(ConfirmRequest request) {
        try {
            JsonObject jo = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(jo)) {
                JsonArray list = jo.get(AppUtils.KEY_LIST).getAsJsonArray();
                if (list != null) {
                    // The existing list is cleared in place rather than replaced, because the
                    // comment adapter was built on this same object.
                    if (comments == null) {
                        comments = new ArrayList<>();
                    } else {
                        comments.clear();
                    }

                    int count = 0;
                    // With four items returned, three are kept and the footer is shown; with two,
                    // both are kept and the footer is hidden.
                    if (list.size() > 3) {
                        count = 3;
                        hasMoreComments = true;
                    } else {
                        count = list.size();
                        hasMoreComments = false;
                    }

                    JsonObject item;
                    for (int i = 0; i < count; i++) {
                        item = list.get(i).getAsJsonObject();
                        ExpertCommentInfo info = JsonEntityParser.getInstance().parseExpertComment(item, request.getUrl());
                        comments.add(info);
                    }
                }
            } else {
                String msg = jo.get(AppUtils.KEY_MSG).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.prompt_msg_load_fail) + msg, true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.prompt_msg_load_fail) + errMsg, e, true);
        }

        // Runs even after a failure, so the list shows whatever comments remain, or nothing if
        // none were ever loaded.
        bindComments();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Top, title and bottom areas are all cleared first, so views left by other pages
                // do not stay.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(titleText);

                titleBar.addTopTextView(null, R.drawable.img_title_bar_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });

                LayoutInflater layoutInflater = LayoutInflater.from(hostActivity);
                titleRightButton = (TextView) layoutInflater.inflate(R.layout.button_title_bar, null);
                titleRightButton.setText(R.string.btn_user_author);
                titleBar.addBottomWrappedView(titleRightButton);
                titleRightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expertInfo == null) {
                            return;
                        }

                        // Clicks on a hidden button are ignored.
                        if (titleRightButton.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        // Account type 1 sends the dataState 7 status request, whose success in
                        // onStatusResponse leads to the related-author dialog; type 2 opens the
                        // user page; type 3 shows an audit dialog; any other type does nothing.
                        switch (AppUtils.userInfo.accountType) {
                            case 1:
                                saveUserRecordState(expertId, 19, 7);
                                break;
                            case 2:
                                AppUtils.openUserPage(expertId, 19);
                                break;
                            case 3:
                                showAuditDialogNoListener(hostActivity);
                                break;
                        }
                    }
                });

                // For account types other than 1, 2 and 3 nothing here changes the button, so it
                // keeps the btn_user_author text and the visibility it had when inflated.
                switch (AppUtils.userInfo.accountType) {
                    case 1:
                        titleRightButton.setVisibility(View.VISIBLE);
                        titleRightButton.setText(R.string.btn_following_author);
                        break;
                    case 2:
                        titleRightButton.setVisibility(View.VISIBLE);
                        titleRightButton.setText(R.string.btn_user_author);

                        break;
                    case 3:
                        titleRightButton.setVisibility(View.VISIBLE);
                        titleRightButton.setText(R.string.btn_user_author);
                        break;
                }
            }
        }

    }

    public final void bindExpertInfo() {
        if (expertInfo == null) {
            return;
        }

        // The avatar is loaded only when a non-empty URL is present; otherwise the view keeps its
        // previous image.
        if (expertInfo.headImgUrl != null && expertInfo.headImgUrl.length() > 0) {
            ImageLoader.loadNoCache(hostActivity, expertInfo.headImgUrl, avatarView);
        }

        // The click listener is attached again on each bind, replacing the previous one.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewAvatar();
            }
        });

        // Must run after expertInfo is set, because updateFollowState dereferences it without a
        // check.
        updateFollowState();

        bindTags();

        String name = "";
        if (expertInfo.name != null && expertInfo.name.length() > 0) {
            name = expertInfo.name;
            // Also stored in titleText so the next page entry shows the expert's name rather than
            // the generic title.
            titleText = name;
            if (titleBar != null) {
                titleBar.setTitle(name);
            }
        }

        String text = name;
        // For example, name "Li" and position "Analyst" give "Li | Analyst"; an empty name with
        // position " Analyst " gives "Analyst"; a blank position gives the name alone.
        if (name.length() > 0 && (expertInfo.position != null && expertInfo.position.trim().length() > 0)) {
            text += " | " + expertInfo.position;
        } else {
            if (expertInfo.position != null) {
                text += expertInfo.position.trim();
            }
        }
        nameView.setText(text);

        // Counts are formatted by AppUtils.formatCount and followed by a unit suffix.
        pointNumView.setText(AppUtils.formatCount(expertInfo.pointNum) + "个");
        readNumView.setText(AppUtils.formatCount(expertInfo.readNum) + "次");
        buyNumView.setText(AppUtils.formatCount(expertInfo.buyNum) + "次");

        // Falls back to a default label string when the expert has no comment text.
        if (expertInfo.comment != null && expertInfo.comment.length() > 0) {
            commentView.setText(expertInfo.comment);
        } else {
            commentView.setText(R.string.lb_expert_comment);
        }

    }

    public final void previewAvatar() {
        Intent intent = new Intent(hostActivity, MultiImagePreviewActivity.class);
        ArrayList<String> imagePaths = new ArrayList<>();
        // Dereferences expertInfo without a check; the avatar click listener is only attached in
        // bindExpertInfo after expertInfo is set.
        if (expertInfo.headImgUrl != null && expertInfo.headImgUrl.length() > 0) {
            String imageUrl = expertInfo.headImgUrl;
            // Show the full-size image instead of the small thumbnail
            if (imageUrl.endsWith("@!small")) {
                imageUrl = imageUrl.replace("@!small", "");
            }
            imagePaths.add(imageUrl);
        } else {
            // With no URL the list holds a single null path and the preview gets a placeholder
            // drawable id in resId.
            imagePaths.add(null);
            intent.putExtra("resId", R.drawable.ic_avatar_placeholder);
        }

        intent.putStringArrayListExtra("imagePaths", imagePaths);
        // Always starts at index 0, since exactly one path is passed.
        intent.putExtra("curIdx", 0);
        hostActivity.startActivity(intent);
    }

    public final void bindTags() {
        // When tags is null the tag layout keeps whatever it showed before.
        if (expertInfo == null || expertInfo.tags == null) {
            return;
        }

        // The adapter is built from the current tags list when none exists. Later calls only notify it.
        if (tagAdapter == null) {
            tagAdapter = new TagAdapter<String>(expertInfo.tags) {
                @Override
                public View createView(FlowLayout parent, int position, String item) {
                    LayoutInflater layoutInflater = LayoutInflater.from(hostActivity);
                    // Inflated against tagLayout with attachToRoot false, so layout params apply
                    // but the flow layout adds the view itself.
                    View itemView = layoutInflater.inflate(R.layout.list_item_name_tag, tagLayout, false);
                    TextView tv = itemView.findViewById(R.id.labelName);
                    tv.setText(item);

                    tv.setBackgroundResource(R.drawable.drawable_bg_gray_corner);

                    return itemView;
                }
            };
            tagLayout.setAdapter(tagAdapter);
        } else {
            tagAdapter.notifyDataChanged();
        }

    }

    public final void bindAuthors() {
        // An empty or missing list hides the whole author section rather than showing an empty
        // grid.
        if (authors == null || authors.size() <= 0) {
            authorContainer.setVisibility(View.GONE);
            return;
        }

        authorContainer.setVisibility(View.VISIBLE);
        if (authorAdapter == null) {
            authorAdapter = new AuthorAdapter(hostActivity, authors);

            authorGrid.setAdapter(authorAdapter);

        } else {
            // Only reached when the adapter was not cleared; callers that replace authors also
            // null the adapter.
            authorAdapter.notifyDataSetChanged();
        }

    }

    public final void updateFollowState() {
        if (expertInfo.followFlag == 1) {
            // Each time a followed state is drawn, the top related authors are requested again to
            // fill the grid.
            requestCorrelationUsers(expertId, 19, 1);
            followButton.setImageResource(R.drawable.btn_user_followed);
        } else {
            followButton.setImageResource(R.drawable.btn_user_follow);
            // An unfollowed expert shows no related authors.
            authorContainer.setVisibility(View.GONE);
        }

        followButton.setVisibility(View.VISIBLE);
        // Shows the count already adjusted by onStatusResponse, so the change appears before any
        // reload.
        followNumView.setText(AppUtils.formatCount(expertInfo.followNum) + "人");
    }

    @Override
    public void requestCorrelationUsers(long id, int dataType, int requestType) {
        // Grid requests (type 1) are dropped and the grid hidden unless the expert is loaded and
        // followed; dialog requests (type 2) always go through.
        if (requestType == 1) {
            if (expertInfo == null || expertInfo.followFlag == 0) {
                authorContainer.setVisibility(View.GONE);
                return;
            }
        }

        super.requestCorrelationUsers(id, dataType, requestType);
    }

    public final void bindComments() {
        // Nothing is drawn until at least one successful viewpoint response has created the list.
        if (comments == null) {
            return;
        }

        if (hasMoreComments) {
            commentList.showFooter(hostResources.getString(R.string.fetch_more), R.layout.item_main_research_more);
        } else {
            commentList.hideFooter();
        }

        if (commentAdapter == null) {
            // The adapter keeps a reference to comments, so later refreshes only need
            // notifyAction.
            commentAdapter = new ExpertCommentAdapter(hostActivity, comments);
            // Turned off here so an item in this list does not open the user center.
            commentAdapter.setGotoUserCenter(false);
            commentList.setAdapter(commentAdapter);

        } else {
            commentAdapter.notifyAction();
        }

    }

    /**
     * After a follow the server suggests related authors. The dialog names them; confirming puts
     * them into the author grid, cancelling keeps the grid as it was.
     */
    public final void showAuthorDialog(String title, String message, final List<AuthorInfo> authorList) {
        // A missing host or an empty suggestion list shows no dialog and leaves the grid
        // unchanged.
        if (hostActivity == null || authorList == null || authorList.isEmpty()) {
            return;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(hostActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    d.dismiss();
                    authors = authorList;
                    // A new adapter, because the old one still holds the previous list.
                    authorAdapter = null;
                    bindAuthors();
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> d.dismiss())
                .create();
        // The dialog is passed to trackDialog before it is shown.
        trackDialog(dialog);
        dialog.show();
    }
}
