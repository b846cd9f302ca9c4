/*
 * Lists the user's server-converted documents and uploads a local file, whose URL-encoded path
 * arrives in the page arguments, to object storage before asking the server to convert it. The
 * chain runs requestAliConfig, then handleAliConfigResponse, which stores ossConfig, then
 * initOssClient and uploadFile. A successful upload leads to requestConvertFile, which stores
 * convertId, and then to requestConvertStatus. Status checks repeat every 1500 ms through
 * pollHandler until a terminal status, after which requestConvertList refreshes the adapter.
 * Upload callbacks post to uploadHandler to drive the progress dialog. Deleting goes from an
 * item's icon through a confirm dialog to requestDeleteFile, and its response removes the row.
 */
package com.fenveto.module.mine.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.OssConfigInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;
import com.fenveto.module.calendar.view.PdfPreviewDialog;
import com.fenveto.module.calendar.view.PdfUploadGuideDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.UploadProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.parser.JsonUtils;
import app.adapter2.PptFileAdapter;
import com.yanzhenjie.permission.Action;

public class MyDocListFrag extends ResearchBaseFragment {
    @BindView(R.id.recycler_view_doc_list)
    public RecyclerView recycler_view_doc_list;
    @BindView(R.id.iv_data_empty)
    public ImageView iv_data_empty;
    /**
     * Null until a getAliConfig response is parsed; onEnterPage reuses a non-null value to upload
     * without fetching the configuration again.
     */
    public OssConfigInfo ossConfig;
    public Gson gson = new Gson();
    /**
     * Replaced as a whole in handleConvertList and handed to the adapter, so item clicks and
     * deletes can index it by adapter position.
     */
    public List<PPTInfo> pptInfoList = new ArrayList<>();
    public PptFileAdapter docAdapter;
    /**
     * Holds the URL-encoded path as read from the arguments until decodeFilePath runs. An empty
     * value means there is nothing to upload.
     */
    public String filePath = "";
    /**
     * True until initAfterCreate runs. While it is true, onEnterPage only stores the path, and
     * initAfterCreate starts that first upload itself.
     */
    public boolean firstLoad = true;
    public PdfUploadGuideDialog pdfUploadGuideDialog;
    /**
     * Carries the delayed status re-checks; a Finished status clears whatever is still queued on
     * it.
     */
    public Handler pollHandler = new Handler();
    /**
     * Replaced by each uploadFile call; the same value names the stored object and is sent in the
     * convert request.
     */
    public String fileUuid = UUID.randomUUID().toString();
    /**
     * Set from the convert response and sent by every status poll.
     */
    public String convertId;
    public UploadProgressDialog uploadProgressDialog;

    // 1：上传进度，-1：上传失败，2：上传完成开始转换
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // obj is a boxed int percentage from the progress callback; uploadFile shows
                    // uploadProgressDialog before any upload starts, so it exists here.
                    int currentSize = (int) msg.obj;
                    uploadProgressDialog.setProgress(currentSize);
                    break;
                case -1:
                    if (uploadProgressDialog != null) {
                        uploadProgressDialog.dismiss();
                    }
                    ToastHelper.showShortToast(hostActivity, "上传失败，oss异常");
                    break;
                case 2:
                    // This loading message stays up during server-side conversion until status
                    // handling, or a failed convert or status request, dismisses it.
                    MyDocListFrag.this.showLoadingMessage(hostActivity, "正在转换，请稍后...");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.activity_mydoc_list);
        // Binding must follow inflateContent because the views are looked up inside contentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // filePath is overwritten only when the key is present; otherwise the previous value
        // stays.
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("file_path_key")) {
                filePath = bundle.getString("file_path_key");
            }
        }
    }

    /**
     * Example: "%2Fsdcard%2Fa+b.pdf" decodes to "/sdcard/a b.pdf", since '+' becomes a space.
     */
    public final String decodeFilePath(String path) throws UnsupportedEncodingException {
        return URLDecoder.decode(path, "utf-8");
    }

    /**
     * Sends the token and convertId as JSON under the shared params key; position travels to the
     * response so the matching row is removed. Failures are ignored.
     */
    public final void requestDeleteFile(final int convertId, final int position) {
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("token", AppUtils2.token);
        requestEntity.put("convertId", convertId);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestEntity));

        requestData(
                "/activity/console/fileDelete.do",
                params,
                null,
                response -> this.onDeleteResponse(position, response),
                error -> {
                }
        );
    }

    private void onDeleteResponse(int position, ConfirmRequest response) {
        handleDeleteResponse(response,position);
    }

    /**
     * fileType comes from the text after the last dot, so "report.v2.pdf" gives ".pdf". A name
     * with no dot gives index -1 and the whole name, e.g. "notes" gives ".notes".
     */
    public final void requestConvertFile(String fileName) {
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("token", AppUtils2.token);
        requestEntity.put("fileName", fileName);
        requestEntity.put("fileUuid", fileUuid);
        final String suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
        requestEntity.put("fileType", "." + suffix);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestEntity));

        requestData(
                "/activity/console/fileCovert.do",
                params,
                null,
                this::onConvertResponse,
                this::onConvertError
        );
    }

    /**
     * Clears the converting message shown after the upload.
     */
    private void onConvertError(VolleyError error) {
        dismissLoadingDialog();
    }

    private void onConvertResponse(ConfirmRequest response) {
        handleConvertResponse(response);
    }

    /**
     * Makes one status query; handleStatusResponse decides whether another is scheduled.
     */
    public final void requestConvertStatus() {
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("token", AppUtils2.token);
        requestEntity.put("convertId", convertId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestEntity));

        requestData(
                "/activity/console/getConvertStatus.do",
                params,
                null,
                this::onStatusResponse2,
                this::onStatusError
        );
    }

    private void onStatusError(VolleyError error) {
        dismissLoadingDialog();
    }

    private void onStatusResponse2(ConfirmRequest response) {
        handleStatusResponse(response);
    }

    /**
     * Refreshes the list shown; on a network error the current list is left as it is.
     */
    public final void requestConvertList() {
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestEntity));

        requestData(
                "/activity/console/getConvertList.do",
                params,
                null,
                this::onConvertListResponse,
                error -> {
                }
        );
    }

    private void onConvertListResponse(ConfirmRequest response) {
        handleConvertList(response);
    }

    /**
     * The loading message shown here is cleared by handleAliConfigResponse on its first step or by
     * onAliConfigError.
     */
    public final void requestAliConfig() {
        showLoadingMessage(hostActivity, "正在获取配置...");
        Map<String, Object> requestEntity = new HashMap<>();
        requestEntity.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(requestEntity));

        requestData(
                "/activity/console/getAliConfig.do",
                params,
                null,
                this::onAliConfigResponse,
                this::onAliConfigError
        );
    }

    private void onAliConfigError(VolleyError error) {
        ToastHelper.showShortToast(hostActivity, "获取配置失败");
        dismissLoadingDialog();
    }

    private void onAliConfigResponse(ConfirmRequest response) {
        handleAliConfigResponse(response);
    }

    /**
     * Builds a fresh client from the temporary STS credentials in ossConfig and uploads at once,
     * so ossConfig must be non-null. The client allows one request at a time, with 15 s timeouts
     * and two retries.
     */
    public final void initOssClient() {
        String endpoint = ossConfig.getEndpoint();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ossConfig.getAccessKeyId(),
                ossConfig.getAccessKeySecret(),
                ossConfig.getSecurityToken()
        );

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        //设置socket超时时间
        conf.setSocketTimeout(15 * 1000);
        //设置最大并发请求数
        conf.setMaxConcurrentRequest(1);
        //设置失败请求重试次数
        conf.setMaxErrorRetry(2);

        OSS oss = new OSSClient(MeixApplication.appContext, endpoint, credentialProvider, conf);
        uploadFile(oss);
    }

    public final void uploadFile(OSS oss) {
        // A new uuid per upload gives repeated uploads of the same file distinct object keys.
        fileUuid = UUID.randomUUID().toString();
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new UploadProgressDialog(hostActivity);
        }
        uploadProgressDialog.show();
        // The file name is the last path segment: "/sdcard/Download/a.b.pdf" gives "a.b.pdf",
        // suffix "pdf" and key "meix-live/<uuid>.pdf".
        String[] fileNames = filePath.split("/");
        String fileName = fileNames[fileNames.length - 1];
        final String suffix = fileName.substring(fileName.lastIndexOf('.') + 1);
        String key = "meix-live/" + fileUuid + "." + suffix;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(ossConfig.getBucketName(), key, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Message msg = new Message();
            msg.what = 1;
            // Float division keeps the fraction. For example, 3,000,000 of 6,000,000 bytes gives
            // 0.5 × 100 = 50, whereas integer division would give 0 until the end.
            msg.obj = (int) (((float) currentSize / totalSize) * 100);
            Log.i("currentSize", "" + msg.obj);
            uploadHandler.sendMessage(msg);
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Both dialogs are closed, then message 2 brings up the converting message. The
                // convert request carries the original file name, not the uuid key.
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.dismiss();
                }
                dismissLoadingDialog();
                Message msg = new Message();
                msg.what = 2;
                uploadHandler.sendMessage(msg);
                requestConvertFile(fileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Failure clears the loading message and posts -1 so the toast shows and the
                // progress dialog is dismissed on the handler's thread.
                dismissLoadingDialog();
                Message msg = new Message();
                msg.what = -1;
                uploadHandler.sendMessage(msg);
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Cleared before the path handling below, so later page entries start their own uploads in
        // onEnterPage.
        firstLoad = false;
        requestConvertList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        // The adapter starts empty; handleConvertList fills it when the list request returns.
        docAdapter = new PptFileAdapter(R.layout.item_doc_layout, new ArrayList<>());
        recycler_view_doc_list.setLayoutManager(layoutManager);
        recycler_view_doc_list.setAdapter(docAdapter);
        docAdapter.setOnItemClickListener((adapter, view, position) -> {
            PdfPreviewDialog pdfPreviewDialog = new PdfPreviewDialog(hostActivity);
            // The preview reads the picture URLs and scale of the tapped entry from pptInfoList.
            pdfPreviewDialog.setPictureUrls(pptInfoList.get(position).getPictureUrls());
            pdfPreviewDialog.setItemScale(pptInfoList.get(position).getRatio());
            pdfPreviewDialog.setDisplayMode(1);
            pdfPreviewDialog.show();
        });
        docAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
        // A path given at creation is decoded, then uploaded if both storage permissions are held.
        // Otherwise permission is requested, and a grant starts the upload.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                filePath = decodeFilePath(filePath);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestAliConfig();
            } else {
                requestStoragePermission3();
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here and returns to the main tab instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only the state icon in a row reacts; it starts the delete confirmation.
        switch (view.getId()) {
            case R.id.iv_img_state:
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.pub_prompt);
                builder.setMessage("是否确认删除此文件？");
                // The positive slot carries the cancel label and does nothing; the negative slot
                // carries the OK label and starts the delete.
                builder.setPositiveButton(R.string.pub_button_cancel, (dialog, which) -> {
                });
                builder.setNegativeButton(R.string.pub_button_ok, (dialog, which) -> {
                    deleteDocument(position, dialog, which);
                });
                builder.showDialog();
                break;
            default:
                break;
        }
    }

    private void deleteDocument(int position, DialogInterface dialog, int which) {
        // Sends the server id of the entry at that position, and passes the position on for
        // removing the row.
        requestDeleteFile(pptInfoList.get(position).getId(), position);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        // The arguments are read again on every entry, so a new path replaces the old one. After
        // the first load, a cached ossConfig lets the upload start without fetching the
        // configuration again.
        Bundle bundle = getSavedArgs();
        if (bundle != null) {
            if (bundle.containsKey("file_path_key")) {
                filePath = bundle.getString("file_path_key");
                if (!firstLoad) {
                    try {
                        filePath = decodeFilePath(filePath);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (ossConfig != null) {
                        initOssClient();
                    } else {
                        requestAliConfig();
                    }
                }
            }
        }
        // The same label is used for page start here and for page end in onLeavePage.
        AppUtils2.onPageStart("H231");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H231");
        AppUtils2.onPageEnd("H231");
    }

    @OnClick
    public void closeDialog() {
        resetMainTab();
    }

    @OnClick
    public void clickGuide() {
        if (pdfUploadGuideDialog == null) {
            pdfUploadGuideDialog = new PdfUploadGuideDialog(hostActivity);
        }
        pdfUploadGuideDialog.show();
    }

    public final void handleDeleteResponse(ConfirmRequest response, int position) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                ToastHelper.showShortToast(hostActivity, "删除成功");
                // The empty-image check below reads pptInfoList, the list handed to the adapter in
                // handleConvertList.
                docAdapter.remove(position);
                if (pptInfoList.size() == 0) {
                    iv_data_empty.setVisibility(View.VISIBLE);
                } else {
                    iv_data_empty.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parse or field error ends in the same generic network-error toast, shown through
            // WYResearchActivity.instance.
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleConvertResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                // The id is read as a string and kept for each later status poll.
                JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                convertId = dataObject.get("id").getAsString();
                requestConvertStatus();
            } else {
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            dismissLoadingDialog();
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleStatusResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                JsonObject dataObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                String status = dataObject.get("status").getAsString();
                // Finished drops queued polls, reloads the list and closes the loading message.
                // Failed shows the size-limit toast and stops. Any other status schedules another
                // poll in 1500 ms, so polling continues until a terminal status or an error.
                if (status.equals("Finished")) {
                    pollHandler.removeCallbacksAndMessages(null);
                    requestConvertList();
                    dismissLoadingDialog();
                } else if (status.equals("Failed")) {
                    ToastHelper.showShortToast(hostActivity, "转换失败，上传文件大小不得超过150MB");
                    dismissLoadingDialog();
                } else {
                    // 转换未完成，稍后再次查询状态
                    pollHandler.postDelayed(this::onPollTick, 1500);
                }
            } else {
                dismissLoadingDialog();
            }
        } catch (Exception e) {
            dismissLoadingDialog();
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPollTick() {
        requestConvertStatus();
    }

    public final void handleConvertList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                // A JSON null or missing array shows the empty image. Otherwise the parsed list
                // replaces both pptInfoList and the adapter data.
                if (!jsonObject.get(AppUtils2.dataListKey).isJsonNull()) {
                    JsonArray fileArray = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray();
                    if (fileArray != null) {
                        pptInfoList = JsonUtils.parseList(fileArray, PPTInfo.class);
                        docAdapter.setNewData(pptInfoList);
                        if (pptInfoList.size() == 0) {
                            iv_data_empty.setVisibility(View.VISIBLE);
                        } else {
                            iv_data_empty.setVisibility(View.GONE);
                        }
                    } else {
                        iv_data_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_data_empty.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleAliConfigResponse(ConfirmRequest response) {
        // Dismissed first so the configuration message closes on success and on a parse error
        // alike.
        dismissLoadingDialog();
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                JsonObject configObject = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                // The data object is turned back into JSON text and parsed into OssConfigInfo.
                ossConfig = JsonUtils.parseObject(JsonUtils.toJson(configObject), OssConfigInfo.class);
                // The start-upload message is posted to the UI thread; it is closed by the
                // upload's success or failure callback.
                hostActivity.runOnUiThread(() -> {
                    showUploadStart();
                });
                if (ossConfig != null) {
                    initOssClient();
                }
            }
        } catch (Exception e) {
            // On a parse error, a progress dialog left from an earlier upload is closed before the
            // toast.
            if (uploadProgressDialog != null) {
                uploadProgressDialog.dismiss();
            }
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    private void showUploadStart() {
        showLoadingMessage(hostActivity, "开始上传...");
    }

    public final void requestStoragePermission3() {
        // Asks for three storage permissions. A permanent denial opens the app's settings screen,
        // and a grant fetches the configuration, which starts the upload. A denial starts no
        // upload.
        com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, data)) {
                            com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
                        }
                    }
                })
                .onGranted(data -> {
                    onPermissionsResult(data);
                }).start();
    }

    /**
     * The granted list is not inspected; any grant leads to fetching the configuration.
     */
    private void onPermissionsResult(List<String> data) {
        requestAliConfig();
    }

}
