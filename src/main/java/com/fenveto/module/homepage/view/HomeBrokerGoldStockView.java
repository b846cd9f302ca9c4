/*
 * Shows the home page broker gold stock module: a titled header plus three HomeBrokerGoldStockItem
 * cards, of which only the first shows the company area. loadBrokerGold posts the user's token to
 * the gold stock list endpoint. On success, parseBrokerGoldResponse fills the cards in order from
 * the returned data array and hides the whole module when that array is empty. An optional tag in
 * the extra object replaces the header's "more" text, colours and click action. The default header
 * action checks the shared permission flags before opening BrokerGoldHomeFrag; the tag action logs
 * the click and opens it directly.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HomeBrokerStockViewEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPOne;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.fragment.BrokerGoldHomeFrag;
import com.fenveto.widget.component.ContentTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

/**
 * 模块-券商金股
 */

public class HomeBrokerGoldStockView extends LinearLayout {

    public Context context;
    public ContentTitleView titleView;
    public HomeBrokerGoldStockItem firstItem;
    public HomeBrokerGoldStockItem secondItem;
    public HomeBrokerGoldStockItem thirdItem;
    /**
     * Shared by request building and response parsing.
     */
    public Gson gson = new Gson();

    private void onBrokerGoldLoaded(ConfirmRequest requestTask) {
        // Success callback for the list request; all parsing happens in parseBrokerGoldResponse.
        parseBrokerGoldResponse(requestTask);
    }

    /**
     * 获取券商金股列表数据
     **/
    private void getBrokerGoldList() {
        // The token is the only request parameter; it is serialised to JSON and sent under
        // AppUtils2.paramsKey.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);

        //参数转为json
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(paramsMap));
        Map<String, String> headMap = new HashMap<>();

        // The error callback is empty, so on failure the module keeps whatever it showed last.
        RequestHelper.requestSimple("/goldStock/getBrokerGoldStockListForAppIndex.do", map, headMap,
                this::onBrokerGoldLoaded,
                errorResponse -> {
                });
    }

    public HomeBrokerGoldStockView(Context context) {
        super(context);
        initLayout(context);
    }

    public HomeBrokerGoldStockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HomeBrokerGoldStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * 初始化布局
     **/
    public final void initLayout(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        bindViews();
    }

    private int getLayoutId() {
        return R.layout.layout_home_broker_gold_stock;
    }

    public final void bindViews() {
        firstItem = findViewById(R.id.item_broker_gold1);
        secondItem = findViewById(R.id.item_broker_gold2);
        thirdItem = findViewById(R.id.item_broker_gold3);
        //设置显示推荐理由
        firstItem.setLl_recommend_reasonVisible(View.VISIBLE);
        secondItem.setLl_recommend_reasonVisible(View.GONE);
        thirdItem.setLl_recommend_reasonVisible(View.GONE);

        titleView = findViewById(R.id.three_title_view);
        ContentTitleView.Builder builder = titleView.getBuilder();
        builder.setTitleText("券商金股");
        builder.setMoreText("更多");
        builder.setClickListener(() -> {
            PagePermissionPOne permissionPOne = AppUtils2.pagePermissionPOne;
            // The gate runs only when pagePermissionPOne, its mSix and that object's fTwo are all
            // present. An authFlag of 0 shows the audit dialog for enterprise accounts or the deal
            // dialog otherwise, and nothing is opened.
            if (permissionPOne != null && permissionPOne.getmSix() != null && AppUtils2.pagePermissionPOne.getmSix().getfTwo() != null) {
                if (AppUtils2.pagePermissionPOne.getmSix().getfTwo().getAuthFlag() == 0) {
                    if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                    return;
                }
            }
            WYResearchActivity.instance.replaceFragmentWithAnim(new BrokerGoldHomeFrag(), AppUtils2.brokerGoldTab);
        });
        builder.apply();
    }

    /**
     * Public entry point; each call sends a new request, and the result is applied when
     * onBrokerGoldLoaded is called back.
     */
    public void loadBrokerGold() {
        getBrokerGoldList();
    }

    public final void parseBrokerGoldResponse(ConfirmRequest requestTask) {
        String responseStr = requestTask.getResponseBody();
        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
        //校验数据是否正确
        if (AppUtils2.isResponseOk(jsonObject)) {
            // data is read only when it is an array and extra only when it is an object;
            // otherwise each is treated as absent.
            JsonArray infoList = jsonObject.get(AppUtils2.dataKey) != null && jsonObject.get(AppUtils2.dataKey).isJsonArray() ? jsonObject.get(AppUtils2.dataKey).getAsJsonArray() : null;
            JsonObject tagJsonObject = jsonObject.get(AppUtils2.extraKey) != null && jsonObject.get(AppUtils2.extraKey).isJsonObject() ? jsonObject.get(AppUtils2.extraKey).getAsJsonObject() : null;
            // When data is absent or not an array, the cards and the module's visibility stay as
            // they were.
            if (infoList != null) {
                List<HomeBrokerStockViewEntity> itemList = JsonUtils.toList(infoList, HomeBrokerStockViewEntity.class);
                //设置券商金股项目
                if (itemList.size() > 0) {
                    firstItem.setData(itemList.get(0));
                    if (itemList.size() > 1) {
                        secondItem.setData(itemList.get(1));
                    }
                    if (itemList.size() > 2) {
                        thirdItem.setData(itemList.get(2));
                    }
                    this.setVisibility(View.VISIBLE);
                } else {
                    this.setVisibility(View.GONE);
                }
            }
            // A tag that is present but empty leaves the default header in place.
            if (tagJsonObject != null && tagJsonObject.has("tag")) {
                String tag = tagJsonObject.get("tag").getAsString();
                if (!TextUtils.isEmpty(tag)) {
                    ContentTitleView.Builder builder = titleView.getBuilder();
                    builder.setTitleText("券商金股");
                    builder.setMoreText(tag);
                    // Restyles the header for the tag and swaps its click action; unlike the
                    // default action, this one has no permission check.
                    builder.setRightMargin(4);
                    builder.setTextColor(context.getResources().getColor(R.color.green_4F8D7D));
                    builder.setBackgroundColor(R.drawable.shape_red_rcrner8);
                    builder.setClickListener(() -> {
                        //埋点
                        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                        actionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        // Unlike the card's log record, this one sets a current page number and
                        // uses the user's id as resourceId when userInfo is present.
                        actionLogInfo.curPageNo = "H248";
                        actionLogInfo.cellType = 3;
                        actionLogInfo.actionCode = 1;
                        actionLogInfo.clickElementStr = "goldStock";
                        actionLogInfo.compCode = "indexGoldStockListBtn";
                        actionLogInfo.timestamp = System.currentTimeMillis();
                        if (AppUtils2.userInfo != null) {
                            actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                        // The log bundle is stored on the current fragment through setSavedArgs
                        // before the switch, which needs currentFragment to be non-null.
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new BrokerGoldHomeFrag(), AppUtils2.brokerGoldTab);
                    });
                    builder.apply();
                }
            }
        }
    }

}
