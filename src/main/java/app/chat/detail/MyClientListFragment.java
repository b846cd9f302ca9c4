/*
 * Shows a paged list chosen by pageType. Types 1 and 2 post to the service person list with the
 * type as a parameter; type 3 posts to the service stock count list. initAfterCreate sets the
 * title and error hint for the type, finds the views, binds an empty adapter and registers
 * pull-to-refresh, scroll paging and item clicks. It then schedules one automatic refresh for when
 * the thread goes idle. Each response replaces the list at page 0 or appends to it, and
 * refreshView rebinds the adapter and footer. In types 1 and 2, edit mode turns taps into check
 * toggles.
 */
package app.chat.detail;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.feed.adapter.AuthorListAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import app.research.otherstock.OtherStockDetailFrag;

/**
 * 客户列表
 */
public class MyClientListFragment extends ResearchBaseFragment {

	/**
	 * Page name passed to MobclickAgent on enter and leave.
	 */
	public String logTag = "MyClientListFrag";
	
	/**
	 * 页面类型，决定请求接口和列表展示(1、2为人员列表，3为持股列表)
	 */
	public int pageType = 1;
	/**
	 * 页面的标题
	 */
	public String pageTitle = "";
	/**
	 * 是否显示持股数目
	 */
	public boolean showCheckbox;
	/**
	 * 是否显示指示标志
	 */
	public boolean showIndicator;
	/**
	 * Rows per request; a reply this long or longer sets hasMore and advances currentPage.
	 */
	public int pageSize = 20;
    /**
     * Zero-based page sent as currentPage; 0 also makes onRequestSuccess replace the list instead
     * of appending.
     */
    public int currentPage = 0;
	public boolean hasMore = false;
	/**
	 * Set while a request is in flight; cleared in both callbacks and by resetRequestFlags.
	 */
	public boolean loading = false;
	/**
	 * Prefix for error logs and server error messages, set in initAfterCreate by pageType.
	 */
	public String errorHint = "";
	
	public SwipeRefreshLayout refreshLayout;
	public VRefreshListView listView;
	public TextView headerText;
	public AuthorListAdapter adapter;
	public List<CheckableAuthorInfo> authorList = new ArrayList<>();
	/**
	 * While true, taps in types 1 and 2 toggle bChecked and the adapter shows check boxes;
	 * handleBack turns it off.
	 */
	public boolean editMode = false;

	@Override
	public void initViews(){
		super.initViews();
		inflateContent(R.layout.fragment_author_list_common);
	}

	/**
	 * 处理Activity被重建前被保存的未被处理的参数
	 * 
	 * @param extras
	 */
	@Override
	public void restorePendingLogs(Bundle extras) {
		super.restorePendingLogs(extras);
		// The page type changes only when the key is present; otherwise the current value, 1 by
		// default, stays.
		if (extras != null && extras.containsKey("clientListPageType")) {
			pageType = extras.getInt("clientListPageType");
		}
	}
    
    @Override
    public void onListUpdated(){
        // Null-guarded because the layout field is filled only in initAfterCreate.
        if (null != refreshLayout) {
        	refreshLayout.stopRefresh();
        }
    }

	/**
	 * 加载页面数据
	 */
    public final void loadPageData(){
    	requestPage(false);
    }
    
	/**
	 * 拉取数据
	 */
    public void requestPage(final boolean download){
        // A load already in flight blocks new ones unless download is true; loadPageData always
        // passes false.
        if(loading && !download){
            return;
        }
        
        loading = true;
        //加载提示
        onDismissCallback(this,hostResources.getString(R.string.waiting_loading),true);
        
        //参数设置
        Map<String,Object> paramMap = new HashMap<String,Object>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("showNum", pageSize);
        paramMap.put("currentPage", currentPage);
        
        String serverPath = "";
        // Types other than 3 share one endpoint and send pageType as type; type 3 uses the stock
        // count endpoint without it.
        if(pageType != 3){
        	serverPath = "/messageView/getServicePersionList.do";
        	paramMap.put("type", pageType);
        }else{
        	serverPath = "/selfStock/getServiceStockNumList.do";
        }
        
        //请求参数
        Map<String,String> postMap = new HashMap<String,String>();
        postMap.put(AppUtils2.paramKey,gson.toJson(paramMap));
        
        //请求
        requestData(serverPath, postMap, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                //解析和显示数据
                onRequestSuccess(response);
                // Both callbacks clear loading and then stop the pull spinner.
                loading = false;
                onListUpdated();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                //异常提示
                onRequestError(error);
                loading = false;
                onListUpdated();
            }
        });
    }
	
	/**
	 * 处理返回按钮动作
	 */
	public final void handleBack() {
		// In edit mode, back leaves edit mode, unchecks every row and restores the title; outside
		// it the main tab is reset.
		if (editMode) {
			refreshLayout.setIsRefresh(true);

			editMode = false;
			clearCheckedItems();
			refreshView();
			// 标题
			headerText.setText(hostResources.getString(R.string.my_client));
		} else {
			resetMainTab();
		}
	}

	/**
	 * 注册监听
	 */
	public final void setupListeners() {
		// 下拉刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {

            @Override
            public void refresh() {
                // Resetting to page 0 makes the response replace the list instead of appending to
                // it. While a page is loading the refresh is dropped and the page is kept.
                if(loading){
                    return;
                }
                currentPage = 0;
                loadPageData();
            }
        });
		// 滚动到底部加载更多
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll with the index one past the last visible row and the total
            // row count.
            public int lastVisible=0;
            public int itemTotal;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 如果当前列表滚到底部且还有更多数据，加载下一页数据
                if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisible==itemTotal && hasMore){
                    loadPageData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
                lastVisible = firstVisibleItem+visibleItemCount;
                itemTotal = totalItemCount;
            }
        });
		// 条目监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//数据越界则不处理
				if(position <= 0 || position > authorList.size()){
					return;
				}
				//对象为空则不处理
				CheckableAuthorInfo info = authorList.get(position-1);
				if(info == null){
					return;
				}
                //根据当前页面类型处理
				switch (pageType){
				case 1:
				case 2:
					//如果是编辑模式，则执行选中动作
					if(editMode){
				        if(info.bChecked){
				            info.bChecked = false;
				        }else{
				            info.bChecked = true;
				        }
				        refreshView();
					}else{
						//跳转到用户详情~
						PageActionLogInfo actionLog = new PageActionLogInfo();
	                    actionLog.prevPageNo = "H1";
	                    actionLog.curPageNo = "H22";
	                    actionLog.cellType = 3;
	                    actionLog.actionCode = 1;
	                    actionLog.resourceId = ""+info.getAuthorId();
	                    actionLog.compCode = "userDetail";
	                    actionLog.clickElementStr = "indexSearch";
	                    actionLog.timestamp = System.currentTimeMillis();

	                    // The user detail opens with a prebuilt action log in the args under
	                    // key_have_action_log_info.
	                    Bundle args = new Bundle();
	                    args.putSerializable("key_have_action_log_info", actionLog);
	                    AppUtils2.openUserDetail(info.getAuthorId(), 4, args);
					}
					break;
				case 3:
					// The title appends the row's stockNum in parentheses; the args are saved on
					// the activity's current fragment before OtherStockDetailFrag replaces it.
					String headerTitle = hostResources.getString(R.string.personal_stock_list)
							+ "(" + info.stockNum + "只)";
					Bundle args = new Bundle();
					args.putString("other_stock_detail_title", headerTitle);
					args.putLong("other_stock_detail_researcher_id", info.getAuthorId());
					args.putInt("other_stock_detail_page_type", 2);
					WYResearchActivity.instance.currentFragment.setSavedArgs(args);

					WYResearchActivity.instance.replaceFragmentWithAnim(new OtherStockDetailFrag(), AppUtils2.slideAnimType);

					
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 错误处理
	 * @param error
	 */
    public void onRequestError(com.android.volley.VolleyError error) {
        //隐藏提示框
        hideProgress();
        //上报log
        AppLog.logNetworkError(error, errorHint, true);
        //异常提示
        AppUtils2.showNetworkError(hostActivity);
        //刷新界面
        refreshView();
    }

    /**
     * 解析加载成功的数据
     * @param response
     */
    public void onRequestSuccess(ConfirmRequest response) {
    	JsonObject jo = null;
        // Any exception, including a missing data list key, goes to the catch, which shows a toast
        // and logs with errorHint; progress and the view are updated afterward in every case.
        try {
            String jsonStr = response.getResponseBody();
            jo = gson.fromJson(jsonStr, JsonObject.class);
            //返回数据是否有效
            if(AppUtils2.isSuccess(jo)){
            	JsonArray jarr = jo.get(AppUtils2.dataListKey).getAsJsonArray();
                if(jarr != null){
                    //如果当前是第一页，清空客户列表
                    if(currentPage == 0){
                        if(authorList != null){
                        	authorList.clear();
                        }else{
                        	authorList = new ArrayList<>();
                        }
                    }
                    //是否还有下一页
                    if(jarr.size() >= pageSize){
                        // With pageSize 20, 20 rows set hasMore and move currentPage to 1; 12 rows
                        // clear hasMore and keep the page.
                        hasMore = true;
                        currentPage++;
                    }else{
                        hasMore = false;
                    }
                    //解析元素数据
                    for(int i=0; i<jarr.size(); i++){
                    	JsonObject element = (JsonObject) jarr.get(i);
                        //解析当前消息
                        CheckableAuthorInfo contactInfo = JsonEntityParser.getInstance().parseContactInfo(element,response.getRequestTag());
                        //添加数据
                        authorList.add(contactInfo);
                    }
                }
            }else{
            	//异常提示
            	AppUtils2.showResponseError(jo,"网络错误，请稍后重试！",errorHint,0);
            }
        }catch (Exception e){
            Toast.makeText(hostActivity,"网络错误，请稍后重试！",Toast.LENGTH_SHORT).show();
            AppLog.logError(errorHint+e.getMessage(), e, true);
        }
        
        hideProgress();
        refreshView();
    }
    
    /**
     * Unchecks every loaded row; used when leaving edit mode.
     */
    public final void clearCheckedItems() {
		if (authorList != null) {
			for (int i = 0; i < authorList.size(); i++) {
				CheckableAuthorInfo info = authorList.get(i);
				info.bChecked = false;
			}
		}
	}

    /**
     * 初始化标题栏
     */
    public final void setupTitleBar() {
        //设置titlebar
        if (WYResearchActivity.instance == null) {
            return;
        }
        // Rebuilds the title bar from scratch with pageTitle and a back button that runs
        // handleBack.
        VTitleBar titlebar = WYResearchActivity.instance.getTitleBar();
        if(null != titlebar){
        	titlebar.clearTopViews();
        	titlebar.clearTitle();
            titlebar.clearBottomViews();
            
            titlebar.setTitle(pageTitle);
            //标题栏左侧按钮
            titlebar.addTopTextView(null, R.drawable.icon_left, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleBack();
				}
			});
        }
    }

	/**
	 * 重新刷新界面
	 */
	public final void refreshView() {
		refreshList(false);
	}

	/**
	 * 加载列表数据
	 * 
	 * @param bRefresh
	 */
	public final void refreshList(boolean bRefresh) {
		// Returns early when there is no list.
		if (authorList == null) {
			return;
		}

		if (hasMore) {
			listView.showFooter();
		} else {
			listView.removeFooter();
		}

		// bRefresh true builds a new adapter and false updates the existing one. The empty text is
		// then chosen by pageType, with service-list mode overriding it, and is shown only when
		// bRefresh is false.
		bindAdapter(bRefresh);
		String emptyMsg = "";
		switch (pageType) {
		case 1:
			emptyMsg = hostActivity.getString(R.string.tip_no_last_contact);
			break;
		case 2:
			emptyMsg = hostActivity.getString(R.string.tip_no_last_reply);
			break;
		case 3:
			emptyMsg = hostActivity.getString(R.string.tip_no_personal_stock);
			break;
		default:
			break;
		}

		if(this.isServiceListMode()){
			emptyMsg = hostActivity.getString(R.string.mychat_list_empty_tip_new);
		}
        if(!bRefresh){
            listView.showEmptyWithText(emptyMsg, null);
        }
	}

	/**
	 * 根据数据及标志重新绑定适配器
	 * @param invalid
	 */
	public void bindAdapter(boolean invalid){
		// A new adapter is made when none exists or invalid is true. In both cases editMode drives
		// the check boxes, showCheckbox drives the stock count and showIndicator drives the
		// labels.
		if (this.adapter == null || invalid) {
			this.adapter = new AuthorListAdapter(hostActivity, authorList);
			// 是否要显示复选框
			this.adapter.setShowCheckbox(editMode);
			// 是否要显示持股数目
			this.adapter.setShowStockNum(showCheckbox);
			// 是否要显示指示标记
			adapter.setShowLables(showIndicator);
			this.listView.setAdapter(this.adapter);
		} else {
			// 是否要显示复选框
			this.adapter.setShowCheckbox(editMode);
			// 是否要显示持股数目
			this.adapter.setShowStockNum(showCheckbox);
			// 是否要显示指示标记
			adapter.setShowLables(showIndicator);
			this.adapter.notifyDataSetChanged();
		}
	}

    @Override
    public void initAfterCreate(){
    	super.initAfterCreate();
		//根据页面类型设置标题和错误提示
		switch (pageType) {
		case 1:
			pageTitle = hostResources.getString(R.string.my_client_list);
			errorHint = hostResources.getString(R.string.error_get_serve_list);
			break;
		case 2:
			pageTitle = hostResources.getString(R.string.contacts_list);
			errorHint = hostResources.getString(R.string.error_get_contacts_list);
			break;
		case 3:
			pageTitle = hostResources.getString(R.string.personal_stock_list);
			// Type 3 turns on showCheckbox, which bindAdapter uses for the stock count display.
			showCheckbox = true;
			errorHint = hostResources.getString(R.string.act_tip_error_get_medical_advisor);
			break;
		default:
			break;
		}
        if(isServiceListMode()){
            errorHint = hostResources.getString(R.string.act_tip_error_get_service_list);
        }
		//查找控件
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refreshLayout);
        listView = (VRefreshListView) findViewInContent(R.id.lvList);
        
		//刷新列表
		refreshList(true);
		// 设置监听
		setupListeners();
		//挂载队列加载
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				// Returning false removes this idle handler after one run, so autoRefresh fires
				// once after the first idle pass, and never in service-list mode.
				if(!isServiceListMode()){
					refreshLayout.autoRefresh();
				}
				return false;
			}
		});
    }

	@Override
     public boolean onKeyEvent(int keyCode, KeyEvent event) {
         switch (keyCode) {
         // Back is consumed and routed through handleBack.
         case KeyEvent.KEYCODE_BACK:
        	 handleBack();
        	 return true;
         default:
             break;
         }
         return false;
	}

	@Override
	public void releaseOnDestroy() {
		super.releaseOnDestroy();
		// Dropping the adapter reference makes the next bindAdapter build a new one.
		if (adapter != null) {
			adapter = null;
		}
	}

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H91");
        AppUtils2.trackPageLeave("H91");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        AppUtils2.trackPageEnter("H91");

		// Hides the bottom bar, then builds the title bar, or hides it when showTitleBar returns
		// false.
		WYResearchActivity.instance.setBottomBarVisible(false);
		//初始化标题栏
		if(showTitleBar()){
			setupTitleBar();
		} else {
			WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
		}
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 重置一些必须要的标记变量，避免出现一些不必要的变量影响页面初始化流程
	 */
	@Override
	public void resetRequestFlags() {
		super.resetRequestFlags();
		// Clearing loading lets the next requestPage or pull refresh run.
		loading = false;
	}

	/**
	 * 是否显示标题栏
	 *
	 * @return
	 */
	public boolean showTitleBar() {
		// Non-final hook, true here; when false, onEnterPage hides the title bar.
		return true;
	}

	public boolean isServiceListMode(){
		// Non-final hook, false here; when true, errorHint and the empty text use the service-list
		// strings and the automatic refresh is skipped.
		return false;
	}
}
