/*
 * Shows a filter screen with up to three grids (industry labels, companies, and status tabs) and
 * sends the user's choice back to the caller over EventBus. The previous choice arrives as a
 * sticky Map event and is stored in filterSelection, which every loader reads to pre-mark matching
 * items. Depending on intent extras, data comes from the AppUtils2 caches or from one of three
 * network requests, and each path builds a MeetingFilterListAdapter bound to a non-scrolling
 * three-column grid. Item taps go through onItemSelected, which keeps one selection per grid. The
 * confirm button collects the marked label, company and status into a new FilterSelection and
 * posts it before closing.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CompanyRootEntity;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.UnfoldEntry;
import com.fenveto.module.calendar.adapter.MeetingFilterListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity shown as a popup; it handles item child clicks from both grids itself, so one listener
 * serves industryAdapter and companyAdapter.
 */
public class SelectPopupWindow extends Activity implements
        com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {

    /**
     * This status row is hidden unconditionally in onCreate, so its tabs only change state in
     * code.
     */
    @BindView(R.id.ll_meeting_status_2)
    public LinearLayout llMeetingStatus;
    @BindView(R.id.m_graduate_recycler_view)
    public RecyclerView mGraduateRecyclerView;
    @BindView(R.id.m_status_all_tv)
    public TextView mStatusAllTv;
    @BindView(R.id.m_status_live_tv)
    public TextView mStatusLiveTv;
    @BindView(R.id.list_activity)
    public TextView mStatusNoticeTv;
    @BindView(R.id.m_status_replay_tv)
    public TextView mStatusReplayTv;
    @BindView(R.id.m_industry_recycler_view_2)
    public RecyclerView mIndustryRecyclerView;
    /**
     * Hidden together with the company grid when only the industry grid is requested.
     */
    @BindView(R.id.fl_edit)
    public LinearLayout ll_company_sort;

    /**
     * Stays null until a populate or load method builds it; onClick checks for null before reading
     * it.
     */
    public MeetingFilterListAdapter companyAdapter;
    /**
     * Reassigned by every label loader; it shows either the collapsed list or the full
     * industryItems.
     */
    public MeetingFilterListAdapter industryAdapter;
    /**
     * Created up front and only appended to, so each loader adds entries after whatever is already
     * there.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> companyItems = new ArrayList<>();
    /**
     * Full label list, created lazily by the first loader; the collapsed adapter list shares its
     * element objects, so selection flags carry over when the grid is unfolded.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> industryItems;
    public Gson gson = new Gson();


    /**
     * Previous choice received from the sticky event; restoreStatusSelection and the label loaders
     * dereference it, so it must be set before they run.
     */
    public FilterSelection filterSelection;
    /**
     * Status code of the chosen tab: 0, 12, 11 or 3 as assigned by selectStatus, and 0 until a tab
     * is chosen.
     */
    public int status;
    /**
     * Picks between the label-and-company requests (true) and the industry request (false);
     * showOnlyIndustry takes precedence over it.
     */
    public boolean isMeeting = true;
    public String date;
    public boolean showOnlyIndustry = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering first lets EventBus hand over an already-posted sticky Map on this main
        // thread during register(), which fills filterSelection before the loaders below read it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.popup_select);
        // Views are bound here, so nothing that touches a @BindView field may run earlier.
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        isMeeting = intent.getBooleanExtra("isMeeting", true);
        date = intent.getStringExtra("date");
        showOnlyIndustry = intent.getBooleanExtra("showOnlyIndustry", false);
        // Builds or requests the grids; the network paths fill them later in their response
        // callbacks.
        loadFilterData();
        restoreStatusSelection();
        // Done after restoring the status, so the tab styles are still set even though the row
        // stays hidden.
        llMeetingStatus.setVisibility(View.GONE);

        // Industry-only mode hides the company grid, its container and the replay tab, leaving
        // just the industry labels.
        if (showOnlyIndustry) {
            mGraduateRecyclerView.setVisibility(View.GONE);
            mStatusReplayTv.setVisibility(View.GONE);
            llMeetingStatus.setVisibility(View.GONE);
            ll_company_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Value holder for one filter choice: a label, a company and a status code. The same type is
     * read from the incoming sticky map and posted as the result of the confirm button.
     */
    public static class FilterSelection {

        public CompanyRootEntity.Data company;
        public int status;
        public SystemLabelEntity.Data label;

        public FilterSelection() {
        }

        /**
         * Static accessor used by the company loaders; it does not check selection for null, so
         * callers test filterSelection first.
         */
        public static CompanyRootEntity.Data getCompanyOf(FilterSelection selection) {
            return selection.company;
        }

        /**
         * Arguments come in the order label, company, status, which differs from the field order.
         */
        public FilterSelection(SystemLabelEntity.Data label, CompanyRootEntity.Data company, int status) {
            this.label = label;
            this.company = company;
            this.status = status;
        }

        public CompanyRootEntity.Data getCompany() {
            return company;
        }

        public int getStatus() {
            return status;
        }

        public SystemLabelEntity.Data getLabel() {
            return label;
        }

        public void setCompany(CompanyRootEntity.Data company) {
            this.company = company;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setLabel(SystemLabelEntity.Data label) {
            this.label = label;
        }

    }

    /**
     * Sticky subscriber on the main thread; the FilterSelection is read from key "label", a null
     * map leaves filterSelection unchanged, and any other value type under that key fails the
     * cast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveSelectMsg(Map<String, Object> stringObjectMap) {
        if (stringObjectMap != null) {
            filterSelection = (FilterSelection) stringObjectMap.get("label");
        }
    }

    /**
     * Chooses one of three loading paths: industry-only uses the cached labels directly; meeting
     * mode uses each cache when it is non-empty and requests it otherwise; all other cases request
     * industry and company data together.
     */
    public final void loadFilterData() {
        if (showOnlyIndustry) {
            populateOnlyIndustryFilter();
        } else if (isMeeting) {
            // A null or empty label cache triggers a request whose response calls loadLabelList
            // instead of populateLabelFilter.
            if (AppUtils2.systemLabels == null || AppUtils2.systemLabels.size() == 0)
                requestSystemLabels();
            else
                populateLabelFilter();

            // Same cache rule for companies; the response handler loadCompanyList builds the grid
            // later.
            if (AppUtils2.companyList == null || AppUtils2.companyList.size() == 0)
                requestCompanyList();
            else
                populateCompanyFilter();
        } else
            requestIndustryLabels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Activity.onTouchEvent only receives touches no view consumed, so tapping outside the content
     * closes the popup.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        finishWithAnimation();
        return true;
    }

    /**
     * Maps the stored status code back to its tab; codes other than 0, 12, 11 and 3 leave every
     * tab unstyled and status at 0.
     */
    public final void restoreStatusSelection() {
        switch (filterSelection.getStatus()) {
            case 0:
                selectStatus(mStatusAllTv);
                break;
            case 12:
                selectStatus(mStatusLiveTv);
                break;
            case 11:
                selectStatus(mStatusNoticeTv);
                break;
            case 3:
                selectStatus(mStatusReplayTv);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the industry grid from the cached AppUtils2.systemLabels, marking the label whose
     * name matches the previous choice. The selection flags are written onto the cached objects
     * themselves, so they persist in the shared cache after this screen closes.
     */
    public final void populateLabelFilter() {
        if (industryItems == null) {
            industryItems = new ArrayList<>();
            // The sentinel entry is created only with the list, so it always sits at index 0 and
            // is what position 0 selects on reset.
            SystemLabelEntity.Data entity = new SystemLabelEntity.Data();
            entity.setLabelName("\u5168\u90e8");
            entity.setSelected(0);
            industryItems.add(entity);
        }
        List<com.chad.library.adapter.base.entity.MultiItemEntity> _tempItems = new ArrayList<>();
        // The collapsed list starts with the same sentinel object as the full list.
        _tempItems.add(industryItems.get(0));
        industryItems.addAll(AppUtils2.systemLabels);

        int selectedIndex_ = -1;
        // Clears any earlier flag, then marks each label whose name equals the stored label's
        // name; with duplicate names the last match sets selectedIndex_.
        for (int i = 0; i < AppUtils2.systemLabels.size(); i++) {
            if (AppUtils2.systemLabels.get(i).getSelected() == 1) {
                AppUtils2.systemLabels.get(i).setSelected(0);
            }
            if (TextUtils.equals(AppUtils2.systemLabels.get(i).getLabelName(), filterSelection.getLabel().getLabelName())) {
                AppUtils2.systemLabels.get(i).setSelected(1);
                selectedIndex_ = i;
            }
        }

        // Collapse rule: a match within the first seven labels (index 0 to 6) or no match shows
        // the sentinel, seven labels and an unfold entry; for example, a match at index 3 gives a
        // 9-item grid, while a match at index 9 shows the full list so the marked label stays
        // visible.
        if (selectedIndex_ < 7) {
            for (int i = 0; i < AppUtils2.systemLabels.size(); i++) {
                _tempItems.add(AppUtils2.systemLabels.get(i));
                // Stops after index 6, so at most seven labels are copied.
                if (i == 6)
                    break;
            }
            // With no matching label the sentinel is marked, so exactly one item starts selected.
            if (selectedIndex_ == -1)
                ((SystemLabelEntity.Data) _tempItems.get(0)).setSelected(1);
            // Tapping this entry swaps in the full list through onItemSelected.
            _tempItems.add(new UnfoldEntry());
            industryAdapter = new MeetingFilterListAdapter(_tempItems);
        } else {
            industryAdapter = new MeetingFilterListAdapter(industryItems);
        }

        industryAdapter.setOnItemChildClickListener(this);
        mIndustryRecyclerView.setAdapter(industryAdapter);
        // Three columns; vertical scrolling inside the grid itself is turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mIndustryRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the company grid from the cached AppUtils2.companyList behind a sentinel entry,
     * pre-marking entries that match the previous company. Items are appended to companyItems
     * rather than replacing it.
     */
    public final void populateCompanyFilter() {

        CompanyRootEntity.Data company_all = new CompanyRootEntity.Data();
        company_all.setCompanyAbbr("\u5168\u90e8");
        company_all.setSelect(false);

        companyItems.add(company_all);
        companyItems.addAll(AppUtils2.companyList);

        // Matching is by abbreviation only, so every entry sharing that abbreviation is marked,
        // and the sentinel too if its label matches.
        if (filterSelection != null && filterSelection.getCompany() != null) {
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : companyItems) {
                if (TextUtils.equals(((CompanyRootEntity.Data) item).getCompanyAbbr(),
                        FilterSelection.getCompanyOf(filterSelection).getCompanyAbbr())) {
                    ((CompanyRootEntity.Data) item).setSelect(true);
                }
            }
        }
        /* 设置列表适配器*/
        companyAdapter = new MeetingFilterListAdapter(companyItems);
        companyAdapter.setOnItemChildClickListener(this);
        mGraduateRecyclerView.setAdapter(companyAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mGraduateRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Industry-only variant: no sentinel, no collapsing, and no unfold entry, so every cached
     * label is shown; with no name match nothing starts selected.
     */
    public final void populateOnlyIndustryFilter() {
        if (industryItems == null) {
            industryItems = new ArrayList<>();
        }
        industryItems.addAll(AppUtils2.systemLabels);
        for (int i = 0; i < AppUtils2.systemLabels.size(); i++) {
            if (AppUtils2.systemLabels.get(i).getSelected() == 1) {
                AppUtils2.systemLabels.get(i).setSelected(0);
            }
            if (TextUtils.equals(AppUtils2.systemLabels.get(i).getLabelName(), filterSelection.getLabel().getLabelName())) {
                AppUtils2.systemLabels.get(i).setSelected(1);
            }
        }
        industryAdapter = new MeetingFilterListAdapter(industryItems);

        industryAdapter.setOnItemChildClickListener(this);
        mIndustryRecyclerView.setAdapter(industryAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mIndustryRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Back closes with the same transition as an outside tap.
     */
    @Override
    public void onBackPressed() {
        finishWithAnimation();
    }

    /**
     * Handles the confirm button (click_8) and the reset button (click_4).
     */
    @OnClick({R.id.click_4, R.id.click_8})
    public void onClick(View view) {
        SystemLabelEntity.Data data = null;
        switch (view.getId()) {
            // Confirm: reads the current marks from the adapters, posts them, and closes.
            case R.id.click_8:

                if (industryAdapter != null) {
                    // If several labels are marked, the last one in list order is posted.
                    for (com.chad.library.adapter.base.entity.MultiItemEntity item : industryAdapter.getData()) {
                        if (item instanceof SystemLabelEntity.Data) {
                            if (((SystemLabelEntity.Data) item).getSelected() == 1) {
                                data = (SystemLabelEntity.Data) item;
                            }
                        }
                    }
                }
                // Outside industry-only mode both grids must exist, so if a request failed or has
                // not answered yet, confirm does nothing and the screen stays open.
                if (!showOnlyIndustry) {
                    if (industryAdapter == null || industryAdapter.getData() == null)
                        return;
                    if (companyAdapter == null || companyAdapter.getData() == null)
                        return;
                } else {
                    if (industryAdapter == null)
                        return;
                }

                // Stays null in industry-only mode, since no company adapter is built there.
                CompanyRootEntity.Data company = null;
                if (companyAdapter != null) {
                    for (com.chad.library.adapter.base.entity.MultiItemEntity item : companyAdapter.getData()) {
                        if (item instanceof CompanyRootEntity.Data) {
                            if (((CompanyRootEntity.Data) item).isSelect()) {
                                company = (CompanyRootEntity.Data) item;
                            }
                        }
                    }
                }
                // Uses the status field set by the tabs, not the one inside the incoming
                // selection.
                FilterSelection filterSelection = new FilterSelection(data, company, status);
                // Posted as a normal event, so only subscribers registered at this moment receive
                // it.
                EventBus.getDefault().post(filterSelection);
                finishWithAnimation();
                break;
            // Reset: selects the status-0 tab and simulates a tap on position 0 of each grid,
            // which is the sentinel in meeting mode but the first label and first company in the
            // industry-request path.
            case R.id.click_4:
                selectStatus(mStatusAllTv);
                // Each grid is only reset once its adapter exists.
                if (industryAdapter != null)
                    onItemChildClick(industryAdapter, null, 0);
                if (companyAdapter != null)
                    onItemChildClick(companyAdapter, null, 0);
            default:
                break;
        }

    }

    /**
     * All four tabs share this handler; the tapped view decides the status.
     */
    @OnClick({R.id.m_status_all_tv, R.id.m_status_live_tv, R.id.list_activity, R.id.m_status_replay_tv})
    public void onStatusClick(View view) {
        selectStatus((TextView) view);
    }

    /**
     * Assigns the status for a known tab, then restyles all four so only the tapped one looks
     * selected; an unknown view keeps the old status but unstyles every tab.
     */
    public final void selectStatus(TextView tv) {
        if (tv == mStatusAllTv) {
            status = 0;
        } else if (tv == mStatusLiveTv) {
            status = 12;
        } else if (tv == mStatusNoticeTv) {
            status = 11;
        } else if (tv == mStatusReplayTv) {
            status = 3;
        }
        setTabStyle(mStatusAllTv, mStatusAllTv == tv);
        setTabStyle(mStatusLiveTv, mStatusLiveTv == tv);
        setTabStyle(mStatusNoticeTv, mStatusNoticeTv == tv);
        setTabStyle(mStatusReplayTv, mStatusReplayTv == tv);
    }

    /**
     * Switches a tab between the selected and unselected background and text color.
     */
    public final void setTabStyle(TextView tv, boolean selected) {
        if (!selected) {
            tv.setBackgroundResource(R.drawable.shape_f5f6f8_radio_4);
            tv.setTextColor(getResources().getColor(R.color.common_text_color_4));
        } else {
            tv.setBackgroundResource(R.drawable.bg_ffe8e6_stroke_radio_2);
            tv.setTextColor(getResources().getColor(R.color.common_text_color_13));
        }
    }

    /**
     * overridePendingTransition must follow finish() to affect this closing transition; the
     * resource id is the enter animation and 0 means no exit animation.
     */
    public final void finishWithAnimation() {
        finish();
        overridePendingTransition(2130772026, 0);
    }

    /**
     * The clicked child view is ignored; only the adapter and position matter, which is why
     * onClick can pass a null view.
     */
    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        onItemSelected(baseQuickAdapter, i);
    }

    /**
     * Keeps a single selection within the tapped grid by clearing every label and company flag in
     * that adapter's list and then marking the item at position i.
     */
    public final void onItemSelected(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, int i) {
        List<com.chad.library.adapter.base.entity.MultiItemEntity> items = baseQuickAdapter.getData();
        // The unfold entry always expands the industry grid, replacing its data with the full
        // industryItems whose flags are already shared with the collapsed items.
        if (items.get(i) instanceof UnfoldEntry) {
            industryAdapter.setNewData(industryItems);
            industryAdapter.notifyDataSetChanged();
        } else {
            // Only the tapped adapter's list is cleared, so a choice in one grid never changes the
            // other.
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : items) {
                if (item instanceof SystemLabelEntity.Data) {
                    if (((SystemLabelEntity.Data) item).getSelected() == 1) {
                        ((SystemLabelEntity.Data) item).setSelected(0);
                    }
                }
                if (item instanceof CompanyRootEntity.Data) {
                    if (((CompanyRootEntity.Data) item).isSelect()) {
                        ((CompanyRootEntity.Data) item).setSelect(false);
                    }
                }
            }
            // The item may be either type, so both checks run and at most one applies.
            if (items.get(i) != null && items.get(i) instanceof SystemLabelEntity.Data) {
                ((SystemLabelEntity.Data) items.get(i)).setSelected(1);
            }
            if (items.get(i) != null && items.get(i) instanceof CompanyRootEntity.Data) {
                ((CompanyRootEntity.Data) items.get(i)).setSelect(true);
            }
            // Redraws the grid so the old and new marks both refresh.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server for system labels with requireType 2; the response goes to loadLabelList,
     * and a failure leaves the industry grid empty.
     */
    public final void requestSystemLabels() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", AppUtils2.token);
        parm.put("requireType", 2);
        Map<String, String> params = new HashMap<>();
        // The whole parameter map is sent as one JSON string under AppUtils2.requestKey.
        params.put(AppUtils2.requestKey, gson.toJson(parm));
        RequestHelper.requestSimple("/user/getSystemLabel.do", params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        loadLabelList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Requests companies of type 8, page 0, with showNum 500; the response goes to
     * loadCompanyList, and on error the company grid is never built.
     */
    public final void requestCompanyList() {

        Map<String, Object> parm = new HashMap<>();
        parm.put("token", AppUtils2.token);
        parm.put("companyType", 8);
        parm.put("currentPage", 0);
        parm.put("showNum", 500);

        Map<String, String> params = new HashMap<>();

        params.put(AppUtils2.requestKey, gson.toJson(parm));

        RequestHelper.requestSimple("/company/getCompanyListByType.do", params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        loadCompanyList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Parses the company response and, only when its message code equals 1008, builds the company
     * grid the same way populateCompanyFilter does but from the response data. Any parse or null
     * error is caught and printed, leaving the grid unbuilt.
     */
    public final void loadCompanyList(ConfirmRequest response) {
        try {
            CompanyRootEntity companyResponse = gson.fromJson(response.getResponseBody(),
                    CompanyRootEntity.class);
            if (companyResponse.getMessageCode() == 1008) {
                CompanyRootEntity.Data company_all = new CompanyRootEntity.Data();
                company_all.setCompanyAbbr("\u5168\u90e8");
                company_all.setSelect(false);
                companyItems.add(company_all);
                companyItems.addAll(companyResponse.getData());

                // Pre-marks by abbreviation as in populateCompanyFilter.
                if (filterSelection != null && filterSelection.getCompany() != null) {
                    for (com.chad.library.adapter.base.entity.MultiItemEntity item : companyItems) {
                        if (TextUtils.equals(((CompanyRootEntity.Data) item).getCompanyAbbr(),
                                FilterSelection.getCompanyOf(filterSelection).getCompanyAbbr())) {
                            ((CompanyRootEntity.Data) item).setSelect(true);
                        }
                    }
                }
                /* 设置列表适配器*/
                companyAdapter = new MeetingFilterListAdapter(companyItems);
                companyAdapter.setOnItemChildClickListener(this);
                mGraduateRecyclerView.setAdapter(companyAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mGraduateRecyclerView.setLayoutManager(layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests industry and company lists in one call; yearMonth is added only for a non-empty
     * date, so a null or empty date omits it.
     */
    public final void requestIndustryLabels() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", AppUtils2.token);
        if (!TextUtils.isEmpty(date))
            parm.put("yearMonth", date);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.requestKey, gson.toJson(parm));
        RequestHelper.requestSimple("/goldStock/getBrokerGoldStockSearchLabelForApp.do", params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        loadIndustryList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
    }

    /**
     * Turns one response into both grids: industry entries become labels (industryCode to labelId,
     * industryName to labelName) and company entries fill companyItems. The company grid is built
     * after the industry grid, so a missing company list still leaves the industry grid in place.
     */
    public final void loadIndustryList(ConfirmRequest response) {
        try {
            JsonObject jb = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // AppUtils2.isSuccess decides whether to proceed; otherwise neither grid is built.
            if (AppUtils2.isSuccess(jb)) {
                JsonObject jdata = jb.get(AppUtils2.dataKey).getAsJsonObject();
                if (jdata == null)
                    return;
                JsonArray industryArray = jdata.get("industryList").getAsJsonArray();
                if (industryArray == null)
                    return;
                List<IndustryEntity> datas = JsonUtils.parseList(industryArray, IndustryEntity.class);
                if (datas == null)
                    return;
                List<SystemLabelEntity.Data> systemDatas = new ArrayList<>();
                // Converted to SystemLabelEntity.Data so the same adapter and selection code serve
                // both label sources.
                for (IndustryEntity data : datas) {
                    SystemLabelEntity.Data sData = new SystemLabelEntity.Data();
                    sData.setLabelId(data.getIndustryCode());
                    sData.setLabelName(data.getIndustryName());
                    systemDatas.add(sData);
                }
                if (industryItems == null) {
                    industryItems = new ArrayList<>();
                }
                // This path adds no sentinel, so industryItems and the collapsed list start with
                // the first real label.
                List<com.chad.library.adapter.base.entity.MultiItemEntity> _tempItems = new ArrayList<>();
                industryItems.addAll(systemDatas);

                int selectedIndex_ = -1;
                for (int i = 0; i < systemDatas.size(); i++) {
                    if (systemDatas.get(i).getSelected() == 1) {
                        systemDatas.get(i).setSelected(0);
                    }
                    // A null stored label skips matching, so no label is pre-marked and the
                    // fallback below applies.
                    if (filterSelection.getLabel() != null
                            && TextUtils.equals(systemDatas.get(i).getLabelName(), filterSelection.getLabel().getLabelName())) {
                        systemDatas.get(i).setSelected(1);
                        selectedIndex_ = i;
                    }
                }

                // Collapse threshold here is eight labels: a match at index 0 to 7 or no match
                // shows up to eight labels plus an unfold entry (for example 20 labels with a
                // match at index 2 give 9 items), and a match at index 8 or later shows the full
                // list.
                if (selectedIndex_ < 8) {
                    for (int i = 0; i < systemDatas.size(); i++) {
                        _tempItems.add(systemDatas.get(i));
                        if (i == 7)
                            break;
                    }
                    // The empty check stops a cast on an empty list; with no labels the grid holds
                    // only the unfold entry.
                    if (selectedIndex_ == -1 && !_tempItems.isEmpty())
                        ((SystemLabelEntity.Data) _tempItems.get(0)).setSelected(1);
                    _tempItems.add(new UnfoldEntry());
                    industryAdapter = new MeetingFilterListAdapter(_tempItems);
                } else {
                    industryAdapter = new MeetingFilterListAdapter(industryItems);
                }

                industryAdapter.setOnItemChildClickListener(this);
                mIndustryRecyclerView.setAdapter(industryAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mIndustryRecyclerView.setLayoutManager(layoutManager);

                // Read after the industry grid is set, so a failure from here on only affects the
                // company grid.
                JsonArray companyArray = jdata.get("companyList").getAsJsonArray();
                if (companyArray == null)
                    return;
                List<CompanyRootEntity.Data> companyList = JsonUtils.parseList(companyArray, CompanyRootEntity.Data.class);
                if (companyList == null)
                    return;

                // No sentinel company is added in this path, so position 0 is the first real
                // company.
                companyItems.addAll(companyList);


                if (filterSelection != null && filterSelection.getCompany() != null) {
                    for (com.chad.library.adapter.base.entity.MultiItemEntity item : companyItems) {
                        if (TextUtils.equals(((CompanyRootEntity.Data) item).getCompanyAbbr(),
                                FilterSelection.getCompanyOf(filterSelection).getCompanyAbbr())) {
                            ((CompanyRootEntity.Data) item).setSelect(true);
                        }
                    }
                }
                /* 设置列表适配器*/
                companyAdapter = new MeetingFilterListAdapter(companyItems);
                companyAdapter.setOnItemChildClickListener(this);
                mGraduateRecyclerView.setAdapter(companyAdapter);
                GridLayoutManager layoutManager2 = new GridLayoutManager(SelectPopupWindow.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mGraduateRecyclerView.setLayoutManager(layoutManager2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the system-label response the same way populateLabelFilter handles the cache: only a
     * message code of 1008 proceeds. The new labels are not written back to
     * AppUtils2.systemLabels, and any exception is caught and printed.
     */
    public final void loadLabelList(ConfirmRequest response) {
        try {
            SystemLabelEntity systemLabelResponse = gson.fromJson(response.getResponseBody(), SystemLabelEntity.class);
            if (systemLabelResponse.getMessageCode() == 1008) {
                if (industryItems == null) {
                    industryItems = new ArrayList<>();
                    SystemLabelEntity.Data entity = new SystemLabelEntity.Data();
                    entity.setLabelName("\u5168\u90e8");
                    entity.setSelected(0);
                    industryItems.add(entity);
                }
                List<com.chad.library.adapter.base.entity.MultiItemEntity> _tempItems = new ArrayList<>();
                // Index 0 is the sentinel created just above or by an earlier call.
                _tempItems.add(industryItems.get(0));
                industryItems.addAll(systemLabelResponse.getData());

                int selectedIndex_ = -1;
                for (int i = 0; i < systemLabelResponse.getData().size(); i++) {
                    if (systemLabelResponse.getData().get(i).getSelected() == 1) {
                        systemLabelResponse.getData().get(i).setSelected(0);
                    }
                    // Dereferences the stored label directly, so a missing label throws and is
                    // caught by the handler below, leaving the grid unbuilt.
                    if (TextUtils.equals(systemLabelResponse.getData().get(i).getLabelName(), filterSelection.getLabel().getLabelName())) {
                        systemLabelResponse.getData().get(i).setSelected(1);
                        selectedIndex_ = i;
                    }
                }

                // Same seven-label collapse rule as populateLabelFilter, applied to the response
                // data.
                if (selectedIndex_ < 7) {
                    for (int i = 0; i < systemLabelResponse.getData().size(); i++) {
                        _tempItems.add(systemLabelResponse.getData().get(i));
                        if (i == 6)
                            break;
                    }
                    if (selectedIndex_ == -1)
                        ((SystemLabelEntity.Data) _tempItems.get(0)).setSelected(1);
                    _tempItems.add(new UnfoldEntry());
                    industryAdapter = new MeetingFilterListAdapter(_tempItems);
                } else {
                    industryAdapter = new MeetingFilterListAdapter(industryItems);
                }

                industryAdapter.setOnItemChildClickListener(this);
                mIndustryRecyclerView.setAdapter(industryAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(SelectPopupWindow.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                mIndustryRecyclerView.setLayoutManager(layoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
