/*
 * Shows a user's score center: a header filled from the cached user info, a four-column privilege
 * grid, a task list and up to two activity banners. The grid, the task list and the banners all
 * come from one /score/getUserScoreCenter.do request. That request runs from onInitLoaded, from
 * the retry button, and from onEnterPage whenever isVisibleFlag is already set. parseScoreResponse
 * replaces each list field and its adapter data together, so the click handlers index the same
 * rows the adapters show. On API 23 and above the toolbar background fades in over the first 100
 * dp of scrolling. Clicks save action logs, then route to detail pages or links.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.CompetitionActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PrivilegeListEntity;
import com.fenveto.common.entity.PromoteListEntity;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.adapter2.PrivilegeAdapter;
import app.adapter2.PromoteListAdapter;
import app.ui.ColorUtils;
import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class ScoreFrag extends ResearchBaseFragment {

    @BindView(R.id.nested_scroll_view_2)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.toolbar_2)
    public Toolbar toolbar;
    @BindView(R.id.loading_view_4)
    public CustomListLoadingView loading_view;
    @BindView(R.id.iv_user_head_4)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.ll_list_3)
    public ImageView iv_vip;
    @BindView(R.id.tv_user_name_2)
    public TextView tv_user_name;
    @BindView(R.id.tv_excess_text_2)
    public TextView tv_org_position;
    @BindView(R.id.tv_my_score_2)
    public TextView tv_my_score;
    @BindView(R.id.ll_score_activity_2)
    public LinearLayout ll_score_activity;
    @BindView(R.id.tv_score_activity)
    public TextView tv_score_activity;
    @BindView(R.id.bg_activity_one_2)
    public ImageView bg_activity_one;
    @BindView(R.id.list_replay)
    public ImageView bg_activity_two;
    @BindView(R.id.ll_activity_photo)
    public LinearLayout ll_activity_photo;
    @BindView(R.id.fl_home_group_group_container)
    public RecyclerView recycler_view_exclusive;
    @BindView(R.id.fl_image2)
    public RecyclerView recycler_view_task;
    @BindView(R.id.tv_scale_exchange)
    public TextView tv_scale_exchange;
    @BindView(R.id.tv_score_get)
    public TextView tv_score_get;

    public List<PrivilegeListEntity> privilegeList = new ArrayList<>();
    public List<PromoteListEntity> promoteList = new ArrayList<>();
    public PrivilegeAdapter exclusiveAdapter;
    public PromoteListAdapter taskAdapter;

    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to the solid color.
     * It is set from 100 dp once the scroll view's posted runnable runs.
     */
    public int mMaxScrollHight = 0;//最大滑动距离

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_score);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // View.setOnScrollChangeListener exists only from API 23, so older devices keep the
        // toolbar's default background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setupScrollListener();
        }
        setupExclusiveList();
        setupTaskList();
        adjustPhotoHeight();
        // One asset font is loaded per view creation and shared by the three labels.
        Typeface iconfont = Typeface.createFromAsset(hostActivity.getAssets(), "fonts/hkxzy.ttf");
        tv_scale_exchange.setTypeface(iconfont);
        tv_score_get.setTypeface(iconfont);
        tv_score_activity.setTypeface(iconfont);
        // Retry shows the loading state and repeats the score-center request.
        loading_view.setOnRetryClickListener(this::onDelayedInit);
    }

    public final void setupExclusiveList() {
        exclusiveAdapter = new PrivilegeAdapter(R.layout.item_privilege, new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 4);
        recycler_view_exclusive.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView drives the page scroll. The grid
        // has four columns with 16 dp spacing.
        recycler_view_exclusive.setNestedScrollingEnabled(false);
        recycler_view_exclusive.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dpToPx(hostActivity, 16.0F), false));//设置间距
        recycler_view_exclusive.setLayoutManager(gridLayoutManager);
        recycler_view_exclusive.setAdapter(exclusiveAdapter);
        recycler_view_exclusive.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // privilegeList is the same list that parseScoreResponse passes to setNewData, so
                // position matches the tapped cell.
                PrivilegeListEntity item = privilegeList.get(position);
                // A validate value of 3 only shows a short toast; any other value opens the detail
                // page.
                if (item.getValidate() == 3) {
                    ToastHelper.showShortToast(hostActivity, "敬请期待");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_code", item.getCode());
                    bundle.putString("key_name", item.getName());
                    bundle.putString("key_cur_page_no", item.getCurPageNo());
                    bundle.putString("key_comp_code", item.getCompCode());
                    bundle.putString("key_click_element_str", item.getClickElementStr());
                    bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLog("H210", item.getCurPageNo(), "0"
                            , item.getCompCode(), item.getClickElementStr()));
                    // The arguments and the built action log are stored on the activity's current
                    // fragment before it is replaced with EquitiesDetailFrag.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new EquitiesDetailFrag(), AppUtils2.defaultAnim);
                }

            }
        });
    }

    public final void setupTaskList() {
        taskAdapter = new PromoteListAdapter(R.layout.item_promote_list, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recycler_view_task.setHasFixedSize(true);
        recycler_view_task.setNestedScrollingEnabled(false);
        recycler_view_task.setLayoutManager(linearLayoutManager);
        recycler_view_task.setAdapter(taskAdapter);
        recycler_view_task.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on txt_result react. The action log, holding the item's result
                    // text and method, is saved before routing to the item's link with an empty
                    // bundle.
                    case R.id.txt_result:

                        Bundle bundle = new Bundle();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = "H210";
                        pageActionLogInfo.cellType = 2;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = "1007";
                        pageActionLogInfo.clickElementStr = promoteList.get(position).getResult();
                        pageActionLogInfo.content = promoteList.get(position).getMethod();
                        AppUtils2.saveActionLog(hostActivity, pageActionLogInfo);
                        AppRouter.route(hostActivity, promoteList.get(position).getLink(), "", bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 调整活动图片区域高度
     */
    public final void adjustPhotoHeight() {
        // Half of the screen width left after 59 dp, divided by 3.4. Example: a 1080 px screen at
        // density 3 gives (1080 - 177) / 2 / 3.4 ≈ 132 px.
        int showHeight = (int) ((DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dpToPx(hostActivity, 59.0F)) / 2 / 3.4);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_activity_photo.getLayoutParams();
        linearParams.height = showHeight;
        ll_activity_photo.setLayoutParams(linearParams);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H210");
        hideMainTabView();
        setStatusBarWhite();
        bindUserInfo();
        // An entry with the flag still unset makes no request, since onInitLoaded makes it.
        // Entries after that reload, so the score and lists stay current on return.
        if (isVisibleFlag) {
            requestScoreCenter();
        }
        isVisibleFlag = true;
    }

    /**
     * 设置用户信息
     */
    public final void bindUserInfo() {
        // Filled from the cached AppUtils2.userInfo, not from the score response, so it runs on
        // every entry.
        UserInfo userInfo = AppUtils2.userInfo;
        tv_my_score.setText(String.valueOf(userInfo.getScore()));
        iv_user_head.setHeadPendantDelayed(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());
        tv_user_name.setText(userInfo.getUserName());
        tv_org_position.setVisibility(View.VISIBLE);
        // Company and position are joined with " | " when both are present, and either one alone
        // is shown as is. The label is hidden when both are empty.
        if (!TextUtils.isEmpty(userInfo.getCompanyAbbr()) && !TextUtils.isEmpty(userInfo.getPosition())) {
            tv_org_position.setText(userInfo.getCompanyAbbr() + " | " + userInfo.getPosition());
        } else if (!TextUtils.isEmpty(userInfo.getCompanyAbbr())) {
            tv_org_position.setText(userInfo.getCompanyAbbr());
        } else if (!TextUtils.isEmpty(userInfo.getPosition())) {
            tv_org_position.setText(userInfo.getPosition());
        } else {
            tv_org_position.setText("");
            tv_org_position.setVisibility(View.GONE);
        }
        // The VIP badge shows only for identity type 2. A vipFlag of 1 picks one icon; any other
        // value picks the other.
        if (userInfo.getIdentityType() == 2) {
            iv_vip.setVisibility(View.VISIBLE);
            if (userInfo.getVipFlag() == 1) {
                iv_vip.setImageResource(R.mipmap.ic_iv_vip);
            } else {
                iv_vip.setImageResource(R.mipmap.ic_iv_vip_2);
            }
        } else {
            iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading state before requesting, so the retry button gives immediate feedback.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestScoreCenter();
    }

    @OnClick(R.id.tab_scroll_view)
    public void clickBack() {
        resetMainTab();
    }

    @OnClick(R.id.target_price_txt)
    public void clickMyScore() {
        // Opens the score detail list with the default animation.
        WYResearchActivity.instance.replaceFragmentWithAnim(new ScoreListDetailFrag(), AppUtils2.defaultAnim);
    }

    public final void setupScrollListener() {
        // Posted so the listener is attached after the scroll view's pending layout pass.
        nested_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                bindScrollListener();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bindScrollListener() {
        mMaxScrollHight = DensityUtils.dpToPx(hostActivity, 100.0F);
        nested_scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // ratio is the scroll offset over 100 dp. Up to 1, the toolbar gets white with
                // alpha 255 × ratio; beyond 1 it gets the fixed resource color. Example: at
                // density 3 the range is 300 px. scrollY 150 gives ratio 0.5 and alpha 127;
                // scrollY 400 gives 1.33 and the solid color.
                float ratio = Math.abs((float) scrollY / mMaxScrollHight);
                int alpha = (int) (255 * ratio);// 通过滑动距离  比例 算出透明度
                if (ratio * 100 <= 100) {
                    toolbar.setBackgroundColor(Color.parseColor(ColorUtils.withAlpha(alpha, "#FFFFFF")));
                } else {
                    toolbar.setBackgroundColor(hostResources.getColor(R.color.common_bg_color_2));
                }
            }
        });
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestScoreCenter();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and goes back to the main tab.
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

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Sends a view action for userScore under H210, then the leave log.
        sendActionLog(AppUtils2.buildPageLog("H210", "view", "userScore"));
        AppUtils2.logPageLeave("H210");
    }


    /**
     * 请求我的积分 以及  竞赛列表数据
     */
    public final void requestScoreCenter() {
        // Only the token is sent. It is encoded as JSON and wrapped as one value under
        // AppUtils2.paramKey.
        Map params = new HashMap();
        params.put("token", AppUtils2.token);
        Map param = new HashMap();
        param.put(AppUtils2.paramKey, gson.toJson(params));
        requestData("/score/getUserScoreCenter.do", param, null, response -> onScoreLoaded(response), response -> onScoreRequestError(response));
    }

    /**
     * Shows the shared request-error message and puts the loading view into its retry state.
     */
    public void onScoreLoadError(VolleyError message) {
        AppUtils2.showRequestError(hostActivity);
        loading_view.showError();
    }

    private void onScoreLoaded(ConfirmRequest response) {
        parseScoreResponse(response);
    }

    public void parseScoreResponse(ConfirmRequest response) {
        try {
            JsonObject resultObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(resultObj)) {
                // The payload is read from the result key object, not from the data key used by
                // the list pages.
                JsonObject result = resultObj.get(AppUtils2.resultKey).getAsJsonObject();
                if (null != result) {

                    // Each list is replaced only when its key is present and not JSON null;
                    // otherwise the previous rows and field stay as they were.
                    if (result.has("privilegeList") && !result.get("privilegeList").isJsonNull()) {
                        privilegeList = JsonUtils.parseList(result.getAsJsonArray("privilegeList"), PrivilegeListEntity.class);
                        exclusiveAdapter.setNewData(privilegeList);
                    }

                    if (result.has("promoteList") && !result.get("promoteList").isJsonNull()) {
                        promoteList = JsonUtils.parseList(result.getAsJsonArray("promoteList"), PromoteListEntity.class);
                        taskAdapter.setNewData(promoteList);
                    }

                    // A missing or null activityList hides the whole banner section.
                    if (result.has("activityList") && !result.get("activityList").isJsonNull()) {
                        List<CompetitionActivityInfo> activityList = JsonUtils.parseList(result.getAsJsonArray("activityList"), CompetitionActivityInfo.class);
                        showActivityBanners(activityList);
                    } else {
                        ll_score_activity.setVisibility(View.GONE);
                    }
                    // Loading is hidden with an animation only after all three sections have been
                    // handled.
                    loading_view.hideLoadingWithAnimation();
                } else {
                    loading_view.showError();
                }

            } else {
                // A rejected response shows the server's message, falling back to a fixed
                // network-error text, and leaves the error view for retry.
                AppUtils2.showServerMessage(resultObj, "网络错误，请稍后重试！", "", Toast.LENGTH_SHORT);
                loading_view.showError();
            }

        } catch (Exception e) {
            // Malformed JSON or a missing result object ends here with a toast and the error view.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            loading_view.showError();
        }

    }

    public final void showActivityBanners(List<CompetitionActivityInfo> activityList) {
        // A null or empty list hides the section. The first banner is bound whenever there are
        // rows, the second only with two or more, and any further entries are ignored. With one
        // entry, the second image and its click listener are left unchanged.
        if (null != activityList && activityList.size() > 0) {
            ll_score_activity.setVisibility(View.VISIBLE);
            CompetitionActivityInfo activityInfo = activityList.get(0);
            bg_activity_one.setOnClickListener(v -> onActivityOneClick(activityInfo, v));
            ImageLoader.loadRoundedUrl(hostActivity, activityInfo.getBannerUrl(), bg_activity_one, 4);
            if (activityList.size() >= 2) {
                CompetitionActivityInfo activityInfo1 = activityList.get(1);
                ImageLoader.loadRoundedUrl(hostActivity, activityInfo1.getBannerUrl(), bg_activity_two, 4);
                bg_activity_two.setOnClickListener(v -> onActivityTwoClick(activityInfo1, v));
            }

        } else {
            ll_score_activity.setVisibility(View.GONE);

        }
    }

    /**
     * Both banner clicks log the activity id as an activityBanner click on H210, then route to the
     * activity's functionUrl.
     */
    private void onActivityTwoClick(CompetitionActivityInfo activityInfo1, View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLog("H210", "", "" + activityInfo1.getId(), "activityBanner", "userScore"));
        AppRouter.route(hostActivity, activityInfo1.getFunctionUrl(), "", bundle);
    }

    private void onActivityOneClick(CompetitionActivityInfo activityInfo, View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", AppUtils2.buildActionLog("H210", "", "" + activityInfo.getId(), "activityBanner", "userScore"));
        AppRouter.route(hostActivity, activityInfo.getFunctionUrl(), "", bundle);
    }

    private void onScoreRequestError(VolleyError response) {
        // Network failures take the same path as onScoreLoadError: an error message and the retry
        // state.
        onScoreLoadError(response);
    }

}
