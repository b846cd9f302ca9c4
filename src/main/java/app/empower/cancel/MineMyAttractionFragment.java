/*
 * Builds the "my attraction" menu page with five text entries, each opening another fragment
 * through WYResearchActivity.instance. Every click handler puts its arguments in a Bundle via
 * setSavedArgs, creates the target fragment, shows it and sends a click tracking code. Entering
 * and leaving the page report page code H38 and Umeng page events. Entering also rebuilds the
 * shared title bar and hides the bottom bar.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import com.umeng.analytics.MobclickAgent;
import app.chat.detail.MyActivityListFragment;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

public class MineMyAttractionFragment extends ResearchBaseFragment {
    /**
     * Name reported to MobclickAgent on page start and end.
     */
    public String pageName = "MineMyAttractionFrag";
    /**
     * Each entry view is found in initAfterCreate and given a click listener that opens its own
     * page.
     */
    public TextView myActivityView;
    public TextView readedGroupView;
    public TextView caredGroupView;
    public TextView followView;
    public TextView fansView;

    @Override
    public void initViews(){
        inflateContent(R.layout.mine_my_attraction_layout);
        super.initViews();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // 上报埋点
        sendPageDisplayLog("H38");
        AppUtils2.trackPageEnd("H38");
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // 上报埋点
        AppUtils2.trackPageStart("H38");
        // Entering also records click event H37 alongside the page start.
        AppUtils2.trackClickEvent(hostActivity, "H37");
        MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Rebuilds the shared title bar: clears it, sets the title, white text and the general title
     * background, and adds a back button that calls goBack.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.mine_title_my_attraction));
                titleBar.setTitleColor(hostResources.getColor(R.color.white));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.app_general_title_bg));
                // 返回按钮
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goBack();
                            }
                        });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        myActivityView=(TextView)findViewInContent(R.id.mine_my_attraction_my_activity_layout);
        myActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // Opens the activity list marked as the user's own, with the author id and name of
                // the logged-in user taken from AppUtils2.userInfo.
                bundle.putInt("key_my_activity_page_from",0);
                bundle.putBoolean("key_my_activity_is_mine",true);
                bundle.putLong("key_my_activity_author_id",AppUtils2.userInfo.getUserID());
                bundle.putString("key_my_activity_author_name",AppUtils2.userInfo.getUserName());
                setSavedArgs(bundle);

                // This entry uses replaceFragment without the animation that the other entries
                // use.
                WYResearchActivity.instance.replaceFragment(new MyActivityListFragment());

                AppUtils2.trackClickEvent(hostActivity, "H37Z1");
            }
        });

        readedGroupView=(TextView)findViewInContent(R.id.mine_my_attraction_readed_group_layout);
        readedGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // Value 1 becomes tabType in the group list, selecting read groups (searchType 1,
                // tracking H103).
                bundle.putInt(MineGroupReadedOrCaredFragment.pageFromKey,1);
                setSavedArgs(bundle);
                MineGroupReadedOrCaredFragment frag=new MineGroupReadedOrCaredFragment();
                WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);

                AppUtils2.trackClickEvent(hostActivity, "H37Z2");
            }
        });

        caredGroupView=(TextView)findViewInContent(R.id.mine_my_attraction_care_group_layout);
        caredGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // Value 2 selects followed groups in the group list (searchType 3, tracking H104).
                bundle.putInt(MineGroupReadedOrCaredFragment.pageFromKey,2);
                setSavedArgs(bundle);
                MineGroupReadedOrCaredFragment frag=new MineGroupReadedOrCaredFragment();

                WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);
                AppUtils2.trackClickEvent(hostActivity, "H37Z3");
            }
        });

        followView=(TextView)findViewInContent(R.id.mine_my_attraction_research_layout);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                // The follow and fans entries open the same fragment with page-from 2 and differ
                // only in page type, 1 here and 2 below.
                bundle.putInt(MyOrderOrViewpointFragment.KEY_PAGE_FROM,2);
                bundle.putInt(MyOrderOrViewpointFragment.KEY_PAGE_TYPE,1);
                setSavedArgs(bundle);

                final MyOrderOrViewpointFragment frag=new MyOrderOrViewpointFragment();
                WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);
                AppUtils2.trackClickEvent(hostActivity, "H37Z4");
            }
        });

        fansView=(TextView)findViewInContent(R.id.mine_my_attraction_alert_layout);
        fansView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle=new Bundle();
                bundle.putInt(MyOrderOrViewpointFragment.KEY_PAGE_FROM,2);
                bundle.putInt(MyOrderOrViewpointFragment.KEY_PAGE_TYPE,2);
                setSavedArgs(bundle);

                final MyOrderOrViewpointFragment frag=new MyOrderOrViewpointFragment();
                WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);
                AppUtils2.trackClickEvent(hostActivity, "H37Z5");
            }
        });

        // The base setup runs after all entry listeners are attached.
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed and handled by goBack; all other keys are passed on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return false;
    }
}
