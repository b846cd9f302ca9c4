/*
 * Lets the user submit a business card for identity verification and shows where that verification
 * stands, using the shared audit result and profile held in AppUtils2. On creation the views are
 * bound and refreshAuditStatus picks a layout: the review state, the result, a read-only profile
 * or an editable form. Picking an image sends it to onMediaSelected, which uploads the image on a
 * background task and passes the response to uiHandler. On a successful upload, uiHandler stores
 * the returned card URL, and recognizeCard sends it to a recognition endpoint whose answer
 * pre-fills the form. clickUpload checks the form, submitCardInfo posts it, and
 * handleSubmitResponse shows the pending view and reloads the profile. The flag isUploadingCard is
 * shared state that tells uiHandler which of these two requests a response belongs to.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import app.ui.ToastHelper;
import app.parser.AppUtils2;
import app.picker.MediaPickerDialog;
import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppRouter;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.UserPrefs;
import app.parser.LoginFlow;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.login.BindPhoneFragment;
import app.login.PasswordLoginFrag;
import app.login.PhoneLoginFragment;
import app.chat.detail.MessageMainFragment;
import app.media.FileHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * The image picker result comes back through the onMediaSelected override, and leaving the page
 * always goes through resetMainTab.
 */
public class PersonalOpenAccountFrag extends MediaPickerDialog implements OnOperItemClickL {
    /**
     * Used as the analytics page name in onEnterPage and onLeavePage, while the page statistics
     * use the separate literal "H111".
     */
    private String pageName = "PersonalOpenAccountFrag";

    /**
     * In releaseOnDestroy, each bitmap in this list that is non-null and not yet recycled gets
     * recycled.
     */
    private List<Bitmap> bitmapList = new LinkedList<>();
    //uri路径
    private Uri cardUri = null;
    /**
     * Chosen in initAfterCreate from the SDK level, and the directory is created there if it does
     * not exist.
     */
    private String cardDir = "";//名片存储路径

    /**
     * Filled either from the upload response or, in read-only mode, from the stored profile. It is
     * sent as filePath for recognition and as cardUrl on submit, and clickUpload requires it to be
     * non-empty.
     */
    private String cardUrl;//名片返回链接
    @BindView(R.id.et_user_name)
    public EditText et_user_name;
    @BindView(R.id.et_user_tel)
    public EditText et_user_tel;
    @BindView(R.id.et_user_email)
    public EditText et_user_email;
    @BindView(R.id.et_user_org)
    public EditText et_user_org;
    @BindView(R.id.et_user_position)
    public EditText et_user_position;
    @BindView(R.id.et_user_city)
    public EditText et_user_city;//城市
    @BindView(R.id.et_user_postscript)
    public EditText et_user_postscript;//附言
    @BindView(R.id.ll_other_area)
    public LinearLayout ll_other_area;//附言和城市区域
    @BindView(R.id.fl_card)
    public FrameLayout fl_card;
    @BindView(R.id.tv_ok_upload)
    public TextView tv_ok_upload;//确认上传
    @BindView(R.id.iv_audit_status)
    public ImageView iv_audit_status;
    @BindView(R.id.tv_audit_status)
    public TextView tv_audit_status;
    @BindView(R.id.tv_audit_date_tip)
    public TextView tv_audit_date_tip;
    @BindView(R.id.tv_audit_success)
    public TextView tv_audit_success;
    @BindView(R.id.ll_upload_area)
    public LinearLayout ll_upload_area;//上传区域
    @BindView(R.id.ll_audit_result)
    public LinearLayout ll_audit_result;
    @BindView(R.id.tv_audit_result_tip)
    public TextView tv_audit_result_tip;
    @BindView(R.id.tv_indentify_fail)
    public TextView tv_indentify_fail;
    /**
     * The five markers are shown by showEditableForm and made invisible by showUserInfoReadonly.
     */
    @BindView(R.id.tv_red_one)
    public TextView tv_red_one;
    @BindView(R.id.tv_red_two)
    public TextView tv_red_two;
    @BindView(R.id.tv_red_three)
    public TextView tv_red_three;
    @BindView(R.id.tv_red_four)
    public TextView tv_red_four;
    @BindView(R.id.tv_red_five)
    public TextView tv_red_five;

    /**
     * Borrowed from the host activity and rebuilt by setupTitleBar every time the page is entered.
     */
    private VTitleBar titleBar;
    /**
     * These views are looked up by hand in bindViews rather than through ButterKnife, and they
     * must be found before refreshAuditStatus runs, because it uses them.
     */
    private TextView tvCardHint;
    private LinearLayout llUserCardArea;//上传卡片布局
    private TextView tvReUpload;//上传已生成的重新上传字样
    private ImageView ivUploadIcon;//图标

    /**
     * Picks the fragment that returnToSourceFragment goes back to. The default -1, or any value
     * other than 0 to 2, falls through to super.resetMainTab.
     */
    private int fromPage = -1;//0：登录页面 1：手机号登录  2：消息中心
    /**
     * When true, resetMainTab clears the fragment stack and enters the app before going back to
     * the source page.
     */
    private boolean isFromLogin = false;
    /**
     * When true, refreshAuditStatus skips the status switch and always shows the editable form.
     */
    private boolean isFromHome = false;
    /**
     * When true, submitCardInfo adds the meeting link fields, with activityId sent as dataId.
     */
    private boolean isFromMeeting = false;
    private long activityId;
    /**
     * meetType also changes the title bar text, relabels the submit button, makes city required
     * and hides the date tip in showAuditPending.
     */
    private int meetType = 0;//会议类型，为 2 时展示城市和附言
    public NestedScrollView scrollView;

    /**
     * onMediaSelected sets it to true before an image upload, and clickUpload sets it to false
     * before a submit. uiHandler's success branch reads it to choose between recognizing the card
     * and showing the pending view.
     */
    private boolean isUploadingCard = true;//当前请求为上传名片
    private ImageView ivCard;


    /**
     * Message codes: 0 shows the progress dialog, 1 carries a response body, 2 to 5 hide the
     * progress and show the same toast but log different resource strings, and anything else only
     * hides the progress. Within this file, uploadCardImage is the only sender, and it posts only
     * 1 and 2.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showProgressWithMessage(resources.getString(R.string.string_network_requesting));
                    break;
                case 1:
                    hideProgress();
                    Object ret = msg.obj;
                    // obj holds the raw response string that onPostExecute put there, and it is
                    // parsed here as a JSON object.
                    String jRespnoseBody = String.valueOf(ret);
                    JsonObject jsonObject = gson.fromJson(jRespnoseBody, JsonObject.class);
                    if (AppUtils2.isResponseSuccess(jsonObject)) {
                        // In an upload response, "object" holds the stored image URL. It is loaded
                        // with Glide right away, so the preview shows the server copy.
                        if (isUploadingCard && !jsonObject.get("object").isJsonNull()) {
                            cardUrl = jsonObject.get("object").getAsString();
                            com.bumptech.glide.Glide.with(activity).load(cardUrl).into(ivCard);
                            // Recognition is chained here so that it always uses the URL that was
                            // just stored in cardUrl.
                            recognizeCard();
                        } else {
                            showAuditPending();

                        }
                    } else {
                        // If the response has no code, code stays 0 and the message falls back to
                        // the generic network-error text, so the error dialog below is shown.
                        int code = 0;
                        if (jsonObject != null && jsonObject.has(AppUtils2.KEY_CODE)) {
                            JsonElement ele = jsonObject.get(AppUtils2.KEY_CODE);
                            if (ele != null) {
                                code = ele.getAsInt();
                            }
                        }
                        String message = "网络错误，请稍后重试！";
                        if (jsonObject != null && jsonObject.has(AppUtils2.KEY_MESSAGE) && !jsonObject.get(AppUtils2.KEY_MESSAGE).isJsonNull()) {
                            message = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
                        }
                        // Code 1093 opens a dialog whose negative button replaces this page with
                        // BindPhoneFragment. Every other failure code goes to showErrorDialog,
                        // with the parse-failure string as its fallback.
                        if (code == 1093) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage(message);
                            builder.setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Once the phone is bound, onEvent reacts to
                                    // bindPhoneSuccessEvent by leaving this page through
                                    // resetMainTab.
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new BindPhoneFragment(), AppUtils2.ANIM_DEFAULT);
                                }
                            });
                            builder.setPositiveButton("知道了", null);
                            AppUtils2.showDialog(builder.showDialog());
                        } else {
                            AppUtils2.showErrorDialog(jsonObject, message, resources.getString(R.string.string_describe_parse_failed), 0);
                        }
                    }
                    break;
                case 2:
                    hideProgress();
                    Toast.makeText(activity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(resources.getString(R.string.string_upload_failed), false);
                    break;
                case 3:
                    hideProgress();
                    Toast.makeText(activity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(resources.getString(R.string.string_folder_create_falied_content), false);
                    break;
                case 4:
                    hideProgress();
                    Toast.makeText(activity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(resources.getString(R.string.string_describe_download_falied), false);
                    break;
                case 5:
                    hideProgress();
                    Toast.makeText(activity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(resources.getString(R.string.string_describe_parse_failed), false);
                    break;
                default:
                    hideProgress();
                    break;
            }
        }
    };

    /**
     * Sends the token and cardUrl JSON-encoded under KEE_PARAMS. The progress opened here is
     * closed by dismissProgress in both callbacks, not by hideProgress as the other requests do.
     */
    private void recognizeCard() {
        showProgressWithMessage("正在识别...");
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("filePath", cardUrl);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEE_PARAMS, gson.toJson(map));
        RequestHelper.requestSimple("/user/getBusinessCardContent.do", params, null,
                this::handleCardRecognized,
                this::handleCardRecognizeError);
    }

    /**
     * fillCardInfo catches its own exceptions, so the progress is dismissed even when the response
     * cannot be parsed.
     */
    private void handleCardRecognized(ConfirmRequest response) {
        fillCardInfo(response);
        dismissProgress();
    }

    /**
     * A failed recognition only closes the progress, and the form keeps whatever the user had
     * typed.
     */
    private void handleCardRecognizeError(VolleyError error) {
        dismissProgress();
    }

    /**
     * Goes through three layers: the success envelope, then its KEY_DATA object, then a nested
     * "data" object. From there it takes "name" and the first element of the companies, titles and
     * emails arrays. For example, {"name":"A","companies":["X","Y"],"emails":[]} gives name A,
     * organisation X and no email.
     */
    private void fillCardInfo(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                // If the nested "data" object is missing or null, nothing is written and the form
                // stays as it was.
                jsonObject = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
                    jsonObject = jsonObject.get("data").getAsJsonObject();
                    String name = null;
                    String company = null;
                    String title = null;
                    String email = null;

                    if (jsonObject.has("name") && !jsonObject.get("name").isJsonNull()) {
                        JsonPrimitive nameObj = jsonObject.get("name").getAsJsonPrimitive();
                        name = nameObj.getAsString();
                    }
                    if (jsonObject.has("companies") && !jsonObject.get("companies").isJsonNull()) {
                        JsonArray companyArry = jsonObject.get("companies").getAsJsonArray();
                        if (companyArry.size() > 0) {
                            company = companyArry.get(0).getAsString();
                        }
                    }
                    if (jsonObject.has("titles") && !jsonObject.get("titles").isJsonNull()) {
                        JsonArray titleArry = jsonObject.get("titles").getAsJsonArray();
                        if (titleArry.size() > 0) {
                            title = titleArry.get(0).getAsString();
                        }
                    }
                    if (jsonObject.has("emails") && !jsonObject.get("emails").isJsonNull()) {
                        JsonArray emailArry = jsonObject.get("emails").getAsJsonArray();
                        if (emailArry.size() > 0) {
                            email = emailArry.get(0).getAsString();
                        }
                    }
                    // All four fields are overwritten, including with null values, which EditText
                    // shows as empty. A successful recognition therefore replaces anything the
                    // user typed in these fields.
                    et_user_name.setText(name);
                    et_user_org.setText(company);
                    et_user_email.setText(email);
                    et_user_position.setText(title);
                }
            } else {
                // A failure response shows its "message" as a toast and leaves the form unchanged.
                ToastHelper.showShortToast(activity, jsonObject.get("message").getAsString());
            }
        } catch (Exception ex) {
            String errMessage = ex.getMessage();
            AppLog.logError(resources.getString(R.string.string_get_contact_head_img_falied) + errMessage, ex, true);
        }
    }

    /**
     * Builds one JSON map that is sent under KEE_PARAMS together with an action code. Each call
     * creates a new uploadID. The caller has already opened the progress dialog;
     * handleSubmitResponse closes it on a response, and the error listener closes it on failure.
     */
    private void submitCardInfo(String userName, String email, String org, String position, String phone, String city, String postscript) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("userName", userName);
        map.put("email", email);
        map.put("companyAbbr", org);
        map.put("dealType", 7);
        map.put("uploadID", AppUtils.getUuid());
        map.put("cardUrl", cardUrl);
        map.put("position", position);
        map.put("mobile", phone);
        // activityId keeps its default of 0 if the arguments never supplied it.
        if (isFromMeeting) { //认证名片与参会申请的联动
            map.put("authMTFlag", 1);
            map.put("dataId", activityId);
            map.put("dataType", 8);
        }
        // City and postscript are sent only when meetType is 2. For any other meetType, whatever
        // the user typed in those fields is not sent.
        if (meetType == 2) {
            map.put("city", city);
            map.put("postScript", postscript);
        }
        UserInfo userInfo = AppUtils2.userInfo;
        if (userInfo != null) {
            // accountType 3 sends type 3, and any other account type sends 2. When no profile is
            // loaded, the type key is left out.
            map.put("type", userInfo.accountType == 3 ? 3 : 2);
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEE_PARAMS, gson.toJson(map));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);

        requestData("/login/uploadUserCard.do", params, null,
                new com.android.volley.Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest confirmRequest) {
                        handleSubmitResponse(confirmRequest);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgress();
                        ToastHelper.showShortToast(activity, "网络错误，请稍后重试！");
                    }
                });

    }

    /**
     * Only code 1008 counts as accepted: it marks that a new login is needed, switches to the
     * pending view and reloads the profile. Any other code opens the error dialog. A response with
     * no code throws, and the exception shows a toast and is logged. In every case hideProgress
     * runs after the try block.
     */
    private void handleSubmitResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            int code = jsonObject.get(AppUtils2.KEY_CODE).getAsInt();

            if (code == 1008) {
                AppUtils2.needReLogin = true;
                showAuditPending();
                // The reload replaces AppUtils2.userInfo when its response comes back. The pending
                // view has already been shown by then, so the screen does not wait for it.
                requestPersonalInfo(AppUtils2.userInfo.getUserID());//重新请求更新用户信息的数据
            } else {
                AppUtils2.showErrorDialog(jsonObject, "网络错误，请稍后重试！", resources.getString(R.string.bind_failed_information), 0);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(resources.getString(R.string.bind_failed_information) + e.getMessage(), e, true);
        }
        hideProgress();
    }

    /**
     * Only defers to the base class.
     */
    @Override
    public boolean isLogPageEnabled() {
        return super.isLogPageEnabled();
    }

    /**
     * 设置titleBar
     */
    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.addTopTextView(null, R.mipmap.common_back_clickable_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }
                });
                if (meetType == 2) {
                    titleBar.setTitle("申请参会");
                } else {
                    titleBar.setTitle("上传名片");
                }
                titleBar.setTitleColor(resources.getColor(R.color.color_C1));
                titleBar.setVTitleBarBackground(resources.getColor(R.color.color_white));
            }
        }
    }

    /**
     * 显示可编辑表单的情况
     */
    private void showEditableForm() {
        String userName = "";
        String userTel = "";
        String userEmail = "";
        String userOrg = "";
        String userPosition = "";
        String userCardUrl = "";

        UserInfo userInfo = AppUtils2.userInfo;
        if (userInfo != null) {
            userName = AppUtils2.userInfo.getUserName();
            userTel = AppUtils2.userInfo.getUserPhoneNumber();
            userEmail = AppUtils2.userInfo.getUserEmail();
            userOrg = AppUtils2.userInfo.getCompanyAbbr();
            userPosition = AppUtils2.userInfo.getPosition();
            userCardUrl = "https://cdn.app.example/" + AppUtils2.userInfo.getAuthorCardUrl();
            et_user_name.setText("");
            et_user_tel.setText(userTel);
            et_user_email.setText("");
            et_user_org.setText("");
            et_user_position.setText("");

            et_user_name.setHint("请输入您的真实姓名");
            et_user_email.setHint("请输入您的电子邮箱");
            et_user_org.setHint("请输入您所在的机构");
            et_user_position.setHint("请输入您的职位");
            llUserCardArea.setVisibility(View.VISIBLE);
            et_user_position.setEnabled(true);
            et_user_email.setEnabled(true);
            et_user_org.setEnabled(true);
            et_user_name.setEnabled(true);
            ll_upload_area.setVisibility(View.VISIBLE);
            tv_audit_success.setVisibility(View.GONE);
            tv_red_one.setVisibility(View.VISIBLE);
            tv_red_two.setVisibility(View.VISIBLE);
            tv_red_three.setVisibility(View.VISIBLE);
            tv_red_four.setVisibility(View.VISIBLE);
            tv_red_five.setVisibility(View.VISIBLE);
            //显示附言和城市区域
            if (meetType == 2) {
                ll_other_area.setVisibility(View.VISIBLE);
                tv_ok_upload.setText("提交");
            }
            if (!TextUtils.isEmpty(AppUtils2.userInfo.getAuthorCardUrl())) {
                tvCardHint.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets the content layout only. The views in it are bound later, in initAfterCreate.
     */
    @Override
    public void initViews() {
        super.initViews();
        int curContentId = R.layout.layout_open_account;
        setContentView(curContentId);
    }

    /**
     * Fills the form from the profile and disables the four editable fields. Hints are cleared for
     * empty values so disabled empty fields show nothing. The card area is made INVISIBLE rather
     * than GONE, so its space in the layout is kept.
     */
    private void showUserInfoReadonly() {
        String userName;
        String userTel;
        String userEmail;
        String userOrg;
        String userPosition;
        String userCardUrl;

        UserInfo userInfo = AppUtils2.userInfo;
        if (userInfo != null) {
            userName = AppUtils2.userInfo.getUserName();
            userTel = AppUtils2.userInfo.getUserPhoneNumber();
            userEmail = AppUtils2.userInfo.getUserEmail();
            userOrg = AppUtils2.userInfo.getCompanyAbbr();
            userPosition = AppUtils2.userInfo.getPosition();
            userCardUrl = "https://cdn.app.example/" + AppUtils2.userInfo.getAuthorCardUrl();
            et_user_name.setText(userName);
            if (TextUtils.isEmpty(userName)) {
                et_user_name.setHint("");
            }
            et_user_tel.setText(TextUtils.isEmpty(userTel) ? "" : userTel);
            et_user_email.setText(userEmail);
            if (TextUtils.isEmpty(userEmail)) {
                et_user_email.setHint("");
            }
            et_user_org.setText(userOrg);
            if (TextUtils.isEmpty(userOrg)) {
                et_user_org.setHint("");
            }
            et_user_position.setText(userPosition);
            if (TextUtils.isEmpty(userPosition)) {
                et_user_position.setHint("");
            }

            tv_audit_success.setVisibility(View.VISIBLE);
            llUserCardArea.setVisibility(View.INVISIBLE);
            tv_red_one.setVisibility(View.INVISIBLE);
            tv_red_two.setVisibility(View.INVISIBLE);
            tv_red_three.setVisibility(View.INVISIBLE);
            tv_red_four.setVisibility(View.INVISIBLE);
            tv_red_five.setVisibility(View.INVISIBLE);
            et_user_position.setEnabled(false);
            et_user_email.setEnabled(false);
            et_user_org.setEnabled(false);
            et_user_name.setEnabled(false);
            // With a stored card, cardUrl gets the prefixed profile URL and the image loads into
            // ivCard. This satisfies the cardUrl check in clickUpload, but that method still
            // requires cardUri as well.
            if (!TextUtils.isEmpty(AppUtils2.userInfo.getAuthorCardUrl())) {
                tvCardHint.setVisibility(View.GONE);
                cardUrl = userCardUrl;
                com.bumptech.glide.Glide.with(activity).load(userCardUrl).into(ivCard);
            }
        }
    }


    /**
     * Reached after an accepted submit, or when an upload response arrives while isUploadingCard
     * is false or carries no URL. The upload area and the button are hidden, so this screen has no
     * way back to the form.
     */
    private void showAuditPending() {
        ll_audit_result.setVisibility(View.VISIBLE);  //上传结果
        ll_upload_area.setVisibility(View.GONE);
        tv_ok_upload.setVisibility(View.GONE);
        tv_audit_success.setVisibility(View.GONE);
        tv_indentify_fail.setVisibility(View.GONE);
        if (meetType == 2) {
            tv_audit_date_tip.setVisibility(View.GONE);
        } else {
            tv_audit_date_tip.setVisibility(View.VISIBLE);
        }
        iv_audit_status.setImageResource(R.mipmap.common_checked_green_icon);
        tv_audit_status.setText("提交成功");
        tv_audit_result_tip.setText("正在处理中请耐心等候！");
    }

    /**
     * This is the only control shown in the failed state (status 3) that leads back to the
     * editable form. Unlike clickUpload, it does not change the button label.
     */
    @OnClick(R.id.tv_indentify_fail)
    protected void clickIndentifyFail() {
        ll_audit_result.setVisibility(View.GONE);
        tv_audit_success.setVisibility(View.GONE);
        ll_upload_area.setVisibility(View.VISIBLE);
        tv_ok_upload.setVisibility(View.VISIBLE);
        tv_indentify_fail.setVisibility(View.GONE);
        tv_audit_status.setText("确认上传");
        showEditableForm();
    }

    /**
     * Works in two modes chosen by the current button text. The two re-verify labels set by
     * refreshAuditStatus (status 0 and 1 use one, status 2 the other) switch to the editable form.
     * Any other label validates and submits. Changing those label strings in refreshAuditStatus
     * without changing them here would break the switch.
     */
    @OnClick(R.id.tv_ok_upload)
    protected void clickUpload() {
        if (tv_ok_upload.getText().toString().equals("更新认证") || tv_ok_upload.getText().toString().equals("重新认证")) {
            ll_audit_result.setVisibility(View.GONE);
            tv_audit_success.setVisibility(View.GONE);
            ll_upload_area.setVisibility(View.VISIBLE);
            tv_ok_upload.setVisibility(View.VISIBLE);
            tv_indentify_fail.setVisibility(View.GONE);
            tv_audit_status.setText("确认上传");
            showEditableForm();
            tv_ok_upload.setText("确认上传");
        } else {
            String userName = et_user_name.getText().toString().trim();
            String userPhone = et_user_tel.getText().toString().trim();
            String userMail = et_user_email.getText().toString().trim();
            String userOrg = et_user_org.getText().toString().trim();
            String userPosition = et_user_position.getText().toString().trim();
            String userCity = et_user_city.getText().toString().trim();
            String userPostscript = et_user_postscript.getText().toString().trim();
            // The checks run in a fixed order and the first failure stops with a toast: name,
            // email present, email contains "@", organisation, position, card URL, and city for
            // meetType 2. For example, "a.b" fails the "@" check, while "x@" passes it. The phone
            // number is not checked.
            if (TextUtils.isEmpty(userName)) {
                ToastHelper.showShortToast(activity, "请输入您的真实姓名");
                return;
            }
            if (TextUtils.isEmpty(userMail)) {
                ToastHelper.showShortToast(activity, "请输入您的邮箱");
                return;
            }
            if (!userMail.contains("@")) {
                ToastHelper.showShortToast(activity, "邮箱格式不正确");
                return;
            }
            if (TextUtils.isEmpty(userOrg)) {
                ToastHelper.showShortToast(activity, "请输入您的机构");
                return;
            }
            if (TextUtils.isEmpty(userPosition)) {
                ToastHelper.showShortToast(activity, "请输入您的职位");
                return;
            }
             if (TextUtils.isEmpty(cardUrl)) {
                 ToastHelper.showShortToast(activity, "请上传名片");
                 return;
             }
            if (meetType == 2 && TextUtils.isEmpty(userCity)) {
                ToastHelper.showShortToast(activity, "请输入您的城市");
                return;
            }

            // A card picked during this visit is required, and a stored profile card is not
            // enough. isUploadingCard is cleared before submitting so that uiHandler treats any
            // later message as a non-upload response.
            if (cardUri != null) {
                if (AppUtils2.isNetworkAvailable(activity)) {
                    if (AppUtils2.isNetworkAvailable(activity)) {
                        showProgressWithMessage(resources.getString(R.string.string_network_requesting));
                        isUploadingCard = false;
                        submitCardInfo(userName, userMail, userOrg, userPosition, userPhone, userCity, userPostscript);
                    } else {
                        ToastHelper.showShortToast(activity, "网络不好,请检查您的网络设置");
                    }
                } else {
                    ToastHelper.showShortToast(activity, "网络不好,请检查您的网络设置");
                }
            } else {
                Toast.makeText(activity, R.string.string_select_picture, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 返回至来源页面
     */
    private void returnToSourceFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        String targetFragmentName = null;
        switch (fromPage) {
            case 0:
                targetFragmentName = PasswordLoginFrag.class.getName();
                break;
            case 1:
                targetFragmentName = PhoneLoginFragment.class.getName();
                break;
            case 2:
                targetFragmentName = MessageMainFragment.class.getName();
                break;
            default:
                break;
        }
        if (targetFragmentName != null) {
            ResearchBaseFragment targetFragment = (ResearchBaseFragment) manager.findFragmentByTag(targetFragmentName);
            if (targetFragment != null) {
                WYResearchActivity.instance.currentFragment = targetFragment;
                // currentFragment is set before restorePendingLogs is called on it, because the
                // call goes through that field.
                Bundle bundle = getSavedArgs();
                WYResearchActivity.instance.currentFragment.restorePendingLogs(bundle);

                androidx.fragment.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
                fragmentTransaction.remove(this);
                fragmentTransaction.show(targetFragment);
                fragmentTransaction.commit();
                manager.popBackStack();
            } else {
                super.resetMainTab();
            }
        } else {
            super.resetMainTab();
        }
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (args == null) {
            return;
        }
        if (args.containsKey("from_page")) {
            fromPage = args.getInt("from_page");
        }
        if (args.containsKey("isFromLoginTo")) {
            isFromLogin = args.getBoolean("isFromLoginTo", false);
        }
        if (args.containsKey("isFromHomeTo")) {
            isFromHome = args.getBoolean("isFromHomeTo", false);
        }
        if (args.containsKey("isFromMeetingTo")) {
            isFromMeeting = args.getBoolean("isFromMeetingTo", false);
        }
        if (args.containsKey("activityId")) {
            activityId = args.getLong("activityId");
        }
        if (args.containsKey("meet_type")) {
            meetType = args.getInt("meet_type");
        }

    }

    @Override
    public void resetMainTab() {
        if (isFromLogin) {
            WYResearchActivity.instance.clearFragmentStack();
            LoginFlow.enterAppAfterLogin(activity, 2);
        }
        returnToSourceFragment();
    }

    @Override
    public void onMediaSelected(Uri path) {
        super.onMediaSelected(path);
        cardUri = path;
        String uploadToken = AppUtils2.userInfo.getUserID() + "_";
        File file = FileHelper.INSTANCE.copyUriToTempFileWithPrefix(activity, path, uploadToken);
        String baseURL = AppUtils2.defaultBaseUrl + "/uploadMP?uploadID=" + AppUtils.getUuid();
        ivCard.setImageURI(path);
        tvReUpload.setText("重新上传名片");//上传名片后显示
        tvCardHint.setVisibility(View.VISIBLE);
        tvCardHint.setBackgroundResource(R.drawable.feidu_dialog_bg);
        tvCardHint.setAlpha((float) 0.75);
        ivUploadIcon.setImageResource(R.mipmap.common_refresh_card_icon);
        tvReUpload.setTextColor(ContextCompat.getColor(activity, R.color.color_white));
        checkCardSelected(false);
        try {
            if (file != null) {
                if (AppUtils2.isNetworkAvailable(activity)) {
                    showProgressWithMessage(resources.getString(R.string.string_network_requesting));
                    // Setting the flag before the upload makes uiHandler run card recognition when
                    // the response comes back.
                    isUploadingCard = true;
                    uploadCardImage(activity, file, file.getName(), baseURL);
                } else {
                    ToastHelper.showShortToast(activity, "网络不好,请检查您的网络设置");
                }
            } else {
                ToastHelper.showShortToast(activity, "上传失败，请重试");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(activity, "上传失败，请重试");
        }
    }

    /**
     * The upload runs on a background thread. A null result posts message 2, and a non-null result
     * is posted as the raw body in message 1 for the handler to parse.
     */
    private void uploadCardImage(final Context mContext, final File file,
                                 final String fileName, final String url) {
        // onPostExecute runs on the main thread. It hands the result to uiHandler, so all upload
        // outcomes go through one switch, which also hides the progress dialog.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String message = RequestHelper.uploadFile(mContext, file, fileName,
                        url, resources.getString(R.string.string_describe_parse_failed));
                return message;
            }

            @Override
            protected void onPostExecute(String s) {
                if (s == null) {
                    uiHandler.sendEmptyMessage(2);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = s;
                    uiHandler.sendMessage(msg);
                }
            }
        }.execute();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        if (AppUtils2.cache == null) {
            AppUtils2.cache = UserPrefs.create(activity);
        }
        ButterKnife.bind(this, contentView);
        bindViews();
        // Above API 29 the card directory sits inside the app-specific external files folder; on
        // older versions it sits under the shared external storage root.
        if (Build.VERSION.SDK_INT > 29) {
            cardDir = activity.getExternalFilesDir(null).getAbsolutePath() + "/cardapp/businesscard/";
        } else {
            cardDir = Environment.getExternalStorageDirectory().getPath() + "/cardapp/businesscard/";
        }
        File dir = new File(cardDir);
        if (!dir.exists()) {
            //如果文件夹不存在，则创建
            dir.mkdirs();
        }
    }

    /**
     * Returns whether a card URI has been picked, and shows a toast only when asked to.
     */
    private boolean checkCardSelected(boolean showToast) {
        if (cardUri == null) {
            if (showToast) {
                Toast.makeText(activity, R.string.string_select_picture, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    /**
     * The cancel button of the flow-status dialog leaves the page.
     */
    private void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        resetMainTab();
    }

    /**
     * Leaves the page first and then routes to the path below, passing the chat ID and the
     * previous page number held in AppUtils2.
     */
    private void onContactServiceClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        resetMainTab();
        Bundle b = new Bundle();
        b.putLong("chat_id", AppUtils2.chatId);
        b.putString("prevpage_num_key", AppUtils2.prevPageNum);
        String path = "app://1302:{}";
        AppRouter.navigate(activity, path, "", b);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
        int num = bitmapList.size();
        for (int i = 0; i < num; i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmapList.get(i).recycle();
            }
        }
    }

    @OnClick({R.id.tv_upload_camera})
    protected void clickCard() {
        showPickerDialog(false);
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H111");
        AppUtils2.endPageStat("H111");
        WYResearchActivity.instance.setTopBarVisible(true);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        String pageName = "H111";
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
        AppUtils2.startPageStat(pageName);
        WYResearchActivity.instance.setTopBarVisible(false);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(StockHolder stockHolder) {
        if (stockHolder.getCode().equals(EventKeys.bindPhoneSuccessEvent)) {
            resetMainTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean(hiddenStateKey)) {
            androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(PersonalOpenAccountFrag.this);
            transaction.commit();
        }
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean(hiddenStateKey, PersonalOpenAccountFrag.this.isHidden());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * After binding, it refreshes the status layout. When the shared audit result has flow status
     * 8, it also shows a dialog saying the card cannot be submitted; both of its buttons leave the
     * page.
     */
    private void bindViews() {
        tvCardHint = (TextView) findViewInContent(R.id.tv_card_hint);
        llUserCardArea = (LinearLayout) findViewInContent(R.id.ll_user_card_area);
        tvReUpload = (TextView) findViewInContent(R.id.tv_re_upload);
        ivUploadIcon = (ImageView) findViewInContent(R.id.iv_upload_icon);
        ivCard = (ImageView) findViewInContent(R.id.iv_card);
        scrollView = (NestedScrollView) findViewInContent(R.id.scrollView);
        refreshAuditStatus();
        LoginAuditResultInfo resultInfo = AppUtils2.auditResultInfo;
        if (resultInfo != null && resultInfo.getFlwStatus() == 8) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("操作频繁，无法提交名片");
            builder.setPositiveButton("取消", (dialog, which) -> {
                onCancelClicked(dialog, which);
            });
            builder.setNegativeButton("联系客服", (dialog, which) -> {
                onContactServiceClicked(dialog, which);
            });
            builder.showDialog();
        }
    }

    /**
     * 刷新界面显示
     * 0　审核中，1　确认中，2　认证成功，3　认证失败，4 未认证
     */
    private void refreshAuditStatus() {
        LoginAuditResultInfo auditResultInfo = AppUtils2.auditResultInfo;
        if (auditResultInfo != null) {
            // Coming from home always shows an editable form, whatever the audit result is, and
            // shows the scroll view before returning early.
            if (isFromHome) {
                ll_audit_result.setVisibility(View.GONE);
                tv_audit_success.setVisibility(View.GONE);
                ll_upload_area.setVisibility(View.VISIBLE);
                tv_ok_upload.setVisibility(View.VISIBLE);
                tv_indentify_fail.setVisibility(View.GONE);
                tv_audit_status.setText("确认上传");
                showEditableForm();
                scrollView.setVisibility(View.VISIBLE);
                return;
            }
            int status = auditResultInfo.getResult();
            switch (status) {
                case 0: //审核中
                    ll_audit_result.setVisibility(View.VISIBLE);
                    ll_upload_area.setVisibility(View.GONE);
                    tv_ok_upload.setVisibility(View.VISIBLE);
                    tv_audit_success.setVisibility(View.GONE);
                    tv_indentify_fail.setVisibility(View.GONE);
                    tv_audit_date_tip.setVisibility(View.VISIBLE);
                    iv_audit_status.setImageResource(R.mipmap.common_audit_pending_icon);
                    tv_audit_status.setText("审核中");
                    tv_audit_result_tip.setText("正在处理中请耐心等候！");
                    tv_ok_upload.setText("重新认证");
                    break;
                case 1://确认中
                    ll_audit_result.setVisibility(View.VISIBLE);
                    ll_upload_area.setVisibility(View.GONE);
                    tv_ok_upload.setVisibility(View.VISIBLE);
                    tv_audit_success.setVisibility(View.GONE);
                    tv_indentify_fail.setVisibility(View.GONE);
                    tv_audit_date_tip.setVisibility(View.GONE);
                    iv_audit_status.setImageResource(R.mipmap.common_audit_pending_icon);
                    tv_audit_status.setText("待确认");
                    // The stored user email is spliced into the tip. This branch reads
                    // AppUtils2.userInfo without a null check.
                    tv_audit_result_tip.setText("审核已通过，请至您的邮箱" + AppUtils2.userInfo.getUserEmail() + "确认");
                    tv_ok_upload.setText("重新认证");
                    break;
                // showEditableForm runs first for its hints and meetType extras.
                // showUserInfoReadonly then overrides the field values and the enabled state, so
                // the screen ends up read-only, with the button labelled for updating.
                case 2: //认证成功
                    ll_audit_result.setVisibility(View.GONE);
                    tv_ok_upload.setVisibility(View.VISIBLE);
                    ll_upload_area.setVisibility(View.VISIBLE);
                    tv_audit_success.setVisibility(View.VISIBLE);
                    tv_indentify_fail.setVisibility(View.GONE);
                    tv_ok_upload.setText("更新认证");
                    showEditableForm(); //显示界面
                    showUserInfoReadonly();
                    break;
                // In this state the submit button is hidden, so only tv_indentify_fail leads back
                // to the form. An empty server message falls back to a fixed mismatch reason.
                case 3:  //认证失败
                    ll_audit_result.setVisibility(View.VISIBLE);
                    ll_upload_area.setVisibility(View.GONE);
                    tv_indentify_fail.setVisibility(View.VISIBLE);
                    tv_audit_success.setVisibility(View.GONE);
                    tv_ok_upload.setVisibility(View.GONE);
                    tv_audit_date_tip.setVisibility(View.GONE);
                    iv_audit_status.setImageResource(R.mipmap.common_close_full_red_icon);
                    tv_audit_status.setText("认证失败");
                    if (!TextUtils.isEmpty(AppUtils2.auditResultInfo.getMessage())) {
                        tv_audit_result_tip.setText("原因：" + AppUtils2.auditResultInfo.getMessage());
                    } else {
                        tv_audit_result_tip.setText("原因：您的名片信息与输入的信息不匹配，无法验证您的身份！");
                    }
                    break;
                case 4: //未认证
                    ll_audit_result.setVisibility(View.GONE);
                    tv_audit_success.setVisibility(View.GONE);
                    ll_upload_area.setVisibility(View.VISIBLE);
                    tv_ok_upload.setVisibility(View.VISIBLE);
                    tv_indentify_fail.setVisibility(View.GONE);
                    tv_audit_date_tip.setVisibility(View.GONE);
                    tv_audit_status.setText("确认上传");
                    showEditableForm();
                    break;
            }
        }
        // Every path except the home shortcut reaches this line. The home shortcut sets the scroll
        // view visible itself before returning.
        scrollView.setVisibility(View.VISIBLE);
    }

    /** Reloads the signed-in user's profile (user/getPersonalInfo) into AppUtils2.userInfo. */
    public void requestPersonalInfo(long authorId) {
        // Without a token no request is sent and the cached profile stays as it is.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("authorId", authorId);
        params.put("token", AppUtils2.token);
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.paramsKey, gson.toJson(params));
        body.put(AppUtils2.requestActionKey, UserActionCode.RequestActionCode.GET_PERSONAL_INFO_MINE_CENTER_MAIN_FRAG.requestActionCode);
        requestData("/user/getPersonalInfo.do", body, null, this::onPersonalInfoResponse, this::onPersonalInfoError);
    }

    @Override
    public void onPersonalInfoResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject detailJson = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                AppUtils2.userInfo = app.parser.JsonEntityParser.getInstance().parseUserInfo(detailJson, response.getUrl());
            }
        } catch (Exception e) {
            AppLog.logError("getPersonalInfo\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }
}
