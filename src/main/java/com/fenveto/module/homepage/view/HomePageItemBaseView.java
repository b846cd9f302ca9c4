/*
 * Abstract base for home-feed item views: a subclass supplies the layout id, the constructor
 * inflates it and looks up a shared set of child views, and bindData fills those views from one
 * MainPageComponentIndexData and wires their click handlers. Every click handler wired in bindData
 * first requires a non-null AppUtils2.token. It then builds a PageActionLogInfo and, in most
 * cases, either passes it in a Bundle to AppRouter.openUrl when the element has a function URL or
 * saves it with AppUtils2.savePageActionLog. The not-interest button opens a PopupWindow of
 * reasons. Picking one asks the RemoveDataCallback to drop the item and posts the choice through
 * sendNotInterest, while dismissing without a pick posts a type -1 record. clickState and
 * requesting are shared between the popup listeners and the network callbacks, so one popup gives
 * one report and only one request is in flight at a time.
 */
package com.fenveto.module.homepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.NotInterest;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.DateUtils;
import app.parser.ScreenUtil;
import app.trade.adapter.reduce.NotInterestAdapter;

/**
 * 主页comp的基类
 */

public abstract class HomePageItemBaseView extends LinearLayout {

    /**
     * Context the view was built with, set in initView. setBackgroundAlpha later casts it to
     * Activity, so it must be an Activity whenever the popup is opened or dismissed.
     */
    public Context mContext;
    /**
     * Replaced by a new window on each openPopup call; the option handlers and the dismiss
     * listener act on whichever window is current.
     */
    public PopupWindow popupWindow;
    /**
     * One Gson instance serves both for building the not-interest request body and for parsing its
     * response.
     */
    public Gson gson = new Gson();
    /**
     * Item last passed to bindData. sendNotInterest and the popup code read it, so they must not
     * run before bindData has been called with non-null data.
     */
    public MainPageComponentIndexData componentData;

    /**
     * Child views resolved by findViews; any id missing from the subclass layout leaves the
     * matching field null.
     */
    public LinearLayout contentLayout;
    public TextView contentText;
    public RelativeLayout headLayout;
    public CircularImageView avatarImage;
    public TextView companyText;
    public TextView userNameText;
    public TextView actionDescText;
    public TextView publishTimeText;

    /**
     * View the popup is shown against when it opens upward near the bottom of the screen.
     */
    public RelativeLayout anchorLayout;
    public TextView stockNameText;
    public TextView stockChangeText;
    //来源
    public TextView fromText;
    public ImageView notInterestButton;
    //1,点击了某一项 0,没点击 例如点了不感兴趣选项，在popup消失监听方法里就不再上报埋点
    public int clickState;

    /**
     * Created anew in each initPopupContent call over the current item's reason list; the grid
     * listener reads entries back from it by position.
     */
    public NotInterestAdapter notInterestAdapter;
    /**
     * True while a not-interest request is outstanding. sendNotInterest drops calls made during
     * that time, and both network callbacks clear it.
     */
    public boolean requesting;

    /**
     * Chooses the logging scheme in the outer click handler: 0 and 1 have their own branches, and
     * any other value makes an outer click do nothing.
     */
    public int pageType = 0;
    /**
     * Must be set before a not-interest option is tapped, since both option handlers call it
     * without a null check.
     */
    public RemoveDataCallback removeDataCallback;
    //是否隐藏头部View
    public boolean hideHead;

    /**
     * Each constructor ends in initView, so the layout is inflated and the child views are found
     * before a subclass constructor body runs.
     */
    public HomePageItemBaseView(Context context) {
        super(context);
        initView(context);
    }

    public HomePageItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the subclass layout directly into this LinearLayout as root, then resolves the
     * child views; findViews must come after the inflate or every lookup would return null.
     * Because this runs inside the superclass constructor, the subclass's getLayoutId is called
     * before that subclass's own field initializers have run.
     */
    public final void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        findViews();
    }

    /**
     * Returns the layout resource for the subclass. It must not depend on subclass instance
     * fields, which are still unset when the constructor calls it.
     */
    public abstract int getLayoutId();

    /**
     * Looks up the shared child views by fixed ids. findViewById returns null for an id the layout
     * lacks, and bindData touches most of these fields, so a subclass layout needs every id its
     * bound data uses. Subclasses may override this to find more views.
     */
    public void findViews() {
        contentLayout = findViewById(R.id.content_linear_layout);
        contentText = findViewById(R.id.content_text_view);
        headLayout = findViewById(R.id.head_layout);
        avatarImage = findViewById(R.id.avatar_image);
        companyText = findViewById(R.id.company_text_view);
        userNameText = findViewById(R.id.user_name_text_view);
        actionDescText = findViewById(R.id.action_desc_text_view);
        publishTimeText = findViewById(R.id.publish_time_text_view);
        anchorLayout = findViewById(R.id.anchor_layout);
        stockNameText = findViewById(R.id.stock_name_text_view);
        stockChangeText = findViewById(R.id.stock_change_text_view);
        fromText = findViewById(R.id.from_text_view);
        notInterestButton = findViewById(R.id.not_interest_button);
    }

    /**
     * Reports a not-interest choice for the bound item. The first two arguments go under
     * fromDataId and fromDataType, while id and fromDataType go under dataId and dataType. The map
     * is serialized by Gson and sent as one form field keyed by AppUtils2.REQUEST, with no headers
     * argument.
     */
    public void sendNotInterest(final long dataId, final int dataType, int type, String reason, long id,
            int fromDataType) {
        // A call made while an earlier request is still pending is dropped, not queued, so its
        // choice is never sent.
        if (requesting) {
            return;
        }
        requesting = true;
        Map<String, Object> innerMap = new HashMap<>();
        innerMap.put("token", AppUtils2.token);
        innerMap.put("fromDataId", dataId);
        innerMap.put("fromDataType", dataType);
        innerMap.put("type", type);
        innerMap.put("reason", reason);
        innerMap.put("dataId", id);
        innerMap.put("dataType", fromDataType);
        // Uses the bound item's position, so bindData must already have run.
        innerMap.put("screenDisplaysNo", componentData.position);
        Map<String, String> outMap = new HashMap<>();
        outMap.put(AppUtils2.REQUEST, gson.toJson(innerMap));
        RequestHelper.requestSimple("/user/notInterestedInObject.do",
                outMap, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // requesting is cleared only after the response has been handled, so the
                        // next call can send again.
                        handleNotInterestResponse(response);
                        requesting = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On network failure the error is only logged and the flag cleared; the
                        // report is not retried.
                        showErrorToast(error);
                        requesting = false;
                    }
                });
    }

    /**
     * Wires the popup content built by openPopup. It installs the dismiss listener on popupWindow,
     * so the window must already exist when this is called; a null view leaves the popup unwired.
     */
    public final void initPopupContent(View view) {
        if (view != null) {
            TextView notInterestText = view.findViewById(R.id.not_interest_text_view);
            GridView notInterestGrid = view.findViewById(R.id.not_interest_grid);
            // The reasons shown come straight from the bound item's not-interest list.
            notInterestAdapter = new NotInterestAdapter(mContext, componentData.mNotInterestObj.notIntList);
            notInterestGrid.setAdapter(notInterestAdapter);
            notInterestText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pick is marked before dismissing so the dismiss listener skips its own
                    // report. The item is removed locally even when sendNotInterest drops the call
                    // because an earlier request is pending.
                    clickState = 1;
                    removeDataCallback.removeData(componentData.recommendId);
                    // The plain option sends type 0 with its fixed reason text and zero for the
                    // other id and type fields.
                    sendNotInterest(componentData.id, componentData.type, 0, "不感兴趣", 0, 0);
                    popupWindow.dismiss();
                }
            });
            notInterestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    clickState = 1;
                    removeDataCallback.removeData(componentData.recommendId);
                    // The chosen reason supplies type, reason, dataId and dataType for the
                    // request.
                    NotInterest notInterest = (NotInterest) notInterestAdapter.getItem(position);
                    sendNotInterest(componentData.id, componentData.type, notInterest.type, notInterest.reason,
                            notInterest.dataId, notInterest.dataType);
                    popupWindow.dismiss();
                }
            });
            // Runs on every dismissal, including those triggered by the option handlers. It
            // restores full window alpha, reports a plain dismissal as type -1 with an empty
            // reason only when no option was picked, and then resets clickState so the next popup
            // starts from 0.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1F);
                    if (clickState != 1) {
                        sendNotInterest(componentData.id, componentData.type, -1, "", 0, 0);
                    }
                    clickState = 0;
                }
            });
        }
    }

    /**
     * Fills the views from one item and installs the click handlers; null input returns early and
     * keeps the previous componentData. The head, company, user and stock parts are updated only
     * when their object is present. When one is absent, its views and listeners are left
     * untouched.
     */
    public void bindData(final MainPageComponentIndexData indexData) {
        if (indexData == null) {
            return;
        }
        this.componentData = indexData;
        // Content shows only when it is non-empty and the item type is not -1; for example, type
        // -1 hides the block even when there is text.
        if (indexData.content != null && indexData.content.length() > 0 && indexData.type != -1) {
            contentLayout.setVisibility(VISIBLE);
            contentText.setText(indexData.content);
        } else {
            contentLayout.setVisibility(GONE);
        }
        //外层容器点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the click goes to the login flow and nothing is logged or
                // opened; every handler installed in bindData starts with this check.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(mContext);
                    return;
                }
                //type为1时不响应外层容器的点击
                if (indexData.type != 1) {
                    // pageType 0 logs against the global current page and the item's click object.
                    // pageType 1 logs a fixed page number and component codes and takes its parent
                    // and resource ids from the item itself.
                    switch (pageType) {
                        case 0: {
                            // With a function URL, the log record travels in the Bundle to
                            // AppRouter.openUrl under key_have_action_log_info. Without one it is
                            // saved directly, so the click is still recorded.
                            if (indexData.mItemClickObj.functionUrl != null
                                    && indexData.mItemClickObj.functionUrl.length() > 0) {
                                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                                pageActionLogInfo.curPageNo = indexData.mItemClickObj.nextPageNo;
                                pageActionLogInfo.cellType = 3;
                                pageActionLogInfo.actionCode = 1;
                                pageActionLogInfo.resourceId = indexData.recommendId;
                                pageActionLogInfo.screenDisplaysNo = indexData.position;
                                pageActionLogInfo.clickElement = indexData.mItemClickObj.clickElement;
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                                AppRouter.openUrl(mContext, indexData.mItemClickObj.functionUrl,
                                        indexData.title, bundle);
                            } else {
                                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                                pageActionLogInfo.curPageNo = indexData.mItemClickObj.nextPageNo;
                                pageActionLogInfo.cellType = 3;
                                pageActionLogInfo.actionCode = 1;
                                pageActionLogInfo.resourceId = indexData.recommendId;
                                pageActionLogInfo.screenDisplaysNo = indexData.position;
                                pageActionLogInfo.clickElement = indexData.mItemClickObj.clickElement;
                                AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                            }
                            break;
                        }
                        case 1: {
                            // In this branch parentId comes from groupId and resourceId is the
                            // item id turned into a string. The branch without a URL uses the item
                            // id as parentId and leaves resourceId unset.
                            if (indexData.mItemClickObj.functionUrl != null
                                    && indexData.mItemClickObj.functionUrl.length() > 0) {
                                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                pageActionLogInfo.prevPageNo = "H177";
                                pageActionLogInfo.curPageNo = "H177";
                                pageActionLogInfo.actionCode = 1;
                                pageActionLogInfo.cellType = 3;
                                pageActionLogInfo.parentType = 6;
                                pageActionLogInfo.compCode = "authorDynamicsComp";
                                pageActionLogInfo.parentCode = "authorDynamicsListComp";
                                pageActionLogInfo.clickElementStr = "self";
                                pageActionLogInfo.parentId = indexData.groupId;
                                pageActionLogInfo.resourceId = "" + indexData.id;
                                // Only the pageType 1 records set a timestamp in this handler.
                                pageActionLogInfo.timestamp = System.currentTimeMillis();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                                AppRouter.openUrl(mContext, indexData.mItemClickObj.functionUrl,
                                        indexData.title, bundle);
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
                                pageActionLogInfo.parentId = indexData.id;
                                pageActionLogInfo.timestamp = System.currentTimeMillis();
                                AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                            }
                        }
                    }
                }
            }
        });
        //头像
        if (indexData.mHeadObj != null) {
            // Glide loads the avatar only for a non-empty URL, showing def_avatar_small while
            // loading; with no URL the image view is left as it is.
            if (indexData.mHeadObj.headImgUrl != null && indexData.mHeadObj.headImgUrl.length() > 0) {
                com.bumptech.glide.Glide.with(mContext)
                        .load(indexData.mHeadObj.headImgUrl)
                        .placeholder(R.drawable.def_avatar_small)
                        .dontAnimate()
                        .into(avatarImage);
            }
            // This listener is installed only when mHeadObj exists, and the title passed to
            // openUrl is empty for this target.
            avatarImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.token == null) {
                        AppUtils2.toLogin(mContext);
                        return;
                    }
                    //头像处理
                    if (indexData.mHeadObj.functionUrl != null
                            && indexData.mHeadObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mHeadObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mHeadObj.clickElement;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(mContext, indexData.mHeadObj.functionUrl, "", bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mHeadObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mHeadObj.clickElement;
                        AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                    }
                }
            });
        }
        //公司名称
        if (indexData.mCompanyObj != null) {
            if (indexData.mCompanyObj.companyAbbr != null && indexData.mCompanyObj.companyAbbr.length() > 0) {
                String companyName = indexData.mCompanyObj.companyAbbr;
                // Names longer than six chars are cut to the first six plus an ellipsis. For
                // example, an eight-character name shows six characters followed by ..., while a
                // six-character name is shown whole.
                if (companyName.length() > 6) {
                    companyName = companyName.substring(0, 6) + "...";
                }
                companyText.setText(companyName);
                companyText.setVisibility(VISIBLE);
            } else {
                companyText.setVisibility(GONE);
            }
            // Opening the company passes the full, untruncated companyAbbr as the page title.
            companyText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.token == null) {
                        AppUtils2.toLogin(mContext);
                        return;
                    }
                    //公司跳转
                    if (indexData.mCompanyObj.functionUrl != null &&
                            indexData.mCompanyObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mCompanyObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mCompanyObj.clickElement;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(mContext, indexData.mCompanyObj.functionUrl, indexData.mCompanyObj
                                .companyAbbr, bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mCompanyObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mCompanyObj.clickElement;
                        AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                    }
                }
            });
        }
        //用户名
        if (indexData.mUserObj != null) {
            // userName is shown when non-empty and is also the page title when the user's URL is
            // opened.
            if (indexData.mUserObj.userName != null && indexData.mUserObj.userName.length() > 0) {
                userNameText.setText(indexData.mUserObj.userName);
                userNameText.setVisibility(VISIBLE);
            } else {
                userNameText.setVisibility(GONE);
            }
            userNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.token == null) {
                        AppUtils2.toLogin(mContext);
                        return;
                    }
                    //个人跳转
                    if (indexData.mUserObj.functionUrl != null &&
                            indexData.mUserObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mUserObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mUserObj.clickElement;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(mContext, indexData.mUserObj.functionUrl, indexData.mUserObj.userName, bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mUserObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mUserObj.clickElement;
                        AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                    }
                }
            });
        }
        //时间
        if (indexData.publishTime != null && indexData.publishTime.length() > 0) {
            // Time and action description use INVISIBLE rather than GONE when empty, so their
            // space in the row is kept.
            publishTimeText.setText(DateUtils.formatPublishTime(indexData.publishTime));
            publishTimeText.setVisibility(VISIBLE);
        } else {
            publishTimeText.setVisibility(INVISIBLE);
        }
        //动态描述
        if (indexData.actionDesc != null && indexData.actionDesc.length() > 0) {
            actionDescText.setText(indexData.actionDesc);
            actionDescText.setVisibility(VISIBLE);
        } else {
            actionDescText.setVisibility(INVISIBLE);
        }
        //关联股票
        if (indexData.mStockObj != null) {
            // Name and change views are shown or hidden together, keyed only on secuAbbr; the
            // change text and colour below are set either way.
            if (indexData.mStockObj.secuAbbr != null && indexData.mStockObj.secuAbbr.length() > 0) {
                stockNameText.setText(indexData.mStockObj.secuAbbr);
                stockNameText.setVisibility(VISIBLE);
                stockChangeText.setVisibility(VISIBLE);
            } else {
                stockNameText.setVisibility(GONE);
                stockChangeText.setVisibility(GONE);
            }
            String changeStr = "";
            // Non-negative changes get a leading plus sign and profit_color, while negative ones
            // take the minus sign from the formatter and stock_down_color. For example, zdf 0 is
            // shown as a plus followed by the formatted zero.
            if (indexData.mStockObj.zdf >= 0) {
                changeStr = "+" + AppUtils2.decimalFormat.format(indexData.mStockObj.zdf);
                stockChangeText.setTextColor(mContext.getResources().getColor(R.color.profit_color));
            }
            if (indexData.mStockObj.zdf < 0) {
                changeStr = AppUtils2.decimalFormat.format(indexData.mStockObj.zdf);
                stockChangeText.setTextColor(mContext.getResources().getColor(R.color.stock_down_color));
            }
            stockChangeText.setText(changeStr);
            stockNameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.token == null) {
                        AppUtils2.toLogin(mContext);
                        return;
                    }
                    //股票跳转
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    // Unlike the other targets, the stock-name record also carries the stock's
                    // dataId as parentId. It is built once, before choosing between opening the
                    // URL and saving it.
                    pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.curPageNo = indexData.mStockObj.nextPageNo;
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = indexData.recommendId;
                    pageActionLogInfo.screenDisplaysNo = indexData.position;
                    pageActionLogInfo.parentId = indexData.mStockObj.dataId;
                    pageActionLogInfo.clickElement = indexData.mStockObj.clickElement;
                    if (indexData.mStockObj.functionUrl != null &&
                            indexData.mStockObj.functionUrl.length() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(mContext, indexData.mStockObj.functionUrl,
                                indexData.mStockObj.secuAbbr, bundle);
                    } else {
                        AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                    }
                }
            });
            // The change text opens the same target with the same title as the stock name, but its
            // record has no parentId.
            stockChangeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils2.token == null) {
                        AppUtils2.toLogin(mContext);
                        return;
                    }
                    //涨跌跳转
                    if (indexData.mStockObj.functionUrl != null &&
                            indexData.mStockObj.functionUrl.length() > 0) {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mStockObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mStockObj.clickElement;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppRouter.openUrl(mContext, indexData.mStockObj.functionUrl, indexData.mStockObj
                                .secuAbbr, bundle);
                    } else {
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.curPageNo = indexData.mStockObj.nextPageNo;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = indexData.recommendId;
                        pageActionLogInfo.screenDisplaysNo = indexData.position;
                        pageActionLogInfo.clickElement = indexData.mStockObj.clickElement;
                        AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
                    }
                }
            });
        }
        //来源
        if (indexData.from != null && indexData.from.length() > 0) {
            fromText.setText(indexData.from);
            fromText.setVisibility(VISIBLE);
        } else {
            fromText.setVisibility(GONE);
        }
        //不感兴趣，如果notIntList为空或者长度为0则不可见，否则展示
        if (indexData.mNotInterestObj.notIntList != null && indexData.mNotInterestObj.notIntList.size() != 0) {
            // Shown only for a non-null, non-empty reason list. mNotInterestObj itself is
            // dereferenced without a null check, so bound data must carry one.
            notInterestButton.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the row; the click listener below is installed
            // regardless of visibility.
            notInterestButton.setVisibility(INVISIBLE);
        }
        notInterestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(mContext);
                    return;
                }
                // The popup is opened before logging. This record uses actionCode 2 where
                // navigation clicks use 1, and it logs the current page as both the previous and
                // the current page.
                openPopup(view);
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.curPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.resourceId = indexData.recommendId;
                pageActionLogInfo.screenDisplaysNo = indexData.position;
                pageActionLogInfo.clickElement = indexData.mNotInterestObj.clickElement;
                AppUtils2.savePageActionLog(mContext, pageActionLogInfo);
            }
        });
    }

    /**
     * Builds a fresh popup from layout_not_interest_popupwindow on each call, wires its content,
     * and dims the host window to half alpha. It places the popup above or below the tapped view
     * depending on how far down the screen that view sits.
     */
    public final void openPopup(View view) {
        int width = ScreenUtil.getScreenWidth(mContext);
        int height = ScreenUtil.getScreenHeight(mContext);
        //初始化PopupWindow布局
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_not_interest_popupwindow, null, false);
        //计算视图的大小
        rootView.measure(0, 0);
        //获得组件宽和高值
        int rootWidth = rootView.getMeasuredWidth();
        int rootHeight = rootView.getMeasuredHeight();
        LinearLayout contentLayout = rootView.findViewById(R.id.popup_content_layout);

        //初始化PopupWindow
        popupWindow = new PopupWindow(mContext);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置大小
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击外部不消失
        popupWindow.setOutsideTouchable(false);
        //设置可以获得焦点
        popupWindow.setFocusable(true);

        // popupWindow must already be assigned here because initPopupContent installs the dismiss
        // listener on it; the content view is attached right after.
        initPopupContent(rootView);

        popupWindow.setContentView(rootView);
        // The window was created a few lines above, so this check passes on every call.
        if (!popupWindow.isShowing()) {
            //设置显示动画 style(popup_anim_style)
            popupWindow.setAnimationStyle(R.style.popup_anim_style);
            // After getLocationOnScreen, location[1] holds the view's top edge in screen pixels
            // and drives the up-or-down choice below.
            int[] location = new int[2];
            // 获得控件在屏幕的坐标 location[0] : x轴坐标  location[1]: y轴坐标
            view.getLocationOnScreen(location);
            // The window is dimmed before showing; the dismiss listener restores alpha 1 whichever
            // way the popup closes.
            setBackgroundAlpha(0.5f);
            //根据屏幕显示的高度及控件的位置动态设置popupWindow的显示位置
            if (location[1] >= height * 3 / 4) {
                //设置背景向下的气泡
                contentLayout.setBackgroundResource(R.drawable.bg_top_aisle);
                // Views whose top lies in the bottom quarter open upward, anchored to
                // anchorLayout. With screen height 2000 the limit is 1500, and a 60-pixel-tall
                // view at y 1600 gives a bottom offset of 2000 - 1600 + 30 = 430.
                popupWindow.showAtLocation(anchorLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        height - location[1] + view.getHeight() / 2);
            } else {
                //设置背景向上的气泡
                contentLayout.setBackgroundResource(R.drawable.bg_bottom_aisle);
                // Otherwise the popup hangs from the view's bottom edge; a 60-pixel-tall view at y
                // 400 gives a top offset of 460.
                popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        location[1] + view.getHeight());
            }
        }
    }

    /**
     * Writes the alpha into the host window's layout attributes and applies them back. mContext
     * must be an Activity or the cast throws.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    /**
     * 隐藏头部View和不感兴趣按钮，传false时不做处理
     */
    public void setHideHeadView(boolean hideHeadView) {
        // Only true has an effect; passing false neither records the value nor shows the head and
        // button again.
        if (hideHeadView) {
            this.hideHead = hideHeadView;
            notInterestButton.setVisibility(GONE);
            headLayout.setVisibility(GONE);
        }
    }

    /**
     * Parses the body into a JsonObject and, when AppUtils2.isResponseOk rejects it, shows the
     * server's error message with a default text and the network_error_title string. Any parse or
     * display exception is logged together with the request URL and body, so it does not escape
     * the response callback.
     */
    public void handleNotInterestResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (!AppUtils2.isResponseOk(jsonObject)) {
                AppUtils2.showErrorMessage(jsonObject,
                        "网络错误，请稍后重试！",
                        getResources().getString(R.string.network_error_title),
                        Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            AppLog.logError(getResources().getString(R.string.network_error_title) + "\n"
                    + "接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    /**
     * Passes the error to AppLog.logNetworkError with the network_error_title string; no Toast is
     * built in this method.
     */
    public final void showErrorToast(VolleyError requestError) {
        AppLog.logNetworkError(requestError, getResources().getString(R.string.network_error_title), true);
    }

    /**
     * Should be set before the user clicks the item, because the outer click handler reads
     * pageType at click time to pick its logging branch.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 移除数据的接口，因为需要外层数据数组移除对应的数据，
     * 在不感兴趣选项点击时调用，回调到外层移除数据数组中对应数据
     */
    public void setRemoveDataCallback(RemoveDataCallback removeDataCallback) {
        this.removeDataCallback = removeDataCallback;
    }

    /**
     * Implemented by the owner of the item list; it receives the item's recommendId when a
     * not-interest option is picked, before the request is sent.
     */
    public interface RemoveDataCallback {
        void removeData(String recommendId);
    }
}
