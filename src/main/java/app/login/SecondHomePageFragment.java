/*
 * Sets up a second home page on top of InvestHomeFragment, with a titled red title bar, cached
 * page layout data and a horizontal navigation grid. Page infos are read from and written to user
 * preferences under keys suffixed with the user id, so each user has a separate cache. On entry
 * the page checks a shared permission object. If that object is not loaded yet, the page asks the
 * activity to load it and reacts to the success event delivered over EventBus. The fragment
 * registers with EventBus after creation and unregisters on destroy; it also reacts to an upgrade
 * event by updating the optimized group view.
 */
package app.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.PagePermissionPTen;
import com.fenveto.module.main.WYResearchActivity;

import java.util.List;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import ui.list.horizontal.HorizontalListAdapter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecondHomePageFragment extends InvestHomeFragment {

    public String pageTag = "SecondHomePageFrag";
    /**
     * Shown as the title bar text; it stays empty unless the arguments bundle supplies it.
     */
    public String titleName = "";
    public HorizontalListAdapter adapter;

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);

        // The containsKey check keeps the empty default when the bundle has no title.
        if (bundle != null && bundle.containsKey("key_title_name")) {
            titleName = bundle.getString("key_title_name");
        }
    }

    @Override
    public List<HomePageInfo> createRefreshPageInfos() {
        // Returns the list cached for the current user id, read with the same two keys that
        // onPageInfosChanged writes.
        return (List<HomePageInfo>) UserPrefs.readSerializedObjectWithSuffix(
                hostActivity,
                "key_m_group_home_page_fixed_info",
                "key_cache_group_home_page_fixed_info",
                String.valueOf(AppUtils2.userInfo.getUserID()));
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // Pairs with the unregister in releaseOnDestroy; both events handled in onReceiveEvent
        // arrive only while registered.
        EventBus.getDefault().register(this);

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        // Page end here pairs with the page start in onEnterPage, using the same tag.
        MobclickAgent.onPageEnd(pageTag);
        sendPageDisplayLog("H3");

        AppUtils2.trackPageLeave("H3");

    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackPageLeave("H3");
        MobclickAgent.onPageStart(pageTag);
        // Hides the activity's bottom bar while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        updateTitleBar();
        setStatusBarDefault();
        // With no permission data yet, loading is requested and the result is handled later by
        // onReceiveEvent; an auth flag of 0 shows a dialog whose button navigates back.
        if (AppUtils2.pagePermissionPTen == null) {
            WYResearchActivity.instance.loadPermissionP10();
        } else if (AppUtils2.pagePermissionPTen.getAuthFlag() == 0) {
            // Enterprise accounts get the audit dialog and other accounts get the deal dialog;
            // both listeners call goBack.
            if(WYResearchActivity.instance.currentFragment.isEnterpriseAccount()){
                if(WYResearchActivity.instance.currentFragment != null){
                    WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goBack();
                        }
                    });
                }
            } else {
                WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goBack();
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder stockHolder) {
        if (stockHolder.getCode().equals(EventKeys.onSuccessGetPermissionPtenEvent)) {
            // Ignores the permission event unless this page is the activity's current fragment, so
            // the check repeated from onEnterPage applies only to the visible page.
            if (WYResearchActivity.instance.currentFragment instanceof SecondHomePageFragment) {
                PagePermissionPTen permissionPTen = AppUtils2.pagePermissionPTen;
                if (permissionPTen != null && permissionPTen.getAuthFlag() == 0) {
                    if(WYResearchActivity.instance.currentFragment.isEnterpriseAccount()){
                        if(WYResearchActivity.instance.currentFragment != null){
                            WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goBack();
                                }
                            });
                        }
                    } else {
                        WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                goBack();
                            }
                        });
                    }
                }
            }
        }
        if (EventKeys.upgradeExcellentGroupSuccessEvent.equals(stockHolder.getCode())) {
            // Marks the first group as existing, stores the whole list as JSON and rebinds the
            // view; the view is made visible only when the list has entries.
            optimizeGroupModels.get(0).setIsExists(1);
            SpUtils.putString2(hostActivity, "home_optimize_group_data", JsonUtils.toJsonString(optimizeGroupModels));
            optimizationGroupView.setData(optimizeGroupModels);
            if (optimizeGroupModels != null && optimizeGroupModels.size() != 0) {
                optimizationGroupView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onPageInfosChanged() {
        // Saves the current page infos for this user, then asks the application's sync checker to
        // run its check.
        UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_group_home_page_fixed_info",
                "key_cache_group_home_page_fixed_info", String.valueOf(AppUtils2.userInfo.getUserID()), pageInfos);
        MeixApplication.getInstance().getSyncChecker().check();
    }

    @Override
    public void onNavCellsReady(int sizeCount, List<HorizontalListInfo> horizontalCells) {
        // Does nothing until the grid view exists.
        if (gridView == null) {
            return;
        }
        // The adapter is built once from the first cell list; later calls only notify it, so the
        // horizontalCells argument is read only on the first call.
        if (adapter == null) {
            adapter = new HorizontalListAdapter(hostActivity, horizontalCells, 2);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public int getPageIndex() {
        // Supplies this page's layout resource to the base class.
        return R.layout.fragment_second_homepage;
    }

    public final void updateTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            // Returns early if the activity has no title bar; otherwise old views are cleared
            // before the title, colours and back button are set.
            if (titleBar == null) return;
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            //设置标题背景色
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_stock_red));
            //设置标题
            titleBar.setTitle(titleName);
            //设置字体颜色
            titleBar.setTitleColor(hostResources.getColor(R.color.color_standard_white));
            //设置返回按钮
            titleBar.addTopTextView(null, R.mipmap.reaserch_icon_back, v ->
                    goBack()
            );
        }
    }
}
