/*
 * Hosts two child fragments, a personal tab and a team tab, both given the same orgId, and
 * switches between them inside one container. initAfterCreate calls initTabs, which builds
 * tabFrags, and then selectTab(0), which hides the other added tabs and shows or adds the chosen
 * one in a single transaction. setOrgId and setTabMode must run before initAfterCreate, because
 * initTabs reads both values. Page events from the personal tab are passed on to the optional
 * TabSelectListener. refreshCurrentTab asks whichever tab is selected to load its next batch.
 */
package app.team.home;

import com.fenveto.R;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.picker.ResearchBaseFragment;

import com.fenveto.module.orghomepage.PersonalTabFrag;
import com.fenveto.module.orghomepage.TeamTabFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class OrgHomeTabFrag extends ResearchBaseFragment {

    /**
     * Index into tabFrags that selectTab last chose; refreshCurrentTab treats 0 as the personal
     * tab and any other value as the team tab.
     */
    public int selectedTab;
    public int orgId;
    /**
     * With the default of 1, tabFrags holds two entries. Any other value leaves only the personal
     * tab, so selectTab must then be given index 0 only.
     */
    public int tabMode = 1;
    /**
     * Order matters: index 0 is the personal tab and index 1, when present, is the team tab.
     */
    public List<Fragment> tabFrags = new ArrayList<>();
    public TeamTabFrag teamFrag;
    public PersonalTabFrag personalFrag;

    public TabSelectListener tabListener;

    /**
     * The listener is optional, so page events are dropped when none has been set.
     */
    private void dispatchTabSelected(int tabIndex) {
        if (tabListener != null) {
            tabListener.onTabSelected(tabIndex);
        }
    }

    /**
     * Adds to tabFrags without clearing it first, and copies the current orgId into both tabs, so
     * it must run once and after the setters.
     */
    public final void initTabs() {
        personalFrag = new PersonalTabFrag();
        teamFrag = new TeamTabFrag();
        personalFrag.setCompanyCode(orgId);
        teamFrag.setCompanyCode(orgId);

        tabFrags.add(personalFrag);
        // the team tab is only shown in mode 1
        if (tabMode == 1) {
            tabFrags.add(teamFrag);
        }

        // Only the personal tab's page changes reach tabListener; the team tab gets no listener
        // here.
        personalFrag.setPageListener((int position) -> this.dispatchTabSelected(position));
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_org_home_tab);
        // Binding has to follow inflateContent, because it needs contentView to exist.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initTabs();
        // The personal tab is always shown first.
        selectTab(0);
    }

    public void refreshCurrentTab() {
        if (selectedTab == 0) {
            personalFrag.loadMore();
        } else {
            teamFrag.loadNextPage();
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Hides the main tab bar every time this page becomes current.
        hideMainTabView();
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setTabMode(int mode) {
        this.tabMode = mode;
    }

    public void setTabListener(TabSelectListener listener) {
        this.tabListener = listener;
    }

    /**
     * tabIndex must be below tabFrags.size(). Fragments that were never added are skipped when
     * hiding, because hide only applies to added fragments.
     */
    public void selectTab(int tabIndex) {
        this.selectedTab = tabIndex;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        final int count = tabFrags.size();
        for (int i = 0; i < count; i++) {
            if (i != tabIndex) {
                Fragment f = tabFrags.get(i);
                if (f.isAdded()) {
                    transaction.hide(f);
                }
            }
        }
        Fragment selectFrag = tabFrags.get(tabIndex);
        if (selectFrag.isAdded()) {
            transaction.show(selectFrag);
        } else {
            // The first selection adds the fragment to the container; later selections only show
            // it again, so each tab keeps its state across switches.
            transaction.add(R.id.fl_org_home_user_parent, selectFrag);
        }

        // commit() is asynchronous, so the hide, show and add steps take effect later on the main
        // thread, not on return.
        transaction.commit();
    }
}
