/*
 * Shows a paged, pull-to-refresh list of the users of one company code and lets the viewer open a
 * user card, start a chat or share an invite link; on the viewer's own company it also lets them
 * long-press rows and report or delete users. loadUserList sends the company code, page, page size
 * and search condition, and onUserListSuccess hands the response to parseUserList. parseUserList
 * replaces the list on page 0, appends on later pages, and then sets up the footer or the
 * load-more state. The users list, selectedPositions and inSelectMode are shared by the click
 * handlers, clearSelection and the report flow. mode is read in initAfterCreate, so setMode only
 * changes how load-more is registered if it is called before that.
 */
package com.fenveto.module.orghomepage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.agconnect.applinking.AppLinking;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OrgUserInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.team.home.TabSelectListener;
import app.competition.adapter.OrgUserAdapter;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.apache.commons.logging.LogFactory;

public class PersonalTabFrag extends ResearchBaseFragment {

    static {
        LogFactory.getLog(PersonalTabFrag.class);
    }

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Backing list for the adapter: page 0 responses clear it and later pages append to it, and
     * clearSelection and the click handlers index into it by adapter position.
     */
    public List<OrgUserInfo> users = new ArrayList<>();
    public OrgUserAdapter adapter;
    /**
     * Set by parseUserList to true whenever the returned page holds at least pageSize items.
     */
    public boolean hasMore;
    /**
     * Company whose users are listed; comparing it with the signed-in user's company code gates
     * long-press selection, report and delete, and the tip flag.
     */
    public int companyCode;
    public int pageSize = 20;
    /**
     * Zero-based page index sent as currentPage; refresh and search reset it to 0, and
     * loadNextPage and loadMore advance it.
     */
    public int currentPage = 0;
    /**
     * Ceiling of total / pageSize, computed in parseUserList.
     */
    public int totalPages = 0;
    /**
     * Only mode 2 registers loadNextPage through setOnLoadMoreListener and calls setEnableLoadMore
     * when more pages exist. Other modes add a footer view instead.
     */
    public int mode = 0;
    public TabSelectListener pageListener;

    /**
     * Set at the end of initAfterCreate; searchUsers only reloads once it is true, because the
     * adapter does not exist before then.
     */
    public boolean initialized = false;
    /**
     * Search text sent with every list request; it stays null until setCondition or searchUsers
     * stores a value.
     */
    public String condition;
    /**
     * 长按选中的位置
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * 是否处于长按选中状态
     */
    public boolean inSelectMode;

    public MWeiChat weChat;
    public Bitmap shareBitmap;
    /**
     * Filled asynchronously by onShortLinkCreated and null until then, which makes shareToWeChat
     * do nothing.
     */
    public String shareUrl;

    @Override
    public void initContentView() {
        super.initContentView();
        inflateContent(R.layout.fragment_team_tab);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 0, so parseUserList replaces the list rather
                // than appending to it.
                currentPage = 0;
                loadUserList();
            }
        });
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        custom_recycler_view.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new OrgUserAdapter(R.layout.item_org_user, new ArrayList<>());
        custom_recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onUserItemClick);
        adapter.setOnItemChildClickListener(this::onUserChildClick);
        adapter.setOnItemLongClickListener(this::onUserItemLongClick);
        // mode is read only here when registering the listener, so a later setMode does not
        // register or remove it.
        if (mode == 2) {
            adapter.setOnLoadMoreListener(this::loadNextPage, custom_recycler_view);
        }
        // Touching the list hides the keyboard; returning false lets the RecyclerView still handle
        // the touch and scroll.
        custom_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        // Starts the asynchronous short-link build at setup, so shareUrl can be filled before the
        // share button is tapped.
        createAppLink();
        initialized = true;
    }

    /**
     * Load-more callback for mode 2; it advances the page without checking hasMore and relies on
     * parseUserList switching load-more off when no pages remain.
     */
    private void loadNextPage() {
        currentPage++;
        loadUserList();
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        loadUserList();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
    }

    /**
     * Only on the viewer's own company list, this sets the row's long-press flag, redraws the
     * item, records its position and enters select mode; returning true consumes the press. On
     * other companies it returns false.
     */
    private boolean onUserItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (companyCode == AppUtils2.userInfo.getCompanyCode()) {
            OrgUserInfo user = users.get(position);
            user.setShowLong(true);
            adapter.notifyItemChanged(position, user);
            selectedPositions.add(position);
            inSelectMode = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * In select mode, a tap on a row that is not selected only clears the selection and leaves
     * select mode, swallowing the tap, while taps on a selected row go on to the actions. Report
     * (removal 1) and delete (removal 2) need the viewer's own company; share and chat work on any
     * list.
     */
    private void onUserChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (inSelectMode) {
            if (!selectedPositions.contains(position)) {
                clearSelection();
                inSelectMode = false;
                return;
            }
        }
        if (AppUtils2.userInfo.getCompanyCode() == companyCode) {
            if (view.getId() == R.id.sdv_report) {
                reportNotOurCompany(users.get(position).getUid(), 1, position);
            }
            if (view.getId() == R.id.delete_avatar) {
                reportNotOurCompany(users.get(position).getUid(), 2, position);
            }
        }
        if (view.getId() == R.id.tv_share) {
            shareToWeChat();
        }
        if (view.getId() == R.id.stv_chat) {
            AppUtils2.openUserChat(users.get(position).getUid(), "", null);
        }
    }

    /**
     * Uses the same select-mode guard as onUserChildClick; otherwise it opens the user card only
     * when canViewUser allows it, passing an action-log bundle keyed by the user's id.
     */
    private void onUserItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (inSelectMode) {
            if (!selectedPositions.contains(position)) {
                clearSelection();
                inSelectMode = false;
                return;
            }
        }
        if (canViewUser(users.get(position))) {
            Bundle bundle = new Bundle();

            bundle.putSerializable("key_have_action_log_info",
                    AppUtils2.buildActionLog(
                            "H22", "H357", "" + users.get(position).getUid(),
                            "userInfo", "companyHome"));

            AppUtils2.openUserCard(users.get(position).getUid(), 4, bundle);
        }
    }

    /**
     * Pairs the listed user's account type with the viewer's: type 1 is blocked for viewers of
     * type 2, 3 or 4; types 2 and 4 are blocked for viewer type 1; type 3 is blocked for viewers
     * 1, 2 and 4. Viewer type 1 gets permission_dialog_2 and the others get permission_dialog, and
     * any other target type passes. For example, a type 2 viewer tapping a type 3 user sees
     * permission_dialog and gets false.
     */
    public final boolean canViewUser(OrgUserInfo user) {
        boolean canView = true;
        switch (user.getAccountType()) {
            case 1:
                if (AppUtils2.userInfo.accountType == 2
                        || AppUtils2.userInfo.accountType == 3
                        || AppUtils2.userInfo.accountType == 4) {
                    showPermissionDialog(R.string.permission_dialog);
                    return false;
                }
                break;
            case 2:
                if (AppUtils2.userInfo.accountType == 1) {
                    showPermissionDialog(R.string.permission_dialog_2);
                    return false;
                }
                break;
            case 3:
                if (AppUtils2.userInfo.accountType == 1) {
                    showPermissionDialog(R.string.permission_dialog_2);
                    return false;
                } else if (AppUtils2.userInfo.accountType == 2) {
                    showPermissionDialog(R.string.permission_dialog);
                    return false;
                } else if (AppUtils2.userInfo.accountType == 4) {
                    showPermissionDialog(R.string.permission_dialog);
                    return false;
                }
                break;
            case 4:
                if (AppUtils2.userInfo.accountType == 1) {
                    showPermissionDialog(R.string.permission_dialog_2);
                    return false;
                }
                break;
        }
        return canView;
    }

    /**
     * A failed parse or a missing key lands in the catch and shows the error view instead of
     * crashing.
     */
    public final void parseUserList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                int total = jsonObject.get(AppUtils2.totalKey).getAsInt();
                // Integer division; for example, 45 users with pageSize 20 give 2 here and 3 after
                // the remainder check.
                totalPages = total / pageSize;

                if (total % pageSize != 0) {
                    totalPages++;
                }
                // The listener receives the raw user total, not the page count.
                if (pageListener != null) {
                    pageListener.onTabSelected(total);
                }

                // Page 0 means a fresh load, refresh or search, so the old rows and any selection
                // are dropped before appending; the selection is cleared first because
                // clearSelection indexes into users.
                if (currentPage == 0) {
                    clearSelection();
                    inSelectMode = false;
                    users.clear();
                }
                JsonArray list = jsonObject.get(AppUtils2.listKey).getAsJsonArray();

                if (list.size() >= pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

                users.addAll(JsonUtils.jsonArrayToList(list, OrgUserInfo.class));

                // When the list is empty, the adapter is told and the empty view is set.
                // loadMoreComplete and the footer calls are skipped.
                if (users.isEmpty()) {
                    adapter.setNewData(users);
                    EmptyViewHelper.setEmptyView(adapter, custom_recycler_view);
                } else {
                    // On the viewer's own company one row gets the tip flag: index 5 when there
                    // are at least 6 users, otherwise the last row, so 4 users flag index 3.
                    if (companyCode == AppUtils2.userInfo.getCompanyCode()) {
                        if (users.size() >= 6) {
                            users.get(5).setShowTip(true);
                        } else {
                            users.get(users.size() - 1).setShowTip(true);
                        }
                    }

                    adapter.setNewData(users);
                    // Ends any running load-more so the adapter can trigger the next one.
                    adapter.loadMoreComplete();
                    if (hasMore) {
                        if (mode == 2) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            addLoadMoreFooter();
                        }
                    } else {
                        // With no more pages, the no-more footer is set and auto load-more is
                        // switched off in every mode.
                        addNoMoreFooter();
                        adapter.setEnableLoadMore(false);
                    }
                }

                loading_view.hideLoadingWithAnimation();
            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * Paging entry used where the adapter trigger is not registered; it does nothing once the last
     * page came back short.
     */
    public void loadMore() {
        if (hasMore) {
            currentPage++;
            loadUserList();
        }
    }

    /**
     * The request body is this map serialized to JSON and placed under AppUtils2.paramKey, with
     * the token read from AppUtils2 at call time.
     */
    public final void loadUserList() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("companyCode", companyCode);
        map.put("showNum", pageSize);
        map.put("currentPage", currentPage);
        map.put("condition", condition);
        Map<String, Object> p = new HashMap<>();
        p.put(AppUtils2.paramKey, gson.toJson(map));
        requestData("/companyHome/getUserList.do", p, null, this::onUserListSuccess, this::onUserListError);
    }

    private void onUserListSuccess(ConfirmRequest confirmRequest) {
        // The refresh indicator is stopped before parsing, so it stops whatever the parse outcome.
        refresh_layout.finishRefresh();
        parseUserList(confirmRequest);
    }

    /**
     * On a network failure the list stays unchanged and the loading view switches to its error
     * state.
     */
    private void onUserListError(VolleyError requestError) {
        refresh_layout.finishRefresh();
        loading_view.showError();
    }

    /**
     * Resets each recorded row's long-press flag and redraws that row, then empties the record.
     * The positions index into users, so this must run before users is cleared.
     */
    public final void clearSelection() {
        if (!selectedPositions.isEmpty()) {
            for (Integer pos : selectedPositions) {
                OrgUserInfo user = users.get(pos);
                user.setShowLong(false);
                adapter.notifyItemChanged(pos, user);
            }
            selectedPositions.clear();
        }
    }

    /**
     * removal is 1 for the report view and 2 for the delete view. combId is always -1. position is
     * captured so the success handler can pass it to adapter.remove.
     */
    public final void reportNotOurCompany(long authorId, int removal, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("combId", -1);
        map.put("removal", removal);
        map.put("authorId", authorId);
        Map<String, Object> p = new HashMap<>();
        p.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(map));
        // The lambda captures the position at request time, so the row that is removed is the one
        // tapped when the request was sent.
        requestData("/app/comb/reportNotOurCompanyComb.do", p, new HashMap<>(), resp -> onReportSuccess(position, resp), this::onReportError);
    }

    private void onReportSuccess(int position, ConfirmRequest confirmRequest) {
        parseReportResult(confirmRequest, position);
    }

    private void onReportError(VolleyError requestError) {
        ToastHelper.showToast(hostActivity, "报告失败", 3000);
    }

    /**
     * On success the selection is cleared and the row is removed from the adapter. On failure the
     * server message is shown if present and not JSON null, otherwise a fixed text; an unparsable
     * body also shows the fixed text.
     */
    public final void parseReportResult(ConfirmRequest confirmRequest, int position) {
        try {
            JsonObject resp = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resp)) {
                clearSelection();
                inSelectMode = false;
                adapter.remove(position);
            } else {
                String msg;
                if (resp.has("message") && !resp.get("message").isJsonNull()) {
                    msg = resp.get("message").getAsString();
                } else {
                    msg = "报告失败";
                }
                ToastHelper.showToast(getContext(), msg, 3000);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "报告失败", 3000);
        }
    }

    /**
     * Each call inflates a fresh footer view and sets it on the adapter; the two footer methods
     * differ only in layout.
     */
    public final void addNoMoreFooter() {
        View footerView = View.inflate(hostActivity, R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(footerView);
    }

    public final void addLoadMoreFooter() {
        View footerView = View.inflate(hostActivity, R.layout.fragment_team_article, null);
        adapter.setFooterView(footerView);
    }

    /**
     * Shows a dialog whose only button dismisses it. Any dismissal, by the button or otherwise,
     * clears the saved args and calls resetMainTab.
     */
    public final void showPermissionDialog(final int msgResId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.common_set_title);
        builder.setMessage(msgResId);
        builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog confirmDialog = builder.createDialog();
        confirmDialog.show();
        builder.setGravity(Gravity.CENTER);
        trackDialog(confirmDialog);
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSavedArgs(null);
                resetMainTab();
            }
        });
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar each time this page is entered.
        hideMainTabView();
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Before initialization only the condition is stored, and the first load picks it up.
     * Afterwards the list restarts at page 0, the adapter is notified so the old rows vanish at
     * once, and a new request is sent.
     */
    public void searchUsers(String condition) {
        this.condition = condition;
        if (initialized) {
            currentPage = 0;
            clearSelection();
            inSelectMode = false;
            users.clear();
            adapter.notifyDataSetChanged();
            loadUserList();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPageListener(TabSelectListener listener) {
        this.pageListener = listener;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * Builds a short app link asynchronously, with the signed-in user's id in the deep links.
     * Success goes to onShortLinkCreated; failure is only logged and leaves shareUrl null.
     */
    public final void createAppLink() {
        long userId = AppUtils2.userInfo.getUserID();
        String sourceCode = "?uid=" + userId;
        AppLinking.newBuilder()
                .setUriPrefix("https://applink.example")
                .setDeepLink(Uri.parse("https://www.app.example/h5/download?appId=" + userId))
                .setAndroidLinkInfo(AppLinking.AndroidLinkInfo.newBuilder().setAndroidDeepLink("app://link.me/" + sourceCode)
                        .setOpenType(AppLinking.AndroidLinkInfo.AndroidOpenType.LocalMarket).build())
                .setIOSLinkInfo(AppLinking.IOSLinkInfo.newBuilder().setIOSDeepLink("exampleapp://applink" + sourceCode).setBundleId("com.example.app").build())
                .setPreviewType(AppLinking.LinkingPreviewType.AppInfo)
                .buildShortAppLinking()
                .addOnSuccessListener(this::onShortLinkCreated)
                // 处理短链接生成失败
                .addOnFailureListener(e -> Log.e("addOnFailureListener", String.valueOf(e.getMessage())));
    }

    /**
     * Wraps the short link in an invite page address chosen by environment 1, 3 or 5, together
     * with the user id; any other environment leaves shareUrl unset.
     */
    private void onShortLinkCreated(ShortAppLinking shortAppLinking) {
        String shortLink = shortAppLinking.getShortUrl().toString();
        if (AppUtils2.environment == 1) {
            shareUrl = "https://dev.app.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        } else if (AppUtils2.environment == 3) {
            shareUrl = "https://www.app.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        } else if (AppUtils2.environment == 5) {
            shareUrl = "https://demo.app.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        }
    }

    /**
     * Does nothing when shareUrl is null or empty. The share client and the logo bitmap are
     * created on first use and kept, and the logo is scaled to 150 by 150 and passed as PNG bytes
     * for the thumbnail. The action log is written whether or not the app is installed.
     */
    public final void shareToWeChat() {
        if (shareUrl != null && shareUrl.length() > 0) {
            if (weChat == null) {
                weChat = new MWeiChat(hostActivity, true);
            }
            if (weChat.isWeChatInstalled()) {
                if (shareBitmap == null) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
                }

                byte[] array = ImageUtils.bitmapToPngBytes(ImageUtils.getInstance().scaleBitmap(shareBitmap, 150, 150), true);
                weChat.shareToSessionSimple(shareUrl, "", AppUtils2.shareTitle, null, null, array);
            } else {
                Toast.makeText(hostActivity, R.string.personal_tab_toast, Toast.LENGTH_SHORT).show();
            }
            AppUtils2.logAction(hostActivity, "H40Z3");
        }
    }
}
