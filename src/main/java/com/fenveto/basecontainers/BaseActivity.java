/*
 * Provides the common base for the app's activities. onCreate runs the subclass hooks in a fixed
 * order, fragments are swapped inside R.id.fragment_container with back stack entries named by
 * tag, and page actions are posted to the server one request at a time. Connectivity is kept in a
 * static flag that a broadcast receiver updates, and guide overlays that GuidePrefs records as
 * shown are laid over the content. As a PrefsEntry it also turns the static settings in AppUtils
 * and AppUtils2 into JSON and back. showFragment and popFragment share currentFragment,
 * previousFragment and the back stack, which must change together.
 */
package com.fenveto.basecontainers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppUtils;
import app.parser.GuidePrefs;
import app.parser.PrefsEntry;
import app.picker.ResearchBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity implements
        PrefsEntry {

    /**
     * Called from onCreate after the views, the intent and onPostInit, and before the network
     * receiver is registered.
     */
    public abstract void initData();

    public abstract void initViews();

    public void initLayout() {

    }

    public void onPostInit() {
    }

    /**
     * Assigned in onCreate before any hook runs and null until then, so showFragment, popFragment
     * and clearFragmentStack need onCreate to have run.
     */
    public FragmentManager fragmentManager = null;
    /**
     * The page last passed to showFragment or picked by popFragment. showOverlay compares its
     * class with the caller's fragment.
     */
    public ResearchBaseFragment currentFragment = null;
    /**
     * The last root page that showFragment navigated away from. popFragment shows it when only one
     * back stack entry is left.
     */
    public ResearchBaseFragment previousFragment = null;
    /**
     * Numbers the tags of a class shown repeatedly: 0, 1, 2 while the same class keeps being
     * shown, reset to 0 by any other class.
     */
    public int sameFragmentCount = 0;
    public Gson gson = new Gson();

    public FragmentTransaction transaction;
    public NetworkReceiver networkReceiver;
    /**
     * True while a page action request is waiting for its reply. sendPageAction drops calls in the
     * meantime, and both response callbacks clear it.
     */
    public boolean logInFlight = false;
    /**
     * Supplies the parent, component and content fields added to every page action request, and is
     * handed to the failure handler.
     */
    public PageActionLogInfo pageLogInfo;

    /**
     * The host frame and the current guide overlay. showOverlay sets them, and removeOverlay and
     * the overlay's click handler use them.
     */
    public FrameLayout rootLayout;
    public LinearLayout overlayLayout;

    /**
     * Stored by showOverlay so that removeOverlay can later record the guide under the same
     * context and resource id.
     */
    public Context overlayContext;
    public int overlayResId;
    public OverlayListener overlayListener;

    public interface OverlayListener {
        void onOverlayClick();
    }

    /**
     * Static, so a single value is shared by every activity instance. It stays false until a
     * receiver gets its first connectivity broadcast.
     */
    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    public static boolean networkConnected;

    /**
     * An inner class: it queries the outer activity's connectivity service and calls that
     * activity's onNetworkChanged.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getState();
            // A Wi-Fi or mobile connection marks the network as connected
            if (NetworkInfo.State.CONNECTED == wifiState) {
                networkConnected = true;
            } else {
                // getNetworkInfo returns null for a network type the device doesn't support, which
                // is why the state is read only after the null check.
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE);
                networkConnected = mobileInfo != null
                        && NetworkInfo.State.CONNECTED == mobileInfo.getState();
            }
            // Runs after the flag is updated, so overrides see the new state through
            // isNetworkConnected.
            onNetworkChanged();
        }

    }

    public void onNetworkChanged() {
    }

    /**
     * These static accessors read the activity's fields at call time. The overlay click handler
     * uses them to reach the current values.
     */
    public static LinearLayout getOverlayLayout(BaseActivity activity) {
        return activity.overlayLayout;
    }

    public static FrameLayout getRootLayout(BaseActivity activity) {
        return activity.rootLayout;
    }

    public static Context getOverlayContext(BaseActivity activity) {
        return activity.overlayContext;
    }

    public static OverlayListener getOverlayListener(BaseActivity activity) {
        return activity.overlayListener;
    }

    /**
     * Returns the value it stores, so a caller can set and test in one expression.
     */
    public static boolean setLogInFlight(BaseActivity activity,
                                         boolean logInFlight) {
        activity.logInFlight = logInFlight;
        return logInFlight;
    }

    /**
     * A null info is ignored. Only the nine core values come from this argument; the extra fields
     * in sendPageAction come from the pageLogInfo field.
     */
    public void logPageAction(PageActionLogInfo pageLogInfo) {
        if (pageLogInfo != null) {
            sendPageAction(pageLogInfo.prevPageNo, pageLogInfo.curPageNo,
                    pageLogInfo.cellType, pageLogInfo.actionCode,
                    pageLogInfo.resourceId, pageLogInfo.screenDisplaysNo,
                    pageLogInfo.cellDisplayStartFm,
                    pageLogInfo.cellDisplayEndFm, pageLogInfo.clickElement);

        }
    }

    public void sendPageAction(String prevPageNo, String curPageNo,
                               int cellType, int actionCode, String resourceId,
                               int screenDisplaysNo, long cellDisplayStartFm,
                               long cellDisplayEndFm, int clickElement) {
        // A call made while a request is pending, or when there is no token, is dropped, not
        // queued.
        if (!logInFlight && AppUtils2.token != null) {
            Map<String, Object> requestContent = new HashMap<String, Object>();
            requestContent.put("token", AppUtils2.token);
            requestContent.put("prevPageNo", prevPageNo);
            requestContent.put("curPageNo", curPageNo);
            requestContent.put("cellType", cellType);
            requestContent.put("actionCode", actionCode);
            requestContent.put("resourceId", resourceId);
            requestContent.put("screenDisplaysNo", screenDisplaysNo);
            requestContent.put("cellDisplayStartFm", cellDisplayStartFm);
            requestContent.put("cellDisplayEndFm", cellDisplayEndFm);
            requestContent.put("clickElement", clickElement);
            // The extra context fields are sent only when the activity's pageLogInfo is set.
            if (pageLogInfo != null) {
                requestContent.put("parentCode", pageLogInfo.parentCode);
                requestContent.put("parentType", pageLogInfo.parentType);
                requestContent.put("parentId", pageLogInfo.parentId);
                requestContent.put("compCode", pageLogInfo.compCode);
                requestContent.put("clickElementStr",
                        pageLogInfo.clickElementStr);
                requestContent.put("content", pageLogInfo.content);
                requestContent.put("slideDirection", pageLogInfo.slideDirection);
            }

            Map<String, String> postParams = new HashMap<String, String>();
            // The server gets the whole map as a single JSON string under AppUtils2.PARAMS_KEY.
            postParams.put(AppUtils2.PARAMS_KEY, gson.toJson(requestContent));
            // Travels with the request and is read back through getParam in onPageActionResponse.
            Map<String, Object> reserved = new HashMap<String, Object>();
            reserved.put("prevPageNo", prevPageNo);

            // Set before sending, so a second call during the round trip is dropped.
            logInFlight = true;
            RequestHelper.requestSimple("/user/pageActionLog.do", postParams,
                    reserved, new Response.Listener<ConfirmRequest>() {
                        @Override
                        public void onResponse(ConfirmRequest response) {
                            onPageActionResponse(response);
                            logInFlight = false;
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onPageActionError(error);
                            logInFlight = false;
                        }
                    });
        }
    }

    /**
     * Shows the page with the default animation and finishes the current one.
     */
    public boolean replaceFragment(ResearchBaseFragment fragment) {
        return showFragment(currentFragment, fragment, AppUtils2.PAGE_ANIM_DEFAULT, true);
    }

    public boolean replaceFragmentWithAnim(ResearchBaseFragment fragment,
                                           int animationType) {
        return showFragment(currentFragment, fragment, animationType, true);
    }

    public boolean replaceFragmentWithAnim(ResearchBaseFragment fragment,
                                           int animationType, boolean isFinishingCurrent) {
        return showFragment(currentFragment, fragment, animationType,
                isFinishingCurrent);
    }

    /**
     * Returns true once the transaction is committed. The tag is the fragment's class name,
     * numbered when the page being left has the same class: for class X shown over X twice in a
     * row, the tags are X0 and then X1.
     */
    public boolean showFragment(ResearchBaseFragment currentFragment, ResearchBaseFragment fragment,
                                int animationType, boolean isFinishingCurrent) {
        boolean isShowed = false;
        String fragmentTag = fragment.getClass().getName();
        // The same fragment class shown twice in a row gets a numbered tag
        if (currentFragment != null
                && currentFragment.getClass().getName().equals(fragmentTag)) {
            fragmentTag += sameFragmentCount++;
        } else {
            sameFragmentCount = 0;
        }

        if (this.currentFragment == null || !isFinishingCurrent
                || this.currentFragment.getClass() != null) {
            this.transaction = this.fragmentManager.beginTransaction();
            // The field now points to the new page. Below this line, the parameter currentFragment
            // still names the page being left.
            this.currentFragment = fragment;

            // Types other than these five set no custom animations. Only PUSH also sets pop
            // animations, which are used when this entry is popped from the back stack.
            if (animationType == AppUtils2.PAGE_ANIM_LEFT) {
                transaction.setCustomAnimations(R.anim.left_activity_in,
                        R.anim.left_activity_out);
            } else if (animationType == AppUtils2.PAGE_ANIM_RIGHT) {
                transaction.setCustomAnimations(R.anim.right_activity_in,
                        R.anim.right_activity_out);
            } else if (animationType == AppUtils2.PAGE_ANIM_PUSH) {
                transaction.setCustomAnimations(R.anim.anim_enter_from_right,
                        R.anim.anim_leave_from_left,
                        R.anim.anim_enter_from_left,
                        R.anim.anim_leave_from_right);
            } else if (animationType == AppUtils2.PAGE_ANIM_POP) {
                transaction.setCustomAnimations(R.anim.anim_enter_from_left,
                        R.anim.anim_leave_from_right);
            } else if (animationType == AppUtils2.PAGE_ANIM_TOP) {
                transaction.setCustomAnimations(R.anim.top_activity_in, R.anim.bottom_activity_out);
            }
            // The page being left is told to update, and its saved arguments go to the new page so
            // pending logs carry over.
            if (currentFragment != null) {
                currentFragment.onPageUpdate();
                fragment.restorePendingLogs(currentFragment.getSavedArgs());
                if (currentFragment.isRootPage()) {
                    this.previousFragment = currentFragment;
                }

                // A page kept in the stack is hidden and keeps its state for the back stack; any
                // other page is removed.
                if (currentFragment.isKeptInStack()) {
                    this.transaction.hide(currentFragment);
                } else {
                    this.transaction.remove(currentFragment);
                }
                // A page that was already added, for example one shown earlier and then hidden, is
                // shown again instead of being added twice.
                if (!fragment.isAdded()) {
                    this.transaction.add(R.id.fragment_container, fragment,
                            fragmentTag);
                } else {
                    this.transaction.show(fragment);
                }
            } else {
                // When there is no page to leave, replace clears whatever the container holds.
                this.transaction.replace(R.id.fragment_container, fragment,
                        fragmentTag);
            }

            // Root pages and pages not kept in the stack get no back stack entry. The entry name
            // is the tag, which popFragment passes to findFragmentByTag.
            if (fragment.isKeptInStack() && !fragment.isRootPage()) {
                this.transaction.addToBackStack(fragmentTag);
            }
            // commit schedules the transaction to run later on the main thread; it does not run
            // during this call.
            this.transaction.commit();
            isShowed = true;
        }
        return isShowed;
    }

    /**
     * Does nothing when the back stack is empty. The page to show is previousFragment when one
     * entry is left; otherwise it is the fragment tagged by the entry below the top. With entries
     * A, B, C it shows B and pops C.
     */
    public void popFragment(int pageTypeAnim) {
        int childCount = fragmentManager.getBackStackEntryCount();
        if (childCount == 0) {
            return;
        }
        ResearchBaseFragment toShow;
        if (childCount < 2) {
            toShow = previousFragment;
        } else {
            toShow = (ResearchBaseFragment) fragmentManager
                    .findFragmentByTag(fragmentManager.getBackStackEntryAt(childCount - 2).getName());
        }
        currentFragment = toShow;
        ResearchBaseFragment toRemove=(ResearchBaseFragment) fragmentManager
                .findFragmentByTag(fragmentManager.getBackStackEntryAt(childCount - 1).getName());
        // The leaving page updates first, and then passes its saved arguments to the page being
        // shown.
        toRemove.onPageUpdate();
        Bundle args = toRemove.getSavedArgs();
        if (toShow != null) {
            toShow.restorePendingLogs(args);
        }
        // Pops synchronously, so the back stack count is up to date if popping continues below.
        fragmentManager.popBackStackImmediate();
        // When the page shown returns false from shouldRefreshOnResume, popping repeats, and this
        // can go on until the stack is empty.
        if(toShow != null && !toShow.shouldRefreshOnResume()){
            popFragment(AppUtils2.PAGE_ANIM_POP);
        }
    }

    /**
     * Reuses a single receiver instance, which onDestroy unregisters.
     */
    public final void registerNetworkReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
        }
        registerReceiver(networkReceiver, mFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is discarded before the activity restores
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before a content view is set, so it comes before
        // initLayout and initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.fragmentManager = getSupportFragmentManager();
        // The hooks run in this order: layout, views, intent, post-init, data. The receiver is
        // registered last.
        initLayout();
        initViews();
        handleIntent(getIntent());
        onPostInit();
        initData();
        registerNetworkReceiver();
    }

    /**
     * Receives the launch intent once, from onCreate, after initViews.
     */
    public abstract void handleIntent(Intent intent);

    /**
     * Every call resets the configuration to its defaults, so the resources ignore user settings
     * such as font scale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
    @Override
    public void onDestroy() {
        // Unregisters only when registerNetworkReceiver has created the receiver.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    public void onPageActionError(VolleyError error) {
        AppLog.logNetworkError(error,
                getResources().getString(R.string.networkerror), true);
        AppUtils2.handlePageLogFailure(BaseActivity.this, pageLogInfo);
    }

    /**
     * A reply marked unsuccessful, or any exception while parsing or reading it, goes to
     * handlePageLogFailure with the current pageLogInfo. For a successful reply, only its data
     * object is read.
     */
    public void onPageActionResponse(ConfirmRequest rsp) {
        try {
            String prevPageNo = (String) rsp.getParam("prevPageNo");
            JsonObject json = gson.fromJson(rsp.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                if (json.has(AppUtils2.DATA_KEY)
                        && !json.get(AppUtils2.DATA_KEY).isJsonNull()) {
                    JsonObject innerJson = json.get(AppUtils2.DATA_KEY)
                            .getAsJsonObject();
                    String curPageNo = null;
                    if (innerJson != null && innerJson.has("curPageNo")
                            && !innerJson.get("curPageNo").isJsonNull()) {
                        curPageNo = innerJson.get("curPageNo").getAsString();
                    }

                }
            } else {
                AppUtils2.handlePageLogFailure(BaseActivity.this, pageLogInfo);
            }
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.networkerror)
                            + "\n\u63a5\u53e3:" + rsp.getUrl() + ";Response:"
                            + rsp.getResponseBody(), e, true);
            AppUtils2.handlePageLogFailure(BaseActivity.this, pageLogInfo);
        }
    }

    /**
     * Returns without showing anything when the fragment's class differs from the current page's,
     * when content_layout is missing or its parent is not a FrameLayout, or when GuidePrefs says
     * the guide for resId was already shown. With isAutoOffset set, getOverlayOffset is added to
     * the top margin.
     */
    public void showOverlay(ResearchBaseFragment fragment, final int resId,
                            int mLeft, int mTop, int mRight, int mBottom, boolean isAutoOffset,
                            int gravity) {
        if (currentFragment.getClass() != fragment.getClass()) {
            return;
        }
        overlayResId = resId;
        overlayContext = fragment.getActivity();

        if (isAutoOffset) {
            mTop += getOverlayOffset();
        }
        View rootView = getWindow().getDecorView().findViewById(
                R.id.content_layout);
        if (rootView == null) {
            return;
        }
        if (GuidePrefs.hasGuideShown(fragment.getActivity(),
                String.valueOf(resId))) {
            return;
        }
        ViewParent currentPageContent = rootView.getParent();
        if (!(currentPageContent instanceof FrameLayout)) {
            return;
        }
        // Kept in fields so removeOverlay can take it down later. An earlier overlay still shown is
        // taken down first, so the fields track the only one.
        if (rootLayout != null && overlayLayout != null) {
            rootLayout.removeView(overlayLayout);
        }
        rootLayout = (FrameLayout) currentPageContent;
        // A full-size translucent layer. Gravity places the guide image, and the margins shift it
        // from there.
        overlayLayout = new LinearLayout(overlayContext);
        overlayLayout.setBackgroundColor(getResources().getColor(
                R.color.halfalpha));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(lp);
        overlayLayout.setGravity(gravity);
        LinearLayout.LayoutParams imgLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imgLayout.setMargins(mLeft, mTop, mRight, mBottom);

        ImageView overlayImg = new ImageView(overlayContext);

        overlayImg.setLayoutParams(imgLayout);
        overlayImg.setBackgroundResource(resId);
        overlayLayout.addView(overlayImg);
        overlayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The root, overlay and context are read from the fields at click time, while
                // resId is the value captured for this overlay. A tap records the guide so it is
                // not shown again.
                getRootLayout(BaseActivity.this).removeView(overlayLayout);
                GuidePrefs.addGuideRecord(getOverlayContext(BaseActivity.this),
                        String.valueOf(resId));
                if (getOverlayListener(BaseActivity.this) != null) {
                    getOverlayListener(BaseActivity.this).onOverlayClick();
                }
            }
        });
        rootLayout.addView(overlayLayout);
    }

    /**
     * Override to push auto-offset overlays down; 0 leaves them where they are.
     */
    public int getOverlayOffset() {
        return 0;
    }

    /**
     * Removes the overlay and marks its guide as shown, like a tap does, but without calling the
     * listener.
     */
    public void removeOverlay() {
        if (rootLayout != null && overlayLayout != null) {
            rootLayout.removeView(overlayLayout);
            GuidePrefs.addGuideRecord(overlayContext,
                    String.valueOf(overlayResId));
        }
    }

    public void setOverlayListener(OverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    /**
     * A constant, so every subclass returns the same key.
     */
    @Override
    public String getKey() {
        return "my_custom_app_all_data";
    }

    /**
     * Null or empty input leaves every static untouched and generates no uuid. A missing uuid
     * generates a new one, and each other key overwrites its value only when present. Malformed
     * JSON or a value of the wrong type stops reading at that point and keeps the values already
     * set. The keys must match those in serialize character for character, including
     * kry_m_last_log_file_path and the upper-case HK key.
     */
    @Override
    public void restore(String prefs) {
        if (prefs != null && prefs.length() != 0) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(prefs);
                if (jsonObject.has("uuid")) {
                    AppUtils.uuid = jsonObject.getString("uuid");
                } else {
                    AppUtils.generateUuid();
                }

                if (jsonObject.has("key_m_is_new_user")) {
                    AppUtils2.isNewUser = jsonObject.getBoolean("key_m_is_new_user");
                }
                if (jsonObject.has("key_sql_version")) {
                    AppUtils2.sqlVersion = jsonObject.getString("key_sql_version");
                }
                if (jsonObject.has("token")) {
                    AppUtils2.token = jsonObject.getString("token");
                }
                if (jsonObject.has("key_m_user_text_state")) {
                    AppUtils2.userTextState = jsonObject.getBoolean("key_m_user_text_state");
                }
                if (jsonObject.has("kry_m_last_log_file_path")) {
                    AppUtils2.lastLogFilePath = jsonObject.getString("kry_m_last_log_file_path");
                }
                if (jsonObject.has("key_m_is_remind_empower")) {
                    AppUtils2.remindEmpower = jsonObject.getBoolean("key_m_is_remind_empower");
                }

                if (jsonObject.has("KEY_M_IS_REMIND_HK_MATCH")) {
                    AppUtils2.remindHkMatch = jsonObject.getBoolean("KEY_M_IS_REMIND_HK_MATCH");
                }
                if (jsonObject.has("key_m_is_remind_order_cancel")) {
                    AppUtils2.remindOrderCancel = jsonObject.getBoolean("key_m_is_remind_order_cancel");
                }
                if (jsonObject.has("key_m_is_remind_send_message")) {
                    AppUtils2.remindSendMessage = jsonObject.getBoolean("key_m_is_remind_send_message");
                }
                if (jsonObject.has("key_m_is_remind_stock_share")) {
                    AppUtils2.remindStockShare = jsonObject.getBoolean("key_m_is_remind_stock_share");
                }
                if (jsonObject.has("key_m_is_remind_identify")) {
                    AppUtils2.remindIdentify = jsonObject.getBoolean("key_m_is_remind_identify");
                }
                if (jsonObject.has("key_m_ongoing_tele_id")) {
                    AppUtils2.ongoingTeleId = jsonObject.getLong("key_m_ongoing_tele_id");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the same thirteen keys that restore reads. org.json removes a key that is put with a
     * null value, so a null token or uuid is left out; restore then keeps the current token or
     * generates a new uuid.
     */
    @Override
    public String serialize() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key_m_is_new_user", AppUtils2.isNewUser);
            jsonObject.put("key_sql_version", AppUtils2.sqlVersion);
            jsonObject.put("token", AppUtils2.token);
            jsonObject.put("key_m_user_text_state", AppUtils2.userTextState);
            jsonObject.put("kry_m_last_log_file_path", AppUtils2.lastLogFilePath);
            jsonObject.put("key_m_is_remind_empower", AppUtils2.remindEmpower);
            jsonObject.put("key_m_is_remind_order_cancel", AppUtils2.remindOrderCancel);
            jsonObject.put("key_m_is_remind_send_message", AppUtils2.remindSendMessage);
            jsonObject.put("uuid", AppUtils.uuid);
            jsonObject.put("key_m_is_remind_stock_share", AppUtils2.remindStockShare);
            jsonObject.put("KEY_M_IS_REMIND_HK_MATCH", AppUtils2.remindHkMatch);
            jsonObject.put("key_m_is_remind_identify", AppUtils2.remindIdentify);
            jsonObject.put("key_m_ongoing_tele_id", AppUtils2.ongoingTeleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Releases and removes every page in WYResearchActivity.instance.fragmentPages in one
     * transaction, then empties that list. It then queues one popBackStack for each entry counted
     * at that moment; those pops and the commit run later, not during this call.
     */
    public void clearFragmentStack() {
        List<ResearchBaseFragment> pages=WYResearchActivity.instance.fragmentPages;
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        int size=pages.size();
        for (int i = 0; i < size; i++) {
            ResearchBaseFragment fragment=pages.get(i);
            fragment.releaseOnDestroy();
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
        pages.clear();
        int curPos=0;
        curPos=fragmentManager.getBackStackEntryCount();
        for (int i = 0; i <curPos; i++) {
            fragmentManager.popBackStack();
        }
    }



}
