/*
 * Lets the user change their head image and preview or apply a pendant drawn over it, with two
 * child fragments shown as tabs. Tapping the change-head control sets state to 0 and opens the
 * media picker. The chosen Uri is copied to a temp file, uploaded on an AsyncTask, and the result
 * is posted to uploadHandler, which on success stores the returned URL on the shared user info and
 * reloads iv_head. Both children report back through the HeadImageListener callbacks, and this
 * fragment forwards preview and current-pendant changes to both so they stay in step. initTabs
 * runs only after the views are bound, because initIndicator uses magic_indicator.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HeadImageInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.http.RequestHelper;
import app.media.FileHelper;
import app.parser.AppUtils2;
import app.picker.MediaPickerDialog;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.log.AppLog;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Description: 头像挂件设置
 */
public class HeadImageSettingFrag extends MediaPickerDialog implements HeadImageSettingChildFrag.HeadImageListener {
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.iv_pendant)
    public ImageView iv_pendant;

    /**
     * Static, so every instance shares it; onChangeHeadClick sets it, the upload request receives
     * it, and the network-error log lines append it.
     */
    public static String sourceTag = "";
    /**
     * Pendant the user has applied; it stays null until a child reports a loaded or accessed
     * pendant, and onPreviewCleared restores iv_pendant from it.
     */
    public HeadImageInfo headImageInfo;

    /**
     * Order matches childFrags: index 0 is the child with access filter 0 and index 1 the child
     * with filter 1, and both getCount and the tab click handler rely on that pairing.
     */
    public String[] tabTitles = new String[]{"热门挂件", "我的挂件"};
    /**
     * Moves magic_indicator's selection when a tab is clicked; initIndicator attaches it.
     */
    public net.lucode.hackware.magicindicator.FragmentContainerHelper indicatorHelper  = new net.lucode.hackware.magicindicator.FragmentContainerHelper();
    /**
     * Filled once by initChildFrags; showTab indexes it by tab position, so it must hold one
     * fragment per entry of tabTitles.
     */
    public List<HeadImageSettingChildFrag> childFrags = new ArrayList<>();
    public HeadImageSettingChildFrag hotChildFrag, myChildFrag;
    /**
     * Tab shown first; showTab overwrites it on every switch.
     */
    public int selectedIndex = 0;
    /**
     * Upload mode: 0 is a head-image upload, set by onChangeHeadClick. It picks the progress text
     * in case 0, and case 1 handles a response only while it is 0.
     */
    public int state = 0;
    // what: 0 shows the progress dialog, 1 carries the upload response, 2-5 report network errors
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case 0: {
                        if (state == 0) {
                            showProgress(HeadImageSettingFrag.this, hostResources.getString(R.string.uploading_head_image), true);
                        } else if (state == 1) {
                            showProgress(HeadImageSettingFrag.this, hostResources.getString(R.string.uploading_image), true);
                        }
                        break;
                    }
                    case 1: {
                        // The response is parsed only in mode 0; in any other mode the progress is
                        // hidden and the body is dropped.
                        hideProgress();
                        // Local copy that hides the field, so the checks below read the mode in
                        // force when the response arrived.
                        int state = HeadImageSettingFrag.this.state;
                        if (state == 0) {
                            // A null obj skips all handling with no toast, leaving only the hidden
                            // progress.
                            if (msg.obj != null && msg.obj.toString() != null) {
                                JsonObject jsonObject = gson.fromJson(msg.obj.toString(), JsonObject.class);
                                if (AppUtils2.isResponseOk(jsonObject)) {
                                    ToastHelper.showShortToast(hostActivity, hostResources.getString(R.string.upload_success));
                                    // getAsString needs the data entry to be a JSON primitive
                                    // holding the new head image URL.
                                    final String headImageUrl = jsonObject.get(AppUtils2.dataKey).getAsString();
                                    // An empty or null URL still shows the success toast but
                                    // leaves the stored user info and iv_head unchanged.
                                    if (headImageUrl != null && headImageUrl.length() > 0) {
                                        if (AppUtils2.userInfo != null) {
                                            AppUtils2.userInfo.setHeadImageUrl(headImageUrl);
                                            ImageLoader.loadNoCache(hostActivity,
                                                    AppUtils2.userInfo.getHeadImageUrl(), iv_head);
                                        }
                                    }
                                } else {
                                    ToastHelper.showShortToast(hostActivity, "上传失败！");
                                }
                            }
                        }
                        break;
                    }
                    // Cases 2, 3 and 4 show the same toast to the user and differ only in the text
                    // logged with sourceTag.
                    case 2: {
                        hideProgress();
                        Toast.makeText(HeadImageSettingFrag.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT)
                                .show();
                        AppLog.logInfo("服务器连接异常，" + HeadImageSettingFrag.sourceTag, false);
                        break;
                    }
                    case 3: {
                        hideProgress();
                        Toast.makeText(HeadImageSettingFrag.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT)
                                .show();
                        AppLog.logInfo("服务器请求超时，" + HeadImageSettingFrag.sourceTag, false);
                        break;
                    }
                    case 4: {
                        hideProgress();
                        Toast.makeText(HeadImageSettingFrag.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT)
                                .show();
                        AppLog.logInfo("服务器响应超时，" + HeadImageSettingFrag.sourceTag, false);
                        break;
                    }
                    // Sent by uploadAvatar when the request returns null; unlike cases 2 to 4 its
                    // log line does not include sourceTag.
                    case 5: {
                        hideProgress();
                        Toast.makeText(HeadImageSettingFrag.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT)
                                .show();
                        AppLog.logInfo("上传失败，请稍后再试！", false);
                        break;
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCurrentPendantLoaded(HeadImageInfo headImageInfo) {
        if (headImageInfo != null) {
            this.headImageInfo = headImageInfo;
            ImageLoader.loadNoCache(hostActivity, headImageInfo.getHeadUrl(), iv_head);
            Glide.with(hostActivity).load(headImageInfo.getPendantUrl()).into(iv_pendant);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_photo_pendant_layout);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initTabs();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Wired to the llBack view by HeadImageSettingFrag_ViewBinding.
     */
    @OnClick
    public void onBackClick() {
        resetMainTab();
    }


    @OnClick
    public void onChangeHeadClick() {
        state = 0;
        HeadImageSettingFrag.sourceTag = this.hostResources.getString(R.string.alertdialog_set_user_info);
        showPickerDialog(false);
    }

    /**
     * @return void
     * @description 图片被选择
     */
    @Override
    public void onMediaSelected(Uri fileUri) {
        super.onMediaSelected(fileUri);
        String folderName = AppUtils2.headImageFolder;
        try {
            // The prefix passed is the user ID plus an underscore, for example 42_ for user 42. A
            // null userInfo throws here and is caught below as a failed upload.
            File file = FileHelper.INSTANCE.copyUriToTempFileWithPrefix(hostActivity, fileUri,
                    AppUtils2.userInfo.getUserID() + "_");
            if (file != null) {
                // The temp file's own name becomes the upload name, while folderName chooses the
                // server folder.
                final String uploadFileName = file.getName();
                uploadAvatar(hostActivity, file, uploadFileName, folderName);
            } else {
                ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
        }
    }

    /**
     * @param file  要上传的文件
     * @param fName 上传的文件名
     * @param fType 文件类型（文件放在哪个文件夹）
     * @return void
     * @description 方法描述：头像上传
     */
    public final void uploadAvatar(final Context context, final File file, final String fName, final String fType) {
        // The request runs off the main thread; the result goes to uploadHandler instead of
        // updating views here.
        final AsyncTask<Void, Void, String> uploadTask = new AsyncTask<Void, Void, String>() {

            @Override
            public String doInBackground(Void... params) {
                // Yields the response body as a string, or null, which onPostExecute treats as a
                // failure.
                return RequestHelper.uploadFile(context, file, fName, fType, sourceTag);
            }

            @Override
            public void onPostExecute(String result) {
                hideProgress();
                if (result == null) {
                    // 上传失败，空结果
                    uploadHandler.sendEmptyMessage(5);
                } else {
                    // A non-null result goes out as what 1 with the raw body in obj, and the
                    // handler parses it there.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    uploadHandler.sendMessage(msg);
                }
            }
        };
        uploadTask.execute(new Void[] {});
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H334");
        hideMainTabView();
        setStatusBarWhite();
    }

    /**
     * 离开页面时调用
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H334");
        // Records a view action that uses the same page code as both the previous and the current
        // page.
        PageActionLogInfo headImageLogInfo = new PageActionLogInfo();
        headImageLogInfo.prevPageNo = "H334";
        headImageLogInfo.curPageNo = "H334";
        headImageLogInfo.compCode = "view";
        headImageLogInfo.clickElementStr = "headImg";
        sendActionLog(headImageLogInfo);
    }

    /**
     * Children must exist before the indicator, because initIndicator ends with showTab, which
     * reads childFrags.
     */
    public final void initTabs() {
        initChildFrags();
        initIndicator();
    }

    /**
     * Both children are the same class and differ only in access filter 0 or 1; each calls back
     * into this fragment as its listener.
     */
    public final void initChildFrags() {
        hotChildFrag = new HeadImageSettingChildFrag();
        myChildFrag = new HeadImageSettingChildFrag();
        hotChildFrag.setAccessFilter(0);
        myChildFrag.setAccessFilter(1);
        hotChildFrag.setListener(this);
        myChildFrag.setListener(this);
        childFrags.add(hotChildFrag);
        childFrags.add(myChildFrag);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from tabTitles and is zero if the array is null.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline of a fixed 12 dp width with rounded ends, colored with color_e94222.
                LinePagerIndicator indexPage = new LinePagerIndicator(context);
                indexPage.setMode(LinePagerIndicator.MODE_EXACTLY);
                indexPage.setLineWidth(DensityUtils.dp2px(getContext(), 12));
                indexPage.setRoundRadius(8);
                indexPage.setColors(getResources().getColor(R.color.color_e94222));
                return indexPage;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The selected title is bold in the red accent and an unselected one is normal
                // grey, both at 16 sp, so switching tabs changes only color and weight.
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        this.setTextColor(Color.parseColor("#999999"));
                        this.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        this.setTextSize(16);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        this.setTextColor(Color.parseColor("#E94222"));
                        this.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        this.setTextSize(16);
                    }
                };
                titleView.setText(tabTitles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator first, then swaps the visible child; index is the
                        // captured tab position, so tapping tab 1 shows myChildFrag.
                        indicatorHelper.handlePageSelected(index);
                        showTab(index);
                    }
                });
                return titleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
        // Shows the first tab, which is index 0 unless selectedIndex was changed before this call.
        showTab(selectedIndex);
    }

    @Override
    public void onPreviewSelected(HeadImageInfo headImageInfo) {
        Glide.with(hostActivity).load(headImageInfo.getPendantUrl()).into(iv_pendant);
        hotChildFrag.onPendantPreview(headImageInfo);
        myChildFrag.onPendantPreview(headImageInfo);
    }

    @Override
    public void onPreviewCleared() {
        if (headImageInfo != null) {
            Glide.with(hostActivity).load(headImageInfo.getPendantUrl()).into(iv_pendant);
        }
        hotChildFrag.onPendantsChanged();
        myChildFrag.onPendantsChanged();
    }

    @Override
    public void onPendantAccessed(HeadImageInfo headImageInfo) {
        this.headImageInfo = headImageInfo;
        Glide.with(hostActivity).load(headImageInfo.getPendantUrl()).into(iv_pendant);
        hotChildFrag.setCurrentPendant(headImageInfo);
        myChildFrag.setCurrentPendant(headImageInfo);
    }

    /**
     * Hides every other child that is already added, then shows the chosen one, adding it to
     * fl_container the first time. Hidden children keep their views, so each is created only once.
     * For example, tabIdx 1 while only child 0 is added hides child 0 and adds child 1. tabIdx
     * must be a valid index into childFrags.
     */
    public final void showTab(int tabIdx) {
        selectedIndex = tabIdx;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int count = childFrags.size();
        for (int i = 0; i < count; i++) {
            if (i != tabIdx) {
                Fragment fragment = childFrags.get(i);
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
            }
        }
        Fragment fragment = childFrags.get(tabIdx);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_container, fragment);
        }
        // commit is asynchronous, so the tab switch takes effect on a later pass of the main loop.
        ft.commit();
    }
}
