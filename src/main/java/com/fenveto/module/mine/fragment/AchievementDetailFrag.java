/*
 * Shows the detail screen for one achievement, identified by achievementCode, as a horizontal
 * strip of level items in a RecyclerView above a ViewPager with one page per level.
 * requestAchievementInfo posts the code and token to the server, and handleAchievementResponse
 * stores the parsed list, picks the starting page from the first item's level and rebuilds the
 * pager. The strip, the pager listener and the share image all share selectedPosition, so a tap in
 * the strip, a swipe and a share all act on the same level. Tapping a child view of a level whose
 * status is 2 asks the server for that level's reward. The wear button toggles this medal as the
 * user's pendant and saves the result into AppUtils2.userInfo.
 */
package com.fenveto.module.mine.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AchievementInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.GetAchievementGiftDialog;
import com.fenveto.widget.AutoViewPager;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.parser.UserPrefs;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.ShareBaseActivity;
import app.adapter2.AchievementAdapter;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * Runs inside ShareBaseActivity's lifecycle hooks: initViews inflates and binds, initAfterCreate
 * wires the list and the wear button, and onEnterPage sets up the title bar and schedules the
 * load.
 */
public class AchievementDetailFrag extends ShareBaseActivity {

    @BindView(R.id.loadingLayout)
    public CustomListLoadingView loadingLayout;

    @BindView(R.id.viewpager_achievement)
    public AutoViewPager viewpager_achievement;

    @BindView(R.id.tv_function)
    public TextView tv_function;

    @BindView(R.id.ll_earn_achieve)
    public LinearLayout ll_earn_achieve;

    @BindView(R.id.tv_share)
    public TextView tv_share;

    @BindView(R.id.tv_wear_medal)
    public TextView tv_wear_medal;

    @BindView(R.id.recycler_view_achievement)
    public RecyclerView recycler_view_achievement;

    /**
     * Read from saved state under "key_code"; it stays 0 if the key is absent and is sent with
     * every info, receive and wear request.
     */
    public int achievementCode;
    /**
     * Levels in server order; index i is shown at pager page i and at list position i, and the
     * whole list is replaced on each successful load.
     */
    public List<AchievementInfo> achievements = new ArrayList<>();
    public AchievementAdapter achievementAdapter;
    /**
     * Zero-based index of the level on show; it is -1 until the first load sets it from the first
     * item's level minus one, then list taps and pager swipes update it.
     */
    public int selectedPosition = -1;
    /**
     * Set only by updateWearButton, from comparing achievementCode with the user's saved code;
     * requestWearMedal reads it to choose between wearing and taking off.
     */
    public boolean isWorn = false;
    /**
     * Taken from the first item on each load and opened by the function button; an empty value
     * keeps that button hidden.
     */
    public String functionUrl;
    /**
     * Borrowed from WYResearchActivity.instance in setupTitleBar and also used as the anchor for
     * the share popup.
     */
    public VTitleBar mVTitleBar;
    /**
     * Holds the listener added by the latest setupViewPager, so the next reload can remove it
     * before adding a new one and listeners do not pile up.
     */
    private ViewPager.OnPageChangeListener pagerListener;

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // The key check leaves achievementCode unchanged when the bundle does not hold the code.
        if (savedInstanceState != null && savedInstanceState.containsKey("key_code")) {
            achievementCode = savedInstanceState.getInt("key_code");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_achievement_detail);
        // Binding must follow inflateContent, since ButterKnife looks the views up inside
        // mContentView.
        ButterKnife.bind(this, mContentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupRecyclerView();
        // Retry from the error view shows the spinner again and repeats the info request.
        loadingLayout.setOnRetryClickListener(() -> onDelayedInit());
        viewpager_achievement.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The button state depends only on achievementCode and AppUtils2.userInfo, so it can be
        // set before any data arrives.
        updateWearButton();
    }

    private void onDelayedInit() {
        loadingLayout.showLoading();
        requestAchievementInfo();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab; other keys return false and are left to
        // the host.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick(R.id.tv_function)
    public void clickFunction() {
        AppRouter.openUrl(hostActivity, functionUrl, "");
    }

    @OnClick(R.id.tv_share)
    public void clickShare() {
        // Logs the share tap under page "H212" before the share view is built.
        sendActionLog(AppUtils2.buildActionLog("H212", "shareImgBtn", "achievement"));
        createShareView();
    }

    @OnClick(R.id.tv_wear_medal)
    public void clickWearMedal() {
        // Whether this wears or removes the medal is decided inside requestWearMedal from isWorn.
        requestWearMedal();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H212");
        // The leave event uses "H212" as both the previous and current page, with component "info"
        // and element "achievement".
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H212";
        pageActionLogInfo.curPageNo = "H212";
        pageActionLogInfo.compCode = "info";
        pageActionLogInfo.clickElementStr = "achievement";
        sendActionLog(pageActionLogInfo);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H212");
        setupTitleBar();
        // The load is posted after animDelayMs on a Handler bound to the calling thread's looper,
        // and every entry to the page reloads the list.
        new Handler().postDelayed(() -> refreshAchievements(), animDelayMs);
    }

    private void refreshAchievements() {
        requestAchievementInfo();
    }


    private void onAchievementsLoaded(ConfirmRequest response) {
        handleAchievementResponse(response);
    }


    private void onAchievementsError(VolleyError error) {
        handleRequestError(error);
    }

    public void handleRequestError(VolleyError requestError) {
        // Logs with the title_empty string, lets AppUtils2 react to the failure, and switches the
        // loading view to its error state so its retry listener can reload.
        AppLog.logNetworkError(requestError, hostResources.getString(R.string.title_empty), true);
        AppUtils2.onRequestError(hostActivity);
        loadingLayout.showError();
    }

    public void handleAchievementResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // isSuccess chooses between reading the data list and showing the server's message
            // with the fallback text.
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray()
                        .getAsJsonArray();
                List<AchievementInfo> parsedList = JsonUtils.parseList(jsonArray, AchievementInfo.class);
                // A null or empty list is treated as an error, since the code below reads the
                // first item.
                if (parsedList == null || parsedList.size() == 0) {
                    loadingLayout.showError();
                    return;
                } else {
                    achievements = parsedList;
                    AchievementInfo achievementInfo = achievements.get(0);
                    // The first item's level sets the opening page: level 3 gives selectedPosition
                    // 2, so setupViewPager opens the third page.
                    selectedPosition = achievementInfo.getLevel() - 1;
                    functionUrl = achievementInfo.getFunctionUrl();
                    // The strip and the pager read the same list, so the adapter gets the new data
                    // before setupViewPager builds pages over it.
                    achievementAdapter.setNewData(achievements);
                    setupViewPager();
                    // Only the first item decides the bottom area: a status other than 3 shows the
                    // earn layout; status 3 shows the function button when functionUrl is
                    // non-empty, and the earn layout otherwise.
                    if (achievementInfo.getStatus() != 3) {
                        ll_earn_achieve.setVisibility(View.VISIBLE);
                        tv_function.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(functionUrl)) {
                            tv_function.setVisibility(View.VISIBLE);
                            ll_earn_achieve.setVisibility(View.GONE);
                        } else {
                            tv_function.setVisibility(View.GONE);
                            ll_earn_achieve.setVisibility(View.VISIBLE);
                        }
                    }
                    loadingLayout.hideLoadingWithAnimation();
                }
            } else {
                String error = "网络错误，请稍后重试！";
                AppUtils2.showErrorMessage(jsonObject, error, "", 1);
                loadingLayout.showError();
            }
        } catch (Exception e) {
            // Any exception from parsing or a missing key lands here: a toast, an error log with
            // the request URL and raw body, and the error view.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.title_empty)
                    + "\n接口:" + response.getRequestUrl()
                    + ";Response:" + response.getResponseBody(), e, true);
            loadingLayout.showError();
        }
    }

    public final void setupRecyclerView() {
        // Horizontal list of levels; its positions line up with pager pages because both index
        // achievements.
        recycler_view_achievement.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        achievementAdapter = new AchievementAdapter(R.layout.item_achievement, new ArrayList<>());
        recycler_view_achievement.setAdapter(achievementAdapter);
        recycler_view_achievement.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Tapping the level already shown does nothing; otherwise the pager moves and
                // selectedPosition is set, which the pager listener also does on page change.
                if (selectedPosition == position) {
                    return;
                }
                selectPage(position);
                selectedPosition = position;
            }
        });

        recycler_view_achievement.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only a status of 2 starts a claim; the server takes a 1-based level, so position
                // 0 sends level 1.
                AchievementInfo achievementInfo = achievements.get(position);
                if (achievementInfo.getStatus() == 2) {
                    requestReceiveAchievement(position + 1);
                }
            }
        });
    }

    public final void selectPage(int position) {
        // Negative positions, such as the initial -1, are clamped to the first page.
        if (position < 0) {
            position = 0;
        }
        viewpager_achievement.setCurrentItem(position);
    }

    @Override
    public String getEntryClassName() {
        return AchievementDetailFrag.class.getSimpleName();
    }

    public void handleReceiveError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.title_empty), true);
        AppUtils2.onRequestError(hostActivity);
    }

    public void handleReceiveResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject dataJsonObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // A present, non-null score shows the reward dialog with the amount and reloads
                // the list so statuses refresh; a success without a score shows nothing and does
                // not reload.
                if (dataJsonObject.has("score") && !dataJsonObject.get("score").isJsonNull()) {
                    int score = dataJsonObject.get("score").getAsInt();
                    showGiftDialog("积分+" + score);
                    requestAchievementInfo();
                }
            } else {
                String error = "网络错误，请稍后重试！";
                AppUtils2.showErrorMessage(jsonObject, error, "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.title_empty)
                    + "\n接口:" + response.getRequestUrl()
                    + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    /**
     * Posts token, code and level as one JSON string under AppUtils2.paramKey; the reply goes to
     * handleReceiveResponse or handleReceiveError.
     */
    public final void requestReceiveAchievement(int level) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        requestMap.put("code", achievementCode);
        requestMap.put("level", level);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.paramKey, gson.toJson(requestMap));

        requestData("/score/receiveAchievement.do", postMap, null,
                response -> onReceiveSuccess(response),
                error -> onReceiveError(error));
    }

    private void onReceiveSuccess(ConfirmRequest response) {
        handleReceiveResponse(response);
    }


    private void onReceiveError(VolleyError error) {
        handleReceiveError(error);
    }

    public final void setupTitleBar() {
        // Depends on the static activity instance; when it or its title bar is null nothing is set
        // up and mVTitleBar keeps its earlier value, which createShareView uses as its anchor.
        if (WYResearchActivity.instance != null) {
            mVTitleBar = WYResearchActivity.instance.getTitleBar();
            if (mVTitleBar != null) {
                // Clears the top, title and bottom content before adding this page's title and
                // back button.
                mVTitleBar.clearTopViews();
                mVTitleBar.clearTitle();
                mVTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
                mVTitleBar.clearBottomViews();

                mVTitleBar.setTitle("成就详情");
                mVTitleBar.setTitleColor(hostResources.getColor(R.color.color_black_p1));
                mVTitleBar.addTopTextView(null,
                        R.mipmap.icon_back,
                        this::onBackClick);
            }
        }
    }

    private void onBackClick(View view) {
        resetMainTab();
    }

    public final void requestWearMedal() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        // Sends pendantId 0 when the medal is worn and achievementCode otherwise; pendantType is
        // always 1.
        requestMap.put("pendantId", isWorn ? 0 : achievementCode);
        requestMap.put("pendantType", 1);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.paramKey, gson.toJson(requestMap));

        requestData("/app/user/saveUserPendant.do", postMap, null,
                response -> onWearSuccess(response),
                error -> onWearError(error));
    }

    private void onWearSuccess(ConfirmRequest response) {
        handleWearResponse(response);
    }


    private void onWearError(VolleyError error) {
        handleWearError(error);
    }

    public final void handleWearError(VolleyError error) {
    }

    public final void handleWearResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject dataJsonObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // A non-null pendantUrl in the reply stores the URL and this code as the user's
                // pendant; any other success clears the URL and resets the code to 0, so the
                // button flips either way.
                if (dataJsonObject.has("pendantUrl") && !dataJsonObject.get("pendantUrl").isJsonNull()) {
                    String url = dataJsonObject.get("pendantUrl").getAsString();
                    AppUtils2.userInfo.setPendantUrl(url);
                    AppUtils2.userInfo.setAchievementCode(achievementCode);
                    UserPrefs.getInstance().saveUser(AppUtils2.userInfo);
                    ToastHelper.show(hostActivity, "佩戴成功");
                } else {
                    AppUtils2.userInfo.setPendantUrl("");
                    AppUtils2.userInfo.setAchievementCode(0);
                    UserPrefs.getInstance().saveUser(AppUtils2.userInfo);
                    ToastHelper.show(hostActivity, "取消佩戴成功");
                }
                // Runs after the user config is updated and saved, because the button compares
                // against AppUtils2.userInfo.
                updateWearButton();
            } else {
                String error = "网络错误，请稍后重试！";
                AppUtils2.showErrorMessage(jsonObject, error, "", 1);
            }
        } catch (Exception e) {
            // A parse failure only shows a toast; the saved user stays unchanged.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateWearButton() {
        // Example: achievementCode 7 with a saved code of 7 gives the outlined "取消佩戴此勋章" style and
        // isWorn true; a saved code of 0 gives the solid "佩戴此勋章" style and isWorn false.
        if (achievementCode == AppUtils2.userInfo.getAchievementCode()) {
            tv_wear_medal.setText("取消佩戴此勋章");
            tv_wear_medal.setTextColor(hostResources.getColor(R.color.color_blue_p1));
            tv_wear_medal.setBackgroundResource(R.drawable.bg_round5_stroke_blue_noselect);
            isWorn = true;
        } else {
            tv_wear_medal.setText("佩戴此勋章");
            tv_wear_medal.setTextColor(hostResources.getColor(R.color.white));
            tv_wear_medal.setBackgroundResource(R.drawable.bg_round5_solid_blue_noselect);
            isWorn = false;
        }
    }

    /**
     * Shows a level's condition text, left-aligned, with a single button that dismisses the
     * dialog; a page's level label opens it.
     */
    public final void showDescDialog(String desc) {

        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("达成条件");
        builder.setMessage(desc);
        builder.setGravity(Gravity.LEFT);

        builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
        builder.createDialog();
        builder.showDialog();
    }


    /**
     * Shows the reward dialog with the given text, such as "积分+10" after a claim.
     */
    public final void showGiftDialog(String msg) {
        GetAchievementGiftDialog dialog = new GetAchievementGiftDialog(hostActivity);
        dialog.setMessage(msg);
        dialog.show();
    }

    public final void setupViewPager() {
        // A fresh adapter is set on each load so the pager picks up the new list size from
        // getCount.
        AchievementPagerAdapter pagerAdapter = new AchievementPagerAdapter();
        viewpager_achievement.setAdapter(pagerAdapter);
        if (pagerListener != null) {
            viewpager_achievement.removeOnPageChangeListener(pagerListener);
        }
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager_achievement.addOnPageChangeListener(pagerListener);

        // Keeps every level page alive off screen, so pages are not destroyed and rebuilt while
        // swiping.
        viewpager_achievement.setOffscreenPageLimit(achievements.size());
        // ViewPager clamps the index into range, so -1 lands on the first page.
        viewpager_achievement.setCurrentItem(selectedPosition);
    }

    public final void requestAchievementInfo() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("token", AppUtils2.token);
        // Asks for all levels of achievementCode; the reply goes to handleAchievementResponse on
        // success and handleRequestError on failure.
        requestMap.put("code", achievementCode);
        Map<String, String> postMap = new HashMap<>();
        postMap.put(AppUtils2.paramKey, gson.toJson(requestMap));

        requestData("/score/getAchievementInfo.do", postMap, null,
                response -> onAchievementsLoaded(response),
                error -> onAchievementsError(error));
    }

    /**
     * 生成分享图片.
     */
    public final void createShareView() {
        // Uses the level on show, taken from selectedPosition.
        AchievementInfo achievementInfo = achievements.get(selectedPosition);

        View shareView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_part_achivement_share, null);
        ImageView iv_background = shareView.findViewById(R.id.iv_background);
        MeixUserHeadView uv_user_head = shareView.findViewById(R.id.uv_user_head);
        TextView tv_user_name = shareView.findViewById(R.id.tv_user_name);
        TextView tv_user_org = shareView.findViewById(R.id.tv_user_org);
        ImageView iv_vip_flag = shareView.findViewById(R.id.iv_vip_flag);
        ImageView iv_achievement = shareView.findViewById(R.id.iv_achievement);
        TextView tv_achievement_level = shareView.findViewById(R.id.tv_achievement_level);
        TextView tv_achievement_content = shareView.findViewById(R.id.tv_achievement_content);
        TextView tv_earn_time = shareView.findViewById(R.id.tv_earn_time);

        // 更改分享背景图的宽高比
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_background.getLayoutParams();
        int width = DensityUtils.getScreenWidth(hostActivity);
        width = width - DensityUtils.dp2px(hostActivity, 76f);
        // The height is the reduced width divided by 4.68: a 1080 px screen at density 3 loses
        // dp2px(76) = 228 px, leaving 852, so the height is 182 px after truncation.
        int height = (int) (width / 4.68);
        layoutParams.height = height;
        iv_background.setLayoutParams(layoutParams);

        // 用户信息
        UserInfo userInfo = AppUtils2.userInfo;
        tv_user_name.setText(userInfo.getUserName());
        tv_user_org.setText(userInfo.getCompanyAbbr());

        // Head image, V-user flag and pendant come from the saved user, so a medal worn just
        // before shows up in the share image.
        uv_user_head.setHeadPendantDelayed(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());

        // V标
        if (userInfo.getIdentityType() == 2) {
            iv_vip_flag.setVisibility(View.VISIBLE);
            if (userInfo.getVipFlag() == 1) {
                iv_vip_flag.setImageResource(R.mipmap.icon_v_blue_1);
            } else {
                iv_vip_flag.setImageResource(R.mipmap.icon_v_red_1);
            }
        } else {
            iv_vip_flag.setVisibility(View.GONE);
        }

        // 等级信息
        tv_achievement_level.setText(achievementInfo.getName() + "LV." + achievementInfo.getLevel());
        tv_achievement_content.setText(achievementInfo.getShareDesc());
        tv_earn_time.setText(achievementInfo.getDate() + "获得");
        // Glide loads the medal image resized to 120 by 86 dp, with the default achievement icon
        // as placeholder.
        com.bumptech.glide.Glide.with(hostActivity)
                .load(achievementInfo.getImage())
                .override(DensityUtils.dp2px(hostActivity, 120f), DensityUtils.dp2px(hostActivity, 86f))
                .placeholder(R.mipmap.achievement_icon)
                .into(iv_achievement);
        // The built view goes to the base class's share popup, anchored to the title bar.
        showShareWithAnchor(mVTitleBar, 10000, shareView);
    }

    /**
     * One page per level, built on demand from the enclosing class's achievements list.
     */
    public class AchievementPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            // Reads the live list, so the page count follows whatever list achievements holds when
            // the pager asks.
            return achievements.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as its key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(hostActivity)
                    .inflate(R.layout.layout_achievement_item, null);
            ImageView iv_finish = view.findViewById(R.id.iv_finish);
            ImageView iv_achievement = view.findViewById(R.id.iv_achievement);
            TextView tv_achievement_level = view.findViewById(R.id.tv_achievement_level);
            TextView tv_earn_time = view.findViewById(R.id.tv_earn_time);
            TextView tv_achievement_content = view.findViewById(R.id.tv_achievement_content);
            ImageView iv_status = view.findViewById(R.id.iv_status);
            TextView tv_achievement_score = view.findViewById(R.id.tv_achievement_score);

            // The modulo keeps the index inside the list; with getCount equal to the list size,
            // page 2 maps to item 2.
            int viewPosition = position % achievements.size();
            AchievementInfo achievementInfo = achievements.get(viewPosition);
            com.bumptech.glide.Glide.with(hostActivity)
                    .load(achievementInfo.getImage()).override(
                    DensityUtils.dp2px(hostActivity, 200f),
                    DensityUtils.dp2px(hostActivity, 143f))
                    .placeholder(R.mipmap.achievement_icon).into(iv_achievement);

            // The finish mark shows only on the fifth page, when that item's level is 5 and its
            // status is not 3.
            if (achievementInfo.getLevel() == 5 && viewPosition + 1 == 5 &&
                    achievementInfo.getStatus() != 3) {
                iv_finish.setVisibility(View.VISIBLE);
            } else {
                iv_finish.setVisibility(View.INVISIBLE);
            }

            // Status 3 shows the page dimmed: half-alpha image, hidden earn time and "待解锁" as
            // level text; any other status shows the earn date and "当前等级：N级", where N is the
            // 1-based page.
            if (achievementInfo.getStatus() != 3) {
                tv_earn_time.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.mipmap.achievement_normal);
                tv_achievement_score.setTextColor(hostResources.getColor(R.color.color_black_p1));
                tv_earn_time.setText(achievementInfo.getDate() + "获得");
                tv_achievement_level.setText("当前等级：" + (viewPosition + 1) + "级");
                iv_achievement.setAlpha(1.0f);
            } else {
                tv_earn_time.setVisibility(View.INVISIBLE);
                iv_status.setImageResource(R.mipmap.achievement_bright);
                tv_achievement_score.setTextColor(hostResources.getColor(R.color.color_black_p5));
                tv_achievement_level.setText("待解锁");
                iv_achievement.setAlpha(0.5f);
            }

            tv_achievement_content.setText(achievementInfo.getCondition());
            tv_achievement_score.setText("积分+" + achievementInfo.getScore());

            // Tapping the level label opens the condition dialog with that item's desc.
            tv_achievement_level.setOnClickListener(v -> onDescClick(achievementInfo, v));

            // addView throws IllegalStateException if the child already has a parent, so any
            // parent is detached first.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Passes only the item's desc to showDescDialog; the view argument is not used.
         */
        private void onDescClick(AchievementInfo achievementInfo, View view) {
            showDescDialog(achievementInfo.getDesc());
        }
    }

}
