/*
 * Shows a paged, sortable list of simulation portfolios filtered by one industry, split into a
 * fixed left column and a horizontally scrolling right table whose header row sets the sort.
 * initAfterCreate links the two scroll views, fills the industry picker, builds the header cells
 * and both adapters, then sends the first request. Industry changes, header clicks and
 * loadNextPage each reset or advance currentPage and call requestCombList. parseCombList rebuilds
 * combList from each reply and feeds it to both adapters, so a row position means the same
 * portfolio in either column. requestGeneration ties each reply to the page-0 request that began
 * its sequence, so replies from an earlier filter or sort are dropped.
 */
package com.fenveto.module.shenwan.frag;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupShowEntity;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.BelsaVanListEntity;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.module.selfgroup.components.ItemBelsaVanCombHeadView;
import com.fenveto.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.home.adapter2.SimulationCombAdapter;
import app.group.adapter.BelsaVanListAdapter;
import app.ui.DensityUtils;

/**
 * Implements OnClickListener only for the header cells made in buildHeadViews; every click goes to
 * onHeadClick.
 */
public class SalesGroupFrag extends ResearchBaseFragment implements View.OnClickListener {


    @BindView(R.id.industry_select_2)
    public IndustrySelectComponent industry_select;
    @BindView(R.id.m_title_scrollview)
    public MyHorizontalScrollView mTitleScrollview;
    @BindView(R.id.ll_head_title)
    public LinearLayout ll_head_title;
    @BindView(R.id.m_card_view)
    public CardView mCardView;
    @BindView(R.id.m_left_container_recyclerview)
    public RecyclerView mLeftContainerRecyclerview;
    @BindView(R.id.content_scrollview)
    public MyHorizontalScrollView mContentScrollview;
    @BindView(R.id.m_right_container_recyclerview)
    public RecyclerView mRightContainerRecyclerview;
    @BindView(R.id.load_more)
    public RelativeLayout load_more;
    @BindView(R.id.no_more_data_2)
    public RelativeLayout no_more_data;
    @BindView(R.id.tv_empty_tip_2)
    public TextView tv_empty_tip;

    /**
     * Both adapters are created in initLeftList and initRightList, which initAfterCreate runs
     * before the first request, so parseCombList can call setNewData on them.
     */
    public BelsaVanListAdapter leftAdapter;
    public SimulationCombAdapter rightAdapter;
    /**
     * Holds every page loaded so far in server order; it is cleared only when a successful page-0
     * reply arrives.
     */
    public List<SimulationCombInfo> combList = new ArrayList<>();

    public int sortRank = 0; // -1、降序；0、默认；1、升序
    /**
     * Empty means no sort column; onHeadClick sets it back to empty when a column returns to the
     * default state.
     */
    public String sortField = "";
    /**
     * Sent to the server as the direction: 1 only for ascending, -1 for both descending and
     * default.
     */
    public int sortRule = -1;
    public int currentPage = 0;
    /**
     * Raised only by page-0 requests; later pages reuse the current value.
     */
    private int requestGeneration = 0;
    /**
     * Page size sent with each request and the divisor used to work out totalPages.
     */
    public int showNum = 20;
    /**
     * Only a starting bound for loadNextPage; replaced by the count from the first successful
     * reply.
     */
    public int totalPages = 10;
    public List<GroupShowEntity> groupShows = new ArrayList<>();
    /**
     * Entry i pairs with groupShows entry i, because buildHeadViews gives each cell the view id i.
     */
    public List<ItemBelsaVanCombHeadView> headViews = new ArrayList<>();
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Sent unchanged with every request; setCondition alone does not reload the list.
     */
    public int condition = 286;
    public ScrollListener scrollListener;
    public long industryCode = 0;
    public IndustryChangeListener industryChangeListener;
    /**
     * Gets the top of industry_select in its parent, reported after each successful reply has been
     * applied.
     */
    public interface ScrollListener {
        void onScrolled(int industryTop);
    }

    /**
     * Called by the picker callback; unlike selectIndustry it does not set the picker, but it does
     * notify industryChangeListener.
     */
    private void onIndustrySelected(int industryId) {
        industryCode = industryId;
        currentPage = 0;
        requestCombList();
        if (industryChangeListener != null) {
            industryChangeListener.onIndustryChanged(industryId);
        }
    }

    private void handleCombResponse(ConfirmRequest request) {
        parseCombList(request);
    }

    /**
     * The card gets a 10dp elevation while the table is scrolled right of its start and none at
     * scrollX 0.
     */
    private void onContentScrolled(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean scrolled = scrollX > 0;
        setCardElevated(scrolled);
    }

    private void reportIndustryTop() {
        int top = industry_select.getTop();
        if (scrollListener != null) {
            scrollListener.onScrolled(top);
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, since ButterKnife looks up every bound view
        // inside contentView.
        inflateContent(R.layout.frag_self_group);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Touches only the load-more footer; parseCombList hides the empty tip before calling it.
     */
    public final void showLoadMore() {
        load_more.setVisibility(View.VISIBLE);

    }

    /**
     * Notified with the new id only when the user picks an industry in the picker.
     */
    public interface IndustryChangeListener {
        void onIndustryChanged(int industryId);
    }

    public final void showNoMoreData() {
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.VISIBLE);
    }

    /**
     * Always sends exactly one industry code and myComb 0. A failed page load steps currentPage
     * back; the list and views keep their last state.
     */
    public final void requestCombList() {
        // A new first page starts a new generation, so replies still pending for an older filter
        // or sort fail the generation check and are ignored.
        if (currentPage == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // The generation and page are captured now because both fields may change before the reply
        // arrives.
        final int page = currentPage;
        JsonArray industryArray = new JsonArray();
        JsonObject industryCodeJson = new JsonObject();
        industryCodeJson.addProperty("industryCode", industryCode);
        industryArray.add(industryCodeJson);
        int myComb = 0;
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("token", AppUtils2.token);
        dataJson.addProperty("currentPage", currentPage);
        dataJson.addProperty("showNum", showNum);
        dataJson.addProperty("searchType", 8);
        dataJson.addProperty("condition", condition);
        dataJson.addProperty("myComb", myComb);
        dataJson.add("industryArray", industryArray);
        dataJson.addProperty("sortField", sortField);
        dataJson.addProperty("sortRule", sortRule);
        Map<String, String> requestMap = new HashMap<>();
        // The whole request body travels as a single JSON string under the key
        // AppUtils2.requestParamKey.
        requestMap.put(AppUtils2.requestParamKey, gson.toJson(dataJson));
        RequestHelper.requestSimple("/simulationComb/getSimulationCombList.do", requestMap, new HashMap<>(),
                request -> {
                    if (generation == requestGeneration) {
                        handleCombResponse(request);
                    }
                },
                error -> {
                    // Example: loadNextPage moves currentPage from 1 to 2 and the call fails;
                    // currentPage goes back to 1, so the next loadNextPage asks for page 2 again.
                    // Skipped if a newer first page or another page request has moved on since.
                    if (generation == requestGeneration && page > 0 && currentPage == page) {
                        currentPage = page - 1;
                    }
                });
    }


    public final void initRightList() {
        LinearLayoutManager rightLinearLayout = new LinearLayoutManager(hostActivity);
        mRightContainerRecyclerview.setHasFixedSize(true);
        mRightContainerRecyclerview.setNestedScrollingEnabled(false);
        rightAdapter = new SimulationCombAdapter(R.layout.item_control, new ArrayList<>());
        mRightContainerRecyclerview.setLayoutManager(rightLinearLayout);
        mRightContainerRecyclerview.setAdapter(rightAdapter);
        mRightContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The position indexes combList directly, which matches the rows because
                // rightAdapter is given combList itself.
                AppUtils2.openCombDetail(combList.get(position).getId(), combList.get(position).getZhmc());
            }
        });
        // setOnScrollChangeListener on a View needs API 23, so below it scrolling does not change
        // the card elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentScrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        }
    }


    public final void initIndustryData() { // 设置行业筛选
        // Rebuilt from scratch each call: the all entry first, then the main labels, then the
        // extra labels, in that order.
        industryList.clear();
        IndustryEntity industryAll = new IndustryEntity();
        industryAll.setIndustryCode(1); // 1 代表全部
        industryAll.setIndustryName("全部");
        industryList.add(industryAll);
        for (SystemLableInfo systemLableInfo : AppUtils2.industryLabelList) {
            IndustryEntity industryEntity = new IndustryEntity();
            industryEntity.setIndustryCode(systemLableInfo.getDM());
            industryEntity.setIndustryName(systemLableInfo.getLabelName());
            industryList.add(industryEntity);
        }
        for (SystemLableInfo systemLableInfo : AppUtils2.extraIndustryLabelList) {
            IndustryEntity industryEntity = new IndustryEntity();
            industryEntity.setIndustryCode(systemLableInfo.getDM());
            industryEntity.setIndustryName(systemLableInfo.getLabelName());
            industryList.add(industryEntity);
        }
        industry_select.setmIndustryData(industryList);
        // The list always holds at least the all entry, so industryCode starts at that entry's
        // code before the first request.
        if (industryList.size() != 0) {
            industryCode = industryList.get(0).getIndustryCode();
        }
    }

    public final void initLeftList() {
        leftAdapter = new BelsaVanListAdapter(R.layout.item_self_group_list, new ArrayList<>());
        LinearLayoutManager leftLinearLayout = new LinearLayoutManager(hostActivity);
        mLeftContainerRecyclerview.setLayoutManager(leftLinearLayout);
        mLeftContainerRecyclerview.setNestedScrollingEnabled(false);
        mLeftContainerRecyclerview.setHasFixedSize(true);
        mLeftContainerRecyclerview.setAdapter(leftAdapter);

        mLeftContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Works because parseCombList builds the left rows from combList in the same
                // order.
                AppUtils2.openCombDetail(combList.get(position).getId(), combList.get(position).getZhmc());
            }
        });
    }

    public void loadNextPage() {
        // Example: with totalPages 3 and currentPage 2 this still moves to page 3; at currentPage
        // 3 it stops.
        if ((currentPage < totalPages)) {
            currentPage++;
            requestCombList();
        }

    }

    public final void parseCombList(ConfirmRequest request) {
        // If the reply is not a success or has no data array, nothing changes: the list, the
        // footers and totalPages all stay as they were.
        JsonObject resultJson = gson.fromJson(request.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResultSuccess(resultJson) && resultJson.has(AppUtils2.dataKey) && resultJson.get(AppUtils2.dataKey).isJsonArray()) {
            // Rounds up: 45 rows with showNum 20 gives 45 / 20 = 2 with remainder 5, so totalPages
            // becomes 3; 40 rows gives exactly 2, and 0 rows gives 0.
            int rows = resultJson.get(AppUtils2.totalKey).getAsInt();
            totalPages = rows / showNum;
            if (rows % showNum != 0) {
                totalPages++;
            }
            // A first page replaces the list, while any later page appends to it.
            if (currentPage == 0) {
                combList.clear();
            }
            JsonArray combListJsonArray = resultJson.get(AppUtils2.dataKey).getAsJsonArray();
            // A full page suggests more may follow, so the load-more footer is shown; a shorter
            // page shows the no-more-data footer instead.
            boolean needCheckLoadNextPage = (combListJsonArray.size() >= showNum);
            List<SimulationCombInfo> intervalCombInfoList = JsonUtils.parseList(combListJsonArray, SimulationCombInfo.class);
            combList.addAll(intervalCombInfoList);

            if (combList.size() == 0) { // 空页面提示
                showEmptyTip();
            } else {
                tv_empty_tip.setVisibility(View.GONE);
                if (needCheckLoadNextPage) {
                    showLoadMore();
                } else {
                    showNoMoreData();
                }
            }
            // The left column gets new entities holding only the name, organisation, user, hide
            // flag and khbz of each portfolio.
            List<BelsaVanListEntity> listEntities = new ArrayList<>();
            for (SimulationCombInfo simulationCombInfo : combList) {
                BelsaVanListEntity entity = new BelsaVanListEntity();
                entity.setCombName(simulationCombInfo.getZhmc());
                entity.setCompanyAbbr(simulationCombInfo.getJgmc());
                entity.setUserName(simulationCombInfo.getZzmc());
                entity.setHideFlag(simulationCombInfo.getHideFlag());
                entity.setKhbz(simulationCombInfo.getKhbz());
                listEntities.add(entity);
            }
            leftAdapter.setNewData(listEntities);
            rightAdapter.setNewData(combList);
            // The industry_select top is read 100 ms after the adapters get new data, not right
            // away.
            mRightContainerRecyclerview.postDelayed(() -> reportIndustryTop(), 100L);
        }

    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public void setIndustryChangeListener(IndustryChangeListener listener) {
        this.industryChangeListener = listener;
    }

    /**
     * Appends to groupShows without clearing it, then rebuilds all header cells from the whole
     * list; the add order sets the column order.
     */
    public final void initGroupShows() {
        GroupShowEntity entity02 = new GroupShowEntity("jnylsy", "今年以来");
        GroupShowEntity entity03 = new GroupShowEntity("jnylcesy", "今年来超额");
        GroupShowEntity entity01 = new GroupShowEntity("ljsy", "累计收益");
        GroupShowEntity entity001 = new GroupShowEntity("cesy", "超额收益");
        GroupShowEntity entity05 = new GroupShowEntity("tcgxsj", "调仓时间");
        GroupShowEntity entity1 = new GroupShowEntity("mrsy", "日收益");
        GroupShowEntity entity3 = new GroupShowEntity("mysy", "近一月");
        GroupShowEntity entity4 = new GroupShowEntity("mnsy", "近一年");
        groupShows.add(entity02);
        groupShows.add(entity03);
        groupShows.add(entity01);
        groupShows.add(entity001);
        groupShows.add(entity05);
        groupShows.add(entity1);
        groupShows.add(entity3);
        groupShows.add(entity4);

        buildHeadViews();
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Each scroll view is given the other, so the header row and the table are linked in both
        // directions.
        mTitleScrollview.setScrollView(mContentScrollview);
        mContentScrollview.setScrollView(mTitleScrollview);
        industry_select.setHasHome(true);
        industry_select.setOnSelectCallBackListener(industryCode -> {
            onIndustrySelected(industryCode);
        });
        // Must run before requestCombList so the first request uses the all entry's industry code.
        initIndustryData();
        initGroupShows();
        initLeftList();
        initRightList();
        requestCombList();
    }

    public final void buildHeadViews() {
        ll_head_title.removeAllViews();
        headViews.clear();
        for (int i = 0; i < groupShows.size(); i++) {
            ItemBelsaVanCombHeadView itemHeadView = new ItemBelsaVanCombHeadView(hostActivity);
            // The id doubles as the index into groupShows, which onHeadClick relies on.
            itemHeadView.setId(i);
            itemHeadView.getTvName().setText(groupShows.get(i).getItemName());
            // Each header cell is 82dp wide.
            itemHeadView.setTitleWidth(DensityUtils.dp2px(hostActivity, 82.0F));
            itemHeadView.setOnClickListener(this);
            headViews.add(itemHeadView);
            ll_head_title.addView(itemHeadView);
        }

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }


    public final void showEmptyTip() {
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.GONE);
        tv_empty_tip.setVisibility(View.VISIBLE);
    }

    public final void setCardElevated(boolean elevated) {
        // dp2px turns 10dp into pixels for the current screen density.
        mCardView.setCardElevation(elevated ? DensityUtils.dp2px(hostActivity, 10.0F) : 0f);
        mCardView.requestLayout();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Sets the picker's selection and reloads from page 0 without calling industryChangeListener.
     */
    public void selectIndustry(int industryId) {
        this.industryCode = industryId;
        industry_select.setCurrentIndustryId(industryId);
        currentPage = 0;
        requestCombList();

    }

    /**
     * Example on one column: first click gives descending (sortRank -1, sortRule -1); the second
     * gives ascending (1, 1); the third gives default (0, -1) and clears sortField. Since
     * sortField is now empty, a fourth click does not match and starts at descending again. A
     * click on another column always starts at descending.
     */
    public final void onHeadClick(View view) {
        for (ItemBelsaVanCombHeadView headView : headViews) {
            if (headView.getId() == view.getId()) {
                // groupShows.get throws for an index outside the list, so this relies on the ids
                // set in buildHeadViews.
                if (groupShows != null && groupShows.get(headView.getId()) != null) {
                    GroupShowEntity groupShowEntity = groupShows.get(headView.getId());
                    if (TextUtils.equals(groupShowEntity.getItem(), sortField)) {
                        if (sortRank == -1) { //降序
                            sortRank = 1;
                            sortRule = 1;
                        } else if (sortRank == 1) {  //升序
                            sortRank = 0;
                            sortRule = -1;
                        } else if (sortRank == 0) {  //默认
                            sortRank = -1;
                            sortRule = -1;
                        }
                    } else { //重置为降序
                        sortRank = -1;
                        sortRule = -1;
                    }
                    headView.getIvRank().setImageResource(getRankIcon(sortRank));
                    sortField = sortRank == 0 ? "" : groupShowEntity.getItem();
                }
            } else {
                // Every other column shows the default icon, so only the clicked column shows a
                // direction.
                headView.getIvRank().setImageResource(getRankIcon(0));
            }
        }
        // Any sort change reloads from the first page, which also starts a new generation.
        currentPage = 0;
        requestCombList();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public void onClick(View v) {
        onHeadClick(v);
    }


    /**
     * Values other than -1, 0 and 1 give 0, meaning no icon resource.
     */
    public final int getRankIcon(int rankMode) {
        int rankId = 0;
        switch (rankMode) {
            case -1:
                rankId = R.mipmap.ic_rank_id;
                break;
            case 1:
                rankId = R.mipmap.ic_rank_id_3;
                break;
            case 0:
                rankId = R.mipmap.ic_rank_id_2;
                break;
        }

        return rankId;
    }
}
