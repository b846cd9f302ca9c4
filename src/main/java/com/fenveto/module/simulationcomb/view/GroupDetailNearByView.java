/*
 * Shows visit totals and a paged list of recent visitors for a simulated portfolio, but only when
 * the detail passed to setCombDetail reports getMyCombFlag() == 1; otherwise the view hides
 * itself. setCombDetail starts the requests: one visitor page, the four totals, and the
 * company-type tags when AppUtils2.companyTypeList is empty. Two tabs set listType to 1 or 2. Each
 * type keeps its own page counter, hasMore flag, loaded flag and unfiltered cache, while visitors
 * holds the rows on screen. Picking a company type in the dialog resets both counters and reloads.
 * Every visitor response, whether it succeeds or fails, ends in refreshVisitorList, which rebuilds
 * the adapter and the footer.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VLinearLayoutForListView;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.NearByTagEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RecentVisitorInfo;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter2.RecentVisitorAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.trade.dialog.IndustryPickDialog;

public class GroupDetailNearByView extends LinearLayout {

    /**
     * Stored by initView and used to inflate the layout, build adapters and create the filter
     * dialog.
     */
    public Context context;
    public Resources resources;

    @BindView(R.id.tv_detail_data)
    public TextView tv_detail_data;

    @BindView(R.id.tv_total_read_num)
    public TextView tv_total_read_num;

    @BindView(R.id.tv_total_read_up)
    public TextView tv_total_read_up;

    @BindView(R.id.tv_total_subscribe_num)
    public TextView tv_total_subscribe_num;

    @BindView(R.id.tv_total_subscribe_up)
    public TextView tv_total_subscribe_up;

    @BindView(R.id.ll_total_read)
    public LinearLayout ll_total_read;

    @BindView(R.id.ll_sort_date)
    public LinearLayout ll_sort_date;

    @BindView(R.id.tv_sort_date)
    public TextView tv_sort_date;

    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;

    @BindView(R.id.ll_total_subscribe)
    public LinearLayout ll_total_subscribe;

    /**
     * Looked up by hand in initListView rather than bound. It must be set before bindListeners
     * runs.
     */
    public VLinearLayoutForListView listView;

    /**
     * Replaced by a new instance on each refreshVisitorList call, so an adapter held from an
     * earlier call is not the one shown.
     */
    public RecentVisitorAdapter adapter;
    /**
     * Created on the first showFilterDialog call and reused after that. getFilterData refills
     * filterItems in place rather than assigning a new list.
     */
    public IndustryPickDialog filterDialog;

    public Gson gson = new Gson();
    /**
     * Replaced by setCombDetail. The null checks in loadVisitors, refreshVisitorList and the click
     * handlers test this field.
     */
    public GroupDetailNewInfo combDetail = new GroupDetailNewInfo();
    /**
     * Caches for unfiltered rows: superVisitors holds listType 2 and authorizedVisitors holds
     * listType 1. Only responses with companyType 0 fill them.
     */
    public List<RecentVisitorInfo> superVisitors = new ArrayList<>();
    public List<RecentVisitorInfo> authorizedVisitors = new ArrayList<>();
    /**
     * The rows currently shown. onVisitorClick indexes into it by list position, so it must stay
     * in step with the adapter built from it.
     */
    public List<RecentVisitorInfo> visitors = new ArrayList<>();
    /**
     * Set when the last page for that type returned at least 20 rows, the showNum sent by
     * loadVisitors. This decides whether the load-more footer appears.
     */
    public boolean hasMoreAuthorized = false;
    public boolean hasMoreSuper = false;
    /**
     * Let a tab switch reuse the cache instead of sending a request. Only unfiltered responses set
     * them, and nothing in this class clears them.
     */
    public boolean authorizedLoaded = false;
    public boolean superLoaded = false;
    /**
     * Zero-based index of the next page to request for each type, advanced only when a full page
     * arrives. Example: page 0 returns 20 rows, so authorizedPage becomes 1; page 1 returns 7
     * rows, so the counter stays 1 and hasMoreAuthorized becomes false.
     */
    public int authorizedPage = 0;
    public int superPage = 0;

    public List<NearByTagEntity> companyTypeTags = new ArrayList<>();
    public List<ReportIndustryEntity> filterItems = new ArrayList<>();

    /**
     * Zero is handled as the unfiltered case: only then are the caches read or written. Any other
     * value comes from the label id picked in the filter dialog.
     */
    public int companyType = 0;
    /**
     * Either 1 or 2. It selects the tab styling, the request's listType, the page counter and
     * cache that are used, and the access type given to the adapter.
     */
    public int listType = 1;

    @BindView(R.id.rb_authorized)
    public TextView rb_authorized;

    @BindView(R.id.rb_limit)
    public TextView rb_limit;

    @BindView(R.id.tv_notice_num)
    public TextView tv_notice_num;

    @BindView(R.id.tv_list_tip)
    public TextView tv_list_tip;

    public GroupDetailNearByView(Context context) {
        super(context);
        initView(context);
    }

    public GroupDetailNearByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupDetailNearByView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The order matters. The layout must be inflated into this view before ButterKnife.bind can
     * find its children, and initListView must set listView before bindListeners uses it.
     */
    public final void initView(Context context) {
        this.context = context;
        resources = context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_detail_near_by 
                ,this);
        ButterKnife.bind(this);
        initListView();
        bindListeners();
    }

    public final void bindListeners() {
        // Item clicks open the tapped visitor's home page, and footer clicks fetch the next page
        // for the current tab.
        listView.setOnItemClickListener((view, position) -> onVisitorClick(view, position));
        listView.setOnFooterMoreClickListener(view -> onFooterMoreClick(view));
    }

    public final void initListView() {
        listView = findViewById(R.id.list_view);
        // Starts with an empty list; refreshVisitorList swaps in a populated adapter later.
        adapter = new RecentVisitorAdapter(this.context, new ArrayList<>());
        listView.bindAdapter(adapter, false);
    }

    /**
     * For a portfolio the user does not own, the view is set to GONE and no request is sent. Each
     * call attaches fresh click listeners, replacing those from any earlier call.
     */
    public void setCombDetail(GroupDetailNewInfo combDetail) {
        this.combDetail = combDetail;
        if (this.combDetail.getMyCombFlag() == 1) {
            loadVisitors();
            loadTotalData(combDetail.getCombId());
            // When the shared list is non-empty, filter items are built now from companyTypeTags.
            // Otherwise the tags are fetched, and handleCompanyTypeResponse builds the filter
            // items when they arrive.
            if (AppUtils2.companyTypeList.size() != 0) {
                getFilterData();
            } else {
                getCompanyTypeList();
            }
            // The read-total row and the detail-data text open the visitor page with type 1, and
            // the subscribe-total row uses type 2. All three send the same page-action log fields.
            ll_total_read.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupDetailNearByView.this.combDetail == null) {
                        return;
                    }
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H270";
                    pageActionLogInfo.curPageNo = "H105";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = GroupDetailNearByView.this.combDetail.getCombId() + "";
                    pageActionLogInfo.compCode = "visitorList";
                    pageActionLogInfo.clickElementStr = "comb";
                    AppUtils2.openCombVisitorPage(combDetail.getCombId(), combDetail.getCombName(), 1, pageActionLogInfo);
                }
            });
            // The arrow points up while the dialog is open; the dismiss listener set in
            // showFilterDialog turns it back down.
            ll_sort_date.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFilterDialog(GroupDetailNearByView.this);
                    setSortArrowState(GroupDetailNearByView.this, true);
                }
            });
            tv_detail_data.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupDetailNearByView.this.combDetail == null) {
                        return;
                    }
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H270";
                    pageActionLogInfo.curPageNo = "H105";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = GroupDetailNearByView.this.combDetail.getCombId() + "";
                    pageActionLogInfo.compCode = "visitorList";
                    pageActionLogInfo.clickElementStr = "comb";
                    AppUtils2.openCombVisitorPage(combDetail.getCombId(), combDetail.getCombName(), 1, pageActionLogInfo);
                }
            });
            ll_total_subscribe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (GroupDetailNearByView.this.combDetail == null) {
                        return;
                    }
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H270";
                    pageActionLogInfo.curPageNo = "H105";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = GroupDetailNearByView.this.combDetail.getCombId() + "";
                    pageActionLogInfo.compCode = "visitorList";
                    pageActionLogInfo.clickElementStr = "comb";
                    AppUtils2.openCombVisitorPage(combDetail.getCombId(), combDetail.getCombName(), 2, pageActionLogInfo);
                }
            });
        } else {
            this.setVisibility(GONE);
        }
    }

    /**
     * Builds one filter item per tag, in tag order, and marks only the first as selected. Example:
     * tags [A, B] give two items, with A selected. No tags give an empty list.
     */
    private void getFilterData() {
        filterItems.clear();
        for (int i = 0; i < companyTypeTags.size(); i++) {
            NearByTagEntity tag = companyTypeTags.get(i);
            ReportIndustryEntity industry = new ReportIndustryEntity();
            if (i == 0) {
                industry.setSelect(true);
            }
            industry.setLabelId(tag.getCompanyType());
            industry.setLabelName(tag.getCompanyTypeName());
            filterItems.add(industry);
        }
    }

    /**
     * Selects tab 1. Cached rows are reused only if they were loaded before and no filter is
     * active. Otherwise the page counter restarts at 0 and a new request is sent.
     */
    @OnClick
    public void clickAbsoluteIncome() {
        listType = 1;
        rb_authorized.setTextColor(ContextCompat.getColor(getContext(), R.color.hologram_title_bg_color));
        rb_authorized.setBackgroundResource(R.drawable.bg_treasure_tag_left_selected);

        rb_limit.setTextColor(ContextCompat.getColor(getContext(), R.color.Mc1));
        rb_limit.setBackgroundResource(R.drawable.bg_treasure_tag_right);

        tv_list_tip.setText("仅展示近6个月来访记录，点击详细数据查看历史数据");

        // Cleared in both branches, so rows from the other tab never mix into this one.
        visitors.clear();
        if (authorizedLoaded && companyType == 0) {
            visitors.addAll(authorizedVisitors);
            refreshVisitorList();
        } else {
            authorizedPage = 0;
            loadVisitors();
        }
    }

    @OnClick
    public void clickSuperIncome() {
        listType = 2;
        rb_limit.setTextColor(ContextCompat.getColor(getContext(), R.color.hologram_title_bg_color));
        rb_limit.setBackgroundResource(R.drawable.bg_treasure_tag_left_selected);

        rb_authorized.setTextColor(ContextCompat.getColor(getContext(), R.color.Mc1));
        rb_authorized.setBackgroundResource(R.drawable.bg_treasure_tag_right);

        // The denied-visitor badge is reset and hidden on tab 2. It shows again only when a later
        // response calls updateNoticeNum with a positive count.
        tv_notice_num.setText(String.valueOf(0));
        tv_notice_num.setVisibility(INVISIBLE);

        tv_list_tip.setText("受限访客无法查看组合持仓及调仓记录");

        visitors.clear();
        if (superLoaded && companyType == 0) {
            visitors.addAll(superVisitors);
            refreshVisitorList();
        } else {
            superPage = 0;
            loadVisitors();
        }
    }

    /**
     * Request failures are ignored, so companyTypeTags and the filter items keep their previous
     * contents.
     */
    private void getCompanyTypeList() {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        RequestHelper.requestSimple("/simulationComb/getCompanyTypeList.do",
                postParams,
                null,
                b1 -> onCompanyTypeResponse(b1),
                error -> {});
    }

    private void onCompanyTypeResponse(ConfirmRequest b1) {
        handleCompanyTypeResponse(b1);
    }

    /**
     * The position maps directly into visitors, the same list the current adapter was built from.
     */
    private void onVisitorClick(View view, int position) {
        AppUtils2.openUserHomePage(visitors.get(position).uid);
    }

    /**
     * The page counter already points past the last full page, so this request fetches the next
     * one.
     */
    private void onFooterMoreClick(View view) {
        loadVisitors();
    }

    /**
     * Both counters restart so either tab loads from page 0 under the new filter. visitors is
     * cleared here because filtered responses only append to it.
     */
    private void onFilterSelected(ReportIndustryEntity item) {
        authorizedPage = 0;
        superPage = 0;
        this.companyType = item.getLabelId();
        tv_sort_date.setText(item.getLabelName());
        visitors.clear();
        loadVisitors();
    }

    /**
     * The select and dismiss listeners are set again on every show, replacing earlier ones on the
     * reused dialog.
     */
    public final void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new IndustryPickDialog(context, filterItems);
        }
        filterDialog.setTitle("机构类型");
        filterDialog.setOnSelectListener(item -> onFilterSelected(item));
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSortArrowState(GroupDetailNearByView.this, false);
            }
        });
        filterDialog.show();
    }

    /**
     * Static forwarder to showFilterDialog for the given view.
     */
    public static void openFilterDialog(GroupDetailNearByView view) {
        view.showFilterDialog();
    }

    /**
     * Static forwarder to updateSortArrow; true shows the up arrow.
     */
    public static void setSortArrowState(GroupDetailNearByView view, boolean isTopArrow) {
        view.updateSortArrow(isTopArrow);
    }

    public final void updateSortArrow(boolean isTopArrow) {
        iv_sort_arrow.setImageResource(isTopArrow ? R.mipmap.ic_iv_sort_arrow_2 : R.mipmap.ic_iv_sort_arrow);
    }

    /**
     * The footer is chosen from the current tab's hasMore flag. A new adapter is then built on
     * visitors and tagged with the portfolio id and the list type. When visitors is empty, the
     * list's child views and adapter are removed. The blank view is requested after that in every
     * case where combDetail is set.
     */
    public final void refreshVisitorList() {
        if (visitors == null) {
            return;
        }
        listView.hideFooter();
        if (listType == 1) {
            if (hasMoreAuthorized) {
                listView.showFooter(resources.getString(R.string.click_bottom_loading_more), R.layout.item_list_view_extand);
            } else {
                listView.hideFooter();
            }
        } else {
            if (hasMoreSuper) {
                listView.showFooter(resources.getString(R.string.click_bottom_loading_more), R.layout.item_list_view_extand);
            } else {
                listView.hideFooter();
            }
        }

        adapter = new RecentVisitorAdapter(this.context, visitors);
        // If combDetail is null, the new adapter is never attached and the footer changes above
        // still stand.
        if (combDetail == null) {
            return;
        }
        adapter.setUserId(combDetail.getCombId());
        adapter.setAccessType(listType);
        listView.setAdapter(adapter);
        if (visitors.size() == 0) {
            listView.removeAllViews();
            listView.setAdapter(null);
        }
        listView.showBlankView(R.layout.view_group_detail_near_by_view, this.context.getString(R.string.no_data));
    }

    /**
     * Requests one page of 20 rows for the current tab, filter and page counter. The JSON
     * parameters are serialized under AppUtils2.requestParamKey. Responses go to
     * handleVisitorListResponse and errors to handleVisitorListError.
     */
    public final void loadVisitors() {
        if (combDetail == null) {
            return;
        }
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("combId", combDetail.getCombId());
        params.addProperty("listType", listType);
        params.addProperty("companyType", companyType);
        params.addProperty("showNum", 20);
        params.addProperty("currentPage", listType == 1 ? authorizedPage : superPage);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        RequestHelper.requestSimple("/simulationComb/getCombRecentVisitorList.do",
                postParams,
                null,
                b1 -> onVisitorListResponse(this, b1),
                error -> handleVisitorListError(error));
    }

    /**
     * Fetches the read and follow totals for the given id. Errors are ignored, so the four
     * counters keep their current text.
     */
    public final void loadTotalData(long combId) {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("combId", combId);
        Map<String, String> postParams = new HashMap<>();
        postParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        RequestHelper.requestSimple("/simulationComb/getCombRecordTotalData.do",
                postParams,
                null,
                b1 -> onTotalDataResponse(this, b1),
                error -> {});
    }

    /**
     * Static forwarder that lets the request callback reach handleTotalData on this view.
     */
    public static void onTotalDataResponse(GroupDetailNearByView view, ConfirmRequest b1) {
        view.handleTotalData(b1);
    }

    /**
     * Each of the four counts is written only when its key is present and not JSON null; a missing
     * count leaves its text view as it was. A reply that cannot be parsed, or that lacks the data
     * object, is logged and changes nothing.
     */
    public final void handleTotalData(ConfirmRequest b1) {
        try {
            JsonObject jObject = this.gson.fromJson(b1.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jObject)) {
                JsonObject jResult =
                        jObject.get(AppUtils2.dataObjectKey).getAsJsonObject();
                if (jResult != null) {
                    if (jResult.has("readNum") && !jResult.get("readNum").isJsonNull()) {
                        int readNum = jResult.get("readNum").getAsInt();
                        tv_total_read_num.setText(String.valueOf(readNum));
                    }
                    if (jResult.has("readNumDay") && !jResult.get("readNumDay").isJsonNull()) {
                        int readNumDay = jResult.get("readNumDay").getAsInt();
                        tv_total_read_up.setText(String.valueOf(readNumDay));
                    }
                    if (jResult.has("followNum") && !jResult.get("followNum").isJsonNull()) {
                        int followNum = jResult.get("followNum").getAsInt();
                        tv_total_subscribe_num.setText(String.valueOf(followNum));
                    }
                    if (jResult.has("followNumDay") && !jResult.get("followNumDay").isJsonNull()) {
                        int followNumDay = jResult.get("followNumDay").getAsInt();
                        tv_total_subscribe_up.setText(String.valueOf(followNumDay));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logErrorMessage(e.getMessage(), false);
        }
    }

    /**
     * Static forwarder that lets the request callback reach handleVisitorListResponse.
     */
    public static void onVisitorListResponse(GroupDetailNearByView view, ConfirmRequest b1) {
        view.handleVisitorListResponse(b1);
    }

    public final void handleVisitorListError(VolleyError error) {
    }

    /**
     * On success, replaces companyTypeTags and rebuilds filterItems from them. Any exception is
     * swallowed, leaving both lists unchanged.
     */
    public final void handleCompanyTypeResponse(ConfirmRequest b1) {
        try {
            JsonObject jObject = this.gson.fromJson(b1.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jObject)) {
                JsonArray list = jObject.get(AppUtils2.dataListKey).getAsJsonArray();
                if (list != null) {
                    this.companyTypeTags = JsonUtils.parseList(list, NearByTagEntity.class);
                    getFilterData();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The data list and the data object are both read before either is used. A reply missing
     * either key therefore throws, the catch logs it, and no rows are added. refreshVisitorList
     * still runs at the end.
     */
    public final void handleVisitorListResponse(ConfirmRequest b1) {
        try {
            JsonObject jObject = this.gson.fromJson(b1.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jObject)) {
                JsonArray list = jObject.get(AppUtils2.dataListKey).getAsJsonArray();
                JsonObject jResult =
                        jObject.get(AppUtils2.dataObjectKey).getAsJsonObject();
                if (jResult != null) {
                    // The denied-visitor count updates the badge whichever tab made the request.
                    if (jResult.has("deniedNumber") && !jResult.get("deniedNumber").isJsonNull()) {
                        int deniedNumber = jResult.get("deniedNumber").getAsInt();
                        updateNoticeNum(deniedNumber);
                    }
                }
                if (list != null) {
                    List<RecentVisitorInfo> newVisitors = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        JsonObject jsonObject = list.get(i).getAsJsonObject();
                        RecentVisitorInfo entity =
                                JsonEntityParser.getInstance().parseRecentVisitor(jsonObject, b1.getRequestUrl());
                        newVisitors.add(entity);
                    }
                    // Only unfiltered results (companyType 0) update the per-type cache and the
                    // loaded flag. Filtered pages update only the hasMore flag and the page
                    // counter, and go into visitors.
                    if (companyType == 0) {
                        // For an unfiltered page 0, the cache and visitors are emptied first, so a
                        // reload replaces the rows instead of appending to them.
                        if (listType == 1) {
                            authorizedLoaded = true;
                            if (authorizedPage == 0) {
                                if (authorizedVisitors != null) {
                                    authorizedVisitors.clear();
                                } else {
                                    authorizedVisitors = new ArrayList<>();
                                }
                                visitors.clear();
                            }
                            // A full page of 20 or more rows means another page may exist, so the
                            // counter moves to the next page. A short page ends paging for this
                            // type.
                            if (newVisitors.size() >= 20) {
                                hasMoreAuthorized = true;
                                authorizedPage += 1;
                            } else {
                                hasMoreAuthorized = false;
                            }
                            authorizedVisitors.addAll(newVisitors);
                        } else {
                            superLoaded = true;
                            if (superPage == 0) {
                                if (superVisitors != null) {
                                    superVisitors.clear();
                                } else {
                                    superVisitors = new ArrayList<>();
                                }
                                visitors.clear();
                            }
                            if (newVisitors.size() >= 20) {
                                hasMoreSuper = true;
                                superPage += 1;
                            } else {
                                hasMoreSuper = false;
                            }
                            superVisitors.addAll(newVisitors);
                        }
                    } else if (listType == 1) {
                        // Filtered pages use the same 20-row rule for hasMore and the page counter
                        // but bypass the cache and the loaded flag.
                        hasMoreAuthorized = newVisitors.size() >= 20;
                        if (hasMoreAuthorized) {
                            authorizedPage += 1;
                        }
                    } else {
                        hasMoreSuper = newVisitors.size() >= 20;
                        if (hasMoreSuper) {
                            superPage += 1;
                        }
                    }
                    // Rows are appended to visitors on every path, so in the unfiltered case the
                    // cache and visitors grow by the same rows.
                    visitors.addAll(newVisitors);
                }
            } else {
                // A non-success reply shows an error message and adds no rows.
                AppUtils2.showResponseError(jObject,
                        "网络错误，请稍后重试！", resources.getString(R.string.get_order_fail), 0);
            }
        } catch (Exception e) {
            AppLog.logError(resources.getString(R.string.get_order_fail) + e.getMessage(), e, true);
        }
        refreshVisitorList();
    }

    /**
     * A positive count shows the badge as a plus sign followed by the number, so 3 shows "+3".
     * Zero or a negative count hides it with GONE.
     */
    public final void updateNoticeNum(int num) {
        if (num > 0) {
            tv_notice_num.setVisibility(VISIBLE);
            tv_notice_num.setText("+" + num);
        } else {
            tv_notice_num.setVisibility(GONE);
        }
    }

}
