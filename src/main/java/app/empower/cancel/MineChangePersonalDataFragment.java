/*
 * Lets the user replace a profile picture: a photo is taken with the camera or picked from
 * storage, cropped through ImageUtils, shown, and stored as the single entry in selectedItems. The
 * title bar's save button first checks that a picture is selected, then posts an audit-result
 * query. onRequestSuccess parses the reply and passes it to handleAuditResult, which uploads at
 * once or only after a confirm dialog. uploadPicture runs the upload on an AsyncTask and reports
 * through uploadHandler, whose case 1 ends by leaving the page. The title bar and bottom bar
 * belong to the host activity, so they are set again on every resume, and bitmaps collects
 * previews for recycling when the content is destroyed.
 */
package app.empower.cancel;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.photo.Item;
import com.fenveto.module.main.WYResearchActivity;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.core.base.BaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonEntityParser;
import app.parser.DateUtils;
import app.ui.ToastHelper;


/**
 * Hosted by the activity whose static instance supplies the shared title bar and bottom bar; the
 * lifecycle hooks below override BaseFragment.
 */
public class MineChangePersonalDataFragment extends BaseFragment {
    public String pageTag = "MineChangePersonalDataFrag";
    public VTitleBar titleBar;
    public TextView saveTextView;
    public ImageView pictureImageView;
    public TextView pictureNameTextView;
    public LinearLayout takePhotoLayout;
    public LinearLayout pickPhotoLayout;
    /**
     * Each bitmap decoded for display is added here so onDestroyContent can recycle it when the
     * screen goes away.
     */
    public List<Bitmap> bitmaps = new LinkedList<>();
    public TextView tipTextView;
    public String picturePath;
    public Bitmap avatarBitmap = null;
    /**
     * Holds the picture to upload; every selection path clears it before adding, keeping a single
     * item that uploadSelectedPicture reads at index 0.
     */
    public ArrayList<Item> selectedItems = new ArrayList<>();
    /**
     * Directory for camera captures; initContentView creates it if absent.
     */
    public final File cameraDir = new File(AppUtils2.cameraPath);
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult, where the
     * capture is located by this file rather than by the returned intent.
     */
    public File cameraFile;
    /**
     * URI returned when the picker is launched; request code 2 in onActivityResult turns it into a
     * file path.
     */
    public Uri pickedImageUri;


    public MineChangePersonalDataFragment() {
    }

    /**
     * A what == 1 message shows avatarBitmap and resets the selection; onActivityResult also uses
     * this handler to post the delayed crop step.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pictureImageView.setImageBitmap(avatarBitmap);
                pictureNameTextView.setText(R.string.replace);

                // Clearing makes hasSelectedPicture false, so save refuses until a new picture is
                // chosen.
                if (selectedItems != null) {
                    selectedItems.clear();
                }

                // With notice false this only evaluates the selection and shows no toast.
                hasSelectedPicture(false);
            }
        }
    };
    /**
     * Receives upload outcomes: uploadPicture sends 0 for a null result and 1 with the response
     * string; codes 2 to 5 each dismiss loading, show the same network toast and log a different
     * reason.
     */
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Loading was already dismissed in onPostExecute before this message is sent,
                    // so only the timeout toast is shown.
                    MineChangePersonalDataFragment.this.showToast(resources.getString(R.string.http_timeout));
                    break;

                case 1:
                    MineChangePersonalDataFragment.this.dismissLoading();
                    // Confirming the dialog dismisses it and leaves the page through goBack.
                    MineChangePersonalDataFragment.this.showAlertDialog(resources.getString(R.string.tips), resources.getString(R.string.upload_pic_count_tip),
                            resources.getString(R.string.toast_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    MineChangePersonalDataFragment.this.goBack();
                                }
                            }, true);
                    break;

                case 2:
                    MineChangePersonalDataFragment.this.dismissLoading();
                    Toast.makeText(MineChangePersonalDataFragment.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logMessage(resources.getString(R.string.upload_pic_failure), false);
                    break;

                case 3:
                    MineChangePersonalDataFragment.this.dismissLoading();
                    Toast.makeText(MineChangePersonalDataFragment.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logMessage(resources.getString(R.string.address_exception), false);
                    break;

                case 4:
                    MineChangePersonalDataFragment.this.dismissLoading();
                    Toast.makeText(MineChangePersonalDataFragment.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logMessage(resources.getString(R.string.file_not_exists), false);
                    break;

                case 5:
                    MineChangePersonalDataFragment.this.dismissLoading();
                    Toast.makeText(MineChangePersonalDataFragment.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    AppLog.logMessage(resources.getString(R.string.tips_upload_pic_status_failure), false);
                    break;
            }
        }
    };

    @Override
    public void initContentView() {
        super.initContentView();
        setContentView(R.layout.fragment_mine_change_personal_data);
        // takePhoto builds cameraFile inside this directory, so it must exist before any capture.
        File dir = cameraDir;
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // Logs with the generic network message, then lets AppUtils2 handle the failure on the
        // host activity.
        AppLog.logRequestError(error, this.resources.getString(R.string.tips_network_issues_try_again), true);
        AppUtils2.handleRequestFailure(activity);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true so the key is consumed and goBack alone decides navigation; other keys
        // return false and pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyContent() {
        super.onDestroyContent();
        // Recycles each non-null bitmap that is not already recycled, freeing the pixel memory of
        // the previews decoded by this screen.
        int size = this.bitmaps.size();

        for (int i = 0; i < size; ++i) {
            Bitmap bitmap = this.bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bitmaps.get(i).recycle();
            }
        }

    }

    public final void uploadPicture(final Context context, final File file, final String str_filename, final String poststr) {
        // The upload runs off the main thread in doInBackground; onPostExecute runs on the main
        // thread, so it can touch the loading indicator and the handler.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The last argument is the upload-failure text from resources; a null return is
                // reported as a timeout.
                return RequestHelper.uploadFile(context, file, str_filename, poststr,
                        MineChangePersonalDataFragment.this.resources.getString(R.string.tips_upload_pic_status_failure));
            }

            @Override
            protected void onPostExecute(String result) {
                MineChangePersonalDataFragment.this.dismissLoading();
                // A null result sends code 0 (timeout toast); any non-null string, whatever its
                // content, sends code 1 carrying that string.
                if (result == null) {
                    MineChangePersonalDataFragment.this.uploadHandler.sendEmptyMessage(0);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    MineChangePersonalDataFragment.this.uploadHandler.sendMessage(msg);
                }

            }
        }.execute(new Void[0]);
    }

    /**
     * Returns true when at least one item is selected; with notice true, an empty or null list
     * also shows the take-picture toast.
     */
    public final boolean hasSelectedPicture(boolean notice) {
        if (selectedItems != null && selectedItems.size() > 0) {
            return true;
        } else {
            if (notice) {
                Toast.makeText(activity, R.string.please_take_picture, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(this.pageTag);
    }

    /**
     * Builds the audit query from mobile, uid and a type derived from the account type; replies go
     * to onRequestSuccess and errors to onRequestError.
     */
    public void requestAuditResult(String mobile) {
        Map<String, Object> POST = new HashMap<>();
        POST.put("mobile", mobile);
        POST.put("uid", AppUtils2.userInfo.getUserID());
        // Type is 2 for accountType 1 or 2, and 3 for any other value or when userInfo is null;
        // for example, accountType 2 gives 2 and accountType 0 gives 3.
        int type = 2;
        if (AppUtils2.userInfo != null) {
            int accountType = AppUtils2.userInfo.accountType;
            if (accountType != 1 && accountType != 2) {
                type = 3;
            } else {
                type = 2;
            }
        } else {
            type = 3;
        }

        POST.put("type", type);
        Map<String, String> params = new HashMap<>();
        // The whole map is sent as one JSON string in a single form parameter rather than as
        // separate fields.
        params.put(AppUtils2.paramKey, gson.toJson(POST));
        this.postRequest("/login/auditResult.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                MineChangePersonalDataFragment.this.onRequestSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MineChangePersonalDataFragment.this.onRequestError(error);
            }
        });
    }

    public final void takePhoto() {
        // The name joins the user ID and a timestamp, so each capture gets a new file in
        // cameraDir.
        String fileName = AppUtils2.userInfo.getUserID() + "_" + DateUtils.getTimestamp() + ".jpg";
        this.cameraFile = new File(this.cameraDir, fileName);
        // Request code 1 routes the camera result to the first case of onActivityResult.
        this.startActivityForResult(this.createCameraIntent(this.cameraFile), 1);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        com.umeng.analytics.MobclickAgent.onPageStart(this.pageTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        initTitleBar();
    }

    public final Intent createCameraIntent(File file) {
        // ACTION_IMAGE_CAPTURE with an output URI makes the camera app write the full image to
        // that location.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        ContentValues values = new ContentValues(1);
        values.put("_data", file.getAbsolutePath());
        // Inserting a MediaStore row whose _data column is the file path yields a content URI;
        // passing it as the output extra makes the capture land at cameraFile's path.
        intent.putExtra("output", activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        return intent;
    }

    public final void initViews() {
        this.pictureImageView = (ImageView) this.findView(R.id.iv_set_head_img_item_listview);
        this.takePhotoLayout = (LinearLayout) this.findView(R.id.take_photo);
        this.takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture needs mounted external storage; otherwise a toast asks for an SD card
                // and no permission request starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The photo is taken only after the camera and storage read and write
                    // permissions are all granted; no denial handler is set here.
                    com.yanzhenjie.permission.AndPermission.with(activity).runtime().permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    MineChangePersonalDataFragment.this.takePhoto();
                                }
                            })
                            .start();
                } else {
                    Toast.makeText(activity, R.string.insert_sdcart, Toast.LENGTH_SHORT).show();
                }

            }
        });
        this.pickPhotoLayout = (LinearLayout) this.findView(R.id.pick_photo);
        this.pickPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permissions exist from Android M on; older versions go straight to the
                // picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    com.yanzhenjie.permission.AndPermission.with(activity).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> strings) {
                                    ToastHelper.show(activity, "拒绝此权限将无法使用该功能");
                                }
                            }).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> strings) {
                            // The returned URI is kept for request code 2 in onActivityResult.
                            pickedImageUri = ImageUtils.startImagePickerFragment(MineChangePersonalDataFragment.this, 16, 9, 480, 270);
                        }
                    }).start();
                } else {
                    pickedImageUri = ImageUtils.startImagePickerFragment(MineChangePersonalDataFragment.this, 16, 9, 480, 270);
                }

            }
        });
        this.pictureNameTextView = (TextView) this.findView(R.id.pic_name);
        this.tipTextView = (TextView) this.findView(R.id.tv_tip_unclear);
        this.tipTextView.setText(R.string.pic_example);

    }

    public final void initTitleBar() {
        // The title bar comes from the host's static instance; if either is null, the bar is left
        // untouched and no save button is added.
        if (WYResearchActivity.instance != null) {
            this.titleBar = WYResearchActivity.instance.getTitleBar();
            if (this.titleBar != null) {
                // All three areas are reset first so buttons from a previous screen do not stack
                // with these.
                this.titleBar.resetLeft();
                this.titleBar.resetCenter();
                this.titleBar.resetRight();
                this.titleBar.addLeftButton(null, R.drawable.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MineChangePersonalDataFragment.this.goBack();
                    }
                });
                this.titleBar.setTitle(this.resources.getString(R.string.personal_header_img));
                this.titleBar.setTitleColor(this.resources.getColor(R.color.black_262626));
                this.saveTextView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_vtitle_bar_tv, null);
                this.saveTextView.setText((R.string.save));
                this.titleBar.addRightView(this.saveTextView);
                this.saveTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving needs a selected picture; without one, a toast is shown and no
                        // request is sent.
                        if (!MineChangePersonalDataFragment.this.hasSelectedPicture(true)) {
                            return;
                        }


                        // The audit check runs before any upload, and its reply decides whether a
                        // confirm dialog comes first.
                        requestAuditResult(AppUtils2.userInfo.getUserPhoneNumber());
                    }
                });

                this.titleBar.setBackgroundColor(getResources().getColor(R.color.c_7b91ba));
            }
        }

    }

    //选照片后显示
    public final void showPickedPicture(final String path) {
        // Decodes a sampled bitmap for the preview only; the file at path is what gets uploaded.
        Bitmap bitmap = ImageUtils.getInstance().decodeSampledBitmap(path);
        // The item name is the last path segment, so /sdcard/pics/a.jpg gives a.jpg.
        String[] parts = path.split("\\/");
        Item item = new Item();
        item.setName(parts[parts.length - 1]);
        item.setPath(path);
        // Clearing before adding keeps exactly one selected picture.
        if (this.selectedItems != null) {
            this.selectedItems.clear();
            this.selectedItems.add(item);
        }
        pictureImageView.setImageBitmap(bitmap);
        pictureNameTextView.setText(R.string.replace);
        // Tracked so onDestroyContent recycles it.
        this.bitmaps.add(bitmap);

        hasSelectedPicture(false);
    }

    // result 为 0 时先弹窗确认，确认后再上传；否则直接上传
    public final void handleAuditResult(LoginAuditResultInfo info) {
        // Cancelling only closes the dialog and keeps the selection, so save can be pressed again.
        if (info.getResult() == 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.audit_unpassed_tip);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.toast_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MineChangePersonalDataFragment.this.uploadSelectedPicture();
                    dialog.dismiss();
                }
            });
            AppUtils2.showDialog(builder.createDialog());
        } else {
            uploadSelectedPicture();
        }
    }

    /**
     * 上传选中图片
     */
    public final void uploadSelectedPicture() {
        // Uploads the first selected item under its own file name; the phone number is appended to
        // the upload URL as a mobile parameter.
        if (selectedItems != null && selectedItems.size() > 0) {
            File uploadFile = new File(selectedItems.get(0).getPath());
            String url = AppUtils2.uploadPictureUrl + "&mobile=" + AppUtils2.userInfo.getUserPhoneNumber();

            uploadPicture(activity, uploadFile, selectedItems.get(0).getName(), url);
        } else {
            Toast.makeText(activity, R.string.please_take_picture, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 处理按照普通方式的图片拍照入口的回传值
                    Long delay;
                    // When cameraFile is null, the crop step waits 1000 ms; otherwise it is posted
                    // with no delay and runs on a later turn of the main looper.
                    if (cameraFile == null) {
                        delay = 1000L;
                    } else {
                        delay = 0L;
                    }

                    refreshHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The crop output goes to a new path in AppUtils2.imagePath ending in
                            // _o.jpg; for example, user 42 gives imagePath + 42_<timestamp>_o.jpg,
                            // and the crop reads the captured file as input.
                            picturePath = AppUtils2.imagePath + AppUtils2.userInfo.getUserID() + "_" + DateUtils.getTimestamp() + "_o.jpg";
                            ImageUtils.openPictureConfirmWithSize(Uri.fromFile(cameraFile), Uri.parse("file://" + picturePath), MineChangePersonalDataFragment.this, 16, 9, 960, 540);
                        }
                    }, delay);
                    break;
                case 2:
                    // Without a stored picker URI, nothing is shown.
                    if (pickedImageUri != null)
                        showPickedPicture(ImageUtils.getFilePathFromUri(activity, pickedImageUri));
                    break;
                case 3:
                    // 处理按图片选择的方式回传的图片
                    if (data != null) {
                        // The picker's content URI is resolved to a file path, so the cropper gets
                        // a file URI as input and writes its output to picturePath.
                        Uri selectPicUri = data.getData();
                        if (selectPicUri != null) {
                            picturePath = AppUtils2.imagePath + AppUtils2.userInfo.getUserID() + "_" + DateUtils.getTimestamp() + "_o.jpg";
                            //把图片选择器选中的图片的Uri转化成所选图片的绝对路径
                            Uri picUri = Uri.parse("file://" + ImageUtils.getFilePathFromUri(activity, selectPicUri));
                            ImageUtils.openPictureConfirmWithSize(picUri, Uri.parse("file://" + picturePath), this, 16, 9, 960, 540);
                        }
                    }
                    break;
                case 4:
                    // Only a result carrying a picPath extra is handled; any other result leaves
                    // the current selection unchanged.
                    if (!data.hasExtra("picPath")) {
                        return;
                    }

                    String maturityPath = data.getStringExtra("picPath");
                    Bitmap bitmap = null;
                    File file = null;
                    if (maturityPath != null) {
                        // The cropped image is decoded and saved again into imagePath under a name
                        // built from the user ID and a timestamp; that saved file becomes the
                        // upload item.
                        bitmap = ImageUtils.getInstance().decodeFileBitmap(maturityPath);

                        //修改图片以供客户端用,并将保存在本地
                        file = ImageUtils.getInstance().saveBitmapWithQuality(bitmap, AppUtils2.imagePath, AppUtils2.userInfo.getUserID() + "_" + DateUtils.getTimestamp(), 200);
                    }
                    // If picPath was null or saving returned no file, the selection and preview
                    // stay unchanged.
                    if (file != null) {
                        String[] filepaths = file.getPath().split("\\/");
                        Item item = new Item();
                        item.setName(filepaths[filepaths.length - 1]);
                        item.setPath(file.getAbsolutePath());
                        if (selectedItems != null) {
                            selectedItems.clear();
                            selectedItems.add(item);
                        }
                        // The preview is decoded from the saved file, so it shows the file that
                        // will be uploaded.
                        pictureImageView.setImageBitmap(ImageUtils.getInstance().decodeFileBitmap(file.getAbsolutePath()));
                        pictureNameTextView.setText(R.string.replace);
                        bitmaps.add(bitmap);
                        hasSelectedPicture(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that a fragment that was hidden when its state was saved
        // stays hidden after re-creation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(hiddenStateKey)) {
            FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commit();
        }

        super.onCreate(savedInstanceState);
        // Cropped and saved pictures go into imagePath, so it is created here if missing.
        File dir = new File(AppUtils2.imagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saves isHidden for onCreate to restore.
            outState.putBoolean(hiddenStateKey, isHidden());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestSuccess(ConfirmRequest response) {
        try {
            // Any failure from here on, such as a non-JSON body or a missing or non-object data
            // field, lands in the catch and shows the network toast.
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            LoginAuditResultInfo info = new LoginAuditResultInfo();
            if (AppUtils2.isSuccess(object)) {
                JsonObject dataObject = object.get(AppUtils2.dataKey).getAsJsonObject();
                if (dataObject != null) {
                    // The request URL is passed to the parser together with the data object.
                    info = JsonEntityParser.getInstance().parseLoginAuditResult(dataObject, response.getUrl());
                    this.handleAuditResult(info);
                }
            } else {
                // A non-success reply shows the server's error through AppUtils2 and stops without
                // uploading.
                AppUtils2.showResponseError(object, "网络错误，请稍后重试！", this.resources.getString(R.string.tips_network_issues_try_again), 0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logException(this.resources.getString(R.string.tips_network_issues_try_again) + e.getMessage(), e, true);
        }
    }


}
