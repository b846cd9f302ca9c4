/*
 * Runs the app inside one activity. The activity starts on a welcome page. After initMainState it
 * keeps five tab roots in the fragment container, shows one and hides the rest, and pushes every
 * other page on top through the base class. mainStateReady separates the two phases: before it is
 * set, launch intents are parked and the bottom bar stays hidden. Pages reach the activity through
 * the static instance field to switch bars, the publish button, dialogs and touch listeners. Six
 * alias fields mirror currentFragment after each navigation. Server calls put the token into every
 * request and store the config, root tabs and page permissions in AppUtils2, and some of them post
 * EventBus events.
 */
package com.fenveto.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.MeixApplication;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPFifteen;
import com.fenveto.common.entity.PagePermissionPFive;
import com.fenveto.common.entity.PagePermissionPFour;
import com.fenveto.common.entity.PagePermissionPFourteen;
import com.fenveto.common.entity.PagePermissionPOne;
import com.fenveto.common.entity.PagePermissionPTen;
import com.fenveto.common.entity.PagePermissionPThree;
import com.fenveto.common.entity.PagePermissionPTwo;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.common.entity.RootTabInfo;
import com.fenveto.module.calendar.FloatViewService;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.group.GroupMainPageFrag;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.message.fragment.NewMessageMainFrag;
import com.fenveto.module.newselfstock.SelfStockMainFrag;
import com.fenveto.module.research.ResearchMainFrag;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.empower.cancel.EmpowerRequestFragment;
import app.http.ConfirmRequest;
import app.data.MediaInfo;
import app.login.SkipAdPopup;
import app.login.WelcomeFragment;
import app.parser.PicSaveTask;
import app.meeting.MeetPlayFloatWindow;
import app.parser.AppRouter;
import com.fenveto.module.community_module.frag.PublishDiscussFrag;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.UserPrefs;
import app.picker.ResearchBaseFragment;

/**
 * The launcher activity. It shows WelcomeFragment first; initMainState then puts up the five tab
 * roots (home, self-selected, portfolio, research, mine) with BottomFragment's tab bar below them.
 * Every other page is opened on top of them through replaceFragment(WithAnim).
 */
public class WYResearchActivity extends BaseActivity implements BottomFragment.TabListener {

    /**
     * Set in initLayout and again in each onResume. onDestroy clears it only while it still points
     * to this activity, so destroying an older activity leaves a newer one's reference in place.
     */
    public static WYResearchActivity instance;
    /** True between onResume and onPause. */
    public static boolean resumed;
    public static boolean rankPageVisible;

    /** Lets a page see every touch before the views do; a true return consumes it. */
    public interface TouchEventListener {
        boolean dispatchTouchEvent(MotionEvent event);
    }

    /** The tab roots added to the container, in tab order once initFragments has run. */
    public List<ResearchBaseFragment> fragmentPages = new ArrayList<ResearchBaseFragment>();
    /** The tab roots already put into the container. */
    public final java.util.Set<ResearchBaseFragment> addedRoots = new java.util.LinkedHashSet<ResearchBaseFragment>();
    public ResearchBaseFragment homeFragment;
    public ResearchBaseFragment padSelfStockFragment;
    public ResearchBaseFragment groupFragment;
    public ResearchBaseFragment researchFragment;
    public ResearchBaseFragment mineFragment;
    /** The tab root shown last. */
    public ResearchBaseFragment mainPage;
    public BottomFragment bottomFragment;
    public int currentTab = 0;

    /** Other names callers use for currentFragment; kept equal to it. */
    public ResearchBaseFragment curFragment;
    public ResearchBaseFragment currentFrag;
    public ResearchBaseFragment baseFragment;
    public ResearchBaseFragment savedArgs;
    public ResearchBaseFragment fragmentController;
    public ResearchBaseFragment currentPage;

    public Activity activity = this;
    public VTitleBar titleBar;
    public View bottomContainer;
    public ImageView floatButton;
    /**
     * Checked in registration order on every touch; the first listener that returns true consumes
     * the event, and the later listeners and the views never see it.
     */
    public final List<TouchEventListener> touchListeners = new ArrayList<TouchEventListener>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LoadingHelper loadingHelper = new LoadingHelper();
    /**
     * Points to the same LoadingHelper as loadingHelper, so both names drive one shared dialog.
     */
    public LoadingHelper mGlobalLoadingDialog = loadingHelper;
    public DialogManager dialogManager = new DialogManager();
    public TipController tipController = new TipController();
    /** Audio tape console at the bottom of the window; it shows itself once a tape plays. */
    public com.fenveto.common.ctrl.playerview.PlayerConsoleView playerConsole;

    public boolean authFlag;
    /**
     * False until initMainState runs and again after an app restart; while false, handleIntent
     * parks intents and setBottomBarVisible keeps the bar hidden.
     */
    public boolean mainStateReady;
    /**
     * Holds the last intent that arrived before the tabs existed. A newer early intent replaces
     * it, and initMainState replays it.
     */
    public Intent pendingIntent;
    public boolean tabSwitchLocked;
    public boolean tabSwipeEnabled = true;
    public boolean navigationEnabled = true;
    public boolean contactTabEnabled = true;
    public boolean calendarPageVisible;
    public boolean editingMode;
    public boolean fullScreen;
    public boolean pageShown = true;
    public boolean pageEnabled = true;

    // ---- start ----

    @Override
    public void initLayout() {
        // Assigned first so that code running while the layout is set up can already reach the
        // activity.
        instance = this;
        // The saved app state (token ...) that log-in writes with saveToPrefs.
        UserPrefs.initWithContext(getApplicationContext());
        UserPrefs.getInstance().loadFromPrefs(this, "my_custom_app_all_data");
        setContentView(R.layout.activity_wy_research);
        titleBar = (VTitleBar) findViewById(R.id.main_title_bar);
        bottomContainer = findViewById(R.id.main_bottom_container);
        floatButton = (ImageView) findViewById(R.id.main_float_button);
        // All three bars start hidden. The bottom bar cannot be shown before initMainState,
        // because setBottomBarVisible also requires mainStateReady.
        titleBar.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        floatButton.setVisibility(View.GONE);
        // The floating "publish viewpoint" button: logs the action the page set, then opens the editor.
        floatButton.setOnClickListener(v -> {
            // A signed-out tap opens the log-in instead and neither logs the action nor opens the
            // editor.
            if (TextUtils.isEmpty(AppUtils2.token)) {
                AppUtils2.toLogin(this);
                return;
            }
            // pageLogInfo is whatever the current page last passed to setPendingActionLog.
            logPageAction(pageLogInfo);
            currentFragment.setSavedArgs(null); // a new viewpoint: not the arguments the list last gave a viewpoint's detail
            replaceFragmentWithAnim(new PublishDiscussFrag(), AppUtils2.PAGE_ANIM_PUSH);
        });
    }

    @Override
    public void initViews() {
        // Keeps the aliases in step with back-stack changes that do not pass through popFragment
        // in this class.
        fragmentManager.addOnBackStackChangedListener(this::syncCurrentAliases);
        // The console goes into the window's content frame, outside the fragment container,
        // bottom-aligned and as tall as its content, so it overlays every page and removeAllPages
        // does not remove it.
        playerConsole = new com.fenveto.common.ctrl.playerview.PlayerConsoleView(this);
        ((FrameLayout) findViewById(android.R.id.content)).addView(playerConsole,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        // Runs last in setup, after the console and the back-stack listener are in place.
        showWelcome();
    }

    /** The start page (splash, consent, then initMainState): on a launch, and when the app restarts. */
    public void showWelcome() {
        WelcomeFragment welcome = new WelcomeFragment();
        // Set before the commit, because commits run later; code such as showSharePopup's listener
        // checks whether currentFragment is still the welcome page.
        currentFragment = welcome;
        syncCurrentAliases();
        // replace drops whatever the fragment container held, so the welcome page is alone in it.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, welcome, welcome.getClass().getName())
                .commit();
    }

    @Override
    public void initData() {
    }

    /** Launch extras from push messages and WeChat; they are opened once the tabs are up. */
    @Override
    public void handleIntent(Intent intent) {
        // An intent without extras, such as a plain launcher start, opens nothing.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // Before the tabs exist there is no page to push onto, so the intent waits for
        // initMainState.
        if (!mainStateReady) {
            pendingIntent = intent;
            return;
        }
        // Cleared here so the replay at the end of initMainState does not run a second time.
        pendingIntent = null;
        // Only the first matching extra is handled, in this order. Each extra is removed from the
        // intent before its page opens, so handling the same Intent object again does not open
        // that page twice.
        if (intent.hasExtra("newActivity")) {
            Bundle bundle = intent.getBundleExtra("newActivity");
            intent.removeExtra("newActivity");
            // The new page gets its arguments through the current page's saved args, so they must
            // be set before replaceFragment makes the new page current.
            currentFragment.setSavedArgs(bundle);
            replaceFragment(new NewMessageMainFrag());
        } else if (intent.hasExtra("MESSAGE_BUNDLE")) {
            Bundle bundle = intent.getBundleExtra("MESSAGE_BUNDLE");
            intent.removeExtra("MESSAGE_BUNDLE");
            openPageByName("app.chat.detail.ChatFragment", bundle);
        } else if (intent.hasExtra("NewEmpowerRequest")) {
            intent.removeExtra("NewEmpowerRequest");
            replaceFragment(new EmpowerRequestFragment());
        } else if (intent.hasExtra("NewGroupTunePosition")) {
            Bundle bundle = intent.getBundleExtra("NewGroupTunePosition");
            intent.removeExtra("NewGroupTunePosition");
            openPageByName("com.fenveto.module.group.GroupDetailNewFrag", bundle);
        } else if (intent.hasExtra("newPageJump")) {
            Bundle bundle = intent.getBundleExtra("newPageJump");
            intent.removeExtra("newPageJump");
            if (bundle != null) {
                AppRouter.openPage(this, bundle.getString("fu"), bundle.getString("tt"));
            }
        } else if (intent.hasExtra("from_wx_functionUrl")) {
            String url = intent.getStringExtra("from_wx_functionUrl");
            intent.removeExtra("from_wx_functionUrl");
            if (!TextUtils.isEmpty(url)) {
                AppRouter.openPage(this, url, "");
            }
        }
    }

    /** Opens a page by class name, handing it args the way MessageReceiver does. */
    public final void openPageByName(String className, Bundle args) {
        try {
            // The class needs a public no-argument constructor and must extend
            // ResearchBaseFragment. A missing class, a failing constructor or a failing cast is
            // printed, and then no page opens and the saved args are left as they were.
            ResearchBaseFragment page = (ResearchBaseFragment) Class.forName(className).newInstance();
            currentFragment.setSavedArgs(args);
            replaceFragment(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return this newest intent rather than the launch intent.
        setIntent(intent);
        if (MeixApplication.getInstance().restarting) {
            // MeixApplication.restartApp() (log-out, account cancel, a new password): every page goes
            // and the app starts again at its start page, as after a new launch
            MeixApplication.getInstance().restarting = false;
            // Cleared before rebuilding: the bottom bar can no longer be shown, and intents are
            // parked again until the welcome page calls initMainState.
            mainStateReady = false;
            removeAllPages();
            titleBar.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            floatButton.setVisibility(View.GONE);
            showWelcome();
            return;
        }
        handleIntent(intent);
    }

    /** Called by WelcomeFragment (and after consent / log-out): removes every page and shows the tabs. */
    public void initMainState() {
        // Set first so that the setBottomBarVisible calls inside initFragments and showTab really
        // show the bar, and so that the replay below is handled instead of parked again.
        mainStateReady = true;
        // Removes the welcome page and any page left over before the tab roots are built.
        removeAllPages();
        initFragments();
        setBottomBarVisible(true);
        // Both branches request the app config and root tabs once, because initAfterLogin calls
        // loadAppConfig itself; only the signed-in branch also asks for the P1 to P4 permissions.
        if (!TextUtils.isEmpty(AppUtils2.token)) {
            initAfterLogin();
        } else {
            loadAppConfig();
        }
        // Replayed last, once the home root is current, so a pushed page lands on top of the tabs.
        if (pendingIntent != null) {
            handleIntent(pendingIntent);
        }
    }

    /** Removes every page, the tab roots and the tab bar. */
    public void removeAllPages() {
        // Transactions are queued, not run at once, so this may be called from any page callback.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        // popped after the pages left: a pop first would slide in the page below, and that page,
        // removed before its slide ran, would stay drawn in the container
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // POP_BACK_STACK_INCLUSIVE with a null name pops every entry on the back stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Both collections are cleared so that showTab never tries to hide or show roots that are
        // no longer in the container.
        fragmentPages.clear();
        addedRoots.clear();
        currentFragment = null;
        previousFragment = null;
    }

    /** Creates the tab bar and the tab roots, and shows the home tab. */
    public void initFragments() {
        // A fresh instance of every root and of the bar is made on each call; nothing from an
        // earlier set is reused.
        bottomFragment = new BottomFragment();
        homeFragment = new FirstHomePageFrag();
        padSelfStockFragment = new SelfStockMainFrag();
        groupFragment = new GroupMainPageFrag();
        researchFragment = new ResearchMainFrag();
        mineFragment = new MineFrag();
        // the roots made before (the tabs shown before a log-in) leave the container
        FragmentTransaction oldRoots = fragmentManager.beginTransaction();
        // When removeAllPages ran just before, addedRoots is already empty and this transaction
        // removes nothing.
        for (ResearchBaseFragment page : addedRoots) {
            oldRoots.remove(page);
        }
        oldRoots.commitAllowingStateLoss();
        fragmentPages.clear();
        addedRoots.clear();
        // Tab index order: 0 home, 1 self-selected stocks, 2 group, 3 research, 4 mine.
        // onTabSelected passes the tab bar's index straight to showTab.
        fragmentPages.add(homeFragment);
        fragmentPages.add(padSelfStockFragment);
        fragmentPages.add(groupFragment);
        fragmentPages.add(researchFragment);
        fragmentPages.add(mineFragment);
        // The bar lives in its own container, separate from the pages, and replace swaps out any
        // earlier BottomFragment.
        fragmentManager.beginTransaction()
                .replace(R.id.main_bottom_container, bottomFragment, BottomFragment.class.getName())
                .commitAllowingStateLoss();
        // Adds the home root to the container; the other roots are added the first time their tab
        // is shown.
        showTab(0);
    }

    /** Called once a token is known: loads the config, the tabs and the tab permissions. */
    public void initAfterLogin() {
        // The four permission requests run independently and may finish in any order; the P1
        // result is announced by an event, while P2 to P4 only update AppUtils2.
        loadAppConfig();
        loadPermissionP1();
        loadPagePermissionTwo();
        loadPagePermissionThree();
        loadPagePermissionFour();
    }

    /** Back to the home tab with the tab bar reset and the server's tab visibility applied. */
    public void refreshBottomMenu() {
        // homeIcon is null until BottomFragment has built its views; in that case only the bar's
        // visibility is set.
        if (bottomFragment != null && bottomFragment.homeIcon != null) {
            bottomFragment.resetTabState();
            bottomFragment.updateTabVisibility();
        }
        setBottomBarVisible(true);
    }

    @Override
    public void onTabSelected(View tabView, int tabIndex) {
        // While locked, taps on the tab bar are ignored; code can still call showTab directly.
        if (tabSwitchLocked) {
            return;
        }
        showTab(tabIndex);
    }

    /** Shows the root of one tab, closing the pages above the current root. */
    public void showTab(int index) {
        // An index outside the list is ignored; before initFragments the list is empty, so every
        // tab selection does nothing.
        if (index < 0 || index >= fragmentPages.size()) {
            return;
        }
        // Pops every pushed page. The tab roots were added without addToBackStack, so they survive
        // the pop, and the pop is queued before the transaction below.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        ResearchBaseFragment root = fragmentPages.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The other roots are hidden, not removed, so they stay alive and keep their views while
        // another tab is shown.
        for (ResearchBaseFragment page : addedRoots) {
            if (page != root) {
                transaction.hide(page);
            }
        }
        // First visit adds the root tagged with its class name; later visits only show it. For
        // example, the first tap on tab 3 adds ResearchMainFrag, and going back to tab 0 hides it
        // and shows home again.
        if (addedRoots.add(root)) {
            transaction.add(R.id.fragment_container, root, root.getClass().getName());
        } else {
            transaction.show(root);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;
        mainPage = root;
        // Both the current and the previous page point to the root, so the base class's next push
        // starts from the tab root.
        currentFragment = root;
        previousFragment = root;
        syncCurrentAliases();
        setBottomBarVisible(true);
    }

    // ---- navigation ----

    @Override
    public boolean showFragment(ResearchBaseFragment currentFragment, ResearchBaseFragment fragment,
                                int animationType, boolean isFinishingCurrent) {
        // The base class changes currentFragment, so the aliases are resynced after it returns.
        boolean shown = super.showFragment(currentFragment, fragment, animationType, isFinishingCurrent);
        syncCurrentAliases();
        return shown;
    }

    @Override
    public void popFragment(int pageTypeAnim) {
        super.popFragment(pageTypeAnim);
        syncCurrentAliases();
    }

    public final void syncCurrentAliases() {
        curFragment = currentFragment;
        currentFrag = currentFragment;
        baseFragment = currentFragment;
        savedArgs = currentFragment;
        fragmentController = currentFragment;
        currentPage = currentFragment;
    }

    /**
     * Each of these overloads only delegates: without isFinishingCurrent they go to
     * replaceFragment or replaceFragmentWithAnim, and with it they use the push animation.
     */
    public boolean showFragment(ResearchBaseFragment fragment) {
        return replaceFragment(fragment);
    }

    public boolean showFragment(ResearchBaseFragment fragment, int animationType) {
        return replaceFragmentWithAnim(fragment, animationType);
    }

    public boolean pushFragment(ResearchBaseFragment fragment) {
        return replaceFragment(fragment);
    }

    public boolean pushFragment(ResearchBaseFragment fragment, int animationType) {
        return replaceFragmentWithAnim(fragment, animationType);
    }

    public boolean pushFragmentWithFlag(ResearchBaseFragment fragment, boolean isFinishingCurrent) {
        return replaceFragmentWithAnim(fragment, AppUtils2.PAGE_ANIM_PUSH, isFinishingCurrent);
    }

    public boolean openPage(ResearchBaseFragment fragment) {
        return replaceFragment(fragment);
    }

    public boolean openPageWithCode(ResearchBaseFragment fragment, int animationType) {
        return replaceFragmentWithAnim(fragment, animationType);
    }

    public boolean startFragment(ResearchBaseFragment fragment, boolean isFinishingCurrent) {
        return replaceFragmentWithAnim(fragment, AppUtils2.PAGE_ANIM_PUSH, isFinishingCurrent);
    }

    public boolean replaceFragmentAnimated(ResearchBaseFragment fragment, int animationType) {
        return replaceFragmentWithAnim(fragment, animationType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible page sees each key first, but only while it is attached; a true return stops
        // the key there, and otherwise the base activity handles it.
        if (currentFragment != null && currentFragment.isAdded()
                && currentFragment.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Iterates over a copy, so a listener may add or remove listeners during dispatch without
        // disturbing this loop.
        for (TouchEventListener listener : new ArrayList<TouchEventListener>(touchListeners)) {
            if (listener.dispatchTouchEvent(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void addTouchListener(TouchEventListener listener) {
        // A null listener or one already registered is ignored, so each listener runs at most once
        // per touch.
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeTouchListener(TouchEventListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Whichever activity resumed last becomes the instance.
        instance = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        // Open dialogs, the loading dialog and the tip are closed while the window still exists,
        // before the base class tears the activity down.
        dialogManager.dismissAll();
        loadingHelper.hideLoading();
        tipController.hidePermissionTip();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // ---- bars ----

    public VTitleBar getTitleBar() {
        return titleBar;
    }

    public void setBottomBarVisible(boolean visible) {
        if (bottomContainer != null) {
            // The bar appears only when it is asked for and main state is ready; for example, a
            // true during the welcome page still leaves it GONE.
            bottomContainer.setVisibility(visible && mainStateReady ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These three methods are other names for setBottomBarVisible.
     */
    public void setMainTabVisible(boolean visible) {
        setBottomBarVisible(visible);
    }

    public void setBottomTabVisible(boolean visible) {
        setBottomBarVisible(visible);
    }

    public void setTabVisible(boolean visible) {
        setBottomBarVisible(visible);
    }

    /** This activity has no bar above the title bar: a page that hides the top bar (PersonalOpenAccountFrag, after
     *  setting its title bar up) keeps its title bar. */
    public void setTopBarVisible(boolean visible) {
    }

    /**
     * Delegates to setTopBarVisible, which does nothing in this activity.
     */
    public void setPageBarVisible(boolean visible) {
        setTopBarVisible(visible);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            // FLAG_FULLSCREEN hides the system status bar for this window until it is cleared
            // again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setTabSwitchLocked(boolean locked) {
        // onTabSelected checks this flag; the flags set by the other setters below are only stored
        // here.
        tabSwitchLocked = locked;
    }

    public void setTabSwipeEnabled(boolean enabled) {
        tabSwipeEnabled = enabled;
    }

    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
    }

    public void setContactTabEnabled(boolean enabled) {
        contactTabEnabled = enabled;
    }

    public void setCalendarPageVisible(boolean visible) {
        calendarPageVisible = visible;
    }

    public void setEditingMode(boolean editing) {
        editingMode = editing;
    }

    public void setPageShown(boolean shown) {
        pageShown = shown;
    }

    public void setPageEnabled(boolean enabled) {
        pageEnabled = enabled;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public static void setRankPageVisible(boolean visible) {
        rankPageVisible = visible;
    }

    public void setPendingActionLog(PageActionLogInfo info) {
        // The float button's click handler logs this value the next time it is tapped.
        pageLogInfo = info;
    }

    // ---- float button, animations ----

    public void showFloatButton() {
        if (floatButton != null) {
            floatButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatButton() {
        if (floatButton != null) {
            floatButton.setVisibility(View.GONE);
        }
    }

    public void hidePublishButton() {
        hideFloatButton();
    }

    public void setFloatViewVisible(boolean visible) {
        if (visible) {
            showFloatButton();
        } else {
            hideFloatButton();
        }
    }

    /** Closes the floating meeting player window and its service, if shown. */
    public void hideMeetingFloat() {
        // The window is hidden only when it is flagged as shown and its view exists. The flag is
        // reset and the service is stopped in every case.
        if (MeetPlayFloatWindow.shown && MeetPlayFloatWindow.floatView != null) {
            MeetPlayFloatWindow.hide();
        }
        MeetPlayFloatWindow.shown = false;
        stopService(new Intent(this, FloatViewService.class));
    }

    public View animView;

    /** Pulses a view (e.g. the icon of an item just added). */
    public void startAnimWithView(View view) {
        startScale(view, 1.3f);
    }

    public void startAnimWithViewSmall(View view) {
        startScale(view, 1.1f);
    }

    public final void startScale(View view, float to) {
        if (view == null) {
            return;
        }
        // Only the most recently pulsed view is remembered, so restoreAnimView can cancel that one
        // and no other.
        animView = view;
        // The view scales about its centre from 1 to the target size in 300 ms, then repeats once
        // in reverse. With 1.3f it grows by 30% and shrinks back, taking 600 ms in all.
        ScaleAnimation animation = new ScaleAnimation(1f, to, 1f, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }

    public void restoreAnimView() {
        if (animView != null) {
            animView.clearAnimation();
            animView = null;
        }
    }

    // ---- dialogs ----

    public static void showMessage(Context context, String message) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The user has no service contract for this content. */
    public void showDealDialog() {
        showDealDialogWithListener(null);
    }

    public void showDealDialogWithListener(View.OnClickListener listener) {
        showInfoDialog("您暂未开通该服务，如需开通请联系客服", listener);
    }

    public void showNoAuthDialog() {
        showInfoDialog("您暂无权限查看该内容", null);
    }

    public void showNoPermission() {
        showNoAuthDialog();
    }

    public void showNoPermissionTip() {
        showMessage(this, "您暂无权限查看该内容");
    }

    public final void showInfoDialog(String message, final View.OnClickListener listener) {
        // A finishing activity shows no dialog and never calls the listener.
        if (isFinishing()) {
            return;
        }
        // With a listener, the back key and outside taps cannot close the dialog, so it normally
        // closes through the button that runs the listener; the listener receives null as its
        // view.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(listener == null)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                }).create();
        // The dialog is not shown here; DialogManager shows it at once only if no other dialog is
        // queued.
        dialogManager.addDialog(dialog);
    }


    /** The start-up notice: its picture in a dialog; a tap closes it. */
    public void showSharePopup(Bitmap bitmap, String path) {
        // A null bitmap, for example from a failed decode, skips the ad, and so does a finishing
        // activity.
        if (bitmap == null || isFinishing()) {
            return;
        }
        // the open-screen ad: skipped, timed out or tapped, the start goes on as without an ad
        SkipAdPopup popup = new SkipAdPopup(this);
        popup.setAdBitmap(bitmap);
        popup.setActionUrl(path);
        popup.setListener(isJump -> {
            // Whether or not the ad was tapped, the welcome flow resumes only if the welcome page
            // is still current.
            if (currentFragment instanceof WelcomeFragment) {
                ((WelcomeFragment) currentFragment).deferredCheck.run();
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        popup.startCountdown();
    }

    /** The open-screen ad again when the app comes back after advDisplayInterval (MeixApplication). */
    @SuppressWarnings("unchecked")
    public void showOpenScreenAd() {
        // The saved notice list and the saved images share one index: with three notices, idx 2
        // loads the file named prefix_2.jpg and uses notices.get(2).path. If that file cannot be
        // decoded, showSharePopup receives null and shows nothing.
        ArrayList<MediaInfo> notices = (ArrayList<MediaInfo>) UserPrefs.readSerializedObject(this, "key_m_user_info", "notice_info");
        if (notices != null && !notices.isEmpty()) {
            int idx = new java.util.Random().nextInt(notices.size());
            showSharePopup(android.graphics.BitmapFactory.decodeFile(AppUtils2.announcementDir + AppUtils2.announcementPrefix + "_" + idx + ".jpg"), notices.get(idx).path);
        }
    }

    // ---- server: config, tabs, permissions ----

    public void loadAppConfig() {
        Map<String, String> params = new HashMap<String, String>();
        // tokenParams(null) yields a JSON object holding only the token, sent under the params
        // key.
        params.put(AppUtils2.PARAMS_KEY, tokenParams(null));
        app.http.RequestHelper.requestSimple("/app/getAppConfig.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // A malformed body gives null, so a bad response changes nothing.
                        JsonObject json = parse(response);
                        if (json != null && AppUtils2.isSuccess(json) && json.has(AppUtils2.DATA_KEY)
                                && json.get(AppUtils2.DATA_KEY).isJsonObject()) {
                            JsonObject data = json.getAsJsonObject(AppUtils2.DATA_KEY);
                            // The raw config is kept as a string before the parser fills the app's
                            // settings from it.
                            AppUtils2.configJson = data.toString();
                            JsonEntityParser.getInstance().parseAppConfig(data, true);
                            if (data.has("notices") && data.get("notices").isJsonArray()) {
                                // the open-screen ads, shown at the next start (WelcomeFragment)
                                PicSaveTask task = new PicSaveTask(WYResearchActivity.this, null, 0, 0);
                                task.setItems(app.parser.JsonUtils.parseList(data.getAsJsonArray("notices"), MediaInfo.class));
                                task.execute();
                            }
                            // The event is posted only after a successful parse; the timestamp
                            // goes into the posted StockHolder.
                            EventBus.getDefault().post(new StockHolder(EventKeys.getConfigSuccessEvent, System.currentTimeMillis()));
                        }
                    }
                }, null);
        // Runs as soon as the config request is sent, not after it answers, so the two requests
        // run in parallel.
        loadRootTabs();
    }

    public void loadRootTabs() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, tokenParams(null));
        app.http.RequestHelper.requestSimple("/app/getRootTabList.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        JsonObject json = parse(response);
                        // On any failure AppUtils2.rootTabs keeps its earlier value.
                        if (json == null || !AppUtils2.isSuccess(json) || !json.has(AppUtils2.DATA_KEY)
                                || !json.get(AppUtils2.DATA_KEY).isJsonArray()) {
                            return;
                        }
                        JsonArray array = json.getAsJsonArray(AppUtils2.DATA_KEY);
                        ArrayList<RootTabInfo> tabs = new ArrayList<RootTabInfo>();
                        for (JsonElement element : array) {
                            tabs.add(gson.fromJson(element, RootTabInfo.class));
                        }
                        AppUtils2.rootTabs = tabs;
                        // The new visibility is applied at once only if the bar's views exist.
                        if (bottomFragment != null && bottomFragment.homeTab != null) {
                            bottomFragment.updateTabVisibility();
                        }
                    }
                }, null);
    }

    public interface PermissionCallback {
        void onPermission(JsonElement data);
    }

    /** Asks the server for the permissions of one page ("P1".."P15"). */
    public final void loadPagePermission(String pageNo, final PermissionCallback callback) {
        // The body becomes the page number plus the token, for example
        // {"pageNo":"P4","token":...}.
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("pageNo", pageNo);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, tokenParams(content));
        app.http.RequestHelper.requestSimple("/app/getPagePermission.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        JsonObject json = parse(response);
                        if (json != null && AppUtils2.isSuccess(json) && json.has(AppUtils2.DATA_KEY)
                                && json.get(AppUtils2.DATA_KEY).isJsonObject()) {
                            // The callback runs only for a successful answer whose data is an
                            // object; a failed answer is dropped silently, and only a network
                            // error shows a message.
                            callback.onPermission(json.get(AppUtils2.DATA_KEY));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils2.showNetworkError(WYResearchActivity.this);
                    }
                });
    }

    public void loadPermissionP1() {
        loadPagePermission("P1", data -> {
            AppUtils2.pagePermissionPOne = gson.fromJson(data, PagePermissionPOne.class);
            postEvent(EventKeys.onSuccessGetPermissionPoneEvent);
        });
    }

    public void loadPagePermissionTwo() {
        // P2 and P3 store their result and post no event.
        loadPagePermission("P2", data -> AppUtils2.pagePermissionPTwo = gson.fromJson(data, PagePermissionPTwo.class));
    }

    public void loadPagePermissionThree() {
        loadPagePermission("P3", data -> AppUtils2.pagePermissionPThree = gson.fromJson(data, PagePermissionPThree.class));
    }

    public void loadPagePermissionFour() {
        loadPagePermission("P4", data -> {
            AppUtils2.pagePermissionPFour = gson.fromJson(data, PagePermissionPFour.class);
            // the research tab's meeting tab (mOne) is shown when the server shows it
            AppUtils2.telMeetingEnabled = AppUtils2.pagePermissionPFour != null && AppUtils2.pagePermissionPFour.getmOne() != null
                    && AppUtils2.pagePermissionPFour.getmOne().getShowFlag() == 1;
        });
    }

    public void loadPermissionP5() {
        loadPagePermission("P5", data -> {
            AppUtils2.pagePermissionPFive = gson.fromJson(data, PagePermissionPFive.class);
            postEvent(EventKeys.onSuccessGetPermissionPfiveEvent);
        });
    }

    public void loadPermissionP10() {
        loadPagePermission("P10", data -> {
            AppUtils2.pagePermissionPTen = gson.fromJson(data, PagePermissionPTen.class);
            postEvent(EventKeys.onSuccessGetPermissionPtenEvent);
        });
    }

    /** showTip: whether the caller wants the result announced (the event is posted either way). */
    public void loadPermissionP14(final boolean showTip) {
        loadPagePermission("P14", data -> {
            AppUtils2.pagePermissionPFourteen = gson.fromJson(data, PagePermissionPFourteen.class);
            postEvent(EventKeys.onSuccessGetPermissionPfourteenEvent);
        });
    }

    public void loadPermissionP15() {
        loadPagePermission("P15", data -> {
            AppUtils2.pagePermissionPFifteen = gson.fromJson(data, PagePermissionPFifteen.class);
            postEvent(EventKeys.onSuccessGetPermissionPfifteenEvent);
        });
    }

    /**
     * Pages with a single permission flag (P6-P8, P11-P13): the answer goes to
     * AppUtils2.permissionFlagInfo and the page's event is posted; with showTip, a page without
     * access shows the deal dialog here only when it has no event (a page's event subscriber shows
     * its own deal or audit dialog).
     */
    public void loadPermissionByPage(final int page, String pageNo, final boolean showTip) {
        // Every page parsed here overwrites the same AppUtils2.permissionFlagInfo, so the last
        // answer to arrive wins.
        loadPagePermission(pageNo, data -> {
            AppUtils2.permissionFlagInfo = gson.fromJson(data, PermissionFlagInfo.class);
            String event = permissionEvent(page);
            if (event != null) {
                postEvent(event);
            }
            // Example: page 13 has no event, so with showTip and authFlag 0 the deal dialog opens
            // here. Page 6 posts its event and shows no dialog here.
            if (showTip && event == null && AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                showDealDialog();
            }
        });
    }

    public static String permissionEvent(int page) {
        // Pages 2, 3, 4 and 13 and any other number have no event and return null.
        switch (page) {
            case 1:
                return EventKeys.onSuccessGetPermissionPoneEvent;
            case 5:
                return EventKeys.onSuccessGetPermissionPfiveEvent;
            case 6:
                return EventKeys.onSuccessGetPermissionPsixEvent;
            case 7:
                return EventKeys.onSuccessGetPermissionPsevenEvent;
            case 8:
                return EventKeys.onSuccessGetPermissionPeightEvent;
            case 9:
                return EventKeys.onSuccessGetPermissionPnineEvent;
            case 10:
                return EventKeys.onSuccessGetPermissionPtenEvent;
            case 11:
                return EventKeys.onSuccessGetPermissionPeleventEvent;
            case 12:
                return EventKeys.onSuccessGetPermissionPtwelveEvent;
            case 14:
                return EventKeys.onSuccessGetPermissionPfourteenEvent;
            case 15:
                return EventKeys.onSuccessGetPermissionPfifteenEvent;
            default:
                return null;
        }
    }

    public static void postEvent(String code) {
        EventBus.getDefault().post(new StockHolder(code, System.currentTimeMillis()));
    }

    public final String tokenParams(Map<String, Object> content) {
        // A map passed in is changed in place, because the token is added to the caller's own map.
        Map<String, Object> map = content == null ? new HashMap<String, Object>() : content;
        map.put("token", AppUtils2.token);
        return gson.toJson(map);
    }

    public final JsonObject parse(ConfirmRequest response) {
        try {
            // A body that is not a JSON object, or any failure while reading it, returns null;
            // every caller checks for null first.
            return gson.fromJson(response.getResponseBody(), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- helpers used through the fields above ----

    /** A modal progress dialog shared by the whole app. */
    public class LoadingHelper {
        public ProgressDialog dialog;

        public void showLoading(Context context, String message) {
            // A null context falls back to this activity.
            Context c = context != null ? context : WYResearchActivity.this;
            // A ProgressDialog belongs to the context it was built with. A request with another
            // context closes the old dialog and builds a new one, while the same context reuses
            // the dialog and only changes its text.
            if (dialog == null || dialog.getContext() != c) {
                hideLoading();
                dialog = new ProgressDialog(c);
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.setMessage(message);
            // Repeated calls while the dialog is showing only update the message.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        public void hideLoading() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public void dismissLoading() {
            hideLoading();
        }
    }

    /** Shows dialogs one at a time: the next one added waits until the shown one is closed. */
    public class DialogManager {
        /**
         * The head of the queue is the dialog on screen; the others wait in the order they were
         * added.
         */
        public final List<Dialog> queue = new ArrayList<Dialog>();

        public void addDialog(final Dialog dialog) {
            if (dialog == null) {
                return;
            }
            queue.add(dialog);
            // This replaces any dismiss listener the dialog already had. When A is showing and B
            // waits, closing A removes it and shows B.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    queue.remove(dialog);
                    if (!queue.isEmpty() && !isFinishing()) {
                        queue.get(0).show();
                    }
                }
            });
            // A dialog is shown at once only when it is alone in the queue; otherwise it waits for
            // the ones before it.
            if (queue.size() == 1 && !isFinishing()) {
                dialog.show();
            }
        }

        public void dismissAll() {
            // The queue is emptied before dismissing, so each dismiss listener finds nothing to
            // show next.
            List<Dialog> dialogs = new ArrayList<Dialog>(queue);
            queue.clear();
            for (Dialog d : dialogs) {
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
        }
    }

    /** The "no permission" tip of the meeting and self-stock pages. */
    public class TipController {
        public AlertDialog tip;

        public void showPermissionTip(int type) {
            // Only one tip exists at a time; an earlier one is closed first.
            hidePermissionTip();
            if (isFinishing()) {
                return;
            }
            tip = new AlertDialog.Builder(WYResearchActivity.this)
                    // 1 camera, 2 storage (the media picker), 4 microphone (voice recording), 5 calendar (meeting reminders)
                    .setMessage(type == 1 ? getString(R.string.permission_tip_camera) : type == 2 ? getString(R.string.permission_tip_storage)
                            : type == 4 ? getString(R.string.permission_tip_record) : type == 5 ? getString(R.string.permission_tip_calendar)
                            : "您暂无权限查看该内容，如需开通请联系客服")
                    .setPositiveButton("知道了", null)
                    .create();
            tip.show();
        }

        public void hidePermissionTip() {
            if (tip != null && tip.isShowing()) {
                tip.dismiss();
            }
            // Cleared even when the tip was not showing, so the next call starts from nothing.
            tip = null;
        }
    }
}
