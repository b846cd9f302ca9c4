/*
 * Top-level message filter page that lets the user pick analysts and organisations, then saves or
 * returns the choice. Each row opens MessageFilterConditionFragment with filter_type 0/searchType
 * 10 (analysts) or 1/11 (organisations) and the current list. When that page returns,
 * restorePendingLogs takes back the lists under "orgs" and "analysts". Every back path goes
 * through saveAndClose. It stores both lists in the saved args, then persists them per user and
 * into MeixApplication when at least one list is non-empty. The save row instead returns
 * MeixApplication's current filters and skips persisting.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import com.umeng.analytics.MobclickAgent;

public class MessageFilterFragment extends ResearchBaseFragment implements View.OnClickListener {

    // widgets
    private LinearLayout orgLayout;
    private LinearLayout analystLayout;
    private LinearLayout saveLayout;
    private TextView summaryText;

    /**
     * Both lists stay null until restored; persistSelections swaps a null for an empty list only
     * when the other list has entries.
     */
    private ArrayList<CheckableAuthorInfo> selectedOrgs;
    private ArrayList<CheckableAuthorInfo> selectedAnalysts;

    private String logTag = "MessageFilterFrag";

    @Override
    public void initViews() {
        inflateContent(R.layout.message_filter_layout);
        super.initViews();

        // 机构
        orgLayout = (LinearLayout) findViewInContent(R.id.ll_options_org);

        // 分析师
        analystLayout = (LinearLayout) findViewInContent(R.id.ll_options_analyst);

        // 完成
        saveLayout = (LinearLayout) findViewInContent(R.id.ll_option_save);
        summaryText = (TextView) findViewInContent(R.id.tvSummary);
        // The save row returns the app-wide filter lists rather than this page's lists. It calls
        // closeWithoutSaving, so nothing is written to preferences.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orgs", MeixApplication.orgFilters);
                bundle.putSerializable("analysts", MeixApplication.analystFilters);
                setSavedArgs(bundle);

                closeWithoutSaving();
            }
        });

        // When getFilterNameList gives null, the summary stays empty and the save row is hidden
        // entirely.
        String filterNames = MeixApplication.getFilterNameList();
        if (filterNames != null) {
            summaryText.setText(filterNames);
        } else {
            saveLayout.setVisibility(View.GONE);
        }

        orgLayout.setOnClickListener(this);
        analystLayout.setOnClickListener(this);
    }

    /**
     * The bundle is filled before persistSelections runs, so it holds whatever the fields
     * referenced at that moment.
     */
    private void saveAndClose() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orgs", selectedOrgs);
        bundle.putSerializable("analysts", selectedAnalysts);
        setSavedArgs(bundle);

        // 保存到偏好设置
        persistSelections();

        super.resetMainTab();
    }

    /**
     * This calls the base resetMainTab directly, because this class overrides resetMainTab to
     * save.
     */
    private void closeWithoutSaving() {
        super.resetMainTab();
    }

    @Override
    public void resetMainTab() {
        saveAndClose();
    }

    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setTitle(hostActivity.getString(R.string.message_filter));
            titleBar.addTopTextView(null, R.drawable.picture_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon takes the same saving path as the hardware back key.
                    saveAndClose();
                }
            });
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        // These keys match what MessageFilterConditionFragment.resetMainTab writes. A list is
        // replaced only if its key is present, and a stored null makes the field null.
        if (savedInstanceState.containsKey("orgs")) {
            selectedOrgs = (ArrayList<CheckableAuthorInfo>) savedInstanceState.getSerializable("orgs");
        }

        if (savedInstanceState.containsKey("analysts")) {
            selectedAnalysts = (ArrayList<CheckableAuthorInfo>) savedInstanceState.getSerializable("analysts");
        }
    }

    // 偏好设置中保存
    private void persistSelections() {
        // For example, an empty analyst list and null organisations give false and return early.
        // Preferences and the MeixApplication filters then keep their previous values.
        boolean isHaveSelect = false;
        if ((selectedAnalysts != null && selectedAnalysts.size() > 0) ||
                (selectedOrgs != null && selectedOrgs.size() > 0)) {
            isHaveSelect = true;
        }

        // 如果没有选择人员或机构，直接返回
        if (!isHaveSelect) {
            return;
        }

        // At this point at least one list has entries; the other may be null and is replaced so
        // that both entries get written.
        if (selectedAnalysts == null) {
            selectedAnalysts = new ArrayList<>();
        }
        if (selectedOrgs == null) {
            selectedOrgs = new ArrayList<>();
        }

        // 保存到偏好设置中
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_msg_filters", "key_msg_filter_analysts", String.valueOf(AppUtils2.userInfo.getUserID()), selectedAnalysts);
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_msg_filters", "key_msg_filter_orgs", String.valueOf(AppUtils2.userInfo.getUserID()), selectedOrgs);

        // These static fields are what the save row hands back on a later visit.
        MeixApplication.analystFilters = selectedAnalysts;
        MeixApplication.orgFilters = selectedOrgs;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(logTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);

        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onClick(View v) {
        // Each row writes the three keys MessageFilterConditionFragment.restorePendingLogs reads.
        // A null list here is skipped there, so that page starts empty.
        switch (v.getId()) {
            case R.id.ll_options_analyst:
                // 跳转列表页面
                Bundle bundle = new Bundle();
                bundle.putInt("filter_type", 0);
                bundle.putInt("searchType", 10);
                bundle.putSerializable("selectedContactList", selectedAnalysts);
                setSavedArgs(bundle);

                WYResearchActivity.instance.replaceFragmentWithAnim(new MessageFilterConditionFragment(), AppUtils2.fragmentAnimType);
                break;
            case R.id.ll_options_org:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("filter_type", 1);
                bundle1.putInt("searchType", 11);
                bundle1.putSerializable("selectedContactList", selectedOrgs);
                setSavedArgs(bundle1);

                WYResearchActivity.instance.replaceFragmentWithAnim(new MessageFilterConditionFragment(), AppUtils2.fragmentAnimType);
                break;
            default:
                break;
        }
    }
}
