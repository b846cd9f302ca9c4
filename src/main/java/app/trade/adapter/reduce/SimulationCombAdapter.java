/*
 * Binds simulated-portfolio rows and lets the user subscribe to one from its button. When a user
 * with a token taps the button on an unsubscribed row, postSubscribeRecord sends a save-state
 * request. On a success reply, every row with that id is marked subscribed, a toast and a
 * page-action log follow, and the whole list is rebound, which redraws the button. Network
 * failures go to onSubscribeError. Replies that are not successful change nothing.
 */
package app.trade.adapter.reduce;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    /**
     * Counts successful subscribe replies over this adapter's lifetime. It is only incremented and
     * logged.
     */
    public int clickCount;
    public Gson gson = new Gson();

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
        clickCount = 0;
    }

    @Override
    public void convert(BaseViewHolder helper, final SimulationCombInfo item) {
        helper.setText(R.id.tv_hyms, item.getHyms());
        helper.setText(R.id.tv_zhmc, item.getZhmc());
        helper.setText(R.id.tv_yields_name, item.getYieldName());
        TextView tvYlzf = helper.getView(R.id.tv_ylzf);
        // The yield is scaled by 100 and formatted by formatDecimal2 before the percent sign. For
        // example, 0.1234 is formatted from 12.34.
        final String ylzf = NumberFormatter.formatDecimal2((item.getYield() * 100.0)) + "%";
        tvYlzf.setText(ylzf);
        // The colour comes from the formatted text, not the number: any "-" in it picks the
        // falling colour, and everything else gets the rising red.
        if (ylzf.contains("-")) {//跌
            tvYlzf.setTextColor(ContextCompat.getColor(mContext, R.color.colorShare_sz));
        } else {
            tvYlzf.setTextColor(ContextCompat.getColor(mContext, R.color.colorShare_zx_red));
        }
        final TextView tvGzbz = helper.getView(R.id.tv_gzbz);
        final int gzbz = item.getGzbz();
        // 0 means not subscribed. Every other value is shown as subscribed with the white stroke
        // background.
        if (gzbz == 0) {//0未订阅
            tvGzbz.setText("＋订阅");
            tvGzbz.setBackgroundResource(R.drawable.btn_stroke_radius3px_red);
        } else {//已订阅
            tvGzbz.setText("已订阅");
            tvGzbz.setBackgroundResource(R.drawable.shape_stroke_cr13_white_radius3px);
        }
        helper.addOnClickListener(R.id.ll_ct);
        helper.addOnClickListener(R.id.tv_gzbz);
        // The listener is set anew on each bind and captures this bind's gzbz.
        // Without a token it opens login and sends nothing.
        tvGzbz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils2.token == null) {
                    AppUtils2.navigateToLogin(mContext);
                    return;
                }
                // Taps on an already subscribed row do nothing here.
                if (gzbz == 0) {
                    postSubscribeRecord(item.getId(), 6, 3,
                            gzbz);
                }
            }
        });

    }

    /**
     * Builds the JSON body from the id, the current token and the two state codes. The body is
     * serialized into the params under paramsKey, next to the action code. reMark carries
     * dataState to the request helper. gzbz is the state at bind time and decides whether a
     * success reply marks rows subscribed.
     */
    public final void postSubscribeRecord(final long dataId, int dataType, int dataState, final int gzbz) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataId", dataId);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("dataType", dataType);
        jsonObject.addProperty("dataState", dataState);
        Map<String, String> mParams = new HashMap<>();
        mParams.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        mParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        final Map<String, Object> reMark = new HashMap<>();
        reMark.put("state", dataState);
        RequestHelper.requestSimple("/user/saveUserRecordState.do", mParams, reMark, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(jsonObject)) {//成功
                    if (gzbz == 0) {
                        // Marks every row that shares the id, not just the tapped one, so
                        // duplicate entries stay consistent.
                        for (SimulationCombInfo info : mData) {
                            if (info.getId() == dataId) {
                                info.setGzbz(1);
                            }
                        }
                        ToastHelper.showShortToast(mContext, "订阅成功");
                    }
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    // The chained assignment sets both the current and the previous page number to
                    // the app's current page.
                    pageActionLogInfo.curPageNo = pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.actionCode = 2;
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.resourceId = dataId + "";
                    pageActionLogInfo.clickElementStr = "subscribeCell";//列表点击订阅
                    pageActionLogInfo.compCode = "isimulateComp";

                    AppUtils2.logPageAction(mContext, pageActionLogInfo);
                    clickCount++;
                    Log.i("clickcount", clickCount + "次");
                    // Rebinding every row lets convert redraw the button from the updated gzbz.
                    notifyDataSetChanged();

                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                SimulationCombAdapter.this.onSubscribeError(error);

            }
        });
    }

    /**
     * Logs the Volley error with the add-favor error message and shows the shared network-error
     * prompt. No row state is changed.
     */
    public void onSubscribeError(VolleyError error) {
        AppLog.logNetworkError(error, mContext.getResources().getString(R.string.add_favor_error), true);
        AppUtils2.showNetworkError(mContext);
    }
}
