/*
 * Lists the shared stock categories page by page and lets the user open the add-share page for one
 * of them or delete one. Loading goes through requestCategoryList, whose result lands in
 * onLoadSuccess to fill shareList. refreshList then redraws the list, footer and empty view and
 * reattaches the row listeners. The flags pageIndex, hasMore and isLoading are shared by the
 * pull-down refresh, the scroll-to-bottom trigger and the first-entry idle handler, so only one
 * list request runs at a time. restorePendingLogs reads the category and the reload choice from
 * the saved args, and openShareDetail writes args for the next page.
 */
package app.research.otherstock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.StockCategoryShareDetialInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.parser.AppUtils2;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.stock.adapter2.ShareDetailAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

/**
 * 个股数据-自选股分享详情列表
 */

public class SelfStockShareDetailFragment extends ResearchBaseFragment {
    /**
     * Reported to MobclickAgent on page start and on page end.
     */
    public String pageTag = "SelfStockShareDetailFrag";
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public LinearLayout detailContainer;

    /**
     * Starts empty and non-null. A first-page load clears it in place instead of replacing it.
     */
    public List<StockCategoryShareDetialInfo> shareList = new ArrayList<>();
    public ShareDetailAdapter shareAdapter;
    /**
     * pageIndex is the zero-based page sent as currentPage, and pageSize is sent as showNum. Page
     * 0 also tells onLoadSuccess to drop the old rows.
     */
    public int pageIndex = 0, pageSize = 20;
    //isLoading 为 true 时才允许发起列表请求
    public boolean hasMore = true, isLoading = true;
    /**
     * Defaults to true so the first entry loads. onEnterPage sets it false after scheduling a
     * load, and only a key_is_refresh arg turns it back on.
     */
    public boolean needsRefresh = true;
    /**
     * Come from the saved args and are only handed on to openShareDetail. The list request itself
     * does not send them.
     */
    public long categoryId;
    public String categoryName = "";
    //首次进入页面时通过下拉刷新控件触发加载
    public boolean isRefreshPending = true;

    /**
     * Overwritten each time showCategoryDialog inflates a new dialog.
     */
    public TextView titleView, confirmView;
    public CheckBox selectCheckBox;

    /**
     * 从保存的参数中恢复相关的值
     *
     * @param savedArgs
     */
    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        // Each key overwrites its field only when present, so missing keys keep the values from an
        // earlier visit.
        if (null == savedArgs) {
            return;
        }
        if (savedArgs.containsKey("key_is_refresh")) {
            needsRefresh = savedArgs.getBoolean("key_is_refresh");
        }
        if (savedArgs.containsKey("key_category_id")) {
            categoryId = savedArgs.getLong("key_category_id");
        }
        if (savedArgs.containsKey("key_category_name")) {
            categoryName = savedArgs.getString("key_category_name");
        }
        super.restorePendingLogs(savedArgs);
    }

    /**
     * 设置页面布局
     */
    @Override
    public void initViews() {
        inflateContent(R.layout.share_detail_fragment);
        super.initViews();
    }

    /**
     * 结束下拉刷新状态
     */
    @Override
    public void notifyUpdateFinish() {
        // refreshLayout is bound in initAfterCreate, and before that there is no spinner to stop.
        if (null != refreshLayout) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * 请求删除自选股分类
     *
     * @param groupId
     * @param categoryId
     */
    public final void requestDeleteCategory(long groupId, long categoryId) {
        // The ids travel in the request tags, so the success callback can
        // remove the row whose ids match.
        HashMap params = new HashMap();
        String msg = hostResources.getString(R.string.state_deleting);
        onDismissCallback(this, msg, true);
        params.put("token", AppUtils2.token);
        params.put("groupId", groupId);
        params.put("categoryId", categoryId);
        HashMap<String, String> reqParams = new HashMap<String, String>();
        // The whole parameter map is sent as one JSON string under AppUtils2.PARAMS_KEY.
        reqParams.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        HashMap<String, Object> tags = new HashMap<String, Object>();
        tags.put("groupId", groupId);
        tags.put("categoryId", categoryId);
        requestData("/selfStock/deleteStockCategoryAuthorized.do", reqParams, tags, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirm) {
                // The result is handled before the progress indicator is hidden, on both the
                // success path and the error path.
                onDeleteSuccess(confirm);
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDeleteError(error);
                hideProgress();
            }
        });
    }

    /**
     * 请求自选股分类列表
     */
    public final void requestCategoryList() {
        // The flag is cleared before the request and set again in both callbacks. If a pull-down
        // and a scroll-to-bottom arrive together, only one request starts, and the second call
        // returns at once.
        if (!isLoading) {
            return;
        }
        isLoading = false;

        HashMap params = new HashMap();
        String msg = hostResources.getString(R.string.state_loading);
        onDismissCallback(this, msg, true);
        params.put("token", AppUtils2.token);
        params.put("currentPage", pageIndex);
        params.put("showNum", pageSize);
        HashMap<String, String> reqParams = new HashMap<String, String>();
        reqParams.put(AppUtils2.PARAMS_KEY, gson.toJson(params));

        requestData("/selfStock/getStockCategoryAuthorizedList.do", reqParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirm) {
                // onLoadSuccess runs while isLoading is still false and reads pageIndex before it
                // may advance it. The flag is released only afterwards.
                onLoadSuccess(confirm);
                isLoading = true;
                notifyUpdateFinish();
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadError(error);
                // Released on failure too, otherwise every later load would be refused. pageIndex
                // is unchanged, so the next attempt asks for the same page.
                isLoading = true;
                notifyUpdateFinish();
                hideProgress();
            }
        });
    }

    /**
     * 打开添加分享页面
     *
     * @param categoryId
     * @param categoryName
     */
    public final void openShareDetail(long categoryId, String categoryName, int pageFrom,long groupId) {
        // pageFrom is 1 when a row's category button is used. It is 0 from the title bar or the
        // empty view, where groupId is also 0L.
        Bundle args = new Bundle();
        args.putLong("key_category_id", categoryId);
        args.putString("key_category_name", categoryName);
        args.putInt("key_page_from", pageFrom);
        args.putLong("key_group_id", groupId);
        setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new SelfStockAddShareFragment(), AppUtils2.ADD_SHARE_ANIM_TYPE);
    }

    /**
     * 绑定相关控件的监听
     */
    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                // Reset before the request so a pull-down reloads from the first page, which also
                // makes onLoadSuccess clear the old rows. Skipped while a load is in flight.
                if (isLoading) {
                    pageIndex = 0;
                }
                requestCategoryList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Positions recorded by onScroll and checked when scrolling stops.
            private int lastVisiblePosition = 0, totalItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible row. For example, firstVisibleItem 15 with 5 visible
                // rows gives 20, which equals a total of 20, so the bottom is on screen.
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE //停止滑动了
                        && lastVisiblePosition == totalItemCount//列表滑动到底部
                        && hasMore//还有更多数据
                ) {
                    // isLoading inside requestCategoryList still blocks this call while a request
                    // is running.
                    requestCategoryList();
                }
            }
        });
    }

    /**
     * 绑定视图控件及事件
     */
    @Override
    public void initAfterCreate() {
        //绑定视图
        detailContainer = (LinearLayout) findViewInContent(R.id.detailContainer);
        // These views must be found before bindListeners, which dereferences refreshLayout and
        // listView.
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipeRefresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.listview);
        bindListeners();
        super.initAfterCreate();
    }

    /**
     * 处理返回键
     *
     * @param keyCode 键盘码
     * @param event   按键事件
     * @return 返回键时返回 true
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the args so the page returned to gets none from here, then returns to the
            // main tab. The key is consumed.
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 页面销毁时调用
     */
    @Override
    public void releaseOnDestroy() {
        if (null != shareAdapter) {
            // The next refreshList builds a fresh ShareDetailAdapter.
            shareAdapter = null;
        }
        super.releaseOnDestroy();
    }

    /**
     * 请求删除分类成功之后的回调
     */
    public final void onDeleteSuccess(ConfirmRequest confirm) {
        try {
            // The tags were put as long and come back boxed, so these casts unbox them. A missing
            // tag throws and falls into the catch below.
            long groupId = (long) confirm.getParam("groupId");
            long categoryId = (long) confirm.getParam("categoryId");
            String response = confirm.getResponseBody();
            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
            //判断数据是否有效
            if (AppUtils2.isSuccess(jsonObject)) {
                // The row is matched by its ids, so a reload or reorder since the dialog opened
                // removes nothing else. If it is no longer listed, the success toast still shows.
                if (null != shareList) {
                    for (int i = 0; i < shareList.size(); i++) {
                        StockCategoryShareDetialInfo item = shareList.get(i);
                        if (null != item && item.getGroupId() == groupId && item.getCategoryId() == categoryId) {
                            // Only the first match is removed and the loop stops right after, so
                            // the index shift caused by remove does not matter.
                            shareList.remove(i);
                            refreshList();
                            break;
                        }
                    }
                }
                Toast.makeText(hostActivity, R.string.do_success, Toast.LENGTH_SHORT).show();
            } else {
                // The server reported a failure, so the shared error dialog shows the delete error
                // text and the list is unchanged.
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.msg_delete_error), 0);
            }
        } catch (Exception ex) {
            // Malformed JSON or a bad tag ends here with a toast and a logged error, and no row is
            // removed.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String msg = hostResources.getString(R.string.msg_delete_error) + ex.getMessage();
            AppLog.logError(msg, ex, true);
        }
    }

    /**
     * 请求删除分类，失败之后的回调
     */
    public final void onDeleteError(VolleyError error) {
        // Logs the network failure and dismisses the progress dialog. The list stays as it was.
        AppLog.logNetworkError(error, hostResources.getString(R.string.msg_delete_error), true);
        AppUtils2.dismissProgress(hostActivity);
    }

    /**
     * 离开页面时调用
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageTag);
    }

    /**
     * 请求自选股分类列表成功时
     *
     * @param confirm
     */
    public final void onLoadSuccess(ConfirmRequest confirm) {
        try {
            String response = confirm.getResponseBody();
            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
            //判断数据是否有效
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing list key makes get return null, and the call on it throws. The catch
                // below turns that into a toast.
                JsonArray jsonArray = jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (jsonArray != null) {
                    //请求第一页时清空之前的数据
                    if (pageIndex == 0) {
                        if (null != shareList) {
                            shareList.clear();
                        } else {
                            shareList = new ArrayList<>();
                        }
                    }

                    //通过能收到的条数来判断是否还可再次请求数据
                    if (jsonArray.size() >= pageSize) {
                        // Worked example with pageSize 20: 20 rows set hasMore and move pageIndex
                        // from 0 to 1, so the next request asks for page 1. 7 rows clear hasMore
                        // and leave pageIndex as it is.
                        hasMore = true;
                        //再次请求时的下标加1
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject categoryObj = (JsonObject) jsonArray.get(i);
                        // Each array element must be a JSON object. The request tag, which is null
                        // for list requests here, is passed on to the parser.
                        StockCategoryShareDetialInfo detailObj = JsonEntityParser.getInstance().parseStockCategoryShare(categoryObj, confirm.getRequestTag());
                        shareList.add(detailObj);
                    }
                }
            } else {
                //产生了错误异常
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.msg_load_error), 0);
            }
        } catch (Exception ex) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String msg = hostResources.getString(R.string.msg_load_error) + ex.getMessage();
            AppLog.logError(msg, ex, true);
        }
        //刷新并显示列表
        refreshList();
    }

    /**
     * 请求自选股分类列表失败时
     *
     * @param error
     */
    public final void onLoadError(VolleyError error) {
        // Rows already loaded stay in shareList, and refreshList is not called on this path.
        AppLog.logNetworkError(error, hostResources.getString(R.string.msg_load_error), true);
        AppUtils2.dismissProgress(hostActivity);
    }

    /**
     * 每次显示页面时都会调用这个函数
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        if (needsRefresh) {
            // The load is queued as an idle handler on this thread's looper, so it runs only once
            // the queue has nothing pending.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    //首次进入时通过下拉刷新控件加载，之后直接请求列表
                    if (isRefreshPending) {
                        refreshLayout.autoRefresh();
                        isRefreshPending = false;
                    } else {
                        if (isLoading) {
                            // Mirrors the pull-down refresh: it restarts from page 0 unless a
                            // request is already running.
                            pageIndex = 0;
                        }
                        requestCategoryList();
                    }
                    // Returning false removes the handler after one run.
                    return false;
                }
            });
            // Cleared right away, so entering again does not queue another load unless new args
            // set key_is_refresh.
            needsRefresh = false;
        }
    }

    /**
     * 跳转到添加分享页面前显示的提示弹窗
     *
     * @param categoryId
     * @param categoryName
     * @param pageFrom
     * @param groupId
     */
    public void showCategoryDialog(long categoryId, String categoryName, int pageFrom, long groupId) {

        // The dialog layout is inflated fresh on each call, and its views replace the fields.
        View dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.dialog_setting, null);
        titleView = dialogView.findViewById(R.id.seetingTitleView);
        titleView.setText(R.string.msg_dialog_setting);
        selectCheckBox = dialogView.findViewById(R.id.settingCheckBox);
        confirmView = dialogView.findViewById(R.id.settingConfirmView);

        // Always opens unchecked, whatever the current value of AppUtils2.categoryDialogEnabled
        // is.
        selectCheckBox.setChecked(false);
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //勾选后不再弹出提示
                if (selectCheckBox.isChecked()) {
                    AppUtils2.categoryDialogEnabled = false;
                } else {
                    AppUtils2.categoryDialogEnabled = true;
                }
                if (null != WYResearchActivity.instance) {
                    AppUtils2.refreshHostState(WYResearchActivity.instance);
                }
                // Resyncs the box with the flag after the host refresh. Checked means the prompt
                // is turned off; refreshList reads the flag on later taps.
                selectCheckBox.setChecked(!AppUtils2.categoryDialogEnabled);
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle(R.string.hint_dialog);
        builder.setCustomView(dialogView);
        final CustomDialog dialog = builder.createDialog();
        dialog.show();
        trackDialog(dialog);
        // The listener is set after show. Its captured arguments are the ones this dialog was
        // opened with.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到添加分享页面
                openShareDetail(categoryId, categoryName, pageFrom, groupId);
            }
        });
    }

    /**
     * 刷新列表显示
     */
    public final void refreshList() {
        // With no list there is nothing to show, so the container is hidden and no adapter or
        // listeners are set.
        if (null == shareList) {
            detailContainer.setVisibility(View.GONE);
            return;
        }
        if (shareList.size() <= 0) {
            detailContainer.setVisibility(View.GONE);
        } else {
            detailContainer.setVisibility(View.VISIBLE);
        }
        // The empty view and its add action are rebuilt on each refresh. Tapping add opens the add
        // page for this page's category with pageFrom 0 and group 0.
        View emptyView = listView.createEmptyView(hostActivity.getString(R.string.click_add));
        listView.showEmptyWithText(hostActivity.getString(R.string.click_add1), emptyView);
        listView.setOnAddRelatedDataListener(new VRefreshListView.OnAddRelatedDataListener() {
            @Override
            public void onRelatedDataLoad() {
                openShareDetail(categoryId, categoryName, 0, 0L);
            }
        });
        //是否显示页脚
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is created on the first refresh and only notified afterwards.
        if (null == shareAdapter) {
            shareAdapter = new ShareDetailAdapter(hostActivity, shareList);
            listView.setAdapter(shareAdapter);
        } else {
            shareAdapter.notifyDataSetChanged();
        }
        if (null != shareAdapter) {
            // Both row listeners are set again on every refresh. Each looks up the row by position
            // in shareList and ignores a position past its end.
            shareAdapter.setCategoryClickListener(new ShareDetailAdapter.OnCategoryClickListener() {
                @Override
                public void onClick(int position) {
                    if (null != shareList && shareList.size() > position) {
                        StockCategoryShareDetialInfo obj = shareList.get(position);
                        //弹框设置不可用时直接进入分享
                        if (!AppUtils2.categoryDialogEnabled) {
                            openShareDetail(obj.getCategoryId(), obj.getCategoryName(), 1, obj.getGroupId());
                        } else {
                            // With the prompt enabled, the same navigation happens only after the
                            // user taps the dialog's confirm button.
                            showCategoryDialog(obj.getCategoryId(), obj.getCategoryName(), 1, obj.getGroupId());
                        }
                    }
                }
            });

            shareAdapter.setIndustryClickListener(new ShareDetailAdapter.OnIndustryClickListener() {
                @Override
                public void onClick(int position) {
                    if (null != shareList && shareList.size() > position) {
                        final StockCategoryShareDetialInfo obj = shareList.get(position);
                        if (obj != null) {
                            //确认后删除该分类
                            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                            builder.setTitle(R.string.hint_dialog);
                            builder.setMessage(R.string.msg_delete);
                            builder.setPositiveButton(R.string.ensure_dialog, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the ids are sent; the row removed on success is
                                    // matched by them.
                                    requestDeleteCategory(obj.getGroupId(), obj.getCategoryId());
                                }
                            });
                            builder.setNegativeButton(R.string.cancel, null);
                            // The returned dialog is handed to trackDialog, as the category prompt
                            // is.
                            trackDialog(builder.showDialog());
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置相关的返回和查看按钮
     */
    public final void setupTitleBar() {
        // The title bar belongs to the host activity, so with no live instance there is nothing to
        // set up.
        if (null == WYResearchActivity.instance) {
            return;
        }
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            //都要进行清空重建
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            //设置标题文本
            titleBar.setTitle(hostResources.getString(R.string.title_other_stock));
            //返回
            titleBar.addTopTextView(null, R.drawable.icon_back2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
            //查看
            titleBar.addBottomTextView(hostResources.getString(R.string.look), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShareDetail(categoryId, categoryName, 0, 0L);
                }
            });
        }
    }

    /**
     * 使用 show/hide 切换时回调，隐藏时上报页面日志
     *
     * @param hidden FALSE 代表显示，TRUE 代表隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // A page display log is sent only when the page is hidden, not when it is shown.
            sendPageDisplayLog("H11");
        }
    }

    /**
     * 重置请求标志，允许再次请求列表
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Sets isLoading back to true so requestCategoryList accepts the next call.
        isLoading = true;
    }
}
