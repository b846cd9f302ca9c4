/*
 * Shows an album detail screen: a header, an optional top module card, label tabs, a horizontal
 * row of stock chips with a price or income chart, and a content list inside a pull-to-refresh
 * layout. Loading starts once the main thread goes idle after setup and runs as a chain of
 * requests. The detail reply decides whether labels are fetched, a label choice fetches the chips,
 * and the chosen chip fetches the content list. Shared fields such as labelId, selectedStockIndex
 * and selectedStock carry the current choice from one step to the next. While the page scrolls,
 * the content item under the sticky header is highlighted on whichever chart is showing.
 */
package com.fenveto.module.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.common.entity.IpAlbumContentListInfo;
import com.fenveto.common.entity.IpAlbumDetailInfo;
import com.fenveto.common.entity.IpAlbumLabelInfo;
import com.fenveto.common.entity.IpAlbumStockInfo;
import com.fenveto.common.entity.IpStockLineChartInfo;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.album.view.CombIncomeComponentView;
import com.fenveto.module.album.view.IpAlbumDetailFooter;
import com.fenveto.module.album.view.IpAlbumDetailHeadPersonView;
import com.fenveto.module.album.view.IpAlbumDetailHeadTeamView;
import com.fenveto.module.album.view.StockPriceComponentView;
import com.fenveto.module.album.view.TopMeetCellView;
import com.fenveto.module.album.view.TopReportCellView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.SkeletonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.ShareBaseActivity;
import app.home.adapter.IpAlbumContentAdapter;
import app.home.adapter.IpAlbumStockAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class IpAlbumDetailMouldFrag extends ShareBaseActivity {

    /**
     * Album id sent with every request. It starts at 1 and is replaced by restorePendingLogs when
     * the saved bundle holds key_ip_album_id.
     */
    public long ipContentId = 1;
    /**
     * Id of the chosen label. It stays 0 until selectLabel runs. requestLabelItems always sends
     * it, while requestStockItemDetail leaves it out when it is 0.
     */
    public long labelId;
    /**
     * Taken from the detail reply in bindAlbumDetail. It goes into content-click log records and
     * into the share call's extra info, so it stays null until the detail has loaded.
     */
    public String sessionId;
    /**
     * Copied from the detail reply. Only the value 1 makes parseDetailResponse request labels and
     * show the tab indicator.
     */
    public int labelFlag = 0;
    /**
     * Copied from the detail reply. isPersonAlbum reads it to choose between the person header and
     * the team header.
     */
    public int templateType = 1;
    /**
     * Keeps the tab indicator's selected position in step with selectedLabelIndex. It is attached
     * to the indicator in setupLabelIndicator.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    public int selectedLabelIndex = 0;
    /**
     * Label tabs from the label reply. The navigator adapter reads this list directly, so
     * replacing it must be followed by setupLabelIndicator, as showLabelTabs does.
     */
    public List<IpAlbumLabelInfo> labels = new ArrayList<>();
    /**
     * Chips for the current label, replaced whole by each stock reply. The adapter gets the same
     * list through setNewData, so positions in click callbacks index this list.
     */
    public List<IpAlbumStockInfo> stocks = new ArrayList<>();
    /**
     * Content rows for the selected chip. parseContentResponse replaces this reference and hands
     * the same list to the adapter, which keeps click and scroll positions valid as indexes into
     * it.
     */
    public List<IpAlbumContentListInfo> contents = new ArrayList<>();
    /**
     * The chip whose chart and content are shown, or null when the list is empty or after a label
     * change. Its item type picks the chart: 1 uses the income chart, 3 hides both charts, and any
     * other value uses the price chart.
     */
    public IpAlbumStockInfo selectedStock = null;
    /**
     * Position of the selected chip in stocks. selectLabel resets it to 0, and a stock reply
     * resets it to 0 when it falls past the end of the new list.
     */
    public int selectedStockIndex = 0;
    /**
     * Pixel offset from the top of the screen, below the status bar, where the sticky header ends.
     * updateStickyHeight sets it and findVisibleContentIndex tests items against it. It stays 0
     * until a chart becomes sticky.
     */
    public int stickyHeight = 0;
    @BindView(R.id.tv_audio_mute) public MagicIndicator indicator_tag;
    @BindView(R.id.scroll_layout_3) public ConsecutiveScrollerLayout scroll_layout;
    @BindView(R.id.refresh_layout_4) public SmartRefreshLayout refresh_layout;
    @BindView(R.id.ll_label_area) public SkeletonLoadingView loading_layout;
    @BindView(R.id.ll_meet_call) public RecyclerView recycler_view_stock_list;
    @BindView(R.id.ll_label_two) public RecyclerView recycler_view_content;
    @BindView(R.id.fixed_width) public CombIncomeComponentView comb_income_component;

    @BindView(R.id.fl_cell_out) public StockPriceComponentView stockPriceComponentView;
    @BindView(R.id.card_meet_2) public TopMeetCellView card_meet;
    @BindView(R.id.card_report_2) public TopReportCellView card_report;
    @BindView(R.id.ll_error_internet_2) public LinearLayout ll_error_internet;
    @BindView(R.id.head_person_2) public IpAlbumDetailHeadPersonView head_person;
    @BindView(R.id.head_team_2) public IpAlbumDetailHeadTeamView head_team;
    @BindView(R.id.footer_2) public IpAlbumDetailFooter footer;
    public IpAlbumDetailInfo albumDetail;
    @BindView(R.id.ll_label) public LinearLayout ll_skeleton;
    @BindView(R.id.tv_label_desc_2) public TextView tv_label_desc;
    @BindView(R.id.tv_stock_desc_2) public TextView tv_stock_desc;
    @BindView(R.id.view_indicator_top_2) public View view_indicator_top;
    @BindView(R.id.tv_comment_count_2) public View view_label_divider;
    @BindView(R.id.tv_current_count) public View view_line_chat;
    @BindView(R.id.loading_ip_album_2) public RelativeLayout loading_ip_album;
    @BindView(R.id.tv_day_income_2) public View view_line_top_mould;
    @BindView(R.id.view_stock_desc_divider_2) public View view_stock_desc_divider;
    @BindView(R.id.view_stock_top_line_2) public View view_stock_top_line;
    @BindView(R.id.rl_no_data_2) public TextView tv_top_desc;
    @BindView(R.id.tv_top_title_2) public TextView tv_top_title;
    @BindView(R.id.tv_top_title_bottom_line_2) public TextView tv_top_title_bottom_line;
    @BindView(R.id.meeting_info_tv_2) public LinearLayout ll_top_mould;

    public LinearLayoutManager stockLayoutManager;

    public IpAlbumStockAdapter stockAdapter;

    public LinearLayoutManager contentLayoutManager;

    public IpAlbumContentAdapter contentAdapter;

    @Override
    public String getEntryClassName() {
        return IpAlbumDetailMouldFrag.class.getSimpleName();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before ButterKnife binds, because the binding looks views up
        // in contentView.
        inflateContent(R.layout.fragment_ip_album_detail_mould);
        ButterKnife.bind(this, this.contentView);
    }

    private void onDetailResponse(ConfirmRequest result) {
        parseDetailResponse(result);
    }

    /**
     * A failed detail request shows the network error panel, where clickErrorRetry can be used.
     */
    private void onDetailError(VolleyError error) {
        showErrorState();
    }

    private void onContentResponse(ConfirmRequest result) {
        parseContentResponse(result);
    }

    private void onLabelResponse(ConfirmRequest result) {
        parseLabelResponse(result);
    }

    /**
     * Only ends the pull-to-refresh animation. The tabs keep whatever they showed before.
     */
    private void onLabelError(VolleyError error) {
        this.refresh_layout.finishRefresh();
    }

    private void onTopModuleResponse(ConfirmRequest result) {
        parseTopModuleResponse(result);
    }

    private void onStockResponse(ConfirmRequest result) {
        parseStockResponse(result);
    }

    /**
     * Handles taps on child views of a content row. It first builds a log record for the row with
     * the stored sessionId, then opens a target that depends on which child view was tapped and on
     * the row's fields. The record travels in the bundle under key_user_record_state_log_info.
     */
    private void onContentItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        IpAlbumContentListInfo contentInfo = this.contents.get(position);
        Bundle bundle = new Bundle();
        SaveUserRecordStatusLogInfo bi = new SaveUserRecordStatusLogInfo();
        bi.setDataId(contentInfo.getId());
        bi.setDataType(506);
        bi.setDataState(1);
        bi.setDeviceType(2);
        bi.setTargetId(AppUtils2.userInfo.getUserID());
        bi.setTargetIdType(1);
        bi.setSessionId(this.sessionId);
        bundle.putSerializable("key_user_record_state_log_info", bi);
        switch (view.getId()) {
            // Card tap: content type 1 opens a meeting and type 2 opens a report. Any other type
            // opens the row's function URL, and a row with an empty URL does nothing.
            case R.id.card_view: {
                if (contentInfo.getContentType() == 1) {
                    ActivityInfo meeting = new ActivityInfo();
                    meeting.mActivityID = contentInfo.getDataId();
                    meeting.mIsEnd = contentInfo.getIsEnd();
                    meeting.relayType = contentInfo.getRelayType();
                    meeting.mJumpType = 0;
                    AppUtils2.openMeetingDetail(meeting, bundle);
                } else if (contentInfo.getContentType() == 2) {
                    ReportInfo report = new ReportInfo();
                    report.id = contentInfo.getDataId();
                    report.message = contentInfo.getMessage();
                    AppUtils2.openReportDetail(report, bundle);
                } else if (!TextUtils.isEmpty(contentInfo.getFunctionUrl())) {
                    AppRouter.openUrl(getContext(), contentInfo.getFunctionUrl(), "", bundle);
                }
                break;
            }
            case R.id.ll_video: {
                // The report opens unless the user's account type is 3 and the current main
                // fragment reports restricted access. In that case the log record is saved through
                // saveShareRecord and nothing opens.
                if (AppUtils2.userInfo.accountType != 3 || WYResearchActivity.instance.currentFragment == null
                        || !WYResearchActivity.instance.currentFragment.isAccessRestricted()) {
                    ReportInfo report = new ReportInfo();
                    report.id = contentInfo.getReportId();
                    report.message = contentInfo.getReportTitle();
                    AppUtils2.openReportDetail(report, bundle);
                } else {
                    saveShareRecord(bi);
                }
                break;
            }
            case R.id.ll_user_auth: {
                AppUtils2.openCombDetail(contentInfo.getCombId(), contentInfo.getCombName(), bundle);
                break;
            }
            case R.id.ll_user_un_auth: {
                // A row with permission 0 saves the log record only for account type 3 under
                // restricted access. Permission 1 opens the combination. Any other case does
                // nothing.
                if (contentInfo.getHasPermission() == 0 && AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null
                        && WYResearchActivity.instance.currentFragment.isAccessRestricted()) {
                    saveShareRecord(bi);
                } else if (contentInfo.getHasPermission() == 1) {
                    AppUtils2.openCombDetail(contentInfo.getCombId(), contentInfo.getCombName(), bundle);
                }
                break;
            }
            case R.id.tv_recommend_desc:
            case R.id.tv_comb_read_more: {
                // Toggles the expanded state only for reasons longer than three lines. A five-line
                // reason flips the flag, while a three-line one is left alone. The full adapter
                // refresh redraws the row with its new state.
                if (contentInfo.getReasonLineCount() > 3) {
                    contentInfo.setHasExpand(!contentInfo.isHasExpand());
                    this.contentAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Pull-to-refresh reloads the detail, chips, top module and related combinations, but not the
     * label tabs directly. The detail reply requests labels again when labelFlag is 1.
     */
    private void onRefresh(RefreshLayout layout) {
        reloadAll();
    }

    /**
     * Selecting the chip that is already selected returns early, so no data is requested again.
     * Otherwise the selection flags move to the new chip and the adapter redraws. The chip is then
     * scrolled into view, its chart is loaded, its content is requested and its description is
     * shown, all reading the updated selectedStock.
     */
    private void onStockItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (this.selectedStockIndex == position) {
            return;
        }
        this.stocks.get(position).setHasSelect(true);
        if (this.selectedStockIndex != position) {
            this.stocks.get(this.selectedStockIndex).setHasSelect(false);
        }
        this.selectedStockIndex = position;
        this.stockAdapter.notifyDataSetChanged();
        this.selectedStock = this.stocks.get(position);
        scrollStockIntoView();
        updateStockView();
        requestStockItemDetail();
        updateStockDesc();
    }

    /**
     * Idle handler registered in initAfterCreate. It fires the four first-load requests, and
     * returning false removes it from the message queue, so it runs only once.
     */
    private boolean loadAllIdle() {
        requestDetail();
        requestLabelItems();
        requestTopModule();
        requestRelatedComb();
        return false;
    }

    /**
     * Called when the set of permanently sticky views changes. When a sticky view is one of the
     * two charts, both charts get a 2dp elevation and stickyHeight becomes the measured height of
     * every sticky view plus 44dp. Any other sticky view in the loop sets both elevations back to
     * 0. For example, with a 300px chart and 44dp converting to 132px, stickyHeight is 432. An
     * empty or null list leaves the height at 0 and removes the elevation.
     */
    private void updateStickyHeight(List<View> stickyViews) {
        this.stickyHeight = 0;
        if (stickyViews != null && stickyViews.size() != 0) {
            for (View stickyView : stickyViews) {
                if (stickyView == this.stockPriceComponentView || stickyView == this.comb_income_component) {
                    this.stockPriceComponentView.setElevation(DensityUtils.dip2px(this.hostActivity, 2.0f));
                    this.comb_income_component.setElevation(DensityUtils.dip2px(this.hostActivity, 2.0f));
                    for (View view : stickyViews) {
                        this.stickyHeight += view.getMeasuredHeight();
                    }
                    this.stickyHeight += DensityUtils.dip2px(this.hostActivity, 44.0f);
                } else {
                    this.stockPriceComponentView.setElevation(0.0f);
                    this.comb_income_component.setElevation(0.0f);
                }
            }
            return;
        }
        this.stockPriceComponentView.setElevation(0.0f);
        this.comb_income_component.setElevation(0.0f);
    }

    /**
     * Vertical scroll listener. It finds the content row that covers the sticky header's bottom
     * edge and sends that row's publish time, type and data id to the visible chart as its
     * highlight. No matching row, or a row with content type 0, clears the highlight on both
     * charts. The income chart gets the highlight only when the selected chip has item type 1.
     */
    private void onScrollChanged(View view, int scrollY, int oldScrollY, int scrollState) {
        if (this.contentLayoutManager != null) {
            int findFirstCompletelyVisibleItemPosition = findVisibleContentIndex();
            if (findFirstCompletelyVisibleItemPosition < 0 || findFirstCompletelyVisibleItemPosition > this.contents.size() - 1) {
                this.stockPriceComponentView.setHighLightData(null);
                this.comb_income_component.setHighLightData(null);
                return;
            }
            if (this.contents.get(findFirstCompletelyVisibleItemPosition).getContentType() == 0) {
                this.stockPriceComponentView.setHighLightData(null);
                this.comb_income_component.setHighLightData(null);
            } else {
                IpAlbumContentListInfo contentInfo = this.contents.get(findFirstCompletelyVisibleItemPosition);
                IpStockLineChartInfo highLightData = new IpStockLineChartInfo();
                highLightData.setDate(contentInfo.getPublishTime());
                highLightData.setType(contentInfo.getContentType());
                highLightData.setDataId(contentInfo.getDataId());
                // Mirrors updateStockView: item type 1 shows the income chart, so the highlight
                // goes there, and every other case goes to the price chart.
                if (this.selectedStock == null || this.selectedStock.getItemType() != 1) {
                    this.stockPriceComponentView.setHighLightData(highLightData);
                } else {
                    this.comb_income_component.setHighLightData(highLightData);
                }
            }
        }
    }

    /**
     * Handles the detail reply. A success flag with a non-null body stores the detail, decides
     * whether label tabs are needed, binds the header and footer, and swaps the loading view for
     * the refresh layout. A failure flag or any exception shows the error panel. A success reply
     * whose body parses to null changes nothing, so the loading view stays.
     */
    public final void parseDetailResponse(ConfirmRequest response) {
        try {
            JsonObject rootObj = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(rootObj)) {
                JsonObject contentObj = rootObj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                this.albumDetail = JsonUtils.getGson().fromJson(contentObj, IpAlbumDetailInfo.class);
                if (this.albumDetail != null) {
                    this.labelFlag = this.albumDetail.getLabelFlag();
                    this.templateType = this.albumDetail.getTemplateType();
                    // With labelFlag 1 the tabs become visible now and are filled when the label
                    // reply arrives. Otherwise the tab area is hidden and the helper is reset to
                    // the stored index without animation.
                    if (this.labelFlag == 1) {
                        requestLabels();
                        this.indicator_tag.setVisibility(View.VISIBLE);
                        this.view_indicator_top.setVisibility(View.VISIBLE);
                    } else {
                        this.indicator_tag.setVisibility(View.GONE);
                        this.view_indicator_top.setVisibility(View.GONE);
                        this.view_label_divider.setVisibility(View.GONE);
                        this.indicatorHelper.handlePageSelected(this.selectedLabelIndex, false);
                    }
                    bindHeadView();
                    bindAlbumDetail(this.albumDetail);
                    this.loading_ip_album.setVisibility(View.GONE);
                    this.refresh_layout.setVisibility(View.VISIBLE);
                }
            } else {
                showErrorState();
            }
        } catch (Exception e) {
            showErrorState();
        }
    }

    /**
     * Handles the content reply for the selected chip. On success the list and the adapter are
     * replaced together, so positions keep matching, and the list scrolls back to the top.
     * Failures are only printed, so the previous content stays on screen.
     */
    public final void parseContentResponse(ConfirmRequest response) {
        try {
            JsonObject rootObj = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(rootObj)) {
                JsonArray array = rootObj.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (array != null) {
                    this.contents = JsonUtils.parseList(array, IpAlbumContentListInfo.class);
                    this.contentAdapter.setNewData(this.contents);
                    this.contentLayoutManager.scrollToPosition(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the chip reply for the current label. It keeps the previous selection index when it
     * still fits, marks that chip, shows or hides the chip row and charts, and then loads the
     * chart, description and content for the selected chip.
     */
    public final void parseStockResponse(ConfirmRequest response) {
        try {
            JsonObject rootObj = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(rootObj)) {
                JsonArray array = rootObj.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (array != null) {
                    this.stocks = JsonUtils.parseList(array, IpAlbumStockInfo.class);
                    // A kept index past the end of the new list falls back to the first chip.
                    if (this.selectedStockIndex >= this.stocks.size()) {
                        this.selectedStockIndex = 0;
                    }
                    // Marks the kept chip, so the flag matches the selection taken below.
                    if (this.stocks.size() > 0) {
                        this.stocks.get(this.selectedStockIndex).setHasSelect(true);
                    }
                    if (this.stocks.size() == 0) {
                        this.recycler_view_stock_list.setVisibility(View.GONE);
                        this.stockPriceComponentView.setVisibility(View.GONE);
                        this.view_line_chat.setVisibility(View.GONE);
                        this.view_stock_top_line.setVisibility(View.GONE);
                    } else {
                        this.recycler_view_stock_list.setVisibility(View.VISIBLE);
                        this.stockPriceComponentView.setVisibility(View.VISIBLE);
                        this.view_line_chat.setVisibility(View.VISIBLE);
                        this.view_stock_top_line.setVisibility(View.VISIBLE);
                    }
                    // The empty case leaves selectedStock null, so requestStockItemDetail below
                    // sends no chip fields.
                    this.selectedStock = this.stocks.size() > 0 ? this.stocks.get(this.selectedStockIndex) : null;
                    this.stockAdapter.setNewData(this.stocks);
                    // An empty list or item type 3 hides the chip list and both charts. Otherwise
                    // only the income chart is hidden here, and updateStockView picks the chart.
                    if (this.selectedStock == null || this.selectedStock.getItemType() == 3) {
                        this.recycler_view_stock_list.setVisibility(View.GONE);
                        this.stockPriceComponentView.setVisibility(View.GONE);
                        this.comb_income_component.setVisibility(View.GONE);
                    } else {
                        this.recycler_view_stock_list.setVisibility(View.VISIBLE);
                        this.stockPriceComponentView.setVisibility(View.VISIBLE);
                        this.comb_income_component.setVisibility(View.GONE);
                        updateStockView();
                        scrollStockIntoView();
                    }
                    // With a null selectedStock the description keeps its previous state. The
                    // content request still goes out with only the album and label ids.
                    updateStockDesc();
                    requestStockItemDetail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the label reply. A successful parse replaces labels and rebuilds the tabs on the UI
     * thread. The refresh animation ends in every case, including a failure flag or an exception.
     */
    public final void parseLabelResponse(ConfirmRequest response) {
        try {
            JsonObject rootObj = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(rootObj)) {
                JsonArray array = rootObj.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (array != null) {
                    this.labels = JsonUtils.parseList(array, IpAlbumLabelInfo.class);
                    this.hostActivity.runOnUiThread(() -> IpAlbumDetailMouldFrag.this.showLabelTabs());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.refresh_layout.finishRefresh();
    }

    /**
     * Handles the top module reply, which describes one card shown above the chips. moduleName and
     * moduleDesc are read without null checks, so a missing field throws, and the catch hides the
     * module. A dataId of JSON null counts as 0. The module is hidden when the name and
     * description are both empty and dataId is 0, although the title and cards are still filled in
     * below.
     */
    public final void parseTopModuleResponse(ConfirmRequest response) {
        try {
            JsonObject rootObj = JsonUtils.getGson().fromJson(response.getResult(), JsonObject.class);
            if (AppUtils2.isSuccess(rootObj)) {
                JsonObject contentObj = rootObj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (contentObj != null) {
                    ll_top_mould.setVisibility(View.VISIBLE);
                    view_line_top_mould.setVisibility(View.VISIBLE);
                    int contentType = contentObj.get("contentType").getAsInt();
                    String moduleName = contentObj.get("moduleName").getAsString();
                    String moduleDesc = contentObj.get("moduleDesc").getAsString();
                    int dataId = 0;
                    if (!contentObj.get("dataId").isJsonNull()) {
                        dataId = contentObj.get("dataId").getAsInt();
                    }
                    if (TextUtils.isEmpty(moduleName) && TextUtils.isEmpty(moduleDesc) && dataId == 0) {
                        ll_top_mould.setVisibility(View.GONE);
                        view_line_top_mould.setVisibility(View.GONE);
                    }
                    tv_top_title.setText(moduleName);
                    int margin = DensityUtils.dip2px(IpAlbumDetailMouldFrag.this.hostActivity, 8.0f);
                    // Sizes the underline to the title's measured width once it has been laid out
                    tv_top_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener stays registered until the title holds something other
                            // than "--", so it keeps running on later layouts until real text has
                            // been measured. For example, a 120px title with an 8dp margin of 24px
                            // gets a 144px underline.
                            if (!tv_top_title.getText().toString().equals("--")) {
                                int width = tv_top_title.getMeasuredWidth();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) IpAlbumDetailMouldFrag.this.tv_top_title_bottom_line.getLayoutParams();
                                layoutParams.width = width + margin;
                                tv_top_title_bottom_line.setLayoutParams(layoutParams);
                                tv_top_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

                    // An empty name hides both the title and its underline, leaving only the
                    // description and card.
                    if (TextUtils.isEmpty(moduleName)) {
                        tv_top_title_bottom_line.setVisibility(View.GONE);
                        tv_top_title.setVisibility(View.GONE);
                    } else {
                        tv_top_title_bottom_line.setVisibility(View.VISIBLE);
                        tv_top_title.setVisibility(View.VISIBLE);
                    }
                    tv_top_desc.setText(moduleDesc);
                    // Content type 1 turns the object into a meeting card. Any other type turns it
                    // into a report card. A parsed id of 0 hides the chosen card, and the other
                    // card is always hidden.
                    if (contentType == 1) {

                        AgoraMeetingInfo agoraMeetingInfo = JsonUtils.parseObject(JsonUtils.toJsonString(contentObj), AgoraMeetingInfo.class);
                        if (agoraMeetingInfo.getId() != 0) {
                            card_meet.setVisibility(View.VISIBLE);
                        } else {
                            card_meet.setVisibility(View.GONE);
                        }
                        card_report.setVisibility(View.GONE);
                        card_meet.setMeetingInfo(agoraMeetingInfo);
                    } else {
                        ReportInfoNew reportInfo = JsonUtils.parseObject(JsonUtils.toJsonString(contentObj), ReportInfoNew.class);
                        card_report.setReportInfo(reportInfo);
                        card_meet.setVisibility(View.GONE);
                        if (reportInfo.getId() != 0) {
                            card_report.setVisibility(View.VISIBLE);
                        } else {
                            card_report.setVisibility(View.GONE);
                        }
                    }

                } else {
                    ll_top_mould.setVisibility(View.GONE);
                    view_line_top_mould.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_top_mould.setVisibility(View.GONE);
            view_line_top_mould.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the network error panel and hides both loading placeholders. clickErrorRetry reverses
     * these three visibilities.
     */
    public void showErrorState() {
        this.ll_error_internet.setVisibility(View.VISIBLE);
        this.ll_skeleton.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    /**
     * Requests the album detail. It is the only request sent through RequestHelper.requestSimple
     * without an action code, and its reply decides whether labels are requested.
     */
    public void requestDetail() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("ipContentId", ipContentId);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(data));
        Map<String, String> headers = new HashMap();
        RequestHelper.requestSimple("/app/ipContent/getIpContentDetail.do", params, headers, response -> IpAlbumDetailMouldFrag.this.onDetailResponse(response), error -> IpAlbumDetailMouldFrag.this.onDetailError(error));
    }

    /**
     * Hands the detail to the footer, stores the sessionId used by click logs and sharing, and
     * ends the refresh animation.
     */
    public final void bindAlbumDetail(IpAlbumDetailInfo info) {
        if (this.footer != null) {
            this.footer.setAlbumDetail(info);
        }
        this.sessionId = info.getSessionId();
        this.refresh_layout.finishRefresh();
    }

    /**
     * Returns the index of the content item whose on-screen span covers the bottom edge
     * of the sticky header, or -1 if none does.
     */
    public final int findVisibleContentIndex() {
        // Item positions come from getLocationOnScreen, which measures from the top of the screen.
        // Subtracting the status bar height puts them on the same basis as stickyHeight.
        int statusTop = DensityUtils.getStatusBarHeight(this.hostActivity);
        // Rows that are not laid out return null and are skipped. The first row that spans the
        // line wins. For example, with stickyHeight 432, a row with top 400 and height 200 has
        // bottom 600, and 400 ≤ 432 ≤ 600 selects it.
        for (int index = 0; index < this.contentAdapter.getItemCount(); index++) {
            View view = this.contentLayoutManager.findViewByPosition(index);
            if (view == null) {
                continue;
            }
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            int top = loc[1] - statusTop;
            int bottom = top + view.getHeight();
            if (top <= this.stickyHeight && this.stickyHeight <= bottom) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Runs the same four requests as the first idle load. Content follows through the chip reply,
     * and labels follow through the detail reply.
     */
    public final void reloadAll() {
        requestDetail();
        requestLabelItems();
        requestTopModule();
        requestRelatedComb();
    }

    /**
     * Shows the chart for the selected chip and starts its data load. Item type 1 shows the income
     * chart. Type 3 hides the chip row and both charts. Any other type shows the price chart, with
     * the price shown only for type 0. When labels is non-null the current labelId is passed to
     * the load, otherwise -1.
     */
    public final void updateStockView() {
        if (this.selectedStock != null) {
            if (this.selectedStock.getItemType() == 1) {
                this.comb_income_component.setVisibility(View.VISIBLE);
                this.stockPriceComponentView.setVisibility(View.GONE);
            } else if (this.selectedStock == null || this.selectedStock.getItemType() != 3) {
                this.recycler_view_stock_list.setVisibility(View.VISIBLE);
                this.stockPriceComponentView.setVisibility(View.VISIBLE);
                this.stockPriceComponentView.setPriceVisible(this.selectedStock.getItemType() == 0);
                this.comb_income_component.setVisibility(View.GONE);
            } else {
                this.recycler_view_stock_list.setVisibility(View.GONE);
                this.stockPriceComponentView.setVisibility(View.GONE);
                this.comb_income_component.setVisibility(View.GONE);
            }
            if (this.labels != null) {
                if (this.selectedStock.getItemType() == 1) {
                    this.comb_income_component.loadData(this.ipContentId, this.selectedStock.getStartTime(), this.selectedStock.getEndTime(), this.labelId, this.selectedStock.getId());
                } else {
                    StockPriceComponentView stockPriceComponentView = this.stockPriceComponentView;
                    stockPriceComponentView.setPriceVisible(this.selectedStock.getItemType() == 0);
                    this.stockPriceComponentView.loadData(this.ipContentId, this.selectedStock.getInnerCode(), this.selectedStock.getStartTime(), this.selectedStock.getEndTime(), this.labelId);
                }
            } else if (this.selectedStock.getItemType() == 1) {
                this.comb_income_component.loadData(this.ipContentId, this.selectedStock.getStartTime(), this.selectedStock.getEndTime(), -1, this.selectedStock.getId());
            } else {
                this.stockPriceComponentView.setPriceVisible(this.selectedStock.getItemType() == 0);
                this.stockPriceComponentView.loadData(this.ipContentId, this.selectedStock.getInnerCode(), this.selectedStock.getStartTime(), this.selectedStock.getEndTime(), -1);
            }
        } else if (this.selectedStock.getItemType() == 1) {
            this.comb_income_component.loadData(this.ipContentId, this.selectedStock.getStartTime(), this.selectedStock.getEndTime(), -1, this.selectedStock.getId());
        } else {
            this.stockPriceComponentView.loadData(this.ipContentId, 0, "", "", this.labelId);
        }
    }

    /**
     * Scrolls the chip row only when the selected chip is not fully visible. Centering is posted
     * 100ms later, so the jump has been laid out and the item view can be found.
     */
    public final void scrollStockIntoView() {
        int firstVisiblePosition = this.stockLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisiblePosition = this.stockLayoutManager.findLastCompletelyVisibleItemPosition();
        if (this.selectedStockIndex < firstVisiblePosition || this.selectedStockIndex > lastVisiblePosition) {
            this.recycler_view_stock_list.scrollToPosition(this.selectedStockIndex);
        }
        new Handler().postDelayed(this::scrollStockToCenter, 100);
    }

    /**
     * Offsets the chip so it sits in the middle of the screen. For example, a 1080px screen and a
     * 200px chip give an offset of (1080 - 200) / 2 = 440. If the chip's view is not laid out yet,
     * nothing moves.
     */
    private void scrollStockToCenter() {
        if (this.stockLayoutManager.findViewByPosition(this.selectedStockIndex) != null) {
            int itemWidth = this.stockLayoutManager.findViewByPosition(this.selectedStockIndex).getWidth();
            this.stockLayoutManager.scrollToPositionWithOffset(this.selectedStockIndex, (DensityUtils.getScreenWidth(this.hostActivity) - itemWidth) / 2);
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("key_ip_album_id")) {
            this.ipContentId = savedInstanceState.getLong("key_ip_album_id");
        }
    }

    /**
     * Requests the content rows for the selected chip. labelId is included only when non-zero, and
     * the chip's id, code and time range only when a chip is selected. Errors are ignored, so the
     * old content stays.
     */
    public final void requestStockItemDetail() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("ipContentId", ipContentId);
        if (this.labelId != 0) {
            data.addProperty("labelId", labelId);
        }
        if (this.selectedStock != null) {
            data.addProperty("itemId", this.selectedStock.getId());
            data.addProperty("innerCode", this.selectedStock.getInnerCode());
            data.addProperty("startTime", this.selectedStock.getStartTime());
            data.addProperty("endTime", this.selectedStock.getEndTime());
        }
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, jsonUtil.toJson(data));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, String> header = new HashMap();
        requestData("/app/ipContent/getIpContentItemDetail.do", params, header, response -> IpAlbumDetailMouldFrag.this.onContentResponse(response), error -> {
        });
    }

    /**
     * Person templates (1, 3 or 5) show the person header, and every other template shows the team
     * header. Only the shown header receives the id and detail.
     */
    public final void bindHeadView() {
        if (isPersonAlbum()) {
            this.head_person.setVisibility(View.VISIBLE);
            this.head_team.setVisibility(View.GONE);
            this.head_person.setIpContentId(ipContentId);
            this.head_person.setAlbumDetailInfo(this.albumDetail);
            return;
        }
        this.head_team.setVisibility(View.VISIBLE);
        this.head_person.setVisibility(View.GONE);
        this.head_team.setIpContentId(ipContentId);
        this.head_team.setAlbumDetailInfo(this.albumDetail);
    }

    /**
     * The footer loads the related combinations itself. The null check skips this when the footer
     * is not bound.
     */
    public final void requestRelatedComb() {
        if (this.footer != null) {
            this.footer.getIpContentRelatedComb();
        }
    }

    /**
     * Called from a tab tap. It stores the label and clears the chip selection, so the next chip
     * reply selects the first chip. The stock description keeps its old text, because
     * updateStockDesc ignores a null chip until the reply arrives. It then requests the chips for
     * the new label.
     */
    public final void selectLabel(int index) {
        this.selectedLabelIndex = index;
        this.labelId = this.labels.get(this.selectedLabelIndex).getLabelId();
        this.selectedStock = null;
        this.selectedStockIndex = 0;
        updateLabelDesc();
        updateStockDesc();
        requestLabelItems();
    }

    /**
     * Requests the label tabs. It is called only from parseDetailResponse when labelFlag is 1.
     * Both outcomes end the refresh animation.
     */
    public final void requestLabels() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("ipContentId", ipContentId);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, jsonUtil.toJson(data));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, String> header = new HashMap();
        requestData("/app/ipContent/getIpContentLabel.do", params, header, response -> IpAlbumDetailMouldFrag.this.onLabelResponse(response), error -> IpAlbumDetailMouldFrag.this.onLabelError(error));
    }

    /**
     * Shows the selected label's description and divider, or hides both when the text is empty. An
     * empty or null label list leaves them unchanged.
     */
    public final void updateLabelDesc() {
        if (this.labels != null && this.labels.size() != 0) {
            IpAlbumLabelInfo label = this.labels.get(this.selectedLabelIndex);
            if (!TextUtils.isEmpty(label.getLabelDesc())) {
                this.tv_label_desc.setText(label.getLabelDesc());
                this.tv_label_desc.setVisibility(View.VISIBLE);
                this.view_label_divider.setVisibility(View.VISIBLE);
                return;
            }
            this.tv_label_desc.setVisibility(View.GONE);
            this.view_label_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the top module card. Errors are ignored, so the module keeps its previous state.
     */
    public final void requestTopModule() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("ipContentId", ipContentId);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, jsonUtil.toJson(data));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, String> header = new HashMap();
        requestData("/app/ipContent/getIpContentTopModule.do", params, header, response -> IpAlbumDetailMouldFrag.this.onTopModuleResponse(response), error -> {
        });
    }

    /**
     * Runs on the UI thread after labels change. It shows or hides the tab area, rebuilds the
     * navigator so the tab count matches the new list, and re-applies the stored selection without
     * animation.
     */
    private void showLabelTabs() {
        if (this.labels.size() == 0) {
            this.view_label_divider.setVisibility(View.GONE);
            this.indicator_tag.setVisibility(View.GONE);
            this.view_indicator_top.setVisibility(View.GONE);
        } else {
            this.indicator_tag.setVisibility(View.VISIBLE);
            this.view_indicator_top.setVisibility(View.VISIBLE);
        }
        this.tv_label_desc.setVisibility(View.GONE);
        setupLabelIndicator();
        updateLabelDesc();
        this.indicatorHelper.handlePageSelected(this.selectedLabelIndex, false);
    }

    public final boolean isPersonAlbum() {
        return this.templateType == 1 || this.templateType == 3 || this.templateType == 5;
    }

    public final void updateStockDesc() {
        if (this.selectedStock != null) {
            if (!TextUtils.isEmpty(this.selectedStock.getItemDesc())) {
                this.tv_stock_desc.setText(this.selectedStock.getItemDesc());
                this.tv_stock_desc.setVisibility(View.VISIBLE);
                this.view_stock_desc_divider.setVisibility(View.VISIBLE);
                return;
            }
            this.tv_stock_desc.setVisibility(View.GONE);
            this.view_stock_desc_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the chips for the current label. The reply goes to parseStockResponse, which then
     * requests the content for the selected chip. Errors are ignored.
     */
    public final void requestLabelItems() {
        JsonObject data = new JsonObject();
        data.addProperty("token", AppUtils2.token);
        data.addProperty("ipContentId", ipContentId);
        data.addProperty("labelId", labelId);
        Map<String, String> params = new HashMap();
        params.put(AppUtils2.KEY_PARAMS, jsonUtil.toJson(data));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        Map<String, String> header = new HashMap();
        requestData("/app/ipContent/getIpContentLabelItem.do", params, header, response -> IpAlbumDetailMouldFrag.this.onStockResponse(response), error -> {
        });
    }

    /**
     * Setup order matters: the lists and their adapters must exist before the idle load, because
     * the reply handlers call their setNewData and layout managers. The idle handler delays the
     * first requests until the main thread has no pending messages.
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.footer.setIpContentId(ipContentId);
        setupRefresh();
        setupStockList();
        setupContentList();
        Looper.myQueue().addIdleHandler(this::loadAllIdle);
        this.scroll_layout.setOnPermanentStickyChangeListener(this::updateStickyHeight);
        this.scroll_layout.setOnVerticalScrollChangeListener(this::onScrollChanged);
    }

    public final void setupContentList() {
        this.contentLayoutManager = new LinearLayoutManager(this.hostActivity);
        this.contentAdapter = new IpAlbumContentAdapter(this.contents);
        this.recycler_view_content.setLayoutManager(this.contentLayoutManager);
        this.recycler_view_content.setAdapter(this.contentAdapter);
        this.contentAdapter.setOnItemChildClickListener(this::onContentItemClick);
    }

    /**
     * Builds the label tabs from labels. A tab tap moves the helper to that position and then runs
     * selectLabel. Selected titles switch to bold 16sp red and deselected ones to normal 14sp
     * grey; 13sp applies only until the first selection callback.
     */
    public final void setupLabelIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this.hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            private void onTitleClick(final int position, View v) {
                IpAlbumDetailMouldFrag.this.indicatorHelper.handlePageSelected(position);
                IpAlbumDetailMouldFrag.this.selectLabel(position);
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#666666"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(14.0f);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(16.0f);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(13.0f);
                simplePagerTitleView.setText(IpAlbumDetailMouldFrag.this.labels.get(position).getLabelName());
                simplePagerTitleView.setOnClickListener(v -> onTitleClick(position, v));
                return simplePagerTitleView;
            }

            @Override
            public int getCount() {
                // A null list gives no tabs instead of throwing.
                return IpAlbumDetailMouldFrag.this.labels == null ? 0 : IpAlbumDetailMouldFrag.this.labels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dip2px(IpAlbumDetailMouldFrag.this.hostActivity, 2.0f));
                indicator.setMode(1);
                indicator.setRoundRadius(8.0f);
                indicator.setColors(IpAlbumDetailMouldFrag.this.getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }
        });
        this.indicator_tag.setNavigator(commonNavigator);
        this.indicatorHelper.attachMagicIndicator(this.indicator_tag);
    }

    public final void setupRefresh() {
        this.refresh_layout.setOnRefreshListener(this::onRefresh);
    }

    public final void setupStockList() {
        // Orientation 0 is horizontal, so the chips scroll sideways. The adapter starts empty and
        // receives stocks through setNewData in parseStockResponse.
        this.stockLayoutManager = new LinearLayoutManager(this.hostActivity, 0, false);
        this.stockAdapter = new IpAlbumStockAdapter(R.layout.item_ip_album_stock, new ArrayList<>());
        this.recycler_view_stock_list.setLayoutManager(this.stockLayoutManager);
        this.recycler_view_stock_list.setAdapter(this.stockAdapter);
        this.stockAdapter.setOnItemClickListener(this::onStockItemClick);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and resets the main tab; every other key is left unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        resetMainTab();
        return true;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick({R.id.fl_card})
    public void clickBack() {
        resetMainTab();
    }

    /**
     * Retry from the error panel brings the loading placeholders back and repeats the first-load
     * requests. It also sends the content request directly with the current chip state.
     */
    @OnClick({R.id.ip_album_detail_mould_frag_view})
    public void clickErrorRetry() {
        this.ll_error_internet.setVisibility(View.GONE);
        this.ll_skeleton.setVisibility(View.VISIBLE);
        loading_layout.setVisibility(View.VISIBLE);
        requestDetail();
        requestLabelItems();
        requestStockItemDetail();
        requestTopModule();
        requestRelatedComb();
    }

    /**
     * Opens the share panel for this album. The stored sessionId is sent as JSON in the extra
     * info, so a share before the detail loads carries a null sessionId.
     */
    @OnClick({R.id.btn_set_data_id})
    public void clickShare(View v) {
        SaveUserRecordStatusLogInfo bi = new SaveUserRecordStatusLogInfo();
        bi.setDataId(this.ipContentId);
        bi.setDataType(505);
        bi.setDataState(8);
        Map<String, String> extraInfo = new HashMap();
        extraInfo.put("sessionId", this.sessionId);
        showShareWithContent(v, 74, ipContentId, 1, jsonUtil.toJson(extraInfo));
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H232");
        sendPageDisplayLog("H232");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        AppUtils2.onPageStart("H232");
    }
}
