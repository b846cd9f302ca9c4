/*
 * Shows one author's work-experience page: a header with the profile, a list of résumé entries
 * and, for the owner, controls to edit, add and delete entries and to switch public visibility.
 * Entering the page and pull-to-refresh both request the profile and the list; the responses fill
 * resumeInfo and resumeList. bindResumeInfo and refreshPublishState then pick the owner-only
 * controls by comparing the logged-in user ID with the résumé's uid. Delete and publish requests
 * change the local list or flag only on a success code. Sharing renders a QR code, then hands off
 * to ShareRunnable, HideViewsRunnable and CaptureRunnable, which use the public view fields to
 * snapshot and share the page.
 */
package com.fenveto.module.mine.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonalResumeInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.message.activity.MultiImagePreviewActivity;
import com.fenveto.widget.MXShadowViewCard;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.ImageLoader;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.parser.QrCodeUtil;
import app.media.SystemUtils;
import app.adapter2.PersonalResumeAdapter;
import app.login.ShareBaseActivity;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * ButterKnife binds the view fields in initViews; they are public so the share runnables can show,
 * hide and capture them.
 */
public class WorkExperienceFrag extends ShareBaseActivity {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_layout)
    public CustomDetailLoadingView loading_layout;
    @BindView(R.id.abl_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_default)
    public Toolbar toolbar_default;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_back_default)
    public ImageView iv_back_default;
    @BindView(R.id.tv_edit_user_info)
    public TextView tv_edit_user_info;
    @BindView(R.id.iv_user_head)
    public ImageView iv_user_head;
    @BindView(R.id.iv_big_v)
    public ImageView iv_big_v;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.tv_introduction)
    public TextView tv_introduction;
    @BindView(R.id.shadow_card)
    public MXShadowViewCard shadow_card;
    @BindView(R.id.ll_publish)
    public LinearLayout ll_publish;
    @BindView(R.id.toggle_btn_open)
    public ToggleButton toggle_btn_open;
    /**
     * Captured into the share image only when resumeList is not empty.
     */
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.rl_add_experience)
    public RelativeLayout rl_add_experience;
    @BindView(R.id.fl_works)
    public FrameLayout fl_works;
    @BindView(R.id.rl_root)
    public RelativeLayout rl_root;
    /**
     * Kept hidden except while a share is being prepared: HideViewsRunnable shows it, and
     * CaptureRunnable and onShareDismissed hide it again.
     */
    @BindView(R.id.ll_qrcode_share_area)
    public LinearLayout mQRArea;
    /**
     * Captured as the top part of the share image. After binding, its height also decides which
     * header background layout is used.
     */
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.iv_qrcode_share_img)
    public ImageView mQRimg;
    @BindView(R.id.rl_head_child)
    public RelativeLayout rl_head_child;
    @BindView(R.id.tv_public_status)
    public TextView tv_public_status;
    @BindView(R.id.view_gradient)
    public View view_gradient;
    @BindView(R.id.view_bg)
    public View view_bg;

    /**
     * The author whose résumé is shown, restored from saved state under author_id_key. At 0,
     * requestResumeInfo returns without a request, but requestResumeList still sends it.
     */
    public long authorId;
    /**
     * Null until a profile response parses. The owner checks, the publish toggle and
     * bindResumeInfo read it.
     */
    public PersonalResumeInfo resumeInfo;
    //二维码链接，用于分享
    public String qrShareUrl = null;
    /**
     * The list handed to the adapter by applyResumeList. Delete positions index into it and the
     * share capture checks it for emptiness; showEmptyPlaceholder leaves it unchanged.
     */
    public List<PersonalResumeListInfo> resumeList = new ArrayList<>();
    public PersonalResumeAdapter resumeAdapter;
    /**
     * Offset in px over which the toolbar fades in. For example, an offset of -125 gives alpha
     * 0.5.
     */
    public int appbarScrollRange = 250;

    /**
     * Static accessor so CaptureRunnable can get the host activity for its dp-to-px conversion.
     */
    public static AppCompatActivity captureActivityOf(WorkExperienceFrag frag) {
        return frag.hostActivity;
    }

    //供截图任务调用分享
    public static void shareCapturedCard(WorkExperienceFrag frag, View view, int shareType, long id, String title,
            String content, String url, long time, Bitmap thumb, Bitmap image, String imagePath, long extraId,
            String extra) {
        // Passes every argument unchanged to showShareDialog.
        frag.showShareDialog(view, shareType, id, title, content, url, time, thumb, image, imagePath, extraId, extra);
    }

    /**
     * The position captured when the delete was requested is carried through, so the same index is
     * removed on success.
     */
    private void onDeleteResponse(int position, ConfirmRequest response) {
        applyDeleteResult(response, position);
    }

    /**
     * A network failure leaves the list as it is and only shows a failure toast for 3000 ms.
     */
    private void onDeleteError(VolleyError error) {
        error.printStackTrace();
        ToastHelper.showToast(hostActivity, "删除失败", 3000);
    }

    private void onResumeInfoResponse(ConfirmRequest response) {
        //设置个人信息的控件
        onPersonalInfoResponse(response);
        // The refresh ends even if parsing failed, because onPersonalInfoResponse catches its own
        // exceptions.
        refresh_layout.finishRefresh();
    }

    /**
     * Runs the base error handler first, then stops the refresh and switches the loading view to
     * its error state, whose retry leads to onRetryClicked.
     */
    private void onResumeInfoError(VolleyError error) {
        onPersonalInfoError(error);
        refresh_layout.finishRefresh();
        loading_layout.showError();
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative while it collapses.
     * Alpha is its magnitude over appbarScrollRange, e.g. -50 / 250 = 0.2. At exactly 0 the
     * toolbar is solid white at full opacity; otherwise the drawable background fades in with that
     * alpha.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = Math.abs((float) verticalOffset / appbarScrollRange);
        if (alpha > 0) {
            toolbar.setBackgroundResource(R.drawable.text_lable_white_bg);
            toolbar.setAlpha(alpha);
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar.setAlpha(1.0f);
        }
    }

    /**
     * Reloads both profile and list, but only the profile response ends the refresh indicator.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        requestResumeInfo();
        requestResumeList();
    }

    /**
     * Retry reloads only the profile; the list is not requested again here.
     */
    private void onRetryClicked() {
        loading_layout.showLoading();
        requestResumeInfo();
    }

    private void onPublishResponse(ConfirmRequest response) {
        applyPublishResult(response);
    }

    /**
     * A code of 1008 takes the success path: the data object is converted and parsed into
     * resumeInfo, and the content is shown and bound. A null parse result shows the error view and
     * a toast, then returns before the final dismissLoadingDialog. Any other code shows the error
     * view and the server message. An exception shows the error view, toasts and logs.
     */
    @Override
    public void onPersonalInfoResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            int retCode = jsonObject.get(AppUtils2.codeKey).getAsInt();
            if (retCode == 1008) {
                JsonObject data = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                JsonObject data_obj = JsonUtils.convertData(data);
                resumeInfo = JsonUtils.parseObject(data_obj, PersonalResumeInfo.class);
                if (resumeInfo == null) {
                    loading_layout.showError();
                    Toast.makeText(hostActivity, R.string.net_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The content appears and the fallback toolbar hides only once resumeInfo has
                // parsed.
                refresh_layout.setVisibility(View.VISIBLE);
                toolbar_default.setVisibility(View.INVISIBLE);
                loading_layout.hideLoadingWithAnimation();
                bindResumeInfo();
            } else {
                loading_layout.showError();
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.ret_error), 0);
            }
        } catch (Exception e) {
            loading_layout.showError();
            String retMsg = "网络错误，请稍后重试！";
            Toast.makeText(hostActivity, retMsg, Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.ret_error) + e.getMessage(), e, true);
        }
        // Reached on the success, error-code and exception paths, but not on the early return for
        // a null resumeInfo.
        dismissLoadingDialog();
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_user_detatil_experience);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstance) {
        super.restorePendingLogs(savedInstance);
        // authorId changes only when the bundle carries author_id_key; otherwise it keeps its
        // current value, which defaults to 0.
        if (savedInstance != null && savedInstance.containsKey("author_id_key")) {
            authorId = savedInstance.getLong("author_id_key");
        }
    }

    /**
     * Sends the token and the entry id, JSON-encoded under paramKey. The success response removes
     * the entry at position.
     */
    public final void requestDeleteResume(PersonalResumeListInfo info, int position) {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("resumeId", info.getId());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.paramKey, gson.toJson(param));
        requestData("/app/resume/deletePersonalResumeById.do", bodyParams, null,
                response -> onDeleteResponse(position, response), error -> onDeleteError(error));
    }

    public final void requestResumeInfo() {
        // Without an author there is nothing to fetch, and no callback runs, so a pending refresh
        // is not finished here.
        if (authorId == 0) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("authorId", authorId);
        param.put("token", AppUtils2.token);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.paramKey, gson.toJson(param));
        requestData("/app/resume/getPersonalResumeInfo.do", bodyParams, null,
                response -> onResumeInfoResponse(response),
                error -> onResumeInfoError(error));
    }

    /**
     * Unlike requestResumeInfo, there is no check for authorId 0. A network failure shows the
     * empty placeholder instead of the error view.
     */
    public final void requestResumeList() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("authorId", authorId);

        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(param));
        requestData("/app/resume/getPersonalResumeList.do", bodyParams, null,
                response -> applyResumeList(response),
                error -> {
                    error.printStackTrace();
                    showEmptyPlaceholder();
                });
    }

    public final void bindAppBarListener() {
        // Each call adds another listener. setupContentViews calls it once.
        appbar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> onAppBarOffsetChanged(appBarLayout, i));
    }

    public final void setupRefreshLayout() {
        // Only pull-to-refresh is used: load-more, nested scrolling and overscroll bounce are
        // turned off.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setNestedScrollingEnabled(false);
        refresh_layout.setEnableOverScrollBounce(false);
        refresh_layout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
    }

    public final void setupContentViews() {
        // Sets up the loading view, refresh, app bar and list in that order. The adapter starts
        // empty and is filled later by applyResumeList or showEmptyPlaceholder.
        loading_layout.setLoadingLayout(R.layout.loading_loading3);
        loading_layout.setOnRetryClickListener(() -> onRetryClicked());
        setupRefreshLayout();
        //appbar滑动事件监听处理
        bindAppBarListener();
        //RecyclerView 初始化
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        resumeAdapter = new PersonalResumeAdapter(new ArrayList<>());
        list.setAdapter(resumeAdapter);

        //区分只能编辑自己的简历
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == authorId) {
            // Edit mode is chosen from authorId at setup, before any profile loads, and nothing
            // here turns it off. bindResumeInfo compares against resumeInfo's uid instead.
            resumeAdapter.setEditMode(true);
        }

        //条目子控件点击
        resumeAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ivPersonalResumeAdd) {
                    //编辑从业经历
                    Bundle bundle = new Bundle();
                    // Editing puts the entry id and key_type 1 into the current fragment's saved
                    // args, then replaces it with AddWorkExperienceFrag.
                    bundle.putLong("key_resume_id", resumeAdapter.getData().get(position).getId());
                    bundle.putInt("key_type", 1);
                    AddWorkExperienceFrag addWorkExperienceFrag = new AddWorkExperienceFrag();
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(addWorkExperienceFrag, AppUtils2.switchType);
                } else if (view.getId() == R.id.ivPersonalResumeDel) {
                    //删除从业经历
                    showDeleteConfirm(position);
                } else if (view.getId() == R.id.tvCardLink) {
                    // Ignores a position past the end of the adapter's current data.
                    if (resumeAdapter.getData().size() <= position) {
                        return;
                    }
                    //获取个人名片大图
                    PersonalResumeListInfo info = resumeAdapter.getData().get(position);
                    // Entries without a card URL do nothing when the card link is tapped.
                    if (info == null || TextUtils.isEmpty(info.getCardUrl())) {
                        return;
                    }
                    String cardUrl = info.getCardUrl();
                    Intent intent = new Intent(hostActivity, MultiImagePreviewActivity.class);
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(cardUrl);
                    if (cardUrl == null) {
                        intent.putExtra("resId", R.drawable.bg_card_work);
                    }
                    // The preview opens with a single image at index 0.
                    intent.putStringArrayListExtra("imagePaths", list);
                    intent.putExtra("curIdx", 0);
                    hostActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupContentViews();
    }

    /**
     * 响应返回事件
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed: resetMainTab runs and true stops further handling. Any other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * When the share dialog closes, the QR area is hidden again.
     */
    @Override
    public void onShareDismissed() {
        mQRArea.setVisibility(View.GONE);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        //统计事件pageno
        PageActionLogInfo pai = new PageActionLogInfo();
        pai.prevPageNo = "H304";
        pai.curPageNo = "H304";
        pai.compCode = "UserCareer";
        pai.clickElementStr = "user";
        pai.cellDisplayEndFm = displayEndTime;
        pai.cellDisplayStartFm = displayStartTime;
        pai.actionCode = 12;
        // readTime formats the display duration as a Date. For example, a 90000 ms gap passes new
        // Date(90000) to formatDuration.
        pai.readTime = DateUtils.formatDuration(new Date(displayEndTime - displayStartTime));
        pai.timestamp = System.currentTimeMillis();
        pai.resourceId = authorId + "";
        AppUtils2.savePageAction(hostActivity, pai);
        //退出页面
        AppUtils2.onPageEnd("H304");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        //隐藏底部tab
        hideMainTabView();
        setStatusBarWhite();
        AppUtils2.onPageStart("H304");
        // Every page entry reloads both profile and list.
        requestResumeInfo();
        requestResumeList();

    }

    @Override
    public String getEntryClassName() {
        return WorkExperienceFrag.class.getSimpleName();
    }

    public void applyDeleteResult(ConfirmRequest result, int position) {
        try {
            //解析json
            JsonObject rescode = gson.fromJson(result.getResponseBody(), JsonObject.class);
            int retCode = rescode.get(AppUtils2.codeKey).getAsInt();
            String retMsg;
            //判断返回码是否成功
            if (retCode == 1008) {
                // resumeList is the same list object given to the adapter by setNewData, so the
                // removal followed by a full refresh updates the rows.
                resumeList.remove(position);
                resumeAdapter.notifyDataSetChanged();
            } else {
                retMsg = rescode.get(AppUtils2.messageKey).getAsString();
                ToastHelper.showToast(hostActivity, retMsg, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(hostActivity, "删除失败", 3000);
        }
    }

    /**
     * 初始化从业经历列表
     */
    public final void applyResumeList(ConfirmRequest response) {
        // On success with a non-empty parsed array, resumeList is refilled and given to the
        // adapter. A missing array, an empty parse, a failure code or an exception shows the
        // placeholder and calls onListUpdated instead.
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                resumeAdapter.setEnableLoadMore(false);
                JsonArray dataArray = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray();
                if (dataArray == null) {
                    //展示添加数据提示
                    showEmptyPlaceholder();
                    onListUpdated();
                    return;
                }
                List<PersonalResumeListInfo> data = JsonUtils.parseList(dataArray, PersonalResumeListInfo.class);
                if (data == null || data.size() == 0) {
                    //展示添加数据提示
                    showEmptyPlaceholder();
                    onListUpdated();
                    return;
                }
                // The contents are replaced in place, so the field keeps the same list object that
                // setNewData receives.
                resumeList.clear();
                resumeList.addAll(data);
                //清空数据
                resumeAdapter.loadMoreComplete();
                resumeAdapter.setNewData(resumeList);
            } else {
                //展示添加数据提示
                showEmptyPlaceholder();
                onListUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //展示添加数据提示
            showEmptyPlaceholder();
            onListUpdated();
        }
    }

    /**
     * Back buttons reset the main tab, share first checks storage permission, and the publish row
     * switches visibility. Edit and add open other fragments.
     */
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        if (v == iv_back
                || v == iv_back_default) {
            WorkExperienceFrag.this.resetMainTab();
        } else if (id == R.id.iv_share) {
            //获取权限
            if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //系统分享
                shareResumeCard(rl_root);
            } else if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Storage permission was denied permanently: the dialog's negative button opens
                // the app settings and its positive button only closes the dialog.
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.openAppSettings(hostActivity);
                    }
                });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.showDialog();
            } else {
                //获取权限
                requestStoragePermission();
            }
        } else if (v == ll_publish) {
            // Switching publish needs a loaded profile.
            if (resumeInfo == null) {
                return;
            }
            //切换上架状态
            requestTogglePublish();
        } else if (v == tv_edit_user_info) {
            //编辑个人信息
            WYResearchActivity.instance.replaceFragmentWithAnim(new UpdatePersonalInfoFrag(), AppUtils2.switchType);
        } else if (v == rl_add_experience) {
            //添加从业经历
            Bundle bundle = new Bundle();
            // Adding passes an empty bundle with no key_resume_id, unlike the edit path in the
            // list click handler.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AddWorkExperienceFrag(), AppUtils2.switchType);
        }
    }

    /**
     * A success code flips pubFlag locally: 1 becomes 0 and any other value becomes 1. This
     * matches the publicFlag sent by requestTogglePublish. The toggle is then synced. A failure
     * code toasts the server message, and an exception shows the error view.
     */
    public void applyPublishResult(ConfirmRequest result) {
        String retMsg;
        try {
            //解析json
            JsonObject rescode = gson.fromJson(result.getResponseBody(), JsonObject.class);
            int retCode = rescode.get(AppUtils2.codeKey).getAsInt();
            //判断返回码是否成功
            if (retCode == 1008) {
                //切换状态
                if (resumeInfo.getPubFlag() == 1) {
                    resumeInfo.setPubFlag(0);
                } else {
                    resumeInfo.setPubFlag(1);
                }
                //切换开关状态
                refreshPublishState();
            } else {
                retMsg = rescode.get(AppUtils2.messageKey).getAsString();
                ToastHelper.showToast(hostActivity, retMsg, 3000);
            }
        } catch (Exception e) {
            loading_layout.showError();
        }
    }

    /**
     * Clears shareFlag and shows a loading dialog, which stays up until CaptureRunnable dismisses
     * it. It encodes qrShareUrl, or a fixed default address when that is null, into mQRimg. It
     * then starts the chain, whose three 200 ms posts put the capture about 600 ms later.
     */
    public final void shareResumeCard(View v) {
        AppUtils2.shareFlag = false;
        showLoadingMessage(hostActivity, "正在处理，请稍后");
        //生成二维码
        String qrcodeUrl = qrShareUrl == null ? "https://www.app.example/h5/download" : qrShareUrl;
        // The QR bitmap must be in mQRimg before the chain runs, because the QR area is captured
        // as part of the share image.
        Bitmap bm = QrCodeUtil.createQrCode(qrcodeUrl, 1000);
        mQRimg.setImageBitmap(bm);
        //延迟截图并分享
        new Handler().postDelayed(new ShareRunnable(this, v), 200);
    }

    /**
     * 展示缺省页
     */
    public final void showEmptyPlaceholder() {
        // Replaces the adapter data with one blank entry whose dateType is Integer.MAX_VALUE.
        // resumeList itself is not changed.
        List<PersonalResumeListInfo> emptyList = new ArrayList<>();
        PersonalResumeListInfo info = new PersonalResumeListInfo();
        info.setDateType(Integer.MAX_VALUE);
        emptyList.add(info);
        resumeAdapter.setNewData(emptyList);
    }

    /**
     * Sends the opposite of the current flag: 1 sends 0, anything else sends 1. Besides the flag,
     * only the token is sent.
     */
    public final void requestTogglePublish() {
        if (resumeInfo == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        if (resumeInfo.getPubFlag() == 1) {
            param.put("publicFlag", 0);
        } else {
            param.put("publicFlag", 1);
        }
        param.put("token", AppUtils2.token);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(AppUtils2.paramKey, gson.toJson(param));
        requestData("/app/resume/setPersonalResumeShowStatus.do", bodyParams, null,
                response -> onPublishResponse(response),
                error -> {
                    error.printStackTrace();
                    ToastHelper.showToast(hostActivity, "网络错误，请稍后重试！", 3000);
                });
    }

    /**
     * Confirm sits on the negative button and cancel on the positive one. resumeList is read at
     * position only when confirm is tapped.
     */
    public final void showDeleteConfirm(int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("确定删除本段从业经历吗，删除后不可恢复");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除从业经历
                requestDeleteResume(resumeList.get(position), position);
            }
        });
        builder.showDialog();
    }

    /**
     * The owner sees the publish row, with the toggle checked when pubFlag is 1; other users have
     * it hidden. resumeInfo must be non-null; both callers reach here only after a profile has
     * loaded.
     */
    public final void refreshPublishState() {
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == resumeInfo.getUid()) {
            ll_publish.setVisibility(View.VISIBLE);
            if (resumeInfo.getPubFlag() == 1) {
                toggle_btn_open.setChecked(true);
            } else {
                toggle_btn_open.setChecked(false);
            }
        } else {
            ll_publish.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from resumeInfo: avatar, verified badge, name, company, position and intro.
     * It then applies the owner-only visibility and finally adjusts the header background after
     * layout.
     */
    public final void bindResumeInfo() {
        //控件设置值
        ImageLoader.loadNoCache(hostActivity, resumeInfo.getHeadImageUrl(), iv_user_head);
        if (resumeInfo.getVuserFlag() == 1) {
            iv_big_v.setVisibility(View.VISIBLE);
        } else {
            iv_big_v.setVisibility(View.GONE);
        }
        tv_name.setText(resumeInfo.getUserName());
        if (!TextUtils.isEmpty(resumeInfo.getCompanyAbbr())) {
            // The company short name is shown after a separator; with no name the field is
            // cleared.
            tv_company_name.setText("｜" + resumeInfo.getCompanyAbbr());
        } else {
            tv_company_name.setText("");
        }

        if (!TextUtils.isEmpty(resumeInfo.getPosition())) {
            tv_position.setVisibility(View.VISIBLE);
            tv_position.setText(resumeInfo.getPosition());
        } else {
            // Text is blanked before the view is hidden, so no old value remains if it is shown
            // again.
            tv_position.setText("  ");
            tv_position.setVisibility(View.GONE);
        }

        // The works area has no top margin when the intro card shows, and 8dp when the card is
        // hidden.
        LinearLayout.LayoutParams listLp = (LinearLayout.LayoutParams) fl_works.getLayoutParams();
        if (!TextUtils.isEmpty(resumeInfo.getBriefIntroduction())) {
            listLp.topMargin = 0;
            shadow_card.setVisibility(View.VISIBLE);
            tv_introduction.setText(resumeInfo.getBriefIntroduction());
        } else {
            listLp.topMargin = DensityUtils.dp2px(hostActivity, 8);
            shadow_card.setVisibility(View.GONE);
        }
        fl_works.setLayoutParams(listLp);

        //设置底部状态
        refreshPublishState();


        //区分只能编辑自己的简历
        if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == resumeInfo.getUid()) {
            tv_edit_user_info.setVisibility(View.VISIBLE);
            rl_add_experience.setVisibility(View.VISIBLE);
        } else {
            tv_edit_user_info.setVisibility(View.GONE);
            rl_add_experience.setVisibility(View.GONE);
        }

        //刷新相关布局
        ll_publish.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 50 ms after binding so that ll_head has been laid out. A header taller
                // than 220dp, 660 px at 3x density, gets view_bg, a solid white background and a
                // gradient 112dp from the top. A shorter one gets the drawable background with the
                // gradient pinned to the parent bottom.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_gradient.getLayoutParams();
                if (ll_head.getHeight() > DensityUtils.dp2px(hostActivity, 220)) {
                    view_bg.setVisibility(View.VISIBLE);
                    rl_head_child.setBackgroundColor(hostResources.getColor(R.color.white));
                    layoutParams.topMargin = DensityUtils.dp2px(hostActivity, 112);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    view_bg.setVisibility(View.GONE);
                    rl_head_child.setBackgroundResource(R.drawable.text_lable_white_bg);
                    layoutParams.topMargin = 0;
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }
                view_gradient.setLayoutParams(layoutParams);
            }
        }, 50);
    }


}
