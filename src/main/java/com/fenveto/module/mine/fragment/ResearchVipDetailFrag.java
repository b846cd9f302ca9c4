/*
 * Shows a research VIP page: the user's VIP status card, a list of summaries and a promotional
 * image, and lets a user without VIP apply for it. On first load two independent requests run. The
 * VIP info response drives bindVipInfo, which lays out the card and creates the list adapter over
 * the shared summaryList. The summary response fills that list and sizes the image. Because either
 * response may arrive first, the summary parser appends into summaryList and refreshes the adapter
 * only if it exists. Applying goes through a confirm dialog, then onOpenClick, then a save
 * request; on success the VIP info is requested again to rebind the card.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SummaryForVIPInfo;
import com.fenveto.common.entity.VipInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.OpenVipDialog;
import com.fenveto.widget.MeixUserHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.SummaryAdapter;
import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ResearchVipDetailFrag extends ResearchBaseFragment {
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.ll_info)
    public LinearLayout ll_info;
    @BindView(R.id.ll_vip_info)
    public LinearLayout ll_vip_info;
    @BindView(R.id.iv_head)
    public MeixUserHeadView iv_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_open)
    public TextView tv_open;
    @BindView(R.id.ll_open_bottom)
    public LinearLayout ll_open_bottom;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.fl_image)
    public FrameLayout fl_image;

    @BindView(R.id.rlTitle)
    public RelativeLayout rl_title;

    /**
     * Created in bindVipInfo, so it stays null until a VIP info response has been bound;
     * parseSummaryList checks for that.
     */
    public SummaryAdapter adapter;
    /**
     * Shared backing list: parseSummaryList appends to it, and each adapter built in bindVipInfo
     * is given this same list, so items that arrive before the adapter exists still appear.
     */
    public List<SummaryForVIPInfo> summaryList = new ArrayList<>();
    /**
     * Assigned by parseVipInfo from each successful response; null before the first one.
     */
    public VipInfo vipInfo;

    /**
     * A y above 0 means the content has scrolled away from the top, which turns the title bar
     * white; at the top it turns transparent again.
     */
    private void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y > 0) {
            rl_title.setBackgroundColor(hostResources.getColor(R.color.white));
        } else {
            rl_title.setBackgroundColor(hostResources.getColor(R.color.transparent));
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        // The layout must be inflated into contentView before bind runs, because ButterKnife
        // searches contentView for every bound id.
        inflateContent(R.layout.fragment_research_vip_detail);
        ButterKnife.bind(this, this.contentView);

    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();

        // Both requests are sent together and their callbacks can return in either order; see
        // parseSummaryList for how the list handles that.
        requestVipInfo();
        requestSummaryList();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    /**
     * Posts the token, serialised as JSON under AppUtils2.paramKey, to the VIP info endpoint. A
     * response goes to parseVipInfo; a network error is only printed, which leaves the card
     * unbound.
     */
    public final void requestVipInfo() {
        Map<String, Object> rootJsonMap = new HashMap<>();
        rootJsonMap.put("token", AppUtils2.token);

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(rootJsonMap));

        Map<String, String> urlParams = new HashMap<>();

        RequestHelper.requestSimple("/score/getVipInfo.do", bodyData, urlParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseVipInfo(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Same request shape as requestVipInfo, sent to the summary endpoint; on failure summaryList
     * stays empty.
     */
    public final void requestSummaryList() {
        Map<String, Object> rootJsonMap = new HashMap<>();
        rootJsonMap.put("token", AppUtils2.token);

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(rootJsonMap));

        Map<String, String> urlParams = new HashMap<>();

        RequestHelper.requestSimple("/summary/getSummaryForVIPList.do", bodyData, urlParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseSummaryList(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Fills the VIP card from vipInfo and AppUtils2.userInfo, then creates the list adapter. It
     * needs vipInfo to be set. It can run more than once, because a successful application
     * requests the info again; each run builds a new adapter over the same summaryList and
     * replaces the listeners.
     */
    public final void bindVipInfo() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl_image.getLayoutParams();

        // A vipFlag of 1 means active VIP: the open prompts are hidden and the deadline is shown.
        // Any other value is treated as not yet opened.
        if (vipInfo.getVipFlag() == 1) {//1开通
            ll_open_bottom.setVisibility(View.GONE);
            tv_open.setVisibility(View.GONE);
            iv_vip.setImageResource(R.mipmap.ic_iv_vip);
            tv_time.setText("VIP生效中，有效期至" + DateUtils.formatDate(vipInfo.getDeadline()));
            // The image frame's bottom margin is 12dp when the open bar is gone and 56dp when the
            // bar is visible in the other branch.
            layoutParams.bottomMargin = DensityUtils.dp2px(hostActivity, 12);
        } else {//未开通
            ll_open_bottom.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.ic_iv_vip_2);
            tv_time.setText("暂未开通投研系统VIP");
            layoutParams.bottomMargin = DensityUtils.dp2px(hostActivity, 56);
        }

        // Setting the edited params back on the view applies the new margin.
        fl_image.setLayoutParams(layoutParams);

        // The avatar comes from the logged-in user info, not from vipInfo, so AppUtils2.userInfo
        // must be non-null here or this throws.
        iv_head.setHeadPendantDelayed(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
        tv_name.setText(vipInfo.getUserName());
        tv_company_name.setText(vipInfo.getCompanyAbbr());

        // The scroll listener is attached only once VIP info is bound, so the title keeps its
        // initial background until then.
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // offsets are scaled from a 375-wide design
        FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) ll_info.getLayoutParams();
        // The scale rounds the 196-unit design height down to whole pixels before dividing. For
        // example, on a 1080 px wide screen, 196 * 1080 / 375 = 564.48 is cut to 564, so infoScale
        // = 564 / 196 ≈ 2.8776 and the top margin becomes (int) 241.7 = 241.
        float infoScale = (int) (196 * DensityUtils.getScreenWidth(hostActivity) / 375f) / 196f;
        infoParams.topMargin = (int) (84 * infoScale);
        // The left margin scales 26 design units linearly, without the rounding step: at 1080 px
        // it is 1080 / 375 * 26 = 74.88, truncated to 74.
        infoParams.leftMargin = (int) (DensityUtils.getScreenWidth(hostActivity) / 375f * 26);
        ll_info.setLayoutParams(infoParams);

        FrameLayout.LayoutParams vipParams = (FrameLayout.LayoutParams) ll_vip_info.getLayoutParams();
        // The VIP block sits 154 scaled units down when active and 150 otherwise; at 1080 px with
        // the scale above, that is 443 or 431.
        if (vipInfo.getVipFlag() == 1) {
            vipParams.topMargin = (int) (154 * infoScale);
        } else {
            vipParams.topMargin = (int) (150 * infoScale);
        }
        // Both side margins are 44 units, so they are equal; at 1080 px each is (int) 126.72 =
        // 126.
        vipParams.leftMargin = (int) (DensityUtils.getScreenWidth(hostActivity) / 375f * 44);
        vipParams.rightMargin = (int) (DensityUtils.getScreenWidth(hostActivity) / 375f * 44);
        ll_vip_info.setLayoutParams(vipParams);

        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter gets summaryList itself, so summaries parsed earlier show at once.
        adapter = new SummaryAdapter(R.layout.item_summary, summaryList);
        list.setAdapter(adapter);
        // Every item click behaves the same and ignores position. It logs the summary component,
        // then branches on VIP status the same way onMoreClick does.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H336";
                pageActionLogInfo.curPageNo = "H336";
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.clickElementStr = "mapVip";
                pageActionLogInfo.compCode = "summary";
                pageActionLogInfo.resourceId = "0";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                // resourceId stays "0" unless user info is present, in which case it becomes the
                // user id.
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                AppUtils2.logAction(hostActivity, pageActionLogInfo);

                if (vipInfo.getVipFlag() == 1) {//1开通
                    // The shared WeChat helper is created once, using the main research activity
                    // instance, and is then reused by later clicks.
                    if (AppUtils2.weChat == null) {
                        AppUtils2.weChat = new MWeiChat(WYResearchActivity.instance, true);
                    }
                    AppUtils2.weChat.launchMiniProgram("");
                } else {
                    showOpenConfirmDialog();
                }
            }
        });
    }

    /**
     * Decodes the body into a JsonObject. It binds only if the success check passes and the data
     * object parses to a VipInfo. Any exception, such as a missing data key or a non-object value,
     * is printed and the views are left as they were.
     */
    public final void parseVipInfo(ConfirmRequest confirmRequest) {
        try {
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonObject resultInfo = result.get(AppUtils2.dataKey).getAsJsonObject();

                if (resultInfo != null) {

                    vipInfo = JsonUtils.parseObject(JsonUtils.toJsonString(resultInfo), VipInfo.class);

                    if (vipInfo != null) {
                        bindVipInfo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the returned summaries, refreshes the adapter if one exists, then loads the promo
     * image from data.url and sizes it. An exception at any step, such as a missing array key,
     * stops parsing there and is only printed.
     */
    public final void parseSummaryList(ConfirmRequest confirmRequest) {
        try {
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {

                List<SummaryForVIPInfo> infos = JsonUtils.parseList(result.get(AppUtils2.arrayKey).getAsJsonArray(), SummaryForVIPInfo.class);
                if (infos != null && infos.size() != 0) {
                    // Appended, not replaced: a second successful response adds its items after
                    // the first.
                    summaryList.addAll(infos);

                    // the adapter is created with summaryList once the VIP info arrives
                    if (adapter != null) {
                        // When VIP info arrived first the adapter already exists and needs the
                        // refresh; otherwise bindVipInfo later builds it over this filled list.
                        adapter.setNewData(summaryList);
                    }
                }

                // The same response carries both the array and a data object. A missing data key
                // throws here and skips the image.
                JsonObject resultInfo = result.get(AppUtils2.dataKey).getAsJsonObject();

                if (resultInfo != null) {
                    if (resultInfo.has("url") && !resultInfo.get("url").isJsonNull()) {
                        String str = resultInfo.get("url").getAsString();
                        ImageLoader.loadUrl(hostActivity, str, iv_image);

                        // The image height is width / 0.57. For example, on a 1080 px screen where
                        // 28dp is 84 px, the width is 996 and the height is (int) (996 / 0.57) =
                        // 1747.
                        int _width = DensityUtils.getScreenWidth(hostActivity) - DensityUtils.dp2px(hostActivity, 28);
                        int _height = (int) (_width / 0.57f);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                        layoutParams.height = _height;
                        iv_image.setLayoutParams(layoutParams);
                    }

                    if (resultInfo.has("dayIncrease") && !resultInfo.get("dayIncrease").isJsonNull()) {
                        resultInfo.get("dayIncrease").getAsInt();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success this shows the OpenVipDialog and requests VIP info again, so bindVipInfo redraws
     * the card with the returned status. On failure it shows the server's message, or the default
     * failure text if there is none, for 3000 ms.
     */
    public final void parseOpenVipResult(ConfirmRequest confirmRequest) {
        try {
            JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                new OpenVipDialog(getContext()).show();

                requestVipInfo();
            } else {
                String message = "开通失败";
                if (result.has("message") && !result.get("message").isJsonNull()) {
                    message = result.get("message").getAsString();
                }
                ToastHelper.showToast(hostActivity, message, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the VIP application for the token. The result goes to parseOpenVipResult, and a
     * network error shows the same failure toast as a rejected application.
     */
    public final void requestSaveVipRecord() {
        Map<String, Object> rootJsonMap = new HashMap<>();
        rootJsonMap.put("token", AppUtils2.token);

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(rootJsonMap));

        Map<String, String> urlParams = new HashMap<>();

        RequestHelper.requestSimple("/score/saveResearchVipRecord.do", bodyData, urlParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseOpenVipResult(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastHelper.showToast(hostActivity, "开通失败", 3000);
            }
        });
    }

    /**
     * Asks for confirmation before applying. The positive slot carries the cancel label and only
     * dismisses. The negative slot carries the open-now label and starts the application.
     */
    public final void showOpenConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("申请开通VIP，查看全部尊享内容");
        builder.setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("立即开通", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // The view argument only satisfies the signature; onOpenClick never reads it.
                onOpenClick(tv_open);
            }
        });
        builder.showDialog();
    }

    @Override
    public void onInitAfterCreate() {
        super.onInitAfterCreate();
    }

    /**
     * Back is consumed and returns to the main tab; any other key returns false so it is not
     * consumed here.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Reports leaving page H336 and sends a view log for the page through the base class.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageLeave("H336");
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H336";
        pageActionLogInfo.curPageNo = "H336";
        pageActionLogInfo.compCode = "view";
        pageActionLogInfo.clickElementStr = "mapVip";
        this.sendActionLog(pageActionLogInfo);
    }

    /**
     * Each time the page is entered, the main tab bar is hidden and the status bar is set
     * transparent with the white style.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();

        hideMainTabView();
        setStatusBarColor2(R.color.transparent, StatusBarStyle.WHITE);
        AppUtils2.onPageEnter("H336");
    }

    /**
     * The wiring to btn_back is done by the generated binding; the switch ignores any other id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                resetMainTab();
                break;
        }
    }

    /**
     * Bound to three separate views by the generated binding. The click is logged even before
     * vipInfo arrives. With no VIP info nothing else happens; with vipFlag 1 the mini program
     * opens; otherwise the confirm dialog is shown.
     */
    @OnClick
    public void onMoreClick(View view) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H336";
        pageActionLogInfo.curPageNo = "H336";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.clickElementStr = "mapVip";
        pageActionLogInfo.compCode = "combBigData";
        pageActionLogInfo.resourceId = "0";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        AppUtils2.logAction(hostActivity, pageActionLogInfo);

        if (vipInfo == null) {
            return;
        }
        if (vipInfo.getVipFlag() == 1) {//1开通
            if (AppUtils2.weChat == null) {
                AppUtils2.weChat = new MWeiChat(WYResearchActivity.instance, true);
            }
            AppUtils2.weChat.launchMiniProgram("");
        } else {
            showOpenConfirmDialog();
        }
    }

    /**
     * Bound to tv_open and tv_open2, and also called from the confirm dialog. It logs the upgrade
     * click and sends the application at once, so tapping either open view applies without a
     * dialog.
     */
    @OnClick
    public void onOpenClick(View view) {

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H336";
        pageActionLogInfo.curPageNo = "H336";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.clickElementStr = "mapVip";
        pageActionLogInfo.compCode = "upgrade";
        pageActionLogInfo.resourceId = "0";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        if (AppUtils2.userInfo != null) {
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
        }
        AppUtils2.logAction(hostActivity, pageActionLogInfo);

        requestSaveVipRecord();
    }
}
