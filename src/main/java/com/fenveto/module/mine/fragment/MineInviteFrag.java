/*
 * Builds the current user's invite page. It creates a short app link for the user and turns it
 * into an invite URL, which it shows as text and as a QR code. It also loads the invite details
 * and the first invite records from the server. initAfterCreate starts the link build at once and
 * defers both server requests to the main looper's first idle moment. The link callback fills
 * inviteUrl, which sharing, copying and the QR code depend on, while parseInviteInfo fills
 * inviteInfo, which sharing and the invite-note tap need. Scrolling fades the toolbar to white,
 * and bound click handlers open related pages, dialogs and the poster popup.
 */
package com.fenveto.module.mine.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.agconnect.applinking.AppLinking;
import com.huawei.agconnect.applinking.ShortAppLinking;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.InviteInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.RegisterAwardDialog;
import com.fenveto.module.orghomepage.NewOrgHomePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ui.ColorUtils;
import app.ui.DensityUtils;
import app.ui.DrawableUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.media.SystemUtils;
import app.login.ShareBaseActivity;
import app.adapter2.InviteAdapter2;
import app.research.share.SharePopup;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MineInviteFrag extends ShareBaseActivity {

    /**
     * Passed to both the analytics page start and page end calls, so the two calls stay paired
     * under one name.
     */
    public String pageName = "MineInviteFrag";
    /**
     * Logo thumbnail for WeChat sharing, decoded on the first share and reused after that.
     */
    public Bitmap thumbBitmap;
    /**
     * Created lazily by the first shareInvite call that passes its guard.
     */
    public MWeiChat weiChatShare;
    @BindView(R.id.tv_invite_link)
    public TextView tv_invite_link;
    @BindView(R.id.list_invite_note)
    public RecyclerView list_invite_note;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.iv_service)
    public ImageView iv_service;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;

    @BindView(R.id.tv_desc)
    public TextView tv_desc;

    /**
     * Looked up by id in initAfterCreate rather than bound, and reused as the target for each
     * generated QR code.
     */
    public ImageView ivQrCode;
    /**
     * Null until the short link exists and the posted QR task has run; the poster popup receives
     * whatever value it holds at that moment.
     */
    public Bitmap qrBitmap;
    /**
     * Set only in onShortLinkCreated, and only for envType 1, 3 or 5; while it is null, sharing
     * and QR generation return early.
     */
    public String inviteUrl;
    public InviteAdapter2 adapter;
    /**
     * Replaced wholesale by each successful list parse, never appended to.
     */
    public List<InviteInfo> inviteList = new ArrayList<>();
    /**
     * Created on the first successful info response and then updated field by field; null means no
     * info has arrived yet.
     */
    public InviteInfo inviteInfo;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because the binding looks up every annotated
        // view inside contentView and fails on a missing one.
        inflateContent(R.layout.mine_invite);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        ivQrCode = (ImageView) findViewInContent(R.id.iv_qr_code);

        list_invite_note.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty; records arrive later through parseInviteList.
        InviteAdapter2 posterAdapter2 = new InviteAdapter2(R.layout.item_mine_invite, new ArrayList<>());
        adapter = posterAdapter2;
        list_invite_note.setAdapter(posterAdapter2);
        // The service icon starts white to match the transparent toolbar at scroll position zero.
        iv_service.setColorFilter(hostResources.getColor(R.color.white));
        // View.setOnScrollChangeListener exists only from API 23, so older devices keep the
        // initial toolbar look while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupScrollListener();
        }
        // Runs independently of the server requests, and its result arrives asynchronously through
        // onShortLinkCreated.
        createShortLink();
        //空闲方式触发
        Looper.myQueue().addIdleHandler(() -> {
            requestInviteData();
            // Returning false removes the idle handler after one run, so both requests go out
            // once, after the main queue first drains.
            return false;
        });
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewOrgHomePage(), AppUtils2.ANIM_DEFAULT);
            }
        });
        super.initAfterCreate();
    }

    private boolean requestInviteData() {
        //我的邀请详情
        requestInviteInfo();
        //我的邀请记录
        requestInviteList();
        return false;
    }

    public final void setupScrollListener() {
        // The listener is attached in a posted task rather than immediately, so binding happens
        // after the current main-thread pass.
        nested_scroll_view.post(() -> bindScrollListener());
    }

    private void bindScrollListener() {
        // The fade length is 50dp in pixels, for example 150 px at a density of 3.
        int distance = DensityUtils.dpToPx(hostActivity, 50f);
        nested_scroll_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(distance, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    private void onScrollChanged(int distance2, View v, int scrollX2, int scrollY2, int oldScrollX2, int oldScrollY2) {
        // proportion is the scroll offset as a fraction of the fade length; with a distance of
        // 150, a scrollY of 75 gives 0.5 and an alpha of 127 (127.5 truncated).
        float proportion = Math.abs(scrollY2 * 1.0f / distance2);
        int alpha = (int) (proportion * 255);//根据滑动距离计算颜色透明度
        // This is equivalent to proportion <= 1. Up to one fade length, the background is
        // translucent white with white icons and no title. At scrollY 151 with a distance of 150,
        // the bar turns solid white with dark icons and the title shows.
        if (Math.abs(proportion * 100) <= 100) {
            rl_toolbar.setBackgroundColor(Color.parseColor(ColorUtils.withAlpha(alpha, "#FFFFFF")));
            iv_back.setImageResource(R.drawable.icon_back);
            iv_service.setColorFilter(hostResources.getColor(R.color.white));
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            rl_toolbar.setBackgroundColor(hostResources.getColor(R.color.white));
            iv_back.setImageResource(R.mipmap.icon_back_delete);
            iv_service.setColorFilter(hostResources.getColor(R.color.text_normal_color));
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    public final void shareInvite() {
        // Needs both the server invite message and the built invite URL; until both have arrived,
        // a share tap does nothing, and no log is sent either.
        if (inviteInfo == null || inviteInfo.getInviteMessage() == null || inviteUrl == null || inviteUrl.length() <= 0) {
            return;
        }
        if (weiChatShare == null) {
            weiChatShare = new MWeiChat(hostActivity, true);
        }

        // When WeChat is missing, only a toast appears, but the share action below is still
        // logged.
        if (weiChatShare.isWeChatInstalled()) {
            if (thumbBitmap == null) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
            }
            // The thumbnail is scaled to 150 by 150 and encoded as PNG bytes, the form the share
            // call takes.
            byte[] picBytes = ImageUtils.bitmapToPngBytes(ImageUtils.getInstance().scaleBitmap(thumbBitmap, 150, 150), true);
            weiChatShare.shareToSessionSimple(inviteUrl, "", inviteInfo.getInviteMessage(), null, null, picBytes);
        } else {
            // 未安装微信
            Toast.makeText(hostActivity, R.string.no_wx_client, Toast.LENGTH_SHORT).show();
        }

        // Action record for page H41; resourceId is filled in only when user info is present.
        PageActionLogInfo log = new PageActionLogInfo();
        log.cellType = (3);
        log.actionCode = (2);
        log.curPageNo = ("H41");
        log.prevPageNo = ("H41");
        log.clickElementStr = ("invite");
        if (AppUtils2.userInfo != null) {
            log.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        log.compCode = ("share");
        AppUtils2.logPageAction(hostActivity, log);
    }

    /**
     * 我的邀请详情
     */
    public final void requestInviteInfo() {
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_DATA, JsonUtils.toJson(body));
        // A parsed response goes to parseInviteInfo, and a request failure goes to
        // onInviteInfoError.
        requestData("/user/getMyInviteInfo.do", params, null, (Response.Listener<ConfirmRequest>) response -> parseInviteInfo(response), (Response.ErrorListener) error -> onInviteInfoError(error));
    }

    public final void onInviteInfoError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.get_share_info_failed), true);
        // The network error UI appears only when no info has ever loaded, so a later failed
        // refresh leaves the shown info in place.
        if (inviteInfo == null) {
            //需要显示选择网络的UI
            AppUtils2.showNetworkError(hostActivity);
        }
    }

    /**
     * 我的邀请记录
     */
    public final void requestInviteList() {
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppUtils2.token);
        // Requests the first page (index 0) with at most 3 records.
        body.put("currentPage", 0);
        body.put("showNum", 3);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_DATA, JsonUtils.toJson(body));
        requestData("/user/getMyInviteList.do", params, null, (Response.Listener<ConfirmRequest>) response -> {
            parseInviteList(response);
            // Progress is hidden on both success and failure.
            hideProgress();
        }, (Response.ErrorListener) error -> {
            onInviteListFailed(error);
            hideProgress();
        });
    }

    public void onInviteListFailed(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.get_invite_list_failed), true);
        // Unlike the info request, this one shows the network error UI on every failure.
        AppUtils2.showNetworkError(hostActivity);
    }

    public final void parseInviteInfo(ConfirmRequest b) {
        try {
            String responseStr = b.getResponseBody();
            JsonObject modelJson = JsonUtils.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(modelJson)) {
                // If the data key is missing, get returns null and this chain throws, which lands
                // in the catch below.
                JsonObject inviteObj = modelJson.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (inviteObj != null) {
                    if (inviteInfo == null) {
                        inviteInfo = new InviteInfo();
                    }
                    // Each field is copied only when it is present and non-null, so a partial
                    // response keeps the older values.
                    if (inviteObj.has("inviteeNum") && !inviteObj.get("inviteeNum").isJsonNull()) {
                        inviteInfo.setInviteeNum(inviteObj.get("inviteeNum").getAsString());
                    }
                    if (inviteObj.has("awardDesc") && !inviteObj.get("awardDesc").isJsonNull()) {
                        inviteInfo.setAwardDesc(inviteObj.get("awardDesc").getAsString());
                    }
                    if (inviteObj.has("inviteMessage") && !inviteObj.get("inviteMessage").isJsonNull()) {
                        inviteInfo.setInviteMessage(inviteObj.get("inviteMessage").getAsString());
                    }
                    if (inviteObj.has("inviteDesc") && !inviteObj.get("inviteDesc").isJsonNull()) {
                        inviteInfo.setInviteDesc(inviteObj.get("inviteDesc").getAsString());
                    }

                    tv_desc.setText(inviteInfo.getInviteDesc());
                }
            } else {
                AppUtils2.showServerMessage(modelJson, "网络错误，请稍后重试！", "", Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.get_share_info_failed) + "\n" + "接口:" + b.getRequestUrl() + ";Response:" + b.getResponseBody(), e, true);
        }
    }

    public void parseInviteList(ConfirmRequest b) {
        try {
            String responseStr = b.getResponseBody();
            JsonObject inviteModelJson = JsonUtils.fromJson(responseStr, JsonObject.class);
            if (AppUtils2.isSuccess(inviteModelJson)) {
                // Records are read from the list key of the top-level object, not from the data
                // key the info response uses.
                JsonArray dataArray = inviteModelJson.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (dataArray != null) {
                    ArrayList<InviteInfo> datalist = JsonUtils.parseList(dataArray, InviteInfo.class);
                    inviteList = datalist;
                    adapter.setNewData(datalist);
                    // The empty view is set for every no-data outcome: an empty array, a missing
                    // array, a server failure or a parse exception.
                    if (inviteList.isEmpty()) {
                        EmptyViewHelper.setEmptyView(adapter, list_invite_note);
                    }
                } else {
                    EmptyViewHelper.setEmptyView(adapter, list_invite_note);
                }
            } else {
                AppUtils2.showServerMessage(inviteModelJson, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.get_invite_list_failed),
                        Toast.LENGTH_SHORT);
                EmptyViewHelper.setEmptyView(adapter, list_invite_note);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.get_invite_list_failed) + e.getMessage(), e, true);
            EmptyViewHelper.setEmptyView(adapter, list_invite_note);
        }
    }

    public final void createQrCode() {
        // There is nothing to encode until onShortLinkCreated has set the URL.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return;
        }
        // The logo is decoded now; encoding and display are posted to a Handler on the current
        // thread's looper and run as a later message.
        Bitmap logo = DrawableUtils.toBitmap(hostResources.getDrawable(R.drawable.icon_qrcode_logo));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                qrBitmap = com.yxing.utils.QrCodeUtil.createQRcodeWithLogo(inviteUrl, logo);
                com.bumptech.glide.Glide.with(hostActivity).asBitmap().load(qrBitmap).into(ivQrCode);
            }
        });
    }

    public final void createShortLink() {
        // Requires AppUtils2.userInfo to be set. The user id goes into the deep link as appId and
        // into both platform deep links as the uid query parameter.
        long uid = AppUtils2.userInfo.getUserID();
        String pathParam = "?uid=" + uid;
        AppLinking.newBuilder()
                //设置域名
                .setUriPrefix("https://links.sample-research.example")
                .setDeepLink(Uri.parse("https://www.sample-research.example/h5/download?appId=" + uid))
                .setAndroidLinkInfo(AppLinking.AndroidLinkInfo.newBuilder()
                        .setAndroidDeepLink("researchLinkMe://link.example" + pathParam)
                        .setOpenType(AppLinking.AndroidLinkInfo.AndroidOpenType.LocalMarket)
                        .build())
                .setIOSLinkInfo(AppLinking.IOSLinkInfo.newBuilder()
                        .setIOSDeepLink("researchapplink://applink.example" + pathParam)
                        .setBundleId("YOUR_IOS_BUNDLE_ID")
                        .build())
                .setPreviewType(AppLinking.LinkingPreviewType.AppInfo)
                .buildShortAppLinking()//生成短链接
                .addOnSuccessListener(shortAppLinking -> onShortLinkCreated(shortAppLinking))
                .addOnFailureListener(e -> Log.e("addOnFailureListener", e.getMessage()));
    }

    private void onShortLinkCreated(ShortAppLinking shortAppLinking) {
        Uri shortUrl = shortAppLinking.getShortUrl();
        String shortLink = shortUrl.toString();
        // Only envType 1, 3 and 5 set a URL, each with its own host. The query carries id as the
        // user id and url as the short link, for example id=42&url=<short link>. For any other
        // envType, inviteUrl keeps its previous value.
        if (AppUtils2.envType == 1) {
            //开发环境
            inviteUrl = "https://dev.sample-research.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        }
        if (AppUtils2.envType == 3) {
            //正式环境
            inviteUrl = "https://www.sample-research.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        }
        if (AppUtils2.envType == 5) {
            inviteUrl = "https://demo.sample-research.example/h5/invite?id=" + AppUtils2.userInfo.getUserID() + "&url=" + shortLink;
        }
        // clickCopy reads this text view, so copying takes whatever URL is shown here.
        tv_invite_link.setText(inviteUrl);
        // Must follow the assignment above, since createQrCode reads inviteUrl.
        createQrCode();
    }

    @OnClick(R.id.rl_invited)
    public void clickInviteNote() {
        // The counts come from inviteInfo, so the tap is ignored until the info response has
        // arrived.
        if (inviteInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The invitee count and award text are placed in a bundle on the current fragment before
        // the detail page replaces it.
        bundle.putString(InviteDetailFrag.totalInviterKey, inviteInfo.getInviteeNum());
        bundle.putString(InviteDetailFrag.totalRewardKey, inviteInfo.getAwardDesc());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new InviteDetailFrag(), AppUtils2.ANIM_DEFAULT);
    }

    @OnClick(R.id.tv_register_award)
    public void clickRegisterAward() {
        new RegisterAwardDialog(hostActivity).show();
    }

    @OnClick(R.id.tv_group_award)
    public void clickGroupAward() {
        Bundle bundle = new Bundle();
        // Both award buttons open the same page type and differ only in key_page_type, 1 here and
        // 2 in clickBackAward.
        bundle.putInt("key_page_type", 1);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new InviteUserCreateGroupFrag(), AppUtils2.ANIM_DEFAULT);
    }

    @OnClick(R.id.tv_back_award)
    public void clickBackAward() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_page_type", 2);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new InviteUserCreateGroupFrag(), AppUtils2.ANIM_DEFAULT);
    }

    @OnClick(R.id.tv_copy)
    public void clickCopy() {
        ClipboardManager clipboard = (ClipboardManager) hostActivity.getSystemService(hostActivity.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // Copies the text shown in the link view rather than inviteUrl; the success toast
            // below is shown whether or not a clipboard was found.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, tv_invite_link.getText().toString()));
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                Objects.requireNonNull(clip);
                clip.getItemAt(0).getText();
            }
        }
        ToastHelper.showShortToast(hostActivity, "复制成功");
    }

    @OnClick(R.id.ll_share)
    public void clickShare() {
        shareInvite();
    }

    @OnClick(R.id.iv_down_load_code)
    public void clickDownloadCode() {
        // Runtime permission checks apply only from API 23; older devices go straight to the
        // popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("此功能需要您授权存储权限");
                // The grant action sits on the negative button, and cancel sits on the positive
                // one.
                builder.setNegativeButton("授权", (dialog, which) -> onPermissionDialogConfirm(dialog, which));
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.showDialog();
            } else {
                showPosterPopup();
            }
        } else {
            showPosterPopup();
        }
    }

    private void onPermissionDialogConfirm(DialogInterface dialog, int which) {
        // If the storage permission was denied for good, the save directory screen is opened
        // instead. Otherwise a runtime request is made, and only on grant is the dialog dismissed
        // and the popup shown.
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            SystemUtils.openSaveDirectory(hostActivity);
        } else {
            com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(permissions -> onStoragePermissionGranted2(dialog, permissions)).start();
        }
    }

    public final void showPosterPopup() {
        // The popup gets the current qrBitmap and is centered in the window, using iv_service as
        // the anchor view.
        SharePopup posterPopup = new SharePopup(hostActivity, qrBitmap);
        posterPopup.showAtLocation(iv_service, Gravity.CENTER, 0, 0);
    }

    private void onStoragePermissionGranted2(DialogInterface dialog, List<String> permissions) {
        dialog.dismiss();
        showPosterPopup();
    }

    @OnClick(R.id.iv_service)
    public void clickService() {
        WYResearchActivity.instance.replaceFragmentWithAnim(new CustomerFrag(), AppUtils2.ANIM_DEFAULT);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // The back icon and the hardware back key both go through resetMainTab.
        resetMainTab();
    }

    @Override
    public String getEntryClassName() {
        return MineInviteFrag.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // This page start pairs with onPageEnd in onLeavePage; entering also hides the bottom bar
        // and the main tab and records page H41.
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        AppUtils2.recordPageEnter("H41");
        this.setStatusBarDefault();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // A view record for H41 is sent before the leave is recorded and the analytics page is
        // ended.
        PageActionLogInfo log = new PageActionLogInfo();
        log.curPageNo = ("H41");
        log.prevPageNo = ("H41");
        log.clickElementStr = ("invite");
        log.compCode = ("view");
        sendActionLog(log);
        AppUtils2.recordPageLeave("H41");
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            // Returning true consumes the back key, so no default back handling follows.
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
