/*
 * Shows visit totals for one item identified by ipContentId, plus a paged list of its visitors,
 * which can be narrowed to the users brought in by one sourceId. The setters have to run before
 * the screen is created. initView, called from initAfterCreate, reads sourceId and sourceName to
 * choose the header and title, then starts a refresh that loads page 0. requestVisitUsers sends
 * currentPage and pageSize, and handleVisitUsersResponse fills visitUserList, the two counters,
 * load-more and the no-more footer, then stops the refresh through onListUpdated. In a row, the
 * read count opens AccessDetailFrag for that visitor, and the share count opens a new instance of
 * this screen with that visitor as the source.
 */
package com.fenveto.module.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumVisitUserInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserVisitInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.home.adapter.IpAlbumVisitAdapter;
import app.login.ShareBaseActivity;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class DataAnalysisFrag extends ShareBaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_data_head)
    public LinearLayout ll_data_head;
    @BindView(R.id.tv_visit_count)
    public TextView tv_visit_count;
    @BindView(R.id.tv_visit_person)
    public TextView tv_visit_person;
    @BindView(R.id.list_user)
    public RecyclerView list_user;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public IpAlbumVisitAdapter userAdapter;
    /**
     * Backing list for userAdapter. It is replaced when page 0 arrives and appended to for later
     * pages.
     */
    public List<IpAlbumVisitUserInfo> visitUserList = new ArrayList<>();
    public int currentPage = 0;
    public int pageSize = 20;
    public TextView footerView;
    /**
     * Set through the setters by whoever opens this screen. A non-empty sourceId narrows both the
     * request and the header.
     */
    public long ipContentId;
    public String sourceId;
    public String sourceName;


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public String getEntryClassName() {
        return DataAnalysisFrag.class.getSimpleName();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Only inflation and binding happen here. The list, the listeners and the first load are
        // set up in initView, which reads these bound views.
        inflateContent(R.layout.frag_data_analysis);
        ButterKnife.bind(this, contentView);


    }


    public final void addNoMoreFooter() {
        // Builds a new footer on each call. Every caller removes the previous footer first.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15),
                0, DensityUtils.dp2px(hostActivity, 15));
        footerView.setTextSize(12);
        userAdapter.addFooterView(footerView);
    }

    @OnClick
    public void onBackClick() {
        resetMainTab();
    }


    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void restorePendingLogs(Bundle instance) {
        super.restorePendingLogs(instance);
    }

    /**
     * 请求访问用户列表
     */
    public final void requestVisitUsers() {
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("ipContentId", ipContentId);
        params.addProperty("currentPage", currentPage);
        params.addProperty("showNum", pageSize);
        // When sourceId is empty, no sourceId is sent, so the screen is not narrowed to one
        // source.
        if (!TextUtils.isEmpty(sourceId)) {
            params.addProperty("sourceId", sourceId);
        }

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        requestParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);

        RequestHelper.sendRequest("/app/ipContent/queryUserVisitDataList.do", requestParams, new HashMap<>(),
                confirmRequest -> onVisitUsersResponse(confirmRequest), error -> onVisitUsersError(error));
    }

    private void onVisitUsersResponse(ConfirmRequest confirmRequest) {
        handleVisitUsersResponse(confirmRequest);
    }

    private void onVisitUsersError(VolleyError error) {
        // A failed later page steps back and marks load-more as failed, so a retry asks for the
        // same page. A failed first page keeps currentPage at 0, and the refresh indicator stops
        // either way.
        if (currentPage > 0) {
            currentPage--;
            userAdapter.loadMoreFail();
        }
        onListUpdated();
    }


    public final void initView() {
        // The totals header is hidden when the screen is narrowed to one source. The title names
        // that source whenever sourceName is set.
        if (!TextUtils.isEmpty(sourceId)) {
            ll_data_head.setVisibility(View.GONE);
        } else {
            ll_data_head.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(sourceName)) {
            tv_title.setText("数据分析");
        } else {
            tv_title.setText(sourceName + " 带来的人");
        }

        list_user.setLayoutManager(new LinearLayoutManager(getContext()));
        userAdapter = new IpAlbumVisitAdapter(R.layout.layout_item_iptool_user, visitUserList);
        list_user.setAdapter(userAdapter);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A pull-down reloads from page 0, which replaces visitUserList.
                currentPage = 0;
                requestVisitUsers();
            }
        }); //设置下拉刷新监听器

        //上拉加载更多操作
        userAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and onVisitUsersError steps it back if
                // the request fails.
                currentPage++;
                requestVisitUsers();
            }
        }, list_user);

        userAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The size check stops a stale position from indexing past the end of the list.
                if (userAdapter.getData() != null && userAdapter.getData().size() > position) {
                    IpAlbumVisitUserInfo entity = userAdapter.getData().get(position);
                    if (entity != null) {
                        switch (view.getId()) {
                            // The read count and its arrow both open the access detail for this
                            // visitor, passing the ids through the host activity's saved
                            // arguments.
                            case R.id.tv_read_num:
                            case R.id.iv_read_arrow:
                                Bundle args = new Bundle();
                                args.putLong("ipContentId", ipContentId);
                                args.putString("targetId", entity.getUid());
                                WYResearchActivity.instance.savedArgs.setSavedArgs(args);
                                WYResearchActivity.instance.replaceFragmentWithAnim(new AccessDetailFrag(), AppUtils2.defaultAnim);

                                break;
                            case R.id.tv_share_num:
                            case R.id.iv_share_arrow:
                                // The share count and its arrow open another instance of this
                                // screen, narrowed to the users this visitor brought in, with the
                                // visitor's name in the title.
                                DataAnalysisFrag fragment = new DataAnalysisFrag();
                                fragment.setIpContentId(ipContentId);
                                fragment.setSourceId(entity.getUid());
                                fragment.setSourceName(entity.getUserName());
                                WYResearchActivity.instance.replaceFragment(fragment);
                                break;
                        }
                    }
                }
            }
        });
        // autoRefresh fires the refresh listener set above, so the first page loads through the
        // same path as a pull-down.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

    public final void handleVisitUsersResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonResp = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonResp)) {
                // The reply's data object holds the totals together with one page of visitors. A
                // missing key throws and is handled in the catch block.
                JsonObject dataArray = jsonResp.get(AppUtils2.dataKey).getAsJsonObject();

                UserVisitInfo userVisitInfo = JsonUtils.getGson().fromJson(dataArray, UserVisitInfo.class);
                if (userVisitInfo == null) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(userAdapter, list_user);
                    } else {
                        removeFooter();
                        userAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // The totals are rewritten from the reply to every page, later pages included.
                tv_visit_count.setText(userVisitInfo.getVisitCount() + "");
                tv_visit_person.setText(userVisitInfo.getVisitorCount() + "");

                // No visitors on page 0 shows the empty view. On a later page it means the list
                // has ended, so load-more is switched off and the footer is shown.
                if (userVisitInfo.getVisitUserList() == null || userVisitInfo.getVisitUserList().size() <= 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(userAdapter, list_user);
                    } else {
                        removeFooter();
                        userAdapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 replaces the list and later pages append to it.
                if (currentPage == 0) {
                    visitUserList.clear();
                }
                visitUserList.addAll(userVisitInfo.getVisitUserList());
                userAdapter.loadMoreComplete();

                // 更新适配器数据

                removeFooter();
                userAdapter.setNewData(visitUserList);
                // A short page ends paging. With pageSize 20, a reply of 12 users disables
                // load-more and adds the footer.
                if (userVisitInfo.getVisitUserList().size() < pageSize) {
                    userAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    userAdapter.setEnableLoadMore(true);
                }
                if (visitUserList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(userAdapter, list_user);
                }

                onListUpdated();
            } else {
                // A non-success reply is handled the same way as an empty page.
                if (currentPage == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(userAdapter, list_user);
                } else {
                    removeFooter();
                    userAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }

                onListUpdated();
            }
        } catch (Exception e) {
            // A parse failure is handled like a non-success reply. Unlike in onVisitUsersError,
            // currentPage is not stepped back here.
            if (currentPage == 0) {
                removeFooter();
                EmptyViewHelper.showEmpty(userAdapter, list_user);
            } else {
                removeFooter();
                userAdapter.setEnableLoadMore(false);
                addNoMoreFooter();
            }

            onListUpdated();
        }
    }

    public final void removeFooter() {
        if (footerView != null) {
            userAdapter.removeFooterView(footerView);
        }
    }

    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void initAfterCreate() {
        // initView runs after the base setup, so the header, the list and the first load all start
        // from here.
        super.initAfterCreate();
        initView();
    }
}
