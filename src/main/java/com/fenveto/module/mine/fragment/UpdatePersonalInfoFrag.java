/*
 * Shows and edits the signed-in user's profile. bindProfileViews copies the shared
 * AppUtils.userInfo into the views each time the page is entered, and each edit is posted to
 * /setting/updateUser.do through requestData. Gender, comment and work-year edits also put the new
 * value in addParams, and their response handlers write it back into userInfo, preferences or
 * views only when the reply carries code 1008. The hide-phone toggle uses hideMobileState and the
 * suppressToggle flag to put the switch back to its last confirmed state after a failed update.
 * Avatar and cover images go from the camera or picker through onActivityResult to
 * saveAndUploadImage, which compresses them into picDir and uploads them on an AsyncTask that
 * reports to resultHandler as message 0 or 1.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomWheelSelectDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.data.common.ImageLoader;
import app.data.common.SpUtils;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.DateUtils;
import app.parser.ImageUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.research.share.TextEditDialog;
import app.empower.cancel.AreaFrag;
import app.empower.cancel.ResetPhoneNumFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改个人信息Frag
 */
public class UpdatePersonalInfoFrag extends ResearchBaseFragment {
    /**
     * 自家的logTag
     */
    public String logTag = "UpdatePersonalInfoFrag";

    public LinearLayout layoutName, layoutGender, layoutCompany, layoutJob, layoutEmail, layoutRegion,
            layoutComment, layoutPhone, layoutAccountType, layoutAddress;

    public RelativeLayout layoutHeadImage, layoutOrganization;

    public CircularImageView ivHeadImage;
    /// 用户姓名、手机号码、性别、公司、岗位、邮箱、地区、账号标签、用户编号、账号类型、个人简介
    public TextView tvUserName, tvPhoneNumber, tvGender, tvCompany, tvJob, tvEmail, tvRegion, tvAccountLabel, tvUserNo, tvAccountType, tvComment;

    /**
     * Filled in bindProfileViews from the identity type only while it is empty, so once set it
     * keeps its first value for this fragment instance.
     */
    public String identityText = "";
    /** 是否隐藏手机号码 */
    public ToggleButton toggleHideMobile;
    /** 上次隐藏手机号码的状态 */
    public int hideMobileState;
    /** 为false时，跳过下一次ToggleButton的回调，不提交给服务器 */
    public boolean suppressToggle = true;

    /**
     * Also selects the compression argument, the upload usage string and the crop size; a value
     * other than 0 or 1 matches none of those branches.
     */
    public int imageKind = 0;//0头像；1：封面

    /**
     * compressedFile is the file written by saveBitmapWithQuality and handed to uploadImage;
     * pendingImagePath holds its path.
     */
    public File compressedFile, imageFile;
    /**
     * Holds the Uri returned by ImageUtils.startImagePickerFragment; onActivityResult reads it
     * back for request code 2.
     */
    public Uri cameraUri;
    /**
     * 文件上传的标识
     */
    public static String uploadTag = "";
    /**
     * Posts the confirmation screen after a camera capture, with the delay chosen in
     * onActivityResult.
     */
    public Handler delayHandler = new Handler();

    /**
     * capturePath is the temp file from openCamera: the camera bitmap is written there, scanned,
     * then opened for confirmation. cropPath is the crop destination for request code 3.
     */
    public String capturePath, cropPath;
    /**
     * Receives the upload outcome. It is built with the no-argument constructor, so it binds to
     * the looper of the thread that constructs the fragment, and handleMessage runs there. what 0
     * means uploadFile returned null; 1 carries the response body in obj; 2 to 5 are network
     * failures.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0:
                        // On a null upload result this shows a message chosen by imageKind through
                        // onDismissCallback, the same call that comes before each request in this
                        // class.
                        if (imageKind == 0) {
                            onDismissCallback(UpdatePersonalInfoFrag.this, hostResources.getString(R.string.common_msg2), true);
                        } else if (imageKind == 1) {
                            onDismissCallback(UpdatePersonalInfoFrag.this, hostResources.getString(R.string.common_msg1), true);
                        }
                        break;
                    case 1:
                        hideProgress();

                        ToastHelper.showShortToast(hostActivity, hostResources.getString(R.string.common_msg10));

                        // Only an avatar upload records uploadedImagePath and replaces the head
                        // image URL; a cover upload stops after the toast.
                        if (imageKind == 0) {
                            AppUtils.uploadedImagePath = pendingImagePath;

                            if (msg.obj != null && msg.obj.toString() != null) {
                                String imgStr = msg.obj.toString();
                                // The body is parsed as JSON. On success the dataKey member is
                                // read as a string and taken as the new avatar URL. An empty URL
                                // or a null userInfo leaves the avatar as it is.
                                JsonObject returnData = gson.fromJson(imgStr, JsonObject.class);

                                if (AppUtils.isSuccess(returnData)) {
                                    String imgUrl = returnData.get(AppUtils.dataKey).getAsString();
                                    if (imgUrl != null && imgUrl.length() > 0) {
                                        if (AppUtils.userInfo != null) {
                                            AppUtils.userInfo.setHeadImageUrl(imgUrl);

                                            ImageLoader.loadNoCache(hostActivity, AppUtils.userInfo.getHeadImageUrl(), ivHeadImage);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Cases 2 to 5 share the same hideProgress and network toast and differ only
                    // in the log line. All but case 5 append uploadTag.
                    case 2:
                        hideProgress();
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                        AppLog.logInfo("服务器连接异常，" + uploadTag, false);
                        break;
                    case 3:
                        hideProgress();
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                        AppLog.logInfo("服务器请求超时，" + uploadTag, false);
                        break;
                    case 4:
                        hideProgress();
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                        AppLog.logInfo("服务器响应超时，" + uploadTag, false);
                        break;
                    case 5:
                        hideProgress();
                        Toast.makeText(getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                        AppLog.logInfo("上传失败，请稍后再试！", false);
                        break;
                    default:
                        break;
                }
            }
            // Runs after the switch for every message, including a null one.
            super.handleMessage(msg);
        }
    };
    public String pendingImagePath = "";//压缩后待上传的图片路径
    @BindView(R.id.ll_work_year)
    public LinearLayout ll_work_year;
    @BindView(R.id.tv_work_year)
    public TextView tv_work_year;
    /**
     * Wheel index last picked in this fragment. It starts at 0, which shows "1", whatever working
     * year is stored.
     */
    public int workYearIndex = 0;
    /**
     * In onPermissionGranted, 0 opens the camera and any other value opens the picker. On denial
     * it also picks which permission flag is stored.
     */
    public int photoMode = 0;
    /**
     * Wheel position last picked. It equals the gender code sent (0, 1 or 2) and starts at 0.
     */
    public int genderIndex = 0;
    @BindView(R.id.tv_research_field)
    public TextView tv_research_field;
    /**
     * Set from the AreaFrag.KEY_CITY entry in restorePendingLogs. When it is non-empty,
     * bindProfileViews shows it instead of the region in userInfo.
     */
    public String regionText = "";
    @BindView(R.id.view_divider_work)
    public View view_divider_work;
    /**
     * Empty until initAfterCreate computes it, so openCamera and saveAndUploadImage depend on that
     * step having run.
     */
    public String picDir = "";

    @Override
    public void initViews() {
        // Inflating must come first, because ButterKnife.bind resolves the @BindView fields and
        // @OnClick methods against contentView.
        inflateContent(R.layout.update_personal_information);
        ButterKnife.bind(this, contentView);

        super.initViews();
    }

    @Override
    public void initAfterCreate() {
        // The other views are looked up by hand. bindProfileViews null-checks many of them but
        // uses tvUserNo, tvComment, layoutComment, layoutAccountType and tvAccountLabel directly,
        // so the layout must contain those ids.
        layoutHeadImage = (RelativeLayout) findViewInContent(R.id.layout_head_image);
        ivHeadImage = (CircularImageView) findViewInContent(R.id.iv_head_image);

        tvUserName = (TextView) findViewInContent(R.id.tv_user_name);
        layoutName = (LinearLayout) findViewInContent(R.id.layout_name);

        tvPhoneNumber = (TextView) findViewInContent(R.id.tv_phone_number);

        layoutGender = (LinearLayout) findViewInContent(R.id.layout_gender);
        tvGender = (TextView) findViewInContent(R.id.tv_gender);
        layoutCompany = (LinearLayout) findViewInContent(R.id.layout_company);
        tvCompany = (TextView) findViewInContent(R.id.tv_company);
        layoutJob = (LinearLayout) findViewInContent(R.id.layout_job);
        tvJob = (TextView) findViewInContent(R.id.tv_job);
        layoutEmail = (LinearLayout) findViewInContent(R.id.layout_email);
        tvEmail = (TextView) findViewInContent(R.id.tv_email);
        layoutRegion = (LinearLayout) findViewInContent(R.id.layout_region);
        tvRegion = (TextView) findViewInContent(R.id.tv_region);
        layoutPhone = (LinearLayout) findViewInContent(R.id.layout_phone);
        toggleHideMobile = (ToggleButton) findViewInContent(R.id.toggle_hide_mobile);
        layoutOrganization = (RelativeLayout) findViewInContent(R.id.layout_organization);

        tvAccountLabel = (TextView) findViewInContent(R.id.tv_account_label);//账号或ID
        tvUserNo = (TextView) findViewInContent(R.id.tv_user_no);
        layoutAccountType = (LinearLayout) findViewInContent(R.id.layout_account_type);
        layoutAddress = (LinearLayout) findViewInContent(R.id.layout_address);

        tvAccountType = (TextView) findViewInContent(R.id.tv_account_type);
        tvComment = (TextView) findViewInContent(R.id.tv_comment);
        layoutComment = (LinearLayout) findViewInContent(R.id.layout_comment);

        // Above Q (API 30 and up) the folder sits in the app-specific external files directory; on
        // Q and older it sits under the shared external storage root. Both use the same subpath.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            picDir = hostActivity.getExternalFilesDir(null).getAbsolutePath() + "/meishi/pic/";
        } else {
            picDir = Environment.getExternalStorageDirectory().getPath() + "/meishi/pic/";
        }

        // Created here so that File.createTempFile in openCamera and the bitmap save in
        // saveAndUploadImage have a folder to write into.
        File dir = new File(picDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed: it returns to the main tab and reports true. Any other key returns
        // false and is left to the caller.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.resetMainTab();
                return true;
        }
        return false;
    }

    /**
     * 更新当前是否隐藏当前手机号码
     * @param isHide 是否需要隐藏手机号码
     */
    public void updateHideMobile(final boolean isHide) {
        //如果这个标志为false，则本次不提交给服务器端
        if (suppressToggle == false) {
            // Consumes the skip flag by setting it back to true, so only one callback is swallowed
            // and the switch keeps the state restoreToggleState gave it.
            suppressToggle = true;
            return;
        }
        // A matching hideProgress runs on both the success and the error path.
        onDismissCallback(this, hostResources.getString(R.string.person_info_msg10), true);

        JsonObject secondObj = new JsonObject();

        //token
        secondObj.addProperty("token", AppUtils.token);
        // 1 means hidden and 0 shown, the same encoding that userInfo and hideMobileState keep on
        // success.
        if(isHide){
            secondObj.addProperty("hideMobile", 1);
        }else{
            secondObj.addProperty("hideMobile", 0);
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(secondObj));

        // Unlike the other updates, this one sends no action code and no addParams; isHide reaches
        // the response handler through the closure.
        requestData("/setting/updateUser.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onHideMobileResponse(response, isHide);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onHideMobileError(error);
                    }
                });
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onPermissionGranted(boolean isGranted) {
        // A grant continues the action chosen by photoMode.
        super.onPermissionGranted(isGranted);
        if (isGranted) {
            if (photoMode == 0) {
                openCamera();
            } else {
                //比例1:1，分辨率300*300
                cameraUri = ImageUtils.startImagePickerFragment(this, 1, 1, 300, 300);
            }
        } else {
            if (photoMode == 0) {
                // The denial is recorded with SpUtils.putBoolean2 under the permission name,
                // camera or storage depending on photoMode.
                SpUtils.putBoolean2(hostActivity, Manifest.permission.CAMERA, true);
            } else {
                SpUtils.putBoolean2(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            }
            // 如果拒绝了相关权限，则无法正常使用该功能
            ToastHelper.showShortToast(hostActivity, "拒绝此权限将无法使用该功能");
        }
    }

    public final void scanMediaFile() {
        //照完照片后，通知系统，更新系统中的图片库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Broadcasts capturePath, so it must run after openCamera has set that path and the bitmap
        // has been written.
        Uri uri = Uri.fromFile(new File(capturePath));
        intent.setData(uri);
        hostActivity.sendBroadcast(intent);
    }

    /**
     * 在图片目录中创建临时文件并打开相机
     */
    public final void openCamera() {
        File imgFile = null;
        // The prefix is the user ID plus a time string. createTempFile appends random characters
        // and ".jpg", so two captures with the same time string still get distinct files. On
        // IOException nothing is launched and capturePath keeps its previous value.
        String imgFileUsage = AppUtils.userInfo.getUserID() + "_" + DateUtils.getTimeString();
        try {
            imgFile = File.createTempFile(imgFileUsage, ".jpg", new File(picDir));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        capturePath = imgFile.getAbsolutePath();

        // No EXTRA_OUTPUT is set, so the camera app returns a small bitmap in the "data" extra,
        // which request code 1 in onActivityResult writes to capturePath. The activity starts only
        // when the device reports some camera.
        Intent camIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (hostActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) && imgFile != null) {
            startActivityForResult(camIntent, 1);
        }
    }

    /**
     * 跳转到选择研究领域
     */
    @OnClick(R.id.ll_research_field)
    public void clickResearchField() {
        // The field list is replaced through the activity's static instance. restorePendingLogs
        // shows any list delivered under "key_select_user_field".
        WYResearchActivity.instance.replaceFragment(new SelectUserFieldFrag());
    }

    @OnClick(R.id.ll_work_year)
    public void clickWorkYear() {
        // Items run from "1" to "100": index i shows i + 1, so index 4 shows "5".
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            items.add((i + 1) + "");
        }
        CustomWheelSelectDialog customWheelSelectDialog = new CustomWheelSelectDialog(hostActivity);
        customWheelSelectDialog.setSelectListener((index, text) -> onWorkYearSelected(index, text));
        customWheelSelectDialog.setTitle("选择从业年限");
        // Preselects the index last picked in this fragment, not the stored working year.
        customWheelSelectDialog.setSelectedIndex(workYearIndex);
        customWheelSelectDialog.setItems(items);
        customWheelSelectDialog.show();
    }

    private void onWorkYearSelected(int index, String result) {
        // The value sent is parsed from the item text, not the index: picking index 4 shows "5"
        // and sends workingYear 5.
        workYearIndex = index;
        tv_work_year.setText(result);
        updateWorkYear(Integer.parseInt(result));
    }

    /**
     * 显示用户个人简介的编辑框
     */
    private void showCommentDialog(View layoutComment) {
        // Prefilled from the "user_comment" preference, the same key onCommentResponse2 writes
        // after an accepted update.
        String comment = SpUtils.getString(hostActivity, "user_comment");
        TextEditDialog commentDialog = new TextEditDialog(hostActivity, hostResources.getString(R.string.person_info_msg14), comment, true);
        if (!commentDialog.isShowing()) {
            commentDialog.show();
            trackDialog(commentDialog);
        }

        // The listener is attached after show, and only a confirm leads to updateComment.
        commentDialog.setListener((isConfirm, inputText) -> onCommentEntered(isConfirm, inputText));
    }

    private void onCommentEntered(boolean isConfirm, String inputText) {
        if (isConfirm) {
            updateComment(inputText);
        }
    }

    @Override
    public void onLeavePage() {
        // Ends the tracking that onEnterPage starts, using the same logTag and "H45" code.
        super.onLeavePage();
        MobclickAgent.onPageEnd(logTag);
        sendPageDisplayLog("H45");
        AppUtils.onPageEnd("H45");
    }

    public final void showGenderDialog() {
        // The list position equals the gender code sent (0, 1, 2), and showGenderText uses the
        // same codes.
        List<String> genderList = new ArrayList<>();
        genderList.add("保密");
        genderList.add("男");
        genderList.add("女");
        CustomWheelSelectDialog customWheelSelectDialog = new CustomWheelSelectDialog(hostActivity);
        customWheelSelectDialog.setSelectListener((index, result) -> onGenderSelected(index, result));
        customWheelSelectDialog.setItems(genderList);
        customWheelSelectDialog.setTitle("选择性别");
        customWheelSelectDialog.setSelectedIndex(genderIndex);
        customWheelSelectDialog.show();
    }

    private void onGenderClick(View v) {
        showGenderDialog();
        AppUtils.trackClick(hostActivity, "H44Z5");
    }

    private void onGenderSelected(int position, String content) {
        genderIndex = position;
        // A request goes out only when the chosen code differs from userInfo; picking 1 while the
        // stored gender is 1 sends nothing. genderIndex is updated either way.
        switch (position) {
            case 0:
                if (AppUtils.userInfo.getUserGender() != 0) {
                    updateGender(0);
                }
                break;
            case 1:
                if (AppUtils.userInfo.getUserGender() != 1) {
                    updateGender(1);
                }
                break;
            case 2:
                if (AppUtils.userInfo.getUserGender() != 2) {
                    updateGender(2);
                }
                break;
            default:
                break;
        }
    }

    public final void updateGender(final int gender) {
        onDismissCallback(UpdatePersonalInfoFrag.this, hostResources.getString(R.string.person_info_msg10), true);
        Map<String, Object> sendMap = new HashMap<>();
        // The gender goes into the JSON under paramsKey together with the token. The same key in
        // addParams is what onGenderResponse reads back with getParam.
        sendMap.put("gender", gender);
        sendMap.put("token", AppUtils.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(sendMap));
        params.put(AppUtils.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_USER_INFO_FRAG.requestActionCode);

        Map<String, Object> addParams = new HashMap<>();
        addParams.put("gender", gender);

        requestData("/setting/updateUser.do", params, addParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onGenderResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDefaultError(error);
                    }
                });
    }

    /**
     * 更新用户的个人简介
     */
    public final void updateComment(final String comment) {
        // A null comment returns before any progress or request; an empty string is still sent.
        if (comment == null) {
            return;
        }
        onDismissCallback(UpdatePersonalInfoFrag.this, hostResources.getString(R.string.person_info_msg11), true);
        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("comment", comment);
        sendMap.put("token", AppUtils.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(sendMap));
        params.put(AppUtils.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_USER_INFO_FRAG.requestActionCode);

        Map<String, Object> addParams = new HashMap<>();
        // onCommentResponse2 reads this copy back, so the text is persisted only after the server
        // accepts it.
        addParams.put("comment", comment);

        requestData("/setting/updateUser.do", params, addParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onCommentResponse2(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDefaultError(error);
                    }
                });
    }

    /**
     * 更新从业年限
     *
     * @param workYear
     */
    public final void updateWorkYear(int workYear) {
        onDismissCallback(this, hostResources.getString(R.string.person_info_msg11), true);
        Map<String, Object> sendMap = new HashMap<>();
        // Sent in the JSON and also put in addParams, which onWorkYearResponse reads after
        // acceptance.
        sendMap.put("workingYear", workYear);
        sendMap.put("token", AppUtils.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils.paramsKey, gson.toJson(sendMap));
        params.put(AppUtils.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_USER_INFO_FRAG.requestActionCode);

        Map<String, Object> addParams = new HashMap<>();
        addParams.put("workingYear", workYear);

        requestData("/setting/updateUser.do", params, addParams,
                response -> onWorkYearUpdated(response),
                error -> onWorkYearError(error));
    }

    private void onWorkYearUpdated(ConfirmRequest response) {
        onWorkYearResponse(response);
    }

    private void onWorkYearError(VolleyError error) {
        onDefaultError(error);
    }

    /**
     * 上传用户的头像、封面
     *
     * @param picPath
     */
    public final void saveAndUploadImage(String picPath) {
        //文件名：用户ID_时间
        String afterFlag = AppUtils.userInfo.getUserID() + "_" + DateUtils.getTimeString();

        // afterFlag is used both as the saved file name and as the upload name. The image is
        // decoded with sampling, then re-saved with 70 passed for an avatar and 300 for a cover.
        Bitmap bitmap = ImageUtils.getInstance().decodeSampledBitmap(picPath);

        if (compressedFile != null) {
            compressedFile = null;
        }
        if (imageKind == 0) {
            compressedFile = ImageUtils.getInstance().saveBitmapWithQuality(bitmap, picDir, afterFlag, 70);
        } else if (imageKind == 1) {
            compressedFile = ImageUtils.getInstance().saveBitmapWithQuality(bitmap, picDir, afterFlag, 300);
        }
        // Recorded before the upload starts; resultHandler copies it into
        // AppUtils.uploadedImagePath when an avatar upload succeeds.
        pendingImagePath = compressedFile.getAbsolutePath();

        String headImageUsage = "";

        // The usage string sent with the file follows imageKind: headImageUsage for an avatar,
        // coverImageUsage for a cover.
        if (imageKind == 0) {
            headImageUsage = AppUtils.headImageUsage;
        } else if (imageKind == 1) {
            headImageUsage = AppUtils.coverImageUsage;
        }
        uploadImage(hostActivity, compressedFile, afterFlag, headImageUsage);
    }

    /**
     * 上传头像的任务，转到线程(AsyncTask)中进行。
     */
    public final void uploadImage(final Context context, final File imageFile2, final String imgName, final String headImageUsage) {
        // uploadFile runs in doInBackground, off the main thread. onPostExecute runs on the main
        // thread, hides progress and forwards the result: null becomes message 0, and a body
        // string becomes message 1 with the body in obj.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                return RequestHelper.uploadFile(context, imageFile2, imgName, headImageUsage, uploadTag);
            }

            @Override
            public void onPostExecute(String result) {
                hideProgress();
                if (result == null) {
                    resultHandler.sendEmptyMessage(0);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    resultHandler.sendMessage(msg);
                }
            }
        };
        // Each call builds a new task, because an AsyncTask can be executed only once.
        task.execute();
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // A null bundle returns before the super call too.
        if (bundle == null) {
            return;
        }
        // Region text and research fields are applied only when their keys are present.
        if (bundle.containsKey(AreaFrag.KEY_CITY)) {
            regionText = bundle.getString(AreaFrag.KEY_CITY);
        }
        if (bundle.containsKey("key_select_user_field")) {
            List<String> selectResearchList = bundle.getStringArrayList("key_select_user_field");
            showIndustries(selectResearchList);
        }

        super.restorePendingLogs(bundle);
    }

    /**
     * 展示研究领域
     *
     * @param selectResearchList 研究领域的数据
     */
    public final void showIndustries(List<String> selectResearchList) {
        // ["A"] gives "A", ["A","B"] gives "A，B", and ["A","B","C"] gives "A，B..." with a
        // full-width comma. An empty list shows "请选择" in the grey colour.
        String industryText = "";
        if (selectResearchList.size() == 1) {
            industryText = selectResearchList.get(0);
        }
        if (selectResearchList.size() == 2) {
            industryText = selectResearchList.get(0) + "，" + selectResearchList.get(1);
        }
        if (selectResearchList.size() > 2) {
            industryText = selectResearchList.get(0) + "，" + selectResearchList.get(1) + "...";
        }
        if (!TextUtils.isEmpty(industryText)) {
            tv_research_field.setTextColor(hostResources.getColor(R.color.green_65C588));
            tv_research_field.setText(industryText);
        } else { //个人中心原来没有数据
            tv_research_field.setTextColor(hostResources.getColor(R.color.color_C8C8C8));
            tv_research_field.setText("请选择");
        }
        // The whole list is stored in userInfo, not the shortened text.
        AppUtils.userInfo.setIndustryStrs(selectResearchList);
    }

    /**
     * 隐藏手机号请求失败的处理
     *
     * @param error
     */
    public void onHideMobileError(VolleyError error) {
        // On failure the shared network error handling runs, then the switch goes back to
        // hideMobileState.
        hideProgress();
        AppUtils.handleNetworkError(hostActivity);

        String errorMessage = hostResources.getString(R.string.request_error);
        AppLog.logInfo(errorMessage, false);

        restoreToggleState();
    }

    /**
     * 隐藏手机号请求的回调
     *
     * @param response 服务器返回的结构体
     * @param isHide   手机号显示(true是隐藏，false为显示)
     */
    public void onHideMobileResponse(ConfirmRequest response, boolean isHide) {
        hideProgress();
        try {
            String data = response.getResponseBody();
            JsonObject result = gson.fromJson(data, JsonObject.class);

            // Code 1008 is the success code, as in isUpdateAccepted.
            if (result.has(AppUtils.codeKey)) {
                int errorCode = result.get(AppUtils.codeKey).getAsInt();
                if (errorCode == 1008) {
                    String toastMessage = null;
                    if (isHide) {
                        AppUtils.userInfo.setHideMobile(1);
                        if (tvPhoneNumber != null) {
                            toastMessage = hostResources.getString(R.string.person_info_msg12);
                            // hideMobileState follows the confirmed state, but it is updated only
                            // when tvPhoneNumber exists.
                            hideMobileState = 1;
                        }
                    } else {
                        AppUtils.userInfo.setHideMobile(0);
                        if (tvPhoneNumber != null) {
                            toastMessage = hostResources.getString(R.string.person_info_msg13);
                            hideMobileState = 0;
                        }
                    }
                    Toast.makeText(hostActivity, toastMessage, Toast.LENGTH_SHORT).show();
                    // Success returns before restoreToggleState, so the switch keeps the state the
                    // user chose.
                    return;
                } else {
                    // Any other code shows the server's failure message and falls through to
                    // restore the switch.
                    AppUtils.showFailMessage(result, "网络错误，请稍后重试！", "", 1);
                }
            } else {
                // A body without a code member gets an alert dialog instead of a toast.
                String text = hostResources.getString(R.string.app_error_title);
                showAlertDialog(text, "网络错误，请稍后重试！", hostResources.getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, true);
            }
        } catch (Exception e) {
            // A parse failure or null body shows a toast and logs the request URL with the raw
            // body; the switch is then restored.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();

            String postUrl = response.getUrl();
            String errorMessage = hostResources.getString(R.string.request_error) + "\n接口:" + postUrl + ";Response:" + response
                    .getResponseBody();
            AppLog.logError(errorMessage, e, true);
        }

        // Reached on every path except success.
        restoreToggleState();
    }

    public void restoreToggleState() {
        // The flag is cleared before setChecked in both branches. If that call fires
        // onCheckedChanged, updateHideMobile returns early and sends nothing.
        if (hideMobileState == 0) {
            suppressToggle = false;
            toggleHideMobile.setChecked(false);
        } else {
            suppressToggle = false;
            toggleHideMobile.setChecked(true);
        }
    }

    /**
     * 修改性别接口的回调
     *
     * @param response 服务器返回的结构体
     */
    public void onGenderResponse(ConfirmRequest response) {
        // Read outside the try, from the key updateGender also put in addParams.
        int gender = (int) response.getParam("gender");
        try {
            String data = response.getResponseBody();
            JsonObject result = gson.fromJson(data, JsonObject.class);
            // A missing code member throws and is caught below. Code 1008 stores the gender and
            // refreshes the text; any other code shows the server's failure message.
            int errorCode = result.get(AppUtils.codeKey).getAsInt();
            if (errorCode == 1008) {
                AppUtils.userInfo.setUserGender(gender);
                showGenderText(gender);
            } else {
                AppUtils.showFailMessage(result, "网络错误，请稍后重试！", hostResources.getString(R.string.gain_customer_server_time_error), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.gain_customer_server_time_error) + e.getMessage(), e, true);
        }

        // Runs after both the success and the failure branch.
        hideProgress();
    }

    public final void showGenderText(int gender) {
        // Codes 1 and 2 map to resource strings; any other value, including 0, shows "保密".
        if (gender == 1) {
            tvGender.setText(R.string.common_1);
        } else if (gender == 2) {
            tvGender.setText(R.string.common_2);
        } else {
            tvGender.setText("保密");
        }
    }

    /**
     * 更新用户的个人简介,回调
     *
     * @param response
     */
    public void onCommentResponse2(ConfirmRequest response) {
        // A null response changes nothing.
        if (response == null) {
            return;
        }

        String comment = (String) response.getParam("comment");
        // Nothing changes unless the echoed comment exists and isUpdateAccepted passes;
        // isUpdateAccepted shows its own failure message.
        if (comment == null || !isUpdateAccepted(response)) {
            return;
        }

        // Saved both to the preference that bindProfileViews and showCommentDialog read and to
        // userInfo.
        SpUtils.putString2(hostActivity, "user_comment", comment);
        AppUtils.userInfo.setComment(comment);

        // A blank comment such as "  " shows the person_info_msg9 placeholder, though "  " itself
        // is what gets stored.
        if (!comment.trim().isEmpty()) {
            tvComment.setText(comment);
        } else {
            tvComment.setText(R.string.person_info_msg9);
        }
    }

    /**
     * 修改从业年限
     *
     * @param response
     */
    public void onWorkYearResponse(ConfirmRequest response) {
        if (response == null) {
            return;
        }
        // The year that was sent is stored once the server accepts the update.
        if (!isUpdateAccepted(response)) {
            return;
        }
        // The value was put as an int, so getParam returns an Integer that this cast unboxes.
        int workYear = (int) response.getParam("workingYear");
        AppUtils.userInfo.setWorkingYear(workYear);
    }

    private boolean isUpdateAccepted(ConfirmRequest response) {
        // Shared acceptance check: it returns true only for code 1008. Other codes show the
        // server's failure message, and exceptions such as a missing code member show a toast and
        // are logged; both return false.
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (result.get(AppUtils.codeKey).getAsInt() == 1008) {
                return true;
            }
            AppUtils.showFailMessage(result, "网络错误，请稍后重试！", hostResources.getString(R.string.request_error), 0);
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
            AppLog.logError(hostResources.getString(R.string.request_error) + e.getMessage(), e, true);
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        // The views are re-bound on every entry so that changes other pages make to userInfo show
        // up; the bottom bar stays hidden while this page is shown.
        super.onEnterPage();
        AppUtils.onPageStart("H45");
        MobclickAgent.onPageStart(logTag);
        WYResearchActivity.instance.setBottomBarVisible(false);

        bindProfileViews();

        setupTitleBar();

        AppUtils.trackClick(hostActivity, "H44");
    }

    public final void bindProfileViews() {
        // The name and phone rows are made visible first, so the account-type-3 branch below can
        // hide them again on every bind.
        layoutName.setVisibility(View.VISIBLE);
        layoutPhone.setVisibility(View.VISIBLE);
        // 0 means the number is shown and any other value means hidden, as in restoreToggleState.
        int isHideMobile = AppUtils.userInfo.getHideMobile();

        tvPhoneNumber = (TextView) findViewInContent(R.id.tv_phone_number);
        if (tvPhoneNumber != null) {
            tvPhoneNumber.setText(AppUtils.userInfo.getUserPhoneNumber());
        }
        tvUserNo.setText(AppUtils.userInfo.getUserNo()); //显示用户编号
        //显示用户的个人简介
        String s = SpUtils.getString(hostActivity, "user_comment");
        // The comment text comes from the preference, not from userInfo.
        tvComment.setText(s);
        layoutComment.setOnClickListener(v -> showCommentDialog(v));
        if (toggleHideMobile != null) {
            // The switch is set from userInfo before this call attaches its listener, and
            // hideMobileState mirrors the value for restoreToggleState.
            hideMobileState = isHideMobile;
            if (isHideMobile == 0) {
                toggleHideMobile.setChecked(false);
            } else {
                toggleHideMobile.setChecked(true);
            }
            toggleHideMobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateHideMobile(isChecked);
                    AppUtils.trackClick(hostActivity, "H44Z4");//隐藏手机号状态
                }
            });

            // The phone row stays visible only when a non-empty number exists; this check runs
            // only when the switch view exists.
            if (AppUtils.userInfo.getUserPhoneNumber() != null && AppUtils.userInfo.getUserPhoneNumber().length() > 0) {
                layoutPhone.setVisibility(View.VISIBLE);
            } else {
                layoutPhone.setVisibility(View.GONE);
            }
        }

        //我所选择的机构
        if (layoutOrganization != null) {
            layoutOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle localBundle = new Bundle();
                    // Passes isFromHomeTo as false to the organization route.
                    localBundle.putBoolean("isFromHomeTo", false);
                    AppRouter.open(hostActivity, hostResources.getString(R.string.organization_route), "", localBundle);
                    AppUtils.trackClick(hostActivity, "H44Z7");//选择机构
                }
            });
        }

        //所在地区
        if (layoutRegion != null) {
            layoutRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The current region text goes to AreaFrag through setSavedArgs;
                    // restorePendingLogs reads AreaFrag.KEY_CITY into regionText.
                    if (tvRegion.getText() != null && tvRegion.getText().length() > 0) {
                        bundle.putString(AreaFrag.KEY_CITY_FROM_SERVICE, tvRegion.getText().toString());
                    }
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new AreaFrag(), AppUtils.fragmentAnim);
                }
            });
        }
        //头像
        if (layoutHeadImage != null) {
            layoutHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new HeadImageSettingFrag(), AppUtils.fragmentAnim);
                }
            });
        }

        if (ivHeadImage != null) {
            ImageLoader.loadNoCache(hostActivity, AppUtils.userInfo.getHeadImageUrl(), ivHeadImage);
        }

        // Computed only while identityText is empty. Type 0 keeps it empty, 1 and 2 map to
        // resources, and other types leave it unchanged.
        if (identityText == null || identityText.length() <= 0) {
            int identityType = AppUtils.userInfo.getIdentityType();
            switch (identityType) {
                case 0:
                    identityText="";
                    break;
                case 1:
                    identityText = hostResources.getString(R.string.identity_type_1);
                    break;
                case 2:
                    identityText = hostResources.getString(R.string.identity_type_2);
                    break;
            }
        }

        if (tvUserName != null) {
            tvUserName.setText(AppUtils.userInfo.getUserName());
        }

        if (layoutName != null) {
            layoutName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears any saved args, such as the region bundle set by the region row,
                    // before opening ResetPhoneNumFragment.
                    setSavedArgs(null);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ResetPhoneNumFragment(), AppUtils.fragmentAnim);
                    AppUtils.trackClick(hostActivity, "H44Z3");
                }
            });
        }

        if (tvGender != null) {
            showGenderText(AppUtils.userInfo.getUserGender());
        }
        if (layoutGender != null) {
            layoutGender.setOnClickListener(v -> onGenderClick(v));
        }

        if (tvCompany != null) {
            tvCompany.setText(AppUtils.userInfo.getCompanyAbbr());
        }

        if (layoutCompany != null) {
            layoutCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (tvJob != null) {
            tvJob.setText(AppUtils.userInfo.getUserJob());
        }

        if (layoutJob != null) {
            layoutJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (tvEmail != null) {
            tvEmail.setText(AppUtils.userInfo.getUserEmail());
        }

        if (layoutEmail != null) {
            layoutEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (tvRegion != null) {
            // A region chosen in AreaFrag takes precedence over the one stored in userInfo.
            if (regionText != null && regionText.length() > 0) {
                tvRegion.setText(regionText);
            } else {
                tvRegion.setText(AppUtils.userInfo.getRegion());
            }
        }
        if (layoutAddress != null) {
            layoutAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address page opens only when addressUrl is set; otherwise the tap does
                    // nothing.
                    if (AppUtils.addressUrl != null && AppUtils.addressUrl.length() > 0) {
                        AppRouter.openUrl(hostActivity, AppUtils.addressUrl, "");
                        AppUtils.trackClick(hostActivity, "H44Z6");
                    }
                }
            });
        }

        //账号类型
        if (AppUtils.userInfo.accountType == 3) {
            // Account type 3 hides the type, name and phone rows and uses a different label. Types
            // 1 and 2 get their own text; any other type leaves tvAccountType unchanged.
            layoutAccountType.setVisibility(View.GONE);
            layoutName.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            tvAccountLabel.setText(R.string.common_msg36);
            tvAccountType.setText(R.string.account_type_3);
        } else {
            tvAccountLabel.setText(R.string.common_msg35);
            layoutAccountType.setVisibility(View.VISIBLE);
            if (AppUtils.userInfo.accountType == 1) {
                tvAccountType.setText(hostResources.getString(R.string.common_msg22));
            } else if (AppUtils.userInfo.accountType == 2) {
                tvAccountType.setText(hostResources.getString(R.string.common_msg32));
            }
        }
        if (AppUtils.userInfo.getCareerPubFlag() == 1) {
            // A careerPubFlag of 1 shows the work-year row and its divider; any other value hides
            // both.
            ll_work_year.setVisibility(View.VISIBLE);
            view_divider_work.setVisibility(View.VISIBLE);
        } else {
            view_divider_work.setVisibility(View.GONE);
            ll_work_year.setVisibility(View.GONE);
        }
        // The stored year is written even when its row is hidden.
        tv_work_year.setText(String.valueOf(AppUtils.userInfo.getWorkingYear()));
        List<String> industryStrs = AppUtils.userInfo.getIndustryStrs();
        // showIndustries needs a non-null list here.
        showIndustries(industryStrs);
    }

    public final void setupTitleBar() {
        // The bar is rebuilt only when both the activity instance and its title bar exist.
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            if (vTitleBar != null) {
                vTitleBar.clearTopViews();
                vTitleBar.clearTitle();
                vTitleBar.clearBottomViews();
                vTitleBar.setTitle(hostResources.getString(R.string.main_msg7));
                vTitleBar.setTitleColor(hostResources.getColor(R.color.green_65C588));

                // The back arrow calls the same resetMainTab as the hardware back key.
                vTitleBar.addTopTextView(null, R.drawable.v_title_bar_back, (View.OnClickListener) v -> resetMainTab());

                vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_FFFFFF));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1:
                // Request 1 is the camera. The bitmap from the "data" extra is written to
                // capturePath and scanned, then the confirmation opens after 1000 ms when
                // imageFile is null, or at once otherwise.
                Long delayTime = 0L;//默认
                if (imageFile == null) {
                    delayTime = 1000L;
                }
                Bundle bundle = data.getExtras();
                saveBitmapToFile((Bitmap) bundle.get("data"));
                scanMediaFile();//通知系统图库

                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.openPictureConfirmWithPath(null, capturePath, UpdatePersonalInfoFrag.this);
                    }
                }, delayTime);
                break;

            case 2:
                // Request 2 is the picker; its stored Uri is resolved to a path and uploaded.
                if (cameraUri != null) {
                    String picPath = ImageUtils.getFilePathFromUri(hostActivity, cameraUri);
                    saveAndUploadImage(picPath);
                }
                break;
            case 3:
                // Request 3 crops a gallery image into userID_time_o.jpg: an avatar goes into
                // headImageDir, and a cover into coverImageDir at 16:9, 480 by 270.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri != null) {
                    if (imageKind == 0) {
                        cropPath = AppUtils.headImageDir + AppUtils.userInfo.getUserID() + "_" + DateUtils.getTimeString() + "_o.jpg";
                        ImageUtils.openPictureConfirm(Uri.parse("file://" + ImageUtils.getFilePathFromUri(hostActivity, uri)), Uri.parse("file://" +
                                cropPath), this);
                    } else if (imageKind == 1) {
                        cropPath = AppUtils.coverImageDir + AppUtils.userInfo.getUserID() + "_" + DateUtils.getTimeString() + "_o.jpg";
                        ImageUtils.openPictureConfirmWithSize(Uri.parse("file://" + ImageUtils.getFilePathFromUri(hostActivity, uri)), Uri.parse("file://" +
                                cropPath), this, 16, 9, 480, 270);
                    }
                }
                break;
            case 4:
                // Request 4 brings a confirmed image path in the "picPath" extra, which is then
                // compressed and uploaded.
                if (data == null) {
                    return;
                }
                if (data.hasExtra("picPath")) {
                    String path = data.getStringExtra("picPath");
                    saveAndUploadImage(path);
                }
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void saveBitmapToFile(Bitmap bitmap) {
        Log.d(logTag, "将图片保存到指定位置。");
        BufferedOutputStream os = null;
        try {
            // 输出流(文件路径)
            os = new BufferedOutputStream(new FileOutputStream(capturePath));
            Log.d(logTag, "设置输出流。");
            // 保存到文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            Log.d(logTag, "保存照片完成。");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally, and only when it was opened.
            if (os != null) {
                try {
                    // 刷新缓冲流
                    os.flush();
                    // 关闭流
                    os.close();
                    Log.d(logTag, "刷新、关闭流");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A two-button alert; the positive button runs the listener, the other one just closes. */
    public void showAlertDialog(String title, String message, String positiveText,
                                DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        // Without a host activity no dialog is built.
        if (hostActivity == null) {
            return;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(hostActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .create();
        // The dialog is registered with trackDialog before it is shown.
        trackDialog(dialog);
        dialog.show();
    }
}
