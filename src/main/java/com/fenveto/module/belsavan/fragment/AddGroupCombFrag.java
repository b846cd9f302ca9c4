/*
 * A search page for adding combinations to the group held in belsaVanId, which also links to three
 * other combination pages. initViews inflates and binds the layout and attaches the search
 * watcher, which first sends the company-manager request. It then embeds a GroupCombListFrag in
 * fl_group_list, typed 0 and given the group id. Non-empty query text shows that list, hides
 * ll_my_group and hands the text to the list as its search condition, while empty text reverses
 * the swap. The manager response decides whether fl_assess_comb is shown and sets the group
 * panel's padding. The page enter and leave hooks rebuild the title bar and open and close the
 * page-timing logs.
 */
package com.fenveto.module.belsavan.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils;
import app.http.ConfirmRequest;
import app.parser.JsonUtils;
import app.media.DpUtils;
import app.belsavan.comb.BelsaVanCombFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Search page for adding combinations to a self group. Typing swaps the "my group" panel for a
 * filtered list. The entry panels open BelsaVanCombFragment with a type of 1, 2 or 3.
 */
public class AddGroupCombFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_my_group)
    public LinearLayout ll_my_group;

    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.edit_query)
    public EditText edit_query;

    @BindView(R.id.fl_group_list)
    public FrameLayout fl_group_list;

    @BindView(R.id.fl_assess_comb)
    public FrameLayout fl_assess_comb;
    /**
     * Created in initViews; the text watcher null-checks it before forwarding the query.
     */
    public GroupCombListFrag groupCombListFrag;
    public String belsaVanId;

    /**
     * Stays 0 until a response carries managerType; only the value 1 shows the assess panel.
     */
    public int managerType;
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_add_group_comb);
        ButterKnife.bind(this, contentView);
        setupSearchWatcher();
        groupCombListFrag = new GroupCombListFrag();
        groupCombListFrag.setListType(0);
        // The list receives belsaVanId as it stands here, so restorePendingLogs must have set it
        // before initViews.
        groupCombListFrag.setGroupId(belsaVanId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_group_list, groupCombListFrag);
        transaction.commit();
    }

    /**
     * Serialises token and uid into one JSON string under AppUtils.paramsKey, then posts it. A
     * failed request is only printed, so fl_assess_comb keeps the visibility it had in the layout.
     */
    public final void requestCompanyManager() {
        Map<String, Object> props = new HashMap<>();
        props.put("token", AppUtils.token);
        props.put("uid", AppUtils.userInfo.getUserID());
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, JsonUtils.getGson().toJson(props));
        requestData("/user/queryCompanyManager.do", params, null, request -> onCompanyManagerLoaded(request), error -> error.printStackTrace());
    }

    /**
     * Each of the three panels stores a Bundle with its type and the group id in the activity's
     * savedArgs before the replace call. fl_my_comb maps to type 1, fl_my_comp_comb to 2 and
     * fl_assess_comb to 3.
     */
    @OnClick({R.id.iv_close, R.id.fl_assess_comb, R.id.fl_my_comb, R.id.fl_my_comp_comb})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_assess_comb:
                Bundle fgBundle = new Bundle();
                fgBundle.putInt("type", 3);
                fgBundle.putString("self_group_id_key", belsaVanId);
                WYResearchActivity.instance.savedArgs.setSavedArgs(fgBundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanCombFragment(), AppUtils.animType);
                break;
            case R.id.fl_my_comb:
                Bundle fgBundle2 = new Bundle();
                fgBundle2.putInt("type", 1);
                fgBundle2.putString("self_group_id_key", belsaVanId);
                WYResearchActivity.instance.savedArgs.setSavedArgs(fgBundle2);
                WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanCombFragment(), AppUtils.animType);
                break;
            case R.id.fl_my_comp_comb:
                Bundle fgBundle3 = new Bundle();
                fgBundle3.putInt("type", 2);
                fgBundle3.putString("self_group_id_key", belsaVanId);
                WYResearchActivity.instance.savedArgs.setSavedArgs(fgBundle3);
                WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanCombFragment(), AppUtils.animType);
                break;
            case R.id.iv_close:
                // Setting empty text fires onTextChanged with an empty sequence, which hides the
                // close icon and brings back the group panel.
                edit_query.setText("");
                break;
        }
    }

    private void onCompanyManagerLoaded(ConfirmRequest request) {
        handleCompanyManagerResponse(request);
    }

    /**
     * Because it is called from initViews, each initViews run sends one company-manager request
     * along with adding a watcher.
     */
    public final void setupSearchWatcher() {
        requestCompanyManager();
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty treats both null and zero length as empty.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
                    // The panel swap sits inside the title-bar null check, so without a title bar
                    // the panels keep their state while the search condition is still forwarded.
                    if (titleBar != null) {
                        titleBar.setTitle("添加组合至分组");
                        fl_group_list.setVisibility(View.VISIBLE);
                        ll_my_group.setVisibility(View.GONE);
                    }
                    if (groupCombListFrag != null) {
                        groupCombListFrag.setSearchCondition(s.toString());
                    }
                } else {
                    iv_close.setVisibility(View.GONE);
                    VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
                    if (titleBar != null) {
                        titleBar.setTitle("添加组合");
                        fl_group_list.setVisibility(View.GONE);
                        ll_my_group.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void restorePendingLogs(Bundle b) {
        super.restorePendingLogs(b);
        // An absent key leaves the previous belsaVanId in place.
        if (b != null && b.containsKey("self_group_id_key")){
            belsaVanId = b.getString("self_group_id_key");
        }
    }

    /**
     * A success result must carry an object under AppUtils.dataKey. A missing or non-object value
     * throws, and the catch below only prints it, leaving the views unchanged.
     */
    public final void handleCompanyManagerResponse(ConfirmRequest request) {
        try {
            String responseBody = request.getResponseBody();
            JsonObject resultJson = JsonUtils.getGson().fromJson(responseBody, JsonObject.class);
            if (AppUtils.isSuccess(resultJson)) {
                JsonObject jsonObject = resultJson.get(AppUtils.dataKey).getAsJsonObject();
                if (jsonObject.has("checkOut") && !jsonObject.get("checkOut").isJsonNull()) {
                    // parsed but not used
                    jsonObject.get("checkOut").getAsInt();
                }
                // An absent or JSON-null managerType keeps the previous field value instead of
                // resetting it.
                if (jsonObject.has("managerType") && !jsonObject.get("managerType").isJsonNull()) {
                    managerType = jsonObject.get("managerType").getAsInt();
                }
                // Only the side padding differs, 14dp beside the shown assess panel against 75dp
                // without it, and the top is 100dp in both cases. For example, with no managerType
                // ever received, the field is still 0, so the panel is hidden and 75dp is used.
                if (managerType == 1) {
                    fl_assess_comb.setVisibility(View.VISIBLE);
                    int dp14 = DpUtils.dpToPx(14);
                    ll_my_group.setPadding(dp14, DpUtils.dpToPx(100), dp14, 0);
                } else {
                    fl_assess_comb.setVisibility(View.GONE);
                    int dp75 = DpUtils.dpToPx(75);
                    ll_my_group.setPadding(dp75, DpUtils.dpToPx(100), dp75, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves as the page name passed to MobclickAgent.onPageEnd.
     */
    public static final String TAG = AddGroupCombFrag.class.getSimpleName();

    /**
     * Clears all three title-bar areas before adding the title, colours and back arrow, so views
     * left by an earlier page do not pile up. The arrow calls resetMainTab, the same as the
     * hardware back key.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            final VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.common_bg_color));
                titleBar.setTitle("添加组合");
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, titleview -> onTitleBarBackClick(titleview));
                titleBar.setTitleColor(context.getColor(R.color.common_text_color_4));
            }
        }
    }

    private void onTitleBarBackClick(View v) {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true after resetMainTab, and every other key
        // returns false so it passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        // The display log and page end for "H219" close the timing that onEnterPage opened with
        // AppUtils.onPageStart.
        super.onLeavePage();
        sendPageDisplayLog("H219");
        AppUtils.onPageEnd("H219");
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils.onPageStart("H219");
        // The title bar is rebuilt on each entry, so it is restored after another page has changed
        // it.
        setupTitleBar();
        setStatusBarDefault();
    }
}
