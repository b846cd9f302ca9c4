/*
 * A dialog shown when the user cannot join a meeting; it explains the required permission and
 * offers one action button. Callers set status, authType, applyMode, activityId, url and listener
 * before showing it, because onCreate reads them once to choose the icon, tip text and button
 * label. A tap on the button then branches on status: 2 or 5 posts a whitelist request and waits
 * for the reply, 6 opens a web page, and 0 routes to authentication. Only the tip view is bound
 * through ButterKnife; the other views are looked up by id in onCreate.
 */
package com.fenveto.module.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.WebViewFrag;

public class ShowMeetNoPermissionDialog extends Dialog {
    public ImageView closeButton;
    public TextView applyButton;
    public ImageView tipIcon;
    public Context context;
    /**
     * Zero stops applyWhitelist before any request is sent; it is also passed to the
     * authentication route.
     */
    public long activityId;
    public String url;
    /**
     * Only the value 2 matters here: it switches the whitelist tip text and adds meet_type=2 to
     * the authentication arguments.
     */
    public int applyMode;
    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until the dialog has been created.
     */
    @BindView(R.id.tv_apply_tip)
    public TextView tv_apply_tip;
    
    public ApplySuccessListener listener;
    /**
     * Read both in onCreate (icon and button text for 5) and on each apply tap to pick the action.
     */
    public int status;
    // 权限类型
    public int authType;

    public ShowMeetNoPermissionDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 点击关闭时调取
     *
     * @param view
     */
    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * 点击立即申请时调取
     *
     * @param view
     */
    private void onApplyClick(View view) {
        // The dialog stays open on this path; handleApplyResponse dismisses it only when the
        // server reports success.
        if (this.status == 2 
                || status == 5
        ) {
            // 申请加入白名单，弹窗在申请成功后关闭
            applyWhitelist();
        } else {
            if (this.status == 6) {
                // 跳转 H5 页面
                Bundle args = new Bundle();
                // The query is appended with "?", so url is expected to carry no query of its own;
                // loginType is always 2.
                args.putString("url",url+"?uid=" + AppUtils2.userInfo.getUserID() + "&loginType=" + 2 + "&mobile=" + AppUtils2.userInfo.getUserPhoneNumber());
                // The arguments are stored on the activity's current fragment before the web
                // fragment replaces it.
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.webFragmentTag);
            }
            if(this.status == 0){
                // 跳转认证页面
                Bundle args = new Bundle();
                // Only whitelist meetings (authType 0) set this flag.
                if(this.authType == 0){
                    args.putBoolean("isFromMeetingTo",true);
                }
                if (this.applyMode == 2) {
                    args.putInt("meet_type",2);
                }
                args.putLong("activityId",activityId);
                AppRouter.navigate(getContext(), getContext().getResources().getString(R.string.host_authentication), "", args);
            }
            // Reached for every status other than 2 and 5, including values that match no branch,
            // so those taps just close the dialog.
            this.dismiss();
        }
    }


    /**
     * 申请加入活动白名单
     */
    public final void applyWhitelist() {
        // Without a meeting id the tap does nothing, with no toast and no dismissal.
        if (this.activityId == 0) {
            return;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("uid", AppUtils2.userInfo.getUserID());
        params.put("activityId", this.activityId);

        final Map<String, String> paramMap = new HashMap<>();
        // All parameters are sent as a single JSON string under the shared params key rather than
        // as separate form fields.
        paramMap.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/activity/applyActivityWhitelist.do", paramMap, null,
                response -> {
                    //申请回调
                    handleApplyResponse(response);
                }, error -> {
                    // A transport failure only shows a toast; the dialog stays open so the user
                    // can tap again.
                    ToastHelper.showShortToast(getContext(), "申请失败");
                });
    }
    /**
     * 设置窗口样式
     */
    public final void setupWindow() {
        DensityUtils.getDisplayMetrics(context);
        final Window window = getWindow();
        //获取Window对象的LayoutParams
        final WindowManager.LayoutParams wl = window.getAttributes();
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wl.gravity = Gravity.CENTER;//设置重力
        wl.dimAmount = 0.5f;
        // Only width is set to wrap content; height keeps the window's existing value.
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
    /**
     * 处理申请回调
     * @param responseString
     */
    public final void handleApplyResponse(ConfirmRequest responseString) {
        // This default is shown if parsing throws before a server message is read.
        String msg = "申请失败";
        try {
            JsonObject json = JsonUtils.getGson().fromJson(responseString.getResponseBody(),JsonObject.class);
            if(AppUtils2.isSuccess(json)){
                // Dismissing comes before the listener call, so the listener runs with the dialog
                // already closed.
                this.dismiss();
                if(listener != null){
                    listener.onApplySuccess();
                }
                ToastHelper.showToast(getContext(),"申请已提交，请耐心等待主办方审核",3 * 1000);
            } else {
                // Gson returns null for a missing key, so an absent message field throws here and
                // lands in the catch with the default text.
                msg = json.get(AppUtils2.messageKey).getAsString();
                json.get(AppUtils2.codeKey).getAsInt();
                ToastHelper.showShortToast(getContext(),msg);
            }
        } catch (Exception e) {
            // If the message was read but the code lookup then threw, this toast shows the server
            // message rather than the default.
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        
    }
    
    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void setApplyMode(int applyMode) {
        this.applyMode = applyMode;
    }
    
    public void setListener(ApplySuccessListener listener){
        this.listener = listener;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }
    
    /**
     * Fields are read only here, so setters called after the dialog is first shown do not change
     * its text or icon.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_meet_no_permission);
        ButterKnife.bind(this);
        // Outside touches are ignored; the close icon or the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        tipIcon = (ImageView) findViewById(R.id.iv_tip);
        applyButton = (TextView) findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClick(v);
            }
        });
        // Status 5 gets the refused icon; every other status gets the no-permission icon.
        if(this.status == 5){
            tipIcon.setImageResource(R.mipmap.ic_trade_access_refused);
        }else {
            tipIcon.setImageResource(R.mipmap.ic_trade_nopermission);
        }
        // 根据会议权限类型设置提示文字和按钮文字
        if(this.authType == 0){
            SpannableString ss = new SpannableString("本场会议仅白名单用户才能参会");
            // End index 8 is exclusive, so characters 5 to 7, the word for whitelist, are
            // coloured.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 5,8 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_apply_tip.setText(ss);
            if(this.applyMode == 2){
                // For applyMode 2 this text replaces the tip just set; the span 2 to 6 colours the
                // four characters that say "apply to attend".
                SpannableString spannableString = new SpannableString("您可申请参会，等待销售经理审核并与您联系，审核通过后支持观看");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 2,6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_apply_tip.setText(spannableString);
            } 
            applyButton.setText("立即申请");
        }
        // 会议权限是 买方
        if(this.authType == 1){
            SpannableString ss = new SpannableString("本场会议仅买方用户才能参会");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 5,7 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_apply_tip.setText(ss);
            applyButton.setText("立即认证");
        }
        // 会议权限是 机构
        if(this.authType == 2){
            SpannableString ss = new SpannableString("本场会议仅机构用户才能参会");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 5,7 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_apply_tip.setText(ss);
            applyButton.setText("立即认证");
        }
        // 会议权限是 报名审核
        if(this.authType == 4){
            SpannableString ss = new SpannableString("本场会议需报名审核通过才能参会");
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), 5,7 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_apply_tip.setText(ss);
            applyButton.setText("报名参会");
        }
        // Runs after the authType branches, so for status 5 this label always wins over theirs.
        if (this.status == 5) { 
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setText("再次申请参会");
        }
        setupWindow();
    }
    
    /**
     * 传递当前状态值：2、5 点击按钮申请白名单，6 跳转 H5 页面，0 跳转认证页面
     * @param status
     */
    public void setStatus(int status){
        this.status = status;
    }
    
    public interface ApplySuccessListener {
        void onApplySuccess();
    }
}
