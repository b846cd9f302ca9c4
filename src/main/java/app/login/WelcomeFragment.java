/*
 * Drives app start-up from a welcome screen. initViews runs initVersionState, which compares the
 * installed version with the stored one. An upgrade drops the token and clears guide records and
 * the group-title cache. setupCoverImage then sizes the cover and posts checkLogin. With a token,
 * checkLogin restores cached config, initialises login data and starts the audit-result request.
 * It also validates the token on the server and loads a random saved notice image. Without a
 * token, it shows the user agreement dialog or posts deferredCheck, which hands control to the
 * main activity's initMainState.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.UserDealDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.data.MediaInfo;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.BitmapFileLoadTask;
import app.parser.JsonEntityParser;
import app.parser.LoginFlow;
import app.parser.GuidePrefs;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.data.common.SpUtils;
import org.greenrobot.eventbus.EventBus;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 启动欢迎页面
 */
public class WelcomeFragment extends ResearchBaseFragment implements BitmapFileLoadTask.OnBitmapLoadListener {
    public Gson gson11 = new Gson();
    public ImageView coverView;
    /**
     * Set once the agreement dialog has been shown this session, so deferredCheck and later checks
     * do not show it again.
     */
    public boolean dealDialogShown = false;
    public Handler delayHandler = new Handler();
    public Handler mainHandler4 = new Handler();
    /**
     * Width-to-height ratio of the cover. The height is the screen width divided by this value, so
     * a 1080-pixel-wide screen gets a 1920-pixel-tall cover.
     */
    public float aspectRatio = 0.5625f;
    public final Runnable loginCheckTask = new Runnable() {
        @Override
        public void run() {
            WelcomeFragment.this.checkLogin();
        }
    };
    /**
     * Runs only if the main activity instance exists. The first call shows the agreement dialog if
     * it was never accepted. Later calls post a login or need-login event one second later when
     * launch extras exist. In that case they then call initMainState.
     */
    public Runnable deferredCheck = new Runnable() {
        @Override
        public void run() {
            if (WYResearchActivity.instance != null) {
                if (!SpUtils.getBoolean(hostActivity, "user_deal_dialog")
                        && !WelcomeFragment.this.dealDialogShown) {
                    WelcomeFragment.this.showUserDealDialog();
                    WelcomeFragment.this.dealDialogShown = true;
                } else {
                    if (!TextUtils.isEmpty(AppUtils2.launchExtras)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The token is read one second after scheduling, so the event
                                // reflects the login state at that moment.
                                if (TextUtils.isEmpty(AppUtils2.token))
                                    EventBus.getDefault().post(new StockHolder(EventKeys.needLoginEvent));
                                else
                                    EventBus.getDefault().post(new StockHolder(EventKeys.loginSuccessEvent));
                            }
                        }, 1000L);
                    }
                    WYResearchActivity.instance.initMainState();
                }
            }
        }
    };

    public final void downloadRandomNotice() {
        // loadNoticeList runs first because it replaces AppUtils2.noticeList from stored data.
        loadNoticeList();
        MediaInfo info = null;
        int len = AppUtils2.noticeList.size();
        int idx = -1;
        if (len > 0) {
            // A random index picks the notice. The image file name reuses that index, so idx 2
            // reads announcementPrefix + "_2.jpg" from announcementDir.
            idx = new Random().nextInt(len);
            info = AppUtils2.noticeList.get(idx);
        }
        BitmapFileLoadTask bitmapFileLoadTask = new BitmapFileLoadTask(this);
        if (info != null) {
            bitmapFileLoadTask.setTag(info.path);
            bitmapFileLoadTask
                    .setFilePath(AppUtils2.announcementDir + AppUtils2.announcementPrefix + "_" + idx + ".jpg");
        }
        // With an empty notice list, the task still runs without a tag or file path, and its
        // outcome reaches onBitmapLoaded.
        bitmapFileLoadTask.execute(new String[0]);
    }

    public final void checkLogin() {
        if (!TextUtils.isEmpty(AppUtils2.token)) {
            // Cached config is parsed quietly; a malformed cache is ignored and start-up
            // continues.
            if (AppUtils2.configJson != null && AppUtils2.configJson.length() > 0) {
                try {
                    JsonObject elm = this.gson11.fromJson(AppUtils2.configJson, JsonObject.class);
                    JsonEntityParser.getInstance().parseAppConfig(elm, false);
                } catch (Exception e) {
                }
            }
            // The flag is set before initLoginData, so the steps that follow see an initialised
            // login.
            AppUtils2.loginInitialized = true;
            AppUtils2.initLoginData();
            downloadRandomNotice();
            LoginFlow.requestAuditResult(hostActivity);
            requestTokenValidation();
        } else if (SpUtils.getBoolean(hostActivity, "user_deal_dialog")
                || this.dealDialogShown) {
            this.delayHandler.postDelayed(this.deferredCheck, 1000L);
        } else {
            requestAgreement();
        }
    }

    public final void clearMessageList() {// 目前只会清空1.3.0之前的消息列表
        SharedPreferences clearPref = hostActivity.getSharedPreferences("pref_message_list",
                Context.MODE_PRIVATE);
        // 删除消息列表相关记录
        clearPref.edit().clear().apply();
    }

    public final void clearGroupTitleCache() {
        SharedPreferences clearPref = hostActivity.getSharedPreferences("key_m_group_title_cfg",
                Context.MODE_PRIVATE);
        // 删除分组标题相关记录
        clearPref.edit().clear().apply();
    }

    public final void showBitmapWhenIdle(final Bitmap noticeBmp, final String dir) {
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The popup is shown once, when the main thread's queue first goes idle, so it
                // does not compete with start-up work; returning false removes the idle handler
                // after that run.
                WYResearchActivity.instance.showSharePopup(noticeBmp, dir);
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    public final void handleLoginResponse(ConfirmRequest req) {
        String resultStr = req.getResponseBody();
        JsonObject json = this.gson11.fromJson(resultStr, JsonObject.class);
        // User info is parsed only for status code 1011; any other code, a missing field or a null
        // body leaves user state unchanged.
        if (json != null && json.has(AppUtils2.statusCodeKey)
                && json.get(AppUtils2.statusCodeKey) != null
                && json.get(AppUtils2.statusCodeKey).getAsInt() == 1011) {
            JsonEntityParser.getInstance().parseUserInfo2(json, req.getUrl());
        }
    }

    public final void scheduleLoginCheck() {
        this.mainHandler4.post(this.loginCheckTask);
    }

    /**
     * Each version becomes a number as major*1000 + minor*100 + patch*10 plus an optional fourth
     * part. For example, "1.2.5" gives 1250, which is below "1.3.0" at 1300, so the result is
     * false. A null or blank origin returns true, and fewer than three parts on either side
     * returns false.
     */
    public final boolean isVersionAtLeast(String originVersion, String targetVersion) {
        if (originVersion == null || originVersion.trim().length() == 0) {
            return true;
        }
        String[] originVers = originVersion.split("\\.");
        String[] targetVers = targetVersion.split("\\.");
        boolean result = false;
        if (originVers != null && originVers.length >= 3 && targetVers != null
                && targetVers.length >= 3) {
            result = (1000 * Integer.valueOf(originVers[0]).intValue()
                    + 100 * Integer.valueOf(originVers[1]).intValue()
                    + 10 * Integer.valueOf(originVers[2]).intValue())
                    + (originVers.length >= 4 ? Integer.valueOf(originVers[3]).intValue() : 0) >= (1000
                    * Integer.valueOf(targetVers[0]).intValue()
                    + 100 * Integer.valueOf(targetVers[1]).intValue()
                    + 10 * Integer.valueOf(targetVers[2]).intValue())
                    + (targetVers.length >= 4 ? Integer.valueOf(targetVers[3]).intValue() : 0);
        }
        return result;
    }

    public final boolean updateStoredVersion(String newVersion) {
        boolean flag = false;
        // A first run with no stored version counts as an update, so the caller also clears the
        // token and caches then.
        if (AppUtils2.storedVersion == null || AppUtils2.storedVersion.equals("")) {
            AppUtils2.storedVersion = newVersion;
            return true;
        }

        String[] newVers = newVersion.split("\\.");
        String[] oldVers = AppUtils2.storedVersion.split("\\.");
        if (newVers != null && newVers.length >= 3 && oldVers != null && oldVers.length >= 3) {
            int newV = 1000 * Integer.valueOf(newVers[0]).intValue()
                    + 100 * Integer.valueOf(newVers[1]).intValue()
                    + 10 * Integer.valueOf(newVers[2]).intValue()
                    + (newVers.length >= 4 ? Integer.valueOf(newVers[3]).intValue() : 0);
            int oldV = 1000 * Integer.valueOf(oldVers[0]).intValue()
                    + 100 * Integer.valueOf(oldVers[1]).intValue()
                    + 10 * Integer.valueOf(oldVers[2]).intValue()
                    + (oldVers.length >= 4 ? Integer.valueOf(oldVers[3]).intValue() : 0);
            // Only a strictly newer version is stored and reported. For example, stored "2.1.0"
            // (2100) against new "2.1.1" (2110) returns true, while equal or older versions return
            // false.
            if (newV > oldV) {
                flag = true;
                AppUtils2.storedVersion = newVersion;
            }
        }
        return flag;
    }

    public final void requestTokenValidation() {
        JsonObject json = new JsonObject();
        json.addProperty("token", AppUtils2.token);
        // The version is sent with a "V" prefix, such as "V2.1.0", along with the push
        // registration id and AppUtils.uuid.
        json.addProperty("appVersion", "V" + AppUtils2.appVersion);
        json.addProperty("deviceType", Integer.valueOf(2));
        String cid = JPushInterface.getRegistrationID(hostActivity);
        json.addProperty("deviceToken", cid);
        json.addProperty("x", AppUtils.uuid);
        Map<String, String> param = new HashMap<String, String>();
        param.put(AppUtils2.paramKey, this.gson11.toJson(json));
        param.put(AppUtils2.actionCodeKey,
                UserActionCode.RequestActionCode.VALIDATION_TOKEN_WELCOME_FRAG.requestActionCode);

        // Failures are ignored on purpose, as the empty error listener shows. The
        // notStopRequestTag tag keeps this request apart from tag-based cancellation.
        RequestHelper.requestWithExtra("/user/validationToken.do", param, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest result) {
                        handleLoginResponse(result);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }, AppUtils2.notStopRequestTag);
    }

    public final void showUserDealDialog() {
        UserDealDialog userDealDialog = new UserDealDialog(hostActivity);
        userDealDialog.show();
    }

    /**
     * The 1.3.0 check uses the version stored before this start, so an upgrade from an older
     * version still clears the message list.
     */
    public final void initVersionState() {
        AppUtils2.appVersion = AppUtils.getAppVersionName(hostActivity);
        // The old value is captured before updateStoredVersion overwrites AppUtils2.storedVersion.
        String previousVersion = AppUtils2.storedVersion;
        if (updateStoredVersion(AppUtils2.appVersion)) {
            // A newer version forces a fresh login, and it also resets guide records and the
            // group-title cache.
            AppUtils2.needRelogin = true;
            AppUtils2.token = null;
            GuidePrefs.clearGuideRecords(hostActivity);
            clearGroupTitleCache();
        }
        if (!isVersionAtLeast(previousVersion, "1.3.0")) {
            clearMessageList();
        }
        setupCoverImage();
    }

    public final void setupCoverImage() {
        inflateContent(R.layout.fragment_welcome);
        this.coverView = (ImageView) findViewInContent(R.id.cover_view);
        int screenW = DensityUtils.getScreenWidth(hostActivity);
        // The cast truncates the height to whole pixels; a width of -1 in the layout params means
        // match parent.
        int msc = (int) (screenW / this.aspectRatio);
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, msc);
        this.coverView.setLayoutParams(lp);
        this.coverView.setVisibility(View.VISIBLE);
        // Login checking starts only after the cover layout is inflated, posted to the main
        // handler rather than run inline.
        scheduleLoginCheck();
    }

    public final void loadNoticeList() {
        // The stored list may be missing; it is then replaced with an empty list so callers can
        // call size() safely.
        AppUtils2.noticeList = (ArrayList<MediaInfo>) UserPrefs
                .readSerializedObject(hostActivity, "key_m_user_info", "notice_info");
        if (AppUtils2.noticeList == null) {
            AppUtils2.noticeList = new ArrayList<>();
        }
    }

    @Override
    public void initViews() {
        // Version handling and cover inflation run before the base view set-up.
        initVersionState();
        super.initViews();
    }

    @Override
    public void loadLocalData() {
        super.loadLocalData();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back exits the app by finishing the main activity. Every key, back or not, is consumed
        // because the method always returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils2.handleBackKey(WYResearchActivity.instance);
            if (WYResearchActivity.instance != null) {
                WYResearchActivity.instance.finish();
            }
        }
        return true;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public boolean shouldRestorePage() {
        return false;
    }

    @Override
    public void markIndustryUpdated(String token) {
        super.markIndustryUpdated(token);
        AppUtils2.lastIndustryCode = token;
        // Posting deferredCheck after 800 ms resumes start-up once the industry code is recorded.
        this.delayHandler.postDelayed(this.deferredCheck, 800L);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.logPageLeave("H73");
        sendPageDisplayLog("H73");
    }

    @Override
    public void onEnterPage() {
        // The welcome page hides the bottom bar and title bar and logs its own enter code; unlike
        // other pages it does not call super.onEnterPage().
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        AppUtils2.logPageEnter("H73");
    }

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending deferredCheck keeps it from touching the activity after this
        // fragment is destroyed.
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacks(this.deferredCheck);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String path) {
        // A loaded bitmap goes to the share popup. A missing one takes the same branch as the
        // no-token path in checkLogin, showing the agreement or continuing after one second.
        if (bitmap != null) {
            if (WYResearchActivity.instance != null) {
                showBitmapWhenIdle(bitmap, path);
            }
        } else {
            if (SpUtils.getBoolean(hostActivity, "user_deal_dialog")
                    || this.dealDialogShown) {
                this.delayHandler.postDelayed(this.deferredCheck, 1000L);
            } else {
                requestAgreement();
            }
        }
    }
}
