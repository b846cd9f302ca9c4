/*
 * Shows the contacts already chosen for one message filter category and hands the updated list
 * back when the page is left. filterType 0 means analysts and 1 means organisations; it picks the
 * title, the empty-list text and the key the list is returned under. restorePendingLogs reads
 * filterType, searchType and the list from a bundle with the keys MessageFilterFragment writes.
 * The add button forwards the list and searchType to ContactTypeFragment. The title-bar back icon
 * and the hardware back key both end in resetMainTab, which stores the list as "analysts" or
 * "orgs" before the base class switches back.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.MessageFilterConditionListAdapter;

import java.util.ArrayList;

import com.umeng.analytics.MobclickAgent;

public class MessageFilterConditionFragment extends ResearchBaseFragment {

    // widgets
    private ListView listView;
    private TextView emptyView;
    private MessageFilterConditionListAdapter adapter;

    /**
     * Category selector. It defaults to 0 (analysts) until a restored "filter_type" overrides it.
     */
    private int filterType = 0;
    /**
     * Forwarded unchanged to ContactTypeFragment; MessageFilterFragment supplies 10 for analysts
     * and 11 for organisations.
     */
    private int searchType = 10;
    /**
     * Never null: restore refills it in place and skips a null saved list, so the adapter, the
     * outgoing bundles and resetMainTab always get a list object.
     */
    private ArrayList<CheckableAuthorInfo> selectedContacts = new ArrayList<>();

    @Override
    public void initViews() {
        inflateContent(R.layout.message_filter_condition_layout);
        super.initViews();

        listView = (ListView) findViewInContent(R.id.lv_common);
        adapter = new MessageFilterConditionListAdapter(hostActivity);
        adapter.setItems(selectedContacts);
        listView.setAdapter(adapter);

        emptyView = (TextView) findViewInContent(R.id.tv_listView_emptyView);
        // The text is chosen from filterType at the moment the views are built, so a later change
        // to filterType does not update it.
        emptyView.setText(getTitleRes());
        listView.setEmptyView(emptyView);
    }

    /**
     * Any value other than 1 falls to the analyst message; setupTitleBar instead tests against 0.
     */
    private int getTitleRes() {
        int res;
        if (filterType != 1) {
            res = R.string.no_analyst_select;
        } else {
            res = R.string.no_org_select;
        }

        return res;
    }

    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                // Any non-zero filterType shows the organisation title, so filterType 1 gives
                // "select org" and 0 gives "select analyst".
                if (filterType != 0) {
                    titleBar.setTitle(hostResources.getString(R.string.select_org));
                } else {
                    titleBar.setTitle(hostResources.getString(R.string.select_analyst));
                }

                titleBar.addTopTextView(null, R.drawable.picture_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });

                // The add button passes the current picks, so the picker starts from what is
                // already chosen. The args are set before the fragment is replaced so they are in
                // place when it is shown.
                titleBar.addBottomTextView(null, R.drawable.message_filer_sel_add_large, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFirstPage", true);
                        bundle.putSerializable("selectedContactList", selectedContacts);
                        bundle.putInt("searchType", searchType);
                        setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new ContactTypeFragment(), AppUtils2.fragmentAnimType);
                    }
                });
            }
        }
    }

    @Override
    public void resetMainTab() {
        // The existing saved args are reused so that other keys they hold survive and only the
        // result key is added.
        Bundle bundle = getSavedArgs();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The key written here is the one MessageFilterFragment.restorePendingLogs reads back, so
        // filterType 1 fills its organisation list and any other value fills its analyst list.
        if (filterType != 1) { // 分析师
            bundle.putSerializable("analysts", selectedContacts);
        } else { // 机构
            bundle.putSerializable("orgs", selectedContacts);
        }
        setSavedArgs(bundle);

        // The base switch runs last, after the result bundle has been stored.
        super.resetMainTab();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);

        // Each key is optional; a missing key leaves the current value, so an empty bundle keeps
        // the defaults 0, 10 and the empty list.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("filter_type")) {
                filterType = savedInstanceState.getInt("filter_type");
            }
            if (savedInstanceState.containsKey("searchType")) {
                searchType = savedInstanceState.getInt("searchType");
            }

            if (savedInstanceState.containsKey("selectedContactList")) {
                ArrayList<CheckableAuthorInfo> savedContacts = (ArrayList<CheckableAuthorInfo>) savedInstanceState.getSerializable("selectedContactList");
                // A null list is ignored. When the adapter already exists it is told to redraw; if
                // views are not built yet, initViews later binds the refilled list.
                if (savedContacts != null) {
                    selectedContacts.clear();
                    selectedContacts.addAll(savedContacts);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed (true) so that resetMainTab alone handles leaving; every other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();

            return true;
        }

        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd("MessageFilterConditionFrag");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart("MessageFilterConditionFrag");
        // The bottom bar is hidden while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);

        setupTitleBar();
    }
}
