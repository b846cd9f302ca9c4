/*
 * Collects an interview date and a short text and posts them to the server. onEnterPage stores
 * today's date as the picker's starting point, then adds a 140-character limit and hint toggling
 * to the text field. onClick handles date picking, submission and closing. Submission is
 * validated, logged as a page action and sent by submitInterview. handleSubmitResponse then either
 * reports the error or shows a non-cancelable success dialog whose only exit leaves the page. code
 * and name come from the bundle read in restorePendingLogs and go into the request and the action
 * log.
 */
package com.fenveto.module.mine.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import com.android.volley.VolleyError;

public class InterviewFrag extends ResearchBaseFragment {
    /**
     * Filled by initDate. The month is zero-based as Calendar returns it, which is the form
     * DatePickerDialog takes for its starting month.
     */
    public Calendar calendar;
    public int year;
    public int month;
    public int day;
    /**
     * Kept in a field so the success dialog's click handler can dismiss it.
     */
    public AlertDialog dialog;
    public String name;
    /**
     * Stays 0 unless the bundle carries key_code; sent as the request's code.
     */
    public int code;

    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.ed_content)
    public EditText ed_content;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.interview);
        ButterKnife.bind(this, contentView);
    }

    public final void submitInterview() {
        // All four values are serialized together into one JSON string, sent under the single
        // parameter AppUtils2.requestParamsKey. The date is whatever tv_date shows, such as the
        // picker's year-MM-dd text.
        Map<String, Object> request = new HashMap<>();
        request.put("token", AppUtils2.token);
        request.put("code", code);
        request.put("date", tv_date.getText());
        request.put("content", ed_content.getText().toString());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.requestParamsKey, gson.toJson(request));
        // Both callbacks only forward, to handleSubmitResponse and showNetworkError.
        RequestHelper.requestSimple("/score/interview.do", paramMap, null,
                (ConfirmRequest response) -> onSubmitResponse(response),
                (VolleyError error) -> onSubmitError(error));
    }

    private void onSubmitResponse(ConfirmRequest response) {
        handleSubmitResponse(response);
    }

    private void onSubmitError(VolleyError error) {
        showNetworkError(error);
    }

    /**
     * Pads values below 10 with one leading zero: 7 gives "07" and 12 gives "12".
     */
    public final String toTwoDigitsOf(int digit) {
        if (digit < 10) return "0" + digit; else return "" + digit;
    }

    public final void initDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            // Each key is read only if present, so a missing key leaves the field unchanged.
            if (bundle.containsKey("key_code")) code = bundle.getInt("key_code");
            if (bundle.containsKey("key_name")) name = bundle.getString("key_name");
        }

    }

    /**
     * The error object is not used; every failure shows the same generic toast.
     */
    public final void showNetworkError(VolleyError error) {
        AppUtils2.showNetworkErrorToast(getContext());
    }

    public final void handleSubmitResponse(ConfirmRequest response) {
        try {
            // A body that fails to parse, or any other exception in this block, reaches the catch
            // block, which shows a toast and logs the request URL and the raw body.
            JsonObject resultObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                showSuccessDialog();
            } else {
                AppUtils2.showResponseError(resultObj, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(getContext().getResources().getString(R.string.log_interview) + "\n接口:" + response.getRequestUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    public final void showSuccessDialog() {
        View dialogContainer = LayoutInflater.from(getContext()).inflate(R.layout.view_succss_dailog, null);
        View reminder = dialogContainer.findViewById(R.id.txtView_special_remind);
        reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before leaving the page. Because the dialog is non-cancelable, this
                // view is the only way to close it.
                dialog.dismiss();
                goBack();
            }
        });
        dialog = new AlertDialog.Builder(getContext(), R.style.CBottomSheetDialog).
                setCancelable(false).
                setView(dialogContainer).
                create();
        dialog.show();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and handled by goBack. Other keys return false so
        // they get default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        // Re-read on each entry so the picker opens at the current date.
        initDate();
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text here fires this watcher again, but the cut text trims to at
                // most 140 characters, so the second pass changes nothing. Pasting 150 characters
                // keeps the first 140 and puts the cursor at the end.
                if (s.toString().trim().length() > 140) {
                    ed_content.setText(s.toString().substring(0, 140));
                    ed_content.setSelection(140);
                    ToastHelper.show(getContext(), "您最多能输入140个字");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus) {
                    ed_content.setHint("");
                } else {
                    ed_content.setHint("请输入140字以内采访内容");
                }
            }
        });

    }

    @OnClick({R.id.rl_date, R.id.tv_submit, R.id.txt_search_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_date:
                DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        tv_date.setTextColor(getContext().getResources().getColor(R.color.new_title_color));
                        // monthOfYear is zero-based, hence the +1: monthOfYear 2 and dayOfMonth 5
                        // give year-03-05.
                        tv_date.setText(year + "-" + toTwoDigitsOf(monthOfYear + 1) + "-" + toTwoDigitsOf(dayOfMonth));
                    }
                };
                // The upper bound below uses a long literal because 60*24*60*60*1000 is
                // 5,184,000,000 ms, which is past the int maximum of 2,147,483,647.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), 0, datePickerListener, year, month, day);
                /* 指定最小日期为当前时间 */
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                /* 指定最大日期为当前日期加上60天 */
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000);
                datePickerDialog.show();
                break;
            case R.id.tv_submit:
                // Submission is blocked in two cases. The first is while tv_date still holds the
                // prompt text that onDateSet replaces. The second is while the content is empty or
                // equals the hint string.
                if (TextUtils.equals(tv_date.getText(), "请选择时间")) {
                    ToastHelper.show(getContext(), "请选择采访日期");
                } else if (TextUtils.equals(ed_content.getText(), "请输入140字以内采访内容") || TextUtils.isEmpty(ed_content.getText())) {
                    ToastHelper.show(getContext(), "请输入采访内容");
                } else {
                    //发送打点
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    // The action log is posted with these fixed page and resource codes and the
                    // bundle's name before the request is sent.
                    pageActionLogInfo.prevPageNo = "H211";
                    pageActionLogInfo.curPageNo = "H211";
                    pageActionLogInfo.actionCode = 2;
                    pageActionLogInfo.cellType = 2;
                    pageActionLogInfo.resourceId = "4009";

                    pageActionLogInfo.content = name;
                    pageActionLogInfo.clickElementStr = name;
                    AppUtils2.postActionLog(getContext(), pageActionLogInfo);
                    submitInterview();
                }
                break;
            case R.id.txt_search_close:
                goBack();
                break;
        }
    }
}
