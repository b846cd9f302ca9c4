/*
 * Shows a paged, keyword-searchable list of viewpoints and lets the user pick some of them to add
 * to the works collection held in resumeInfo. Page 0 is requested as soon as the list is set up.
 * Each response is parsed in handleListResponse, which gives every item a select flag from
 * resolveSelectFlag and then replaces or extends pointList. Taps toggle an item's flag and keep
 * selectedPoints in step, and mergeSelectedToResume turns those selections into collection entries
 * through toContentInfo. currentPage is shared by every request path: refresh, retry and search
 * set it to 0, load-more raises it first, and failures lower it again.
 */
package com.fenveto.module.mine.fragment;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.adapter2.ViewPointAdapter;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 搜索添加作品-观点
 */

public class SearchWorkViewPointFrag extends ResearchBaseFragment {

    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    /**
     * Kept so removeFooter can detach the same view that addFooter attached. After the first
     * footer is added it is never set back to null.
     */
    public TextView footerView;

    /**
     * Zero-based page index sent to the server. After a failed load-more it is lowered again, so
     * it points back at the last page that loaded.
     */
    public int currentPage;//分页 默认从第一页开始
    public int pageCount;//总页数
    public int pageSize = 10;//每次加载条目数量
    /**
     * The adapter is handed this same list on every setNewData call, so page 0 clears it and later
     * pages append to it.
     */
    public List<ViewPointInfo> pointList = new ArrayList<>();//附加的观点列表

    public String condition;//搜索关键词
    public PersonalResumeListInfo resumeInfo;//当前编辑的作品集信息
    /**
     * search does not clear this list, so selections made under one keyword are still marked when
     * a new keyword brings the same pointId back.
     */
    public List<ViewPointInfo> selectedPoints = new ArrayList<>();//已选择的观点
    public ViewPointAdapter pointAdapter;//附加观点列表

    /**
     * Only acted on in onEnterPage after the first entry, and cleared once that refresh has been
     * requested.
     */
    public boolean needRefresh = false;//为true时再次进入页面重新请求列表
    public boolean resumed = false;//是否已进入过页面

    @Override
    public void initViews() {
        super.initViews();
        // Inflation must come before binding, because the bound views are looked up in
        // rootFragmentView.
        inflateContent(R.layout.frag_app_search_work_view_point);
        ButterKnife.bind(this, rootFragmentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Runs after initViews has bound the views, which initPointList needs for list,
        // refresh_layout and loading_view.
        initPointList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed here, so it returns to the main tab instead of passing on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();

        // On the first entry resumed is still false, so no request is made here; initPointList has
        // already asked for page 0. Later entries refetch page 0 only if setNeedRefresh(true) was
        // called.
        if (needRefresh && resumed) {
            //重新请求第一页
            currentPage = 0;
            needRefresh = false;
            requestPointList();
        }

        resumed = true;
    }

    /**
     * 获取全部观点列表
     */
    public final void requestPointList() {

        // The body holds the token, fixed industryCode and tab values, the keyword, the page index
        // and the page size. It is serialised to JSON under PARAM_KEY.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("industryCode", 0);
        dataMap.put("tab", 5);
        dataMap.put("condition", condition);
        dataMap.put("currentPage", currentPage);
        dataMap.put("showNum", pageSize);

        Map<String, String> valueMap = new HashMap<>();
        valueMap.put(AppUtils2.PARAM_KEY, gson.toJson(dataMap));
        valueMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        // Success goes through handleListResponse and network failure goes through onListError.
        // Both settle currentPage.
        requestData("/app/point/getAllPointList.do", valueMap, null, confirmRequest -> onListResponse(confirmRequest), requestError -> onListError(requestError));

    }

    private void onListResponse(ConfirmRequest confirmRequest) {
        handleListResponse(confirmRequest);
    }

    private void onListError(VolleyError requestError) {
        // The footer is removed first so a failed load-more does not leave the "all loaded" text
        // showing. Page 0 shows the error view with its retry button; a later page rolls
        // currentPage back so the next load-more asks for the same page again.
        removeFooter();
        if (currentPage == 0) {
            loading_view.showError();
        } else {
            currentPage--;
            pointAdapter.loadMoreFail();
        }
    }

    /**
     * 处理接口返回结果
     *
     * @param confirmRequest
     */
    public final void handleListResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                loading_view.hideLoading();
                JsonArray dataArray = jsonObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
                int totalCount = jsonObject.get(AppUtils2.COUNT_KEY).getAsInt();
                // This is ceiling division: with totalCount 23 and pageSize 10 it gives 2 with
                // remainder 3, so pageCount becomes 3.
                pageCount = totalCount / pageSize;
                if (totalCount % pageSize != 0) {
                    pageCount += 1; //当总条数除以一页大小得到余数时，需要将总页数+1
                }
                if (dataArray != null) {
                    boolean isLoadMore = true;
                    // Only a full page keeps load-more on. If the total is an exact multiple of
                    // 10, one more request returns 0 items, which switches load-more off and adds
                    // the footer.
                    if (dataArray.size() < pageSize) {
                        isLoadMore = false;
                    }
                    // Page 0 comes from initial load, refresh, retry or search, and it clears old
                    // rows. A later page ends the load-more spinner instead.
                    if (currentPage == 0) {
                        pointList.clear();
                    } else {
                        pointAdapter.loadMoreComplete();
                    }
                    List<ViewPointInfo> tempList = JsonUtils.parseList(dataArray, ViewPointInfo.class);
                    if (tempList != null && tempList.size() > 0) {
                        for (ViewPointInfo tempInfo : tempList) {
                            // Flags are worked out when the page arrives, so later changes to
                            // resumeInfo do not affect rows already shown.
                            int selectFlag = resolveSelectFlag(tempInfo);
                            tempInfo.setSelectFlag(selectFlag);
                        }
                        pointList.addAll(tempList);
                    }
                    pointAdapter.setNewData(pointList);
                    if (pointList.size() == 0) {
                        //没有数据-显示空缺占位图
                        EmptyViewHelper.showEmptyView(pointAdapter, list);
                    } else {
                        // Removing any earlier footer before calling addFooter keeps more than one
                        // footer from stacking up.
                        removeFooter();
                        if (isLoadMore) {
                            //还可以加载更多
                            pointAdapter.setEnableLoadMore(true);
                        } else {
                            //没有加载更多-展示已加载全部数据布局
                            pointAdapter.setEnableLoadMore(false);
                            addFooter();
                        }
                    }
                } else {
                    EmptyViewHelper.showEmptyView(pointAdapter, list);
                }
                // Called on both success branches and on both failure paths, so a pull-to-refresh
                // spinner always stops.
                onListUpdated();
            } else {
                // A server-side failure is shown with the server message or the fallback text,
                // then gets the same page rollback as onListError.
                AppUtils2.showRequestError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.app_network_error), Toast.LENGTH_SHORT);
                onListUpdated();
                if (currentPage == 0) {
                    loading_view.showError();
                } else {
                    currentPage--;
                    pointAdapter.loadMoreFail();
                }
            }
        } catch (Exception e) {
            // Catches malformed bodies, such as a missing data array or count field, and treats
            // them like a failed page.
            AppLog.logError(hostResources.getString(R.string.app_network_error) + e.getMessage(), e, true);
            onListUpdated();
            if (currentPage == 0) {
                loading_view.showError();
            } else {
                currentPage--;
                pointAdapter.loadMoreFail();
            }
        }

    }

    /**
     * 列表更新后结束下拉刷新
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    public final void addFooter() {
        // Creates a new TextView on each call, with 15dp of top and bottom padding converted to
        // pixels for the current density.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        pointAdapter.addFooterView(footerView);
    }

    public final void removeFooter() {
        if (footerView != null) {
            pointAdapter.removeFooterView(footerView);
        }
    }

    /**
     * 更新已选观点
     *
     * @param pointInfo  当前选中观点
     * @param selectFlag 当前选中状态
     */
    public final void updateSelectedPoints(ViewPointInfo pointInfo, int selectFlag) {
        if (selectFlag == 0) {
            //取消选中当前观点
            if (selectedPoints != null && selectedPoints.size() > 0) {
                for (int i = selectedPoints.size() - 1; i >= 0; i--) {
                    if (pointInfo.getPointId() == selectedPoints.get(i).getPointId()) {
                        selectedPoints.remove(i);
                    }
                }
            }
        } else {
            //选中当前观点
            if (selectedPoints == null) {
                selectedPoints = new ArrayList<>();
            }
            if (selectedPoints.size() > 0) {
                boolean isExist = false;
                for (int i = selectedPoints.size() - 1; i >= 0; i--) {
                    if (pointInfo.getPointId() == selectedPoints.get(i).getPointId()) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    //当前选中观点不存在列表中，把当前观点加入列表
                    selectedPoints.add(pointInfo);
                }
            } else {
                selectedPoints.add(pointInfo);
            }
        }
    }

    /**
     * 判断全部观点当前item状态
     *
     * @return 2 已在作品集中，1 已选择，0 未选择
     */
    public final int resolveSelectFlag(ViewPointInfo tempInfo) {
        int selectFlag = 0;
        if (resumeInfo != null && resumeInfo.getMasterPiece() != null) {
            for (StockInfluenceContentInfo mInfo : resumeInfo.getMasterPiece()) {
                // contentType 1 is the value toContentInfo writes, so viewpoints merged by
                // mergeSelectedToResume are recognised here as already in the collection.
                if (mInfo.getContentType() == 1 && mInfo.getPointId() == tempInfo.getPointId()) {
                    selectFlag = 2;
                    break;
                }
            }
        }

        if (selectFlag != 2) {
            if (selectedPoints != null && selectedPoints.size() > 0) {
                for (ViewPointInfo selectedInfo : selectedPoints) {
                    if (selectedInfo.getPointId() == tempInfo.getPointId()) {
                        selectFlag = 1;
                        break;
                    }
                }
            }
        }
        return selectFlag;
    }

    public final void initPointList() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts with an empty list and is given real rows by handleListResponse. The
        // first request is sent before the listeners are attached, but its response arrives
        // asynchronously.
        pointAdapter = new ViewPointAdapter(R.layout.adapter_view_point, new ArrayList<>());
        list.setAdapter(pointAdapter);

        //请求第一页观点
        requestPointList();

        pointAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载下一页
                currentPage++;
                requestPointList();
            }
        }, list);

        pointAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (pointAdapter.getData() != null && pointAdapter.getData().size() > position) {
                    ViewPointInfo pointInfo = pointAdapter.getData().get(position);
                    int id = view.getId();
                    if (id == R.id.img_select || id == R.id.view_point_layout) {
                        // Items already in the collection (flag 2) cannot be toggled. Both the
                        // select icon and the row layout use the same toggle as the plain item
                        // click below.
                        if (pointInfo.getSelectFlag() == 2) {
                            return;
                        }
                        if (pointInfo.getSelectFlag() == 0) {
                            pointInfo.setSelectFlag(1);
                            updateSelectedPoints(pointInfo, 1);
                        } else if (pointInfo.getSelectFlag() == 1) {
                            pointInfo.setSelectFlag(0);
                            updateSelectedPoints(pointInfo, 0);
                        }
                        // Passing the item as a payload lets the adapter redraw just that row's
                        // selection state.
                        pointAdapter.notifyItemChanged(position, pointInfo);
                    }
                }
            }
        });

        pointAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (pointAdapter.getData() != null && pointAdapter.getData().size() > position) {
                    ViewPointInfo pointInfo = pointAdapter.getData().get(position);
                    if (pointInfo.getSelectFlag() == 2) {
                        return;
                    }
                    if (pointInfo.getSelectFlag() == 0) {
                        pointInfo.setSelectFlag(1);
                        updateSelectedPoints(pointInfo, 1);
                    } else if (pointInfo.getSelectFlag() == 1) {
                        pointInfo.setSelectFlag(0);
                        updateSelectedPoints(pointInfo, 0);
                    }
                    pointAdapter.notifyItemChanged(position, pointInfo);
                }
            }
        });

        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新，重新请求第一页
                currentPage = 0;
                requestPointList();
            }
        });

        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                currentPage = 0;
                requestPointList();
            }
        });

        loading_view.setLoadingLayout(R.layout.layout_load_work_view_point);
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * 按关键词重新搜索
     *
     * @param condition 搜索关键词
     */
    public void search(String condition) {
        // The list is emptied at once and a blank empty view stops any old placeholder from
        // showing while the new keyword loads. selectedPoints is kept.
        this.condition = condition;
        pointAdapter.setEmptyView(new TextView(getContext()));
        pointList.clear();
        pointAdapter.setNewData(pointList);
        currentPage = 0;
        requestPointList();
        loading_view.showLoading();
    }

    /**
     * 转换选中观点信息为作品集内容对象
     *
     * @param viewPointInfo
     * @return
     */
    public final StockInfluenceContentInfo toContentInfo(ViewPointInfo viewPointInfo) {
        StockInfluenceContentInfo contentInfo = new StockInfluenceContentInfo();
        contentInfo.setContentType(1);
        contentInfo.setDataId(viewPointInfo.getPointId());
        contentInfo.setPointId(viewPointInfo.getPointId());
        contentInfo.setUid(viewPointInfo.getUid());
        contentInfo.setUserName(viewPointInfo.getUserName());
        contentInfo.setHeadUrl(viewPointInfo.getHeadUrl());
        contentInfo.setCompanyAbbr(viewPointInfo.getCompanyAbbr());
        contentInfo.setPosition(viewPointInfo.getPosition());
        contentInfo.setCreateTime(viewPointInfo.getCreateTime());
        contentInfo.setLabels(viewPointInfo.getLabels());
        contentInfo.setPickedFlag(viewPointInfo.getPickedFlag());
        contentInfo.setContent(viewPointInfo.getContent());
        contentInfo.setStock(viewPointInfo.getStock());
        contentInfo.setActivityId(viewPointInfo.getActivityId());
        contentInfo.setPermissionLabel(viewPointInfo.getPermissionLabel());
        contentInfo.setIsEnd(viewPointInfo.getIsEnd());
        contentInfo.setActivityTitle(viewPointInfo.getActivityTitle());
        contentInfo.setReportId(viewPointInfo.getReportId());
        contentInfo.setReportTitle(viewPointInfo.getReportTitle());
        contentInfo.setCombId(viewPointInfo.getCombId());
        contentInfo.setCombName(viewPointInfo.getCombName());
        contentInfo.setYieldName(viewPointInfo.getYieldName());
        contentInfo.setCombIndustry(viewPointInfo.getCombIndustry());
        contentInfo.setCombYield(viewPointInfo.getCombYield());

        contentInfo.setFavCount(viewPointInfo.getFavCount());
        contentInfo.setCommentCount(viewPointInfo.getCommentCount());
        contentInfo.setFavFlag(viewPointInfo.getFavFlag());
        contentInfo.setReadNum(viewPointInfo.getReadNum());
        contentInfo.setIsFocus(viewPointInfo.getIsFocus());
        contentInfo.setPrice(viewPointInfo.getPrice());
        contentInfo.setTargetPrice((float) viewPointInfo.getTargetPrice());
        contentInfo.setTimeTypeDesc(viewPointInfo.getTimeTypeDesc());
        contentInfo.setUpdateTime(viewPointInfo.getUpdateTime());
        contentInfo.setImgUrl(viewPointInfo.getImgUrl());
        contentInfo.setDeepFlag(viewPointInfo.getDeepFlag());
        contentInfo.setExpectFlag(viewPointInfo.getExpectFlag());
        contentInfo.setRecommendZdf(viewPointInfo.getRecommendZdf());
        contentInfo.setTimeType(viewPointInfo.getTimeType());
        contentInfo.setCompanyType(viewPointInfo.getCompanyType());
        contentInfo.setCompanyTypeDesc(viewPointInfo.getCompanyTypeDesc());
        contentInfo.setEventTypeList(viewPointInfo.getEventTypeList());
        contentInfo.setAttitudeType(viewPointInfo.getAttitudeType());
        contentInfo.setAttitudeTypeDesc(viewPointInfo.getAttitudeTypeDesc());
        contentInfo.setComponentCombId(viewPointInfo.getComponentCombId());
        contentInfo.setComponentInnerCode(viewPointInfo.getComponentInnerCode());
        contentInfo.setOrder(viewPointInfo.getOrder());
        contentInfo.setFirstPublishTime(viewPointInfo.getFirstPublishTime());
        contentInfo.setCloseFlag(viewPointInfo.getCloseFlag());

        contentInfo.setAlbumId(viewPointInfo.getAlbumId());
        contentInfo.setAlbumTitle(viewPointInfo.getAlbumTitle());

        contentInfo.setBestStock(viewPointInfo.getBestStock());

        contentInfo.setVuserFlag(viewPointInfo.getVuserFlag());
        contentInfo.setPendantUrl(viewPointInfo.getPendantUrl());
        return contentInfo;
    }

    /**
     * 将当前选中观点合并到作品集
     */
    public void mergeSelectedToResume() {
        // Does nothing when there is no selection or no resumeInfo. Otherwise each selected
        // viewpoint is converted and appended to the collection's master pieces, creating that
        // list if it is null.
        if (selectedPoints != null && selectedPoints.size() > 0 && resumeInfo != null) {
            List<StockInfluenceContentInfo> selectedContentInfos = new ArrayList<>();
            for (ViewPointInfo pointInfo : selectedPoints) {
                StockInfluenceContentInfo contentInfo = toContentInfo(pointInfo);
                selectedContentInfos.add(contentInfo);
            }
            if (resumeInfo.getMasterPiece() != null) {
                resumeInfo.getMasterPiece().addAll(selectedContentInfos);
            } else {
                resumeInfo.setMasterPiece(new ArrayList<>());
                resumeInfo.getMasterPiece().addAll(selectedContentInfos);
            }
        }
    }

    /**
     * 设置再次进入页面时是否刷新列表
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * 对外赋值当前编辑的作品集信息
     *
     * @param datasBean
     */
    public void setResumeInfo(PersonalResumeListInfo datasBean) {
        this.resumeInfo = datasBean;
    }
}
