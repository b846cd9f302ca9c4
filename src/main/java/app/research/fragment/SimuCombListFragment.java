/*
 * Shows a paged list of simulated portfolios ("combs") loaded from
 * /simulationComb/getSimulationCombList.do, in either a table mode (viewMode 0, drawn by tableView
 * and listAdapter) or a card mode (viewMode 1, drawn by combRecycler and combAdapter).
 * loadCombList builds each request from listType, the filter selections and the sort state.
 * parseSimuCombs fills the shared dataList, inserts marker entries, and then applyViewMode pushes
 * that list into whichever view is showing. A slide-in filter panel keeps each filter group as a
 * live list plus a cloned cache list, and its open, confirm, reset and tag handlers copy between
 * them; the live lists are saved per user and listType in releaseOnDestroy and read back in
 * initAfterCreate. isSortChanged blocks a new load while one is pending, and the loadSeq counter
 * drops any reply that is not the latest, while onLeavePage caches the first 20 entries for
 * loadCachedList on the next entry.
 */
package app.research.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.RollAdsView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.AllCombAdEntity;
import com.fenveto.common.entity.AllCombNoAdEntity;
import com.fenveto.common.entity.BaseSimuCombInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.LabelFilterInfo;
import com.fenveto.common.entity.MyCompanyCombTipEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PermissionFlagInfo;
import com.fenveto.common.entity.SimuCombFilterInfo;
import com.fenveto.common.entity.SimulationCombIndex;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SlideConfFileInfo;
import com.fenveto.common.entity.SlideConfItem;
import com.fenveto.common.entity.SlideConfValueInfo;
import com.fenveto.common.entity.SystemLabelEntity;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.calendar.view.SelectPopupWindow;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.mine.fragment.EquitiesDetailFrag;
import com.fenveto.module.orghomepage.view.BottomMyOrgInfoView;
import com.fenveto.module.simulationcomb.data.ItemDetailData;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;
import com.fenveto.module.simulationcomb.view.SimuCombFilterMoreView;
import com.fenveto.module.simulationcomb.view.SimuCombFilterView;
import com.fenveto.module.simulationcomb.view.tableview.ScrollListViewAdapter;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.SpUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.share.ui.ListDividerDecoration;
import app.share.ui.CombListHost;
import ui.flowtag.TagAdapter;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.parser.ScreenUtil;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.classroom.adapter.SystemLabelAdapter;
import app.group.adapter2.CombListAdapter;
import app.group.adapter2.SimuCombAdapter;
import app.group.adapter2.SlideConfAdapter;
import app.group.adapter2.SlideTextAdapter;
import app.log.AppLog;
import app.ui.popup.EmptyViewHelper;
import org.greenrobot.eventbus.ThreadMode;

public class SimuCombListFragment extends SimulationCombListFragment implements CombListHost.SelectionListener {
    /** 1 = a failed load also shows the network toast. */
    public int errorHandleMode = 1;
    /** Industry tab to select when the tab strip is built (from the industryCode argument). */
    public int pendingSortIndex = -1;
    /** Comb whose read counter is raised once after the next load. */
    public long targetCombId;
    /** Pinned combs shown in the ad row of the all-combs list (listType 5). */
    public List<SimulationCombInfo> topCombList = new ArrayList<>();

    /** Marks the list as failed to load. */
    public void showLoadFailed() {
        if (loadingView != null) {
            loadingView.showError();
        }
    }

    /** Reloads from page 0 when the cached list is stale (AppUtils2.dataDirty). */
    public void restoreFromCache() {
        // The flag is cleared before loading, so onEnterPage's idle handler and onIndexReady do
        // not start this path again. With pageNumber 0, the reply replaces dataList in
        // parseSimuCombs instead of being appended.
        AppUtils2.dataDirty = false;
        pageNumber = 0;
        loadCombList(false);
    }

    /** Actions of the list header; any action opens the create-comb page. */
    public void startCombAction(int action, long combId, String combName) {
        WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.defaultAnimType);
    }

    /** Loads the pinned combs (isTop) of the current list type into topCombList. */
    public void loadTopCombs() {
        // Asks for page 0 with showNum 3 of the same searchType as the main list, with isTop set.
        // This call is independent of loadSeq and isSortChanged, so it can run while the main list
        // load is pending.
        Map<String, Object> content = new HashMap<>();
        content.put("token", AppUtils2.token);
        content.put("searchType", listType);
        content.put("isTop", 1);
        content.put("currentPage", 0);
        content.put("showNum", 3);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        // The error callback is empty, so a failed request leaves topCombList as it was.
        // parseSimuCombs calls this again on the next first-page reply for listType 5, as long as
        // the list is still empty.
        requestData("/simulationComb/getSimulationCombList.do", params, null, response -> {
            try {
                JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(json) && json.has(AppUtils2.KEY_DATA) && json.get(AppUtils2.KEY_DATA).isJsonArray()) {
                    JsonArray array = json.getAsJsonArray(AppUtils2.KEY_DATA);
                    // The list is cleared only after the reply is known to be a success with a
                    // data array, so a malformed or failed reply keeps the previous pinned combs.
                    topCombList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        SimulationCombInfo comb = JsonEntityParser.getInstance().parseSimulationComb(array.get(i).getAsJsonObject(), response.getRequestUrl());
                        // Entries the parser cannot turn into a SimulationCombInfo are skipped, so
                        // topCombList can end up shorter than the array.
                        if (comb != null) {
                            topCombList.add(comb);
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.logError("loadTopCombs: " + e.getMessage(), e, true);
            }
        }, error -> {
        });
    }

    public RelativeLayout topBar;
    public TextView yieldSelectText2;
    public ImageView filterCloseBtn;
    public TextView yieldSelectText3;
    public ImageView guideImage;
    public LinearLayout yieldOption1Layout;
    public TextView backText;
    public LinearLayout yieldOption2Layout;
    public TextView titleText;
    public LinearLayout yieldOption3Layout;
    public ImageView addCombBtn;
    public LinearLayout industrySelectLayout;
    public ImageView listModeBtn;
    /**
     * Which of the three yield rows (1, 2 or 3) opened the yield popup. The row click handlers set
     * it just after showing the popup, and initYieldPopup's item handler reads it to decide which
     * row label and tag to fill.
     */
    public int selectedYieldOption;
    public LinearLayout popupWindowContainer;
    public EditText startRate1Input;
    public FrameLayout recyclerContainer;
    public EditText endRate1Input;
    public SmartRefreshLayout refreshLayout;
    public EditText startRate2Input;
    public RecyclerView combRecycler;
    public EditText endRate2Input;
    public BottomMyOrgInfoView bottomMyOrgInfoView;
    public EditText startRate3Input;
    public CustomDetailLoadingView loadingView;
    public EditText endRate3Input;
    public SimuCombFilterView filterView;
    public ImageView clearOption1Btn;
    public SimuCombFilterMoreView filterMoreView;
    public ImageView clearOption2Btn;
    public LinearLayout popupLayout;
    public TextView resetText;
    public LinearLayout addCombLayout;
    public TextView confirmText;
    public TextView newCombText;
    public LinearLayout yieldLayout2;
    public TextView newCombTextAlt;
    public LinearLayout yieldLayout3;
    public LinearLayout yieldLayoutMain;
    public DisplayMetrics screenMetrics;
    public ImageView listModeBtn2;
    public LinearLayout filterPanel;
    public TagFlowLayout selectedTagsFlow;
    public LinearLayout filterOpenLayout;
    public LinearLayout filterCancelLayout;
    public LinearLayout tagsLayout;
    public TagFlowLayout yieldTagFlow;
    public RecyclerView industryRecycler;
    /**
     * Type of the item last picked in the "我的" tag group. The confirm handler copies it into
     * defaultMyComb.
     */
    public int selectedMyCombType;
    public RelativeLayout guideLayout;
    public LinearLayout awardTagsLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TagFlowLayout awardTagFlow;
    /**
     * Set when the arguments carry an industryCode. isMyCombMode then returns false, so the filter
     * panel is not built and the request takes its industry from selectedPositions.
     */
    public boolean hasIndustryArg;
    public RecyclerView listRecycler;
    public SimuCombAdapter listAdapter;
    public CombListAdapter combAdapter;
    public LinearLayout holdTagsLayout;
    public SimuCombFilterInfo filterInfo;
    public TagFlowLayout holdTagFlow;
    public LinearLayout permTagsLayout;
    public TagFlowLayout permTagFlow;
    public String defaultTitle;
    public TextView endHintText;
    public String title;
    public String orgCode;
    public CustomGridView industryGrid;
    public String authorId;
    public SlideConfAdapter industryGridAdapter;
    /**
     * Selection handed to SelectPopupWindow through a sticky EventBus post, and replaced by the
     * event that comes back in onGetMessage.
     */
    public SelectPopupWindow.FilterSelection labelPopupEvent;
    public LinearLayoutManager layoutManager;
    public ImageView expandBtn;
    /**
     * One Dialog reused for every authorization request. showAuthDialog resets its content view
     * and rebinds its buttons for each comb.
     */
    public Dialog detailDialog;
    public RelativeLayout emptyPanel;
    public LinearLayout statusLayout1;
    public LinearLayout statusLayout2;
    public SlideTextAdapter yieldListAdapter;
    public ImageView refreshBtn;
    public ListView yieldListView;
    public RollAdsView adsView;
    public TextView yieldSelectText1;
    /**
     * A value of 1 makes bindViews show the horizontal industry label strip (guideLayout) and
     * build it with initLabelTags.
     */
    public int fromPageType = -1;
    /**
     * Makes showGuideIfNeeded run its check at most once until this is reset to false. initViews39
     * resets it on page entry.
     */
    public boolean hintShown = false;
    /**
     * Search text from the key_conditionKey argument. loadCombList sends it as "condition" only
     * when it is non-empty, and isDefaultQuery treats a non-empty value as a custom query.
     */
    public String condition = "";
    /**
     * From key_searchType. Zero means the request carries no searchType field at all.
     */
    public int searchType = 0;
    /**
     * Set in bindViews and cleared by the first onEnterPage after it, so the idle-time first load
     * is scheduled once per view creation.
     */
    public boolean firstLoad = true;
    /**
     * True once the table adapter's load-more state has been set from a reply. onIndexListLoaded
     * enables load-more only while this is still false.
     */
    public boolean loadMoreStateSet = false;
    /**
     * Set by the first parsed reply. Together with loadMoreStateSet, it lets onIndexListLoaded
     * enable load-more when data arrived before the index config.
     */
    public boolean dataReceived = false;
    /**
     * From the needAddReadCount argument. parseArguments consumes it once, bumping the counter of
     * the entry whose id equals targetCombId, and then sets it back to false.
     */
    public boolean needAddReadCount = false;
    /**
     * URL from key_comment_url. When bindViews runs with isSortByDefault, a non-empty value
     * becomes the single item of adsView.
     */
    public String commentUrl = "";
    //标记是否设置过标题
    public boolean indexTextSet = false;
    /**
     * Stays -1 until parseArguments reads "type". When setTitleByListType reaches its default
     * case, -1 is turned into 0 before it is used as windowIndex.
     */
    public int listType = -1;
    public PopupWindow yieldPopup = null;
    /**
     * The live lists for each filter group (this one and the groups below). Their items'
     * mValueInfo.isSelected flags are what loadCombList turns into request fields.
     */
    public ArrayList<SlideConfItem> myCombSlideItems = new ArrayList<>();
    public ArrayList<SlideConfItem> honorSlideItems = new ArrayList<>();
    public int awardAuthorType = -1;
    //调仓时间
    public ArrayList<SlideConfItem> lastOrderSlideItems = new ArrayList<>();
    public int lastAdjustType = -1;
    //权限
    public ArrayList<SlideConfItem> permissionSlideItems = new ArrayList<>();
    public int permissionType = -1;
    //行业
    public ArrayList<SlideConfItem> industrySlideItems = new ArrayList<>();
    /**
     * Not a selection list: refreshIndustryGrid fills it with the industry items the grid shows,
     * which is the first 9 when collapsed or all of them when expanded. It holds the same objects
     * as industrySlideItems.
     */
    public ArrayList<SlideConfItem> selectedIndustryItems = new ArrayList<>();
    public boolean industryExpanded = false;
    public ArrayList<SlideConfFileInfo> slideConfFiles = new ArrayList<>();
    /**
     * Choices listed in the yield popup, taken from the "收益区间" config group. Each picked row
     * stores one of them as its tag.
     */
    public ArrayList<SlideConfItem> yieldOptionItems = new ArrayList<>();
    //记录已选择myCombTab选项
    public int defaultMyComb = 1;
    //记录收益区间范围
    public ArrayList<SlideConfItem> yieldRangeItems = new ArrayList<>();
    //全局tag
    public ArrayList<SlideConfItem> selectedFilterItems = new ArrayList<>();
    /**
     * Clone snapshots of the live groups, holding the last applied filter state. Confirm, tag
     * removal and initAfterCreate write them; opening the panel copies them back over the live
     * lists, which discards edits from a panel that was closed without confirming.
     */
    public ArrayList<SlideConfItem> myCombCacheItems = new ArrayList<>();
    public ArrayList<SlideConfItem> honorCacheItems = new ArrayList<>();
    public ArrayList<SlideConfItem> lastOrderCacheItems = new ArrayList<>();
    public ArrayList<SlideConfItem> permissionCacheItems = new ArrayList<>();
    public ArrayList<SlideConfItem> industryCacheItems = new ArrayList<>();
    public ArrayList<SlideConfItem> yieldCacheItems = new ArrayList<>();
    /**
     * 0 = table mode, 1 = card mode. It is stored under "comb_list_mode" by applyViewMode and read
     * back in bindViews and initViews39. When fromHome is set, initViews39 forces 0 and
     * applyViewMode does not store it.
     */
    public int viewMode = 1;
    public boolean fromHome = false;
    /**
     * Rate mode for card mode. It is sent as secondListType and passed to combAdapter.setRateMode.
     * filterMoreView's onRateChanged sets it.
     */
    public int secondListType = 1;
    /**
     * Time filter chosen in filterMoreView. It is sent only in card mode.
     */
    public int timeFlag = 0;
    /**
     * Points filter. It is sent as scoreFlag 1 or 0, comes from key_select_score, and is mirrored
     * into whichever filter view is showing.
     */
    public boolean scoreFlag = false;
    /**
     * True until the first reply parses successfully. Until then, a network error also switches
     * loadingView to its error state.
     */
    public boolean firstRequest = true;
    /**
     * True while a listType 13 long-press overlay is open. The next item tap in either mode only
     * closes the overlay and clears this flag, instead of opening the comb.
     */
    public boolean editMode = false;
    /**
     * Copy of AppUtils2.systemLabels used by the industry label strip. selectedLabelPos indexes
     * it.
     */
    public List<SystemLabelEntity.Data> labelItems = new ArrayList<>();
    public int selectedLabelPos = 0;
    // Numbers each list request, so a reply to an older one is ignored; the search pages' own
    // loadCombList use it too.
    int loadSeq;

    /**
     * Accepts an optional leading + or - followed by one or more digits. "12" and "-5" match,
     * "12.5" and "1e3" do not. The confirm handler checks that the text is non-empty before
     * calling this.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(str).matches();
    }

    /**
     * fromLoad is 1 when parseSimuCombs calls this, since parseSimuCombs has already inserted the
     * MyCompanyCombTipEntity, and 0 from the mode toggle, which must insert it itself. Switching
     * to table mode removes the tip entries again, so dataList holds tips only while card mode is
     * showing.
     */
    public final void applyViewMode(int fromLoad) {
        // Lists opened from home always use the table and never write the stored mode.
        if (!fromHome) {
            SpUtils.putInt(hostActivity, "comb_list_mode", viewMode);
            updateModeIcon();
            updateFilterVisibility();
            // The table has no row type for the tip entity. The loop runs backwards, so removing
            // an entry does not shift indexes it has yet to visit.
            if (viewMode == 0) {
                if (listType == 13 && combAdapter != null && combRecycler != null) {
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        Object item = dataList.get(i);
                        if (item instanceof MyCompanyCombTipEntity) {
                            dataList.remove(item);
                        }
                    }
                }
                if (popupWindowContainer != null) {
                    popupWindowContainer.setVisibility(View.VISIBLE);
                }
                if (combRecycler != null) {
                    recyclerContainer.setVisibility(View.GONE);
                    combRecycler.setVisibility(View.GONE);
                }
                // Both display paths are refreshed only here, after dataList holds what the target
                // mode expects.
                refreshTableData();
                // The table adapter's load-more state needs the index config, so it is set only
                // once indexList is non-empty. pullRefreshEnabled is true when the last page was
                // full.
                if (indexList != null && indexList.size() > 0) {
                    if (listAdapter != null) {
                        if (pullRefreshEnabled) {
                            listAdapter.enableLoadMore();
                        } else {
                            listAdapter.disableLoadMore();
                        }
                        loadMoreStateSet = true;
                    }
                }
                stopRefreshing();
            } else {
                // The tip is placed after the third comb. For example, with 5 entries it lands at
                // index 3, with 2 entries it is appended, and with 0 entries none is added.
                if (fromLoad != 1 && viewMode == 1 && listType == 13) {
                    if (dataList.size() >= 3) {
                        if (combAdapter != null && combRecycler != null) {
                            dataList.add(3, new MyCompanyCombTipEntity());
                        }
                    } else if (dataList.size() > 0 && combAdapter != null && combRecycler != null) {
                        dataList.add(new MyCompanyCombTipEntity());
                    }
                }
                if (combRecycler != null) {
                    recyclerContainer.setVisibility(View.VISIBLE);
                    combRecycler.setVisibility(View.VISIBLE);
                }
                if (popupWindowContainer != null) {
                    popupWindowContainer.setVisibility(View.GONE);
                }
                refreshCombAdapter();
                // When nothing more can be loaded, the old footer is removed before a new
                // "-数据已全部加载完毕-" footer is added, so only one is ever attached.
                if (pullRefreshEnabled) {
                    combAdapter.setEnableLoadMore(true);
                } else {
                    hideEndHint();
                    combAdapter.setEnableLoadMore(false);
                    combAdapter.loadMoreComplete();
                    addEndHintView();
                }
                // An empty list in card mode swaps in the listType-specific empty view, after the
                // end footer is removed.
                if (dataList.size() == 0 && combAdapter != null && combRecycler != null) {
                    hideEndHint();
                    showEmptyView();
                }
            }
        } else {
            // From home: only the table container is shown and the card container stays hidden,
            // whatever viewMode holds.
            if (popupWindowContainer != null) {
                popupWindowContainer.setVisibility(View.VISIBLE);
            }
            if (combRecycler != null) {
                recyclerContainer.setVisibility(View.GONE);
                combRecycler.setVisibility(View.GONE);
            }
            stopRefreshing();
        }
        // The filter view is restyled for the current mode in every path, including the fromHome
        // one.
        if (filterView != null) {
            filterView.setStyle(viewMode);
        }
    }

    /**
     * Card-mode long press for listType 13. It shows the rl_select_2 overlay sized to the card
     * minus 8dp, and its two buttons report the comb with removal 1 or 2 through reportNotOurComb.
     * The return value tells the adapter whether the long press was consumed (true only for
     * listType 13). Each button looks the entry up in combAdapter at click time and rechecks its
     * type, because the data can change while the overlay is open.
     */
    public final boolean setupMyCompanyItem(View view, int position) {
        if (listType == 13) {
            RelativeLayout temBottom = (RelativeLayout) view.findViewById(R.id.rl_select_2);
            LinearLayout scroll = (LinearLayout) view.findViewById(R.id.ll_vertical);
            LinearLayout tem0 = (LinearLayout) view.findViewById(R.id.ll_horizontal);
            TextView yet = (TextView) view.findViewById(R.id.tv_user_name_2);
            TextView yet2 = (TextView) view.findViewById(R.id.tv_scale_exchange);
            TextView no = (TextView) view.findViewById(R.id.no);
            TextView no2 = (TextView) view.findViewById(R.id.no2_2);
            editMode = true;
            // Cards at least 120dp tall get the vertical button layout (ll_vertical). Shorter
            // cards use the horizontal one (ll_horizontal), whose buttons are different views with
            // their own listeners.
            if (view.getHeight() >= DensityUtils.dpToPx(hostActivity, 120.0F)) {
                temBottom.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.VISIBLE);
                tem0.setVisibility(View.GONE);
                yet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                            SimulationCombInfo combInfo = (SimulationCombInfo) combAdapter.getData().get(position);
                            reportNotOurComb(combInfo.getId(), 1, position);
                        }
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                            SimulationCombInfo combInfo = (SimulationCombInfo) combAdapter.getData().get(position);
                            reportNotOurComb(combInfo.getId(), 2, position);
                        }
                    }
                });

            } else {
                temBottom.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                tem0.setVisibility(View.VISIBLE);
                yet2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                            SimulationCombInfo combInfo = (SimulationCombInfo) combAdapter.getData().get(position);
                            reportNotOurComb(combInfo.getId(), 1, position);
                        }
                    }
                });
                no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                            SimulationCombInfo combInfo = (SimulationCombInfo) combAdapter.getData().get(position);
                            reportNotOurComb(combInfo.getId(), 2, position);
                        }
                    }
                });
            }
            RelativeLayout.LayoutParams temParams = (RelativeLayout.LayoutParams) temBottom.getLayoutParams();
            // The overlay height comes from the card's measured height at the time of the long
            // press. For example, a 300px card with 8dp = 24px on a 3x screen gets a 276px
            // overlay.
            temParams.height = view.getHeight() - DensityUtils.dpToPx(hostActivity, 8.0F);
            temBottom.setLayoutParams(temParams);

            // Tapping the overlay itself closes it and leaves edit mode, without reporting
            // anything.
            temBottom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    editMode = false;
                    temBottom.setVisibility(View.GONE);
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onSortChanged(int ordinal, int direction) {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null field does nothing. Text that is blank after trimming is replaced by the
     * R.string.reason text, so the request always carries a reason.
     */
    public final void submitAuthorizeFromText(EditText a, SimulationCombInfo combInfo) {
        if (a != null) {
            String reason = a.getText().toString().trim();
            if (reason.length() <= 0) {
                reason = hostResources.getString(R.string.reason);
            }
            requestAuthorize(reason, combInfo);
        }
    }

    /**
     * Table-mode long press for listType 13. Unlike the card version, the overlay takes the full
     * row height and uses FrameLayout params. The position passed on to reportNotOurComb is the
     * raw table position, and handleDeleteResponse subtracts the header row again in table mode.
     */
    public final boolean bindMyCompanyItem(View view, int position) {
        if (listType == 13) {
            editMode = true;
            RelativeLayout temBottom = (RelativeLayout) view.findViewById(R.id.rl_select_2);
            TextView yet2 = (TextView) view.findViewById(R.id.yet2);
            TextView no2 = (TextView) view.findViewById(R.id.no2);
            FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) temBottom.getLayoutParams();
            itemLayoutParams.height = view.getHeight();
            temBottom.setLayoutParams(itemLayoutParams);
            temBottom.setVisibility(View.VISIBLE);

            temBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editMode = false;
                    temBottom.setVisibility(View.GONE);
                }
            });
            // the table list has a header row, so list positions are shifted by one
            yet2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.get(position - 1) instanceof SimulationCombInfo) {
                        reportNotOurComb(((SimulationCombInfo) dataList.get(position - 1)).getId(), 1, position);
                    }
                }
            });
            no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dataList.get(position - 1) instanceof SimulationCombInfo) {
                        reportNotOurComb(((SimulationCombInfo) dataList.get(position - 1)).getId(), 2, position);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Runs after every load reply and failure. For an empty list, accountType 3 shows emptyPanel
     * and hides both status layouts. Other accounts show sortFieldText, and for listType 0
     * sortFieldIcon becomes a link that opens the create-comb route. A non-empty list shows
     * listRecycler, and for accountType 3 it also shows the guide and picks a status layout from
     * errorHandleMode (1 shows statusLayout1, anything else statusLayout2).
     */
    public void updateEmptyState() {
        if (dataList.size() == 0) {
            if (AppUtils2.userInfo.accountType == 3) {
                if (null != emptyPanel) {
                    emptyPanel.setVisibility(View.VISIBLE);
                }
                statusLayout2.setVisibility(View.GONE);
                statusLayout1.setVisibility(View.GONE);
            } else {
                if (listType == 0) {
                    sortFieldIcon.setVisibility(View.VISIBLE);
                    sortFieldIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppRouter.open(hostActivity, "app://102:{}", "新建组合");
                        }
                    });
                    emptyView.setText("您还没有创建组合，点击创建组合");
                }
                sortFieldText.setVisibility(View.VISIBLE);
            }
            listRecycler.setVisibility(View.GONE);
        } else {
            sortFieldText.setVisibility(View.GONE);
            listRecycler.setVisibility(View.VISIBLE);
            if (AppUtils2.userInfo.accountType == 3) {
                showGuideIfNeeded();
                sortOptionLayout.setVisibility(View.VISIBLE);
                if (errorHandleMode != 1) {
                    statusLayout1.setVisibility(View.GONE);
                    statusLayout2.setVisibility(View.VISIBLE);
                } else {
                    statusLayout1.setVisibility(View.VISIBLE);
                    statusLayout2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reads the "MXCombFilterData" config, strips tab characters before Gson parses it, and sorts
     * each entry into a group by groupName. A group that initAfterCreate already restored with
     * items keeps them, so saved selections survive; only a null or empty group takes the config
     * list and gets a fresh cache clone. Every parsed entry, matched or not, is appended to
     * slideConfFiles.
     */
    public void parseSlideConfigs() {
        String filterConfig = AppUtils2.readConfigString("MXCombFilterData", hostActivity).replace("\t", "");
        JsonArray slideConfigsArray = gson.fromJson(filterConfig, JsonArray.class);
        // An empty config array leaves every group as it was.
        int confCount = slideConfigsArray.size();
        if (confCount > 0) {
            for (int i = 0; i < confCount; i++) {
                SlideConfFileInfo slideConfFile = JsonEntityParser.getInstance().parseSlideConfFile((JsonObject) slideConfigsArray.get(i), "");
                switch (slideConfFile.groupName) {
                    case "最后调仓时间":
                        if (lastOrderSlideItems == null || lastOrderSlideItems.size() <= 0) {
                            lastOrderSlideItems = slideConfFile.mSlideConfItemList;
                            try {
                                copySlideItemsAlt(lastOrderCacheItems, lastOrderSlideItems);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "我的":
                        if (myCombSlideItems == null || myCombSlideItems.size() <= 0) {
                            myCombSlideItems = slideConfFile.mSlideConfItemList;
                            try {
                                copySlideItemsAlt(myCombCacheItems, myCombSlideItems);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "权限":
                        if (permissionSlideItems == null || permissionSlideItems.size() <= 0) {
                            permissionSlideItems = slideConfFile.mSlideConfItemList;
                            try {
                                copySlideItemsAlt(permissionCacheItems, permissionSlideItems);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "行业":
                        // The industry group is rebuilt from AppUtils2's industry lists on every
                        // call, replacing whatever initAfterCreate restored, and its cache is
                        // re-cloned from the new items.
                        industrySlideItems = buildIndustryItems();
                        try {
                            copySlideItemsAlt(industryCacheItems, industrySlideItems);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "收益区间":
                        // The yield options come from the config. yieldRangeItems holds the user's
                        // applied ranges, so it is only created when it is null, and an existing
                        // list is never overwritten here.
                        if (yieldOptionItems == null || yieldOptionItems.size() <= 0) {
                            yieldOptionItems = slideConfFile.mSlideConfItemList;
                        }
                        if (yieldRangeItems == null) {
                            yieldRangeItems = new ArrayList<>();
                            try {
                                copySlideItemsAlt(yieldCacheItems, yieldRangeItems);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "荣誉作者":
                        if (honorSlideItems == null || honorSlideItems.size() <= 0) {
                            honorSlideItems = slideConfFile.mSlideConfItemList;
                            try {
                                copySlideItemsAlt(honorCacheItems, honorSlideItems);
                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                slideConfFiles.add(slideConfFile);
            }
        }
    }

    @Override
    public void setItemClickHandler() {
        // Table-mode taps. Position 0 is the header row, so list position p maps to dataList index
        // p - 1. For example, p = 3 needs dataList.size() >= 3 and opens index 2. Taps on the
        // header, out-of-range positions and non-comb entries do nothing.
        tableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While a long-press overlay is open, the tap only closes it by redrawing the
                // table.
                if (editMode) {
                    editMode = false;
                    tableView.getListAdapter().notifyDataSetChanged();
                    return;
                }
                if (dataList != null && dataList.size() >= position && position > 0) {
                    int index = position - 1;
                    if (!(dataList.get(index) instanceof SimulationCombInfo)) {
                        return;
                    }
                    SimulationCombInfo combInfo = (SimulationCombInfo) dataList.get(index);
                    // The local bookkeeping and navigation happen only with a network. Offline,
                    // only a toast is shown and no state changes.
                    if (AppUtils2.isNetworkAvailable(getActivity())) {
                        // Records the opened comb through AppUtils2.saveUserRecordState with the
                        // state, type and timestamp given here.
                        UserRecordStateInfo recordStateInfo = new UserRecordStateInfo();
                        recordStateInfo.setDataId(combInfo.getId());
                        recordStateInfo.setDataState(5);
                        recordStateInfo.setDataType(6);
                        recordStateInfo.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveUserRecordState(hostActivity, recordStateInfo);
                        if (combInfo.getTxbz() == 1) {
                            combInfo.setTxbz(0);
                        }
                        // When getWdzh() is 0, the read count getYdsm() is raised by one locally.
                        // The matching TITLE_READ_COUNT cell in getItemData() is updated too, so
                        // the table shows the new count without a reload.
                        if (combInfo.getWdzh() == 0) {
                            combInfo.setYdsm(combInfo.getYdsm() + 1);
                            ItemDetailData[] itemData = combInfo.getItemData();
                            if (itemData != null && itemData.length > 0) {
                                for (int i = 0; i < itemData.length; i++) {
                                    if (itemData[i].getTitleName().equals(TITLE_READ_COUNT)) {
                                        itemData[i].setTitleValue("" + combInfo.getYdsm());
                                        break;
                                    }
                                }
                            }
                        }
                        PageActionLogInfo logInfo = new PageActionLogInfo();
                        logInfo.prevPageNo = AppUtils2.lastPageCode;
                        logInfo.curPageNo = "H14";
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        logInfo.resourceId = "" + combInfo.getId();
                        logInfo.clickElementStr = "comb";
                        logInfo.parentCode = "simulateListComp";
                        logInfo.timestamp = System.currentTimeMillis();
                        logInfo.compCode = "combBtn";
                        // compCode follows the page title. Any title not listed falls back to
                        // "combDetail" and also changes clickElementStr to "indexSearch".
                        if (TextUtils.equals("我的组合", title)) {
                            logInfo.compCode = "myCombBtn";
                        } else if (TextUtils.equals("优选组合", title)) {
                            logInfo.compCode = "excellentCombBtn";
                        } else if (TextUtils.equals("我司组合", title)) {
                            logInfo.compCode = "myCompanyBtn";
                        } else if (TextUtils.equals("公开组合", title)) {
                            logInfo.compCode = "publicCombBtn";
                        } else if (TextUtils.equals("我订阅的组合", title)) {
                            logInfo.compCode = "subscribeCombBtn";
                        } else if (TextUtils.equals("按行业看组合", title)) {
                            logInfo.compCode = "industryCombBtn";
                        } else {
                            logInfo.compCode = "combDetail";
                            logInfo.clickElementStr = "indexSearch";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", logInfo);
                        bundle.putLong(GroupDetailNewFrag.KEY_COMB_ID, combInfo.getId());
                        bundle.putString(GroupDetailNewFrag.KEY_COMB_NAME, combInfo.getZhmc());
                        bundle.putInt(GroupDetailNewFrag.KEY_INDUSTRY_CODE, combInfo.getHydm());
                        // The bundle is handed to the current fragment through setSavedArgs before
                        // the detail fragment replaces it.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.ANIM_ENTER);
                    } else {
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tableView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return bindMyCompanyItem(view, position);
            }
        });
        // Called here as well as from refreshTableData, because the row listener attaches to the
        // table's list adapter, which may not exist yet when this method runs.
        bindTopAdListener();
    }

    /**
     * Opens EquitiesDetailFrag with fixed page, component and code arguments. Ad rows in the table
     * and the reward or ad views on cards all use it.
     */
    public final void openPromotionPageAlt() {
        Bundle args = new Bundle();
        args.putString("key_cur_page_no", "H347");
        args.putString("key_comp_code", "rightsPromotion");
        args.putString("key_click_element_str", "userScore");
        args.putInt("key_code", 1006);
        args.putString("key_name", "站内推广");
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new EquitiesDetailFrag(), AppUtils2.ANIM_ENTER);
    }

    /**
     * Maps a list type to windowIndex, which is sent as myComb outside filter mode and also
     * suffixes the cached list key, and to pendingIndex, which is sent as attentionComb. Types 1
     * and 5 both use windowIndex 0 and differ only in pendingIndex (1 vs 0). Any other type, for
     * example 13, takes windowIndex from listType itself. defaultTitle becomes the title only when
     * no key_title argument gave one.
     */
    public final void setTitleByListType(int type) {
        switch (type) {
            case 0:
                windowIndex = 1;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_5);
                break;
            case 1:
                windowIndex = 0;
                pendingIndex = 1;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_4);
                break;
            case 2:
                windowIndex = 2;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_11);
                break;
            case 3:
                windowIndex = 3;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_3);
                break;
            case 4:
                windowIndex = 4;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_2);
                break;
            case 5:
                windowIndex = 0;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title);
                break;
            case 7:
                windowIndex = 7;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_9);
                break;
            case 8:
                windowIndex = 8;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_10);
                break;
            case 9:
                windowIndex = 9;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_8);
                break;
            case 10:
                windowIndex = 10;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_7);
                break;
            case 11:
                windowIndex = 11;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title_6);
                break;
            default:
                // Only the default case turns a still-unset listType of -1 into 0, so windowIndex
                // is never -1.
                if (this.listType == -1) {
                    this.listType = 0;
                }
                windowIndex = this.listType;
                pendingIndex = 0;
                defaultTitle = hostActivity.getString(R.string.simu_comb_list_default_title);
                break;
        }
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
    }

    /**
     * Replaces the whole destination with clone() copies of the source's items, so later changes
     * to the copies' own fields do not reach the source items. If either list is null, the
     * destination is left untouched, so a group restored as null keeps its cache list as it was.
     */
    public final void copySlideItemsAlt(ArrayList<SlideConfItem> destList,
                                        ArrayList<SlideConfItem> sourceList) throws CloneNotSupportedException {
        if (destList == null || sourceList == null) {
            return;
        }
        destList.clear();
        for (SlideConfItem temConfItem : sourceList) {
            destList.add((SlideConfItem) temConfItem.clone());
        }
    }

    /**
     * Removes the footer last added by addEndHintView. addEndHintView creates a new TextView every
     * time, so callers hide before they add to keep a single footer.
     */
    public final void hideEndHint() {
        if (endHintText != null) {
            combAdapter.removeFooterView(endHintText);
        }
    }

    @Override
    public void initViews() {
        // The layout id is set before the superclass builds its views, so an override of
        // getLayoutResId decides which layout they are found in.
        setContentLayout(getLayoutResId());
        super.initViews();
    }

    /**
     * Reports a comb as not belonging to the user's company. removalResult is 1 or 2, depending on
     * which overlay button was used, and position is passed through so handleDeleteResponse can
     * drop the row on success. A network failure shows "报告失败" for 3000 ms and leaves the list
     * unchanged.
     */
    public final void reportNotOurComb(long combId, int removalResult, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("combId", combId);
        params.put("removal", removalResult);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(params));
        requestData("/app/comb/reportNotOurCompanyComb.do", bodyParams, new HashMap<String, Object>(), result -> {
            handleDeleteResponse(result, position);
        }, error -> {
            ToastHelper.showToast(hostActivity, "报告失败", 3000);
        });
    }

    /**
     * Only clears the isSelected flags. The list keeps its items, so the tag groups still show
     * them, just unticked.
     */
    public void clearListSelection(ArrayList<SlideConfItem> slideItems) {
        if (slideItems != null && slideItems.size() > 0) {
            for (int i = 0; i < slideItems.size(); i++) {
                if (slideItems.get(i).mValueInfo.isSelected) {
                    slideItems.get(i).mValueInfo.isSelected = false;
                }
            }
        }
    }

    /**
     * Sends an authorization request to the comb's author (getZzdm) with the comb id, the reason,
     * fixed type 1 and source 6. It goes through RequestHelper.requestSimple instead of
     * requestData, and replies go to handleAuthorizeResponse or onAuthorizeError.
     */
    public final void requestAuthorize(String reason, SimulationCombInfo pendingComb) {
        Map<String, Object> params = new HashMap<>();
        params.put("authorId", pendingComb.getZzdm());
        params.put("type", 1);
        params.put("dm", pendingComb.getId());
        params.put("ms", reason);
        params.put("token", AppUtils2.token);
        params.put("source", 6);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestParams.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do", requestParams, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                handleAuthorizeResponse(result);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onAuthorizeError(error);
            }
        });
    }

    /**
     * onEnterPage runs this on every page entry, since isMyCombPage returns true here. So
     * listeners are rebound, the title is set again, and the guide check repeats each time the
     * page is shown.
     */
    public void initViews39() {
        topBar = (RelativeLayout) findViewInContent(R.id.title_area_2);
        filterCloseBtn = (ImageView) findViewInContent(R.id.filter_close_btn);
        guideImage = (ImageView) findViewInContent(R.id.guide_image);
        backText = (TextView) findViewInContent(R.id.back_text);
        titleText = (TextView) findViewInContent(com.fenveto.R.id.title);
        addCombBtn = (ImageView) findViewInContent(R.id.add_comb_btn);
        listModeBtn = (ImageView) findViewInContent(R.id.list_mode_btn);
        popupLayout = (LinearLayout) findViewInContent(R.id.ll_invite);

        // From home, table mode is forced without reading the stored mode, and applyViewMode will
        // not store it either.
        if (fromHome) {
            viewMode = 0;
        } else {
            viewMode = SpUtils.getIntWithDefault(hostActivity, "comb_list_mode", 1);
        }

        if (listModeBtn != null) {
            // Flips between the two modes and applies the change with fromLoad 0, so a listType 13
            // tip is inserted or removed. For listType 5, the points checkbox of the filter view
            // that is now showing is set from scoreFlag, because each view keeps its own checkbox.
            // Each toggle is logged with the user id, or "0" when no user info is present.
            listModeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewMode == 0) {
                        viewMode = 1;
                    } else {
                        viewMode = 0;
                    }
                    applyViewMode(0);
                    //切换到积分过滤
                    if (listType == 5) {
                        if (viewMode == 0) {
                            if (filterView != null)
                                filterView.setSelectPoint(scoreFlag);
                        } else {
                            if (filterMoreView != null)
                                filterMoreView.setSelectPoint(scoreFlag);
                        }
                    }
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.curPageNo = "H6";
                    logInfo.prevPageNo = "H6";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 2;
                    logInfo.resourceId = "0";
                    if (AppUtils2.userInfo != null) {
                        logInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                    }

                    logInfo.timestamp = System.currentTimeMillis();
                    logInfo.clickElementStr = "comb";
                    logInfo.compCode = "listModChg";
                    AppUtils2.sendPageActionLog(hostActivity, logInfo);
                }
            });

            updateModeIcon();
        }

        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.common_bg_color_2));
        // The filter close button is hidden in both branches. Outside filter mode the selected-tag
        // chips are hidden as well.
        if (isMyCombMode()) {
            filterCloseBtn.setVisibility(View.GONE);

        } else {
            if (selectedTagsFlow != null) selectedTagsFlow.setVisibility(View.GONE);
            filterCloseBtn.setVisibility(View.GONE);
        }

        // listType 1 always shows the add button. For listType 0, the title check further down
        // shows it only for "我的组合".
        if (listType == 1) {
            addCombBtn.setVisibility(View.VISIBLE);
        }

        // For listType 13, popupLayout opens the create-comb page through startCombAction, whose
        // arguments are ignored.
        if (listType == 13) {
            popupLayout.setVisibility(View.VISIBLE);
            popupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCombAction(96, 0L, "");
                }
            });
        }

        addCombBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.open(hostActivity, "app://102:{}", "新建组合");
            }
        });
        // Closing slides the panel with false and redraws every group from the live lists as they
        // stand, which may include unconfirmed edits.
        filterCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收起筛选框
                animateSlideView(filterPanel, false);
                refreshAllFilters();
            }
        });
        // Opening first restores every live group from its cache, the last applied state, and then
        // rebuilds the chip list from those groups. The yield inputs are blanked and then refilled
        // by restoreYieldInputs from yieldRangeItems, so only rows with a saved range show values.
        // The three type fields go back to -1 and defaultMyComb to windowIndex; loadCombList
        // recomputes the types from the flags anyway.
        if (filterOpenLayout != null)
            filterOpenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateSlideView(filterPanel, true);
                    try {
                        copySlideItemsAlt(myCombSlideItems, myCombCacheItems);
                        copySlideItemsAlt(honorSlideItems, honorCacheItems);
                        copySlideItemsAlt(lastOrderSlideItems, lastOrderCacheItems);
                        copySlideItemsAlt(permissionSlideItems, permissionCacheItems);
                        copySlideItemsAlt(industrySlideItems, industryCacheItems);
                        copySlideItemsAlt(yieldRangeItems, yieldCacheItems);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    if (selectedFilterItems != null) {
                        selectedFilterItems.clear();
                    }
                    collectSelectedItemsAlt(myCombSlideItems);
                    collectSelectedItemsAlt(honorSlideItems);
                    collectSelectedItemsAlt(lastOrderSlideItems);
                    collectSelectedItemsAlt(permissionSlideItems);
                    collectSelectedItemsAlt(industrySlideItems);
                    buildYieldSelectionsAlt(yieldRangeItems);

                    refreshSelectedFilterTags();
                    refreshIndustryGrid();
                    refreshMyTags();
                    refreshAwardTags();
                    refreshHoldTags();
                    refreshPermissionTags();

                    startRate1Input.setText("");
                    endRate1Input.setText("");
                    startRate2Input.setText("");
                    endRate2Input.setText("");
                    startRate3Input.setText("");
                    endRate3Input.setText("");

                    yieldSelectText1.setText("请选择");
                    yieldSelectText2.setText("请选择");
                    yieldSelectText3.setText("请选择");
                    defaultMyComb = windowIndex;

                    awardAuthorType = -1;
                    lastAdjustType = -1;
                    permissionType = -1;

                    refreshIndustryGrid();

                    restoreYieldInputs();

                }
            });
        // The cancel area has an empty click handler, so taps on it are taken without any effect.
        if (filterCancelLayout != null)
            filterCancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // defaultTitle is set by setTitleByListType, which bindViews runs before any page entry.
        // An argument title wins over it.
        if (defaultTitle != null) {

            if (null != title && title.length() > 0) {

                if (TextUtils.equals("我的组合", title) && listType == 0) {
                    addCombBtn.setVisibility(View.VISIBLE);
                }
                titleText.setText(title);

            } else {
                titleText.setText(defaultTitle);
            }
        }

        // listType 13 always uses the title "我司组合", whatever argument was given. It also adds an
        // 86dp bottom margin to both the card list and the table, and shows bottomMyOrgInfoView.
        if (listType == 13) {
            title = "我司组合";
            titleText.setText("我司组合");
            ViewGroup.MarginLayoutParams temLayoutParams = (ViewGroup.MarginLayoutParams) combRecycler.getLayoutParams();
            temLayoutParams.bottomMargin = DensityUtils.dpToPx(hostActivity, 86.0F);
            combRecycler.setLayoutParams(temLayoutParams);
            LinearLayout.LayoutParams temLayoutParams2 = (LinearLayout.LayoutParams) tableView.getLayoutParams();
            temLayoutParams2.bottomMargin = DensityUtils.dpToPx(hostActivity, 86.0F);
            tableView.setLayoutParams(temLayoutParams2);
            bottomMyOrgInfoView.setVisibility(View.VISIBLE);
        }

        // Accounts other than type 3 reset hintShown, so the guide check runs on every entry. For
        // type 3 it runs again only if hintShown was already true.
        if (AppUtils2.userInfo.accountType != 3) {
            hintShown = false;
            showGuideIfNeeded();
        } else {
            if (hintShown) {
                hintShown = false;
                showGuideIfNeeded();
            }
        }
    }

    /**
     * Runs before onEnterPage. firstLoad is set here so the next entry schedules the idle-time
     * first load. The card adapter starts empty, with per-type options: listType 0 hides "my comb"
     * marks, listType 1 hides subscribed marks, and listType 13 gets an overlay whose state is
     * tied to editMode and whose buttons report combs.
     */
    @Override
    public void bindViews() {
        firstLoad = true;
        super.bindViews();
        viewMode = SpUtils.getIntWithDefault(hostActivity, "comb_list_mode", 1);
        recyclerContainer = (FrameLayout) findViewInContent(R.id.fl_card);
        refreshLayout = (SmartRefreshLayout) findViewInContent(R.id.refresh_layout_2);
        combRecycler = (RecyclerView) findViewInContent(R.id.comb_recycler);
        bottomMyOrgInfoView = (BottomMyOrgInfoView) findViewInContent(R.id.bottom_my_org_info_view);

        if (combRecycler != null) {
            combRecycler.setLayoutManager(new LinearLayoutManager(hostActivity));
            combAdapter = new CombListAdapter(new ArrayList<>(), 0);
            if (listType == 0) {
                combAdapter.setHideMyComb(true);
            } else if (listType == 1) {
                combAdapter.setHideSubscribed(true);
            } else if (listType == 13) {
                combAdapter.setOverlayEnabled(true);
                combAdapter.setListener(new CombListAdapter.CombActionListener() {
                    @Override
                    public boolean isOverlayShowing() {
                        return editMode;
                    }

                    @Override
                    public void setOverlayVisible(boolean val) {
                        editMode = val;
                    }

                    @Override
                    public void onCombAction(long combId, int removalReasonIndex, int position) {
                        reportNotOurComb(combId, removalReasonIndex, position);
                    }
                });
            }

            combRecycler.setAdapter(combAdapter);
            // Card-mode paging. A load is asked for only while pullRefreshEnabled says the last
            // page was full (20 items).
            combAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (pullRefreshEnabled) {
                        loadCombList(false);
                    }
                }
            }, combRecycler);
            // Card taps: an open overlay is closed first, marker entries and out-of-range
            // positions are ignored, and listType 0 opens the detail with its own action-log
            // bundle while other types open it without one.
            combAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    if (editMode) {
                        combAdapter.notifyDataSetChanged();
                        editMode = false;
                        return;
                    }
                    if (combAdapter.getData() != null && combAdapter.getData().size() > position
                            && combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                        SimulationCombInfo clickedComb = (SimulationCombInfo) combAdapter.getData().get(position);
                        if (listType == 0) {
                            Bundle savedArgs = new Bundle();
                            PageActionLogInfo logInfo = new PageActionLogInfo();
                            logInfo.prevPageNo = "H6";
                            logInfo.cellType = 3;
                            logInfo.actionCode = 1;
                            logInfo.resourceId = "" + clickedComb.getId();
                            logInfo.timestamp = System.currentTimeMillis();
                            logInfo.clickElementStr = "comb";
                            logInfo.curPageNo = "H270";
                            logInfo.compCode = "myCombList";

                            savedArgs.putSerializable("key_have_action_log_info", logInfo);
                            AppUtils2.openCombDetail(clickedComb.getId(), clickedComb.getZzmc(), savedArgs);

                        } else {

                            AppUtils2.openCombDetailNoArgs(clickedComb.getId(), clickedComb.getZzmc());

                        }
                    }
                }
            });
            // cl_info is the locked-comb area. A comb with getScoreFlag() 1 either offers "申请授权"
            // through a prompt when getIsScorePermission() is 0, or opens an EquityDialog exchange
            // of type 1013, whose success sets getSqzt to 1 and redraws. Any other comb goes
            // straight to the authorization dialog.
            combAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.cl_info) {
                        if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                            SimulationCombInfo combInfo = (SimulationCombInfo) combAdapter.getData().get(position);
                            //需要积分
                            if (combInfo.getScoreFlag() == 1) {
                                if (combInfo.getIsScorePermission() == 0) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                                    builder.setTitle("提示");
                                    builder.setMessage("组合作者" + combInfo.getScopeDesc() + "开放积分看组合权限，您不符合条件，可向作者申请授权后查看");
                                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("申请授权", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            showAuthDialog(combInfo);
                                        }
                                    });
                                    builder.showDialog();
                                } else {
                                    EquityDialog equityDialog = new EquityDialog(hostActivity);
                                    equityDialog.setPendingComb(combInfo);
                                    equityDialog.setDataIdValue(combInfo.getId());
                                    equityDialog.setType(1013);
                                    equityDialog.setMaxCount(1);
                                    equityDialog.setExchangeCallback(new EquityDialog.ExchangeCallback() {
                                        @Override
                                        public void onExchangeSuccess(int type, int code) {
                                            if (type == 1013) {
                                                combInfo.setSqzt(1);
                                                combAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onExchangeError(int code, String message) {

                                        }
                                    });
                                    equityDialog.show();
                                }
                            } else {
                                //申请授权
                                showAuthDialog(combInfo);
                            }
                        }

                    } else if (view.getId() == R.id.layout_rewards_root || view.getId() == R.id.iv_comb_ad) {

                        openPromotionPageAlt();

                    }
                }
            });
            combAdapter.setOnItemLongClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // Only comb entries can open the overlay. Long presses on marker entries are
                    // not consumed.
                    if (combAdapter.getData().get(position) instanceof SimulationCombInfo) {
                        return setupMyCompanyItem(view, position);
                    }

                    return false;
                }
            });
        }

        if (refreshLayout != null) {
            // Pull-to-refresh restarts from page 0 and allows paging again. It does not clear
            // isSortChanged, so if a load is pending, loadCombList returns at once and the spinner
            // stops when that load's reply reaches onListUpdated.
            refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    pageNumber = 0;
                    pullRefreshEnabled = true;
                    loadCombList(false);
                }
            });
        }
        filterView = (SimuCombFilterView) findViewInContent(R.id.filter_view);
        filterMoreView = (SimuCombFilterMoreView) findViewInContent(R.id.filter_more_view);
        // The table-style filter view is shown only for the all-combs list (listType 5), but it is
        // configured the same way for every type.
        if (filterView != null) {
            if (listType == 5) {
                filterView.setVisibility(View.VISIBLE);
                filterView.setStyle(viewMode);
                filterView.setAllComb(true);
            } else {
                filterView.setVisibility(View.GONE);
                filterView.setStyle(viewMode);
                filterView.setAllComb(true);
            }

            filterView.setListener(new SimuCombFilterView.FilterChangeListener() {
                @Override
                public void onSelectPointChanged(boolean checked) {
                    // The points checkbox of filterView acts only in table mode, and
                    // filterMoreView's callbacks act only in card mode, so each reacts only while
                    // its own mode is showing. Clearing isSortChanged before requestReload forces
                    // a new request even with one pending, and loadSeq then drops the older reply.
                    if (viewMode == 0) {
                        scoreFlag = checked;
                        isSortChanged = false;
                        pageNumber = 0;
                        requestReload();
                    }
                }

                @Override
                public void onFilterConfirmed(SimuCombFilterInfo info) {
                    SimuCombListFragment.this.filterInfo = info;
                    pageNumber = 0;
                    // The loading overlay is shown only if no load is pending. loadCombList
                    // returns at once when one is, and then the new filterInfo takes effect on the
                    // next load.
                    if (!isSortChanged && loadingView != null) {
                        loadingView.showLoading();
                    }
                    loadCombList(false);
                }
            });
        }

        if (filterMoreView != null) {
            filterMoreView.setListener(new SimuCombFilterMoreView.OnFilterChangeListener() {
                @Override
                public void onPointChanged(boolean checked) {
                    if (viewMode == 1) {
                        scoreFlag = checked;
                        isSortChanged = false;
                        pageNumber = 0;
                        requestReload();
                    }
                }

                @Override
                public void onSortChanged(int timeFlag) {
                    if (viewMode == 1) {
                        SimuCombListFragment.this.timeFlag = timeFlag;
                        isSortChanged = false;
                        pageNumber = 0;
                        requestReload();
                    }
                }

                @Override
                public void onRateChanged(int secondType) {
                    if (viewMode == 1) {
                        secondListType = secondType;
                        isSortChanged = false;
                        pageNumber = 0;
                        requestReload();
                    }
                }

            });
            filterMoreView.setAllComb(true);
        }

        addCombLayout = (LinearLayout) findViewInContent(R.id.ll_my_company_empty);
        newCombText = (TextView) findViewInContent(R.id.new_comb_text);
        newCombTextAlt = (TextView) findViewInContent(R.id.new_comb_text_alt);
        if (newCombText != null) {
            //添加组合
            newCombText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
                }
            });
        }

        if (newCombTextAlt != null) {
            newCombTextAlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCombAction(96, 0L, "");
                }
            });
        }
        industryRecycler = (RecyclerView) findViewInContent(R.id.filter_recycler_view);
        guideLayout = (RelativeLayout) findViewInContent(R.id.rl_select_2);

        //筛选按钮
        industrySelectLayout = (LinearLayout) findViewInContent(R.id.filter_btn);
        // Passes the current label to SelectPopupWindow as a sticky EventBus post keyed "label",
        // then starts that activity with showOnlyIndustry set. The choice comes back as an event
        // in onGetMessage. It reads labelItems at selectedLabelPos, and labelItems is filled by
        // initLabelTags, which runs when fromPageType is 1.
        if (industrySelectLayout != null) {
            industrySelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelPopupEvent == null) {
                        labelPopupEvent = new SelectPopupWindow.FilterSelection();
                    }
                    labelPopupEvent.setLabel(labelItems.get(selectedLabelPos));
                    Intent intent = new Intent(getContext(), SelectPopupWindow.class);
                    intent.putExtra("showOnlyIndustry", true);
                    Map<String, Object> filterSelectionHashMap = new HashMap<>();
                    filterSelectionHashMap.put("label", labelPopupEvent);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(filterSelectionHashMap);
                    startActivity(intent);
                }
            });
        }

        //切换行业标签
        if (fromPageType == 1) {
            guideLayout.setVisibility(View.VISIBLE);
            initLabelTags();
        }

        // With isSortByDefault, a non-empty commentUrl becomes a single auto-scrolling ad with an
        // empty function URL. Otherwise the ad view is hidden.
        if (isSortByDefault) {
            adsView = (RollAdsView) findViewInContent(R.id.ads_view_3);
            if (commentUrl != null && commentUrl.length() > 0) {
                adsView.setVisibility(View.VISIBLE);
                List<HorizontalListInfo> adsInfos = new ArrayList<>();
                HorizontalListInfo info = new HorizontalListInfo();
                info.setResourceUrl(commentUrl);
                info.setFunctionUrl("");
                adsInfos.add(info);
                adsView.setAdsInfos(adsInfos);
                adsView.startAutoScroll();
            } else {
                adsView.setVisibility(View.GONE);
            }
        }

        swipeRefresh = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh);
        listRecycler = (RecyclerView) findViewInContent(R.id.list_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        listRecycler.setLayoutManager(layoutManager);
        ListDividerDecoration listDividerDecoration =
                new ListDividerDecoration(hostActivity, LinearLayoutManager.VERTICAL,
                        ImageUtils.dpToPx(hostActivity, 5), getResources().getColor(R.color.image_utils_dp_to_px_color));
        listRecycler.addItemDecoration(listDividerDecoration);

        // The table adapter is built on dataList, and the fragment is also its item callback.
        listAdapter = new SimuCombAdapter(hostActivity, this, listRecycler, dataList);
        listAdapter.setItemCallback(this);

        listRecycler.setAdapter(listAdapter);
        // Exposure tracking for listRecycler, run whenever the scroll state changes. An entry
        // inside the visible range gets its start time once. When it leaves the range while
        // flagged, one log with its start and end times is sent and the entry is reset, so each
        // visit is logged once. Entries that are not SimulationCombInfo are skipped, and list
        // positions are taken as dataList indexes.
        listRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    // These are adapter positions, compared directly with dataList indexes. When
                    // nothing is visible, both are -1, so no entry is in range and every flagged
                    // entry is logged and reset.
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (!(dataList.get(i) instanceof SimulationCombInfo)) {
                                continue;
                            }
                            SimulationCombInfo combInfo = (SimulationCombInfo) dataList.get(i);
                            if (i >= firstVisibleItemPosition && i <= lastVisibleItemPosition) {
                                //新增组件曝光统计
                                if (combInfo.cellDisplayStart == 0L) {
                                    combInfo.cellDisplayStart = System.currentTimeMillis();
                                }
                                combInfo.isShowCellDisplay = true;
                            } else {
                                if (combInfo.isShowCellDisplay) {
                                    PageActionLogInfo logInfo = new PageActionLogInfo();
                                    logInfo.curPageNo = logInfo.prevPageNo = AppUtils2.lastPageCode;
                                    logInfo.cellType = 3;
                                    logInfo.actionCode = 6;
                                    logInfo.resourceId = "" + combInfo.getId();
                                    logInfo.clickElementStr = "self";
                                    logInfo.parentCode = "simulateListComp";
                                    logInfo.compCode = "simulateComp";
                                    logInfo.cellDisplayStartFm = combInfo.cellDisplayStart;
                                    logInfo.cellDisplayEndFm = System.currentTimeMillis();
                                    AppUtils2.sendPageActionLog(hostActivity, logInfo);
                                    combInfo.cellDisplayStart = 0L;
                                    combInfo.isShowCellDisplay = false;
                                }

                            }
                        }
                    }
                }
            }
        });
        emptyPanel = (RelativeLayout) findViewInContent(R.id.empty_panel);

        statusLayout1 = (LinearLayout) findViewInContent(R.id.status_layout1);
        statusLayout2 = (LinearLayout) findViewInContent(R.id.status_layout2);

        // Type 3 accounts start with both status layouts hidden. updateEmptyState shows one of
        // them once data is present.
        if (AppUtils2.userInfo.accountType == 3) {
            statusLayout1.setVisibility(View.GONE);
            statusLayout2.setVisibility(View.GONE);
        }

        refreshBtn = (ImageView) findViewInContent(R.id.refresh_btn);
        if (refreshBtn != null) {
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRouterPage();
                }
            });
        }

        // Runs here so windowIndex, pendingIndex and the title are ready before the first load and
        // the first cache read, both of which use windowIndex.
        setTitleByListType(listType);

        // Unlike the SmartRefreshLayout pull, this clears isSortChanged first, so it overrides a
        // pending load, and loadSeq discards that load's reply.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSortChanged = false;
                pageNumber = 0;
                loadCombList(false);
            }
        });

        // The filter panel views exist only in filter mode, and only when the custom mode is off.
        // Every later use of these fields, including refreshAllFilters and restoreYieldInputs,
        // relies on this branch having run.
        if (!isCustomMode() && isMyCombMode()) {
            industryGrid = (CustomGridView) findViewInContent(R.id.industry_grid_2);
            expandBtn = (ImageView) findViewInContent(R.id.expand_btn_2);

            yieldOption1Layout = (LinearLayout) findViewInContent(R.id.yield_option1_layout);
            yieldOption2Layout = (LinearLayout) findViewInContent(R.id.yield_option2_layout);
            yieldOption3Layout = (LinearLayout) findViewInContent(R.id.yield_option3_layout);

            startRate1Input = (EditText) findViewInContent(R.id.start_rate1_input);
            endRate1Input = (EditText) findViewInContent(R.id.tv_number_2);
            startRate2Input = (EditText) findViewInContent(R.id.start_rate2_input);
            endRate2Input = (EditText) findViewInContent(R.id.end_rate2_input);
            startRate3Input = (EditText) findViewInContent(R.id.start_rate3_input);
            endRate3Input = (EditText) findViewInContent(R.id.end_rate3_input);

            clearOption1Btn = (ImageView) findViewInContent(R.id.delect_two_img);
            clearOption2Btn = (ImageView) findViewInContent(R.id.delect_three_img);

            yieldSelectText1 = (TextView) findViewInContent(R.id.yield_select_text1);
            yieldSelectText2 = (TextView) findViewInContent(R.id.yield_select_text2);
            yieldSelectText3 = (TextView) findViewInContent(R.id.yield_select_text3);

            // Row 1 starts tagged with the first yield option, so it can be confirmed without
            // opening the popup. Rows 2 and 3 have no tag until an option is picked.
            if (yieldOptionItems != null && yieldOptionItems.size() > 0) {
                yieldSelectText1.setTag(yieldOptionItems.get(0));
            }

            resetText = (TextView) findViewInContent(R.id.all_industry_view);
            confirmText = (TextView) findViewInContent(R.id.self_stock_view);

            yieldLayoutMain = (LinearLayout) findViewInContent(R.id.yield_layout_main);
            yieldLayout2 = (LinearLayout) findViewInContent(R.id.yield_layout2);
            yieldLayout3 = (LinearLayout) findViewInContent(R.id.yield_layout3);

            // Each tap reveals the next hidden extra row, row 2 before row 3. Once both are
            // visible, the add button turns INVISIBLE so it still holds its space.
            yieldLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yieldLayout2.getVisibility() == View.GONE) {
                        yieldLayout2.setVisibility(View.VISIBLE);
                    } else if (yieldLayout3.getVisibility() == View.GONE) {
                        yieldLayout3.setVisibility(View.VISIBLE);
                    }
                    if (yieldLayout2.getVisibility() == View.VISIBLE && yieldLayout3.getVisibility() == View.VISIBLE) {
                        yieldLayoutMain.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Hiding a row does not clear its inputs. The confirm handler skips rows 2 and 3 while
            // they are hidden.
            clearOption1Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yieldLayout2.setVisibility(View.GONE);
                    if (yieldLayoutMain.getVisibility() == View.INVISIBLE) {
                        yieldLayoutMain.setVisibility(View.VISIBLE);
                    }

                }
            });
            clearOption2Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yieldLayout3.setVisibility(View.GONE);
                    if (yieldLayoutMain.getVisibility() == View.INVISIBLE) {
                        yieldLayoutMain.setVisibility(View.VISIBLE);
                    }

                }
            });

            // The popup is shown before the row number is recorded. Its item click arrives later,
            // so it still sees the new value.
            yieldOption1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYieldPopup(v);
                    selectedYieldOption = 1;
                }
            });

            yieldOption2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYieldPopup(v);
                    selectedYieldOption = 2;
                }
            });

            yieldOption3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYieldPopup(v);
                    selectedYieldOption = 3;
                }
            });

            // Reset clears the flags in every live and cache group and empties both yield lists.
            // The industry flags are cleared through selectedIndustryItems, which holds the same
            // objects the grid shows. It then blanks the inputs, resets the types, and reloads
            // from page 0 with dataList emptied before the reply arrives. The action is logged
            // with resourceId "4007".
            resetText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearListSelection(myCombSlideItems);
                    clearListSelection(honorSlideItems);
                    clearListSelection(lastOrderSlideItems);
                    clearListSelection(permissionSlideItems);
                    if (yieldRangeItems != null) {
                        yieldRangeItems.clear();
                    }

                    clearListSelection(myCombCacheItems);
                    clearListSelection(honorCacheItems);
                    clearListSelection(lastOrderCacheItems);
                    clearListSelection(permissionCacheItems);
                    clearListSelection(industryCacheItems);
                    if (yieldCacheItems != null) {
                        yieldCacheItems.clear();
                    }
                    refreshIndustryGrid();
                    refreshMyTags();
                    refreshAwardTags();
                    refreshHoldTags();
                    refreshPermissionTags();

                    //退回默认状态
                    startRate1Input.setText("");
                    endRate1Input.setText("");
                    startRate2Input.setText("");
                    endRate2Input.setText("");
                    startRate3Input.setText("");
                    endRate3Input.setText("");

                    yieldSelectText1.setText("请选择");
                    yieldSelectText2.setText("请选择");
                    yieldSelectText3.setText("请选择");
                    defaultMyComb = windowIndex;

                    awardAuthorType = -1;
                    lastAdjustType = -1;
                    permissionType = -1;
                    clearListSelection(selectedIndustryItems);
                    refreshIndustryGrid();

                    pageNumber = 0;
                    if (dataList != null) dataList.clear();
                    loadCombList(false);
                    animateSlideView(filterPanel, true);

                    if (selectedFilterItems != null) {
                        selectedFilterItems.clear();
                        refreshSelectedFilterTags();
                    }

                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    if (isMyCombPage()) {
                        logInfo.prevPageNo = "H6";
                        logInfo.curPageNo = "H6";
                    } else {
                        logInfo.prevPageNo = "H139";
                        logInfo.curPageNo = "H139";
                    }
                    logInfo.cellType = 2;
                    logInfo.actionCode = 2;
                    logInfo.resourceId = "4007";
                    AppUtils2.sendPageActionLog(hostActivity, logInfo);

                }
            });

            // Confirm rebuilds yieldRangeItems from up to three rows. A row counts when it has a
            // tag and both bounds are filled; rows 2 and 3 must also be visible. A bound that is
            // not a whole number shows a toast and returns before any reload, with yieldRangeItems
            // already cleared and holding only the rows accepted so far. For example, row 1 with
            // the option tag and "5" to "20" becomes one selected range item holding those
            // strings.
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加年化收益
                    if (yieldRangeItems != null) {
                        yieldRangeItems.clear();
                    }
                    if ((SlideConfItem) yieldSelectText1.getTag() != null && startRate1Input.getText().toString().length() > 0 && endRate1Input.getText().toString().length() > 0) {
                        if (!isNumeric(startRate1Input.getText().toString()) || !isNumeric(endRate1Input.getText().toString())) {
                            Toast.makeText(hostActivity, hostResources.getString(R.string.toast_8), Toast.LENGTH_LONG).show();
                            return;
                        }
                        SlideConfItem yield = new SlideConfItem();
                        yield.mValueInfo.queryYieldIndex = ((SlideConfItem) yieldSelectText1.getTag()).mValueInfo.queryYieldIndex;
                        yield.mValueInfo.startYieldRate = startRate1Input.getText().toString();
                        yield.mValueInfo.endYieldRate = endRate1Input.getText().toString();
                        yield.mValueInfo.isSelected = true;
                        yieldRangeItems.add(yield);
                    }
                    if ((SlideConfItem) yieldSelectText2.getTag() != null && startRate2Input.getText().toString().length() > 0 && endRate2Input.getText().toString().length() > 0 && yieldLayout2.getVisibility() == View.VISIBLE) {
                        if (!isNumeric(startRate2Input.getText().toString()) || !isNumeric(endRate2Input.getText().toString())) {
                            Toast.makeText(hostActivity, hostResources.getString(R.string.toast_8), Toast.LENGTH_LONG).show();
                            return;
                        }
                        SlideConfItem yield = new SlideConfItem();
                        yield.mValueInfo.queryYieldIndex = ((SlideConfItem) yieldSelectText2.getTag()).mValueInfo.queryYieldIndex;
                        yield.mValueInfo.startYieldRate = startRate2Input.getText().toString();
                        yield.mValueInfo.endYieldRate = endRate2Input.getText().toString();
                        yield.mValueInfo.isSelected = true;
                        yieldRangeItems.add(yield);
                    }
                    if ((SlideConfItem) yieldSelectText3.getTag() != null && startRate3Input.getText().toString().length() > 0 && endRate3Input.getText().toString().length() > 0 && yieldLayout3.getVisibility() == View.VISIBLE) {
                        if (!isNumeric(startRate3Input.getText().toString()) || !isNumeric(endRate3Input.getText().toString())) {
                            Toast.makeText(hostActivity, hostResources.getString(R.string.toast_8), Toast.LENGTH_LONG).show();
                            return;
                        }
                        SlideConfItem yield = new SlideConfItem();
                        yield.mValueInfo.queryYieldIndex = ((SlideConfItem) yieldSelectText3.getTag()).mValueInfo.queryYieldIndex;
                        yield.mValueInfo.startYieldRate = startRate3Input.getText().toString();
                        yield.mValueInfo.endYieldRate = endRate3Input.getText().toString();
                        yield.mValueInfo.isSelected = true;
                        yieldRangeItems.add(yield);
                    }
                    // After the ranges, the chips are rebuilt from the live groups, with industry
                    // taken from the grid's item subset. The list then reloads from page 0, and
                    // only afterwards are the caches overwritten with clones of the live state,
                    // making it the new applied state. The action is logged with resourceId
                    // "4005".
                    defaultMyComb = selectedMyCombType;
                    pageNumber = 0;
                    if (dataList != null) dataList.clear();
                    if (selectedFilterItems != null) selectedFilterItems.clear();
                    collectSelectedItemsAlt(myCombSlideItems);
                    collectSelectedItemsAlt(honorSlideItems);
                    collectSelectedItemsAlt(lastOrderSlideItems);
                    collectSelectedItemsAlt(permissionSlideItems);
                    collectSelectedItemsAlt(selectedIndustryItems);
                    buildYieldSelectionsAlt(yieldRangeItems);

                    refreshSelectedFilterTags();
                    loadCombList(false);
                    //收起筛选框
                    animateSlideView(filterPanel, true);

                    try {
                        copySlideItemsAlt(myCombCacheItems, myCombSlideItems);
                        copySlideItemsAlt(honorCacheItems, honorSlideItems);
                        copySlideItemsAlt(lastOrderCacheItems, lastOrderSlideItems);
                        copySlideItemsAlt(permissionCacheItems, permissionSlideItems);
                        copySlideItemsAlt(industryCacheItems, industrySlideItems);
                        copySlideItemsAlt(yieldCacheItems, yieldRangeItems);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    if (isMyCombPage()) {
                        logInfo.prevPageNo = "H6";
                        logInfo.curPageNo = "H6";
                    } else {
                        logInfo.prevPageNo = "H139";
                        logInfo.curPageNo = "H139";
                    }
                    logInfo.cellType = 2;
                    logInfo.actionCode = 2;
                    logInfo.resourceId = "4005";
                    AppUtils2.sendPageActionLog(hostActivity, logInfo);
                }
            });

            // Flips between all industries and only the first nine, changing the arrow image to
            // match.
            expandBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (industryExpanded) {
                        industryExpanded = false;
                        expandBtn.setImageDrawable(hostResources.getDrawable(R.drawable.gray_down));
                    } else {
                        industryExpanded = true;
                        expandBtn.setImageDrawable(hostResources.getDrawable(R.drawable.gray_up));
                    }
                    refreshIndustryGrid();
                }
            });

            if (industryGrid != null) {
                industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position indexes industrySlideItems directly. This works
                        // because the grid's list, selectedIndustryItems, starts with the same
                        // items in the same order. Each tap toggles that industry's flag.
                        if (position >= 0 && industrySlideItems.size() > position) {
                            if (industrySlideItems.get(position).mValueInfo.isSelected) {
                                industrySlideItems.get(position).mValueInfo.isSelected = false;
                            } else {
                                industrySlideItems.get(position).mValueInfo.isSelected = true;
                            }
                            refreshIndustryGrid();
                        }

                    }
                });
            }

            // initFilterPanel must run before refreshAllFilters, because refreshAllFilters draws
            // into the tag flow views that initFilterPanel finds.
            refreshIndustryGrid();
            initFilterPanel();
            refreshAllFilters();
        }

    }

    /**
     * isHistory is not read. isSortChanged serves as the pending-load flag: it is set here and
     * cleared in both callbacks. Callers that clear it beforehand force a new request, and the seq
     * captured here lets a reply for an older request be ignored.
     */
    public void loadCombList(boolean isHistory) {

        if (isSortChanged) {
            return;
        }
        isSortChanged = true;
        final int seq = ++loadSeq;
        JsonObject params = new JsonObject();
        params.addProperty("uid", AppUtils2.userInfo.getUserID());
        params.addProperty("token", AppUtils2.token);
        params.addProperty("companyCode", AppUtils2.userInfo.getCompanyCode());
        // 20 per page. parseSimuCombs moves to the next page only when a reply holds at least 20
        // items.
        params.addProperty("showNum", 20);
        params.addProperty("currentPage", pageNumber);
        // This placeholder is overwritten in both branches below, from the filter groups or from
        // windowIndex.
        params.addProperty("myComb", 0);
        params.addProperty("attentionComb", pendingIndex);
        params.addProperty("adjustPositon", lastIndex);
        params.addProperty("scoreFlag", scoreFlag ? 1 : 0);
        if (listType == 5) {
            params.addProperty("isTop", 1);
        }
        // Card mode always sorts by day_excess_rate with rule -1. The table uses the column sort
        // the user chose.
        if (viewMode == 1) {
            params.addProperty("sortField", "day_excess_rate");
            params.addProperty("sortRule", -1);
        } else {
            params.addProperty("sortField", sortFieldName);
            params.addProperty("sortRule", sortDirection);
        }

        if (isMyCombMode()) {
            // selectedType returns the type of the first selected item, or -1. For the "我的" group,
            // -1 falls back to defaultMyComb, and for the other groups -1 leaves the field out of
            // the request.
            int temType = selectedType(myCombSlideItems);
            params.addProperty("myComb", temType == -1 ? defaultMyComb : temType);

            awardAuthorType = selectedType(honorSlideItems);
            lastAdjustType = selectedType(lastOrderSlideItems);
            permissionType = selectedType(permissionSlideItems);

            if (awardAuthorType != -1)
                params.addProperty("awardAuthorType", awardAuthorType);
            if (lastAdjustType != -1)
                params.addProperty("lastAdjustPositionType", lastAdjustType);
            if (permissionType != -1)
                params.addProperty("qxbz", permissionType);
            JsonArray rangeArray = new JsonArray();
            if (yieldRangeItems != null && yieldRangeItems.size() > 0) {
                for (int i = 0; i < yieldRangeItems.size(); i++) {
                    JsonObject itemObject = new JsonObject();
                    itemObject.addProperty("queryYieldIndex", yieldRangeItems.get(i).mValueInfo.queryYieldIndex);
                    //百分比转换成小数
                    itemObject.addProperty("startYieldRate", Float.parseFloat(yieldRangeItems.get(i).mValueInfo.startYieldRate) / 100.0F);
                    itemObject.addProperty("endYieldRate", Float.parseFloat(yieldRangeItems.get(i).mValueInfo.endYieldRate) / 100.0F);
                    rangeArray.add(itemObject);
                }
                params.add("syqj", rangeArray);
            }

            JsonArray industryArray = new JsonArray();
            // When the industry group has items, its selected codes are sent and selectedPositions
            // is ignored, even if the array ends up empty. Only an empty or null group falls back
            // to selectedPositions.
            if (industrySlideItems != null && industrySlideItems.size() > 0) {
                for (int i = 0; i < industrySlideItems.size(); i++) {
                    if (industrySlideItems.get(i).mValueInfo.isSelected) {
                        JsonObject itemObject = new JsonObject();
                        itemObject.addProperty("industryCode", industrySlideItems.get(i).mValueInfo.industryCode);
                        industryArray.add(itemObject);
                    }
                }
                params.add("industryArray", industryArray);
            } else {
                if (selectedPositions != null && selectedPositions.size() > 0) {
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        JsonObject itemObject = new JsonObject();
                        itemObject.addProperty("industryCode", selectedPositions.get(i));
                        industryArray.add(itemObject);
                    }
                }
                params.add("industryArray", industryArray);
            }
        } else {
            // Outside filter mode, industries come only from selectedPositions (the argument, the
            // label strip or the popup), and myComb is the page's windowIndex.
            JsonArray temArray = new JsonArray();
            if (selectedPositions != null && selectedPositions.size() > 0) {
                for (int i = 0; i < selectedPositions.size(); i++) {
                    JsonObject itemObject = new JsonObject();
                    itemObject.addProperty("industryCode", selectedPositions.get(i));
                    temArray.add(itemObject);
                }
                params.add("industryArray", temArray);
            } else {
                params.add("industryArray", temArray);
            }
            params.addProperty("myComb", windowIndex);
        }

        if (condition != null) {
            if (condition.length() > 0) {
                params.addProperty("condition", condition);
            }
        }

        if (searchType != 0) {
            params.addProperty("searchType", searchType);
        }

        // The start and end dates are sent only when a custom sort index is set, and each only
        // when it is non-empty.
        if (customSortIndex != null) {

            if (startDate != null && startDate.length() > 0) {
                params.addProperty("startDate", startDate);
            }

            if (endDate != null && endDate.length() > 0) {
                params.addProperty("endDate", endDate);
            }

        }

        if (orgCode != null) {
            params.addProperty("orgCode", orgCode);
        }

        if (authorId != null) {
            params.addProperty("authorId", authorId);
        }

        if (!TextUtils.isEmpty(sourceTag)) {
            params.addProperty("customQuery", sourceTag);
        }
        if (filterInfo != null) {
            // A companyType of 0 is left out. Any industryCode except 1 replaces the industryArray
            // built above with a single entry; for example, 7 becomes [{"industryCode":7}].
            if (filterInfo.getCompanyType() != 0) {
                params.addProperty("companyType", filterInfo.getCompanyType());
            }
            if (filterInfo.getIndustryCode() != 1) {
                JsonArray temArray = new JsonArray();
                JsonObject itemObject = new JsonObject();
                itemObject.addProperty("industryCode", filterInfo.getIndustryCode());
                temArray.add(itemObject);
                params.add("industryArray", temArray);
            }
            if (filterInfo.getRanks() != null && filterInfo.getRanks().size() > 0) {
                JsonArray rankArray = new JsonArray();
                for (SimuCombFilterInfo.RankPostInfo info : filterInfo.getRanks()) {
                    JsonObject temObj = new JsonObject();
                    temObj.addProperty("key", info.getKey());
                    temObj.addProperty("timeFlag", info.getTimeFlag());
                    temObj.addProperty("rankScope", info.getRankScope());
                    rankArray.add(temObj);
                }
                params.add("ranks", rankArray);
            }

            // Label ids are flattened from every group into one "more" array, one object per
            // label.
            if (filterInfo.getMore() != null && filterInfo.getMore().size() > 0) {
                JsonArray moreArray = new JsonArray();
                for (LabelFilterInfo info : filterInfo.getMore()) {
                    for (SystemLableInfo label : info.getLabelList()) {
                        JsonObject labelObject = new JsonObject();
                        labelObject.addProperty("labelId", label.getLabelId());
                        moreArray.add(labelObject);
                    }
                }
                params.add("more", moreArray);
            }

        }

        if (viewMode == 1) {
            params.addProperty("secondListType", secondListType);
            params.addProperty("timeFlag", timeFlag);
        }

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestParams.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);
        // Carries the sort field under the "sortField" key, the key parseSimuCombs reads with
        // getExtraParam to stamp each parsed item.
        Map<String, Object> localCacheParams = new HashMap<>();
        localCacheParams.put("sortField", sortFieldName);
        requestData("/simulationComb/getSimulationCombList.do", requestParams, localCacheParams, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                // A reply whose seq is no longer the latest is dropped whole. It must not clear
                // isSortChanged either, because the newer request is still pending.
                if (seq != loadSeq) {
                    return;
                }
                // The parse comes first, so updateEmptyState and onListUpdated see the new
                // dataList.
                parseSimuCombs(result);
                isSortChanged = false;
                updateEmptyState();
                swipeRefresh.finishRefresh();
                onListUpdated();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                if (seq != loadSeq) {
                    return;
                }
                onRequestFailed(requestError);
                isSortChanged = false;
                updateEmptyState();
                swipeRefresh.finishRefresh();
                onListUpdated();
                // Until one reply has parsed successfully, a network error also switches the
                // loading view to its error state, so a failure on a later page leaves the shown
                // list in place.
                if (firstRequest && loadingView != null) {
                    loadingView.showError();
                }
            }
        });
    }

    /**
     * Uses the layoutManager field, which only initLabelTags assigns, so it must not run before
     * initLabelTags. If the chosen label lies outside the fully visible range, the list first
     * jumps so its view exists. After 100 ms it is centred with offset (screen width - item width)
     * / 2; for example, 1080 and 200 give 440.
     */
    public final void scrollToTabWithAnimation() {
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int selectedPos = selectedLabelPos;
        if (selectedPos < firstVisibleItemPosition || selectedPos > lastVisibleItemPosition) {
            industryRecycler.scrollToPosition(selectedPos);
        }
        new Handler().postDelayed(() -> {
            if (layoutManager.findViewByPosition(selectedLabelPos) != null) {
                int itemWidth = layoutManager.findViewByPosition(selectedLabelPos).getWidth();
                // 居中显示所选标签
                int middleOffset = (DensityUtils.getScreenWidth(hostActivity) - itemWidth) / 2;
                layoutManager.scrollToPositionWithOffset(selectedLabelPos, middleOffset);
            }
        }, 100L);
    }

    /**
     * Hands the current sort and column state to GroupScreenSearchFragment. The date range is
     * passed only when hasDateRange is set and both dates are non-empty, and the author and org
     * only when they are present.
     */
    public final void openFilterPage() {
        AppUtils2.logPageView(hostActivity, "H6Z1");
        Bundle bundle = new Bundle();
        bundle.putInt(SimulationCombListFragment.KEY_SORT_ID, sortId);
        bundle.putString(SimulationCombListFragment.KEY_SORT_FIELD, sortFieldName);
        bundle.putStringArrayList(SimulationCombListFragment.KEY_UNSELECTED_TITLE_LIST, savedUnselectedTitles);
        bundle.putStringArrayList(SimulationCombListFragment.KEY_TITLE_NAME_LIST, displayedTitles);
        bundle.putParcelableArrayList(SimulationCombListFragment.KEY_TITLE_SORT_LIST, sortDataList);
        bundle.putParcelableArrayList(SimulationCombListFragment.KEY_TITLE_CFG_LIST, indexList);
        bundle.putInt("type", listType);
        bundle.putIntegerArrayList("industryCodes", selectedPositions);
        if (hasDateRange) {
            if (startDate != null && startDate.length() > 0) {
                if (endDate != null && endDate.length() > 0) {
                    bundle.putString(SimulationCombListFragment.KEY_START_DATE, startDate);
                    bundle.putString(SimulationCombListFragment.KEY_END_DATE, endDate);
                }
            }
        }

        if (authorId != null) {
            bundle.putString("authorId", authorId);
        }

        if (orgCode != null) {
            bundle.putString("orgCode", orgCode);
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new GroupScreenSearchFragment());
    }

    /**
     * Marks as selected the label in AppUtils2.systemLabels whose DM equals pendingSortIndex,
     * clearing the others, and copies the labels into labelItems. A chip tap is single-select: it
     * moves the mark, replaces selectedPositions with that label's DM, centres the chip, and
     * reloads from page 0.
     */
    public final void initLabelTags() {
        for (int i = 0; i < AppUtils2.systemLabels.size(); i++) {
            if (AppUtils2.systemLabels.get(i).getSelected() == 1) {
                AppUtils2.systemLabels.get(i).setSelected(0);
            }
            if (AppUtils2.systemLabels.get(i).getDM() == pendingSortIndex) {
                AppUtils2.systemLabels.get(i).setSelected(1);
                selectedLabelPos = i;
            }
        }
        labelItems.addAll(AppUtils2.systemLabels);
        for (SystemLabelEntity.Data data : labelItems) {
            if (data.getDM() == pendingSortIndex) {
                data.setSelected(1);
            }
        }

        SystemLabelAdapter labelAdapter = new SystemLabelAdapter(R.layout.item_system_label, labelItems);
        labelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_system_label_rtv) {
                if (labelItems != null) {
                    for (SystemLabelEntity.Data data : labelItems) {
                        if (data.getSelected() == 1) {
                            data.setSelected(0);
                        }
                    }
                    labelItems.get(position).setSelected(1);
                    selectedLabelPos = position;
                    labelAdapter.notifyDataSetChanged();
                    selectedPositions.clear();
                    selectedPositions.add(labelItems.get(position).getDM());

                    scrollToTabWithAnimation();
                    pageNumber = 0;
                    loadCombList(false);
                }
            }
        });
        industryRecycler.setAdapter(labelAdapter);
        // The layout manager is stored in the field before scrollToTabWithAnimation runs, because
        // that method reads the field.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        industryRecycler.setLayoutManager(layoutManager);
        scrollToTabWithAnimation();

        if (labelPopupEvent == null) {
            labelPopupEvent = new SelectPopupWindow.FilterSelection();
        }
    }

    /**
     * Reads only the keys that are present, so an absent key keeps the field's current value. An
     * industryCode is added to selectedPositions, remembered for the label strip, and sets
     * hasIndustryArg, which turns off filter mode.
     */
    @Override
    public void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                listType = bundle.getInt("type");
            }
            if (bundle.containsKey("industryCode")) {
                if (selectedPositions == null) {
                    selectedPositions = new ArrayList<>();
                }
                selectedPositions.add(bundle.getInt("industryCode"));
                pendingSortIndex = bundle.getInt("industryCode");
                hasIndustryArg = true;
            }
            if (bundle.containsKey("key_searchType")) {
                searchType = bundle.getInt("key_searchType");
            }
            if (bundle.containsKey("key_conditionKey")) {
                condition = bundle.getString("key_conditionKey");
            }
            if (bundle.containsKey("key_title")) {
                title = bundle.getString("key_title");
            }
            if (bundle.containsKey("authorId")) {
                authorId = bundle.getString("authorId");
            }
            if (bundle.containsKey("orgCode")) {
                orgCode = bundle.getString("orgCode");
            }
            if (bundle.containsKey("needAddReadCount")) {
                needAddReadCount = bundle.getBoolean("needAddReadCount");
            }
            if (bundle.containsKey("key_comment_url")) {
                commentUrl = bundle.getString("key_comment_url");
            }
            if (bundle.containsKey("key_from_page_type")) {
                fromPageType = bundle.getInt("key_from_page_type");
            }
            if (bundle.containsKey("key_select_score")) {
                scoreFlag = bundle.getBoolean("key_select_score");
            }
        }
        // Every entry is cast to SimulationCombInfo, so this expects dataList to hold only combs
        // at that point. Each entry with the id targetCombId has its counter raised, and the table
        // is then redrawn through onSortChanged.
        if (needAddReadCount) {
            int temCount = dataList.size();
            for (int i = 0; i < temCount; i++) {
                SimulationCombInfo combInfo = (SimulationCombInfo) dataList.get(i);
                if (combInfo.getId() == targetCombId) {
                    AppUtils.incrementSimulationCounter(combInfo);
                }
            }
            onSortChanged(0, 0);
            needAddReadCount = false;
        }
    }

    /**
     * For "我的组合" with listType 0, the card data is cleared and a custom empty layout is used,
     * whose new_comb_text opens the create page. listType 13 uses the shared empty view and also
     * shows addCombLayout; every other list uses the shared empty view with addCombLayout hidden.
     */
    public final void showEmptyView() {
        if (TextUtils.equals("我的组合", title) && listType == 0) {
            if (addCombLayout != null) {
                addCombLayout.setVisibility(View.GONE);
            }
            combAdapter.setNewData(null);
            combAdapter.setEmptyView(R.layout.fragment_simu_comb_list_comb_adapter_i0, (ViewGroup) combRecycler.getParent());
            ((TextView) combAdapter.getEmptyView().findViewById(R.id.new_comb_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(), AppUtils2.ANIM_ENTER);
                }
            });
        } else if (listType == 13) {
            EmptyViewHelper.show(combAdapter, combRecycler);
            if (addCombLayout != null) {
                addCombLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (addCombLayout != null) {
                addCombLayout.setVisibility(View.GONE);
            }
            EmptyViewHelper.show(combAdapter, combRecycler);
        }
    }

    /**
     * Stops whichever refresh spinners exist. The load callbacks call it after both success and
     * failure, except for dropped stale replies.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (swipeRefresh != null)
            swipeRefresh.finishRefresh();
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * Once the index config arrives, the cached list is loaded and the table gets its columns.
     * Load-more is enabled here only if a reply came in before the config and its state was not
     * set then.
     */
    @Override
    public void onIndexListLoaded(ConfirmRequest result) {
        super.onIndexListLoaded(result);
        loadCachedList();
        listAdapter.setConfigList(indexList);
        if (!loadMoreStateSet && dataReceived) {
            listAdapter.enableLoadMore();
            loadMoreStateSet = true;
        }
    }

    /**
     * Appends references to the selected items, not copies, and never clears selectedFilterItems
     * itself, so callers clear it first to avoid repeated chips.
     */
    public final void collectSelectedItemsAlt(ArrayList<SlideConfItem> slideItems) {
        if (slideItems != null && slideItems.size() > 0) {
            for (int i = 0; i < slideItems.size(); i++) {
                if (slideItems.get(i).mValueInfo.isSelected) {
                    if (selectedFilterItems == null) {
                        selectedFilterItems = new ArrayList<>();
                    }
                    selectedFilterItems.add(slideItems.get(i));
                }
            }
        }
    }

    public final void updateModeIcon() {
        if (listModeBtn != null) {
            if (viewMode == 0) {
                listModeBtn.setImageResource(R.mipmap.ic_list_mode_btn_2);
            } else {
                listModeBtn.setImageResource(R.mipmap.ic_list_mode_btn);
            }
        }
    }

    /**
     * Returns the type of the first selected item, or -1 for a null, empty or unselected list. The
     * tag handlers keep at most one item selected per group.
     */
    public int selectedType(ArrayList<SlideConfItem> a) {
        if (a != null && a.size() > 0) {
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).mValueInfo.isSelected) {
                    return a.get(i).mValueInfo.type;
                }
            }
        }
        return -1;
    }

    /**
     * Setting the content view again on the reused Dialog gives fresh views, so bindAuthDialog
     * attaches listeners for this comb only. The dialog cannot be cancelled by back or an outside
     * touch, so only its two buttons close it.
     */
    public final void showAuthDialog(SimulationCombInfo combInfo) {
        if (detailDialog == null) {
            detailDialog = new Dialog(hostActivity);
        }
        detailDialog.setContentView(R.layout.fragment_simu_comb_list);
        detailDialog.setCancelable(false);
        detailDialog.setCanceledOnTouchOutside(false);
        bindAuthDialog(detailDialog, combInfo);
        detailDialog.show();
    }

    /**
     * Maps the four known yield keys to their labels. Any other key gives "", so a chip reads like
     * ":5%-20%".
     */
    public final String yieldIndexToLabel(String index) {
        String result;
        switch (index) {
            case "SinceThisYearExcessRate":
                result = "今年来超额";
                break;
            case "WeekYieldRate":
                result = "近一周";
                break;
            case "SinceThisYearYieldRate":
                result = "今年以来累计收益";
                break;
            case "AccumulatedYieldRate":
                result = "累计收益";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * The popup is built once, 30% of the screen wide (324px on a 1080px screen), which relies on
     * screenMetrics from initAfterCreate. It is shown 35px from the left, just below the tapped
     * row, and a second tap while it is showing does nothing.
     */
    public void showYieldPopup(View view) {
        if (yieldPopup == null) {
            yieldPopup = new PopupWindow(getActivity());
            yieldPopup.setBackgroundDrawable(new BitmapDrawable());
            yieldPopup.setWidth(screenMetrics.widthPixels * 3 / 10);
            yieldPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            yieldPopup.setOutsideTouchable(false);
            yieldPopup.setFocusable(true);
            View popupView = getActivity().getLayoutInflater().inflate(R.layout.fragment_simu_comb_list_popup_view, null);
            initYieldPopup(popupView);
            yieldPopup.setContentView(popupView);
        }
        yieldPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        if (!yieldPopup.isShowing()) {

            yieldPopup.setAnimationStyle(R.style.simu_comb_list_fragment_animation);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            yieldPopup.showAtLocation(view, Gravity.TOP, 35, location[1] + view.getHeight());
            trackPopup(yieldPopup);
        }
    }

    //行业
    public final ArrayList<SlideConfItem> buildIndustryItems() {
        ArrayList<SlideConfItem> stringList = new ArrayList<>();
        for (int i = 0; i < AppUtils2.mainIndustryList.size(); i++) {
            SlideConfItem slideConfItem = new SlideConfItem();
            slideConfItem.name = AppUtils2.mainIndustryList.get(i).getLabelName();
            SlideConfValueInfo userAndIndustrySlideValueInfo = new SlideConfValueInfo();
            userAndIndustrySlideValueInfo.industryCode = String.valueOf(AppUtils2.mainIndustryList.get(i).getDM());
            slideConfItem.mValueInfo = userAndIndustrySlideValueInfo;
            stringList.add(slideConfItem);
        }
        for (int i = 0; i < AppUtils2.subIndustryList.size(); i++) {
            SlideConfItem slideConfItem = new SlideConfItem();
            slideConfItem.name = AppUtils2.subIndustryList.get(i).getLabelName();
            SlideConfValueInfo userAndIndustrySlideValueInfo = new SlideConfValueInfo();
            userAndIndustrySlideValueInfo.industryCode = String.valueOf(AppUtils2.subIndustryList.get(i).getDM());
            slideConfItem.mValueInfo = userAndIndustrySlideValueInfo;
            stringList.add(slideConfItem);
        }
        return stringList;
    }

    /**
     * Gives each range a chip name, for example "近一周:5%-20%" for WeekYieldRate from 5 to 20. It
     * marks the range selected and appends the same object to selectedFilterItems, so removing the
     * chip can find it in yieldRangeItems.
     */
    public final void buildYieldSelectionsAlt(ArrayList<SlideConfItem> rangeItems) {
        if (rangeItems != null && rangeItems.size() > 0) {
            for (int i = 0; i < rangeItems.size(); i++) {
                SlideConfItem item = rangeItems.get(i);
                item.name = yieldIndexToLabel(rangeItems.get(i).mValueInfo.queryYieldIndex) + ":" + rangeItems.get(i).mValueInfo.startYieldRate
                        + "%-" + rangeItems.get(i).mValueInfo.endYieldRate + "%";
                item.mValueInfo = rangeItems.get(i).mValueInfo;
                rangeItems.get(i).mValueInfo.isSelected = true;
                if (selectedFilterItems == null) {
                    selectedFilterItems = new ArrayList<>();
                }
                selectedFilterItems.add(item);
            }
        }
    }

    /**
     * Reads the cached first page stored under windowIndex by onLeavePage, only while dataList is
     * empty. Each entry's item data is rebuilt from the JSON saved in its jsonStr, and the result
     * is shown through refreshCachedComb.
     */
    @Override
    public void loadCachedList() {
        super.loadCachedList();

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        if (dataList.size() <= 0 && UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_simucomb_info_list", "key_cache_simucomb_info_list", "" + windowIndex) != null) {
            dataList.addAll((ArrayList) UserPrefs.readSerializedObjectWithSuffix(hostActivity, "key_m_simucomb_info_list", "key_cache_simucomb_info_list", "" + windowIndex));
            if (dataList == null) {
                dataList = new ArrayList<>();
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    fillItemData(JsonUtils.toJsonObject(((BaseSimuCombInfo) dataList.get(i)).jsonStr), (SimulationCombInfo) dataList.get(i));
                }
            }
            refreshCachedComb();
        }
        if (dataList.size() <= 0) {
            // Nothing cached yet (first entry): the list comes from the server.
            restoreFromCache();
        }
    }

    /**
     * Opens the common router page with isFromHomeTo set to false. Only the refresh button uses
     * it.
     */
    public final void openRouterPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromHomeTo", false);
        AppRouter.openWithBundle(hostActivity, hostResources.getString(R.string.common_app_router_open_page), "", bundle);
    }

    /**
     * Builds a new list for the card adapter, so later changes to dataList show only after another
     * call. Every entry is cast to MultiItemEntity, which includes the marker entries. When
     * dataList is null, the adapter is left untouched.
     */
    public final void refreshCombAdapter() {

        List<MultiItemEntity> temList = new ArrayList<>();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                temList.add((MultiItemEntity) dataList.get(i));
            }

            if (combAdapter == null) {
                combAdapter = new CombListAdapter(new ArrayList<>(), 0);
            }
            combAdapter.setRateMode(secondListType);
            combAdapter.setNewData(temList);
        }
    }

    /**
     * The card-style filter bar is shown only in card mode.
     */
    public final void updateFilterVisibility() {
        if (viewMode == 0) {
            if (filterMoreView != null)
                filterMoreView.setVisibility(View.GONE);
        } else {
            if (filterMoreView != null)
                filterMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both buttons hide the keyboard if a view in the dialog has focus, then dismiss it. Send then
     * submits the reason even if the dialog was no longer showing. The instanceof test is also
     * false for a null reasonInput, which skips only the keyboard step.
     */
    public final void bindAuthDialog(Dialog dialog, SimulationCombInfo combInfo) {
        if (dialog == null) {
            return;
        }

        TextView cancelText = (TextView) dialog.findViewById(com.fenveto.R.id.cancel);
        TextView sendText = (TextView) dialog.findViewById(R.id.tv_sure_2);
        EditText reasonInput = (EditText) dialog.findViewById(R.id.group_apply_reason);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDialog.isShowing()) {
                    if (reasonInput instanceof EditText) {
                        InputMethodManager temInputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (detailDialog.getCurrentFocus() != null) {
                            temInputMethodManager.hideSoftInputFromWindow(detailDialog.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    detailDialog.dismiss();
                }
            }
        });

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailDialog.isShowing()) {
                    if (reasonInput instanceof EditText) {
                        InputMethodManager temInputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (detailDialog.getCurrentFocus() != null) {
                            temInputMethodManager.hideSoftInputFromWindow(detailDialog.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    detailDialog.dismiss();
                }
                submitAuthorizeFromText(reasonInput, combInfo);

            }
        });
    }

    /**
     * A new TagAdapter is built on each call, so the flow redraws from the current flags: a
     * selected item shows the tick and the selected background. An empty or null group hides its
     * whole section.
     */
    public void refreshAwardTags() {
        if (honorSlideItems == null || honorSlideItems.size() < 1) {
            awardTagsLayout.setVisibility(View.GONE);
            return;
        }
        TagAdapter tagAdapter = new TagAdapter<SlideConfItem>(honorSlideItems) {

            @Override
            public View createView(FlowLayout parent, int position, SlideConfItem info) {
                View view = layoutInflater.inflate(R.layout.fragment_simu_comb_list_3, awardTagFlow, false);
                TextView labelView = (TextView) view.findViewById(R.id.label_view_3);
                ImageView tickImage = (ImageView) view.findViewById(R.id.tick_image);
                labelView.setText(info.name);
                if (info.mValueInfo.isSelected) {
                    tickImage.setVisibility(View.VISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color));
                } else {
                    tickImage.setVisibility(View.INVISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color_2));
                }
                return view;
            }

        };
        awardTagFlow.setAdapter(tagAdapter);
    }

    /**
     * Redraws the chips, the four tag groups, the yield rows and the industry grid from the live
     * lists.
     */
    public final void refreshAllFilters() {
        refreshSelectedFilterTags();
        refreshMyTags();
        refreshAwardTags();
        refreshHoldTags();
        refreshPermissionTags();
        restoreYieldInputs();
        refreshIndustryGrid();
    }

    /**
     * The grid's list is rebuilt in place, so the adapter created on the first call stays bound to
     * the same list and later calls only notify it. When collapsed, 9 or more industries show the
     * first 9 (30 industries show 9, and 30 when expanded). Fewer than 9 leave the collapsed grid
     * empty.
     */
    public void refreshIndustryGrid() {
        if (industryGrid == null) {
            return;
        }
        selectedIndustryItems.clear();

        if (industryExpanded) {
            selectedIndustryItems.addAll(industrySlideItems);
        } else {
            // 收起时只显示前9个行业
            if (industrySlideItems != null && industrySlideItems.size() >= 9) {
                for (int industryIndex = 0; industryIndex < 9; industryIndex++) {
                    selectedIndustryItems.add(industrySlideItems.get(industryIndex));
                }
            }
        }

        if (industryGridAdapter == null) {
            industryGridAdapter = new SlideConfAdapter(hostActivity, selectedIndustryItems);
            industryGrid.setAdapter(industryGridAdapter);
        } else {
            industryGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used as a selection callback; it simply reloads the list with the current filters.
     */
    @Override
    public void setSelectionListenerStub() {
        loadCombList(false);
    }

    /**
     * Finds the panel views and stretches the panel to the screen width. The chip flow is found
     * and wired only in filter mode, while the four group flows are always wired.
     */
    public final void initFilterPanel() {
        filterPanel = (LinearLayout) findViewInContent(R.id.condition_filter_area);
        filterOpenLayout = (LinearLayout) findViewInContent(R.id.filter_open_layout);
        filterCancelLayout = (LinearLayout) findViewInContent(R.id.bottom_panel_list);
        ViewGroup.LayoutParams layoutParams = filterPanel.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth(hostActivity);
        filterPanel.setLayoutParams(layoutParams);
        tagsLayout = (LinearLayout) findViewInContent(R.id.tags_layout);
        yieldTagFlow = (TagFlowLayout) findViewInContent(R.id.yield_tag_flow);
        awardTagsLayout = (LinearLayout) findViewInContent(R.id.award_tags_layout);
        awardTagFlow = (TagFlowLayout) findViewInContent(R.id.award_tag_flow);
        holdTagsLayout = (LinearLayout) findViewInContent(R.id.hold_tags_layout);
        holdTagFlow = (TagFlowLayout) findViewInContent(R.id.hold_tag_flow);
        permTagsLayout = (LinearLayout) findViewInContent(R.id.perm_tags_layout);
        permTagFlow = (TagFlowLayout) findViewInContent(R.id.perm_tag_flow);
        if (listType == 5 || listType == 4 || shouldShowSpecialTags()) {
            selectedTagsFlow = (TagFlowLayout) findViewInContent(R.id.selected_tags_flow);
            selectedTagsFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> set) {
                    // Tapping a chip clears its item's flag in every group that holds it, resets
                    // that group's type, and drops it from yieldRangeItems if it is a range. The
                    // new state becomes the applied state by copying it to the caches, and the
                    // list reloads from page 0.
                    for (Integer integer : set) {
                        if (selectedFilterItems != null && selectedFilterItems.size() > integer.intValue()) {
                            if (myCombSlideItems.contains(selectedFilterItems.get(integer))) {
                                selectedFilterItems.get(integer).mValueInfo.isSelected = false;
                                defaultMyComb = windowIndex;
                            }
                            if (honorSlideItems.contains(selectedFilterItems.get(integer))) {
                                for (SlideConfItem item : honorSlideItems) {
                                    if (item.equals(selectedFilterItems.get(integer))) {
                                        item.mValueInfo.isSelected = false;
                                    }
                                }
                                awardAuthorType = -1;
                            }
                            if (lastOrderSlideItems.contains(selectedFilterItems.get(integer))) {
                                for (SlideConfItem item : lastOrderSlideItems) {
                                    if (item.equals(selectedFilterItems.get(integer))) {
                                        item.mValueInfo.isSelected = false;
                                    }
                                }
                                lastAdjustType = -1;
                            }
                            if (permissionSlideItems.contains(selectedFilterItems.get(integer))) {
                                for (SlideConfItem item : permissionSlideItems) {
                                    if (item.equals(selectedFilterItems.get(integer))) {
                                        item.mValueInfo.isSelected = false;
                                    }
                                }
                                selectedFilterItems.get(integer).mValueInfo.isSelected = false;
                                permissionType = -1;
                            }
                            if (selectedIndustryItems.contains(selectedFilterItems.get(integer))) {
                                selectedFilterItems.get(integer).mValueInfo.isSelected = false;
                            }
                            if (industrySlideItems.contains(selectedFilterItems.get(integer))) {
                                selectedFilterItems.get(integer).mValueInfo.isSelected = false;
                            }
                            if (yieldRangeItems.contains(selectedFilterItems.get(integer))) {
                                yieldRangeItems.remove(selectedFilterItems.get(integer.intValue()));
                            }
                            selectedFilterItems.get(integer).mValueInfo.isSelected = false;
                            selectedFilterItems.remove(selectedFilterItems.get(integer.intValue()));
                        }
                    }
                    try {
                        copySlideItemsAlt(myCombCacheItems, myCombSlideItems);
                        copySlideItemsAlt(honorCacheItems, honorSlideItems);
                        copySlideItemsAlt(lastOrderCacheItems, lastOrderSlideItems);
                        copySlideItemsAlt(permissionCacheItems, permissionSlideItems);
                        copySlideItemsAlt(industryCacheItems, industrySlideItems);
                        copySlideItemsAlt(yieldCacheItems, yieldRangeItems);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    pageNumber = 0;
                    if (dataList != null) {
                        dataList.clear();
                    }
                    loadCombList(false);
                    refreshSelectedFilterTags();
                }
            });
        }
        yieldTagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // Single-select toggle: an item that is in the tapped set and was unselected
                // becomes selected, and every other item is cleared. Tapping the selected item
                // again therefore leaves none selected. The picked type is kept for confirm. The
                // three handlers below follow the same rule for their groups.
                for (int i = 0; i < myCombSlideItems.size(); i++) {
                    if (set.contains(i) && !myCombSlideItems.get(i).mValueInfo.isSelected) {
                        myCombSlideItems.get(i).mValueInfo.isSelected = true;
                        selectedMyCombType = myCombSlideItems.get(i).mValueInfo.type;
                    } else {
                        myCombSlideItems.get(i).mValueInfo.isSelected = false;
                    }
                }
                refreshMyTags();
            }
        });
        awardTagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                for (int i = 0; i < honorSlideItems.size(); i++) {
                    if (set.contains(i) && !honorSlideItems.get(i).mValueInfo.isSelected) {
                        honorSlideItems.get(i).mValueInfo.isSelected = true;
                        awardAuthorType = honorSlideItems.get(i).mValueInfo.type;
                    } else {
                        honorSlideItems.get(i).mValueInfo.isSelected = false;
                    }
                }
                refreshAwardTags();
            }
        });
        holdTagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                for (int i = 0; i < lastOrderSlideItems.size(); i++) {
                    if (set.contains(i) && !lastOrderSlideItems.get(i).mValueInfo.isSelected) {
                        lastOrderSlideItems.get(i).mValueInfo.isSelected = true;
                        lastAdjustType = lastOrderSlideItems.get(i).mValueInfo.type;
                    } else {
                        lastOrderSlideItems.get(i).mValueInfo.isSelected = false;
                    }
                }
                refreshHoldTags();
            }
        });
        permTagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                for (int i = 0; i < permissionSlideItems.size(); i++) {
                    if (set.contains(i) && !permissionSlideItems.get(i).mValueInfo.isSelected) {
                        permissionSlideItems.get(i).mValueInfo.isSelected = true;
                        permissionType = permissionSlideItems.get(i).mValueInfo.type;
                    } else {
                        permissionSlideItems.get(i).mValueInfo.isSelected = false;
                    }
                }
                refreshPermissionTags();
            }
        });
    }

    public void refreshHoldTags() {
        if (lastOrderSlideItems == null || lastOrderSlideItems.size() < 1) {
            holdTagsLayout.setVisibility(View.GONE);
            return;
        }
        TagAdapter tagAdapter = new TagAdapter<SlideConfItem>(lastOrderSlideItems) {

            @Override
            public View createView(FlowLayout parent, int position, SlideConfItem info) {
                View view = layoutInflater.inflate(R.layout.fragment_simu_comb_list_3, holdTagFlow, false);
                TextView labelView = (TextView) view.findViewById(R.id.label_view_3);
                ImageView tickImage = (ImageView) view.findViewById(R.id.tick_image);
                labelView.setText(info.name);
                if (info.mValueInfo.isSelected) {
                    tickImage.setVisibility(View.VISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color));
                } else {
                    tickImage.setVisibility(View.INVISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color_2));
                }
                return view;
            }

        };
        holdTagFlow.setAdapter(tagAdapter);
    }

    /**
     * An item click marks the option selected, shows its name on the row selectedYieldOption
     * points to, stores it as that row's tag for confirm to read, and closes the popup.
     */
    public void initYieldPopup(View view) {
        if (view != null) {
            yieldListView = (ListView) view.findViewById(R.id.yield_list_view);
            yieldListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    SlideConfItem clickedItem = yieldOptionItems.get(position);
                    clickedItem.mValueInfo.isSelected = true;
                    switch (selectedYieldOption) {
                        case 1:
                            yieldSelectText1.setText(clickedItem.name);
                            yieldSelectText1.setTag(clickedItem);
                            break;
                        case 2:
                            yieldSelectText2.setText(clickedItem.name);
                            yieldSelectText2.setTag(clickedItem);
                            break;
                        case 3:
                            yieldSelectText3.setText(clickedItem.name);
                            yieldSelectText3.setTag(clickedItem);
                            break;
                    }
                    yieldPopup.dismiss();
                }
            });
            refreshYieldPopupList();
        }
    }

    /**
     * Shows restored or shortened data. Table mode only stops the refresh spinner; card mode
     * pushes dataList into the card adapter.
     */
    public final void refreshCachedComb() {
        if (addCombLayout != null) {
            addCombLayout.setVisibility(View.GONE);
        }
        if (viewMode == 0) {
            stopRefreshing();
        } else {
            refreshCombAdapter();
        }
    }

    /**
     * Rows flagged as ads in the table open the promotion page. It needs the table's list adapter,
     * so it is also rebound after each refreshTableData.
     */
    public final void bindTopAdListener() {
        if (tableView != null && tableView.getListAdapter() != null) {
            tableView.getListAdapter().setListener(new ScrollListViewAdapter.RowClickListener() {
                @Override
                public void onRowClick() {
                    openPromotionPageAlt();
                }
            });
        }
    }

    /**
     * Uses selectedTagsFlow, which initFilterPanel finds only in filter mode. A new adapter is
     * built on each call, and no chips means the flow is hidden.
     */
    public void refreshSelectedFilterTags() {
        if (selectedFilterItems == null || selectedFilterItems.size() < 1) {
            selectedTagsFlow.setVisibility(View.GONE);
            return;
        }
        selectedTagsFlow.setVisibility(View.VISIBLE);
        TagAdapter filterAdapter = new TagAdapter<SlideConfItem>(selectedFilterItems) {

            @Override
            public View createView(FlowLayout parent, int position, SlideConfItem info) {
                View view = layoutInflater.inflate(R.layout.fragment_simu_comb_list_2, selectedTagsFlow, false);
                ((TextView) view.findViewById(R.id.label_view_3)).setText(info.name);
                return view;
            }

        };
        selectedTagsFlow.setAdapter(filterAdapter);
    }

    /**
     * True only for listType 5 or 4 with no industry, search condition, author or org, which is
     * when showGuideIfNeeded offers the filter guide.
     */
    public final boolean isDefaultQuery() {
        if (listType == 5 || listType == 4) {
            if ((selectedPositions == null || selectedPositions.size() <= 0)
                    && (condition == null || condition.length() <= 0)
                    && (authorId == null || authorId.length() <= 0)
                    && (orgCode == null || orgCode.length() <= 0)) {
                return true;
            }
        }
        return false;
    }

    public void refreshMyTags() {
        if (myCombSlideItems == null || myCombSlideItems.size() < 1) {
            tagsLayout.setVisibility(View.GONE);
            return;
        }
        TagAdapter tagAdapter = new TagAdapter<SlideConfItem>(myCombSlideItems) {

            @Override
            public View createView(FlowLayout parent, int position, SlideConfItem info) {
                View view = layoutInflater.inflate(R.layout.fragment_simu_comb_list_3, yieldTagFlow, false);
                TextView labelView = (TextView) view.findViewById(R.id.label_view_3);
                ImageView tickImage = (ImageView) view.findViewById(R.id.tick_image);
                labelView.setText(info.name);
                if (info.mValueInfo.isSelected) {
                    tickImage.setVisibility(View.VISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color));
                } else {
                    tickImage.setVisibility(View.INVISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color_2));
                }
                return view;
            }

        };
        yieldTagFlow.setAdapter(tagAdapter);
    }

    public void refreshPermissionTags() {
        if (permissionSlideItems == null || permissionSlideItems.size() < 1) {
            permTagsLayout.setVisibility(View.GONE);
            return;
        }
        TagAdapter tagAdapter = new TagAdapter<SlideConfItem>(permissionSlideItems) {

            @Override
            public View createView(FlowLayout parent, int position, SlideConfItem info) {
                View view = layoutInflater.inflate(R.layout.fragment_simu_comb_list_3, permTagFlow, false);
                TextView labelView = (TextView) view.findViewById(R.id.label_view_3);
                ImageView tickImage = (ImageView) view.findViewById(R.id.tick_image);
                labelView.setText(info.name);
                if (info.mValueInfo.isSelected) {
                    tickImage.setVisibility(View.VISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color));
                } else {
                    tickImage.setVisibility(View.INVISIBLE);
                    labelView.setBackgroundColor(hostResources.getColor(R.color.label_view_bg_color_2));
                }
                return view;
            }

        };
        permTagFlow.setAdapter(tagAdapter);
    }

    public void refreshYieldPopupList() {
        if (yieldListAdapter == null) {
            yieldListAdapter = new SlideTextAdapter(hostActivity, yieldOptionItems);
            yieldListView.setAdapter(yieldListAdapter);
        } else {
            yieldListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Filter mode covers listType 5 and 4, plus any page whose shouldShowSpecialTags returns true.
     * An industryCode argument turns it off in every case.
     */
    public boolean isMyCombMode() {
        return (listType == 5 || listType == 4 || shouldShowSpecialTags()) && !hasIndustryArg;
    }

    /**
     * Rows 2 and 3 are hidden and then shown only for stored ranges at index 1 and 2; a fourth
     * range is ignored. The row tags are not set here, so confirm sees only the tags picked
     * through the popup, or row 1's default.
     */
    public final void restoreYieldInputs() {
        yieldLayout2.setVisibility(View.GONE);
        yieldLayout3.setVisibility(View.GONE);
        if (yieldRangeItems != null && yieldRangeItems.size() > 0) {
            for (int i = 0; i < yieldRangeItems.size(); i++) {
                if (i == 0) {
                    yieldSelectText1.setText(yieldIndexToLabel(yieldRangeItems.get(i).mValueInfo.queryYieldIndex));
                    startRate1Input.setText(yieldRangeItems.get(i).mValueInfo.startYieldRate);
                    endRate1Input.setText(yieldRangeItems.get(i).mValueInfo.endYieldRate);
                } else if (i == 1) {
                    yieldLayout2.setVisibility(View.VISIBLE);
                    yieldSelectText2.setText(yieldIndexToLabel(yieldRangeItems.get(i).mValueInfo.queryYieldIndex));
                    startRate2Input.setText(yieldRangeItems.get(i).mValueInfo.startYieldRate);
                    endRate2Input.setText(yieldRangeItems.get(i).mValueInfo.endYieldRate);
                } else if (i == 2) {
                    yieldLayout3.setVisibility(View.VISIBLE);
                    yieldSelectText3.setText(yieldIndexToLabel(yieldRangeItems.get(i).mValueInfo.queryYieldIndex));
                    startRate3Input.setText(yieldRangeItems.get(i).mValueInfo.startYieldRate);
                    endRate3Input.setText(yieldRangeItems.get(i).mValueInfo.endYieldRate);
                }
            }
        }
    }

    /**
     * In filter mode, the six groups are read from storage under keys made of the user id, a group
     * name, listType and getEntryClassName, the same keys releaseOnDestroy writes. A read that
     * returns nothing leaves that group null, which the copy and collect steps skip and
     * parseSlideConfigs then fills from the config. screenMetrics is filled here for
     * showYieldPopup, and the EventBus registration is guarded so a repeat call does not register
     * twice.
     */
    @Override
    public void initAfterCreate() {
        if (isMyCombMode()) {
            myCombSlideItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_my" + listType + getEntryClassName());
            honorSlideItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_honor" + listType + getEntryClassName());
            lastOrderSlideItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_lastorder" + listType + getEntryClassName());
            permissionSlideItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_permission" + listType + getEntryClassName());
            industrySlideItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_industry" + listType + getEntryClassName());
            yieldRangeItems = (ArrayList) UserPrefs.readSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_syqj" + listType + getEntryClassName());
            try {
                copySlideItemsAlt(myCombCacheItems, myCombSlideItems);
                copySlideItemsAlt(honorCacheItems, honorSlideItems);
                copySlideItemsAlt(lastOrderCacheItems, lastOrderSlideItems);
                copySlideItemsAlt(permissionCacheItems, permissionSlideItems);
                copySlideItemsAlt(industryCacheItems, industrySlideItems);
                copySlideItemsAlt(yieldCacheItems, yieldRangeItems);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            collectSelectedItemsAlt(myCombSlideItems);
            collectSelectedItemsAlt(honorSlideItems);
            collectSelectedItemsAlt(lastOrderSlideItems);
            collectSelectedItemsAlt(permissionSlideItems);
            collectSelectedItemsAlt(industrySlideItems);
            buildYieldSelectionsAlt(yieldRangeItems);
            parseSlideConfigs();
        }
        defaultMyComb = windowIndex;
        screenMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        super.initAfterCreate();
        // Set again after the superclass call, so it reflects windowIndex as it stands once that
        // call returns.
        defaultMyComb = windowIndex;
        // "我的组合" needs a permission flag. With no flag loaded yet, a load is started and its
        // result arrives later as the event handled in onEvent; an auth flag of 0 shows the dialog
        // whose listener goes back.
        if (listType == 0 && TextUtils.equals(defaultTitle, "我的组合")) {
            PermissionFlagInfo permissionIfo = AppUtils2.permissionFlagInfo;
            if (permissionIfo != null) {
                if (permissionIfo.getAuthFlag() == 0) {
                    WYResearchActivity.instance.showDealDialogWithListener(v -> goBack());
                }
            } else {
                WYResearchActivity.instance.loadPermissionByPage(11, "P11", true);
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key always goes back through goBack and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Unregisters from EventBus and saves the six live groups under the keys initAfterCreate
     * reads. The live lists are what is saved, so unconfirmed edits in an open panel are kept.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_my" + listType + getEntryClassName(), myCombSlideItems);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_honor" + listType + getEntryClassName(), honorSlideItems);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_lastorder" + listType + getEntryClassName(), lastOrderSlideItems);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_permission" + listType + getEntryClassName(), permissionSlideItems);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_industry" + listType + getEntryClassName(), industrySlideItems);
        UserPrefs.putSerializedObjectWithSuffix(WYResearchActivity.instance, "key_m_simucomb_slide_storage", "key_cache_simucomb_slide_storage", String.valueOf(AppUtils2.userInfo.getUserID()) + "storage_type_syqj" + listType + getEntryClassName(), yieldRangeItems);
    }

    @Override
    public void requestReload() {
        loadCombList(false);
    }

    /**
     * Logs the page exit with codes chosen by title. It then caches up to the first 20 entries
     * under windowIndex for loadCachedList. Marker entries are skipped but still count toward the
     * 20, so 25 entries with one marker near the top store 19 combs.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd("SimuCombListFrag");
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.clickElementStr = "comb";
        logInfo.compCode = "comb";
        if (TextUtils.equals("我的组合", title)) {
            logInfo.compCode = "myCombList";
            logInfo.prevPageNo = "H333";
            logInfo.curPageNo = "H333";
        } else if (TextUtils.equals("优选组合", title)) {
            logInfo.compCode = "excellentComb";
            logInfo.prevPageNo = "H188";
            logInfo.curPageNo = "H188";
        } else if (TextUtils.equals("我司组合", title)) {
            logInfo.compCode = "myCompanyComb";
            logInfo.prevPageNo = "H330";
            logInfo.curPageNo = "H330";
        } else if (TextUtils.equals("公开组合", title)) {
            logInfo.compCode = "publicComb";
            logInfo.prevPageNo = "H331";
            logInfo.curPageNo = "H331";
        } else if (TextUtils.equals("我订阅的组合", title)) {
            logInfo.compCode = "subscribeComb";
            logInfo.prevPageNo = "H332";
            logInfo.curPageNo = "H332";
        } else if (TextUtils.equals("按行业看组合", title)) {
            logInfo.compCode = "industryComb";
            logInfo.prevPageNo = "H198";
            logInfo.curPageNo = "H198";
        } else if (TextUtils.equals("全部组合", title)) {
            logInfo.compCode = "allComb";
            logInfo.prevPageNo = "H6";
            logInfo.curPageNo = "H6";
        }
        sendActionLog(logInfo);
        AppUtils2.clearPageCode("H6");

        // 缓存前20条列表数据
        if (dataList != null && dataList.size() > 0) {
            ArrayList<BaseSimuCombInfo> simulationCombInfos = new ArrayList<>();
            int pageSize = 20;
            if (dataList.size() <= 20) {
                pageSize = dataList.size();
            }

            for (int i = 0; i < pageSize; i++) {
                if (dataList.get(i) instanceof BaseSimuCombInfo)
                    simulationCombInfos.add((BaseSimuCombInfo) dataList.get(i));
            }
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_simucomb_info_list", "key_cache_simucomb_info_list", "" + windowIndex, simulationCombInfos);
        }
    }

    /**
     * Clears the loading indicator, logs the network error, and marks both the table adapter and
     * loadingView as failed. The toast appears only in errorHandleMode 1.
     */
    public void onRequestFailed(VolleyError requestError) {
        dismissLoading();
        AppLog.logNetworkError(requestError, hostResources.getString(R.string.common_log_network_error), true);
        listAdapter.onLoadFailed();
        showLoadFailed();
        if (errorHandleMode == 1) {
            AppUtils2.showNetworkErrorToast(hostActivity);
        }
    }

    /**
     * Parses one page of combs into dataList, replacing it on page 0 and appending otherwise. A
     * reply of 20 or more items moves pageNumber on and enables paging. For example, a first-page
     * reply of 20 leaves pageNumber 1 and paging on, while a first-page reply of 12 leaves
     * pageNumber 0 and paging off. Both make the "first page" test below true, while a later short
     * page (pageNumber 1, paging off) does not.
     */
    public void parseSimuCombs(ConfirmRequest result) {
        try {
            String sortField = String.valueOf(result.getExtraParam("sortField"));
            JsonObject object = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonObject dataObject;
                int isExistTop;
                // isExistTop is read from the data object and defaults to 0 when the field is
                // absent or null. The items themselves come from the top-level list key.
                if (object.has(AppUtils2.KEY_DATA) && object.get(AppUtils2.KEY_DATA).isJsonObject()
                        && (dataObject = object.get(AppUtils2.KEY_DATA).getAsJsonObject()) != null
                        && dataObject.has("isExistTop") && !dataObject.get("isExistTop").isJsonNull()) {
                    isExistTop = dataObject.get("isExistTop").getAsInt();
                } else {
                    isExistTop = 0;
                }
                JsonArray listArray = object.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (listArray != null) {
                    if (pageNumber == 0) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList.clear();
                        }
                    }
                    if (listArray.size() >= 20) {
                        pageNumber++;
                        pullRefreshEnabled = true;
                    } else {
                        pullRefreshEnabled = false;
                    }
                    dataReceived = true;
                    for (int i = 0; i < listArray.size(); i++) {
                        JsonObject itemObject = (JsonObject) listArray.get(i);
                        if (itemObject != null) {
                            // Each item keeps the sort field of its request and its raw JSON. The
                            // raw JSON is what lets loadCachedList rebuild the item data after a
                            // restart.
                            BaseSimuCombInfo info = JsonEntityParser.getInstance().parseSimulationComb(itemObject, result != null ? result.getRequestUrl() : "");
                            info.sortField = sortField;
                            info.jsonStr = JsonUtils.toJsonString(itemObject);
                            fillItemData(itemObject, info);
                            dataList.add(info);
                        }
                    }
                    if (indexList != null && indexList.size() > 0) {
                        if (pullRefreshEnabled) {
                            listAdapter.enableLoadMore();
                        } else {
                            listAdapter.disableLoadMore();
                        }
                        loadMoreStateSet = true;
                    }
                    // The company tip is inserted only on a first page, in card mode, for listType
                    // 13, using the same third-position rule as applyViewMode.
                    if (pageNumber == 0 || pageNumber == 1 && pullRefreshEnabled) {
                        if (dataList.size() >= 3) {
                            if (viewMode == 1 && listType == 13 && combAdapter != null && combRecycler != null) {
                                dataList.add(3, new MyCompanyCombTipEntity());
                            }
                        } else if (dataList.size() > 0 && viewMode == 1 && listType == 13 && combAdapter != null && combRecycler != null) {
                            dataList.add(new MyCompanyCombTipEntity());
                        }
                    }
                    if (pageNumber == 0 || pageNumber == 1 && pullRefreshEnabled) {
                        // For listType 5 on a first page, a no-top marker goes first when
                        // isExistTop is 0. Otherwise an ad marker goes at index 1 when there are
                        // two or more entries, or at the end when there are fewer. The pinned
                        // combs are fetched only while topCombList is still empty.
                        if (isExistTop == 0) {
                            if (listType == 5) {
                                dataList.add(0, new AllCombNoAdEntity());
                                if (topCombList == null || topCombList.size() == 0) {
                                    loadTopCombs();
                                }
                            }
                        } else if (dataList.size() > 1) {
                            if (listType == 5) {
                                dataList.add(1, new AllCombAdEntity());
                                if (topCombList == null || topCombList.size() == 0) {
                                    loadTopCombs();
                                }
                            }
                        } else if (listType == 5) {
                            dataList.add(new AllCombAdEntity());
                            if (topCombList == null || topCombList.size() == 0) {
                                loadTopCombs();
                            }
                        }
                        if (listType == 5) {
                            combAdapter.setExistTop(isExistTop);
                            if (tableView != null) {
                                tableView.setIsExistTop(isExistTop);
                            }
                            if (viewMode == 0) {
                                if (filterView != null) {
                                    filterView.setSelectPoint(scoreFlag);
                                }
                            } else {
                                if (filterMoreView != null) {
                                    filterMoreView.setSelectPoint(scoreFlag);
                                }
                            }
                        }
                    }
                    hideEndHint();
                    // Passes 1 so applyViewMode does not insert the tip a second time.
                    applyViewMode(1);
                    if ((pageNumber == 0 || pageNumber == 1 && pullRefreshEnabled) && dataList.size() == 0 && viewMode == 1 && combAdapter != null && combRecycler != null) {
                        hideEndHint();
                        showEmptyView();
                    }
                    if (viewMode == 1) {
                        if (combAdapter != null) {
                            if (pullRefreshEnabled) {
                                combAdapter.setEnableLoadMore(true);
                            } else {
                                combAdapter.setEnableLoadMore(false);
                                combAdapter.loadMoreComplete();
                                hideEndHint();
                                addEndHintView();
                            }
                        }
                    }
                    if (firstRequest) {
                        if (popupWindowContainer != null) {
                            popupWindowContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    if (listType == 13 && dataList.size() > 0) {
                        if (addCombLayout != null) {
                            addCombLayout.setVisibility(View.GONE);
                        }
                    }
                    firstRequest = false;
                } else {
                    showLoadFailed();
                    if (viewMode == 1 && combAdapter != null && combRecycler != null) {
                        hideEndHint();
                        showEmptyView();
                    }
                }
            } else if (viewMode == 1) {
                if (combAdapter != null && combRecycler != null) {
                    hideEndHint();
                    showEmptyView();
                }
            } else {
                listAdapter.onLoadFailed();
                showLoadFailed();
            }
        } catch (Exception e) {
            if (viewMode == 1 && combAdapter != null && combRecycler != null) {
                hideEndHint();
                showEmptyView();
            }
            AppLog.logError(hostResources.getString(R.string.common_log_network_error) + e.getMessage(), e, true);
            listAdapter.onLoadFailed();
            if (errorHandleMode == 1) {
                Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every outcome, including exceptions, so the loading overlay never stays up
        // after a reply is parsed.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        dismissLoading();
    }

    /**
     * After the table redraws, an empty listType 13 list shows addCombLayout and every other case
     * hides it. The ad-row listener is rebound because the table may have a new list adapter.
     */
    @Override
    public void refreshTableData() {
        super.refreshTableData();
        if (dataList != null && dataList.size() == 0) {
            if (listType == 13) {
                if (addCombLayout != null) {
                    addCombLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (addCombLayout != null) {
                    addCombLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (addCombLayout != null) {
                addCombLayout.setVisibility(View.GONE);
            }
        }
        bindTopAdListener();
    }

    /**
     * Sets the page code from the title, hides the activity's bottom and title bars, and finds the
     * loading views again on each entry. isSortChanged is cleared because a load left pending on
     * exit would otherwise block every later load. The first entry after bindViews defers the
     * initial load to an idle handler, which runs once because it returns false: a dirty flag
     * forces a server load, and otherwise the cached list is shown.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        refreshSortButton();
        if (TextUtils.equals("我的组合", title)) {
            AppUtils2.setPageCode("H333");
        } else if (TextUtils.equals("优选组合", title)) {
            AppUtils2.setPageCode("H188");
        } else if (TextUtils.equals("我司组合", title)) {
            AppUtils2.setPageCode("H330");
        } else if (TextUtils.equals("公开组合", title)) {
            AppUtils2.setPageCode("H331");
        } else if (TextUtils.equals("我订阅的组合", title)) {
            AppUtils2.setPageCode("H332");
        } else if (TextUtils.equals("按行业看组合", title)) {
            AppUtils2.setPageCode("H198");
        } else if (TextUtils.equals("全部组合", title)) {
            AppUtils2.setPageCode("H6");
        }

        com.umeng.analytics.MobclickAgent.onPageStart("SimuCombListFrag");
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);

        popupWindowContainer = (LinearLayout) findViewInContent(R.id.popup_window_container);
        loadingView = (CustomDetailLoadingView) findViewInContent(R.id.loading_layout);
        if (isMyCombPage()) {
            initViews39();
        } else {
            if (topBar != null)
                topBar.setVisibility(View.GONE);
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
        WYResearchActivity.instance.setPageEnabled(true);
        isSortChanged = false;
        if (loadingView != null) {
            if (viewMode == 1) {
                loadingView.setLoadingLayout(R.layout.fragment_simu_comb_list_loading_view_set_loading_layout);
            } else {
                loadingView.setLoadingLayout(R.layout.fragment_simu_comb_list_loading_view_set_loading_layout_2);
            }
            // Retry reloads with whatever page and filters are current.
            loadingView.setOnRetryClickListener(() -> loadCombList(false));
        }
        updateFilterVisibility();

        if (firstLoad) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    applyIndexList();
                    if (AppUtils2.dataDirty) {
                        restoreFromCache();
                    } else {
                        loadCachedList();
                        listAdapter.setConfigList(indexList);
                    }
                    return false;
                }
            });
            firstLoad = false;
        }
    }

    /**
     * Restarts from page 0. loadCombList still returns at once if a load is pending.
     */
    @Override
    public void reloadData() {
        pageNumber = 0;
        loadCombList(false);
    }

    /**
     * Runs once per indexTextSet. For listType 8, the default column is the last one whose
     * description is "阅读时间"; for other types it is column 0. The local isSortChanged shadows the
     * field and only means "no sort field yet": in that case the label gets the default column
     * plus a suffix and sortFieldName becomes its mapping value. A known sort field shows its own
     * label.
     */
    @Override
    public void onIndexReady() {
        int defaultIndex = 0;
        if (listType == 8) {
            for (int i = 0; i < indexList.size(); i++) {
                if (indexList.get(i).getMs().equals("阅读时间")) {
                    defaultIndex = i;
                }
            }
        }
        if (!indexTextSet) {
            boolean isSortChanged = TextUtils.isEmpty(sortFieldName);
            if (indexList != null && indexList.size() > 0) {
                if (AppUtils2.userInfo.accountType != 3) {
                    sortOptionLayout.setVisibility(View.VISIBLE);
                }
                if (isSortChanged) {
                    sortLabelView.setText(indexList.get(defaultIndex).getMs() + hostActivity.getString(R.string.simu_comb_list_get_ms));
                } else {
                    SimulationCombIndex defaultIndexInfo = findIndexByMapping(sortFieldName);
                    if (defaultIndexInfo != null) {
                        sortLabelView.setText(defaultIndexInfo.getMs());
                    } else {
                        sortLabelView.setText(indexList.get(defaultIndex).getMs() + hostActivity.getString(R.string.simu_comb_list_get_ms));
                    }
                }
            }
            if (isSortChanged && indexList != null && indexList.size() > 0) {
                sortFieldName = indexList.get(defaultIndex).getMappingValue();
            }
            indexTextSet = true;
        }
        AppUtils2.dataDirty = false;
    }

    /**
     * It returns the class literal, so a subclass that does not override this shares the same
     * storage keys.
     */
    @Override
    public String getEntryClassName() {
        // Distinguish this fragment from others when reading/writing cache entries
        return SimuCombListFragment.class.getName();
    }

    /**
     * A newly added comb reloads the list. The permission event is acted on only while this
     * fragment is the current one, showing the back dialog when the auth flag is 0.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder stockHolder) {
        if (EventKeys.addCombSuccessEvent.equals(stockHolder.getCode())) {
            loadCombList(false);
        } else if (EventKeys.onSuccessGetPermissionPeleventEvent.equals(stockHolder.getCode())
                && WYResearchActivity.instance.currentFragment instanceof SimuCombListFragment) {
            PermissionFlagInfo permissionIfo = AppUtils2.permissionFlagInfo;
            if (permissionIfo != null && permissionIfo.getAuthFlag() == 0) {
                WYResearchActivity.instance.showDealDialogWithListener(v -> goBack());
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SelectPopupWindow.FilterSelection filterEvent) {
        labelPopupEvent = filterEvent;
        if (filterEvent.getCompany() != null && labelItems != null) {
            //处理listComb与label标签交互
            for (int i = 0; i < labelItems.size(); i++) {
                SystemLabelEntity.Data data = labelItems.get(i);
                if (data.getSelected() == 1) {
                    data.setSelected(0);
                }
                if (TextUtils.equals(data.getLabelName(), filterEvent.getCompany().getLabelName())) {
                    data.setSelected(1);
                    selectedLabelPos = i;
                }
            }
            selectedPositions.clear();
            selectedPositions.add(filterEvent.getCompany().getDM());

            industryRecycler.getAdapter().notifyDataSetChanged();

            scrollToTabWithAnimation();
            pageNumber = 0;
            loadCombList(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Starts from a copy of displayedTitles and appends the read-count, earning and other titles
     * when they are not selected, so the list can grow by up to three.
     */
    @Override
    public List<String> getItemNames() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles = (List<String>) displayedTitles.clone();

        if (isTitleNotSelected(TITLE_READ_COUNT)) {
            tabTitles.add(TITLE_READ_COUNT);
        }
        String earningTitle = hostResources.getString(R.string.simu_comb_list_earning_title);
        if (isTitleNotSelected(earningTitle)) {
            tabTitles.add(earningTitle);
        }
        String otherTitle = hostResources.getString(R.string.simu_comb_list_other_title);
        if (isTitleNotSelected(otherTitle)) {
            tabTitles.add(otherTitle);
        }

        return tabTitles;
    }

    /**
     * Logs the network error and shows the authorization toast text followed by the error message.
     */
    public void onAuthorizeError(VolleyError error) {
        String errorMsg = AppUtils2.getErrorMessage(hostActivity);
        AppLog.logNetworkError(error, errorMsg, true);
        Toast.makeText(hostActivity, hostActivity.getString(R.string.common_toast_4) + errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new centred TextView with 15dp vertical padding is created on each call. hideEndHint
     * removes only the latest one, so callers hide before adding.
     */
    public final void addEndHintView() {
        endHintText = new TextView(hostActivity);
        endHintText.setGravity(Gravity.CENTER);
        endHintText.setText("-数据已全部加载完毕-");
        endHintText.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        endHintText.setTextSize(12.0F);
        combAdapter.addFooterView(endHintText);
    }

    /**
     * On success, the reported row is dropped. In table mode the position includes the header row,
     * so position 4 removes dataList index 3; in card mode the adapter position is the index. A
     * failure reply shows the server's message, or "报告失败" when there is none, and any exception
     * shows the same fallback.
     */
    public final void handleDeleteResponse(ConfirmRequest result, int position) {
        try {
            JsonObject temObject = JsonUtils.getGson().fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(temObject)) {
                if (viewMode == 0) {
                    dataList.remove(position - 1);
                    refreshCachedComb();
                } else {
                    dataList.remove(position);
                    refreshCombAdapter();
                }
            } else {
                String msg = temObject.has("message") && !temObject.get("message").isJsonNull()
                        ? temObject.get("message").getAsString() : "报告失败";
                ToastHelper.showToast(getContext(), msg, 3000);
            }
        } catch (Exception e) {
            ToastHelper.showToast(hostActivity, "报告失败", 3000);
        }
    }

    /**
     * Shown once until hintShown is reset. The guide image appears only for a default query on a
     * page not sorted by default, and tapping it opens the filter page.
     */
    public final void showGuideIfNeeded() {
        if (hintShown) {
            return;
        }
        if (!isSortByDefault && isDefaultQuery()) {
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFilterPage();
                }
            });
        }
        hintShown = true;
    }

    /**
     * A success reply shows the authorization toast. A failure shows and logs the server message,
     * and an exception shows and logs its message.
     */
    public void handleAuthorizeResponse(ConfirmRequest result) {
        try {
            JsonObject objResult = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(objResult)) {
                Toast.makeText(hostActivity, R.string.common_toast_4, Toast.LENGTH_SHORT).show();
            } else {
                String msg = objResult.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(hostActivity, hostActivity.getString(R.string.common_toast_3) + msg, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(hostActivity.getResources().getString(R.string.common_toast_3) + msg, true);
            }
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
            Toast.makeText(hostActivity, hostActivity.getString(R.string.common_toast_4) + exceptionMsg, Toast.LENGTH_SHORT).show();
            AppLog.logError(hostActivity.getResources().getString(R.string.common_toast_3) + e.getMessage(), e, true);
        }
    }

    /**
     * Layout used by initViews.
     */
    public int getLayoutResId() {
        return R.layout.fragment_simu_comb_list_4;
    }

    /**
     * Always true here, so onEnterPage always runs initViews39 and the filter actions log the "H6"
     * page codes.
     */
    public boolean isMyCombPage() {
        return true;
    }

    /**
     * False here, so filter mode covers only listType 5 and 4.
     */
    public boolean shouldShowSpecialTags() {
        return false;
    }

    @Override
    public int getPageType() {
        return 0;
    }

}
