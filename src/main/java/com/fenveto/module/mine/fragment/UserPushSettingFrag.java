/*
 * Shows and edits the user's push-notification settings: one switch for the system notification
 * setting and eight per-category switches. The category config is cached in AppUtils and shared
 * across screens. On creation the switches are drawn from that cache, or the config is fetched
 * first and the switches are drawn when the response is parsed. Each category change sends
 * savePushFlag with type 1 to 8 and the new flag, and writes the flag into the cache. A failed
 * save makes rollbackPushFlag restore the opposite flag and redraw; a successful save stores the
 * returned config without redrawing.
 */
package com.fenveto.module.mine.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserPushConfigEntity;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.media.SystemUtils;
import app.picker.ResearchBaseFragment;

public class UserPushSettingFrag extends ResearchBaseFragment {

    /**
     * The generated binding fills in these public fields when initViews binds contentView, so none
     * can be used before initViews has run.
     */
    @BindView(R.id.toggle_btn_push_system)
    public ToggleButton toggle_btn_push_system;
    /**
     * From here to toggle_btn_push_other, the eight category toggles, in declaration order, match
     * push types 1 to 8 in savePushFlag, rollbackPushFlag and the change handlers.
     */
    @BindView(R.id.toggle_btn_push_comb)
    public ToggleButton toggle_btn_push_comb;
    @BindView(R.id.toggle_btn_push_comb_msg)
    public ToggleButton toggle_btn_push_comb_msg;
    @BindView(R.id.toggle_btn_push_comb_progress)
    public ToggleButton toggle_btn_push_comb_progress;
    @BindView(R.id.toggle_btn_push_stock)
    public ToggleButton toggle_btn_push_stock;
    @BindView(R.id.toggle_btn_push_meet)
    public ToggleButton toggle_btn_push_meet;
    @BindView(R.id.toggle_btn_push_friend)
    public ToggleButton toggle_btn_push_friend;
    @BindView(R.id.toggle_btn_push_report)
    public ToggleButton toggle_btn_push_report;
    @BindView(R.id.toggle_btn_push_other)
    public ToggleButton toggle_btn_push_other;
    @BindView(R.id.tv_push_open_tip)
    public TextView tv_push_open_tip;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_user_push_setting);
        // Binding must follow inflateContent, because it finds every field's view inside
        // contentView, and initAfterCreate uses those fields.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The system toggle gets a plain click listener, not a checked-change listener, so
        // flipping it never sends a save.
        toggle_btn_push_system.setOnClickListener(v -> onSystemPushClick(v));

        // Once loaded, the config is reused from AppUtils; otherwise a request is sent, and the
        // toggles stay in their layout state until the response arrives.
        if (AppUtils.pushConfigLoaded) {
            refreshPushToggles();
        } else {
            requestPushConfig();
        }
    }

    /**
     * Draws the eight category toggles from the cache, checked only for flag 1, then attaches the
     * change listeners. On the first call the states are set before any listener exists, so
     * drawing sends no saves. With no cached config the toggles keep their layout state and get no
     * listeners, so they cannot send saves.
     */
    public final void refreshPushToggles() {
        UserPushConfigEntity config = AppUtils.pushConfig;
        if (config != null) {
            toggle_btn_push_comb.setChecked(config.getCombAuthorizedPushFlag() == 1);
            toggle_btn_push_comb_msg.setChecked(config.getFocusCombPushFlag() == 1);
            toggle_btn_push_comb_progress.setChecked(config.getCombAdjustPushFlag() == 1);
            toggle_btn_push_stock.setChecked(config.getSelfStockPushFlag() == 1);
            toggle_btn_push_meet.setChecked(config.getActivityPushFlag() == 1);
            toggle_btn_push_friend.setChecked(config.getInteractivePushFlag() == 1);
            toggle_btn_push_report.setChecked(config.getCombWeekRankPushFlag() == 1);
            toggle_btn_push_other.setChecked(config.getOtherPushFlag() == 1);

            toggle_btn_push_comb.setOnCheckedChangeListener((buttonView, isChecked) -> onCombAuthorizedPushChanged(buttonView, isChecked));
            toggle_btn_push_comb_msg.setOnCheckedChangeListener((buttonView, isChecked) -> onFocusCombPushChanged(buttonView, isChecked));
            toggle_btn_push_comb_progress.setOnCheckedChangeListener((buttonView, isChecked) -> onCombAdjustPushChanged(buttonView, isChecked));
            toggle_btn_push_stock.setOnCheckedChangeListener((buttonView, isChecked) -> onSelfStockPushChanged(buttonView, isChecked));
            toggle_btn_push_meet.setOnCheckedChangeListener((buttonView, isChecked) -> onActivityPushChanged(buttonView, isChecked));
            toggle_btn_push_friend.setOnCheckedChangeListener((buttonView, isChecked) -> onInteractivePushChanged(buttonView, isChecked));
            toggle_btn_push_report.setOnCheckedChangeListener((buttonView, isChecked) -> onCombWeekRankPushChanged(buttonView, isChecked));
            toggle_btn_push_other.setOnCheckedChangeListener((buttonView, isChecked) -> onOtherPushChanged(buttonView, isChecked));
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after goBack; every other key returns false and is
        // left for the caller to handle.
        switch (keyCode) {
            // back key
            case 4:
                goBack();
                return true;
            default:
                return false;
        }
    }


    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * The annotation gives no id; the generated binding attaches this method to iv_back.
     */
    @OnClick
    public void clickBack() {
        goBack();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        // The check runs on every page entry, so the switch and the tip follow the OS setting
        // whenever the page is entered again. The disabled text prompts the user to turn
        // notifications on; the enabled text says switching off stops all notifications.
        if (!SystemUtils.isNotificationEnabled(getActivity())) {
            toggle_btn_push_system.setChecked(false);
            tv_push_open_tip.setText("你可能错过重要消息通知，点击开启通知");
        } else {
            toggle_btn_push_system.setChecked(true);
            tv_push_open_tip.setText("关闭开关后，不再接收任何星河通知");
        }
    }

    /**
     * Sends the token as a JSON string under the params key, together with an action code and an
     * empty header map. Success goes to applyPushConfigAndRefresh; failure clears
     * pushConfigLoaded, so the next initAfterCreate fetches again.
     */
    public final void requestPushConfig() {
        JsonObject requestData = new JsonObject();
        requestData.addProperty("token", AppUtils.token);
        Map<String, String> requestBody = new HashMap();
        requestBody.put(AppUtils.requestParamsKey, gson.toJson(requestData));
        requestBody.put(AppUtils.requestActionCodeKey, UserActionCode.RequestActionCode.LOGIN_LOGINBYPASSWORD_FRAG.requestActionCode);
        requestData("/user/getPushConfig.do", requestBody, new HashMap<>(),
                this::onPushConfigLoaded,
                error -> AppUtils.pushConfigLoaded = false);
    }

    private void onPushConfigLoaded(ConfirmRequest response) {
        applyPushConfigAndRefresh(response);
    }

    /**
     * The config is cached and redrawn only when isResponseSuccess accepts the body and the body
     * carries the data key. The data object is written out and read back by JsonUtils to build a
     * UserPushConfigEntity. Malformed JSON, or a data value that is not an object, throws inside
     * the try and is swallowed, so the cache and the toggles stay unchanged.
     */
    public final void applyPushConfigAndRefresh(ConfirmRequest response) {
        try {
            JsonObject responseBody = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseSuccess(responseBody) && responseBody.has(AppUtils.responseDataKey)) {
                JsonObject data = responseBody.get(AppUtils.responseDataKey).getAsJsonObject();
                if (data != null) {
                    AppUtils.pushConfigLoaded = true;
                    AppUtils.pushConfig = JsonUtils.fromJson(JsonUtils.toJson(data), UserPushConfigEntity.class);
                    refreshPushToggles();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same checks and caching as applyPushConfigAndRefresh but skips the redraw. It runs
     * after a save, when the toggles already show the user's choice.
     */
    public final void applyPushConfig(ConfirmRequest response) {
        try {
            JsonObject responseBody = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseSuccess(responseBody) && responseBody.has(AppUtils.responseDataKey)) {
                JsonObject data = responseBody.get(AppUtils.responseDataKey).getAsJsonObject();
                if (data != null) {
                    AppUtils.pushConfigLoaded = true;
                    AppUtils.pushConfig = JsonUtils.fromJson(JsonUtils.toJson(data), UserPushConfigEntity.class);
                }
            }
        } catch (Exception e) {
        }
    }

    private void onSavePushConfigLoaded(ConfirmRequest response) {
        applyPushConfig(response);
    }

    private void onSystemPushClick(View view) {
        // Only opens the system notification settings. The toggle's checked state is set in
        // onEnterPage, not here.
        SystemUtils.openNotificationSettings(hostActivity);
    }

    // type selects the push category, flag is 1 for on and 0 for off
    public final void savePushFlag(int type, int flag) {
        // Builds the same params-and-action-code body as requestPushConfig, with type and flag
        // next to the token. For example, switching off the stock toggle sends type 4 with flag 0.
        JsonObject requestData = new JsonObject();
        requestData.addProperty("type", type);
        requestData.addProperty("flag", flag);
        requestData.addProperty("token", AppUtils.token);
        Map<String, String> requestBody = new HashMap();
        requestBody.put(AppUtils.requestParamsKey, gson.toJson(requestData));
        requestBody.put(AppUtils.requestActionCodeKey, UserActionCode.RequestActionCode.LOGIN_LOGINBYPASSWORD_FRAG.requestActionCode);
        // The caller has already updated the local cache, so a failed save puts the cache and
        // the toggle back to the previous value.
        requestData("/user/savePushConfig.do", requestBody, new HashMap<>(),
                this::onSavePushConfigLoaded,
                error -> rollbackPushFlag(type, flag));
    }

    /**
     * Restores the opposite of the flag that failed to save: type 2 with flag 0 sets the
     * focus-comb flag back to 1. A type outside 1 to 8 returns before any toggle is touched.
     * Otherwise every category toggle is redrawn from the cache, so the failed one flips back.
     */
    private void rollbackPushFlag(int type, int flag) {
        int oldFlag = flag == 1 ? 0 : 1;
        UserPushConfigEntity config = AppUtils.pushConfig;
        switch (type) {
            case 1: config.setCombAuthorizedPushFlag(oldFlag); break;
            case 2: config.setFocusCombPushFlag(oldFlag); break;
            case 3: config.setCombAdjustPushFlag(oldFlag); break;
            case 4: config.setSelfStockPushFlag(oldFlag); break;
            case 5: config.setActivityPushFlag(oldFlag); break;
            case 6: config.setInteractivePushFlag(oldFlag); break;
            case 7: config.setCombWeekRankPushFlag(oldFlag); break;
            case 8: config.setOtherPushFlag(oldFlag); break;
            default: return;
        }
        ToggleButton[] toggles = {toggle_btn_push_comb, toggle_btn_push_comb_msg, toggle_btn_push_comb_progress,
                toggle_btn_push_stock, toggle_btn_push_meet, toggle_btn_push_friend, toggle_btn_push_report,
                toggle_btn_push_other};
        // Listeners are removed so redrawing from the cache sends no saves; refresh attaches them again.
        for (ToggleButton toggle : toggles) {
            toggle.setOnCheckedChangeListener(null);
        }
        refreshPushToggles();
    }

    private void onCombAuthorizedPushChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change handler sends the new flag and writes it into the cached config, so the
        // cache matches the toggle. Each handler's type number must match the case for the same
        // setter in rollbackPushFlag.
        savePushFlag(1, isChecked ? 1 : 0);
        AppUtils.pushConfig.setCombAuthorizedPushFlag(isChecked ? 1 : 0);
    }

    private void onFocusCombPushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(2, isChecked ? 1 : 0);
        AppUtils.pushConfig.setFocusCombPushFlag(isChecked ? 1 : 0);
    }

    private void onCombAdjustPushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(3, isChecked ? 1 : 0);
        AppUtils.pushConfig.setCombAdjustPushFlag(isChecked ? 1 : 0);
    }

    private void onSelfStockPushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(4, isChecked ? 1 : 0);
        AppUtils.pushConfig.setSelfStockPushFlag(isChecked ? 1 : 0);
    }

    private void onActivityPushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(5, isChecked ? 1 : 0);
        AppUtils.pushConfig.setActivityPushFlag(isChecked ? 1 : 0);
    }

    private void onInteractivePushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(6, isChecked ? 1 : 0);
        AppUtils.pushConfig.setInteractivePushFlag(isChecked ? 1 : 0);
    }

    private void onCombWeekRankPushChanged(CompoundButton buttonView, boolean isChecked) {
        savePushFlag(7, isChecked ? 1 : 0);
        AppUtils.pushConfig.setCombWeekRankPushFlag(isChecked ? 1 : 0);
    }

    private void onOtherPushChanged(CompoundButton buttonView, boolean isChecked) {
        // Type 8 is the last case rollbackPushFlag handles. A new category needs its own type
        // there, a toggle in its array, and a line in refreshPushToggles.
        savePushFlag(8, isChecked ? 1 : 0);
        AppUtils.pushConfig.setOtherPushFlag(isChecked ? 1 : 0);
    }
}
