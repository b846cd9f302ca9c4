package app.research.fragment;

import com.fenveto.R;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.RuiHangYanEvaluateInfo;
import com.fenveto.common.entity.RuiHangYanServiceInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.detail.ChatFragment;
import app.group.adapter2.EvaluateAdapter;
import app.group.adapter2.ServiceInfoAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import report.adapter.ViewPagerAdapter;

public class ServiceEvaluateFragment extends ResearchBaseFragment {
    private String logTag = "RuiHangYanPrivateFrag";

    private SwipeRefreshLayout serviceRefresh;
    private SwipeRefreshLayout evaluateRefresh;
    private VRefreshListView serviceListView;
    private ServiceInfoAdapter serviceAdapter;//接待列表
    private VRefreshListView evaluateListView;
    private EvaluateAdapter evaluateAdapter; //评价列表
    private NoScrollViewPager viewPager;
    private List<View> viewList = new ArrayList<>();
    private View serviceIndicator;
    private TextView serviceTabText;
    private View evaluateIndicator;
    private TextView evaluateTabText;
    private RelativeLayout serviceTabContainer;
    private RelativeLayout evaluateTabContainer;
    private int currentTab = 0;
    private ImageView badgeImage;//消息未读
    private long userId = AppUtils2.userInfo.getUserID();
    private ArrayList<RuiHangYanServiceInfo> serviceList = new ArrayList<>();
    private ArrayList<RuiHangYanEvaluateInfo> evaluateList = new ArrayList<>();

    private boolean loadingServices = false;
    private boolean loadingComments = false;
    private boolean loadingUncomment = false;
    private int pageSize = 20;
    private int servicePage = 0;
    private boolean hasMoreServices = false;
    private boolean commentsLoaded = false;
    private boolean uncommentsLoaded = false;
    private int commentPage = 0;      //获取评论列表数据的接口页数
    private int uncommentPage = 0;   //未评价列表
    private int unreadCommentCount = 0;//未读消息数目
    private boolean firstResume = true;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_service_evaluate_inflate_content);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        findViews();
        initListeners();

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                serviceRefresh.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    private Message pendingMessage;
    private Handler tabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    viewPager.setCurrentItem(0, false);
                    break;
                case 1:
                    viewPager.setCurrentItem(1, false);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 评论列表 loadingType：0 -- 评价列表， 1 - 待评价列表
     */
    public void loadEvaluateList(final int loadingType) {
        //正在加载时不重复请求
        if (loadingComments && loadingType == 0) {
            return;
        }
        if (loadingUncomment && loadingType == 1) {
            return;
        }
        if (loadingType == 0) {
            loadingComments = true;
        }
        if (loadingType == 1) {
            loadingUncomment = true;
        }
        //判断url根据loadingType来变换
        String url = loadingType == 1 ? "/service/getUncommentServiceList.do" : (loadingType == 0 ? "/service/getCommentList.do" : "");
        showFooterWithText(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("showNum", 20);
        dataMap.put("currentPage", 0);
        if (loadingType == 0) {
            dataMap.put("type", 0);
            dataMap.put("id", userId);
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.KEY_PARAMS, gson.toJson(dataMap));
        Map<String, Object> params = new HashMap<>();
        params.put("LoadingType", loadingType);
        requestData(url, requestMap, params, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onEvaluateLoaded(confirmRequest);
                if (loadingType == 0) {
                    loadingComments = false;//加载完成后改变状态，方便下次加载
                }
                if (loadingType == 1) {
                    loadingUncomment = false;
                }
                evaluateRefresh.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onEvaluateFailed(error);
                if (loadingType == 0) {
                    loadingComments = false;
                    commentsLoaded = true;
                }
                if (loadingType == 1) {
                    loadingUncomment = false;
                    uncommentsLoaded = true;
                }
                if (uncommentsLoaded && commentsLoaded) {
                    refreshEvaluateList();
                    uncommentsLoaded = false;
                    commentsLoaded = false;
                }
                evaluateRefresh.stopRefresh();
            }
        });
    }

    public void loadServices() {
        if (loadingServices) {
            return;
        }
        loadingServices = true;
        showFooterWithText(this, hostResources.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("showNum", pageSize);
        dataMap.put("currentPage", servicePage);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.KEY_PARAMS, gson.toJson(dataMap));
        requestData("/service/getServiceList.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onServiceLoaded(confirmRequest);
                loadingServices = false;
                serviceRefresh.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onServiceFailed(error);
                loadingServices = false;
                serviceRefresh.stopRefresh();
            }
        });
    }


    private void loadUserNews() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("token", AppUtils2.token);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put(AppUtils2.KEY_PARAMS, gson.toJson(dataMap));
        requestMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_CHAT_MSG_LIST_FRAG.requestActionCode);
        requestData("/messageView/getUserNews.do", requestMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onUserNewsLoaded(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUserNewsFailed(error);
            }
        });
    }



    /** 初始化控件 **/
    private void findViews() {
        serviceIndicator = findViewInContent(R.id.service_indicator);
        evaluateIndicator = findViewInContent(R.id.evaluate_indicator);
        serviceTabText = (TextView) findViewInContent(R.id.service_tab_text);
        evaluateTabText = (TextView) findViewInContent(R.id.evaluate_tab_text);
        badgeImage = (ImageView) findViewInContent(R.id.badge_image);
        serviceTabContainer = (RelativeLayout) findViewInContent(R.id.service_tab_container);
        evaluateTabContainer = (RelativeLayout) findViewInContent(R.id.evaluate_tab_container);
        viewPager = (NoScrollViewPager) findViewInContent(R.id.view_pager_3);

        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View serviceView = inflater.inflate(R.layout.fragment_service_evaluate_service_view, null);
        View evaluateView = inflater.inflate(R.layout.fragment_service_evaluate, null);
        serviceListView = serviceView.findViewById(R.id.service_list_view);
        evaluateListView = evaluateView.findViewById(R.id.service_list_view);
        serviceRefresh = serviceView.findViewById(R.id.service_refresh);
        evaluateRefresh = evaluateView.findViewById(R.id.service_refresh);
        viewList.add(serviceView);
        viewList.add(evaluateView);

        //NoScrollViewPager添加适配器
        viewPager.setAdapter(new ViewPagerAdapter(hostActivity, viewList));
    }

    private void initListeners() {
        //历史接待点击事件
        serviceTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 0;
                updateTabs(currentTab);
                loadingServices = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);

                AppUtils2.trackEvent(hostActivity, "H23Z1");
                if (serviceList == null || serviceList.size() == 0) {
                    serviceRefresh.autoRefresh();
                }
            }
        });

        //评论点击事件
        evaluateTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = 1;
                updateTabs(currentTab);
                unreadCommentCount = 0;
                badgeImage.setVisibility(View.GONE);

                loadingServices = false;
                pendingMessage = new Message();
                pendingMessage.what = currentTab;
                tabHandler.sendMessage(pendingMessage);

                AppUtils2.trackEvent(hostActivity, "H23Z2");
                if (evaluateList == null || evaluateList.size() == 0) {
                    evaluateRefresh.autoRefresh();
                }
            }
        });

        //历史接待刷新
        serviceRefresh.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                servicePage = 0;
                loadServices();
                if (unreadCommentCount <= 0) loadUserNews();
            }
        });

        //历史接待滑动到底部时加载更多
        serviceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int visibleEnd = 0;
            private int totalCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (visibleEnd == totalCount) {
                        //最后一个可见的item == 总数，代表到底了
                        if (hasMoreServices) {
                            loadServices();
                        }
                    }
                }
            }
        });

        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                    RuiHangYanServiceInfo info = (RuiHangYanServiceInfo) parent.getAdapter().getItem(position);
                    if (info.getType() == 32 ||
                            info.getType() == 33 ||
                            info.getType() == 34) {
                        ActivityInfo activityInfo = new ActivityInfo();
                        activityInfo.mActivityID = info.getId();
                        activityInfo.mActivityType = 8;
                        activityInfo.mIsEnd = info.getIsEnd();
                        AppUtils2.openActivityDetail(activityInfo);
                    } else {
                        AppUtils2.openDetail(info.getId(),
                                info.getType(), info.getTitle());
                    }
                }
            }
        });

        /**
         *  评价listView item点击事件
         */
        evaluateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                    RuiHangYanEvaluateInfo info = (RuiHangYanEvaluateInfo) parent.getAdapter().getItem(position);
                    if (info != null && !info.isHaveEvaluated) {
                        /* 跳转到指定评价页面*/
                        AppUtils2.openDetail(info.getId(), info.getType(), info.getTitle());
                        //h23z14
                        AppUtils2.trackEvent(WYResearchActivity.instance, "H23Z14");
                    }
                }
            }
        });

        //评论刷新
        evaluateRefresh.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                commentPage = 0;
                uncommentPage = 0;
                loadEvaluateList(1);
                loadEvaluateList(0);
            }
        });

    }


    public void onServiceLoaded(ConfirmRequest confirmRequest) {
        try {
            JsonObject resultJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultJson)) {
                JsonArray list = resultJson.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (list != null) {
                    if (servicePage == 0) {
                        if (serviceList != null) {
                            serviceList.clear();
                        } else {
                            serviceList = new ArrayList<>();
                        }
                    }
                    if (list.size() >= pageSize) {
                        hasMoreServices = true;
                        ++servicePage;
                    } else {
                        hasMoreServices = false;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        RuiHangYanServiceInfo info = JsonEntityParser.getInstance().parseServiceInfo((JsonObject) list.get(i), confirmRequest.getExtraData());
                        serviceList.add(info);
                    }
                }
            } else {
                AppUtils2.showErrorToast(resultJson, "网络错误，请稍后重试！", hostResources.getString(R.string.handle_error_response_2), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(hostResources.getString(R.string.handle_error_response_2) + e.getMessage(), e, true);
        }
        hideProgress();
        refreshServiceList();
    }

    public void onEvaluateLoaded(ConfirmRequest confirmRequest) {
        int loadingType = Integer.parseInt(String.valueOf(confirmRequest.getParam("LoadingType")));
        if (loadingType == 1) {
            uncommentsLoaded = true;
        }
        if (loadingType == 0) {
            commentsLoaded = true;
        }
        try {
            JsonObject resultJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultJson)) {
                JsonArray list = resultJson.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray();
                if (list != null) {
                    if (commentPage == 0 && uncommentPage == 0) {
                        if (evaluateList != null) {
                            evaluateList.clear();
                        } else {
                            evaluateList = new ArrayList<>();
                        }
                    }
                    if (loadingType == 0) {
                        ++commentPage;
                    } else if (loadingType == 1) {
                        ++uncommentPage;
                    }
                    ArrayList<RuiHangYanEvaluateInfo> loadedList = new ArrayList<>();
                    int count = list.size() > 3 ? 3 : list.size(); //最多取前3条，不足3条以实际为准
                    for (int i = 0; i < count; i++) {
                        RuiHangYanEvaluateInfo info = JsonEntityParser.getInstance().parseEvaluateInfo((JsonObject) list.get(i), confirmRequest.getExtraData());
                        if (i == 0) {
                            info.isShowTopArea = true;
                        }
                        if (loadingType == 0) {
                            info.isHaveEvaluated = true;
                        }
                        loadedList.add(info);
                    }
                    if (loadedList.size() > 0) {
                        if (loadingType == 0) {
                            evaluateList.addAll(loadedList);
                        } else if (loadingType == 1) {
                            evaluateList.addAll(0, loadedList);
                        }
                    }
                }
            } else {
                AppUtils2.showErrorToast(resultJson, "网络错误，请稍后重试！", hostResources.getString(R.string.handle_error_response), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(hostResources.getString(R.string.handle_error_response) + e.getMessage(), e, true);
        }
        hideProgress();
        if (uncommentsLoaded && commentsLoaded) {
            refreshEvaluateList();
            uncommentsLoaded = false;
            commentsLoaded = false;
        } else if (evaluateAdapter != null) {
            evaluateAdapter.notifyDataSetChanged();
        }
    }


    public void onServiceFailed(VolleyError error) {
        hideProgress();
        AppLog.logRequestError(error, hostResources.getString(R.string.handle_error_response_2), true);
        AppUtils2.handleRequestFailure(hostActivity);
    }

    public void onEvaluateFailed(VolleyError error) {
        hideProgress();
        AppLog.logRequestError(error, hostResources.getString(R.string.handle_error_response), true);
        AppUtils2.handleRequestFailure(hostActivity);
    }

    public void onUserNewsLoaded(ConfirmRequest confirmRequest) {
        try {
            JsonObject resultJson = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultJson)) {
                JsonObject newsJson = resultJson.get(AppUtils2.KEY_DATA_OBJECT).getAsJsonObject();
                if (newsJson != null && newsJson.has("comment") && !newsJson.get("comment").isJsonNull()) {
                    unreadCommentCount = newsJson.get("comment").getAsInt();
                }
            } else {
                String errorMsg = resultJson.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logError(hostResources.getString(R.string.service_evaluate_log_error) + errorMsg, true);
            }
        } catch (Exception e) {
            e.getMessage();
            AppLog.logException(hostResources.getString(R.string.service_evaluate_log_error) + e.getMessage(), e, true);
        }
        updateBadge();
    }


    public void onUserNewsFailed(VolleyError error) {
        AppLog.logRequestError(error, AppUtils2.getErrorLogText(hostActivity), true);
        updateBadge();
    }

    /**
     * 更新标题栏
     */
    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            final VTitleBar mTitleBar = WYResearchActivity.instance.getTitleBar();
            if (mTitleBar == null)
                return;
            mTitleBar.clearTopViews();
            mTitleBar.clearTitle();
            mTitleBar.clearBottomViews();
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.common_bg_color));
            // 标题
            mTitleBar.setTitle(hostResources.getString(R.string.service_evaluate_title_bar_title));
            // 左侧返回按钮
            mTitleBar.addTopTextView(null, R.drawable.title_back_write_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });
            // 添加右侧菜单
            mTitleBar.addBottomTextView(hostResources.getString(R.string.service_evaluate_title_bar_bottom), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((AppUtils2.chatTargetId > 0) && (AppUtils2.chatTargetId != AppUtils2.userInfo.getUserID())) {
                        Bundle savedArgs = new Bundle();
                        savedArgs.putLong("chat_id", AppUtils2.chatTargetId);
                        savedArgs.putInt("chat_type", 2);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
                        ChatFragment fragment = new ChatFragment();
                        WYResearchActivity.instance.replaceFragment(fragment);
                    }
                }
            });
        }
    }

    private void updateBadge() {
        if (evaluateTabText != null) {
            if (unreadCommentCount > 0) {
                badgeImage.setVisibility(View.VISIBLE);
            } else {
                badgeImage.setVisibility(View.GONE);
            }
        }
    }

    //切换tab选中状态
    public void updateTabs(int position) {
        switch (position) {
            case 0:
                serviceIndicator.setVisibility(View.VISIBLE);
                evaluateIndicator.setVisibility(View.GONE);
                serviceTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                evaluateTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                serviceIndicator.setVisibility(View.GONE);
                evaluateIndicator.setVisibility(View.VISIBLE);
                serviceTabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                evaluateTabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }


    //评论刷新完后再重新设置adapter
    private void refreshEvaluateList() {
        evaluateListView.resetHeader();
        if (serviceList == null) {
            return;
        }
        if (evaluateAdapter == null) {
            evaluateAdapter = new EvaluateAdapter(hostActivity, evaluateList);
            evaluateAdapter.setShowItemSpace(true);
            evaluateListView.setAdapter(evaluateAdapter);
        } else {
            evaluateAdapter.notifyDataSetChanged();
        }
        evaluateListView.showEmptyWithText(hostActivity.getString(R.string.service_evaluate_evaluate_list_view_empty), null);
    }

    //接待刷新完后再重新设置adapter
    private void refreshServiceList() {
        serviceListView.resetHeader();
        if (serviceList == null) {
            return;
        }
        if (hasMoreServices) {
            serviceListView.showFooter();
        } else {
            serviceListView.removeFooter();
        }
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceInfoAdapter(hostActivity, serviceList);
            serviceListView.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.notifyDataSetChanged();
        }
        serviceListView.showEmptyWithText(hostActivity.getString(R.string.service_evaluate_service_list_view_empty), null);
    }



    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackEvent(hostActivity, "H23");
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        if (!firstResume) {
            if (currentTab == 0) {
                servicePage = 0;
                loadServices();
                if (unreadCommentCount <= 0) {
                    loadUserNews();
                }
            } else {
                commentPage = 0;
                uncommentPage = 0;
                loadEvaluateList(1);//加载未评价列表
                loadEvaluateList(0);//加载评论列表
            }
        }
        firstResume = false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
        if (serviceRefresh != null) {
            serviceRefresh.stopRefresh();
        }
        if (evaluateRefresh != null) {
            evaluateRefresh.stopRefresh();
        }
    }


}
