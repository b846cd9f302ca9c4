/*
 * Shows a two-tab screen whose tab strip swaps between two child fragments, with a header filled
 * from the user info handed in by arguments. restorePendingLogs reads that user and the starting
 * tab into fields. initAfterCreate then fills the header views, builds the child fragments with
 * the same user, and builds the tab strip, which selects the starting tab. The fragments list and
 * tabTitles share indexes, so initFragments has to run before initNavigator, whose first selectTab
 * reads the list. The back key and the info button both leave through resetMainTab, and entering
 * the page hides the bottom bar.
 */
package app.empower.cancel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularWithOutFrameImageView;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.IndustryGameListFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HonorListFragment extends ResearchBaseFragment {

    /**
     * Name passed to MobclickAgent page start in onEnterPage and page end in onLeavePage, so the
     * two calls pair up.
     */
    public String pageName = "HonorListFrag";
    /**
     * Argument keys read by restorePendingLogs: a serialized UserInfo, and the index of the tab to
     * open first.
     */
    public static String KEY_USER_INFO = "key_honor_person_info";
    public static String KEY_CURRENT_PAGE = "key_default_current";

    public AwardListFragment rankingFragment;
    public IndustryGameListFrag industryFragment;

    /**
     * Child fragments in tab order; entry i has to match tabTitles[i], because a click on title i
     * shows fragments.get(i).
     */
    public List<Fragment> fragments = new ArrayList<>();

    public ImageView infoButton;
    public MagicIndicator indicator;
    public CircularWithOutFrameImageView avatarView;
    public TextView identityText, nameText;
    public String[] tabTitles = new String[]{"示例菁英榜", "行业积分赛"};
    /**
     * Moves the indicator on its own, since no pager drives these tabs; each selection calls
     * handlePageSelected on it alongside selectTab.
     */
    public FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    public UserInfo userInfo;
    /**
     * Index of the shown tab, 0 unless the arguments give another; it has to stay within
     * 0..fragments.size()-1 because selectTab uses it as a list index.
     */
    public int currentTab = 0;

    /**
     * 返回按钮点击
     */
    private void onBackClicked(View view) {
        // Wired to infoButton in initViews42; it leaves the page the same way the back key does.
        resetMainTab();
    }

    /**
     * 选中相应Tab
     *
     * @param pos 索引
     */
    public final void selectTab(int pos) {
        // Hides each other child that is already added, then shows the chosen one, or adds it to
        // fragment_container on its first pick, all in one commit, so a child is attached only
        // once its tab is picked. Example: picking 1 for the first time while 0 is shown hides 0
        // and adds 1; picking 0 again hides 1 and shows 0. A pos outside the list throws from
        // fragments.get.
        currentTab = pos;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int count = fragments.size();
        for (int i = 0; i < count; i++) {
            if(i != pos){
                Fragment fragment = fragments.get(i);
                // Only added fragments can be hidden; a tab not picked yet has nothing to hide.
                if(fragment.isAdded()){
                    ft.hide(fragment);
                }
            }
        }

        Fragment fragment = fragments.get(pos);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fragment_container, fragment);
        }

        ft.commit();

        // A page action is logged on each selection, including the one initNavigator makes when
        // the tab strip is built.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H200";
        pageActionLogInfo.curPageNo = "H200";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = "_5";
        pageActionLogInfo.compCode = "TEAM_COMB_HOME_TAB_COMP";
        pageActionLogInfo.clickElementStr = "self";
        AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
    }

    public final void resetPage() {
        // Called from onEnterPage, so each entry to the page hides the main tab view.
        hideMainTabView();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.honor_list_ui);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // A null bundle keeps the defaults: no user and tab 0.
        if (args == null) {
            return;
        }
        // Each key is checked first, so a missing entry leaves the field unchanged instead of
        // overwriting it with null or 0.
        if (args.containsKey(KEY_USER_INFO)) {
            userInfo = (UserInfo) args.getSerializable(KEY_USER_INFO);
        }
        if (args.containsKey(KEY_CURRENT_PAGE)) {
            currentTab = args.getInt(KEY_CURRENT_PAGE, 0);
        }
    }

    public final void initViews42() {
        infoButton = (ImageView) findViewInContent(R.id.infoButton);
        indicator = (MagicIndicator) findViewInContent(R.id.pagerHeaderContainer);
        View headView = LayoutInflater.from(hostActivity).inflate(R.layout.honor_list_header, null);
        identityText = headView.findViewById(R.id.identityText);
        nameText = headView.findViewById(R.id.nameText);
        TextView leftBack = headView.findViewById(R.id.leftBack);
        avatarView = headView.findViewById(R.id.avatarView);

        // Without a user the header views keep what the layout gives them.
        if (userInfo != null) {
            //上一页传过来的用户信息
            ImageLoader.loadNoCache(hostActivity, userInfo.getHeadImageUrl(), avatarView);
            identityText.setVisibility(View.VISIBLE);

            // Identity type 1 shows the investor label, 2 the analyst label, and any other value
            // hides the label.
            if (userInfo.getIdentityType() == 1) {
                identityText.setText(R.string.txt_investor);
            } else if (userInfo.getIdentityType() == 2) {
                identityText.setText(R.string.txt_analyst);
            } else {
                identityText.setVisibility(View.GONE);
            }

            //组装姓名和机构
            if (userInfo.getCompanyAbbr() != null && userInfo.getCompanyAbbr().length() > 0) {
                // Example: user name "Name" with abbreviation "Org" gives "Name | Org"; a null or
                // empty abbreviation gives just "Name".
                nameText.setText(userInfo.getUserName() + " | " + userInfo.getCompanyAbbr());
            } else {
                nameText.setText(userInfo.getUserName());
            }

            // The same ids are looked up again in the page content and filled the same way, so the
            // content header shows the user too; here the leftBack view also gets the selected
            // header background.
            TextView userIdentityText = (TextView) findViewInContent(R.id.identityText);
            TextView userNameText = (TextView) findViewInContent(R.id.nameText);
            TextView userInfoButton = (TextView) findViewInContent(R.id.leftBack);
            CircularWithOutFrameImageView userAvatarView = (CircularWithOutFrameImageView) findViewInContent(R.id.avatarView);
            ImageLoader.loadNoCache(hostActivity, userInfo.getHeadImageUrl(), userAvatarView);
            userIdentityText.setVisibility(View.VISIBLE);

            if (userInfo.getIdentityType() == 1) {
                userIdentityText.setText(R.string.txt_investor);
            } else if (userInfo.getIdentityType() == 2) {
                userIdentityText.setText(R.string.txt_analyst);
            } else {
                userIdentityText.setVisibility(View.GONE);
            }

            //组装姓名和机构
            if (userInfo.getCompanyAbbr() != null && userInfo.getCompanyAbbr().length() > 0) {
                userNameText.setText(userInfo.getUserName() + " | " + userInfo.getCompanyAbbr());
            } else {
                userNameText.setText(userInfo.getUserName());
            }
            userInfoButton.setBackgroundResource(R.drawable.my_header_bg_select);
        }

        infoButton.setOnClickListener(this::onBackClicked);
    }

    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabTitles, two entries here; a null array gives no
                // tabs.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // MODE_EXACTLY draws the line at the fixed 16dp width under each title rather than
                // at the title's width; each dp value is converted to pixels for this activity's
                // screen density.
                indicator.setLineWidth(DensityUtils.dip2px(hostActivity, 16));
                indicator.setLineHeight(DensityUtils.dip2px(hostActivity, 3));
                indicator.setRoundRadius(DensityUtils.dip2px(hostActivity, 2));
                indicator.setColors(getResources().getColor(R.color.theme_color));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                // The title colour moves between the grey and the red as selection passes through
                // it.
                title.setNormalColor(Color.parseColor("#999999"));
                title.setSelectedColor(Color.parseColor("#E94222"));
                title.setTextSize(14);
                title.setText(tabTitles[index]);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both calls are needed: the helper moves the indicator, and selectTab
                        // swaps the shown fragment.
                        tabHelper.handlePageSelected(index);
                        selectTab(index);
                    }
                });

                return title;
            }
        });

        // Adjust mode spreads the titles evenly over the strip's width.
        commonNavigator.setAdjustMode(true);
        indicator.setNavigator(commonNavigator);
        // The helper is attached before handlePageSelected so the starting tab shows as selected
        // without a click; selectTab then shows its fragment.
        tabHelper.attachMagicIndicator(indicator);
        tabHelper.handlePageSelected(currentTab);
        selectTab(currentTab);
    }

    public final void initFragments() {
        rankingFragment = new AwardListFragment();
        industryFragment = new IndustryGameListFrag();
        // Both children get the same user, which is null when the arguments carried none.
        rankingFragment.setUserInfo(userInfo);
        industryFragment.setUserInfo(userInfo);

        //"菁英榜"Fragment
        fragments.add(rankingFragment);
        //"行业积分赛"Fragment
        fragments.add(industryFragment);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Order matters: the header needs userInfo from restorePendingLogs, and initNavigator
        // selects a tab in the list that initFragments fills.
        initViews42();
        initFragments();
        initNavigator();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, after leaving through resetMainTab; other keys
        // return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageName);

        AppUtils2.onPageStart("H49");
        WYResearchActivity.instance.setBottomBarVisible(false);

        resetPage();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the page timing started in onEnterPage, under the same code and name.
        sendPageDisplayLog("H49");
        AppUtils2.onPageEnd("H49");
        MobclickAgent.onPageEnd(pageName);
    }
}
