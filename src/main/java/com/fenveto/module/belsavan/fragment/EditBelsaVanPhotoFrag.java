/*
 * Lets the user pick a group cover. It loads the preset covers for the group into a 4-column grid,
 * marking the one equal to the incoming cover URL. Tapping a preset, or uploading a picture chosen
 * through the media picker, stores the chosen URL on the host's current fragment and returns with
 * resetMainTab. An upload copies the picked file, sends it from an AsyncTask and passes the
 * outcome to uploadHandler as a message.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.BelsaVanPhotoEntity;
import com.fenveto.module.main.WYResearchActivity;

import ezy.ui.layout.LoadingLayout;

import app.picker.MediaPickerDialog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.media.FileHelper;
import app.group.adapter.BelsaVanPhotoAdapter;
import app.ui.DensityUtils;
import app.ui.GridSpacingDecoration;
import app.ui.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * 组分封面选择页
 */
public class EditBelsaVanPhotoFrag extends MediaPickerDialog implements OnOperItemClickL {
    /**
     * Used as the page name for the Umeng page-end call.
     */
    public String tag = EditBelsaVanPhotoFrag.class.getSimpleName();

    @BindView(R.id.m_recyclerview_more_tag)
    public RecyclerView mRecyclerviewMoreTag;
    @BindView(R.id.loading_layout)
    public LoadingLayout loading_layout;

    public BelsaVanPhotoAdapter photoAdapter;
    /**
     * Grid taps index into this list, so it must hold the same items as the adapter;
     * handleCoverList sets both from one list.
     */
    public List<BelsaVanPhotoEntity> photoList = new ArrayList<>();
    private File tempUploadPic = new File(AppUtils2.UPLOAD_PIC_PATH);
    /**
     * Set from the incoming arguments and used to mark the current preset; replaced when a preset
     * is tapped or an upload succeeds.
     */
    public String coverUrl;//封面url
    /**
     * Sent with the cover-list request; stays null if the arguments carry no id.
     */
    public String groupId;//groupId
    /**
     * uploadCover sends only 1 and 5. Message 1 carries the raw upload response in obj.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    showProgressWithMessage(hostResources.getString(R.string.edit_belsa_van_photo_progress_with_message));
                    break;
                case 1:
                    hideProgress();
                    // obj holds the response string posted by uploadCover.
                    String response = String.valueOf(msg.obj);
                    JsonObject respObj = gson.fromJson(response, JsonObject.class);
                    if (AppUtils2.isSuccess(respObj)) {
                        // On success, a null "object" shows a server error; an unsuccessful
                        // response only hides the progress and shows nothing.
                        if (!respObj.get("object").isJsonNull()) {
                            String object = respObj.get("object").getAsString();
                            Bundle args = new Bundle();
                            // The uploaded picture becomes the cover and the page returns at once,
                            // without refreshing the grid.
                            coverUrl = object;//上传成功 默认选中用户的
                            args.putSerializable("self_group_cover_key", coverUrl);
                            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                            resetMainTab();
                        } else {
                            ToastHelper.showShortToast(hostActivity, "服务器异常，上传失败");
                        }
                    }
                    break;
                case 2:
                    // Cases 2 to 5 show the same network toast and differ only in the logged
                    // string.
                    hideProgress();
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(hostResources.getString(R.string.edit_belsa_van_photo_log_info_2), false);
                    break;

                case 3:
                    hideProgress();
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(hostResources.getString(R.string.edit_belsa_van_photo_log_info_3), false);
                    break;

                case 4:
                    hideProgress();
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(hostResources.getString(R.string.edit_belsa_van_photo_log_info_4), false);
                    break;

                case 5:
                    // Reached when the upload returns null.
                    hideProgress();
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logInfo(hostResources.getString(R.string.edit_belsa_van_photo_log_info), false);
                    break;
                default:
                    hideProgress();
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_edit_belsa_van_photo);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onReceiveArgs(Bundle bundle) {
        super.onReceiveArgs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("self_group_cover_key"))
                this.coverUrl = bundle.getString("self_group_cover_key");
            if (bundle.containsKey("self_group_id_key"))
                this.groupId = bundle.getString("self_group_id_key");
        }
    }

    @Override
    public void onMediaSelected(Uri uri) {
        super.onMediaSelected(uri);
        // The random UUID gives each upload its own id in the URL.
        final String url = AppUtils2.defaultBaseUrl + "/uploadMP?uploadID=" + UUID.randomUUID().toString();
        try {
            // The picked content is copied to a temporary file named with the user id as prefix; a
            // null file or any exception ends in the same toast, before any progress is shown.
            File file = FileHelper.INSTANCE.copyUriToTempFileWithPrefix(hostActivity, uri, AppUtils2.userInfo.getUserID() + "_");
            if (file != null) {
                final String name = file.getName();
                // Hidden again by message 1 or 5 from uploadCover.
                showProgressWithMessage(hostResources.getString(R.string.edit_belsa_van_photo_progress_with_message));
                uploadCover(hostActivity, file, name, url);
            } else {
                ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Four columns; the spacing decoration is given the same span count and a 17 dp gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 4);
        mRecyclerviewMoreTag.setLayoutManager(gridLayoutManager);
        // Starts empty and is filled by handleCoverList.
        photoAdapter = new BelsaVanPhotoAdapter(R.layout.item_belsa_van_photo, new ArrayList<BelsaVanPhotoEntity>());
        mRecyclerviewMoreTag.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(hostActivity, 17.0F), false));
        mRecyclerviewMoreTag.setAdapter(photoAdapter);
        mRecyclerviewMoreTag.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // position is looked up in photoList, not in the adapter.
                BelsaVanPhotoEntity item = photoList.get(position);
                coverUrl = (item.getImgUrl());
                Bundle args = new Bundle();
                args.putString("self_group_cover_key", coverUrl);//选中默认封面后返回上一页
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                // The arguments are stored first and the return runs 50 ms later on a new Handler.
                new Handler().postDelayed(() -> returnToMain(), 50L);
            }
        });
        // Retry shows the loading state and repeats the request.
        loading_layout.setRetryListener((View v) -> {
            onLoadingRetry(v);
        });
        requestCoverList();
    }

    private void returnToMain() {
        resetMainTab();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H218");
        AppUtils2.trackPageEnd("H218");
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        initTitleBar();
        AppUtils2.trackPageStart("H218");
        setStatusBarDefault();
    }

    private void onLoadingRetry(View v) {
        loading_layout.showLoading();
        requestCoverList();
    }

    public final void requestCoverList() {
        Map<String, Object> param = new HashMap<>();
        // A null groupId is sent as is.
        param.put("groupId", groupId);
        param.put("path", "/custgroup/group/getCoverList");
        requestData("/api/app/forward", buildStockDetailParams(param), null,
                (ConfirmRequest result) -> {
                    onCoverListSuccess(result);
                },
                (VolleyError err) -> {
                    onCoverListError(err);
                });
    }

    private void onCoverListSuccess(ConfirmRequest result) {
        handleCoverList(result);
    }

    private void onCoverListError(VolleyError err) {
        // A network error shows the error view, whose retry listener calls requestCoverList again.
        loading_layout.showError();
    }

    public final void handleCoverList(ConfirmRequest result) {
        try {
            JsonObject respObj = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(respObj)) {
                // Example: coverUrl "u2" and items u1, u2, u3 mark only the second as selected. A
                // missing data array or an item with no image URL throws and ends in the catch.
                photoList = JsonUtils.jsonArrayToList(respObj.get(AppUtils2.KEY_DATA).getAsJsonArray(), BelsaVanPhotoEntity.class);
                for (int i = 0; i < photoList.size(); i++) {
                    BelsaVanPhotoEntity item = photoList.get(i);
                    if (item.getImgUrl().equals(coverUrl)) {
                        photoList.get(i).setSelected(true);
                    } else {
                        photoList.get(i).setSelected(false);
                    }
                }
                // The adapter gets the same list as photoList, keeping tap positions aligned.
                photoAdapter.setNewData(photoList);
                loading_layout.showContent();
            } else {
                // The server message replaces the error view text.
                String data = respObj.get(AppUtils2.KEY_MESSAGE).getAsString();
                loading_layout.setErrorText(data);
                loading_layout.showError();
            }
        } catch (Exception e) {
            loading_layout.showError();
        }
    }

    private void onPhotoBackClick(View v) {
        resetMainTab();
    }

    private void onCustomCoverClick(View v) {
        // A selected picture comes back through onMediaSelected.
        showPickerDialog(false);
    }

    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("更换封面");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, (View v) -> {
                onPhotoBackClick(v);
            });
            titleBar.addBottomColorTextView("自定义封面",
                    hostResources.getColor(R.color.common_text_color_13),
                    false, (View v) -> {
                        onCustomCoverClick(v);
                    });
        }
    }

    /**
     * The upload runs in the background and the result reaches uploadHandler from onPostExecute on
     * the main thread. A null result posts message 5; anything else posts 1 with the body.
     */
    public final void uploadCover(final Context con, final File src, final String name, final String url) {
        // The upload runs in doInBackground off the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                return RequestHelper.uploadFile(con, src, name, url, hostResources.getString(R.string.edit_belsa_van_photo_log_info));
            }

            @Override
            public void onPostExecute(String result) {
                if (result == null) {
                    uploadHandler.sendEmptyMessage(5);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    uploadHandler.sendMessage(msg);
                }
            }
        }.execute();
    }
}
