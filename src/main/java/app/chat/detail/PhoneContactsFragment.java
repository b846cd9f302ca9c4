/*
 * Shows the phone's contacts in a pinyin-sorted list with a letter side bar and a search box in
 * the title bar. initAfterCreate creates the comparator and pinyin helper before setupListView,
 * which binds the adapter and then loads contacts, either at once or after READ_CONTACTS is
 * granted. The async loader calls onPhoneContactsLoaded, which tags each contact with its first
 * pinyin letter, sorts contactList and hands it to the adapter. filterContacts filters that list
 * again on each text change, and tapping a contact that is an app user opens ContactChatFragment.
 */
package app.chat.detail;

import com.fenveto.R;
import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.sortlistview.SideBar;
import com.fenveto.common.entity.PhoneContactInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.AsyncPhoneContactListLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feed.adapter.PhoneContactAdapter;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import text.pinyin.PinyinHelper;
import text.pinyin.SortLetterComparator;

/**
 * 通讯录页面，显示手机联系人
 */
public class PhoneContactsFragment extends ResearchBaseFragment implements AsyncPhoneContactListLoader.OnPhoneContactsLoadedListener {


    /**
     * List from the last load; filterContacts filters from it.
     */
    public List<PhoneContactInfo> contactList = new ArrayList<PhoneContactInfo>();

    public ListView listView;
    public SideBar sideBar;
    public TextView overlayText;
    public View searchView;
    public StockEditText searchEdit;
    public TextView searchHint;
    public VTitleBar titleBar;
    /**
     * Set once the search button is tapped, so later title bar rebuilds skip adding the button.
     */
    public boolean searchExpanded = false;
    public PinyinHelper pinyinFormatter;
    public SortLetterComparator pinyinComparator;
    public PhoneContactAdapter adapter;

    @Override
    public void initViews() {
        inflateContent(R.layout.phone_contact_list_fragment);
        super.initViews();
    }

    /**
     * 为列表填入拼音首字母
     *
     * @param list
     * @return
     */
    public final List<PhoneContactInfo> assignSortLetters(List<PhoneContactInfo> list) {
        // Returns a new list holding the same objects, each given its sort letter in place.
        List<PhoneContactInfo> resultList = new ArrayList<PhoneContactInfo>();
        for (int i = 0; i < list.size(); i++) {
            //取出字符串
            PhoneContactInfo info = list.get(i);
            // The sort letter is the first character of the full pinyin, upper-cased: A to Z stay
            // as they are, and anything else, such as a digit, becomes #.
            String pinyin = pinyinFormatter.getFullPinyin(info.getName());
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                info.setSortLetters(firstLetter.toUpperCase());
            } else {
                info.setSortLetters("#");
            }
            resultList.add(info);
        }
        return resultList;
    }

    /**
     * 根据搜索关键字过滤联系人列表
     *
     * @param keyWords
     */
    public final void filterContacts(String keyWords) {
        List<PhoneContactInfo> filterDateList = new ArrayList<PhoneContactInfo>();
        // An empty keyword shows the whole list, which is then sorted in place. Otherwise a
        // contact matches when its name contains the keyword as typed, or when its full pinyin or
        // first letters start with the upper-cased keyword; for example, zs matches a name whose
        // first letters are ZS.
        if (TextUtils.isEmpty(keyWords)) {
            filterDateList = contactList;
        } else {
            filterDateList.clear();
            for (PhoneContactInfo sortModel : contactList) {
                String name = sortModel.getName();
                String fullPinyin = pinyinFormatter.getFullPinyin(name).toUpperCase();
                String firstLetter = pinyinFormatter.getFirstLetters(name).toUpperCase();
                if (name.indexOf(keyWords.toString()) != -1 || fullPinyin.startsWith(keyWords.toString().toUpperCase()) || firstLetter.startsWith(keyWords.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter gets the filtered, sorted list, while contactList keeps every loaded
        // contact.
        adapter.setContacts(filterDateList);
    }

    /**
     * 加载本地联系人列表
     */
    public final void loadContacts() {
        // The loader reports back through onPhoneContactsLoaded.
        AsyncPhoneContactListLoader loader = new AsyncPhoneContactListLoader(this.hostActivity);
        loader.setListener(this);
        loader.execute();
    }

    public final void setupListView() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneContactInfo contact = (PhoneContactInfo) adapter.getItem(position);
                // 点击已注册用户则打开聊天
                if (contact.mbIsMeixUser) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("pageType", 0);
                    bundle.putLong("chat_id", contact.mUserId);
                    bundle.putLong("theme_id", 0l); // 这里需要传递主题id和 type
                    bundle.putInt("theme_Type", 0);
                    bundle.putString("chat_name", contact.mMeixUserName);
                    bundle.putString("chat_company", contact.mCompanyName);
                    bundle.putInt("chat_type", 2);

                    // The chat args are saved first. Then an existing ContactChatFragment on the
                    // stack is popped to, or a new one replaces this page when popToFragment
                    // returns false.
                    PhoneContactsFragment.this.setSavedArgs(bundle);

                    if (!AppUtils2.popToFragment(PhoneContactsFragment.this, ContactChatFragment.class.getName(), hostActivity)){
                        WYResearchActivity.instance.replaceFragment(new ContactChatFragment());
                    }
                }
            }
        });
        TextView emptyView = (TextView) findViewInContent(R.id.text_emptyview);
        listView.setEmptyView(emptyView);

        // The adapter wraps the initial empty list; later loads and filters replace its contents
        // through setContacts.
        adapter = new PhoneContactAdapter(this.hostActivity, contactList);
        adapter.setHost(this);
        listView.setAdapter(adapter);
        sideBar.setTextView(overlayText);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null || listView == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no contact has that letter, in which case
                // the list does not move.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // loadContacts runs from the second callback of this permission request, or directly
        // when READ_CONTACTS is already held.
        if (!AppUtils.hasPermission(this.hostActivity, Manifest.permission.READ_CONTACTS)) {
            com.yanzhenjie.permission.AndPermission.with(this.hostActivity).runtime().permission(Manifest.permission.READ_CONTACTS).onDenied(
                    new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // When denied, a confirm dialog is shown and tracked, and contacts are
                            // not loaded.
                            trackDialog(AppUtils.buildConfirmDialog(PhoneContactsFragment.this.hostActivity));
                        }
                    }
            ).onGranted(
                    new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            loadContacts();
                        }
                    }
            ).start();
        } else {
            loadContacts();
        }
    }

    /**
     * 初始化标题栏
     */
    public void setupTitleBar() {
        //设置titlebar
        if (WYResearchActivity.instance == null) {
            return;
        }
        // Rebuilds the shared title bar on each entry with the back button, the search view, and
        // the search button while search is collapsed.
        titleBar = WYResearchActivity.instance.getTitleBar();
        if (null != titleBar) {
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.addTopTextView(null, R.drawable.back_normal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });

            //搜索框
            if (null == searchView) {
                // The search view is inflated once and reused, so its text watcher is attached
                // only once.
                searchView = layoutInflater.inflate(R.layout.contact_search_view_g, null);
                searchHint = (TextView) searchView.findViewById(R.id.add_contact_search_hint);
                searchEdit = (StockEditText) searchView.findViewById(R.id.add_contact_search_edit_text);
                searchEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 根据搜索结果对联系人列表进行过滤
                        filterContacts(s.toString());
                    }
                });
            }
            titleBar.setTitleView(searchView);

            if (!searchExpanded) {
                //右侧搜索按钮
                titleBar.addBottomTextView(null, R.drawable.icon_search, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding swaps the hint for the edit box and removes the search button;
                        // searchExpanded keeps the button from coming back on the next rebuild.
                        searchHint.setVisibility(View.GONE); // 隐藏搜索提示文字
                        searchEdit.setVisibility(View.VISIBLE);
                        titleBar.clearBottomViews();
                        searchExpanded = true;
                    }
                });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        // init views
        listView = (ListView) findViewInContent(R.id.list); // 联系人列表视图
        sideBar = (SideBar) findViewInContent(R.id.sidebar); // 侧边快速导航索引
        overlayText = (TextView) findViewInContent(R.id.overlay_text); // 快速导航字母

        //取出字母排序规则
        pinyinComparator = new SortLetterComparator();
        //取出拼音格式化类
        pinyinFormatter = PinyinHelper.getInstance();

        setupListView();

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and resets the main tab.
                resetMainTab();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd("PhoneContactsFrag");
        // Leaving clears focus from the search box, hides the main tab and logs page H92.
        clearFocusAndHide(searchEdit);
        WYResearchActivity.instance.setMainTabVisible(false);
        sendPageDisplayLog("H92");
        AppUtils2.trackPageLeave("H92");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart("PhoneContactsFrag");
        WYResearchActivity.instance.setBottomBarVisible(false);
        //初始化标题栏
        setupTitleBar();

        WYResearchActivity.instance.setMainTabVisible(true);
        AppUtils2.trackPageEnter("H92");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPhoneContactsLoaded(List<PhoneContactInfo> result) {
        // contactList is replaced even by an empty result, but the adapter is updated only when
        // the result has contacts.
        contactList = assignSortLetters(result);
        if (0 != contactList.size()) {
            Collections.sort(contactList, pinyinComparator);
            adapter.setContacts(contactList);
        }
    }

}
