/*
 * Shows a pop-up filter of research-report organisations as two four-column grids: a hot grid of
 * orgs whose isFocus is 1, and a grid of all the rest. The constructor binds the views, builds
 * both adapters and sends the org-list request. parseOrgList then fills allOrgs, splitFocusedOrgs
 * moves the focused orgs into hotOrgs, and both adapters are refreshed. Tapping an org flips its
 * select flag and copies that state onto any entry with the same org code in the other grid.
 * Confirm tells the owning NewReportTabFrag, under index 2, whether anything is selected, then
 * hides the view, and getSelectData hands out the selected codes.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ReportOrgEntity;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import report.adapter.ReportOrgAdapter;

public class OrgFilterView extends LinearLayout {
    @BindView(R.id.list_hot_org_2)
    public RecyclerView list_hot_org;
    @BindView(R.id.list_all_org_2)
    public RecyclerView list_all_org;
    @BindView(R.id.tv_hot_org_2)
    public TextView tv_hot_org;
    @BindView(R.id.view_hot_org_2)
    public View view_hot_org;
    /**
     * Set through setFrag and null until then; every use checks for null, so taps before that only
     * change local state.
     */
    public NewReportTabFrag tabFrag;

    public ReportOrgAdapter hotAdapter;
    public ReportOrgAdapter allAdapter;
    /**
     * Focused orgs from the latest successful parse; the list is cleared and refilled there and is
     * passed to hotAdapter.
     */
    public List<ReportOrgEntity> hotOrgs = new ArrayList<>();
    /**
     * Non-focused orgs; splitFocusedOrgs replaces this field with a new list object, so the
     * reference changes after each parse.
     */
    public List<ReportOrgEntity> allOrgs = new ArrayList<>();

    public OrgFilterView(Context context) {
        this(context, null);
    }

    public OrgFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public OrgFilterView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first, because it inflates the layout and binds the @BindView fields that the
        // following lines dereference.
        this.inflateView(context);
        this.list_hot_org.setLayoutManager(new GridLayoutManager(context, 4));
        this.hotAdapter = new ReportOrgAdapter(R.layout.item_report_orgfilter, this.hotOrgs);
        this.list_hot_org.setAdapter(this.hotAdapter);
        this.hotAdapter.setNewData(this.hotOrgs);
        this.list_all_org.setLayoutManager(new GridLayoutManager(context, 4));
        this.allAdapter = new ReportOrgAdapter(R.layout.item_report_orgfilter, this.allOrgs);
        this.list_all_org.setAdapter(this.allAdapter);
        this.allAdapter.setNewData(this.allOrgs);
        // The hot header, divider and grid stay hidden until a parse finds at least one focused
        // org.
        this.tv_hot_org.setVisibility(GONE);
        this.view_hot_org.setVisibility(GONE);
        this.list_hot_org.setVisibility(GONE);
        // The request is asynchronous, so its response arrives through handleOrgListResponse after
        // the constructor returns, and a failure leaves both grids empty.
        this.requestOrgList();
        this.hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Bounds check against the clicked adapter's own data; a position beyond its size is
            // ignored.
            if (adapter.getData() != null && adapter.getData().size() > position) {
                ReportOrgEntity entity = this.hotAdapter.getData().get(position);
                if (entity != null) {
                    if (entity.isSelect()) {
                        entity.setSelect(false);
                    } else {
                        entity.setSelect(true);
                    }
                    // Copies the new state onto each entry in the all grid with the same org code.
                    // For example, selecting code 5 in the hot grid selects every code-5 entry
                    // below and redraws only those rows.
                    if (this.allAdapter.getData() != null && this.allAdapter.getData().size() > 0) {
                        for (int i = 0; i < this.allAdapter.getData().size(); i++) {
                            List<ReportOrgEntity> list = this.allAdapter.getData();
                            if (list.get(i).getOrgCode() == entity.getOrgCode()) {
                                list.get(i).setSelect(entity.isSelect());
                                this.allAdapter.notifyItemChanged(i, list.get(i));
                            }
                        }
                    }
                    this.hotAdapter.notifyItemChanged(position, entity);
                }
            }
        });

        // Same toggle and copying as the hot grid, with the two adapters' roles swapped.
        this.allAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getData() != null && adapter.getData().size() > position) {
                ReportOrgEntity entity = this.allAdapter.getData().get(position);
                if (entity != null) {
                    if (entity.isSelect()) {
                        entity.setSelect(false);
                    } else {
                        entity.setSelect(true);
                    }
                    if (this.hotAdapter.getData() != null && this.hotAdapter.getData().size() > 0) {
                        for (int i = 0; i < this.hotAdapter.getData().size(); i++) {
                            List<ReportOrgEntity> list = this.hotAdapter.getData();
                            if (list.get(i).getOrgCode() == entity.getOrgCode()) {
                                list.get(i).setSelect(entity.isSelect());
                                this.hotAdapter.notifyItemChanged(i, list.get(i));
                            }
                        }
                    }
                    this.allAdapter.notifyItemChanged(position, entity);
                }
            }
        });
    }

    public void setFrag(NewReportTabFrag frag) {
        this.tabFrag = frag;
    }

    public final void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_report_orgfilter_view, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * Handles the close, clear and confirm taps that the view binding forwards here; an id matched
     * by no case falls to default and does nothing.
     */
    @OnClick({R.id.tv_clear_all, R.id.tv_sure, R.id.view_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (this.tabFrag != null) {
                    this.tabFrag.clickFilterTab(2);
                }
                break;
            case R.id.tv_clear_all:
                this.clearSelection();
                break;
            case R.id.tv_confirm:
                // Confirm passes the fragment filter index 2 and whether any org is selected, and
                // only then hides the view.
                boolean isSelect = this.hasSelection();
                if (this.tabFrag != null) {
                    this.tabFrag.refreshFilterState(2, isSelect);
                }
                if (!isSelect) {
//                     需要主动清除下选择的器构项
                    this.clearSelection();
                }
                this.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否有选中项，若有则为true，若没有则为false
     */
    public final boolean hasSelection() {
        // The hot grid is checked first, and the first selected entity found in either list ends
        // the scan.
        if (this.hotOrgs != null && this.hotOrgs.size() > 0) {
            for (ReportOrgEntity entity : this.hotOrgs) {
                if (entity.isSelect()) {
                    return true;
                }
            }
        }
        if (this.allOrgs != null && this.allOrgs.size() > 0) {
            for (ReportOrgEntity entity : this.allOrgs) {
                if (entity.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the selected org codes narrowed to int, hot grid first, each in list order. Example:
     * hot [3 selected] and all [3 selected, 7 selected] give [3, 7].
     */
    public List<Integer> getSelectData() {
        List<Integer> selectedCodes = new ArrayList<>();
        if (this.hotOrgs != null && this.hotOrgs.size() > 0) {
            for (ReportOrgEntity orgEntity : this.hotOrgs) {
                if (orgEntity.isSelect()) {
                    selectedCodes.add((int) orgEntity.getOrgCode());
                }
            }
        }
        if (this.allOrgs != null && this.allOrgs.size() > 0) {
            for (ReportOrgEntity orgEntity : this.allOrgs) {
                if (orgEntity.isSelect()) {
                    // Codes already collected are skipped, so an org selected in both grids is
                    // reported once; repeats inside the hot grid are not filtered.
                    if (!this.containsOrgCode(selectedCodes, orgEntity.getOrgCode())) {
                        selectedCodes.add((int) orgEntity.getOrgCode());
                    }
                }
            }
        }
        return selectedCodes;
    }

    /**
     * Check if orgCode already in list (avoid duplicates between hot and all org lists)
     */
    public final boolean containsOrgCode(List<Integer> list, long orgCode) {
        // Each Integer is unboxed and widened to long for the comparison, so 12 matches 12L.
        for (Integer code : list) {
            if (code == orgCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets select on every entity in both lists and pushes each non-empty list back to its
     * adapter so the rows redraw; an empty list leaves its adapter untouched.
     */
    public void clearSelection() {
        if (this.hotOrgs != null && this.hotOrgs.size() > 0) {
            for (ReportOrgEntity entity : this.hotOrgs) {
                entity.setSelect(false);
            }
            this.hotAdapter.setNewData(this.hotOrgs);
        }
        if (this.allOrgs != null && this.allOrgs.size() > 0) {
            for (ReportOrgEntity entity : this.allOrgs) {
                entity.setSelect(false);
            }
            // 强制刷新下
            this.allAdapter.setNewData(this.allOrgs);
        }
    }

    /**
     * Load org list only when data is empty.
     */
    public void loadOrgsIfEmpty() {
        // Only allOrgs is checked. If every org in a response is focused, allOrgs is empty after
        // the split, and a later call requests again.
        if (this.allOrgs == null || this.allOrgs.size() == 0) {
            this.requestOrgList();
        }
    }

    public final void requestOrgList() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", AppUtils2.token);
        Map<String, Object> param = new HashMap<>();
        // The token is sent as a JSON string under AppUtils2.paramsKey.
        param.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(data));
        // Responses go to handleOrgListResponse; the error callback does nothing, so on failure
        // the grids keep their current contents.
        RequestHelper.requestSimple("/report/getReportOrgList.do", param, null,
                response -> this.handleOrgListResponse(response),
                error -> {
                });
    }

    private void handleOrgListResponse(ConfirmRequest response) {
        this.parseOrgList(response);
    }

    public final void parseOrgList(ConfirmRequest response) {
        try {
            // Any exception from here on, such as a data member that is absent or not an array, is
            // swallowed by the catch; when it is thrown before the clears below, the previous
            // lists survive.
            String result = response.getResponseBody();
            JsonObject resultObj = JsonUtils.getGson().fromJson(result, JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                JsonArray orgListArray = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (orgListArray == null) {
                    return;
                }
                List<ReportOrgEntity> list = JsonUtils.toList(orgListArray, ReportOrgEntity.class);
                // A null or empty list returns early, keeping the orgs already shown instead of
                // blanking the grids.
                if (list == null || list.size() == 0) {
                    return;
                }
                // Both lists are cleared before the split because splitFocusedOrgs appends to
                // hotOrgs rather than replacing it.
                this.allOrgs.clear();
                this.hotOrgs.clear();

                this.allOrgs.addAll(list);
                this.splitFocusedOrgs();

                // splitFocusedOrgs has just pointed allOrgs at a new list, so the adapter must be
                // handed the new reference.
                this.allAdapter.setNewData(this.allOrgs);

                // The hot header, divider and grid are shown together only when the split found
                // focused orgs.
                if (this.hotOrgs.size() > 0) {
                    this.list_hot_org.setVisibility(VISIBLE);
                    this.tv_hot_org.setVisibility(VISIBLE);
                    this.view_hot_org.setVisibility(VISIBLE);
                    this.hotAdapter.setNewData(this.hotOrgs);
                } else {
                    this.list_hot_org.setVisibility(GONE);
                    this.tv_hot_org.setVisibility(GONE);
                    this.view_hot_org.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            // parsing error
        }
    }

    /**
     * Split isFocus=1 orgs into hotOrgs (hot area) and remove them from allOrgs.
     */
    public final void splitFocusedOrgs() {
        // Each org is cloned into exactly one list by its isFocus value, so the two grids never
        // share entity objects. Example: A(isFocus 1), B(0) and C(1) give hotOrgs [A, C] and
        // allOrgs [B].
        List<ReportOrgEntity> newAllOrgs = new ArrayList<>();
        for (ReportOrgEntity entity : this.allOrgs) {
            if (entity.getIsFocus() == 1) {
                this.hotOrgs.add(entity.clone());
            } else {
                newAllOrgs.add(entity.clone());
            }
        }
        // The old list object is emptied before the field is replaced, so anything still holding
        // it sees no entries.
        this.allOrgs.clear();
        this.allOrgs = newAllOrgs;
    }
}
