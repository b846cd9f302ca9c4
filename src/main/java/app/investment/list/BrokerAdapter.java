/*
 * Binds each BrokerEntity row of a monthly stock list to its item views and wires four taps: the
 * stock name, the manager block, the avatar and the follow icon. The first three build a
 * PageActionLogInfo, put it in a Bundle under "key_have_action_log_info" and pass it to
 * AppRouter.open. The follow icon logs the tap and calls requestSaveState, which posts to
 * "/user/saveUserRecordState.do". On an accepted reply, onSubscribeResponse flips attentionState
 * for every row with that uid through updateAttentionState and calls notifyDataSetChanged, so
 * convert redraws the icons; network failures go to showError.
 */
package app.investment.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BrokerEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * 月度金股
 */
public class BrokerAdapter extends BaseQuickAdapter<BrokerEntity, BaseViewHolder> {

    /**
     * Used by requestSaveState to serialize the request body and by onSubscribeResponse to parse
     * the reply.
     */
    public Gson gson = new Gson();
    /**
     * Counts accepted follow toggles since this adapter was created; it is only incremented and
     * written to the log.
     */
    public int clickCount=0;

    /**
     * layoutResId is the item layout BaseQuickAdapter inflates for each row; list becomes mData,
     * which convert, updateAttentionState and the divider check read.
     */
    public BrokerAdapter(int layoutResId, List<BrokerEntity> list) {
        super(layoutResId, list);
    }


    /**
     * Runs for every bind, including recycled views, so each visibility, color, icon and listener
     * below is set on both branches to overwrite whatever an earlier row left on the view.
     */
    @Override
    public void convert(BaseViewHolder helper, BrokerEntity item) {
        TextView tvSecuAbbr = helper.getView(R.id.tv_secuabbr);
        TextView tvMonthRate = helper.getView(R.id.tv_month_rate);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView tvCompanyName = helper.getView(R.id.tv_company_name);
        CircleImageView ivManagerAvator = helper.getView(R.id.iv_manager_avator);
        TextView tvManagerName = helper.getView(R.id.tv_manager_name);
        TextView tvManagerPos = helper.getView(R.id.tv_manager_pos);

        TextView tvManagerTip = helper.getView(R.id.tv_manager_tip);

        ImageView ivFollow = helper.getView(R.id.iv_follow);
        LinearLayout lcLeft = helper.getView(R.id.ll_manager);
        TextView tvRecDesc = helper.getView(R.id.tv_recDesc_);

        View view = helper.getView(R.id.v_divider);
        RelativeLayout rlSubscribe = helper.getView(R.id.rl_subscribe);

        tvSecuAbbr.setText(item.getSecuAbbr());
        // monthRate is formatted as a signed percentage here and, below, its sign alone picks the
        // text color.
        tvMonthRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getMonthRate()));
        tvCount.setText(String.valueOf(item.getCount()));
        tvCompanyName.setText("推荐券商："+item.getCompanyName());

        // The manager avatar is loaded through ImageLoader.loadNoCache each time the row binds.
        ImageLoader.loadNoCache(mContext, item.getHeadImageUrl(), ivManagerAvator);
        tvManagerName.setText(item.getUserName());

        // A null or empty position shows a fixed placeholder text instead of a blank field.
        tvManagerPos.setText(TextUtils.isEmpty(item.getPosition()) ? "暂未填写职位" : item.getPosition());
        // The reason line is hidden for a null or empty recDesc; otherwise it is shown with a
        // fixed prefix before the text.
        if (TextUtils.isEmpty(item.getRecDesc())) {
            tvRecDesc.setVisibility(View.GONE);
        } else {
            tvRecDesc.setVisibility(View.VISIBLE);
            tvRecDesc.setText("推荐理由："+item.getRecDesc());
        }
        // Sign picks the color: above 0 is red2, below 0 is green2, exactly 0 is blue2; for
        // example 0.05 gives red2 and -0.02 gives green2.
        if (item.getMonthRate() > 0) {
            tvMonthRate.setTextColor(mContext.getResources().getColor(R.color.red2));
        } else if (item.getMonthRate() < 0) {
            tvMonthRate.setTextColor(mContext.getResources().getColor(R.color.green2));
        } else {
            tvMonthRate.setTextColor(mContext.getResources().getColor(R.color.blue2));
        }
        // The divider is hidden only under the last row: with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Only attentionState 0 shows the follow icon; any other value shows the followed icon.
        if (item.getAttentionState() == 0){
            ivFollow.setImageResource(R.drawable.icon_follow_new);
        } else {
            ivFollow.setImageResource(R.drawable.icon_yiguanzhu);
        }
        // The subscribe block is shown only when uid is positive; 0 or a negative uid hides it.
        if (item.getUid() <= 0) {
            rlSubscribe.setVisibility(View.GONE);
        } else {
            rlSubscribe.setVisibility(View.VISIBLE);
        }
        // Each listener captures this row's item and holder, and is set again on every bind so a
        // recycled view acts on the row it now shows.
        tvSecuAbbr.setOnClickListener(v -> openBrokerPage(item, v));
        lcLeft.setOnClickListener(v -> openFunctionUrl(item,v));
        ivManagerAvator.setOnClickListener(v -> openAuthorPage(item, v));
        ivFollow.setOnClickListener(v -> onSubscribeClick(item, helper, v));

    }


    /**
     * Opens the author page route with the uid placed in the "authorId" field of the route's JSON
     * payload; the log info travels in the Bundle.
     */
    private void openAuthorPage(BrokerEntity item, View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "H22";

        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = item.getUid()+"_4";
        pageActionLogInfo.clickElementStr = "headCell";
        pageActionLogInfo.compCode = "MONTHLY_GOLD_STOCK_COMP";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info",pageActionLogInfo);
        AppRouter.open(mContext, "app://603:{\"authorId\":\"" + item.getUid() + "\"}", "", bundle);
    }


    /**
     * The route's JSON payload is empty, so the stock identity reaches the detail page only
     * through the innerCode and secuCode put under SelfStockDetailNewFrag's keys.
     */
    private void openBrokerPage(BrokerEntity item, View v) {

        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "H187";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = item.getInnerCode() + "_5";
        pageActionLogInfo.compCode = "MONTHLY_GOLD_STOCK_COMP";
        pageActionLogInfo.clickElementStr = "moreCell";
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        bundle.putInt(SelfStockDetailNewFrag.keyInnerCode,item.getInnerCode());
        bundle.putString(SelfStockDetailNewFrag.keySecuCode,item.getSecuCode());
        AppRouter.open(mContext, "app://1100:{}", "", bundle);
    }

    /**
     * Routes to the item's own functionUrl; unlike the other handlers it stamps a timestamp and
     * leaves curPageNo empty.
     */
    private void openFunctionUrl(BrokerEntity item, View v){
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = item.getInnerCode() + "";
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        pageActionLogInfo.compCode = "recoGoldStockDetail";
        pageActionLogInfo.clickElementStr = "investComb";
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        AppRouter.open(mContext,item.getFunctionUrl(),"",bundle);
    }


    /**
     * The tap is logged before the request is sent, so it is recorded whether or not the server
     * accepts the change.
     */
    private void onSubscribeClick(BrokerEntity item, BaseViewHolder helper, View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "H3";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = item.getUid() + "_4";
        pageActionLogInfo.compCode = "MONTHLY_GOLD_STOCK_COMP";
        pageActionLogInfo.clickElementStr = "subscribeCell";
        AppUtils2.logPageAction(mContext, pageActionLogInfo);
        // Passes dataType 4 and dataState 3, plus the attentionState before the tap, which
        // onSubscribeResponse uses to pick the toast and the new value.
        requestSaveState(item.getUid(), 4, 3, item.getAttentionState(), helper.getAdapterPosition());
    }

    /**
     * follow is the state before the tap: 0 shows the "followed" toast, anything else the
     * "unfollowed" one. Only a reply that isResponseOk accepts changes the list; any other reply
     * leaves it as it was.
     */
    private void onSubscribeResponse(int follow, int pos, long id, ConfirmRequest requests) {
        JsonObject json = gson.fromJson(requests.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseOk(json)) {
            if (follow == 0) {
                ToastHelper.showShortToast(mContext, "成功关注");
            } else {
                ToastHelper.showShortToast(mContext, "取消关注");
            }
            // The uid captured at request time is used. The flip is then applied to every row
            // sharing that uid, so repeated authors stay in step.
            updateAttentionState(follow,id);
            // A second log entry is written for the accepted change, with simuPageNo as both
            // previous and current page and the bare uid as resourceId.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.curPageNo = pageActionLogInfo.prevPageNo = AppUtils2.simuPageNo;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.resourceId = id + "";
            pageActionLogInfo.clickElementStr = "subscribeCell";
            pageActionLogInfo.compCode = "isimulateComp";
            AppUtils2.logPageAction(mContext, pageActionLogInfo);
            clickCount++;
            Log.i("clickcount",clickCount+"次");
            // A full refresh is used because updateAttentionState may have changed several rows,
            // not just the tapped one.
            notifyDataSetChanged();
        }
    }

    private void onSubscribeError(VolleyError volleyError) {
        showError(volleyError);
    }


    /**
     * Logs the failure with the common request-failed string, then lets
     * AppUtils2.handleRequestError react in this adapter's context.
     */
    public void showError(VolleyError volleyError) {
        AppLog.logNetworkError(volleyError, mContext.getResources().getString(R.string.e_common_net_request_failed), true);
        AppUtils2.handleRequestError(mContext);
    }

    /**
     * Stores 1 when follow was 0, otherwise 0. For example, follow 0 becomes 1, and follow 1 or 2
     * becomes 0. Every row whose uid matches is updated.
     */
    public final void updateAttentionState(int follow,long uid){
        for (int i =0;i<mData.size();i++){
            if (mData.get(i).getUid() ==uid){
                mData.get(i).setAttentionState(follow == 0 ? 1 : 0);
            }
        }
    }


    /**
     * 保存关注状态
     */
    public final void requestSaveState(long dataId, int dataType, int dataState,int follow,int pos) {
        // The body carries dataId, token, dataType and dataState; it is serialized to a string
        // under KEY_DATA_JSON next to the action code.
        JsonObject jo = new JsonObject();
        jo.addProperty("dataId", dataId);
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("dataType", dataType);
        jo.addProperty("dataState", dataState);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.KEY_DATA_JSON, gson.toJson(jo));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        // A second map holding only dataState is passed to requestSimple alongside params.
        Map<String, Object> m = new HashMap<>();
        m.put("state", dataState);
        // The callbacks capture follow and dataId from this call, so the reply updates the uid
        // that was tapped even if the list changed meanwhile.
        RequestHelper.requestSimple("/user/saveUserRecordState.do", params, m, response -> {
                    onSubscribeResponse(follow,pos,dataId,response);
                }
                , error -> {
                    onSubscribeError(error);
                });
    }
}
