/*
 * Base class for one home-feed card. Each subclass supplies a layout; the constructors inflate it
 * and look up child views by id. bindData then fills the header, wires clicks that either navigate
 * or log a page action, and sets up the follow, expand and not-interested controls. Network calls
 * go through RequestHelper.requestSimple with a JSON map under AppUtils2.DATA_PARAM_KEY, and
 * results reach the host through the three callback interfaces. componentData is set in bindData
 * and read later by the popup and request handlers, so bindData must run before any of those
 * handlers fire.
 */
package com.fenveto.module.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.NotInterest;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.ScreenUtil;
import app.trade.adapter.reduce.HomePageAdapter;
import app.trade.adapter.reduce.NotInterestAdapter;
import app.trade.adapter.reduce.UserFollowAdapter;
import com.android.volley.VolleyError;

/**
 * Subclasses implement getLayoutId, which is called from this class's constructor chain before any
 * subclass field initialisers run. It should therefore return a constant rather than read subclass
 * instance state.
 */
abstract public class BaseHomeItemView extends LinearLayout {
    /**
     * Chooses the row-click branch in bindData. With 0 the log uses the item's own routing fields;
     * with 1 it uses fixed author-dynamics values. The switch has no other cases, so any other
     * value makes a logged-in row click do nothing.
     */
    public int   pageType;
    /**
     * Shared by every request method to serialise parameter maps and to parse response bodies into
     * JsonObject.
     */
    public Gson      gson;
    public Context   context;
    /**
     * Lets only one not-interested request run at a time. submitNotInterested sets it before
     * sending, and both the success and the error callbacks clear it.
     */
    public boolean   requesting;
    public LinearLayout expandLayout;
    /**
     * Null when the layout has no list with this id. In that case bindViews creates no adapter and
     * bindData attaches no follow-button listeners.
     */
    public RecyclerView recyclerView;
    //关注的名字
    public TextView userNameText;
    public RippleButton                        followButton;
    public ImageView                           expandArrow;
    /**
     * Created only when recyclerView exists. Each non-empty result from applyMayInterestedPersons
     * replaces its contents.
     */
    public UserFollowAdapter                   recommendAdapter;
    public ImageView                           headImage;
    public NotInterestAdapter                  notInterestAdapter;
    /**
     * A new window is built on every showNotInterestPopup call. The handlers from
     * setupPopupListeners dismiss whichever window was assigned last.
     */
    public PopupWindow                         popupWindow;
    public RelativeLayout                      parentLayout;
    /**
     * The popup's item handlers set this to 1 just before dismissing. The dismiss listener then
     * skips the cancel report and sets it back to 0 for the next popup.
     */
    public int                                 dismissReason;//关闭不感兴趣弹框的原因。0：取消，1：选择选项
    public ImageView                           moreButton;
    public RemoveDataCallback                  removeDataCallback;
    public AttendCallback                      attendCallback;
    /**
     * Assigned in bindData. The popup, request and response handlers read it when they run, so
     * they act on the item bound most recently.
     */
    public MainPageComponentIndexData componentData;

    public HomePageAdapter mainPageAdapter;
    public ExpandCallback                      expandCallback;
    public TextView                            fromText;
    public TextView                            companyNameText;
    public TextView                            moreText;
    public boolean                      headHidden;


    /**
     * All three constructors create the Gson and set pageType before calling init. init inflates
     * and binds views at once, which is why these fields must be ready first.
     */
    public BaseHomeItemView(Context context)
    {
        super(context);
        gson = new Gson();
        pageType = 0;
        init(context);
    }

    public BaseHomeItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        gson = new Gson();
        pageType = 0;
        init(context);
    }

    public BaseHomeItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        gson = new Gson();
        pageType = 0;
        init(context);
    }

    /**
     * 设置页面类型
     *
     * @param pageType ：0 默认页面；1 单个作者动态
     */
    public void setPageType(int pageType){
        this.pageType = pageType;
    }


    public abstract int getLayoutId();

    /***
     * 初始化布局信息
     * @param context ： 上下文环境
     */
    public void init(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    /**
     * 通过findViewById为视图的各个属性赋值
     */
    public void bindViews()
    {
        moreButton = findViewById(R.id.more_button);
        parentLayout = findViewById(R.id.home_item_layout);
        headImage = findViewById(R.id.head_image);
        companyNameText = findViewById(R.id.company_name_text);
        userNameText = findViewById(R.id.user_name_text);
        fromText = findViewById(R.id.from_text);
        followButton = findViewById(R.id.follow_btn);
        expandArrow = findViewById(R.id.expand_btn);
        moreText = findViewById(R.id.more_text);
        expandLayout = findViewById(R.id.expandLayout);
        recyclerView = findViewById(R.id.ruserslist);
        // Layouts without the recommendation list stop here, which leaves recommendAdapter null.
        if (recyclerView == null)
        {
            return;
        }
        // A horizontal list that is not reversed, so recommended users scroll sideways in server
        // order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Starts with an empty list; entries arrive only after the expand arrow triggers a fetch.
        recommendAdapter = new UserFollowAdapter(R.layout.home_page_user_follow_layout, new ArrayList<>());
        recyclerView.setAdapter(recommendAdapter);
    }


    /**
     * Requests page 0 with up to 10 entries for the bound user's dataId. The response goes to
     * applyMayInterestedPersons and a failure to onMayInterestedError. componentData and its
     * mUserObj must be set first.
     */
    private void getMayInterestedPersonList()
    {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("authorId", componentData.mUserObj.dataId);
        paramMap.put("currentPage", 0);
        paramMap.put("showNum", 10);

        Map<String, String> paramsMap = new HashMap<>();
        // The whole parameter map travels as a single JSON string under the data key, not as
        // separate form fields.
        paramsMap.put(AppUtils2.DATA_PARAM_KEY, gson.toJson(paramMap));
        RequestHelper.requestSimple("/user/getMayInterestedPersonList.do", paramsMap, null, response -> {
            applyMayInterestedPersons(response);
        }, this::onMayInterestedError);
    }

    /**
     * Besides logging, this turns the arrow back to 180 degrees. That is the angle used for the
     * collapsed state, so a failed expand leaves the arrow looking closed.
     */
    public final void onMayInterestedError(VolleyError requestError)
    {
        AppLog.logNetworkError(requestError, getResources().getString(R.string.err_status), true);
        expandArrow.animate().rotation(180);
    }

    /**
     * A success response with entries shows the list and arrow, reports recommendId through
     * expandCallback, resets the follow button and replaces the adapter data. A success response
     * with zero entries hides the list and the arrow. A failure response, or any exception while
     * parsing, hides only the list.
     */
    public final void applyMayInterestedPersons(ConfirmRequest confirmRequest)
    {
        try
        {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccessResponse(jsonObject))
            {
                List<UserInfo> list = new ArrayList<>();
                // If the list key is missing, get returns null and getAsJsonArray throws. That
                // exception is caught below and hides the list.
                JsonArray infoArray = jsonObject.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (infoArray != null)
                {
                    for (int i = 0; i < infoArray.size(); i++)
                    {
                        // Every element must be a JSON object, otherwise getAsJsonObject throws
                        // and the whole result is discarded. The request URL is passed to the
                        // parser along with each element.
                        list.add(JsonEntityParser.getInstance().parseUserInfo(infoArray.get(i).getAsJsonObject(),
                                confirmRequest.getRequestUrl()));
                    }
                }

                // For example, three parsed users take the else branch and fill the list, while an
                // empty array hides both the list and the arrow.
                if (list.size() == 0)
                {
                    expandLayout.setVisibility(View.GONE);
                    expandArrow.setVisibility(View.INVISIBLE);
                }
                else
                {
                    expandLayout.setVisibility(View.VISIBLE);
                    // expandCallback must be set before a fetch succeeds, because it is called
                    // here without a null check.
                    expandCallback.onExpand(componentData.recommendId);
                    expandArrow.setVisibility(View.VISIBLE);

                    followButton.reset();
                    this.recommendAdapter.setNewData(list);
                }
            }
            else
            {
                expandLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            expandLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 加载数据
     * @param data 数据
     * @param position 展示的位置
     */
    public void bindData(MainPageComponentIndexData data, int position){
        if (data == null) {
            return;
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == AppUtils2.token) {
                    AppUtils2.navigateToLogin(context);
                    return;
                }
                if(data.type == 1) {
                }
            }
        });
        // Set before any listener can fire. The popup and request code read componentData rather
        // than the captured data.
        componentData = data;

        // A null or empty source clears the text, so a reused view does not keep the previous
        // item's value.
        if (fromText != null) {
            if (!TextUtils.isEmpty(data.from)) {
                fromText.setText(data.from);
            } else {
                fromText.setText("");
            }
        }

        if(moreText != null){
            moreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (null != data.mHeadObj && headImage != null)
        {
            // Only a non-empty URL starts a load; with an empty URL the image view is left as it
            // was.
            if (data.mHeadObj.headImgUrl != null && data.mHeadObj.headImgUrl.length() > 0)
            {
                ImageLoader.loadNoCache(context, data.mHeadObj.headImgUrl, headImage);
            }

            headImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    // With a non-empty function URL, the log record is placed in the Bundle under
                    // "key_have_action_log_info" and the router navigates. Otherwise the same
                    // record is sent directly through logPageAction. Both branches use cellType 3
                    // and actionCode 1.
                    if (data.mHeadObj.functionUrl != null && data.mHeadObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mHeadObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mHeadObj.clickElement;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.navigate(context, data.mHeadObj.functionUrl, "", bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mHeadObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mHeadObj.clickElement;

                        AppUtils2.logPageAction(context, pageActionLogInfo);
                    }
                }
            });
        }

        if (null != data.mCompanyObj && companyNameText != null)
        {
            // The company name is shown only when the abbreviation is non-empty; otherwise the
            // text view is GONE and takes no space.
            if (data.mCompanyObj.companyAbbr != null && data.mCompanyObj.companyAbbr.length() > 0)
            {
                String companyName = data.mCompanyObj.companyAbbr;
                companyNameText.setText(companyName);
                companyNameText.setVisibility(View.VISIBLE);
            }
            else
            {
                companyNameText.setVisibility(View.GONE);
            }
            companyNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    if (data.mCompanyObj.functionUrl != null && data.mCompanyObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mCompanyObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mCompanyObj.clickElement;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        // The company abbreviation is passed to the router as the title, whereas
                        // the head-image click above passes an empty title.
                        AppRouter.navigate(context, data.mCompanyObj.functionUrl, data.mCompanyObj.companyAbbr, bundle);

                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mCompanyObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mCompanyObj.clickElement;

                        AppUtils2.logPageAction(context, pageActionLogInfo);
                    }
                }
            });
        }

        if (null != data.mUserObj && userNameText != null)
        {
            // Same rule as the company name: a non-empty userName is shown, otherwise the view is
            // GONE.
            if (data.mUserObj.userName != null && data.mUserObj.userName.length() > 0)
            {
                String userName = data.mUserObj.userName;
                userNameText.setText(userName);
                userNameText.setVisibility(View.VISIBLE);
            }
            else
            {
                userNameText.setVisibility(View.GONE);
            }
            userNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    if (data.mUserObj.functionUrl != null && data.mUserObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mUserObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mUserObj.clickElement;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        // The user name is passed to the router as the title.
                        AppRouter.navigate(context, data.mUserObj.functionUrl, data.mUserObj.userName, bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                        pageActionLogInfo.curPageNo = data.mUserObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = data.recommendId;
                        pageActionLogInfo.screenDisplaysNo = data.position;
                        pageActionLogInfo.clickElement = data.mUserObj.clickElement;

                        AppUtils2.logPageAction(context, pageActionLogInfo);
                    }
                }
            });
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == AppUtils2.token) {
                    AppUtils2.navigateToLogin(context);
                    return;
                }
                // pageType is read when the row is clicked, not when the item is bound.
                switch (pageType){
                    case 0:
                        // The row click reads data.mItemClickObj without a null check, so bound
                        // data must include it.
                        if (data.mItemClickObj.functionUrl != null && data.mItemClickObj.functionUrl.length() > 0) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                            pageActionLogInfo.curPageNo = data.mItemClickObj.nextPageNo;
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.resourceId = data.recommendId;
                            // Only items of type 6 add the extra string click element; other types
                            // send only the numeric clickElement.
                            if(data.type == 6){
                                pageActionLogInfo.clickElementStr = "subscribeCell";
                            }
                            pageActionLogInfo.screenDisplaysNo = data.position;
                            pageActionLogInfo.clickElement = data.mItemClickObj.clickElement;

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppRouter.navigate(context, data.mItemClickObj.functionUrl, data.title, bundle);
                        } else {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                            pageActionLogInfo.curPageNo = data.mItemClickObj.nextPageNo;
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.resourceId = data.recommendId;
                            pageActionLogInfo.screenDisplaysNo = data.position;
                            pageActionLogInfo.clickElement = data.mItemClickObj.clickElement;

                            AppUtils2.logPageAction(context, pageActionLogInfo);
                        }
                        break;
                    case 1:
                        // Author-dynamics mode fills the log with fixed page numbers and component
                        // codes. The parent is the item's groupId, and the log carries the current
                        // time instead of a screen position.
                        if (data.mItemClickObj.functionUrl != null && data.mItemClickObj.functionUrl.length() > 0) {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H177";
                            pageActionLogInfo.curPageNo = "H177";
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.parentType = 6;
                            pageActionLogInfo.compCode = "authorDynamicsComp";
                            pageActionLogInfo.parentCode = "authorDynamicsListComp";
                            pageActionLogInfo.clickElementStr = "self";
                            pageActionLogInfo.parentId = data.groupId;
                            // Appending an empty string turns the numeric id into the string that
                            // resourceId holds.
                            pageActionLogInfo.resourceId = data.id + "";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppRouter.navigate(context, data.mItemClickObj.functionUrl, data.title, bundle);
                        } else {
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H177";
                            pageActionLogInfo.curPageNo = "H177";
                            pageActionLogInfo.actionCode = 1;
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.parentType = 6;
                            pageActionLogInfo.compCode = "authorDynamicsComp";
                            pageActionLogInfo.parentCode = "authorDynamicsListComp";
                            pageActionLogInfo.clickElementStr = "self";
                            pageActionLogInfo.parentId = data.groupId;
                            pageActionLogInfo.resourceId = data.id + "";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();

                            AppUtils2.logPageAction(context, pageActionLogInfo);
                        }
                        break;
                }
            }
        });

        // The check is on mCompanyObj, but mNotInterestObj is read without a check, so it must be
        // non-null here. An empty or null reason list makes the button INVISIBLE, which keeps its
        // space in the layout.
        if (data.mCompanyObj != null && moreButton != null) {
            ArrayList<NotInterest> list = data.mNotInterestObj.notIntList;

            if (list != null && list.size() != 0) {
                moreButton.setVisibility(View.VISIBLE);
            }else {
                moreButton.setVisibility(View.INVISIBLE);
            }
            moreButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    // The popup opens before the click is logged. actionCode 2 marks this as an
                    // open, unlike the navigation clicks above, which log 1.
                    showNotInterestPopup(v);

                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = AppUtils2.CURRENT_PAGE_NO;
                    pageActionLogInfo.curPageNo = AppUtils2.CURRENT_PAGE_NO;
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 2;
                    pageActionLogInfo.resourceId = data.recommendId;
                    pageActionLogInfo.screenDisplaysNo = data.position;
                    pageActionLogInfo.clickElement = data.mNotInterestObj.clickElement;
                    AppUtils2.logPageAction(context, pageActionLogInfo);
                }
            });
        }

        // Both follow-button listeners send dataType 4 and dataState 3. Only the last argument
        // differs: 1 from the done state and 0 from the idle state. That argument decides which
        // button state is restored if the request fails.
        if (recyclerView != null) {
            followButton.setDoneClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    followButton.startIconAnimation();

                    saveCenterColumnState(data.mUserObj.dataId, 4, 3, 1);
                }
            });
            followButton.setIdleClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == AppUtils2.token) {
                        AppUtils2.navigateToLogin(context);
                        return;
                    }
                    followButton.startIconAnimation();

                    saveCenterColumnState(data.mUserObj.dataId, 4, 3, 0);
                }
            });
        }

        if (followButton != null) {
            // A dataId of 0 hides the follow button but keeps its space, because INVISIBLE is used
            // rather than GONE.
            if (data.mUserObj.dataId == 0) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }

            // A followFlag of 0 shows the idle button, hides the arrow, shows the more button and
            // collapses the list. Any other value shows the done state at once, shows the arrow
            // and hides the more button. These calls override the more-button visibility set from
            // the reason list above.
            if (data.mUserObj.followFlag == 0) {
                followButton.hideLoading(false);
                if (expandArrow != null) {
                    expandArrow.setVisibility(View.INVISIBLE);
                    moreButton.setVisibility(View.VISIBLE);
                }
                if (expandLayout != null) {
                    expandLayout.setVisibility(View.GONE);
                }
            } else {
                followButton.showDoneImmediately(false);
                expandArrow.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.INVISIBLE);
            }
        }

        // The list's visibility is restored from the item's isExpand flag, so a reused view
        // matches the data it is bound to.
        if (expandArrow != null && expandLayout != null) {
            if (data.isExpand) {
                expandLayout.setVisibility(View.VISIBLE);
            } else {
                expandLayout.setVisibility(View.GONE);
            }

            expandArrow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing turns the arrow to 180, hides the list and reports recommendId
                    // 400 ms later on a Handler for the calling thread. Expanding turns the arrow
                    // to 0 and starts a fetch; the list appears only if the fetch returns entries.
                    // Both paths report through onExpand with the same id and no direction, and
                    // this class never changes isExpand itself.
                    if (data.isExpand) {
                        expandArrow.animate().rotation(180);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                expandCallback.onExpand(data.recommendId);
                            }
                        },  400);
                        expandLayout.setVisibility(View.GONE);
                    } else {
                        expandArrow.animate().rotation(0);
                        getMayInterestedPersonList();
                    }
                }
            });
        }
    }

    /**
     * 显示不感兴趣的弹层
     */
    public final void showNotInterestPopup(View view){
        ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);

        View popupView = LayoutInflater.from(context).inflate(R.layout.not_interest_popup, null, false);
        // 测量View的宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupView.getMeasuredWidth();
        LinearLayout linearLayout = popupView.findViewById(R.id.menu_pop_layout);

        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        // Listeners are attached before the content is set. The grid adapter built there reads
        // componentData's reason list, so bindData must have run.
        setupPopupListeners(popupView);

        popupWindow.setContentView(popupView);
        if (!popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.popWindow_animation);
            int location[] = new int[2];
            view.getLocationOnScreen(location);//主要通过getLocationOnScreen获得当前view在屏幕的位置
            // The window is dimmed before the popup shows; the dismiss listener sets the alpha
            // back to 1.
            setBackgroundAlpha(0.5F);

            if(location[1] >= height*3/4){
                linearLayout.setBackgroundResource(R.drawable.pop_window_bottom_bg);
                popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height - location[1] + view.getHeight()/2);
            }else{
                linearLayout.setBackgroundResource(R.drawable.pop_window_top_bg);
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + view.getHeight() + DensityUtils.dpToPx(context, 13.0F));
            }
        }
    }

    /**
     *
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * A null view is ignored. Both the cancel text and a grid item remove the card through
     * removeDataCallback before the request is sent, so the card disappears whatever the server
     * answers. Both also set dismissReason to 1 before dismissing.
     */
    public final void setupPopupListeners(View popupView)
    {
        if (popupView != null)
        {
            TextView cancelText = popupView.findViewById(R.id.qingchu);
            GridView gridView = popupView.findViewById(R.id.grid_view);

            notInterestAdapter = new NotInterestAdapter(context, componentData.mNotInterestObj.notIntList);
            gridView.setAdapter(notInterestAdapter);

            cancelText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissReason = 1;
                    removeDataCallback.onRemoveData(componentData.recommendId);
                    // The cancel text reports type 0 with a fixed reason and zero ids. A grid item
                    // reports the chosen entry's type, reason, dataId and dataType instead.
                    submitNotInterested(componentData.id, componentData.type, 0, "不感兴趣", 0, 0);
                    popupWindow.dismiss();
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissReason = 1;
                    removeDataCallback.onRemoveData(componentData.recommendId);
                    NotInterest notInterest = (NotInterest) notInterestAdapter.getItem(position);
                    submitNotInterested(componentData.id, componentData.type, notInterest.type, notInterest.reason, notInterest.dataId, notInterest.dataType);
                    popupWindow.dismiss();
                }
            });

            // If the popup closes without either handler, for example from the back key, the
            // listener reports type -1 with an empty reason. Because submitNotInterested drops
            // calls while requesting is true, this report is skipped if another request is still
            // running.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss()
                {
                    setBackgroundAlpha(1);
                    if (dismissReason != 1)
                    {
                        submitNotInterested(componentData.id, componentData.type, -1, "", 0, 0);
                    }
                    dismissReason = 0;
                }
            });
        }
    }

    /**
     * Calls made while a request is in flight return at once, so a quick double tap sends only one
     * request. screenDisplaysNo comes from the bound componentData. Errors go to handleAttendError
     * for logging.
     */
    public void submitNotInterested(long fromDataId, int fromDataType, int type, String reason, long dataId, int dataType)
    {
        if (requesting)
        {
            return;
        }
        requesting = true;
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("fromDataId", fromDataId);
        map.put("fromDataType", fromDataType);
        map.put("type", type);
        map.put("reason", reason);
        map.put("dataId", dataId);
        map.put("dataType", dataType);
        map.put("screenDisplaysNo",componentData.position);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.DATA_PARAM_KEY, gson.toJson(map));

        RequestHelper.requestSimple("/user/notInterestedInObject.do", paramsMap, null, response -> {
            handleNotInterestedResponse(response);
            requesting = false;
        }, error -> {
            handleAttendError(error);
            requesting = false;
        });
    }

    /**
     * 修改关注状态
     *
     * @param dataId
     *         ：dataId
     * @param dataType
     *         ：dataType
     * @param dataState
     *         ：当前状态：state/dataState
     * @param screenDisplays
     *         ：请求失败时，为1时showDone()，否则reset()
     */
    public final void saveCenterColumnState(long dataId, int dataType, int dataState, int screenDisplays)
    {
        JsonObject jsonObject = new JsonObject();
        //userId
        jsonObject.addProperty("dataId", dataId);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", dataState);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.DATA_PARAM_KEY, gson.toJson(jsonObject));
        paramsMap.put(AppUtils2.ACTION_CODE_PARAM_KEY, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);

        Map<String, Object> map = new HashMap<>();
        map.put("state", dataState);

        RequestHelper.requestSimple("/user/saveUserRecordState.do", paramsMap, map, response -> {
            JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccessResponse(obj))
            {
                // followFlag comes from the bound data, which this method does not update. A
                // successful change that starts from the unfollowed state therefore triggers the
                // recommendation fetch.
                if(componentData.mUserObj.followFlag == 0){
                    getMayInterestedPersonList();
                }
                // attendCallback must be set by the host, because it is called without a null
                // check.
                attendCallback.onAttend(componentData.recommendId);
            }
            else
            {
                if (screenDisplays == 1)
                {
                    followButton.showDone();
                }
                else
                {
                    followButton.reset();
                }
            }
        }, error -> {
            // The error path logs, shows a toast and refreshes the user state, then restores the
            // button.
            handleFollowError(error);
            // 请求后台接口错误处理，如果请求的是取消关注，则model调回去，如果请求的是设置关注，model状态调回来
            if (screenDisplays == 1)
            {
                followButton.showDone();
            }
            else
            {
                followButton.reset();
            }
        });
    }

    public final void handleAttendError(VolleyError requestError) {
        AppLog.logNetworkError(requestError, getResources().getString(R.string.err_status), true);
    }

    /**
     * A success response shows nothing. A failure response shows an error dialog with a fixed
     * fallback message. A parse exception is logged together with the request URL and the raw
     * body.
     */
    public void handleNotInterestedResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isSuccessResponse(jsonObject)) {
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！", getResources().getString(R.string.err_status), 0);
            }
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.err_status) + "\n接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    /**
     * Logs with the user-state error text, shows a short toast, then asks AppUtils2 to refresh the
     * user state.
     */
    public void handleFollowError(VolleyError requestError)
    {
        AppLog.logNetworkError(requestError, context.getResources().getString(R.string.err_userstate), true);
        ToastHelper.showToast(context, "关注失败", Toast.LENGTH_SHORT);
        // 刷新关注状态
        AppUtils2.refreshUserState(context);
    }

    public void setAttendSubcriptCallback(AttendCallback callback)
    {
        this.attendCallback = callback;
    }

    public void setExpandViewCallback(ExpandCallback callback)
    {
        this.expandCallback = callback;
    }

    public void setMainPageCompAdapter(HomePageAdapter adapter)
    {
        this.mainPageAdapter = adapter;
    }


    /**
     * 获取对应的adapter
     */
    public HomePageAdapter getMainAdapter() {
        if(mainPageAdapter != null){
            return mainPageAdapter;
        }
        return null;
    }

    public void setRemoveDataCallback(RemoveDataCallback callback)
    {
        this.removeDataCallback = callback;
    }

    /**
     * Only true has any effect: it records the flag and hides the more button, so moreButton must
     * exist. false restores nothing, and a later bindData can make the button visible again.
     */
    public void setHideHeadView(boolean hiddenFlag)
    {
        if (hiddenFlag)
        {
            this.headHidden = hiddenFlag;
            moreButton.setVisibility(View.GONE);
        }
    }


    /**
     * 添加或关注的回调处理接口，回调方法在用户点击关注按钮，后台请求返回后执行
     */
    public interface AttendCallback {
        /**
         * Receives the item's recommendId after a successful follow-state change.
         */
        void onAttend(String configId);
    }

    /**
     * 扩展按钮的回调处理接口
     */
    public interface ExpandCallback {
        /**
         * Receives recommendId both when a fetch returns entries and 400 ms after a collapse.
         */
        void onExpand(String configId);
    }

    public interface RemoveDataCallback {
        /**
         * Receives recommendId as soon as a not-interested choice is made, before the server
         * replies.
         */
        void onRemoveData(String configId);
    }

}
