/*
 * A home-page card that shows the user's read counts. refresh requests the counts; a success goes
 * through bindReadCounts, which sets the visibility and texts, and a failure hides the card. A
 * click sends a page-action log record with pageCode as the previous page, so setPageCode must be
 * called before any click for a page other than the default to be recorded.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;

/**
 * 我的影响力
 */

public class HomePageMyAttractionView extends LinearLayout {
    @BindView(R.id.rl_one)
    public RelativeLayout rl_one;
    @BindView(R.id.ll_two)
    public LinearLayout ll_two;
    @BindView(R.id.tv_one_read)
    public TextView tv_one_read;
    @BindView(R.id.tv_two_read)
    public TextView tv_two_read;
    @BindView(R.id.tv_one_text)
    public TextView tv_one_text;
    @BindView(R.id.tv_two_text)
    public TextView tv_two_text;

    public Context context;
    /**
     * Sent as the previous page in the click log record unless setPageCode changes it.
     */
    public String pageCode = "H1";

    public HomePageMyAttractionView(Context context) {
        this(context, null);
    }

    public HomePageMyAttractionView(Context context, AttributeSet attrs) {
        // The -1 style attribute is passed on to the three-argument constructor, which does all
        // setup.
        this(context, attrs, -1);
    }

    public HomePageMyAttractionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_home_page_my_attraction, this, true);
        // This must follow the inflate, because the generated binding looks up the child views by
        // id.
        ButterKnife.bind(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(context);
                    return;
                }
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = pageCode;
                actionLogInfo.curPageNo = "H313";
                actionLogInfo.actionCode = 1;
                actionLogInfo.cellType = 3;
                actionLogInfo.compCode = "myInfluenceDetail";
                actionLogInfo.clickElementStr = "influence";
                actionLogInfo.resourceId = "0";
                // The resource id stays "0" when no user info is loaded.
                if (AppUtils2.userInfo != null) {
                    actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                }
                AppUtils2.dispatchPageAction(actionLogInfo);
            }
        });
        // The card stays hidden until a response shows it.
        this.setVisibility(GONE);
    }


    /**
     * @desc 获取 我的影响力
     */
    private void getMyAttraction() {
        Map<String, Object> body = new HashMap<>();
        body.put("token", AppUtils2.token);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(body));
        // A request failure hides the card through onError.
        RequestHelper.sendRequest("/app/user/getMyAttraction.do", params, new HashMap<String, Object>(), (ConfirmRequest r) -> HomePageMyAttractionView.this.onResponse(r), (VolleyError error) -> {
            onError(error);
        });
    }


    private void onResponse(ConfirmRequest r) {
        bindReadCounts(r);
    }

    private void onError(VolleyError error) {
        this.setVisibility(GONE);
    }


    public final void bindReadCounts(ConfirmRequest r) {
        String jsonStr = r.getResponseBody();
        JsonObject jsonObject = JsonUtils.getGson().fromJson(jsonStr, JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            JsonObject result = jsonObject.has(AppUtils2.objectDataKey) && jsonObject.get(AppUtils2.objectDataKey).isJsonObject()
                    ? jsonObject.getAsJsonObject(AppUtils2.objectDataKey) : null;
            if (result != null) {
                int totalNum = result.get("totalReadNum").getAsInt();
                int yesterdayNum = result.get("yesterdayReadNum").getAsInt();
                // A total under 100 hides the whole card, whatever the yesterday count is.
                if (totalNum < 100) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    // When yesterday's count is positive, both figures are shown, each capped at
                    // 9999. For example, a total of 12345 and 37 yesterday give "9999+" in the
                    // first slot and "37" in the second.
                    if (yesterdayNum > 0) {
                        rl_one.setVisibility(VISIBLE);
                        tv_two_text.setText("昨日阅读");
                        if (totalNum > 9999) {
                            tv_one_read.setText("9999+");
                        } else {
                            tv_one_read.setText(String.valueOf(totalNum));
                        }
                        if (yesterdayNum > 9999) {
                            tv_two_read.setText("9999+");
                        } else {
                            tv_two_read.setText(String.valueOf(yesterdayNum));
                        }
                    } else {
                        // With no reads yesterday, the first block becomes INVISIBLE and keeps its
                        // space. The total, capped the same way, moves to the second slot under
                        // the one-month label.
                        rl_one.setVisibility(INVISIBLE);
                        tv_two_text.setText("近1月阅读");
                        if (totalNum > 9999) {
                            tv_two_read.setText("9999+");
                        } else {
                            tv_two_read.setText(String.valueOf(totalNum));
                        }

                    }
                }
            }
        }
    }

    public void refresh() {
        getMyAttraction();
    }

    /**
     * Only the log record of later clicks uses this value; the request does not.
     */
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }
}
