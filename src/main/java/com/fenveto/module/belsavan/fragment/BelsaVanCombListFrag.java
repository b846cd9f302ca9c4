/*
 * Shows the combinations of one group as two row-aligned lists: a fixed left column and a
 * horizontally scrolling right data area whose columns and sortable headers come from a separate
 * show-list request. setGroupDetail must run before any request, since each request reads the
 * group id from groupDetail; it fetches the columns and the first page. Each page response is
 * parsed into belsaVanList, which both adapters share, and currentPage and totalPages drive
 * paging. Header clicks, deletes and group moves all reset currentPage to 0 and refetch, which
 * replaces the list instead of appending to it.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.GroupIndexInfo;
import com.fenveto.common.entity.GroupShowEntity;
import com.fenveto.common.entity.BelsaVanDetailInfo;
import com.fenveto.common.entity.BelsaVanListEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfgroup.components.ItemBelsaVanCombHeadView;
import com.fenveto.module.belsavan.dialog.SelectMyBelsaVanDialog;
import com.fenveto.widget.MyHorizontalScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.group.adapter.GroupShowAdapter;
import app.group.adapter.BelsaVanListAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

/**
 * Fragment: 自选分组组合列表，横向滚动标题+右侧列表，支持操作弹窗及组合移动分组。
 */
public class BelsaVanCombListFrag extends ResearchBaseFragment implements View.OnClickListener {

    /**
     * 监听器：通知滚动偏移量。
     */
    public interface OnScrollListener {
        /**
         * Receives the horizontal offset of the content scroll view, forwarded from
         * onScrollChanged; it is only fired on API 23 and above.
         */
        void onScrolled(int scrollX);
    }

    /**
     * 监听器：通知父页面数据已加载。
     */
    public interface OnDataListener {
        /**
         * Called on every successful page response with the list parsed from "resultData". This
         * happens before the rows are updated.
         */
        void onDataLoaded(List<GroupIndexInfo> dataList);
    }

    // 界面控件
    @BindView(R.id.ll_head_title) public LinearLayout ll_head_title;
    @BindView(R.id.mLlContent) public LinearLayout mLlContent;
    @BindView(R.id.mContentScrollview)
    public MyHorizontalScrollView mContentScrollview;
    @BindView(R.id.mTitleScrollview) public MyHorizontalScrollView mTitleScrollview;
    @BindView(R.id.mCardView) public CardView mCardView;
    @BindView(R.id.mLeftContainerRecyclerview) public RecyclerView mLeftContainerRecyclerview;
    @BindView(R.id.mRightContainerRecyclerview)
    public RecyclerView mRightContainerRecyclerview;
    @BindView(R.id.tv_no_data_tip) public TextView tv_no_data_tip;
    @BindView(R.id.tv_hide_tip) public TextView tv_hide_tip;
    @BindView(R.id.load_more) public RelativeLayout load_more;
    @BindView(R.id.no_more_data) public RelativeLayout no_more_data;
    @BindView(R.id.tv_add_self_group) public TextView tv_add_self_group;

    // 列表数据
    public List<BelsaVanListEntity> belsaVanList = new ArrayList<>();
    /**
     * Stays null until a non-empty show-list response arrives. Header view ids are used as indexes
     * into this list.
     */
    public List<GroupShowEntity> groupShowList;
    /**
     * Must be set before any request method runs, because each of them calls getId on it.
     */
    public BelsaVanDetailInfo groupDetail;

    // 适配器
    public BelsaVanListAdapter leftAdapter;
    public GroupShowAdapter rightAdapter;

    // 排序状态
    public int sortState = 0;
    /**
     * sortState mirrors the header icon: -1 is the down arrow, 0 is neutral and 1 is the up arrow
     * (see getRankIcon). sortItem is the clicked column's item key and stays empty until the first
     * header click.
     */
    public String sortItem = "";
    /**
     * Set to 1 only when sortState is 1; in the -1 and 0 states it is -1. It is sent as "sortRule"
     * with each list request.
     */
    public int sortRule = -1;

    // 分页参数
    public int currentPage = 0;
    /**
     * Sent as showNum, and also used as the divisor when totalPages is worked out.
     */
    public int pageSize = 20;
    /**
     * Holds its start value only until the first list response recomputes it from the total count.
     */
    public int totalPages = 10;
    /**
     * While this is true, onEnterPage skips the reload. When it is false, each return to the page
     * refetches page 0.
     */
    public boolean needRefresh = true;

    // 监听器
    public OnScrollListener scrollListener;
    public OnDataListener dataListener;

    // 头部视图引用
    public List<ItemBelsaVanCombHeadView> headViews = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        // ButterKnife binds against contentView, so the layout is inflated before binding.
        inflateContent(R.layout.frag_self_group_comb_list);
        ButterKnife.bind(this, contentView);
    }

    public final void showLoadingMore() {
        load_more.setVisibility(View.VISIBLE);
        no_more_data.setVisibility(View.GONE);
    }

    /**
     * showHiddenTip runs first. When there are hidden items it already hides load_more, and the
     * line after hides it in every case.
     */
    public final void showNoMoreData(int hideCount) {
        showHiddenTip(hideCount);
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The two scroll views are given each other as partners in both directions, so the title
        // row and the content area are paired.
        mTitleScrollview.setScrollView(mContentScrollview);
        mContentScrollview.setScrollView(mTitleScrollview);
        initLeftList();
        initRightList();
    }

    /**
     * 初始化左侧列表。
     */
    public final void initLeftList() {
        // Left and right lists show the same rows: both adapters are handed belsaVanList after
        // each load, so a position means the same combination in both.
        leftAdapter = new BelsaVanListAdapter(R.layout.item_group_comb_layout_left, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        mLeftContainerRecyclerview.setLayoutManager(layoutManager);
        mLeftContainerRecyclerview.setNestedScrollingEnabled(false);
        mLeftContainerRecyclerview.setHasFixedSize(true);
        mLeftContainerRecyclerview.setAdapter(leftAdapter);
        // The callback index is used directly as an index into belsaVanList, which relies on the
        // adapter rows matching that list one to one.
        mLeftContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // Opens the detail page of the row that was tapped, passing its id and name.
                AppUtils2.openCombDetail(
                    belsaVanList.get(i).getId(),
                    belsaVanList.get(i).getCombName());
            }
        });
        mLeftContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // "left" makes showItemPopup shift the popup horizontally. The position is passed
                // on so that a delete can remove this row.
                showItemPopup(view, "left", belsaVanList.get(i).getId(), i);
            }
        });
    }

    /**
     * 初始化右侧数据列表。
     */
    public final void initRightList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        mRightContainerRecyclerview.setHasFixedSize(true);
        mRightContainerRecyclerview.setNestedScrollingEnabled(false);
        // groupShowList is normally still null here. The columns come later through setShowList in
        // parseGroupShowList.
        rightAdapter = new GroupShowAdapter(R.layout.layout_item_group_comb_data, new ArrayList<>(), groupShowList);
        mRightContainerRecyclerview.setLayoutManager(layoutManager);
        mRightContainerRecyclerview.setAdapter(rightAdapter);
        // The right-side rows are looked up in belsaVanList, not in the show list, because each
        // right row is the data for the left row at the same position.
        mRightContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                AppUtils2.openCombDetail(
                    belsaVanList.get(i).getId(),
                    belsaVanList.get(i).getCombName());
            }
        });
        mRightContainerRecyclerview.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
                // "right" shows the popup with no horizontal shift.
                showItemPopup(view, "right", belsaVanList.get(i).getId(), i);
            }
        });
        // View.setOnScrollChangeListener needs API 23. Below that, the card shadow and
        // scrollListener are never updated.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mContentScrollview.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    /**
     * 滚动位置变更回调，处理卡片阴影及通知父页面同步。
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The card gets elevation only once the content has scrolled away from its left edge, that
        // is, when scrollX is greater than 0.
        updateCardShadow(scrollX > 0 ? true : false);
        if (scrollListener != null) {
            scrollListener.onScrolled(scrollX);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick(R.id.tv_add_self_group)
    public void clickAddBelsaVan() {
        // The add button does nothing until setGroupDetail has run.
        if (groupDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putString("self_group_id_key", groupDetail.getId());
            // The group id goes into the saved args of the current fragment under
            // "self_group_id_key". Then AddGroupCombFrag replaces it with the page animation.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AddGroupCombFrag(), AppUtils2.pageAnim);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        // Page 0 is reloaded only when needRefresh is false and a group has been set.
        if (!needRefresh) {
            if (groupDetail != null) {
                currentPage = 0;
                requestCombList();
            }
        }
    }

    /**
     * 加载更多数据，若已达到最后一页则不再加载。
     */
    public void loadMore() {
        // For example, with currentPage 2 and totalPages 3, the third page is requested. Once
        // currentPage reaches totalPages, nothing is requested.
        if (currentPage < totalPages) {
            showLoadingMore();
            requestCombList();
        }
    }

    public final void parseDelResponse(ConfirmRequest helper, int position) {
        String response = helper.getResponseBody();
        JsonObject json = gson.fromJson(response, JsonObject.class);
        if (AppUtils2.isSuccess(json)) {
            // The row is removed from the shared list and from both adapters at once, so the
            // change shows right away. The page-0 refetch after that replaces the whole list.
            belsaVanList.remove(position);
            leftAdapter.notifyItemRemoved(position);
            rightAdapter.notifyItemRemoved(position);
            currentPage = 0;
            requestCombList();
        } else {
            // On failure, the server's message field is shown as a toast.
            ToastHelper.showShortToast(hostActivity, json.get(AppUtils2.messageKey).getAsString());
        }
    }

    /**
     * 接口回调: 获取自选分组-组合列表（getGroupsCombList.do）
     */
    public final void parseCombList(ConfirmRequest helper) {
        String responseString = helper.getResponseBody();
        JsonObject json = gson.fromJson(responseString, JsonObject.class);
        if (AppUtils2.isSuccess(json)) {
            JsonArray dataArray = json.get(AppUtils2.dataKey).getAsJsonArray();
            // A JSON null hideCount is read as 0.
            int hideCount = json.get(AppUtils2.hideCountKey).isJsonNull() ? 0 : json.get(AppUtils2.hideCountKey).getAsInt();
            if (dataArray != null) {
                // Ceiling division: a total of 45 with pageSize 20 gives 45/20 = 2, and the
                // remainder 5 adds one, so 3 pages. A total of 40 gives 2, and a total of 0 gives
                // 0.
                int total = json.get(AppUtils2.totalCountKey).getAsInt();
                // 总页数
                totalPages = total / pageSize;
                if (total % pageSize != 0) {
                    totalPages += 1;
                }
                // Clearing on page 0 makes a refresh replace the rows instead of appending to
                // them.
                if (currentPage == 0) {
                    belsaVanList.clear();
                }
                // After this step currentPage counts the pages loaded so far, which is also the
                // page index sent with the next request.
                currentPage += 1;
                JsonArray array = json.get(AppUtils2.dataKey).getAsJsonArray();
                // 是否加载更多
                boolean hasMore = currentPage >= totalPages ? false : true;

                // 解析所有分组数据
                JsonArray dataList = json.get("resultData").getAsJsonArray();
                List<GroupIndexInfo> groups = JsonUtils.parseList(dataList, GroupIndexInfo.class);
                if (dataListener != null) {
                    dataListener.onDataLoaded(groups);
                }

                // New rows are appended to the shared list that both adapters display.
                belsaVanList.addAll(JsonUtils.parseList(array, BelsaVanListEntity.class));
                // With no rows, the empty tip is shown when nothing is hidden. When some rows are
                // hidden, only the hidden-count tip is shown.
                if (belsaVanList.size() == 0) {
                    if (hideCount == 0) {
                        showEmptyTip();
                    } else {
                        showHiddenTip(hideCount);
                        tv_no_data_tip.setVisibility(View.GONE);
                        tv_add_self_group.setVisibility(View.GONE);
                    }
                } else {
                    tv_no_data_tip.setVisibility(View.GONE);
                    tv_add_self_group.setVisibility(View.GONE);
                    if (hasMore) {
                        showLoadingMore();
                    } else {
                        showNoMoreData(hideCount);
                    }
                }

                // Both adapters receive the same list instance, which keeps left and right rows
                // aligned by position.
                leftAdapter.setNewData(belsaVanList);
                rightAdapter.setNewData(belsaVanList);
            }
        }
    }

    /**
     * 接口回调: 获取自选分组-自选组合展示项（getGroupsCombShowList.do）
     */
    public final void parseGroupShowList(ConfirmRequest helper){
        String responseString = helper.getResponseBody();
        JsonObject json = gson.fromJson(responseString, JsonObject.class);
        if (AppUtils2.isSuccess(json)) {
            JsonArray dataArray = json.get(AppUtils2.dataKey).getAsJsonArray();
            if (dataArray != null) {
                groupShowList = JsonUtils.parseList(dataArray, GroupShowEntity.class);
                // An empty or null show list leaves the current columns and headers unchanged.
                if (groupShowList != null && groupShowList.size() != 0) {
                    rightAdapter.setShowList(groupShowList);
                    // rows already made have no columns yet: set the adapter again so they are made anew
                    mRightContainerRecyclerview.setAdapter(rightAdapter);
                    // Headers are rebuilt from the new show list, so their ids match its indexes.
                    buildHeadViews();
                }
            }
        }
    }

    /**
     * 设置滚动监听器。
     *
     * @param listener 父页面的滚动监听
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 设置数据回调监听器。
     *
     * @param listener 数据加载回调
     */
    public void setOnDataListener(OnDataListener listener) {
        this.dataListener = listener;
    }

    /**
     * 设置分组详情并触发首次数据加载。
     *
     * @param groupDetail 分组详情对象
     */
    public void setGroupDetail(BelsaVanDetailInfo groupDetail) {
        // The group is stored first because both requests read its id. Resetting currentPage makes
        // the first list response clear old rows. The two responses may arrive in either order.
        this.groupDetail = groupDetail;
        currentPage = 0;
        requestGroupShowList();
        requestCombList();
    }

    public final void requestGroupShowList(){
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("groupId", groupDetail.getId());
        Map<String, Object> header = new HashMap<>();
        // The parameters are serialized to JSON and passed in the header map under
        // requestParamsKey, with an empty second map. Errors are dropped, so a failed request
        // leaves the columns as they were.
        header.put(AppUtils2.requestParamsKey, gson.toJson(params));
        RequestHelper.request("/simulationComb/getGroupsCombShowList.do",
            header,
            new HashMap<String, Object>(),
            this::handleGroupShowResponse,
            error -> {});
    }

    /**
     * 请求分组下组合列表数据。
     */
    public final void requestCombList() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // currentPage is 0 for the first page, and after that it is the number of pages already
        // loaded.
        params.put("currentPage", currentPage);
        params.put("showNum", pageSize);
        params.put("groupId", groupDetail.getId());
        params.put("sortField", sortItem);
        params.put("sortRule", sortRule);
        Map<String, Object> header = new HashMap<>();
        header.put(AppUtils2.requestParamsKey, gson.toJson(params));
        RequestHelper.request("/simulationComb/getGroupsCombList.do",
            header,
            new HashMap<String, Object>(),
            this::handleCombListResponse,
            error -> {
                // On failure the loading footer is hidden and a toast is shown. currentPage is
                // unchanged, so the next loadMore asks for the same page again.
                load_more.setVisibility(View.GONE);
                ToastHelper.showShortToast(hostActivity, "加载失败，请稍后重试");
            });
    }

    /**
     * 请求删除分组下的组合。
     *
     * @param combId   组合ID
     * @param position 列表索引
     */
    public final void delCombFromGroup(long combId, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("combId", combId);
        // The delete goes through the forward endpoint, with the target path passed as a
        // parameter. The position is captured so the response handler knows which row to remove.
        params.put("path", "/custgroup/group/delCombToGroup");
        params.put("groupId", groupDetail.getId());
        RequestHelper.requestSimple("/api/app/forward",
            buildStockDetailParams(params),
            null,
            helper -> handleDelResponse(position, helper),
            error -> {});
    }

    private void handleDelResponse(int position, ConfirmRequest helper) {
        parseDelResponse(helper, position);
    }

    private void handleCombListResponse(ConfirmRequest helper) {
        parseCombList(helper);
    }

    private void handleGroupShowResponse(ConfirmRequest helper) {
        parseGroupShowList(helper);
    }

    /**
     * 显示空状态提示，满足权限条件时显示添加按钮。
     */
    public final void showEmptyTip() {
        tv_no_data_tip.setVisibility(View.VISIBLE);
        // The add prompt and the button appear only when authFlag is 0 and type is 0. Otherwise
        // only the plain text is shown. Both footers are hidden in every case.
        if (groupDetail.getAuthFlag() == 0 && groupDetail.getType() == 0) {
            tv_no_data_tip.setText("暂未添加组合，可点击下方按钮添加组合");
            tv_add_self_group.setVisibility(View.VISIBLE);
        } else {
            tv_no_data_tip.setText("暂未添加组合");
            tv_add_self_group.setVisibility(View.GONE);
        }
        load_more.setVisibility(View.GONE);
        no_more_data.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏组合数量提示。
     *
     * @param hideCount 隐藏组合数量
     */
    public final void showHiddenTip(int hideCount) {
        // A count of zero or less hides the tip. A positive count shows it and also hides the
        // loading footer.
        if (hideCount > 0) {
            tv_hide_tip.setVisibility(View.VISIBLE);
            tv_hide_tip.setText("-分组内有" + hideCount + "个隐藏组合未对您授权开放-");
            load_more.setVisibility(View.GONE);
        } else {
            tv_hide_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each header view registers this fragment as its click listener in buildHeadViews, so
        // every click that arrives here comes from a header.
        onHeadClick(v);
    }

    private void onDelClick(PopupWindow mPopupWindow, long combId, int position, View v) {
        // The popup is dismissed before the request starts.
        mPopupWindow.dismiss();
        delCombFromGroup(combId, position);
    }

    private void onMoveClick(PopupWindow mPopupWindow, long combId, View v) {
        // The popup is dismissed before the group dialog opens.
        mPopupWindow.dismiss();
        showSelectGroupDialog(combId);
    }

    /**
     * 弹出组合操作弹窗（移出分组/移动分组）。
     *
     * @param anchorView 锚定View
     * @param side       位置标识（left/right）
     * @param combId     组合ID
     * @param position   列表索引
     */
    public final void showItemPopup(View anchorView, String side, long combId, int position) {
        int yPos;
        // 窗口在屏幕中的绝对位置
        int[] loc = new int[2];
        // 获取组件在当前窗口内的绝对坐标
        anchorView.getLocationInWindow(loc);
        // 获取视图的高度
        int viewHeight = DensityUtils.getViewHeight(anchorView);
        // 获取弹出框高度
        int popHeight = DensityUtils.dp2px(hostActivity, 45.0F);
        // 空间高度
        int heightSpace = DensityUtils.getScreenHeight(hostActivity) - loc[1] - viewHeight;
        // 获取弹出框宽度
        int popWidth = DensityUtils.dp2px(hostActivity, 74.0F);
        PopupWindow mPopupWindow = new PopupWindow(hostActivity);
        View popView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_self_group_comb_pop, null);
        LinearLayout llPopview = popView.findViewById(R.id.ll_popview);
        // 箭头朝下
        ImageView trianglePopupDown = popView.findViewById(R.id.triangle_popup_down);
        // 箭头朝上
        ImageView trianglePopupUp = popView.findViewById(R.id.triangle_popup_up);
        // 移动分组
        TextView tv_move = popView.findViewById(R.id.tv_add_self_group);
        // 从分组移除
        TextView tv_del = popView.findViewById(R.id.tv_del);
        // 分组线
        View vw_group = popView.findViewById(R.id.vw_group);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPopview.getLayoutParams();
        // 满足权限条件时显示移除项并加宽弹窗
        if (groupDetail.getAuthFlag() != 2 && groupDetail.getType() == 0) {
            vw_group.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.VISIBLE);
            popWidth = DensityUtils.dp2px(hostActivity, 140.0F);
            layoutParams.width = popWidth;
            llPopview.setLayoutParams(layoutParams);
        }
        // 设置删除点击事件
        tv_del.setOnClickListener(view -> onDelClick(mPopupWindow, combId, position, view));

        mPopupWindow.setContentView(popView); // 设置要显示的view
        mPopupWindow.setBackgroundDrawable(new ColorDrawable()); // 点击外部关闭。该设置必须设
        mPopupWindow.setOutsideTouchable(true); // 点击外部关闭。
        tv_move.setOnClickListener(view -> onMoveClick(mPopupWindow, combId, view));
        // 设置弹出框水平偏移量
        int moveX;
        if (side.equals("left")) {
            // For left rows the offset is half of getNavigationBarHeight() minus popWidth, so its
            // sign and size depend on the popup width chosen above.
            moveX = (getNavigationBarHeight() - popWidth) / 2;
        } else {
            moveX = 0;
        }
        // When the space below is less than the popup height plus 15px, the popup is moved above
        // the row. yPos = -(viewHeight + popHeight) lifts it from the anchor's bottom edge to just
        // above it, and the arrow views are swapped. For example, at 3x density 45dp is 135px, so
        // at least 150px must be free below.
        if (heightSpace < popHeight + 15) {
            yPos = -(viewHeight + popHeight);
            trianglePopupDown.setVisibility(View.GONE);
            trianglePopupUp.setVisibility(View.VISIBLE);
            mPopupWindow.showAsDropDown(anchorView, moveX, yPos); // anchor则是你想让PopupWindow出现在哪个控件的周围
        } else {
            yPos = 0; // 设置偏移的位置
            trianglePopupDown.setVisibility(View.VISIBLE);
            trianglePopupUp.setVisibility(View.GONE);
            mPopupWindow.showAsDropDown(anchorView, moveX, yPos); // anchor则是你想让PopupWindow出现在哪个控件的周围
        }
    }

    /**
     * 显示选择分组对话框，用于移动组合到其他分组。
     *
     * @param combId 组合ID
     */
    public final void showSelectGroupDialog(long combId) {
        SelectMyBelsaVanDialog Dialog = new SelectMyBelsaVanDialog(hostActivity);
        Dialog.setCombId(combId);
        // After a move is confirmed in the dialog, the list reloads from page 0.
        Dialog.setListener(() -> {
            currentPage = 0;
            requestCombList();
        });
        Dialog.show();
    }

    /**
     * 更新卡片阴影样式（用于滚动时区分左右区域）。
     *
     * @param hasScrolled 是否已滚动
     */
    public final void updateCardShadow(boolean hasScrolled) {
        // Elevation is 10dp when scrolled and 0 at the left edge. requestLayout makes the new
        // elevation take effect in layout.
        float shadowRadius = hasScrolled ? DensityUtils.dp2px(hostActivity, 10.0F) : 0.0F;
        mCardView.setCardElevation(shadowRadius);
        mCardView.requestLayout();
    }

    /**
   * 处理头部排序图标点击，切换排序状态并请求新数据。
   */
  public final void onHeadClick(View view) {
    GroupShowEntity clickedItem = null;
    boolean isSameItem = false;

    // Each header's id is its index in groupShowList (set in buildHeadViews), so the matching id
    // selects the column. The clicked header's icon is updated, and every other header is reset to
    // the neutral icon.
    for (int i = 0; i < headViews.size(); i++) {
      ItemBelsaVanCombHeadView headView = headViews.get(i);

      // 检查是否是当前点击的view
      if (headView.getId() == view.getId()) {
        // 更新排序状态
        if (groupShowList != null && groupShowList.get(headView.getId()) != null) {
          clickedItem = groupShowList.get(headView.getId());
          isSameItem = TextUtils.equals(clickedItem.getItem(), sortItem);

          // On the same column the state cycles -1 → 1 → 0 → -1, for example three clicks give -1,
          // 1 and 0. A different column always starts at -1. In state 0 sortItem keeps the column
          // key, so the server still receives it, with rule -1.
          if (isSameItem) {
            if (sortState == -1) {
              sortState = 1;
              sortRule = 1;
            } else if (sortState == 1) {
              sortState = 0;
              sortRule = -1;
            } else if (sortState == 0) {
              sortState = -1;
              sortRule = -1;
            }
          } else {
            sortState = -1;
            sortRule = -1;
          }

          headView.getIvRank().setImageResource(getRankIcon(sortState));
          sortItem = clickedItem.getItem();
        }
      } else {
        // 其他view重置为默认状态
        headView.getIvRank().setImageResource(getRankIcon(0));
      }
    }

    // 重新加载数据
    currentPage = 0;
    // Page 0 is requested after every header click, even when no header matched.
    requestCombList();
  }

  /**
   * 根据排序状态返回对应的图标资源ID。
   *
   * @param state 排序状态（-1、0、1）
   * @return 图标资源ID，未知状态返回0
   */
  public final int getRankIcon(int state) {
    switch (state) {
      case -1:
        return R.drawable.ic_triangle_down_knowledge;
      case 0:
        return R.drawable.icon_custom;
      case 1:
        return R.drawable.ic_triangle_up_knowledge;
      default:
        // Any state other than -1, 0 or 1 returns 0.
        return 0;
    }
  }


  /**
   * 移除旧头部视图，根据展示列表重新构建可点击排序的头部。
   */
  public final void buildHeadViews() {
    // Old headers are removed first, so repeated show-list responses don't pile up duplicates. The
    // new views get ids 0 to n-1.
    ll_head_title.removeAllViews();
    headViews.clear();

    for (int i = 0; i < groupShowList.size(); i++) {
      ItemBelsaVanCombHeadView itemView = new ItemBelsaVanCombHeadView(hostActivity);
      itemView.setId(i);
      itemView.getTvName().setText(groupShowList.get(i).getItemName());
      itemView.setOnClickListener(this);
      headViews.add(itemView);
      ll_head_title.addView(itemView);
    }
  }
}
