/*
 * Renders a ranking list of portfolio entries, each with its author, rate, labels and a nested
 * list of recent trades, and drives the request-access flow for entries the user cannot open.
 * convert binds one row and builds a TradeRecordAdapter for its trend list. A tap on a trade goes
 * through onCombClick, which either opens the portfolio detail or calls showAuthorizeDialog. The
 * dialog's confirm button leads to submitReason and then requestAuthorize, whose network result
 * comes back through handleAuthorizeResponse or showError. The dialog and Gson fields are shared
 * across all rows of one adapter.
 */
package app.rank.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;

public class IncomeRankAdapter extends BaseQuickAdapter<IncomeRankInfo, BaseViewHolder> {
    /**
     * One Gson instance both builds the request body in requestAuthorize and parses the reply in
     * handleAuthorizeResponse.
     */
    public Gson gson = new Gson();


    /**
     * Created on the first showAuthorizeDialog call and reused for every later one, so the cancel
     * and confirm listeners always act on this one instance.
     */
    public AlertDialog dialog = null;
    /**
     * Replaced on every showAuthorizeDialog call, though it only produces the dialog while none
     * exists yet.
     */
    public AlertDialog.Builder dialogBuilder;


    public IncomeRankAdapter(int layoutResId, List<IncomeRankInfo> data) {
        super(layoutResId, data);

    }

    /**
     * Runs for fresh and recycled holders alike, so the trade list, expand arrow and visibility
     * states are set on both branches rather than left over from an earlier row.
     */
    @Override
    public void convert(final BaseViewHolder helper, final IncomeRankInfo item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_comb_name);
        TextView tvAuthName = (TextView) helper.getView(R.id.tv_auth_name);
        TextView tvUserTag = (TextView) helper.getView(R.id.tv_user_tag);
        MeixUserHeadView userHead = (MeixUserHeadView) helper.getView(R.id.ic_auth);
        TextView tvOrderRate = (TextView) helper.getView(R.id.tv_order_rate);
        TextView tvAuthDesc = (TextView) helper.getView(R.id.tv_auth_desc);
        GroupLabelView tvLabels = (GroupLabelView) helper.getView(R.id.tv_labels);
        LinearLayout lLayoutAuth = (LinearLayout) helper.getView(R.id.l_layout_auth);
        ImageView iv_expand = (ImageView) helper.getView(R.id.iv_expand);
        RecyclerView rv_rank_trade = (RecyclerView) helper.getView(R.id.rv_rank_trade);
        TextView tv_self = (TextView) helper.getView(R.id.tvself);

        // A null or empty trend list takes the else branch, which clears the nested adapter and
        // the expand listener so a recycled view keeps neither from an earlier row.
        if(item.getCombListTrendVoList()!=null&&item.getCombListTrendVoList().size()>0){
            rv_rank_trade.setLayoutManager(new LinearLayoutManager(mContext));
            // A new nested adapter is made on each bind. Its click listener captures this row's
            // item, so a tap on any trade opens, or requests access to, the parent entry.
            final TradeRecordAdapter tradeAdapter = new TradeRecordAdapter(R.layout.item_trade_record,new ArrayList<>());
            rv_rank_trade.setAdapter(tradeAdapter);
            tradeAdapter.setOnItemClickListener((adapter, view, pos) -> onCombClick(item, adapter, view, pos));

            int size = item.getCombListTrendVoList().size();
            List<IncomeRankInfo> trendList = new ArrayList<>();
            // More than three trends collapse to the first three unless the item's expand flag is
            // set. For example, five trends show three with a down arrow when collapsed and all
            // five with an up arrow when expanded. Three or fewer trends show all, with no arrow.
            if(size > 3){
               if(item.isHasExpand()){
                    trendList = item.getCombListTrendVoList();
                    iv_expand.setImageResource(R.mipmap.ic_arrow_up);
               }else {
                   // subList is a view over the item's own list rather than a copy.
                   trendList = item.getCombListTrendVoList().subList(0, 3);
                   iv_expand.setImageResource(R.mipmap.ic_arrow_down);
               }
                iv_expand.setVisibility(View.VISIBLE);
            }else {
                trendList = item.getCombListTrendVoList();
                iv_expand.setVisibility(View.GONE);
            }

            tradeAdapter.setNewData(trendList);

            // The expand state lives on the item, not the view, so it survives scrolling. The
            // click flips it and rebinds this position.
            iv_expand.setOnClickListener(v -> {
                onExpandClick(item, helper, v);
            });

        } else {
            rv_rank_trade.setAdapter(null);
            iv_expand.setVisibility(View.GONE);
            iv_expand.setOnClickListener(null);
        }

        // An empty or null description falls back to a fixed no-reason text after the same prefix.
        if(!TextUtils.isEmpty(item.getOrderDesc())){
            tvAuthDesc.setText("调仓理由："+ item.getOrderDesc());
        }else {
            tvAuthDesc.setText("调仓理由：暂无理由");
        }

        tvAuthName.setText(item.getAuthorName());
        tvName.setText(item.getCombName());

        // Rows without access hide the rate and company tag, show the access prompt with a fixed
        // pendant, and label the author by identity type: 1 gives the seller-side text, any other
        // value the buyer-side text.
        if (!item.isAuthFlag()) {
            lLayoutAuth.setVisibility(View.VISIBLE);
            tvOrderRate.setVisibility(View.GONE);
            tvUserTag.setVisibility(View.GONE);
            userHead.setPendantDelayed(R.mipmap.ic_pendant_3, 0, "");
            tv_self.setVisibility(View.VISIBLE);
            if(item.getIdentityType() == 1){
                tv_self.setText("卖方");
            }else {
                tv_self.setText("买方");
            }
        } else {
            tv_self.setVisibility(View.GONE);
            lLayoutAuth.setVisibility(View.GONE);
            tvOrderRate.setVisibility(View.VISIBLE);
            // Rows with access load the author's own head image, verified flag and pendant. The
            // company tag shows only when its abbreviation is non-empty.
            userHead.setHeadPendantDelayed(item.getAuthorHeadImgUrl(), item.getVuserFlag(), item.getPendantUrl());

            tvUserTag.setText(item.getCompanyAbbr());
            if (!TextUtils.isEmpty(item.getCompanyAbbr())){
                tvUserTag.setVisibility(View.VISIBLE);
            }else {
                tvUserTag.setVisibility(View.GONE);
            }

        }


        // The rate colour follows its sign: positive is red, negative green, zero the main text
        // colour. The value is a fraction, so 0.125 is scaled to 12.5 before formatting, and no
        // plus sign is added here.
        if(item.getYieldRate()>0){
            tvOrderRate.setTextColor(ContextCompat.getColor(mContext, R.color.t_red));
        }else if(item.getYieldRate()<0){
            tvOrderRate.setTextColor(ContextCompat.getColor(mContext, R.color.t_green));
        }else {
            tvOrderRate.setTextColor(ContextCompat.getColor(mContext, R.color.t_main));
        }
        tvOrderRate.setText(NumberFormatter.formatFloat2(item.getYieldRate() * 100f) + "%");

        tvLabels.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
        // Taps on the head image and the portfolio name are reported through the base adapter's
        // item-child click mechanism to whatever listener the host sets.
        helper.addOnClickListener(R.id.ic_auth);
        helper.addOnClickListener(R.id.tv_comb_name);
    }


    /**
     * 组合列表点击回调
     * <p>
     * 如果没有权限，弹出授权弹窗，有权限，跳转组合
     */
    private void onCombClick(IncomeRankInfo item, BaseQuickAdapter adapter, View view, int pos){
        // Handles taps inside the nested trade list. The adapter, view and position arguments are
        // not used, so every trade in a row leads to the same parent entry.
        if (!item.isAuthFlag()) {
            //申请授权详情弹窗
            showAuthorizeDialog(item);
        } else {
            // The access-granted path logs a page action carrying the portfolio id, then opens the
            // detail screen with that id and the inner code.
            PageActionLogInfo log = new PageActionLogInfo();
            log.prevPageNo = "H267";
            log.curPageNo = "H270";
            log.cellType = 3;
            log.actionCode = 1;
            log.resourceId = "" + item.getCombId();
            log.compCode = "combTrendDetail";
            log.clickElementStr = "comb";
            AppUtils2.openCombDetail(item.getCombId(), item.getInnerCode(), log);
        }

    }


    /**
     * 展开点击回调
     */
    private void onExpandClick(IncomeRankInfo item, BaseViewHolder helper, View v){
            // Toggling the flag and then notifying the holder's current layout position makes
            // convert run again and rebuild the nested list at its new length.
            item.setHasExpand(!item.isHasExpand());
            notifyItemChanged(helper.getLayoutPosition());
    }

    //请求权限
    public final void requestAuthorize(String reason, IncomeRankInfo obj) {
        // The business fields are serialized into one JSON string under the shared data key, next
        // to the action code. The current session token travels inside that JSON.
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("authorId", obj.getUid());
        bizMap.put("type", 1);
        bizMap.put("dm", obj.getCombId());
        bizMap.put("source", 2);
        bizMap.put("ms", reason);
        bizMap.put("token", AppUtils2.token);
        Map<String, String> reqData = new HashMap<>();
        reqData.put(AppUtils2.dataKey, gson.toJson(bizMap));
        reqData.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SEND_EMPOWER_REQUEST_MINE_CENTER_MAIN_FRAG.requestActionCode);
        // Success and failure go to private handlers that only forward to handleAuthorizeResponse
        // and showError.
        RequestHelper.requestSimple("/user/saveUserAuthorizeRequest.do"
                , reqData
                , null
                , response -> {
                            onAuthorizeSuccess(response);

                        }
                , error -> {
                            onAuthorizeError(error);
                        }
        );
    }

    private void onAuthorizeSuccess(ConfirmRequest response)
    {
        handleAuthorizeResponse(response);
    }

    private void onAuthorizeError(VolleyError error)
    {
        showError(error);
    }

    /**
     * 弹出授权对话框
     *
     * @param obj
     */
    public final void showAuthorizeDialog(IncomeRankInfo obj) {
        // The builder is rebuilt on each call but only used when no dialog exists yet, so the
        // first dialog, bound to this adapter's context, is kept.
        dialogBuilder = new AlertDialog.Builder(mContext);
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }
        // The content view is set only after show. Setting it earlier would let the AlertDialog's
        // own layout, installed when the dialog is first created for showing, replace the custom
        // one.
        dialog.show();

        Window window = dialog.getWindow();
        // Clearing this flag lets the reason EditText in the custom layout raise the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_manage_auth);
        window.setGravity(Gravity.CENTER);
        // Binding runs on every show, so the listeners and the prefilled reason refer to the entry
        // just tapped, even though the dialog is reused.
        bindDialogViews(window, obj);

        // The logged action records the entry's inner code as its resource id.
        PageActionLogInfo log = new PageActionLogInfo();
        log.prevPageNo = "H267";
        log.curPageNo = "H267";
        log.actionCode = 2;
        log.cellType = 3;
        log.resourceId = obj.getInnerCode() + "";
        log.compCode = "combTrend";
        log.clickElementStr = "stock";
        AppUtils2.logPageAction(mContext, log);

    }

    /**
     * A null window leaves the dialog's views unbound.
     */
    public final void bindDialogViews(Window window, IncomeRankInfo obj) {
        if (window != null) {
            final TextView cancel, ok;
            cancel = (TextView) window.findViewById(com.fenveto.R.id.cancel);
            ok = (TextView) window.findViewById(R.id.ok);
            final EditText reasonView = (EditText) window.findViewById(R.id.edt_auth_admin_reason);
            String reasonStr = "";
            // Each label name is wrapped in curly quotes and appended. For example, labels A and B
            // give “A”“B”, which is then framed by the found-via sentence. With no labels the
            // reason field stays empty, and submitReason later substitutes a default.
            if (obj.getLabels().size() != 0) {
                for (int i = 0; i < obj.getLabels().size(); i++) {
                    reasonStr += "“" + obj.getLabels().get(i).getLabelName() + "”";
                }
            }
            if (!TextUtils.isEmpty(reasonStr)) {
                reasonStr = "通过" + reasonStr + "发现您的组合，想进一步了解您的组合动态";
            }
            reasonView.setText(reasonStr);
            // Cancel hides the keyboard if a view in the dialog holds focus, then dismisses the
            // dialog; nothing is sent.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (reasonView instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) {
                        if (reasonView instanceof EditText) {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (dialog.getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        dialog.dismiss();
                    }
                    // Submission runs after dismissal, whether or not the dialog was still
                    // showing.
                    submitReason(reasonView, obj);
                }
            });
        }
    }

    /**
     * A reason that is blank after trimming, including whitespace only, is replaced by a stored
     * default text. A null field sends nothing.
     */
    public final void submitReason(EditText reasonView, IncomeRankInfo obj) {
        if (reasonView != null) {
            String reason = reasonView.getText().toString().trim();
            if (reason.length() <= 0) {
                reason = mContext.getResources().getString(R.string.empower_reason_5);
            }
            requestAuthorize(reason, obj);
        }
    }


    /**
     * Device information is both logged with the network error and appended to the toast text.
     */
    public void showError(VolleyError reason) {
        String detail = AppUtils2.getDeviceInfo(mContext);
        AppLog.logNetworkError(reason, detail, true);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.network_request_failed_please_retry) + detail, Toast.LENGTH_SHORT).show();
    }

    /**
     * The body is parsed as a JSON object. A success result shows a confirmation toast; otherwise
     * the server's message text is toasted and logged. Any exception while parsing or reading that
     * message is caught and reported as a network failure together with the exception text.
     */
    public void handleAuthorizeResponse(ConfirmRequest response) {
        try {
            String rsp = response.getResponseBody();
            JsonObject json = gson.fromJson(rsp, JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                ToastHelper.showShortToast(mContext, "授权请求发送成功！");
            } else {
                String errMsg = json.get(AppUtils2.messageKey).getAsString();
                Toast.makeText(mContext, mContext.getResources().getString(R.string.get_data_error) + errMsg, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(mContext.getResources().getString(R.string.get_data_error) + errMsg, true);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_request_failed_please_retry) + errMsg, Toast.LENGTH_SHORT).show();
            AppLog.logError(mContext.getResources().getString(R.string.get_data_error) + e.getMessage(), e, true);
        }
    }


}
