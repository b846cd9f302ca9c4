/*
 * Builds the bottom navigation bar and turns taps on its five tab frames into a selected index
 * from 0 to 4. Each accepted tap swaps the other icons back to static images, plays a one-shot GIF
 * on one icon, and reports the new index to the host activity through TabListener. Tabs 1 to 3
 * only accept a tap after checks against shared static state in AppUtils2: the login token, lazily
 * loaded page-permission objects and the user's account type. initAfterCreate binds the views and
 * click handlers, and onAttach requires the activity to implement TabListener. updateTabVisibility
 * shows or hides tabs from AppUtils2.rootTabs, and setOverlayShown swaps the overlay icon with the
 * normal icon.
 */
package com.fenveto.basecontainers;

import com.fenveto.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenveto.common.entity.PagePermissionPFour;
import com.fenveto.common.entity.PagePermissionPThree;
import com.fenveto.common.entity.PagePermissionPTwo;
import com.fenveto.common.entity.RootTabInfo;
import com.fenveto.module.main.WYResearchActivity;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.ui.AnimUtil;

public class BottomFragment extends ResearchBaseFragment {

    /**
     * Holds the most recently created fragment; onDestroy resets it when it still refers to the
     * fragment being destroyed.
     */
    public static BottomFragment instance;

    /**
     * Assigned in onAttach from the host activity; every accepted tab click calls it.
     */
    public TabListener tabListener = null;
    public LinearLayout tabBar = null;

    public ImageView homeIcon = null;
    public ImageView normalIcon = null;
    public ImageView selfSelectIcon = null;
    public ImageView mineIcon = null;
    public ImageView researchIcon = null;
    /**
     * Shares its slot with normalIcon; setOverlayShown makes exactly one of the two visible.
     */
    public ImageView overlayIcon;
    public ImageView badgeIcon = null;
    /**
     * Index mapping used by the click handler: 0 homeTab, 1 selfSelectTab, 2 comboTab, 3
     * researchTab, 4 mineTab. It starts at 0, so the first tap on homeTab returns without doing
     * anything.
     */
    public int selectedIndex = 0;
    /**
     * Records whether the overlay is up, so a repeated show request does not restart the
     * animation.
     */
    public boolean overlayShown = false;

    public FrameLayout homeTab;
    public FrameLayout selfSelectTab;
    public FrameLayout comboTab;
    public FrameLayout researchTab;
    public FrameLayout mineTab;

    /**
     * Must be implemented by the hosting activity, because onAttach casts the activity to it.
     */
    public interface TabListener {
        void onTabSelected(View tabView, int tabIndex);
    }

    @Override
    public void initViews() {
        // bindTabBar and bindViews look up their views by id inside the content set here.
        setContent(R.layout.fragment_bottom);
    }

    public final void bindTabBar() {
        // Stays null until this runs; getBarHeight returns 0 in that case.
        tabBar = (LinearLayout) findViewById(R.id.tab_bar);
    }

    public final void bindViews() {
        ImageView iv_tab_bar = (ImageView) findViewById(R.id.fragment_bottom_find_guide);
        homeIcon = (ImageView) findViewById(R.id.fragment_bottom_self_stock);
        normalIcon = (ImageView) findViewById(R.id.fragment_bottom_mystockgroup);
        selfSelectIcon = (ImageView) findViewById(R.id.fragment_bottom_group);
        overlayIcon = (ImageView) findViewById(R.id.overlay_icon);
        badgeIcon = (ImageView) findViewById(R.id.fragment_bottom_find_remind_img);
        mineIcon = (ImageView) findViewById(R.id.fragment_bottom_find);
        researchIcon = (ImageView) findViewById(R.id.fragment_bottom_research);
        homeTab = (FrameLayout) findViewById(R.id.fragment_bottom_mystockgroup_fm);
        selfSelectTab = (FrameLayout) findViewById(R.id.fragment_bottom_self_stock_fm);
        comboTab = (FrameLayout) findViewById(R.id.fragment_bottom_notice_fm);
        researchTab = (FrameLayout) findViewById(R.id.fragment_bottom_calendar_fm);
        mineTab = (FrameLayout) findViewById(R.id.fragment_bottom_find_fm);
        // All five frames share one listener built by bindTabClick, which tells them apart by
        // identity.
        bindTabClick(homeTab);
        bindTabClick(selfSelectTab);
        bindTabClick(researchTab);
        bindTabClick(comboTab);
        bindTabClick(mineTab);
    }

    // Switches the selected tab; tabs 1-3 first check login and page permissions
    public final void bindTabClick(View tab) {
        // The view is compared by reference to the tab fields, so only one branch matches a tap. A
        // branch that returns early skips both the overlay update and the listener call, and
        // selectedIndex keeps its old value.
        tab.setOnClickListener(v -> {
            if (v == homeTab) {
                // Tapping the tab that is already selected changes nothing and does not notify the
                // listener.
                if (selectedIndex == 0) {
                    return;
                }
                selectedIndex = 0;
                homeIcon.setImageResource(R.mipmap.ic_home_icon);
                mineIcon.setImageResource(R.mipmap.ic_mine_icon);
                selfSelectIcon.setImageResource(R.mipmap.ic_self_select_icon);
                researchIcon.setImageResource(R.mipmap.ic_research_icon);
            }
            if (v == selfSelectTab) {
                if (selectedIndex == 1) {
                    return;
                }
                // Both parts of the condition need the activity instance. When it is null, a
                // missing token does not stop the branch here.
                if (AppUtils2.token == null && WYResearchActivity.instance != null) {
                    AppUtils2.toLogin(activity);
                    return;
                }
                // Starts loading the permission and leaves the selection unchanged, so the tab
                // only opens on a later tap once the permission is set.
                if (AppUtils2.pagePermissionPTwo == null && WYResearchActivity.instance != null) {
                    WYResearchActivity.instance.loadPagePermissionTwo();
                    return;
                }
                PagePermissionPTwo two = AppUtils2.pagePermissionPTwo;
                // Only an authFlag of 0 blocks the tab. A null permission object or a null
                // getmOne() lets selection go ahead.
                if (two != null && two.getmOne() != null && AppUtils2.pagePermissionPTwo.getmOne().getAuthFlag() == 0) {
                    // Example: from index 2, a tap here with authFlag 0 and accountType 2 shows
                    // the type-two tip, leaves selectedIndex at 2, and the listener is not called.
                    // Any type other than 2 or 3 gets the generic no-auth dialog.
                    int accountType = AppUtils2.userInfo.accountType;
                    if (accountType == 3) {
                        showAccountTypeThreeTip();
                        return;
                    }
                    if (accountType == 2) {
                        showAccountTypeTwoTip();
                        return;
                    }
                    WYResearchActivity.instance.showNoAuthDialog();
                    return;
                }
                selectedIndex = 1;
                // Every branch except the homeTab one sets this same homeTab background colour,
                // and the homeTab branch does not change it back.
                homeTab.setBackgroundColor(resources.getColor(R.color.common_bg_color_2));
                selfSelectIcon.setImageResource(R.mipmap.ic_self_select_icon);
                mineIcon.setImageResource(R.mipmap.ic_mine_icon);
                researchIcon.setImageResource(R.mipmap.ic_research_icon);
                // The GIF from this branch is placed in homeIcon. The request is bound to the
                // activity through Glide.with, and the result is delivered to a CustomTarget
                // instead of directly to a view.
                Glide.with(activity).asGif().load(R.mipmap.ic_load_4).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        // A loop count of 1 plays the animation once, and start() is needed
                        // because setting the drawable alone does not begin playback.
                        resource.setLoopCount(1);
                        homeIcon.setImageDrawable(resource);
                        resource.start();
                    }

                    // Empty, so the drawable already set on the icon stays in place when Glide
                    // clears the request.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
            if (v == comboTab) {
                if (selectedIndex == 2) {
                    return;
                }
                if (AppUtils2.token == null && WYResearchActivity.instance != null) {
                    AppUtils2.toLogin(activity);
                    return;
                }
                if (AppUtils2.pagePermissionPThree == null && WYResearchActivity.instance != null) {
                    // Like tab 1, this branch returns after starting the load, so the user has to
                    // tap again once the load completes.
                    WYResearchActivity.instance.loadPagePermissionThree();
                    return;
                }
                PagePermissionPThree three = AppUtils2.pagePermissionPThree;
                if (three != null && three.getmOne() != null && AppUtils2.pagePermissionPThree.getmOne().getAuthFlag() == 0) {
                    int accountType = AppUtils2.userInfo.accountType;
                    if (accountType == 3) {
                        showAccountTypeThreeTip();
                        return;
                    }
                    if (accountType == 2) {
                        showAccountTypeTwoTip();
                        return;
                    }
                    WYResearchActivity.instance.showNoAuthDialog();
                    return;
                }
                selectedIndex = 2;
                homeTab.setBackgroundColor(resources.getColor(R.color.common_bg_color_2));
                homeIcon.setImageResource(R.mipmap.ic_home_icon);
                researchIcon.setImageResource(R.mipmap.ic_research_icon);
                mineIcon.setImageResource(R.mipmap.ic_mine_icon);
                Glide.with(activity).asGif().load(R.mipmap.ic_load).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(1);
                        selfSelectIcon.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
            if (v == researchTab) {
                if (selectedIndex == 3) {
                    return;
                }
                if (AppUtils2.token == null && WYResearchActivity.instance != null) {
                    AppUtils2.toLogin(activity);
                    return;
                }
                if (AppUtils2.pagePermissionPFour == null && WYResearchActivity.instance != null) {
                    // This also returns after starting the load, the same way as the combo
                    // branch.
                    WYResearchActivity.instance.loadPagePermissionFour();
                    return;
                }
                PagePermissionPFour four = AppUtils2.pagePermissionPFour;
                if (four != null && four.getmOne() != null && AppUtils2.pagePermissionPFour.getmOne().getAuthFlag() == 0) {
                    // Unlike tabs 1 and 2, this branch gives a specific tip only for account type
                    // 3. Type 2 and every other type get the generic no-auth dialog.
                    if (AppUtils2.userInfo.accountType == 3) {
                        showAccountTypeThreeTip();
                        return;
                    }
                    WYResearchActivity.instance.showNoAuthDialog();
                    return;
                }
                selectedIndex = 3;
                homeTab.setBackgroundColor(resources.getColor(R.color.common_bg_color_2));
                homeIcon.setImageResource(R.mipmap.ic_home_icon);
                selfSelectIcon.setImageResource(R.mipmap.ic_self_select_icon);
                mineIcon.setImageResource(R.mipmap.ic_mine_icon);
                Glide.with(activity).asGif().load(R.mipmap.ic_load_3).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(1);
                        researchIcon.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
            // This tab has no login or permission check, so any tap here from another tab is
            // accepted.
            if (v == mineTab) {
                if (selectedIndex == 4) {
                    return;
                }
                selectedIndex = 4;
                homeTab.setBackgroundColor(resources.getColor(R.color.common_bg_color_2));
                homeIcon.setImageResource(R.mipmap.ic_home_icon);
                researchIcon.setImageResource(R.mipmap.ic_research_icon);
                selfSelectIcon.setImageResource(R.mipmap.ic_self_select_icon);
                Glide.with(activity).asGif().load(R.mipmap.ic_load_2).into(new CustomTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        resource.setLoopCount(1);
                        mineIcon.setImageDrawable(resource);
                        resource.start();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }
            // The overlay is hidden whenever the resulting index is not 0. Once it is hidden,
            // tapping back to tab 0 does not bring it back.
            if (selectedIndex != 0) {
                setOverlayShown(false);
            }
            // The listener receives the tapped view and the index that is now current.
            tabListener.onTabSelected(v, selectedIndex);
        });
    }

    public ImageView getHomeIcon() {
        return homeIcon;
    }

    /**
     * Showing only acts on a hidden-to-shown change. For example, two calls with true in a row
     * start the scale animation once. Hiding always resets both icons, even when the overlay is
     * already hidden.
     */
    public void setOverlayShown(boolean shown) {
        if (shown) {
            if (!overlayShown) {
                overlayShown = true;
                normalIcon.setVisibility(View.INVISIBLE);
                overlayIcon.setVisibility(View.VISIBLE);
                AnimUtil.startScaleAnimation(overlayIcon, 800, 0.9f, 1.1f, 1.0f);
            }
        } else {
            overlayShown = false;
            overlayIcon.setVisibility(View.INVISIBLE);
            normalIcon.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getOverlayIcon() {
        return overlayIcon;
    }

    /**
     * Returns 0 until bindTabBar has found the bar.
     */
    public int getBarHeight() {
        if (tabBar != null) {
            // measure(0, 0) passes UNSPECIFIED specs of size 0, so the bar reports the height it
            // wants regardless of its parent, even before layout has run.
            tabBar.measure(0, 0);
            return tabBar.getMeasuredHeight();
        }
        return 0;
    }

    public ImageView getResearchIcon() {
        return researchIcon;
    }

    public ImageView getMineIcon() {
        return mineIcon;
    }

    public ImageView getNormalIcon() {
        return normalIcon;
    }

    public ImageView getSelfSelectIcon() {
        return selfSelectIcon;
    }

    public FrameLayout getComboTab() {
        return comboTab;
    }

    /**
     * Only the index and the four tab icons are reset. The homeTab background and the overlay stay
     * as they are, and the listener is not called.
     */
    public void resetTabState() {
        selectedIndex = 0;
        homeIcon.setImageResource(R.mipmap.ic_home_icon);
        mineIcon.setImageResource(R.mipmap.ic_mine_icon);
        selfSelectIcon.setImageResource(R.mipmap.ic_self_select_icon);
        researchIcon.setImageResource(R.mipmap.ic_research_icon);
    }

    /**
     * Only rows whose cellName exactly matches one of the five tab strings affect visibility, and
     * rows with any other name are skipped. A tab with no matching row keeps its current
     * visibility, and if two rows share a name, the later row wins.
     */
    public void updateTabVisibility() {
        for (int i = 0; i < AppUtils2.rootTabs.size(); i++) {
            RootTabInfo rootTabInfo = AppUtils2.rootTabs.get(i);
            if (rootTabInfo.cellName.equals("首页")) {
                // Only a showFlag of exactly 1 shows the tab. Any other value, such as 0 or 2,
                // uses GONE, so the remaining tabs take over the freed space.
                if (rootTabInfo.showFlag != 1) {
                    homeTab.setVisibility(View.GONE);
                } else {
                    homeTab.setVisibility(View.VISIBLE);
                }
            }
            if (rootTabInfo.cellName.equals("自选")) {
                if (rootTabInfo.showFlag != 1) {
                    selfSelectTab.setVisibility(View.GONE);
                } else {
                    selfSelectTab.setVisibility(View.VISIBLE);
                }

            }
            if (rootTabInfo.cellName.equals("组合")) {
                if (rootTabInfo.showFlag != 1) {
                    comboTab.setVisibility(View.GONE);
                } else {
                    comboTab.setVisibility(View.VISIBLE);
                }
            }
            if (rootTabInfo.cellName.equals("研究")) {
                if (rootTabInfo.showFlag != 1) {
                    researchTab.setVisibility(View.GONE);
                } else {
                    researchTab.setVisibility(View.VISIBLE);
                }
            }
            if (rootTabInfo.cellName.equals("我的")) {
                if (rootTabInfo.showFlag != 1) {
                    mineTab.setVisibility(View.GONE);
                } else {
                    mineTab.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The null check makes calls that come before bindViews do nothing.
     */
    public void setBadgeVisible(boolean visible) {
        if (badgeIcon == null) {
            return;
        }
        // INVISIBLE keeps the badge's layout space, so toggling it does not shift the surrounding
        // views.
        badgeIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean shouldRestorePage() {
        return false;
    }

    @Override
    public void initAfterCreate() {
        // The static reference is published before the views are bound, so during bindTabBar and
        // bindViews it already points at a fragment whose view fields may still be null.
        instance = this;
        bindTabBar();
        bindViews();
        // The tab bar, views and click handlers are all set before the superclass hook runs.
        super.initAfterCreate();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the activity does not implement TabListener.
        tabListener = (TabListener) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points here, so a newer fragment that was created
        // earlier keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * This hook and the five that follow have empty bodies here, so calling them does not change
     * the bar.
     */
    public void onTabsShown() {
    }

    public void onTabsHidden() {
    }

    public void onLoginChanged(boolean isLoggedIn) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onNetworkChanged(boolean available) {
    }

    public void onDataRefresh() {
    }
}
