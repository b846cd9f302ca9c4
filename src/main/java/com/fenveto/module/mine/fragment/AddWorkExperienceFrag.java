/*
 * Shows a form for adding or editing one work-experience entry and saves it to the server. The
 * entry covers company, start and end month, employment status, position, introduction, labels,
 * masterpiece items and a business-card image. pageType picks add (0) or edit (1); in edit mode
 * the entry is fetched by resumeId, parseResumeDetail replaces resumeInfo, and bindResumeData
 * pushes it into the views. resumeInfo is the shared model: the text watchers, date dialogs,
 * status buttons, label dialog and card upload all write into it, and saveResume serialises it.
 * Dates are kept twice: startTime/endTime as year-month strings for display and dialogs, and in
 * resumeInfo with "-01" appended for the server.
 */
package com.fenveto.module.mine.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.dialog.LabelSelectDialog;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.widget.WorkExperienceDateSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.picker.MediaPickerDialog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.media.FileHelper;
import app.media.LoadCallback;
import app.adapter2.StockInfluenceAdapter;
import app.report.ui.ReportDetailFragment;

/**
 * Extending MediaPickerDialog supplies the image picker; its onMediaSelected callback starts the
 * business-card upload.
 */
public class AddWorkExperienceFrag extends MediaPickerDialog implements OnOperItemClickL {
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.tv_working)
    public TextView tv_working;
    @BindView(R.id.tv_depart)
    public TextView tv_depart;
    @BindView(R.id.tv_start_time)
    public TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;
    @BindView(R.id.edit_position)
    public EditText edit_position;
    @BindView(R.id.edit_introduce)
    public EditText edit_introduce;
    @BindView(R.id.list_word)
    public RecyclerView list_word;
    @BindView(R.id.iv_card)
    public ImageView iv_card;
    @BindView(R.id.rl_no_card)
    public RelativeLayout rl_no_card;

    @BindView(R.id.rl_label)
    public RelativeLayout rl_label;

    @BindView(R.id.label_view)
    public GroupLabelView label_view;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_finish)
    public TextView tv_finish;
    @BindView(R.id.tv_introduce_count)
    public TextView tv_introduce_count;
    @BindView(R.id.line_label)
    public View line_label;

    /**
     * Created in initViews14 with an empty list and filled from resumeInfo's masterpiece list by
     * bindResumeData.
     */
    public StockInfluenceAdapter pieceAdapter;

    /**
     * Read once by initViews14, so it must be set before initAfterCreate runs; restorePendingLogs
     * sets it from the "key_type" bundle entry.
     */
    public int pageType = 0; //0-添加  1-编辑
    /**
     * Year-month text such as "2020-03", without a day; empty means no start was chosen, which
     * keeps the finish button disabled.
     */
    public String startTime;
    /**
     * Either a year-month text or the literal "至今" marker for a current job; requestLabels,
     * showDateDialog and saveResume all skip the marker instead of sending it as a date.
     */
    public String endTime;
    /**
     * Earliest month the date dialogs offer when no start month has been chosen yet.
     */
    public String defaultStartTime = "1923-01";
    /**
     * Set in initAfterCreate, which also creates the directory when it does not exist.
     */
    public String cardDirPath = "";  //名片文件夹
    /**
     * Zero means there is no stored entry to load; edit mode only requests the details when this
     * is nonzero.
     */
    public long resumeId;
    /**
     * Starts as an empty object so add mode has something to fill; parseResumeDetail swaps in a
     * new instance, after which every listener here reads that new object through this field.
     */
    public PersonalResumeListInfo resumeInfo = new PersonalResumeListInfo();
    /**
     * Wheel positions remembered so a reopened date dialog shows the last choice; -1 means nothing
     * selected. The end pair is reset whenever the start changes or the end becomes the present
     * marker.
     */
    public int startYearPosition = -1;
    public int startMonthPosition = -1;
    public int endYearPosition = -1;
    public int endMonthPosition = -1;

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because ButterKnife looks the views up
        // inside contentView.
        inflateContent(R.layout.dialog_add_work_experience);
        ButterKnife.bind(this, contentView);
    }

    //上传名片图片
    public final void uploadCardImage(File file, String url) {
        showLoadingMessage(hostActivity, "图片上传中...");
        RequestHelper.uploadFileWithType(file, url, 80, new LoadCallback() {
            @Override
            public void onSuccess(String result) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler11.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                handler11.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // A missing bundle or a missing key keeps the defaults, which means add mode with no
        // resume id.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_resume_id")) {
                resumeId = savedInstanceState.getLong("key_resume_id");
            }
            if (savedInstanceState.containsKey("key_type")) {
                pageType = savedInstanceState.getInt("key_type");
            }
        }
    }

    @Override
    public void onMediaSelected(Uri mediaUri) {
        super.onMediaSelected(mediaUri);
        String uploadUrl = AppUtils2.defaultBaseUrl + "/setting/uploadImage.do";
        try {
            File tempFile = FileHelper.INSTANCE.copyUriToTempFileWithPrefix(
                    hostActivity, mediaUri, AppUtils2.userInfo.getUserID() + "_");
            if (tempFile != null) {
                rl_no_card.setVisibility(View.GONE);
                iv_card.setImageURI(mediaUri);
                uploadCardImage(tempFile, uploadUrl);
            } else {
                ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
            }
        } catch (Exception ex) {
            ToastHelper.showShortToast(hostActivity, "上传失败，请重试");
        }
    }

    /**
     * Bound to the main looper so messages posted from the upload callbacks can touch views; every
     * branch dismisses the loading dialog first.
     */
    public Handler handler11 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissLoadingDialog();
                    try {
                        String response = String.valueOf(msg.obj);
                        // On success with a non-null "object", that string becomes the card url
                        // and all views are rebound. A success with a null object shows the same
                        // connection toast as an upload error. A non-success response shows
                        // nothing.
                        JsonObject obj = gson.fromJson(response, JsonObject.class);
                        if (AppUtils2.isSuccess(obj)) {
                            if (!obj.get("object").isJsonNull()) {
                                String cardUrl = obj.get("object").getAsString();
                                resumeInfo.setCardUrl(cardUrl);
                                // Rebinding rewrites the position and introduction editors from
                                // resumeInfo; the text watchers keep resumeInfo in sync with
                                // typing, so text already entered survives.
                                bindResumeData();
                            } else {
                                ToastHelper.showShortToast(hostActivity, "服务器连接失败，请稍后重试！");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                case 2:
                    dismissLoadingDialog();
                    ToastHelper.showShortToast(hostActivity, "服务器连接失败，请稍后重试！");
                    break;
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Runs first so the listeners, the title and the add/edit defaults are in place before the
        // storage directory is prepared.
        initViews14();
        // Above Q (API 30 and later) the app-specific external files directory is used; earlier
        // versions use the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            cardDirPath = hostActivity.getExternalFilesDir(null).getAbsolutePath() + "/meishi/businesscard/";
        } else {
            cardDirPath = Environment.getExternalStorageDirectory().getPath() + "/meishi/businesscard/";
        }
        File localFile = new File(cardDirPath);
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                flag = true;
                break;
        }
        return flag;
    }


    /**
     * Copies the type-specific id of each masterpiece item into the generic dataId: type 1 uses
     * pointId, 2 uses combId, 3 uses id and 4 uses activityId; other types are left as they are.
     * For example, an item with contentType 2 and combId 57 ends up with dataId 57. Called after
     * loading, so the list later sent by saveResume carries dataId.
     */
    public final void fillMasterPieceDataIds() {
        if (resumeInfo != null && resumeInfo.getMasterPiece() != null && resumeInfo.getMasterPiece().size() > 0) {
            for (StockInfluenceContentInfo item : resumeInfo.getMasterPiece()) {
                if (item.getContentType() == 1) {
                    item.setDataId(item.getPointId());
                } else if (item.getContentType() == 2) {
                    item.setDataId(item.getCombId());
                } else if (item.getContentType() == 3) {
                    item.setDataId(item.getId());
                } else if (item.getContentType() == 4) {
                    item.setDataId(item.getActivityId());
                }
            }
        }
    }

    public final void requestLabels() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        // The month gets a day appended, so startTime "2019-06" is sent as "2019-06-01". The
        // callers only reach here when startTime is non-empty, so "null-01" is never sent from
        // this page.
        map.put("startTime", startTime + "-01");
        // The end is sent only when it is a real month; the present marker and an empty value both
        // leave it out.
        if (!TextUtils.equals(endTime, "至今") && !TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime + "-01");
        }
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(map));
        // The error callback is empty, so a failed request leaves the current labels as they are.
        requestData("/app/resume/getPersonalResumeLabels.do", params, null,
                response -> onLabelsLoaded(response), error -> {
                });
    }

    /**
     * Fetches the entry identified by resumeId; the response goes through onResumeDetailLoaded to
     * parseResumeDetail.
     */
    public final void requestResumeDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("resumeId", resumeId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        requestData("/app/resume/getPersonalResumeById.do", params, null,
                response -> onResumeDetailLoaded(response),
                error -> error.printStackTrace());
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Records a page action whose previous and current page codes are the same, then logs the
        // page leave that pairs with logPageEnter in onEnterPage.
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H315";
        actionLog.curPageNo = "H315";
        actionLog.compCode = "analystResume";
        actionLog.clickElementStr = "resume";
        sendActionLog(actionLog);
        AppUtils2.logPageLeave("H315");
    }

    /**
     * Wires the masterpiece list and both editors, then applies the add or edit mode. The mode
     * branch comes last because it may start a request whose response uses the adapter and views
     * set up above.
     */
    public final void initViews14() {//初始化视图
        list_word.setLayoutManager(new LinearLayoutManager(hostActivity));
        pieceAdapter = new StockInfluenceAdapter(new ArrayList<>());
        list_word.setAdapter(pieceAdapter);

        pieceAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The size check guards against an index that no longer exists after an item was
            // removed; only type 1 items open a page on a plain item click.
            if (pieceAdapter.getData().size() > i) {
                StockInfluenceContentInfo itemInfo = pieceAdapter.getData().get(i);
                if (itemInfo.getContentType() == 1) {
                    AppUtils2.openStockPage(null, itemInfo.getPointId());
                }
            }
        });

        // The delete icon removes the item for any type. Other child views open a page chosen by
        // content type: type 2 only via its name, type 3 only via its content block, and type 4
        // only via its content text.
        pieceAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (pieceAdapter.getData().size() > i) {
                StockInfluenceContentInfo itemInfo = pieceAdapter.getData().get(i);
                if (view.getId() == R.id.iv_delete) {
                    pieceAdapter.remove(i);
                    pieceAdapter.notifyDataSetChanged();
                } else {
                    switch (itemInfo.getContentType()) {
                        case 2:
                            switch (view.getId()) {
                                case R.id.tv_name:
                                    Bundle mBundle = new Bundle();
                                    AppUtils2.openSimulationComb(itemInfo.getCombId(), itemInfo.getCombName(), mBundle);
                                    break;
                            }
                            break;
                        case 3:
                            if (view.getId() == R.id.ll_content) {
                                Bundle mBundle = new Bundle();
                                mBundle.putLong(ReportDetailFragment.KEY_REPORT_ID, itemInfo.getId());
                                mBundle.putString(ReportDetailFragment.KEY_REPORT_MESSAGE, itemInfo.getMessage());
                                // The arguments are stored on the current fragment before the
                                // replacement, which is how the new report page gets its id and
                                // message.
                                WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
                                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.ANIM_SLIDE_IN);
                            }
                            break;
                        case 4:
                            if (view.getId() == R.id.tv_content) {
                                Bundle mBundle = new Bundle();
                                mBundle.putLong("key_my_activity_activity_id", itemInfo.getActivityId());
                                WYResearchActivity.instance.currentFragment.setSavedArgs(mBundle);
                                // For type 4 the arguments are always stored, but the class page
                                // is opened only when relayType is 0.
                                if (itemInfo.getRelayType() == 0) {
                                    WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.ANIM_SLIDE_IN);
                                }
                            }
                            break;
                    }
                }
            }
        });

        // Lets the introduction editor scroll inside a scrolling parent; see onIntroTouch.
        edit_introduce.setOnTouchListener((v, event) -> onIntroTouch(v, event));
        edit_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = edit_introduce.getText();
                int len = editable.length();

                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    edit_introduce.setText(newStr);
                    editable = edit_introduce.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多可输入500字", 3000);
                }
                // len still holds the length before trimming, so anything over 500 is shown as
                // "500/500" rather than the raw count.
                if (len > 500) {
                    tv_introduce_count.setText("500/500");
                } else {
                    tv_introduce_count.setText(len + "/500");
                }
                // Reads the editor again rather than using s, so the trimmed text is what reaches
                // resumeInfo.
                resumeInfo.setBriefIntroduction(edit_introduce.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_position.setOnTouchListener((v, event) -> onPositionTouch(v, event));
        edit_position.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = edit_position.getText();
                int len = editable.length();

                if (len > 50) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 50);
                    edit_position.setText(newStr);
                    editable = edit_position.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastHelper.showToast(getContext(), "最多可输入50字", 3000);
                }
                resumeInfo.setPosition(edit_position.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Edit mode shows the label row and loads the stored entry only when an id is known; with
        // resumeId 0 the form stays empty.
        if (pageType == 1) {
            rl_label.setVisibility(View.VISIBLE);
            line_label.setVisibility(View.VISIBLE);
            tv_title.setText("编辑从业经历");
            if (resumeId != 0) {
                requestResumeDetail();
            }
        }

        // Add mode hides labels and defaults the end to the present marker, so a new entry starts
        // as a current job.
        if (pageType == 0) {
            rl_label.setVisibility(View.GONE);
            line_label.setVisibility(View.GONE);
            tv_title.setText("添加从业经历");
            endTime = "至今";
            resumeInfo.setEndTime(endTime);
        }
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H315");
        setStatusBarDefault();
        hideMainTabView();
        if (resumeInfo != null) {
            bindResumeData();
        }
    }

    @OnClick(value = {R.id.iv_back, R.id.tv_working, R.id.tv_depart, R.id.tv_start_time, R.id.tv_end_time,
            R.id.rl_card, R.id.tv_finish, R.id.tv_add, R.id.tv_add_label, R.id.et_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.tv_depart:
                // Tapping the status that is already selected returns at once, so nothing is
                // reset.
                if (resumeInfo.getStatus() == 1) {
                    return;
                }
                // Switching to "left" keeps endTime. If it still holds the present marker,
                // isFormValid passes because the value is non-empty, and the user can then pick a
                // real end month.
                resumeInfo.setStatus(1);
                //刷新按钮
                updateStatusButtons();
                //刷新完成按钮
                updateFinishButton();
                break;
            case R.id.tv_working:
                if (resumeInfo.getStatus() == 0) {
                    return;
                }
                resumeInfo.setStatus(0);
                //刷新按钮
                updateStatusButtons();
                // Switching to "working" forces the end to the present marker and clears the end
                // wheel positions, because a current job has no end month.
                endYearPosition = -1;
                endMonthPosition = -1;
                endTime = "至今";
                resumeInfo.setEndTime(endTime);
                tv_end_time.setText("至今");
                //刷新完成按钮
                updateFinishButton();
                break;
            case R.id.tv_start_time:
                showDateDialog(0);
                break;
            case R.id.tv_end_time:
                // While working (status 0) the end is fixed to the present marker, so the end
                // dialog is not opened.
                if (resumeInfo.getStatus() == 0) {
                    return;
                }
                showDateDialog(1);
                break;
            case R.id.fl_upload_card:
                showPickerDialog(false);
                break;
            case R.id.tv_finish:
                saveResume();
                break;
            case R.id.tv_add:
                // The company search page receives the same resumeInfo object; onEnterPage rebinds
                // the views when this page is shown again.
                SearchCompanyFrag searchCompanyFrag = new SearchCompanyFrag();
                searchCompanyFrag.setResumeInfo(resumeInfo);
                WYResearchActivity.instance.replaceFragmentWithAnim(searchCompanyFrag,
                        AppUtils2.ANIM_SLIDE_IN);
                break;
            case R.id.rl_label:
                showLabelDialog();
                break;
            case R.id.click:
                SearchWorkFrag searchWorkFrag = new SearchWorkFrag();
                searchWorkFrag.setResumeInfo(resumeInfo);
                WYResearchActivity.instance.replaceFragmentWithAnim(searchWorkFrag,
                        AppUtils2.ANIM_SLIDE_IN);
                break;
        }

    }

    /**
     * The dialog is handed resumeInfo to edit its labels; on confirm the label view is redrawn
     * from resumeInfo's label list.
     */
    public final void showLabelDialog() {
        LabelSelectDialog labelSelectDialog = new LabelSelectDialog(hostActivity);
        labelSelectDialog.setResumeInfo(resumeInfo);
        labelSelectDialog.setSelectListener(new LabelSelectDialog.LabelSelectListener() {
            @Override
            public void onConfirm() {
                label_view.setLabelList(resumeInfo.getLabel(), GroupLabelView.LabelStyle.LIST);
            }
        });
        labelSelectDialog.show();
    }

    public final void showDateDialog(int type) {
        // Type 0 edits the start and any other value edits the end. The start dialog runs from the
        // default earliest month up to the chosen end, when a real end exists. The end dialog
        // starts at the chosen start, or at the default when none is chosen, and also offers a
        // present option.
        if (type == 0) {
            WorkExperienceDateSelectDialog workExperienceDateSelectDialog = new WorkExperienceDateSelectDialog(hostActivity);
            workExperienceDateSelectDialog.setStartDate(defaultStartTime);
            workExperienceDateSelectDialog.setSelectedYearIndex(startYearPosition);
            workExperienceDateSelectDialog.setSelectedMonthIndex(startMonthPosition);
            if (!TextUtils.isEmpty(endTime) && !TextUtils.equals(endTime, "至今")) {
                workExperienceDateSelectDialog.setEndDate(endTime);
            }
            workExperienceDateSelectDialog.setTitle("选择开始时间");
            workExperienceDateSelectDialog.show();
            // The listener is attached after show(); the dialog reports the chosen date text plus
            // the year and month wheel indexes.
            workExperienceDateSelectDialog.setOnDateSelectListener((selectDate, yearPosition, monthPosition) -> {
                onStartDateSelected(selectDate, yearPosition, monthPosition);
            });
        } else {
            WorkExperienceDateSelectDialog workExperienceDateSelectDialog = new WorkExperienceDateSelectDialog(hostActivity);
            if (TextUtils.isEmpty(startTime)) {
                workExperienceDateSelectDialog.setStartDate(defaultStartTime);
            } else {
                workExperienceDateSelectDialog.setStartDate(startTime);
            }
            workExperienceDateSelectDialog.setSelectedYearIndex(endYearPosition);
            workExperienceDateSelectDialog.setSelectedMonthIndex(endMonthPosition);

            workExperienceDateSelectDialog.setTitle("选择结束时间");
            workExperienceDateSelectDialog.setIncludeNow(true);
            workExperienceDateSelectDialog.show();
            workExperienceDateSelectDialog.setOnDateSelectListener((selectDate, yearPosition, monthPosition) -> {
                onEndDateSelected(selectDate, yearPosition, monthPosition);
            });
        }
    }

    /**
     * While the introduction can scroll, the parent is asked not to intercept the gesture so
     * dragging scrolls the text; ACTION_UP releases that request. Returning false lets the editor
     * still handle the touch for focus and cursor placement.
     */
    private boolean onIntroTouch(View view, MotionEvent event) {
        if ((view.getId() == R.id.edit_introduce)) {
            if (DensityUtils.isEditTextScrollable(edit_introduce)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Same gesture handling as onIntroTouch, for the position editor.
     */
    private boolean onPositionTouch(View view, MotionEvent event) {
        if ((view.getId() == R.id.edit_position)) {
            if (DensityUtils.isEditTextScrollable(edit_position)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    private void onStartDateSelected(String selectDate, int yearPosition, int monthPosition) {
        Log.i("selectDate", selectDate + "yearPosition" + yearPosition + "monthPosition:" + monthPosition);
        startTime = selectDate;
        // The view keeps the year-month and the model gets a day. Example: "2020-03" is shown as
        // "2020年03月" and stored as "2020-03-01".
        resumeInfo.setStartTime(startTime + "-01");
        startYearPosition = yearPosition;
        startMonthPosition = monthPosition;
        // Only the end wheel positions are cleared, because the end dialog's range depends on the
        // start; endTime itself is kept.
        endYearPosition = -1;
        endMonthPosition = -1;

        tv_start_time.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));
        tv_start_time.setText(startTime.replace("-", "年") + "月");
        updateFinishButton();

        //请求标签
        if (pageType == 1) {
            if (!TextUtils.isEmpty(startTime)) {
                if (TextUtils.isEmpty(endTime)) {
                    if (resumeInfo != null && resumeInfo.getStatus() == 0) {
                        requestLabels();
                    }
                } else {
                    requestLabels();
                }
            }
        }

    }

    private void onEndDateSelected(String selectDate, int yearPosition, int monthPosition) {
        Log.i("selectDate", selectDate + "yearPosition" + yearPosition + "monthPosition:" + monthPosition);
        endTime = selectDate;
        // Choosing the present option stores the bare marker without "-01", which makes saveResume
        // leave the end out; a real month is stored as, for example, "2021-07-01".
        if (selectDate.contains("至今")) {
            endYearPosition = -1;
            endMonthPosition = -1;
            endTime = "至今";
            tv_end_time.setText("至今");
            resumeInfo.setEndTime(endTime);
        } else {
            endYearPosition = yearPosition;
            endMonthPosition = monthPosition;
            tv_end_time.setText(endTime.replace("-", "年") + "月");
            resumeInfo.setEndTime(endTime + "-01");
        }
        tv_end_time.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));

        updateFinishButton();
        //请求标签
        if (pageType == 1) {
            // Same label refresh rule as for the start date; endTime is never empty at this point,
            // so any edit-mode end choice requests labels once a start exists.
            if (!TextUtils.isEmpty(startTime)) {
                if (TextUtils.isEmpty(endTime)) {
                    if (resumeInfo != null && resumeInfo.getStatus() == 0) {
                        requestLabels();
                    }
                } else {
                    requestLabels();
                }
            }
        }

    }

    /**
     * An invalid form dims the finish button to half opacity and makes it non-clickable; it is
     * called again after each change to a required field.
     */
    public final void updateFinishButton() {
        boolean isValid = isFormValid();
        tv_finish.setAlpha(isValid ? 1.0f : 0.5f);
        tv_finish.setClickable(isValid);
    }

    /**
     * Requires a start month, a company name, and an end unless the status is 0 (working).
     * Example: status 1 with an empty endTime returns false, while status 1 with the present
     * marker passes.
     */
    public final boolean isFormValid() {
        // 公司名称、开始时间必填
        if (TextUtils.isEmpty(startTime)) {
            return false;
        }
        // 结束时间：当前在职不需要，否则必填
        if (TextUtils.isEmpty(endTime)) {
            if (resumeInfo != null && resumeInfo.getStatus() == 0) {
                // 当前在职，不需要结束时间
            } else {
                return false;
            }
        }
        if (TextUtils.isEmpty(resumeInfo.getCompanyName())) {
            return false;
        }
        return true;
    }

    private void onLabelsLoaded(ConfirmRequest response) {
        parseLabels(response);
    }

    private void onResumeDetailLoaded(ConfirmRequest response) {
        parseResumeDetail(response);
    }

    private void onSaveResponse(ConfirmRequest response) {
        handleSaveResponse(response);
    }

    /**
     * Save failures at the network level print the stack trace and show a short "save failed"
     * toast.
     */
    private void onSaveError(VolleyError error) {
        error.printStackTrace();
        ToastHelper.showToast(hostActivity, "保存失败", 3000);
    }

    /**
     * Updates the labels shown and the hidden labels in resumeInfo. A missing, null or empty array
     * becomes an empty list, so resumeInfo never keeps labels from an earlier date range. Hidden
     * labels are stored for saving but not drawn. Parse errors are logged with a formatted prefix.
     */
    public final void parseLabels(ConfirmRequest response) {
        try {

            JsonObject datas = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(datas)) {
                JsonObject object = datas.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (object != null) {
                    if (object.has("label") && !object.get("label").isJsonNull()) {
                        JsonArray labelArray = object.get("label").getAsJsonArray();
                        List<GroupLabelInfo> labelInfoList = JsonUtils.parseList(labelArray, GroupLabelInfo.class);
                        if (labelInfoList != null && labelInfoList.size() > 0) {
                            resumeInfo.setLabel(labelInfoList);
                            label_view.setLabelList(resumeInfo.getLabel(), GroupLabelView.LabelStyle.LIST);
                        } else {
                            resumeInfo.setLabel(new ArrayList<>());
                            label_view.setLabelList(new ArrayList<>(), GroupLabelView.LabelStyle.LIST);
                        }
                    } else {
                        resumeInfo.setLabel(new ArrayList<>());
                        label_view.setLabelList(new ArrayList<>(), GroupLabelView.LabelStyle.LIST);
                    }
                    if (object.has("hideLabel") && !object.get("hideLabel").isJsonNull()) {
                        JsonArray hideLabelArray = object.get("hideLabel").getAsJsonArray();
                        List<GroupLabelInfo> hideLabelInfoList = JsonUtils.parseList(hideLabelArray, GroupLabelInfo.class);
                        if (hideLabelInfoList != null && hideLabelInfoList.size() > 0) {
                            resumeInfo.setHideLabel(hideLabelInfoList);
                        } else {
                            resumeInfo.setHideLabel(new ArrayList<>());
                        }
                    } else {
                        resumeInfo.setHideLabel(new ArrayList<>());
                    }
                }
            }
        } catch (Exception ignored) {
            String errorMsg = hostResources.getString(R.string.parse_frag_log_format_error) + ignored.getMessage();
            AppLog.logError(errorMsg, ignored, true);
        }

    }

    /**
     * Replaces resumeInfo with a new object built by a JSON round trip of the data object, fills
     * the masterpiece dataIds, and rebinds every view. A non-success response shows the server's
     * message.
     */
    public void parseResumeDetail(ConfirmRequest response) {
        try {

            JsonObject datas = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(datas)) {
                JsonObject object = datas.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (object != null) {
                    resumeInfo = JsonUtils.fromJson(JsonUtils.toJsonString(object), PersonalResumeListInfo.class);
                    fillMasterPieceDataIds();
                    bindResumeData();
                }
            } else {
                String msg = datas.get(AppUtils2.KEY_MSG).getAsString();
                ToastHelper.showToast(hostActivity, msg, 3000);
            }
        } catch (Exception ignored) {
        }
    }

    public void handleSaveResponse(ConfirmRequest response) {
        try {

            JsonObject datas = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Only code 1008 counts as a successful save; any other code shows the server's
            // message. After success the page closes one second after the toast.
            int code = datas.get(AppUtils2.KEY_CODE).getAsInt();
            //保存成功
            if (code == 1008) {
                ToastHelper.showToast(hostActivity, "保存成功", 3000);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetMainTab();
                    }
                }, 1000);
            } else {
                String msg = datas.get(AppUtils2.KEY_MSG).getAsString();
                ToastHelper.showToast(hostActivity, msg, 3000);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Pushes every resumeInfo field into the views and always finishes by updating the finish
     * button, even when resumeInfo is null.
     */
    public final void bindResumeData() {
        if (resumeInfo != null) {
            // The adapter is replaced only when the list has items, so an empty list leaves
            // whatever the adapter already showed.
            if (resumeInfo.getMasterPiece() != null && resumeInfo.getMasterPiece().size() > 0) {
                pieceAdapter.setNewData(resumeInfo.getMasterPiece());
            }
            if (!TextUtils.isEmpty(resumeInfo.getCompanyName())) {
                tv_company_name.setText(resumeInfo.getCompanyName());
                tv_company_name.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));
            } else {
                tv_company_name.setText("请填写(必填)");
                tv_company_name.setTextColor(hostActivity.getResources().getColor(R.color.color_CCCCCC));
            }

            //设置默认开始结束时间
            startTime = toMonth(resumeInfo.getStartTime());
            endTime = toMonth(resumeInfo.getEndTime());

            if (!TextUtils.isEmpty(resumeInfo.getStartTime())) {
                tv_start_time.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));
                tv_start_time.setText(startTime.replace("-", "年") + "月");
            } else {
                tv_start_time.setText("开始时间");
                tv_start_time.setTextColor(hostActivity.getResources().getColor(R.color.color_CCCCCC));
            }

            if (!TextUtils.isEmpty(resumeInfo.getEndTime())) {
                tv_end_time.setText(TextUtils.equals(endTime, "至今") ? endTime : endTime.replace("-", "年") + "月");
                tv_end_time.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));
            } else {
                // With no stored end, a working entry shows the present marker and any other
                // status shows the grey placeholder.
                if (resumeInfo.getStatus() == 0) {
                    tv_end_time.setText("至今");
                    tv_end_time.setTextColor(hostActivity.getResources().getColor(R.color.text_black_222222));
                } else {
                    tv_end_time.setText("结束时间");
                    tv_end_time.setTextColor(hostActivity.getResources().getColor(R.color.color_CCCCCC));
                }
            }

            // setText fires the text watchers, which write the same text back into resumeInfo and
            // refresh the introduction counter.
            edit_position.setText(resumeInfo.getPosition());
            edit_introduce.setText(resumeInfo.getBriefIntroduction());
            label_view.setLabelList(resumeInfo.getLabel(), GroupLabelView.LabelStyle.LIST);

            // The card image is loaded only when a url exists; with no url the existing image and
            // placeholder visibility are left as they are.
            if (!TextUtils.isEmpty(resumeInfo.getCardUrl())) {
                rl_no_card.setVisibility(View.GONE);
                Glide.with(hostActivity).load(resumeInfo.getCardUrl()).into(iv_card);
            }
            updateStatusButtons();
        }
        updateFinishButton();
    }
    /**
     * Keeps the first 7 characters of longer strings; null and strings of 7 or fewer characters
     * come back unchanged.
     */
    private String toMonth(String date) {
        if (date != null && date.length() > 7) {
            return date.substring(0, 7);
        }
        return date;
    }

    public final void updateStatusButtons() {
        // Status 1 highlights the "left" button; any other status value highlights "working".
        if (resumeInfo.getStatus() == 1) {
            tv_working.setTextColor(hostActivity.getResources().getColor(R.color.color_CCCCCC));
            tv_working.setBackgroundResource(R.drawable.bg_white_4_stroke_1_e5e5e5);
            tv_depart.setTextColor(hostActivity.getResources().getColor(R.color.color_FA5151));
            tv_depart.setBackgroundResource(R.drawable.bg_solid_white_4_stroke_1_fa5151);
        } else {
            tv_working.setTextColor(hostActivity.getResources().getColor(R.color.color_FA5151));
            tv_working.setBackgroundResource(R.drawable.bg_solid_white_4_stroke_1_fa5151);
            tv_depart.setTextColor(hostActivity.getResources().getColor(R.color.color_CCCCCC));
            tv_depart.setBackgroundResource(R.drawable.bg_white_4_stroke_1_e5e5e5);
        }
    }

    /**
     * Sends the whole resumeInfo in a single params entry; the response goes to handleSaveResponse
     * and network errors go to onSaveError.
     */
    public final void saveResume() {
        if (resumeInfo != null) {

            Map<String, Object> map = new HashMap<>();
            map.put("token", AppUtils2.token);
            // The id is sent only when it is nonzero, so an entry created in add mode is posted
            // without one.
            if (resumeInfo.getId() != 0) {
                map.put("id", resumeInfo.getId());
            }
            map.put("companyName", resumeInfo.getCompanyName());
            map.put("startTime", resumeInfo.getStartTime());

            // The present marker is never sent as an end date; the end is left out instead, along
            // with any label, hidden-label or masterpiece list that is empty.
            if (!TextUtils.equals(resumeInfo.getEndTime(), "至今")) {
                map.put("endTime", resumeInfo.getEndTime());
            }
            map.put("position", resumeInfo.getPosition());
            map.put("cardUrl", resumeInfo.getCardUrl());
            map.put("briefIntroduction", resumeInfo.getBriefIntroduction());
            map.put("status", resumeInfo.getStatus());
            if (resumeInfo.getLabel() != null && resumeInfo.getLabel().size() > 0) {
                map.put("label", resumeInfo.getLabel());
            }
            if (resumeInfo.getHideLabel() != null && resumeInfo.getHideLabel().size() > 0) {
                map.put("hideLabel", resumeInfo.getHideLabel());
            }

            if (resumeInfo.getMasterPiece() != null && resumeInfo.getMasterPiece().size() > 0) {
                map.put("masterPiece", resumeInfo.getMasterPiece());
            }
            Map<String, String> params = new HashMap<>();
            params.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
            requestData("/app/resume/savePersonalResume.do", params, null,
                    response -> onSaveResponse(response),
                    error -> onSaveError(error));
        }


    }
}
