/*
 * Lists the friends the current user has invited, in one of two modes chosen by pageType: mode 1
 * covers friends who have not created a group, and any other value covers friends inactive for
 * over 90 days. initAfterCreate builds the list adapter and starts an asynchronous short app link,
 * and buildInviteUrl turns that link into inviteUrl. onInitLoaded requests page 0, and each
 * load-more callback requests the next page. parseInviteList merges every page into inviteList and
 * updates the count text, the footer and the load-more state. Tapping a row's invite button shares
 * inviteUrl through MWeiChat and logs the action.
 */
package com.fenveto.module.mine.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.agconnect.applinking.AppLinking;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.huawei.hmf.tasks.Task;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.InviteListInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.adapter2.InviteAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.ui.popup.EmptyViewHelper;

import org.apache.commons.logging.LogFactory;

/**
 * 邀请用户创建组合
 */

public class InviteUserCreateGroupFrag extends ResearchBaseFragment {

    /**
     * Mode 1 is the create-group invite mode, and every other value is the return-user mode. The
     * header image, adapter mode, title, count text, request type and log page codes all branch on
     * this value.
     */
    public int pageType = 1;
    public int pageSize = 20;
    /**
     * Zero-based index of the page being loaded. At 0 the response replaces inviteList instead of
     * appending to it.
     */
    public int currentPage = 0;
    /**
     * Holds the rows of every page loaded so far. The row click handlers look up rows here by
     * adapter position.
     */
    public List<InviteListInfo> inviteList = new ArrayList<>();

    private static final org.apache.commons.logging.Log LOG = LogFactory.getLog(InviteUserCreateGroupFrag.class);
    @BindView(R.id.ll_placeholder)
    public LinearLayout ll_placeholder;
    @BindView(R.id.tv_total_user)
    public TextView tv_total_user;
    @BindView(R.id.list_invite_user)
    public RecyclerView list_invite_user;
    @BindView(R.id.iv_head)
    public ImageView iv_head;


    public InviteAdapter adapter;
    /**
     * Stays null until the app link task succeeds with a matching environment, and shareToWeChat
     * does nothing while it is null or empty.
     */
    public String inviteUrl;
    public MWeiChat weChat;
    /**
     * Decoded from resources on the first share and reused for every later thumbnail.
     */
    public Bitmap logoBitmap;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.mine_invite_user_create_group_layout);
        // Binding runs after inflateContent so that contentView already holds the views. The
        // annotated fields are null until this line.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // This reads pageType, so the header and adapter mode follow only a value restored before
        // this method runs.
        iv_head.setImageResource(pageType == 1 ? R.drawable.invite_create_group_iv : R.drawable.invite_user_iv);
        list_invite_user.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts with no rows, and parseInviteList supplies them once a page arrives.
        adapter = new InviteAdapter(R.layout.mine_invite_user_list_item, new ArrayList<>());
        adapter.setInviteMode(pageType);
        list_invite_user.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                AppUtils.openUserProfile(inviteList.get(position).getInviteeId());
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the tv_invite child reacts. Every row shares the same inviteUrl, and the
                // row's invitee id only fills the log's resourceId.
                if (view.getId() == R.id.tv_invite) {
                    shareToWeChat();
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.cellType = 3;
                    logInfo.actionCode = 2;
                    logInfo.curPageNo = pageType == 1 ? "H355" : "H356";
                    logInfo.prevPageNo = pageType == 1 ? "H355" : "H356";
                    logInfo.clickElementStr = pageType == 1 ? "inviteCreateComb" : "inviteUser";
                    logInfo.resourceId = inviteList.get(position).getInviteeId() + "";
                    logInfo.compCode = "share";
                    AppUtils.logPageAction(hostActivity, logInfo);
                }
            }
        });
        // Each scroll to the end calls onDelayedInit, which advances currentPage and fetches that
        // page.
        adapter.setOnLoadMoreListener(this::onDelayedInit, list_invite_user);
        // The link is built asynchronously, so an invite tap made before it completes finds
        // inviteUrl null and shares nothing.
        createAppLink();
    }

    public final void createAppLink() {
        long uid = AppUtils.userInfo.getUserID();
        String androidDeepLink = "?uid=" + uid;
        String iosDeepLink = androidDeepLink;
        AppLinking.Builder appLinkingBuilder = AppLinking.newBuilder()
                .setUriPrefix("https://link.invitehub.example")
                .setDeepLink(Uri.parse("https://www.invitehub.example/h5/download?appId=" + uid))
                .setAndroidLinkInfo(AppLinking.AndroidLinkInfo.newBuilder()
                        .setAndroidDeepLink("app://link.me/" + androidDeepLink)
                        .setOpenType(AppLinking.AndroidLinkInfo.AndroidOpenType.LocalMarket)
                        .build())
                .setIOSLinkInfo(AppLinking.IOSLinkInfo.newBuilder()
                        .setIOSDeepLink("invitehubapplink://applink" + iosDeepLink)
                        .setBundleId("YOUR_IOS_BUNDLE_ID")
                        .build())
                .setPreviewType(AppLinking.LinkingPreviewType.AppInfo);
        Task<ShortAppLinking> shortAppLinkingTask = appLinkingBuilder.buildShortAppLinking();
        // On success the short link goes to buildInviteUrl. On failure the error is only logged,
        // so inviteUrl stays null.
        shortAppLinkingTask.addOnSuccessListener(shortAppLinking -> buildInviteUrl(shortAppLinking)).addOnFailureListener(e -> {
            Log.e("addOnFailureListener", e.getMessage());

        });
    }

    private void buildInviteUrl(ShortAppLinking shortAppLinking) {
        String itemUri = shortAppLinking.getShortUrl().toString();
        // Environments 1, 3 and 5 each select a different host, and any other value leaves
        // inviteUrl unchanged. For example, environment 3 with uid 42 and short link S gives the
        // production inviteUser page with id=42&url=S.
        if (AppUtils.environment == 1) {
            inviteUrl = "https://dev.invitehub.example/h5/inviteUser?id=" + AppUtils.userInfo.getUserID() + "&url=" + itemUri;
        }
        //线上环境
        if (AppUtils.environment == 3) {
            inviteUrl = "https://www.invitehub.example/h5/inviteUser?id=" + AppUtils.userInfo.getUserID() + "&url=" + itemUri;
        }
        if (AppUtils.environment == 5) {
            inviteUrl = "https://demo.invitehub.example/h5/inviteUser?id=" + AppUtils.userInfo.getUserID() + "&url=" + itemUri;
        }
    }

    private void onDelayedInit() {
        // The page number is raised before the request is sent. requestInviteList lowers it again
        // if that request fails.
        currentPage++;
        requestInviteList();
    }


    public final void shareToWeChat() {
        // This returns before the share client is created and before the click event is logged, so
        // a tap with no URL logs nothing.
        if (inviteUrl == null || inviteUrl.length() <= 0) {
            return;
        }
        if (weChat == null) {
            weChat = new MWeiChat(hostActivity, true);
        }
        if (weChat.isWeChatInstalled()) {
            if (logoBitmap == null) {
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            }
            // The logo is scaled to 150 by 150 pixels and encoded as PNG bytes to serve as the
            // share thumbnail.
            byte[] thumbData = ImageUtils.bitmapToPngBytes(ImageUtils.getInstance().scaleBitmap(logoBitmap, 150, 150), true);
            weChat.shareToSessionSimple(this.inviteUrl, "", AppUtils.shareTitle, null, null, thumbData);
        } else {
            // When the app is not installed, only a toast is shown, but the click event below is
            // still logged.
            Toast.makeText(hostActivity, R.string.str_no_wechat, Toast.LENGTH_SHORT).show();
        }
        AppUtils.logClickEvent(hostActivity, "H40Z3");
    }


    public final void requestInviteList() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils.token);
        // The request carries the zero-based currentPage, the page size as showNum and the mode as
        // type, all serialized under AppUtils.dataKey.
        data.addProperty("currentPage", currentPage);
        data.addProperty("showNum", pageSize);
        data.addProperty("type", pageType);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.dataKey, gson.toJson(data));
        requestData("/invite/getInviteeUserList.do", params, null, response -> handleInviteListResponse(response), error -> {
            // Only a failed load-more page is rolled back. For example, if page 2 fails,
            // currentPage returns to 1 and the next load-more asks for page 2 again. A failed
            // first load leaves currentPage at 0.
            if (currentPage > 0) {
                currentPage--;
                adapter.loadMoreFail();
            }
        });
    }

    private void handleInviteListResponse(ConfirmRequest response) {
        parseInviteList(response);
    }

    /**
     * 处理邀请列表
     */
    public final void parseInviteList(ConfirmRequest response) {
        try {
            JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isSuccess(json)) {
                // The first page replaces earlier rows, and every later page is appended.
                if (currentPage == 0) {
                    inviteList.clear();
                }
                // The count comes from the server's countKey field rather than from
                // inviteList.size(), so it can exceed the number of rows loaded.
                int total = json.get(AppUtils.countKey).getAsInt();
                if (pageType == 1) {
                    tv_total_user.setText("共" + total + "位好友尚未创建组合");
                } else {
                    tv_total_user.setText("共有" + total + "位好友超过90天未登录");
                }
                JsonArray listList = json.get(AppUtils.listKey).getAsJsonArray();
                inviteList.addAll(JsonUtils.parseList(listList, InviteListInfo.class));
                // The empty view appears only when no page has produced any rows.
                if (inviteList.isEmpty()) {
                    EmptyViewHelper.show(adapter, list_invite_user);
                } else {
                    adapter.loadMoreComplete();
                    // Old footers are removed before the end-of-list footer may be added again, so
                    // at most one footer remains.
                    adapter.removeAllFooterView();
                    adapter.setNewData(inviteList);
                    // A short page marks the end of the list. With pageSize 20, a page of 20 rows
                    // keeps load-more on, and a following page of 7 rows turns it off and adds the
                    // footer.
                    if (listList.size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                        //add empty view in footer
                        showEmptyView();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    onListUpdated();
                }
            }
        } catch (Exception e) {

        }


    }


    public final void showEmptyView() {
        // The footer is inflated without a parent, and the adapter then adds it as its footer
        // view.
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.recycleview_footer_empty_view_layout, null);
        adapter.setFooterView(footerView);
    }

    public final void setupTitleBar() {
        // The title bar belongs to the host activity's static instance. Nothing is changed if
        // either the activity or the bar is missing.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The views left by the previous page are cleared before this page's title, colors
                // and back button are added.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(pageType == 1 ? "邀请用户新建组合" : "邀请用户回归");
                titleBar.setTitleColor(hostResources.getColor(R.color.white_first));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.c_1562e5));
                // The back arrow does the same as the hardware back key and returns to the main
                // tab.
                titleBar.addTopTextView(null, R.drawable.back, v -> onBackClicked(v));
            }
        }
    }

    private void onBackClicked(View v) {
        resetMainTab();
    }

    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        // pageType changes only when the bundle holds key_page_type. Otherwise it keeps its
        // default of 1.
        if (b != null) {
            if (b.containsKey("key_page_type")) {
                pageType = b.getInt("key_page_type");
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed after resetting to the main tab. Other keys return false so the
        // host can handle them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The leave log records a view action, with the user id as resourceId when a user is
        // present.
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.curPageNo = pageType == 1 ? "H355" : "H356";
        logInfo.prevPageNo = pageType == 1 ? "H355" : "H356";
        logInfo.clickElementStr = pageType == 1 ? "inviteCreateComb" : "inviteUser";
        if (AppUtils.userInfo != null) {
            logInfo.resourceId = AppUtils.userInfo.getUserID() + "";
        }
        logInfo.compCode = "view";
        sendActionLog(logInfo);

        AppUtils.logPageLeave(pageType == 1 ? "H355" : "H356");
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // Loads the page currently held in currentPage, which is 0 on the first load.
        requestInviteList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The status bar and title bar are restyled each time the page is entered, because other
        // pages share the same title bar.
        setStatusBarDefault();
        setupTitleBar();
        AppUtils.logPageEnter(pageType == 1 ? "H355" : "H356");
    }
}
