/*
 * Runs a two-step wizard: step 1 picks an assessment rule from a server list, and step 2 edits a
 * list of combs (name and benchmark) before they are submitted to the server together. All draft
 * data lives in the shared AppUtils2.assessInfo object, and every edit is written back to a
 * per-user UserPrefs entry so an unfinished draft can be recovered. Network calls go through
 * requestData with a JSON payload under AppUtils2.paramKey, and each response is parsed in a
 * matching handle method on the callback. The managerType value fetched from the server decides
 * whether creating rules and adding people is allowed, and also where the user lands after a
 * successful save. Page entry, the back key and the cacheDirty flag together decide whether the
 * wizard refreshes or starts over.
 */
package com.fenveto.module.assessgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AssessGroupInfo;
import com.fenveto.common.entity.AssessGroupSaveInfo;
import com.fenveto.common.entity.AssessInfo;
import com.fenveto.common.entity.AssessRuleInfo;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import assess.list.AssessGroupAdapter;
import assess.list.BenchmarkAdapter;
import assess.list.RuleSelectAdapter;
import app.callback2.InputChangeListener;
import app.login.WebViewFrag;
import app.media.DpUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

/** 创建考核组合的两步向导。 */
public class CreateAssessGroup extends ResearchBaseFragment implements InputChangeListener {

    /**
     * Sliding benchmark panel. It must be set VISIBLE before showBenchPanel(true) runs, and it is
     * set GONE only when the closing animation ends.
     */
    @BindView(R.id.fl_select_bench)
    public FrameLayout fl_select_bench;
    /**
     * Renders the rules list; it is given the same list instance that handleRuleTypeList clears
     * and refills.
     */
    public RuleSelectAdapter ruleAdapter;
    /**
     * Rule chosen in step 1, with its id mirrored into assessInfo's check type. The step-1 button
     * is enabled only once this is set, and the auto-added comb in onClick reads its id.
     */
    public AssessRuleInfo selectedRule;
    /**
     * Bound directly to assessInfo's comb list, so it must be rebound whenever that AssessInfo
     * object is replaced; its mode follows managerType.
     */
    public AssessGroupAdapter combAdapter;
    /**
     * Renders the benchmarks list, whose first entry is always the default entry with code 0 once
     * loaded.
     */
    public BenchmarkAdapter benchAdapter;

    @BindView(R.id.list_assess_group)
    public RecyclerView list_assess_group;

    @BindView(R.id.list_bench_2)
    public RecyclerView list_bench;

    @BindView(R.id.list_rule)
    public RecyclerView list_rule;

    @BindView(R.id.ll_first_step)
    public LinearLayout ll_first_step;

    @BindView(R.id.ll_second_step)
    public LinearLayout ll_second_step;

    @BindView(R.id.ll_select_bench)
    public LinearLayout ll_select_bench;
    /**
     * Comb whose benchmark panel is open; a benchmark click writes the chosen name and code into
     * this object.
     */
    public AssessGroupInfo selectedComb;
    public long combCount;

    /** 管理员类型；为 0 时需先查询 */
    public int managerType;
    /**
     * Created in setupLists and dismissed in releaseOnDestroy.
     */
    public KeyboardHeightProvider keyboardProvider;
    /**
     * Field last reported by onRateChanged and forgotten by onQuantityChanged. The keyboard-closed
     * callback and list touches use it only to drop focus.
     */
    public EditText editText;

    @BindView(R.id.rl_add_assess_person)
    public RelativeLayout rl_add_assess_person;

    @BindView(R.id.rl_no_data_2)
    public RelativeLayout rl_no_data;
    /**
     * Read from the queryCompanyManager response and passed to AddAssessPersonFrag as its source
     * type.
     */
    public int checkOut;
    /**
     * Set after a successful save. While true, onEnterPage on step 2 skips the normal refresh and
     * calls resetWizard, which clears the flag again.
     */
    public boolean cacheDirty;

    @BindView(R.id.tv_count_2)
    public TextView tv_count;

    @BindView(R.id.tv_next)
    public TextView tv_next;

    @BindView(R.id.tv_second)
    public TextView tv_second;

    @BindView(R.id.tv_second_step_text)
    public TextView tv_second_step_text;

    @BindView(R.id.tv_title_4)
    public TextView tv_title;
    /**
     * Taken from the arguments. When true, initAfterCreate restores the rule selection from the
     * cached draft instead of stamping a new uid.
     */
    public boolean recoverCache;

    /** 新增规则ID */
    public long newRuleId;

    /**
     * Backdrop behind the benchmark panel. It is hidden while the panel animates and shown when
     * the animation ends, and tapping it closes the panel.
     */
    @BindView(R.id.view_bg)
    public View view_bg;

    /**
     * Current wizard step, 1 or 2. tv_next, the back handling and onEnterPage all branch on it.
     */
    public int step = 1;
    /**
     * Guard against a second submit while one is in flight; set in submitCombs and cleared after
     * the response is handled or on a network error.
     */
    public boolean submitting;
    public List<AssessRuleInfo> rules = new ArrayList<>();
    /**
     * Filled only by handleBenchmarkList; cleared and refilled in place so benchAdapter keeps the
     * same list.
     */
    public List<IndustryEntity> benchmarks = new ArrayList<>();

    /** 入口来源页，为 2 时保存后直接返回。 */
    public int fromPage = 1;

    /**
     * Intentionally empty; volume edits have no meaning for comb names.
     */
    @Override
    public void onVolumeChanged(int position, EditText etpr) {
    }

    /**
     * Only remembers which field is being edited, so the keyboard-closed and touch handlers can
     * clear its focus.
     */
    @Override
    public void onRateChanged(int position, EditText etpr) {
        editText = etpr;
    }

    /**
     * Treated as the end of an edit: the field is forgotten, then onAmountChanged validates and
     * commits the name.
     */
    @Override
    public void onQuantityChanged(int position, EditText etpr) {
        editText = null;
        onAmountChanged(position, etpr);
    }

    /**
     * Live commit while typing. A name is stored only when no other comb uses it, and nothing is
     * shown or reverted. There is no empty check here; empty names are rejected by onAmountChanged
     * and again by validateCombNames at submit.
     */
    @Override
    public void onPriceChanged(int position, EditText etpr) {
        // Adapters can report a negative position for a detached row; those events are ignored.
        if (position < 0) {
            return;
        }

        String name = etpr.getText().toString();
        // Writes happen only when assessDraft is non-null and the comb list has an entry at this
        // position; otherwise the edit is dropped.
        if (AppUtils2.assessDraft != null
                && AppUtils2.assessInfo.getCombs() != null
                && AppUtils2.assessInfo.getCombs().size() > position) {
            // isCombNameTaken treats the comb's own current name as free, so retyping the same
            // name just saves the draft again.
            if (!isCombNameTaken(name, AppUtils2.assessInfo.getCombs().get(position).getCombName())) {
                AppUtils2.assessInfo.getCombs().get(position).setCombName(name);
                saveUnfinishedCache();
            }
        }
    }

    /**
     * Final commit when editing ends. An empty or duplicate name shows a toast and puts the stored
     * name back into the field; a valid name is stored and cached. For example, with combs "A" and
     * "B", changing the second one to "A" shows the name-taken toast and the field reverts to "B".
     * In every guarded case the keyboard is then hidden and the field loses focus.
     */
    @Override
    public void onAmountChanged(int position, EditText etpr) {
        if (position < 0) {
            return;
        }
        String name = etpr.getText().toString();

        if (AppUtils2.assessDraft != null
                && AppUtils2.assessInfo.getCombs() != null
                && AppUtils2.assessInfo.getCombs().size() > position) {
            String oldName = AppUtils2.assessInfo.getCombs().get(position).getCombName();
            if (!TextUtils.isEmpty(name)) {
                if (isCombNameTaken(name, oldName)) {
                    ToastHelper.showToast(getContext(), "该名称已被占用", 3000);
                    // The model still holds the previous name, because the rejected text was never
                    // written.
                    etpr.setText(AppUtils2.assessInfo.getCombs().get(position).getCombName());
                } else {
                    AppUtils2.assessInfo.getCombs().get(position).setCombName(name);
                    saveUnfinishedCache();
                }
            } else {
                ToastHelper.showToast(getContext(), "组合名称不能为空", 3000);
                etpr.setText(AppUtils2.assessInfo.getCombs().get(position).getCombName());
            }

            // Runs only inside the guard, so an out-of-range position leaves the keyboard and
            // focus as they are.
            hideSoftInput();
            if (etpr.isFocusable()) {
                etpr.clearFocus();
            }
        }
    }

    /**
     * Re-marks the rule whose id equals the cached check type. If no rule matches, every rule ends
     * up deselected and the next button keeps its current state.
     */
    public final void restoreSelectedRule() {
        if (rules.size() > 0) {
            for (AssessRuleInfo rule : rules) {
                if (AppUtils2.assessInfo.getCheckType() == rule.getId()) {
                    selectedRule = rule;
                    rule.setSelect(true);
                    updateNextButton(true, "下一步");
                } else {
                    rule.setSelect(false);
                }
            }
            // Pushes the updated select flags to the list.
            ruleAdapter.setNewData(rules);
        }
        // A count of 0 means no response has arrived yet, so the count already cached in the draft
        // is kept.
        if (combCount > 0) {
            AppUtils2.assessInfo.setCurrentCombCount(combCount);
        }
    }

    /**
     * Used after a successful save, when clearUnfinishedCache has already replaced assessInfo.
     * Returns to step 1, drops the old rule so handleRuleTypeList falls back to the first rule,
     * and reloads rules and the comb count.
     */
    public final void resetWizard() {
        step = 1;
        showStep(step);
        selectedRule = null;
        loadRuleTypes();
        if (combCount > 0) {
            AppUtils2.assessInfo.setCurrentCombCount(combCount);
        }
        loadCheckCombCount();
        // combAdapter still points at the comb list of the replaced AssessInfo, so it is rebound
        // to the new, empty one.
        combAdapter.setNewData(AppUtils2.assessInfo.getCombs());
        combAdapter.notifyDataSetChanged();
        // Cleared so the next onEnterPage refreshes normally instead of resetting again.
        cacheDirty = false;
    }

    /**
     * Stamps the current uid, then stores the whole draft under a key suffixed with the user id,
     * so each user keeps a separate unfinished draft. It is called after every rule, name,
     * benchmark and comb-list change.
     */
    public final void saveUnfinishedCache() {
        AppUtils2.assessInfo.setUid(AppUtils2.userInfo.getUserID());
        UserPrefs.putSerializedObjectWithSuffix(
                hostActivity,
                "key_m_unfinish_assess_group_info",
                "cache_unfinish_assess_group_info",
                String.valueOf(AppUtils2.userInfo.getUserID()),
                AppUtils2.assessInfo);
    }

    /**
     * Handles the non-permitted manager types. Type 2 opens a web view at companyManagerUrl with
     * the argument appended, and does nothing if that URL is empty. Type 3 asks the user to
     * upgrade their role, and any other value does nothing. Callers in this class pass a source
     * code: 1 for creating a rule, 2 for adding a person.
     */
    public final void openPageForManagerType(int checkOut) {
        if (managerType == 2) {
            if (!TextUtils.isEmpty(AppUtils2.companyManagerUrl)) {
                Bundle bd = new Bundle();
                bd.putString("url", AppUtils2.companyManagerUrl + checkOut);
                // Arguments are placed on the current fragment just before it is replaced, which
                // is the hand-off used for every navigation in this class.
                WYResearchActivity.instance
                        .currentFragment
                        .setSavedArgs(bd);
                WYResearchActivity.instance.replaceFragment(new WebViewFrag());
            }
        } else if (managerType == 3) {
            showRoleDialog();
        }
    }

    /**
     * The confirm button calls modifyUserRole, which sets managerType to 1 on success. The
     * interrupted action is not resumed; the user has to tap again.
     */
    public final void showRoleDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("仅机构管理员可以创建考核规则，是否立即试用？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("立即试用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                modifyUserRole();
            }
        });
        builder.show();
    }

    /**
     * The disabled state is shown as half alpha and made non-clickable; the label is updated in
     * both states.
     */
    public final void updateNextButton(boolean check, String text) {
        tv_next.setText(text);
        if (check) {
            tv_next.setAlpha(1f);
            tv_next.setClickable(true);
        } else {
            tv_next.setAlpha(0.5f);
            tv_next.setClickable(false);
        }
    }

    /**
     * Saves the draft, then syncs the count label, the finish button and the empty view with the
     * comb count. For example, 3 combs gives "已添加(3)" with "完成" enabled, while 0 combs hides the
     * list, shows rl_no_data and disables the button.
     */
    public final void refreshCombList() {
        saveUnfinishedCache();
        if (AppUtils2.assessInfo.getCombs().size() > 0) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("已添加(" + AppUtils2.assessInfo.getCombs().size() + ")");
            updateNextButton(true, "完成");
        } else {
            tv_count.setVisibility(View.GONE);
            updateNextButton(false, "完成");
        }
        if (AppUtils2.assessInfo.getCombs().size() == 0) {
            ll_second_step.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_second_step.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
        }
        // Rebinding picks up removals and any new list instance from assessInfo.
        combAdapter.setNewData(AppUtils2.assessInfo.getCombs());
        combAdapter.notifyDataSetChanged();
    }

    /**
     * Slides the panel over the full screen height, from off-screen to 0 or back, in 300 ms. The
     * backdrop is hidden while the panel moves and shown again at the end, and a closing run also
     * sets the panel GONE. The listener is attached after start(), which still works because the
     * end callback comes later on the main thread.
     */
    public final void showBenchPanel(boolean show) {
        // Re-sets the data so that select flags changed by the caller appear when the panel opens.
        benchAdapter.setNewData(benchmarks);
        view_bg.setVisibility(View.GONE);
        ObjectAnimator anim = null;
        if (show) {
            anim = ObjectAnimator.ofFloat(
                    fl_select_bench, "translationY", ScreenUtil.getScreenHeight(getContext()), 0);
            anim.setDuration(300L);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        } else {
            anim = ObjectAnimator.ofFloat(
                    fl_select_bench, "translationY", 0, ScreenUtil.getScreenHeight(getContext()));
            anim.setDuration(300L);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();
        }

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_bg.setVisibility(View.VISIBLE);
                if (!show) {
                    fl_select_bench.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the optional wizard arguments. Missing keys keep the defaults: recoverCache false,
     * newRuleId 0 and fromPage 1.
     */
    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_is_recover_cache")) {
                recoverCache = bundle.getBoolean("key_is_recover_cache");
            }
            if (bundle.containsKey("key_new_add_rele")) {
                newRuleId = bundle.getLong("key_new_add_rele");
            }
            if (bundle.containsKey("key_from_page")) {
                fromPage = bundle.getInt("key_from_page");
            }
        }
    }

    /**
     * Updates the step indicator, title, count label, next button and visible section for step 1
     * or 2; any other value changes nothing.
     */
    public final void showStep(int step) {
        if (step == 1) {
            ll_first_step.setVisibility(View.VISIBLE);
            ll_second_step.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            tv_second.setBackgroundResource(R.drawable.icon_grey_circle);
            tv_second_step_text.setTextColor(getResources().getColor(R.color.grey_cc));
            tv_title.setText("先选个考核规则吧～");
            tv_count.setVisibility(View.GONE);
            // On step 1 the button is enabled only when a rule is already chosen.
            if (selectedRule != null) {
                updateNextButton(true, "下一步");
            } else {
                updateNextButton(false, "下一步");
            }
        } else if (step == 2) {
            tv_title.setText("选择您要考核的研究员");
            ll_first_step.setVisibility(View.GONE);
            tv_second.setBackgroundResource(R.drawable.bg_main_green_circle);
            tv_second_step_text.setTextColor(getResources().getColor(R.color.main_green));
            // Same visibility rules as refreshCombList, but without saving or rebinding the
            // adapter.
            if (AppUtils2.assessInfo.getCombs().size() > 0) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText("已添加(" + AppUtils2.assessInfo.getCombs().size() + ")");
                updateNextButton(true, "完成");
                rl_no_data.setVisibility(View.GONE);
                ll_second_step.setVisibility(View.VISIBLE);
            } else {
                tv_count.setVisibility(View.GONE);
                updateNextButton(false, "完成");
                rl_no_data.setVisibility(View.VISIBLE);
                ll_second_step.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when some comb other than the edited one already has this name. The first check
     * excludes the edited comb, because its current name equals oldName and so cannot equal a
     * changed name. For example, with names A and B, isCombNameTaken("B", "A") is true and
     * isCombNameTaken("A", "A") is false.
     */
    public final boolean isCombNameTaken(String name, String oldName) {
        if (TextUtils.equals(name, oldName)) {
            return false;
        }
        if (AppUtils2.assessInfo.getCombs().size() > 0) {
            for (AssessGroupInfo comb : AppUtils2.assessInfo.getCombs()) {
                if (TextUtils.equals(name, comb.getCombName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only for manager type 1. When the type is still unknown (0), it starts an async
     * query that, once answered, calls openPageForManagerType for this source and returns false,
     * so the first tap never continues. If that answer is type 1, nothing opens and the user must
     * tap again.
     */
    public final boolean checkManagerPermission(int source) {
        if (managerType == 0) {
            queryCompanyManager(true, source);
            return false;
        }

        if (managerType == 1) {
            return true;
        }

        openPageForManagerType(source);
        return false;
    }

    /**
     * Stops at the first comb with an empty name and shows a toast. A null or empty list passes,
     * although the finish button is already disabled when there are no combs.
     */
    public final boolean validateCombNames() {
        if (AppUtils2.assessInfo.getCombs() != null
                && AppUtils2.assessInfo.getCombs().size() > 0) {
            for (AssessGroupInfo comb : AppUtils2.assessInfo.getCombs()) {
                if (TextUtils.isEmpty(comb.getCombName())) {
                    ToastHelper.showToast(getContext(), "组合名称不能为空", 3000);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fetches the count used for default comb names; a failure is only printed, and combCount
     * stays 0.
     */
    public final void loadCheckCombCount() {
        Map<String, Object> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("uid", AppUtils2.userInfo.getUserID());
        Map<String, String> params = new HashMap<>();
        // Every request in this class wraps its JSON payload as one string under
        // AppUtils2.paramKey.
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/simulationComb/getCheckCombCount.do",
                params,
                null,
                response -> onCombCountResponse(response),
                err -> err.printStackTrace());
    }

    private void onCombCountResponse(ConfirmRequest response) {
        handleCombCount(response);
    }

    /**
     * On success the data field is read as a long and copied into the draft. A parse failure or a
     * missing field is caught and printed, leaving combCount unchanged.
     */
    public final void handleCombCount(ConfirmRequest response) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                combCount = result.get(AppUtils2.dataKey).getAsLong();
                AppUtils2.assessInfo.setCurrentCombCount(combCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to upgrade the current user's role; it is reached only from the role dialog.
     */
    public final void modifyUserRole() {
        Map<String, Object> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("uid", AppUtils2.userInfo.getUserID());
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/user/modifyUserRole.do",
                params,
                null,
                response -> onModifyRoleResponse(response),
                err -> err.printStackTrace());
    }

    private void onModifyRoleResponse(ConfirmRequest response) {
        parseRoleResponse(response);
    }

    /**
     * Only a successful response changes managerType, and it sets it to 1; checkOut is left as it
     * was.
     */
    public final void parseRoleResponse(ConfirmRequest response) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                managerType = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The open flag decides whether the result triggers openPageForManagerType, and source is
     * passed through to it. onEnterPage calls this with open false only to refresh the fields.
     */
    public final void queryCompanyManager(boolean open, int source) {
        Map<String, Object> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("uid", AppUtils2.userInfo.getUserID());
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/user/queryCompanyManager.do",
                params,
                null,
                response -> onManagerQueried(open, source, response),
                err -> err.printStackTrace());
    }

    /**
     * Raises the submit guard before building the request, so repeated finish taps are ignored
     * until a response or an error arrives.
     */
    public final void submitCombs() {
        submitting = true;
        Map<String, Object> obj = new HashMap<>();
        obj.put("token", AppUtils2.token);
        obj.put("uid", AppUtils2.userInfo.getUserID());
        obj.put("combDesc", AppUtils2.assessInfo.getCombDesc());
        obj.put("combCapital", AppUtils2.assessInfo.getCombCapital());
        // The comb list is serialized by Gson from the AssessGroupInfo objects, including the
        // names, benchmark codes and check types set in this wizard.
        obj.put("combs", AppUtils2.assessInfo.getCombs());
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/simulationComb/saveSimulationCombList.do",
                params,
                null,
                response -> onSaveCombsResponse(response),
                err -> onRequestError(err));
    }

    private void onSaveCombsResponse(ConfirmRequest response) {
        handleSaveCombsResponse(response);
    }

    /**
     * On success the draft is discarded and cacheDirty is set, then navigation depends on
     * managerType. On failure the server message is shown, or a default text when there is none.
     * The guard is released at the end even if parsing throws.
     */
    public final void handleSaveCombsResponse(ConfirmRequest response) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                // Cleared before navigating; when the user comes back, cacheDirty makes
                // onEnterPage call resetWizard to bind the fresh draft.
                clearUnfinishedCache();
                cacheDirty = true;
                // If the data field is missing or not an object, this throws into the catch below,
                // and no navigation happens.
                JsonElement dataObj = result.get(AppUtils2.dataKey).getAsJsonObject();
                AssessGroupSaveInfo data =
                        JsonUtils.getGson().fromJson(dataObj.toString(), AssessGroupSaveInfo.class);

                // Type 1 requires a group id. With fromPage 2 it just returns to the main tab;
                // otherwise it opens ManageAssessGroup with page-from 2 and the chosen rule id.
                // Without a group id it stays on this page.
                if (managerType == 1) {
                    if (data.getGroupCombVo() != null
                            && !TextUtils.isEmpty(data.getGroupCombVo().getGroupId())) {
                        hideSoftInput();
                        if (fromPage == 2) {
                            resetMainTab();
                        } else {
                            Bundle bd = new Bundle();
                            bd.putInt("key_page_from", 2);
                            if (selectedRule != null) {
                                bd.putLong("key_rule_id", selectedRule.getId());
                            }
                            WYResearchActivity.instance
                                    .currentFragment
                                    .setSavedArgs(bd);
                            WYResearchActivity.instance.replaceFragmentWithAnim(
                                    new ManageAssessGroup(), AppUtils2.containerId);
                        }
                    }
                } else if (data.getSimulationCombVos() != null
                        && data.getSimulationCombVos().size() > 0
                        && data.getSimulationCombVos().get(0) != null) {
                    hideSoftInput();
                    Bundle bd = new Bundle();
                    bd.putLong(
                            GroupDetailNewFrag.combIdKey,
                            data.getSimulationCombVos().get(0).getId());
                    bd.putString(
                            GroupDetailNewFrag.combNameKey,
                            data.getSimulationCombVos().get(0).getCombName());
                    bd.putBoolean(GroupDetailNewFrag.isSimulationKey, true);
                    // Unlike the other navigations, these arguments are set on this fragment
                    // itself rather than on WYResearchActivity's current fragment.
                    setSavedArgs(bd);
                    WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
                    // Announces the new comb on the event bus after switching pages.
                    org.greenrobot.eventbus.EventBus.getDefault()
                            .post(new StockHolder(EventKeys.addCombSuccessEvent));
                }
            } else {
                // Used when the response has no message field or the message is empty.
                String errorMsg = "创建失败";
                if (result.has("message")) {
                    String msg = result.get("message").getAsString();
                    if (!TextUtils.isEmpty(msg)) {
                        errorMsg = msg;
                    }
                }
                ToastHelper.showToast(getContext(), errorMsg, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so an exception during parsing still re-enables submitting.
        submitting = false;
    }

    /**
     * Replaces the shared draft with an empty AssessInfo and overwrites the stored draft with it.
     * combAdapter keeps the old list until it is rebound, as resetWizard does.
     */
    public final void clearUnfinishedCache() {
        AppUtils2.assessInfo = null;
        AppUtils2.assessInfo = new AssessInfo();
        UserPrefs.putSerializedObjectWithSuffix(
                hostActivity,
                "key_m_unfinish_assess_group_info",
                "cache_unfinish_assess_group_info",
                String.valueOf(AppUtils2.userInfo.getUserID()),
                AppUtils2.assessInfo);
    }

    /**
     * Releases the submit guard so the user can try again after a network error.
     */
    private void onRequestError(VolleyError err) {
        submitting = false;
        err.printStackTrace();
    }

    /**
     * Requests the rule list with ignoreDefaultCheck 0; errors are silently ignored, so the list
     * just stays as it was.
     */
    public final void loadRuleTypes() {
        JsonObject obj = new JsonObject();
        obj.addProperty("token", AppUtils2.token);
        obj.addProperty("ignoreDefaultCheck", 0);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/comb/check/type/list.do",
                params,
                null,
                response -> onRuleTypeListResponse(response),
                err -> {});
    }

    private void onRuleTypeListResponse(ConfirmRequest response) {
        handleRuleTypeList(response);
    }

    /**
     * Refills rules in place and picks the selection. A pending newRuleId from the arguments takes
     * priority once, then the cached check type is matched, and otherwise the first rule is chosen
     * and recorded. If nothing matches, selectedRule keeps any earlier value, which is why
     * resetWizard nulls it first. An empty list or a failure shows the empty view.
     */
    public final void handleRuleTypeList(ConfirmRequest response) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                List<AssessRuleInfo> data =
                        JsonUtils.parseList(
                                result.get(AppUtils2.listKey).getAsJsonArray(),
                                AssessRuleInfo.class);
                if (data != null && data.size() > 0) {
                    rules.clear();
                    rules.addAll(data);
                    // For example, arguments carrying rule id 42 set the check type to 42, so that
                    // rule is selected. The id is then reset to 0 so later reloads respect the
                    // user's own choice.
                    if (newRuleId != 0) {
                        AppUtils2.assessInfo.setCheckType(newRuleId);
                        newRuleId = 0;
                    }
                    for (AssessRuleInfo rule : rules) {
                        if (AppUtils2.assessInfo.getCheckType() == rule.getId()) {
                            selectedRule = rule;
                            break;
                        }
                    }
                    if (selectedRule != null) {
                        // Matches by id because selectedRule may be an object from an earlier copy
                        // of the list.
                        for (AssessRuleInfo rule : rules) {
                            if (selectedRule.getId() == rule.getId()) {
                                rule.setSelect(true);
                            } else {
                                rule.setSelect(false);
                            }
                        }
                        updateNextButton(true, "下一步");
                    } else {
                        // The fallback also writes the id into the draft so the cached check type
                        // matches what the list shows.
                        selectedRule = rules.get(0);
                        AppUtils2.assessInfo.setCheckType(selectedRule.getId());
                        rules.get(0).setSelect(true);
                        updateNextButton(true, "下一步");
                    }
                    ruleAdapter.setNewData(rules);
                } else {
                    EmptyViewHelper.showEmpty(ruleAdapter, list_rule);
                }
            } else {
                EmptyViewHelper.showEmpty(ruleAdapter, list_rule);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the shared draft exists before setupLists binds combAdapter to its comb list. A
     * recovered draft gets its rule selection restored; a new draft is stamped with the uid.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        if (AppUtils2.assessInfo == null) {
            AppUtils2.assessInfo = new AssessInfo();
        }
        setupLists();
        if (recoverCache) {
            // In a new fragment the rule list is still empty at this point, so the visible
            // selection comes later from handleRuleTypeList, which matches the same cached check
            // type.
            restoreSelectedRule();
        } else {
            if (AppUtils2.userInfo != null) {
                AppUtils2.assessInfo.setUid(AppUtils2.userInfo.getUserID());
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.new_create_assess_group);
        ButterKnife.bind(this, contentView);
    }

    /** 初始化键盘高度监听、各列表及其点击事件。 */
    public final void setupLists() {
        // Because onEnterPage sets the window to ADJUST_NOTHING, the keyboard does not move the
        // layout. This listener instead raises the comb list with a bottom margin while the
        // keyboard is open.
        keyboardProvider = new KeyboardHeightProvider(hostActivity, tv_count, new KeyboardHeightProvider.KeyboardHeightListener() {
                    @Override
                    public void onKeyboardOpened(int keyboardHeight) {
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) list_assess_group.getLayoutParams();
                        // For example, a 900 px keyboard, a 150 px add row and 24 dp at 3x density
                        // (72 px) give a 678 px margin.
                        params.bottomMargin =
                                keyboardHeight
                                        - rl_add_assess_person.getHeight()
                                        - DpUtils.dpToPx(24);

                        list_assess_group.setLayoutParams(params);
                    }

                    @Override
                    public void onKeyboardClosed() {
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) list_assess_group.getLayoutParams();
                        // Restores the normal layout and drops focus from the field that was being
                        // edited.
                        params.bottomMargin = 0;
                        list_assess_group.setLayoutParams(params);

                        if (editText != null && editText.isFocusable()) {
                            editText.clearFocus();
                        }
                    }
                });
        list_assess_group.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares assessInfo's comb list, so changes made through assessInfo show up
        // after a notify.
        combAdapter =
                new AssessGroupAdapter(R.layout.list_item_assess_group, AppUtils2.assessInfo.getCombs());
        combAdapter.setEditCallback(this);
        list_assess_group.setAdapter(combAdapter);
        // Started early so the count is ready before step 1 auto-adds a named comb.
        loadCheckCombCount();

        list_bench.setLayoutManager(new LinearLayoutManager(getContext()));
        benchAdapter =
                new BenchmarkAdapter(R.layout.list_item_bench_mark, benchmarks);
        list_bench.setAdapter(benchAdapter);

        list_rule.setLayoutManager(new LinearLayoutManager(getContext()));
        ruleAdapter = new RuleSelectAdapter(R.layout.list_item_rule_select, rules);
        list_rule.setAdapter(ruleAdapter);
        ruleAdapter.setNewData(rules);

        // Single-select: tapping the rule that is already selected does nothing. Otherwise every
        // flag is cleared, the tapped rule is marked, and its id is stored in the draft and
        // cached.
        ruleAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (ruleAdapter.getData() != null
                                && ruleAdapter.getData().size() > position) {
                            AssessRuleInfo rule = ruleAdapter.getData().get(position);
                            if (rule.isSelect()) {
                                return;
                            }
                            for (AssessRuleInfo item : ruleAdapter.getData()) {
                                item.setSelect(false);
                            }
                            rule.setSelect(true);
                            updateNextButton(true, "下一步");
                            selectedRule = rule;
                            AppUtils2.assessInfo.setCheckType(rule.getId());
                            saveUnfinishedCache();
                            ruleAdapter.notifyDataSetChanged();
                        }
                    }
                });

        // Opens the detail page for the tapped rule with show_update_key false, and does not
        // change the selection.
        ruleAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(
                            com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (ruleAdapter.getData() != null
                                && ruleAdapter.getData().size() > position) {
                            AssessRuleInfo rule = ruleAdapter.getData().get(position);

                            Bundle bd = new Bundle();
                            bd.putLong("check_type_id", rule.getId());
                            bd.putBoolean("show_update_key", false);
                            WYResearchActivity.instance
                                    .currentFragment
                                    .setSavedArgs(bd);
                            WYResearchActivity.instance.replaceFragmentWithAnim(
                                    new AssessRuleDetailFrag(), AppUtils2.containerId);
                        }
                    }
                });

        // The iv_select child removes the comb at this position. The ll_group child opens the
        // benchmark panel for this comb, with its current benchmark preselected.
        combAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(
                            com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (combAdapter.getData() != null
                                && combAdapter.getData().size() > position) {
                            AssessGroupInfo comb = combAdapter.getData().get(position);
                            if (view.getId() == R.id.iv_select) {
                                // refreshCombList then saves the shorter list and rebinds the
                                // adapter.
                                AppUtils2.assessInfo.getCombs().remove(position);
                                refreshCombList();
                            } else if (view.getId() == R.id.ll_group) {
                                selectedComb = comb;
                                // If the comb's code is not in the loaded benchmarks, no entry is
                                // marked.
                                for (IndustryEntity item : benchmarks) {
                                    if (comb.getBenchmarkCode()
                                            == item.getIndustryCode()) {
                                        item.setSelect(true);
                                    } else {
                                        item.setSelect(false);
                                    }
                                }
                                // Focus is dropped and the keyboard hidden so they do not cover
                                // the panel.
                                if (editText != null && editText.isFocusable()) {
                                    editText.clearFocus();
                                    hideSoftInput();
                                }
                                // Must come before showBenchPanel(true), which only ever hides the
                                // panel.
                                fl_select_bench.setVisibility(View.VISIBLE);
                                showBenchPanel(true);
                            }
                        }
                    }
                });

        // Tapping the benchmark that is already selected keeps the panel open. Any other choice is
        // copied into selectedComb and saved, and the panel closes; with no selectedComb the panel
        // just closes.
        benchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        if (benchAdapter.getData() != null
                                && benchAdapter.getData().size() > position) {
                            IndustryEntity bench = benchAdapter.getData().get(position);
                            if (bench.isSelect()) {
                                return;
                            }
                            for (IndustryEntity item : benchAdapter.getData()) {
                                item.setSelect(false);
                            }
                            bench.setSelect(true);
                            benchAdapter.notifyDataSetChanged();
                            if (selectedComb != null) {
                                selectedComb.setIndustryName(bench.getIndustryName());
                                selectedComb.setBenchmarkCode(bench.getIndustryCode());
                                combAdapter.notifyDataSetChanged();
                                saveUnfinishedCache();
                            }
                            showBenchPanel(false);
                        }
                    }
                });

        // Returns false so scrolling and item clicks still happen after focus is dropped.
        list_assess_group.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (editText != null && editText.isFocusable()) {
                            editText.clearFocus();
                        }
                        hideSoftInput();
                        return false;
                    }
                });

        // The next button stays disabled until handleRuleTypeList selects a rule.
        loadBenchmarks();
        updateNextButton(false, "下一步");
    }

    @OnClick
    public void onClick(View view) {
        // The button is clickable only when enabled by updateNextButton, so the step-1 branch
        // always has a selectedRule.
        switch (view.getId()) {
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.rl_assess_rule_help:
                if (!TextUtils.isEmpty(AppUtils2.ruleHelpUrl)) {
                    Bundle ruleBd = new Bundle();
                    ruleBd.putString("url", AppUtils2.ruleHelpUrl);
                    WYResearchActivity.instance
                            .currentFragment
                            .setSavedArgs(ruleBd);
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            case R.id.tv_next:
                if (step == 1) {
                    // Manager types 2 and 3 get one comb for the current user added automatically,
                    // with the default benchmark code 0. Its name is the user name plus the
                    // increased count; for example, user name U with count 3 gives U4.
                    step++;
                    if ((managerType == 2 || managerType == 3)
                            && AppUtils2.assessInfo.getCombs().size() == 0) {
                        AssessGroupInfo comb = new AssessGroupInfo();
                        comb.setMs(AppUtils2.userInfo.getUserName());
                        comb.setCompanyAbbr(AppUtils2.userInfo.getCompanyAbbr());
                        comb.setAuthorizationUid(AppUtils2.userInfo.getUserID());
                        comb.setOrgCode(AppUtils2.userInfo.getCompanyCode());
                        comb.setPosition(AppUtils2.userInfo.getPosition());
                        comb.setIndustryName("沪深300");
                        comb.setTxlj(AppUtils2.userInfo.getHeadImageUrl());
                        comb.setBenchmarkCode(0L);
                        comb.setCheckType(selectedRule.getId());
                        // The increased count stays in the draft, so later auto-added combs get
                        // different suffixes.
                        AppUtils2.assessInfo.setCurrentCombCount(
                                AppUtils2.assessInfo.getCurrentCombCount() + 1);
                        comb.setCombName(
                                AppUtils2.userInfo.getUserName()
                                        + AppUtils2.assessInfo.getCurrentCombCount());
                        AppUtils2.assessInfo.getCombs().add(comb);
                    }

                    // The click log uses resourceId "0" when no user is signed in.
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H240";
                    logInfo.curPageNo = "H240";
                    logInfo.actionCode = 1;
                    logInfo.cellType = 3;
                    if (AppUtils2.userInfo == null) {
                        logInfo.resourceId = "0";
                    } else {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    logInfo.compCode = "nextBtn";
                    logInfo.clickElementStr = "self";
                    AppUtils2.logAction(hostActivity, logInfo);

                    // Saves the draft and syncs the list before the step UI switches.
                    refreshCombList();
                    showStep(step);
                } else if (step == 2) {
                    // Ignores finish taps while a save request is in flight.
                    if (submitting) {
                        return;
                    }
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H240";
                    logInfo.curPageNo = "H240";
                    logInfo.actionCode = 1;
                    logInfo.cellType = 3;
                    if (AppUtils2.userInfo == null) {
                        logInfo.resourceId = "0";
                    } else {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    logInfo.compCode = "finishBtn";
                    logInfo.clickElementStr = "self";
                    AppUtils2.logAction(hostActivity, logInfo);
                    // Submits only when every comb has a name.
                    if (validateCombNames()) {
                        submitCombs();
                    }
                }
                break;
            case R.id.tv_crt_c_type:
                // Continues only for manager type 1; other types are handled inside
                // checkManagerPermission.
                if (!checkManagerPermission(1)) {
                    return;
                }

                Bundle crtBd = new Bundle();
                PageActionLogInfo logCrt = new PageActionLogInfo();
                logCrt.prevPageNo = "H240";
                logCrt.curPageNo = "H244";
                logCrt.cellType = 3;
                logCrt.actionCode = 1;
                if (AppUtils2.userInfo == null) {
                    logCrt.resourceId = "0";
                } else {
                    logCrt.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                logCrt.clickElementStr = "self";
                logCrt.compCode = "crtCTypeBtn";
                logCrt.timestamp = System.currentTimeMillis();
                // The click log is passed to the rule-creation page in the bundle instead of being
                // sent here.
                crtBd.putSerializable("key_have_action_log_info", logCrt);

                WYResearchActivity.instance.currentFragment.setSavedArgs(crtBd);
                WYResearchActivity.instance.replaceFragmentWithAnim(
                        new AssessRuleFrag(), AppUtils2.containerId);
                break;
            case R.id.rl_add_assess_person:
            case R.id.add_assess_person_1:
                // Both ids lead to the same action, gated the same way as rule creation but with
                // source 2.
                if (!checkManagerPermission(2)) {
                    return;
                }

                Bundle userBd = new Bundle();
                PageActionLogInfo logAdd = new PageActionLogInfo();
                logAdd.prevPageNo = "H240";
                logAdd.curPageNo = "H241";
                logAdd.cellType = 3;
                logAdd.actionCode = 1;
                if (AppUtils2.userInfo == null) {
                    logAdd.resourceId = "0";
                } else {
                    logAdd.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                logAdd.clickElementStr = "self";
                logAdd.compCode = "addUidBtn";
                logAdd.timestamp = System.currentTimeMillis();
                userBd.putSerializable("key_have_action_log_info", logAdd);

                WYResearchActivity.instance.currentFragment.setSavedArgs(userBd);
                AddAssessPersonFrag addFrag = new AddAssessPersonFrag();
                // The add-person page receives this same draft object and the checkOut value read
                // from the manager query.
                addFrag.setAssessInfo(AppUtils2.assessInfo);
                addFrag.setSourceType(checkOut);
                WYResearchActivity.instance.replaceFragmentWithAnim(
                        addFrag, AppUtils2.containerId);
                break;
            case R.id.iv_stockrank_details:
                if (!TextUtils.isEmpty(AppUtils2.groupHelpUrl)) {
                    Bundle teamBd = new Bundle();
                    teamBd.putString("url", AppUtils2.groupHelpUrl);
                    WYResearchActivity.instance
                            .currentFragment
                            .setSavedArgs(teamBd);
                    WYResearchActivity.instance.replaceFragment(new WebViewFrag());
                }
                break;
            case R.id.view_bg:
                // Tapping the backdrop closes the panel without changing the selection.
                showBenchPanel(false);
                break;
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed: it first closes an open benchmark panel, otherwise it steps
        // back through the wizard. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fl_select_bench.getVisibility() == View.VISIBLE) {
                showBenchPanel(false);
                return true;
            } else {
                handleBack();
                return true;
            }
        }
        return false;
    }

    public final void handleBack() {
        // On step 1 the draft is discarded both in memory and in storage before leaving. On step 2
        // the view goes back to step 1 and the combs are kept.
        if (step == 1) {
            clearUnfinishedCache();
            resetMainTab();
        } else {
            step--;
            showStep(step);
        }
    }

    /**
     * Requests the first page with up to 100 entries; errors are silently ignored.
     */
    public final void loadBenchmarks() {
        JsonObject obj = new JsonObject();
        obj.addProperty("token", AppUtils2.token);
        obj.addProperty("currentPage", 0);
        obj.addProperty("showNum", 100);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(obj));

        requestData(
                "/comb/benchmark/list.do",
                params,
                null,
                response -> onBenchmarkListResponse(response),
                err -> {});
    }

    private void onBenchmarkListResponse(ConfirmRequest response) {
        handleBenchmarkList(response);
    }

    /**
     * The default entry with code 0 is always placed first and preselected, followed by the server
     * entries. The panel height is a 41 dp header plus 46 dp per row, capped at 501 dp. For
     * example, 5 server rows plus the default gives 41 + 6 × 46 = 317 dp, while 10 or more rows
     * reach the 501 dp cap.
     */
    public final void handleBenchmarkList(ConfirmRequest response) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                List<IndustryEntity> data =
                        JsonUtils.parseList(
                                result.get(AppUtils2.listKey).getAsJsonArray(),
                                IndustryEntity.class);
                if (data != null && data.size() > 0) {
                    benchmarks.clear();
                    IndustryEntity defaultBench = new IndustryEntity();
                    defaultBench.setIndustryCode(0);
                    defaultBench.setIndustryName("沪深300");
                    defaultBench.setSelect(true);
                    benchmarks.add(defaultBench);
                    benchmarks.addAll(data);
                    benchAdapter.setNewData(benchmarks);
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) ll_select_bench.getLayoutParams();
                    int maxHeight = DpUtils.dpToPx(501);
                    int height =
                            DpUtils.dpToPx(41) + benchmarks.size() * DpUtils.dpToPx(46);
                    params.height = height < maxHeight ? height : maxHeight;
                    ll_select_bench.setLayoutParams(params);
                } else {
                    // With an empty server list the panel shows only the default entry, with the
                    // same height rule (41 + 46 = 87 dp).
                    benchmarks.clear();
                    IndustryEntity defaultBench = new IndustryEntity();
                    defaultBench.setIndustryCode(0);
                    defaultBench.setIndustryName("沪深300");
                    defaultBench.setSelect(true);
                    benchmarks.add(defaultBench);
                    benchAdapter.setNewData(benchmarks);
                    FrameLayout.LayoutParams params =
                            (FrameLayout.LayoutParams) ll_select_bench.getLayoutParams();
                    int maxHeight = DpUtils.dpToPx(501);
                    int height =
                            DpUtils.dpToPx(41) + benchmarks.size() * DpUtils.dpToPx(46);
                    params.height = height < maxHeight ? height : maxHeight;
                    ll_select_bench.setLayoutParams(params);
                }
            } else {
                // On failure the empty view is shown and any earlier entries stay in benchmarks.
                EmptyViewHelper.showEmpty(benchAdapter, list_bench);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onManagerQueried(boolean open, int source, ConfirmRequest response) {
        handleManagerResponse(response, open, source);
    }

    /**
     * checkOut and managerType are each read only when present and non-null. A new managerType
     * also switches combAdapter's mode and, when open is set, repeats the pending permission
     * action. Without a managerType field, open is ignored.
     */
    public final void handleManagerResponse(ConfirmRequest response, boolean open, int source) {
        try {
            JsonObject result =
                    JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonObject data = result.get(AppUtils2.dataKey).getAsJsonObject();
                if (data.has("checkOut") && !data.get("checkOut").isJsonNull()) {
                    checkOut = data.get("checkOut").getAsInt();
                }
                if (data.has("managerType") && !data.get("managerType").isJsonNull()) {
                    managerType = data.get("managerType").getAsInt();
                    combAdapter.setMode(managerType);
                    if (open) {
                        openPageForManagerType(source);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Restores ADJUST_PAN, undoing the ADJUST_NOTHING that onEnterPage set for the manual
        // keyboard margin.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (keyboardProvider != null) {
            keyboardProvider.dismiss();
        }

        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        // Sends the display log for this page code, clears it, and hides the keyboard before the
        // page goes away.
        super.onLeavePage();
        sendPageDisplayLog("H240");
        AppUtils2.clearPageNo("H240");

        hideSoftInput();
    }

    @Override
    public void onEnterPage() {
        // Sets the page code, switches the window to ADJUST_NOTHING so the keyboard provider
        // controls the list margin, and hides the main tab.
        super.onEnterPage();
        AppUtils2.setPageNo("H240");
        hostActivity
                .getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        hideMainTabView();
        if (step == 1) {
            // Step 1 reloads rules on every entry, which also picks up a rule created meanwhile
            // through newRuleId.
            loadRuleTypes();
        } else if (step == 2) {
            // Skipped after a save, because resetWizard below rebinds the replaced draft.
            if (!cacheDirty) {
                refreshCombList();
            }
        }

        if (cacheDirty && step == 2) {
            resetWizard();
        }

        // Refreshes managerType and checkOut on every entry without opening anything, so role
        // changes made elsewhere apply to the next tap.
        queryCompanyManager(false, 1);

        setStatusBarDefault();
    }
}
