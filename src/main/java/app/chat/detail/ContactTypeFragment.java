/*
 * Shows a fixed list of six contact kinds and, when a row is tapped, opens the page for that kind
 * with a copy of the arguments this tab was opened with. restorePendingLogs keeps the opener's
 * Bundle in openArgs, and initAfterCreate binds TYPE_NAMES to refreshListView. The click listener
 * maps the tapped item back to its index in TYPE_NAMES, and createTypePage turns that index into a
 * new page. The copied args are saved before the activity swaps in that page.
 */
package app.chat.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

/**
 * Contact tab of the message centre: one row per kind of contact (clients, frequent contacts,
 * group chats, institutions, labels, phone book); a row opens that list.
 */
public class ContactTypeFragment extends ContactTabFragment {

    /**
     * Index i here is case i of createTypePage, so any reordering or insertion must be mirrored
     * there.
     */
    public static final String[] TYPE_NAMES = {"我的客户", "常用联系人", "群聊", "机构", "标签", "手机通讯录"};

    public ArrayAdapter<String> typeAdapter;
    /** The values the opener gave (searchType, entryClassName, chat and selection values). */
    public Bundle openArgs;

    public ContactTypeFragment() {
        // 1 is the value that setSelectedTab maps to the contact tab.
        selectedTabIndex = 1;
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // A null Bundle leaves the earlier openArgs in place rather than clearing them.
        if (args != null) {
            openArgs = args;
        }
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_contact_tab);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        typeAdapter = new ArrayAdapter<String>(hostActivity, android.R.layout.simple_list_item_1, TYPE_NAMES);
        refreshListView.setAdapter(typeAdapter);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setupTitleBar();
    }

    @Override
    public void onPullRefresh() {
        // The rows never change, so a pull only has to end the refresh indicator.
        stopRefreshing();
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list may carry a header row, so the position is taken from the item.
                Object item = parent.getItemAtPosition(position);
                int index = -1;
                // With distinct names at most one matches; an item that is not a name, such as a
                // header, leaves index at -1, and nothing opens.
                for (int i = 0; i < TYPE_NAMES.length; i++) {
                    if (TYPE_NAMES[i].equals(item)) {
                        index = i;
                    }
                }
                ResearchBaseFragment page = createTypePage(index);
                if (page != null) {
                    // A fresh copy is handed on, so the next page can change its args without
                    // touching openArgs; with no opener args it gets null.
                    setSavedArgs(openArgs == null ? null : new Bundle(openArgs));
                    WYResearchActivity.instance.replaceFragmentWithAnim(page, AppUtils2.defaultAnim);
                }
            }
        };
    }

    /**
     * Returns a new page on each call; any other index, -1 included, gives null.
     */
    public ResearchBaseFragment createTypePage(int index) {
        switch (index) {
            case 0:
                return new MyClientListFragment();
            case 1:
                return new CommonContactsFrag();
            case 2:
                return new GroupChatListFrag();
            case 3:
                return new CompanyListFragment();
            case 4:
                return new LabelFragment();
            case 5:
                return new PhoneContactsFragment();
            default:
                return null;
        }
    }

    @Override
    public void setSelectedTab(int pageNo) {
        if (tabRadioGroup != null) {
            // Any pageNo other than 1 checks the message tab.
            tabRadioGroup.check(pageNo == 1 ? R.id.tab_contact : R.id.tab_message);
        }
    }
}
