/*
 * Hosts viewpoint list tabs as child fragments and switches between them with show and hide
 * transactions inside R.id.content. initAfterCreate builds the tab fragments from the logged-in
 * user's identity and then selects selectedTab. Refresh, reload, load-more and scroll-offset calls
 * are forwarded to currentFrag, the tab selected last. Each tab fragment is added once with its
 * title as tag and is afterwards only shown or hidden, so its state survives switching.
 */
package app.empower.cancel;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.CustomViewPointListFrag;
import com.fenveto.module.main.WYResearchActivity;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

public class ViewPointTabFrag extends ResearchBaseFragment {
    public VTitleBar titleBar;

    public String[] tabTitles = new String[]{"最新", "深度"};

    public int selectedTab = 0;
    public CustomViewPointListFrag currentFrag;
    public CustomViewPointListFrag newestFrag;
    public CustomViewPointListFrag deepFrag;
    /**
     * Indexes line up with tabTitles; holds one or two tabs, or none when AppUtils2.userInfo is
     * null.
     */
    public List<CustomViewPointListFrag> tabFrags = new ArrayList<>();

    public long companyId;
    public int identityType;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_viewpoint_tab);
        ButterKnife.bind(this, contentView);
    }

    /**
     * 构建Tab, 每个Tab是一个单独的Fragment (具体实现在 CustomViewPointListFrag 里面), 放到 tabFrags
     */
    public final void addTabFragments() {
        if (AppUtils2.userInfo != null) {
            // Both tabs appear only when the logged-in user's identity type and the configured
            // identityType are both 2; otherwise only the newest tab. The tabs share author and
            // list type and differ only in setPointTab.
            if (AppUtils2.userInfo.getIdentityType() == 2 && identityType == 2) {
                newestFrag = new CustomViewPointListFrag();
                newestFrag.setAuthorId(companyId);
                newestFrag.setListType(6);
                newestFrag.setPointTab(1);
                tabFrags.add(newestFrag);

                deepFrag = new CustomViewPointListFrag();
                deepFrag.setAuthorId(companyId);
                deepFrag.setListType(6);
                deepFrag.setPointTab(2);
                tabFrags.add(deepFrag);
            } else {
                newestFrag = new CustomViewPointListFrag();
                newestFrag.setAuthorId(companyId);
                newestFrag.setListType(6);
                newestFrag.setPointTab(1);
                tabFrags.add(newestFrag);
            }
        }
    }


    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * 刷新
     */
    public void refreshCurrentTab() {
        if (currentFrag != null) {
            currentFrag.refresh();
        }
    }

    /**
     * 重新加载
     *
     */
    public void reloadCurrentTab() {
        if (currentFrag != null) {
            currentFrag.refresh();
        }
    }

    /** Loads the next page of the visible tab (the page scrolled to its end). */
    public void loadMore() {
        if (currentFrag != null) {
            currentFrag.loadMore();
        }
    }

    /**
     * 获取当前 tab 的滚动偏移
     */
    public int getCurrentScrollOffset() {
        if (currentFrag != null) {
            return currentFrag.getFirstItemsHeight();
        }
        return 0;
    }

    public void selectTab(int idx) {
        // Returns early while detached, since getChildFragmentManager throws when the fragment is
        // not attached.
        if (!isAdded()) {
            return;
        }
        selectedTab = idx;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 其他tab全部隐藏
        for (int i = 0; i < tabFrags.size(); i++) {
            if (i != idx) {
                // currentFrag serves as the loop variable here and is set to the chosen tab right
                // after the loop.
                currentFrag = tabFrags.get(i);
                if (currentFrag.isAdded()) {
                    ft.hide(currentFrag);
                }
            }
        }
        currentFrag = tabFrags.get(idx);
        String tabTitle = tabTitles[idx];

        // Added only when the tab is neither added nor found in the manager under its title tag;
        // otherwise it is just shown.
        if (!currentFrag.isAdded() && fm.findFragmentByTag(tabTitle) == null) {
            ft.add(R.id.content, currentFrag, tabTitle);
        } else {
            ft.show(currentFrag);
        }
        // commit is asynchronous, so the switch takes effect on a later main-thread pass; idx must
        // be a valid index, or tabFrags.get throws first.
        ft.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        addTabFragments();
        // With no tabs nothing is selected and currentFrag stays null, so the forwarding methods
        // do nothing.
        if (!tabFrags.isEmpty()) {
            selectTab(selectedTab);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
    }

    public final void hideTitleBar() {
        if (WYResearchActivity.instance != null) {
            // Keeps the host's title bar in the field and hides it; onLeavePage does not show it
            // again.
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }
}
