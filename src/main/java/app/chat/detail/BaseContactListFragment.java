/*
 * Base fragment for a paged contact list whose subclasses supply the layout, the adapter, the
 * loading and the item-click handling, while it wires the list view, the title bar and paging.
 * After creation, setupListView builds the adapter from the subclass hooks and searchType,
 * attaches the scroll and item-click listeners, and an idle handler then runs the first
 * loadAuthors(false). Scrolling records how far the list is shown, and when scrolling stops
 * loadMoreIfNeeded may call loadAuthors(true). Subclasses update hasMore and call refreshListState
 * or showEmptyHint after a load. Entering and leaving the page start and end analytics under
 * logTag.
 */
package app.chat.detail;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import chat.message.action.CheckableAuthorList;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.adapter.BaseContactListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContactListFragment extends ResearchBaseFragment {
    /**
     * Created in setupListView and dropped in releaseOnDestroy, so it is null before the list is
     * set up and after destroy.
     */
    public BaseContactListAdapter adapter;
    /**
     * The same list object is handed to AuthorItemClickListener, so items added here are seen by
     * every click callback without re-wiring.
     */
    public ArrayList<CheckableAuthorInfo> checkedAuthors;
    public CheckableAuthorList authorManager;
    public int scrollY;
    public int pageType;
    public long lastLoadTime;
    public boolean tabVisible;
    public boolean needsTitleBar;
    public AuthorItemClickListener itemClickListener;
    public String searchText;
    public long sourceId = -1L;

    public VRefreshListView refreshListView;
    public String logTag = "BaseContactListFrag";
    public int pageSize = 20;
    /**
     * Paging fields kept for subclasses; this class reads only hasMore, which decides the list
     * footer and whether scrolling loads more.
     */
    public int pageIndex = 0;
    public boolean hasMore = false;
    public FunctionalAuthorityInfo authorityInfo;
    public int entryDataType = -1;
    public boolean isContainSelf = false;
    public String sourceType;
    public String searchKeyword;
    /**
     * Drives isTabSearchable, supportsCheckBox and several adapter flags; with the default of 1
     * the list is not searchable, so no right button is shown.
     */
    public int searchType = 1;
    public int searchMode = 2;
    /**
     * Index just past the last visible row, written by the scroll listener and read by
     * loadMoreIfNeeded.
     */
    public int scrollPosition = 0;
    public String keywordText;
    public String entryClassName;

    public abstract void loadAuthors(boolean loadMore);

    public abstract boolean isMultiSelect();

    public abstract boolean isShowAvatar();

    public abstract boolean isShowCheckBox();

    public abstract boolean isShowRemark();

    public abstract boolean isShowTag();

    public abstract boolean isShowOnline();

    public abstract BaseContactListAdapter createAdapter();

    public abstract void onAuthorItemClick(AdapterView<?> parent, View view, int position, long id, List<CheckableAuthorInfo> curAuthorList, BaseContactListAdapter adapter, boolean isMultiSelect);

    public abstract String getEmptyHint();

    public abstract String getTitle();

    public abstract int getLayoutId();

    /**
     * Returning false skips the automatic first load after creation, leaving the subclass to call
     * loadAuthors itself.
     */
    public boolean shouldLoadOnIdle() {
        return true;
    }

    public boolean showsRightButton() {
        return isTabSearchable();
    }

    public String getRightButtonText() {
        return hostResources.getString(R.string.search_research);
    }

    public String getEntryClassName() {
        return entryClassName;
    }

    public void onRightButtonClick(View v) {
    }

    @Override
    public void initViews() {
        authorityInfo = AppUtils2.functionalAuthorities.get(302);
        this.inflateContent(getLayoutId());
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // Only keys present in the bundle overwrite the field defaults, so a missing key keeps
        // searchType 1, entryDataType -1 and isContainSelf false.
        if (args != null) {
            if (args.containsKey("searchType")) {
                searchType = args.getInt("searchType");
            }
            if (args.containsKey("entryClassName")) {
                entryClassName = args.getString("entryClassName");
            }
            if (args.containsKey("isContainSelf")) {
                isContainSelf = args.getBoolean("isContainSelf");
            }
            if (args.containsKey("entryDataType")) {
                entryDataType = args.getInt("entryDataType");
            }
        }
    }

    public BaseContactListFragment() {
        // Field initializers have already run here; the shared selection manager is taken from
        // CheckableAuthorList's shared instance rather than created per fragment.
        checkedAuthors = new ArrayList<>();
        authorManager = CheckableAuthorList.getShared();
        scrollY = 0;
        tabVisible = false;
        lastLoadTime = 0;
        pageType = 12;
        needsTitleBar = true;
    }

    public final void showRefreshHint(String text) {
        // With no list view yet, the hint is dropped silently.
        if (refreshListView != null) {
            refreshListView.showEmptyWithText(text, null);
            return;
        }
    }

    /**
     * Loads the next page only when the visible rows reach the end of checkedAuthors, something is
     * visible and hasMore is set; e.g. size 20 and scrollPosition 20 loads, while 15 of 20 or 0 of
     * 0 does not.
     */
    public void loadMoreIfNeeded() {
        int totalCount = this.checkedAuthors.size();
        if (this.scrollPosition < totalCount) {
            return;
        }
        if (this.scrollPosition == 0) {
            return;
        }
        if (!this.hasMore()) {
            return;
        }
        this.loadAuthors(true);

    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Types 1, 4, 6, 7 and 9 are not searchable and every other value is; the result picks the
     * title bar layout and the adapter check-box flag.
     */
    public boolean isTabSearchable() {
        int searchType = this.searchType;
        if (searchType == 1 || searchType == 4 || searchType == 6 || searchType == 7 || searchType == 9) {
            return false;
        }
        return true;
    }

    /**
     * False only for types 11 and 13; setupListView passes it to the adapter as the head-clickable
     * flag.
     */
    public boolean supportsCheckBox() {
        if (searchType == 11 || searchType == 13) {
            return false;
        }
        return true;
    }

    public void setupListView() {
        // Each adapter setter gets either a subclass hook or a searchType test; the setter names
        // do not line up one-to-one with the hooks, so keep the pairing when changing either side.
        adapter = createAdapter();
        adapter.setSearchType(searchType);
        adapter.setOrgVisible(this.isShowCheckBox());
        adapter.setGrayOrgText(this.isShowAvatar());
        adapter.setIdentityVisible(this.isShowRemark());
        adapter.setTeamCountVisible(this.isShowTag());
        adapter.setIdentityClickable(this.isShowOnline());
        adapter.setCheckBoxVisible(isTabSearchable());
        adapter.setUserId(this.sourceId);
        adapter.setUserName(this.sourceType);
        adapter.setChatType(this.searchMode);
        adapter.setHeadClickable(supportsCheckBox());
        // The head is hidden only for type 11, while type 13 still shows it but, through
        // supportsCheckBox, is not clickable.
        adapter.setHeadVisible(this.searchType != 11);
        this.itemClickListener = new AuthorItemClickListener(checkedAuthors, adapter);
        refreshListView = (VRefreshListView) findViewInContent(R.id.research_list_view);
        if (refreshListView != null) {
            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        BaseContactListFragment.this.loadMoreIfNeeded();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Stores the index just past the last visible row; e.g. first visible 12 and 8
                    // visible rows gives 20, which loadMoreIfNeeded compares to the list size.
                    BaseContactListFragment.this.scrollPosition = firstVisibleItem + visibleItemCount;
                }
            });
            refreshListView.setAdapter(adapter);
            refreshListView.setOnItemClickListener(itemClickListener);
        }
        // Runs last, so an override can swap in another adapter after the contact adapter has been
        // attached.
        setupListAdapter();
    }

    /** Lets a page put its own adapter on the list after the contact adapter is set up. */
    public void setupListAdapter() {
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.setupListView();
        // The keyword is reset to empty on every creation, so a new list starts unfiltered.
        searchKeyword = "";
        if (shouldLoadOnIdle()) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    BaseContactListFragment.this.loadAuthors(false);
                    // Returning false removes the idle handler, so the first load runs once, when
                    // the main queue first goes idle after setup.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed and returns to the main tab; any other key returns false so the
        // host handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resetMainTab();
            return true;
        }
        return false;
    }

    public void setupTitleBar() {
        // The title bar belongs to the host activity's static instance; with no instance or bar
        // the page keeps whatever title is showing.
        if (WYResearchActivity.instance == null) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) {
            return;
        }
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();
        titleBar.setTitle(this.getTitle());
        titleBar.setVTitleBarBackground(hostResources.getColor(R.color.title_bar_bg));
        titleBar.setTitleColor(hostResources.getColor(R.color.top_title_font));
        // Searchable pages get a cancel text on the top row and a right button on the bottom row;
        // all other pages get only a back icon, and cancel and back both call resetMainTab.
        if (showsRightButton()) {
            TextView leftTitle = titleBar.addTopTextView(hostResources.getString(R.string.cancle), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseContactListFragment.this.resetMainTab();
                }
            });
            if (leftTitle != null) {
                leftTitle.setTextColor(hostResources.getColor(R.color.top_title_font));
            }
            TextView rightTitle = titleBar.addBottomTextView(this.getRightButtonText(), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseContactListFragment.this.onRightButtonClick(v);
                }
            });
            if (rightTitle != null) {
                rightTitle.setTextColor(hostResources.getColor(R.color.top_title_font));
            }
            return;
        }
        titleBar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseContactListFragment.this.resetMainTab();
            }
        });
    }

    @Override
    public void releaseOnDestroy() {
        // Only the adapter reference is dropped before the base release; the list view keeps its
        // own reference to it.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    /**
     * Forwards each row click to onAuthorItemClick with the list and adapter it was built with,
     * plus the current isMultiSelect value read at click time.
     */
    public class AuthorItemClickListener implements AdapterView.OnItemClickListener {
        public List<CheckableAuthorInfo> authors;
        public BaseContactListAdapter adapter;

        public AuthorItemClickListener(List<CheckableAuthorInfo> authors, BaseContactListAdapter adapter) {
            this.authors = authors;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseContactListFragment.this.onAuthorItemClick(parent, view, position, id, authors, adapter, BaseContactListFragment.this.isMultiSelect());
        }

    }

    @Override
    public void onLeavePage() {
        // Page end is reported under the same logTag used by onEnterPage so the two calls form a
        // pair.
        super.onLeavePage();
        MobclickAgent.onPageEnd(logTag);
    }

    public void refreshListState() {
        if (refreshListView == null) {
            return;
        }
        // The pull header is reset on every call, and the footer is shown only while hasMore says
        // another page exists.
        refreshListView.resetHeader();
        if (hasMore) {
            refreshListView.showFooter();
        } else {
            refreshListView.removeFooter();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(logTag);
        // The bottom bar follows tabVisible, which is false by default, and the title bar is
        // rebuilt on each entry unless needsTitleBar is cleared.
        WYResearchActivity.instance.setBottomBarVisible(tabVisible);
        if (needsTitleBar) {
            setupTitleBar();
        }
    }

    public void showEmptyHint() {
        String hint = this.getEmptyHint();
        int total = this.checkedAuthors.size();
        // The empty hint appears only when nothing is in checkedAuthors and the subclass returns a
        // non-null hint; a null hint shows nothing.
        if (total == 0 && hint != null) {
            this.showRefreshHint(hint);
        }
    }
}
