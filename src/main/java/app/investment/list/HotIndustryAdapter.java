/*
 * Binds HotIndustryEntity rows: industry name, portfolio count, average and industry daily yields
 * colored by sign, and an optional top-manager block taken from getTopCombUser. Tapping the
 * industry name or the industry area opens SimuCombListFragment through
 * WYResearchActivity.instance, carrying the industry code and name. The manager's follow button
 * either opens the user's own home page or calls requestSaveState. On an accepted reply,
 * onFollowResponse flips followFlag for every matching manager through updateFollowState and calls
 * notifyDataSetChanged so the buttons redraw; failures go to showError.
 */
package app.investment.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HotIndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TopCombUserEntity;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.research.fragment.SimuCombListFragment;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * 热门行业
 */
public class HotIndustryAdapter extends BaseQuickAdapter<HotIndustryEntity, BaseViewHolder> {

    /**
     * Used by requestSaveState to serialize the request body and by onFollowResponse to parse the
     * reply.
     */
    public Gson gson = new Gson();
    /**
     * Counts accepted follow toggles since this adapter was created; it is only incremented and
     * logged.
     */
    public int clickCount=0;

    /**
     * layoutResId is the item layout inflated per row; list becomes mData, which convert and
     * updateFollowState read.
     */
    public HotIndustryAdapter(int layoutResId, List<HotIndustryEntity> list) {
        super(layoutResId, list);
    }

    /**
     * Runs for every bind, including recycled views, so visibility, text and colors are set on
     * each branch to replace what an earlier row left behind.
     */
    @Override
    public void convert(BaseViewHolder helper, HotIndustryEntity item) {
        TextView tvIndustryName = helper.getView(R.id.tv_industry_name);
        TextView tvCount = helper.getView(R.id.tv_comb_count);
        TextView tvIndustryRate = helper.getView(R.id.tv_industry_rate);
        TextView tvAvgRate = helper.getView(R.id.tv_avg_rate);
        MeixUserHeadView ivManagerAvator = helper.getView(R.id.iv_manager_avator);
        TextView tvManagerName = helper.getView(R.id.tv_manager_name);
        TextView tvManagerPos = helper.getView(R.id.tv_manager_pos);
        TextView tvFollow = helper.getView(R.id.tv_follow);
        LinearLayout lcLeft = helper.getView(R.id.ll_left_left);
        RelativeLayout rlIndustry = helper.getView(R.id.rl_industry);

        tvIndustryName.setText(item.getIndustryName());
        // The count follows a fixed label with two spaces as separator.
        tvCount.setText("组合总数  " + item.getCombCount());
        tvAvgRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getAvDayYieldRate()));
        tvIndustryRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getIndustryDayYieldRate()));

        // Average daily yield color by sign: above 0 is red1, below 0 is green1, exactly 0 is
        // color_333333; for example 0.012 gives red1.
        if (item.getAvDayYieldRate() >0){
            tvAvgRate.setTextColor(mContext.getResources().getColor(R.color.red1));
        }else if (item.getAvDayYieldRate() <0){
           tvAvgRate.setTextColor(mContext.getResources().getColor(R.color.green1));
        }else {
            tvAvgRate.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }

        // The same sign rule colors the industry's own daily yield, independently of the average.
        if (item.getIndustryDayYieldRate() >0){
            tvIndustryRate.setTextColor(mContext.getResources().getColor(R.color.red1));
        }else if (item.getIndustryDayYieldRate() <0){
            tvIndustryRate.setTextColor(mContext.getResources().getColor(R.color.green1));
        }else {
            tvIndustryRate.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }
        // The manager block appears only when topCombUser exists and its uid is positive; a
        // missing user or a uid of 0 or below hides it.
        if (item.getTopCombUser() != null) {
            TopCombUserEntity userInfo = item.getTopCombUser();
            if (userInfo.getUid() <= 0) {
                lcLeft.setVisibility(View.GONE);

            } else {

                tvManagerName.setText(userInfo.getUserName());
                // The position text is set first and then hidden when null or empty, so no blank
                // line stays in the block.
                tvManagerPos.setText(userInfo.getPosition());
                if (TextUtils.isEmpty(userInfo.getPosition())){
                    tvManagerPos.setVisibility(View.GONE);
                } else {
                    tvManagerPos.setVisibility(View.VISIBLE);
                }
                // MeixUserHeadView draws the avatar together with vuserFlag and pendantUrl.
                ivManagerAvator.setUserHead(userInfo.getHeadImageUrl(), userInfo.getVuserFlag(), userInfo.getPendantUrl());
                lcLeft.setVisibility(View.VISIBLE);

                // followFlag 0 shows the red "+follow" style with selector_beiguan; any other
                // value shows the grey "followed" style with selector_guanzhu.
                if (userInfo.getFollowFlag() == 0) {
                    tvFollow.setText("+关注");
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.red1));
                    tvFollow.setBackgroundResource(R.drawable.selector_beiguan);

                } else {
                    tvFollow.setText("已关注");
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    tvFollow.setBackgroundResource(R.drawable.selector_guanzhu);
                }

                // Runs after the follow branch so it overrides it: when the manager is the
                // signed-in user the button reads "go to home page" in the red style.
                // AppUtils2.userInfo is dereferenced here, so it must be set before rows bind.
                if (userInfo.getUid() == AppUtils2.userInfo.getUserID()) {
                    tvFollow.setText("去主页");
                    tvFollow.setTextColor(mContext.getResources().getColor(R.color.red1));
                    tvFollow.setBackgroundResource(R.drawable.selector_beiguan);
                }


                // These listeners are set only inside the positive-uid branch; they capture this
                // row's user and holder.
                ivManagerAvator.setOnClickListener(v -> openAuthorPage(userInfo, v));
                tvFollow.setOnClickListener(v -> onFollowClick(userInfo, helper, v));


                lcLeft.setVisibility(View.VISIBLE);
            }
        } else {
            lcLeft.setVisibility(View.GONE);
        }

            // Logs with a fresh timestamp, puts industryCode and key_title in a Bundle, sets it as
            // saved args on WYResearchActivity.instance's current fragment and then replaces that
            // fragment with a new SimuCombListFragment in CONTAINER_ID. Both instance and
            // currentFragment must be non-null when tapped.
            tvIndustryName.setOnClickListener(v -> {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H3";
                pageActionLogInfo.curPageNo = "H149";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = item.getIndustryCode() + "";
                pageActionLogInfo.compCode = "speCombList";
                pageActionLogInfo.clickElementStr = "investComb";
                pageActionLogInfo.timestamp = System.currentTimeMillis();

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info",pageActionLogInfo);
                bundle.putInt("industryCode", item.getIndustryCode());
                bundle.putString("key_title", item.getIndustryName());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.CONTAINER_ID);
            });

        // The whole industry area repeats the name tap exactly, so either target opens the same
        // list with the same log info.
        rlIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H3";
                pageActionLogInfo.curPageNo = "H149";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.resourceId = item.getIndustryCode() + "";
                pageActionLogInfo.compCode = "speCombList";
                pageActionLogInfo.clickElementStr = "investComb";
                pageActionLogInfo.timestamp = System.currentTimeMillis();

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info",pageActionLogInfo);
                bundle.putInt("industryCode", item.getIndustryCode());
                bundle.putString("key_title", item.getIndustryName());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new SimuCombListFragment(), AppUtils2.CONTAINER_ID);
            }
        });
    }


    /**
     * Opens the author page through openWithFlag with false, with the uid in the "authorId" field
     * of the route's JSON payload.
     */
    private void openAuthorPage(TopCombUserEntity item, View v) {
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "H22";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = item.getUid()+"_4";
        pageActionLogInfo.clickElementStr = "headCell";
        pageActionLogInfo.compCode = "COMB_HOME_HOT_INDUSTRY_COMP";
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info",pageActionLogInfo);
        AppRouter.openWithFlag(mContext, "app://603:{\"authorId\":\"" + item.getUid() + "\"}", "", bundle,false);
    }


    /**
     * For the signed-in user's own card the tap opens their home page and returns before any
     * logging or request, matching the "go to home page" label set in convert.
     */
    private void onFollowClick(TopCombUserEntity item, BaseViewHolder helper, View v) {

        if (item.getUid() == AppUtils2.userInfo.getUserID()) {
            AppUtils2.openUserHome(item.getUid());
            return;
        }

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H3";
        pageActionLogInfo.curPageNo = "H3";
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.resourceId = item.getUid() + "_4";
        pageActionLogInfo.compCode = "COMB_HOME_HOT_INDUSTRY_COMP";
        pageActionLogInfo.clickElementStr = "subscribeCell";
        AppUtils2.logPageAction(mContext, pageActionLogInfo);
        // Passes dataType 4 and dataState 3, plus the followFlag before the tap, which
        // onFollowResponse uses to pick the toast and the new flag.
        requestSaveState(item.getUid(), 4, 3, item.getFollowFlag(), helper.getAdapterPosition());
    }

    /**
     * follow is the flag before the tap: 0 shows the "followed" toast, anything else the
     * "unfollowed" one. A reply that fails isResponseOk changes nothing and shows no message.
     */
    private void onFollowResponse(int follow, int pos, long id, ConfirmRequest requests) {
        JsonObject json = gson.fromJson(requests.getResponseBody(), JsonObject.class);
        if (AppUtils2.isResponseOk(json)) {
            if (follow == 0) {
                ToastHelper.showShortToast(mContext, "成功关注");
            } else {
                ToastHelper.showShortToast(mContext, "取消关注");
            }
            // The uid is the dataId the request was sent for.
            updateFollowState(follow,id);
            // A second log entry records the accepted change with simuPageNo as both pages and the
            // bare uid as resourceId.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.curPageNo = pageActionLogInfo.prevPageNo = AppUtils2.simuPageNo;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.resourceId = id + "";
            pageActionLogInfo.clickElementStr = "subscribeCell";
            pageActionLogInfo.compCode = "isimulateComp";
            AppUtils2.logPageAction(mContext, pageActionLogInfo);
            clickCount++;
            Log.i("clickcount", clickCount + "次");
            // A full refresh is used because updateFollowState may have changed the manager on
            // several rows.
            notifyDataSetChanged();
        }
    }

    private void onFollowError(VolleyError volleyError) {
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
     * Rows without a topCombUser are skipped. Each matching manager gets 1 when follow was 0,
     * otherwise 0, so follow 0 becomes 1 and follow 1 or 2 becomes 0.
     */
    public final void updateFollowState(int follow, long uid) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getTopCombUser() != null){
                if (mData.get(i).getTopCombUser().getUid() == uid) {
                    mData.get(i).getTopCombUser().setFollowFlag(follow == 0 ? 1 : 0);
                }
            }
        }
    }


    /**
     * 保存关注状态
     */
    public final void requestSaveState(long dataId, int dataType, int dataState, int follow, int pos) {
        // The body carries dataId, token, dataType and dataState, serialized to a string under
        // KEY_DATA_JSON beside the action code; a second map holds dataState alone.
        JsonObject jo = new JsonObject();
        jo.addProperty("dataId", dataId);
        jo.addProperty("token", AppUtils2.token);
        jo.addProperty("dataType", dataType);
        jo.addProperty("dataState", dataState);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.KEY_DATA_JSON, gson.toJson(jo));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> m = new HashMap<>();
        m.put("state", dataState);
        // The callbacks capture follow and dataId from this call, so the reply updates the manager
        // that was tapped even if rows changed while the request ran.
        RequestHelper.requestSimple("/user/saveUserRecordState.do", params, m, response -> onFollowResponse(follow, pos, dataId, response),
                error -> onFollowError(error));

    }
}
