/*
 * Lets the user paste free text describing people to call, sends it to be parsed into call
 * entries, lets the user edit or delete those entries, and submits them as an outgoing call for
 * roomId. The identify button sends userInput to analyzeUsers, whose response refills callOutList;
 * updateCounts then recalculates whiteCount and updateSubmitButton enables submission. Row edits
 * come back through the EditTextListener methods and are written straight into the entries.
 * addOutCall branches on whiteCount: if any entry is not whitelisted it hands the list to
 * ExistUnWhiteDialog, otherwise it posts the call itself. Loading indicators go through the static
 * WYResearchActivity.instance, which must be set.
 */
package com.fenveto.module.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenveto.R;
import com.fenveto.module.calendar.fragment.KeyboardHeightProvider;
import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;
import com.fenveto.module.calendar.live.service.bean.request.AddOutCallReq;
import com.fenveto.module.calendar.live.service.bean.request.AnalysisUserReq;
import com.fenveto.module.main.WYResearchActivity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.classroom.adapter.CallOutEditAdapter;
import app.live.api.LiveApi;
import app.classroom.channel.ActionCallback;
import app.classroom.channel.EditTextListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddOutCallDialog extends Dialog implements EditTextListener {

    @BindView(R.id.ll_search_content)
    public LinearLayout ll_search_content;
    @BindView(R.id.bt_identify)
    public TextView bt_identify;
    @BindView(R.id.tv_submit_times)
    public TextView tv_submit_times;
    @BindView(R.id.tv_white_num)
    public TextView tv_white_num;
    @BindView(R.id.tv_un_white_num)
    public TextView tv_un_white_num;
    @BindView(R.id.tv_add_out_call)
    public TextView tv_add_out_call;
    @BindView(R.id.recycler_view_user_list)
    public RecyclerView recycler_view_user_list;
    @BindView(R.id.et_add_out_call)
    public EditText et_add_out_call;
    @BindView(R.id.rg_role)
    public RadioGroup rg_role;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    public CallOutEditAdapter adapter;
    public Gson gson = new Gson();
    public List<CallOutInfo> callOutList = new ArrayList<>();
    /**
     * 4 corresponds to rb_call_out_white and 1 to rb_call_out_normal, as set in onRoleChanged; the
     * value is sent unchanged in the call request.
     */
    public int role = 4;
    /**
     * Mirrors the input box and is compared in onTextChanged to skip repeated notifications;
     * analyzeUsers sends this value.
     */
    public String userInput = "";
    public LiveApi service;
    public int roomId = 0;
    public Context context;

    public ActionCallback listener;
    public String initialText;
    /**
     * Count of entries with isWhiteList == 1, recomputed only by updateCounts; addOutCall relies
     * on it, so each change to callOutList is followed by updateCounts.
     */
    public int whiteCount = 0;
    public KeyboardHeightProvider keyboardProvider;

    public AddOutCallDialog(Context context, FragmentActivity activity, int roomId, String text,
                            List<Integer> currentCallUser) {
        super(context, R.style.common_dialog);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        setOwnerActivity((Activity) context);
        this.context = context;
        this.roomId = roomId;
        this.initialText = text;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Runs the listener first, then dismisses; used when ExistUnWhiteDialog reports completion, so
     * this dialog closes along with it.
     */
    private void finishWithCallback() {
        if (this.listener != null) {
            this.listener.onDone();
        }
        dismiss();
    }

    @OnClick(R.id.tv_add_out_call)
    public void addOutCall() {
        // Example: 3 entries with 2 whitelisted gives 3 > 2, so ExistUnWhiteDialog takes over with
        // the current role, room and list; with all 3 whitelisted the call is posted directly.
        if (callOutList.size() > whiteCount) {
            // 有非白名单
            ExistUnWhiteDialog callOutDialog = new ExistUnWhiteDialog(context);
            callOutDialog.setRole(role);
            callOutDialog.setRoomId(roomId);
            callOutDialog.setCallUsers(callOutList);
            callOutDialog.setListener(() -> {
                finishWithCallback();
            });
            callOutDialog.show();
        } else {
            WYResearchActivity.instance.loadingHelper.showLoading(context, "呼叫中...");

            // Disabled while the request runs to block a second submission; both callbacks enable
            // it again and hide the loading indicator.
            tv_add_out_call.setEnabled(false);

            // The anonymous subclass's initializer sets the request's own fields, so roomId and
            // role inside it mean the request's fields, and the dialog's values have to be read
            // through AddOutCallDialog.this.
            service.addOutCall(new AddOutCallReq() {
                {
                    callUsers = callOutList;
                    roomId = AddOutCallDialog.this.roomId;
                    role = AddOutCallDialog.this.role;
                    callFlag = 1;
                }
            }).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // 呼叫结果处理
                    tv_add_out_call.setEnabled(true);
                    if (response != null) {
                        BaseResponse jsonData = response.body();
                        // Only code 0 runs the listener and dismisses; any other result leaves the
                        // dialog open with the button enabled for another try.
                        if (jsonData != null && jsonData.code == 0) {
                            if (listener != null) {
                                listener.onDone();
                            }
                            AddOutCallDialog.this.dismiss();
                        }
                    }
                    WYResearchActivity.instance.loadingHelper.hideLoading();
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    tv_add_out_call.setEnabled(true);
                    WYResearchActivity.instance.loadingHelper.hideLoading();
                }
            });
        }

    }

    @OnClick(R.id.iv_close_dialog)
    public void clickCloseDialog() {
        // 关闭添加呼出弹出框
        this.dismiss();
    }

    @OnClick(R.id.bt_identify)
    public void clickIdentify() {
        // 识别点击，获取用户信息
        WYResearchActivity.instance.loadingHelper.showLoading(context, "正在识别...");
        // The loading indicator shown here is hidden by both analyzeUsers callbacks.
        analyzeUsers(userInput);
    }

    private void onDeleteClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Removes by adapter position, then recounts, so whiteCount and the three counters
                // match the list and the submit button turns off once the list is empty.
                callOutList.remove(position);
                this.adapter.notifyItemRemoved(position);
                updateCounts();
                updateSubmitButton();
                break;
            default:
                break;
        }
    }

    private void onRoleChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves role unchanged.
        if (checkedId == R.id.rb_call_out_white) {
            this.role = 4;
        }
        if (checkedId == R.id.rb_call_out_normal) {
            this.role = 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.common_ios_use_dialog); // 添加动画
        window.setAttributes(layoutParams);
        setContentView(R.layout.dialog_add_out_call); //设置布局
        // This transparent background is replaced by white in setupWindowLayout, which runs later
        // in onCreate; zero decor padding and MATCH_PARENT make the content fill the screen.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this);

        service = ApiManager.getInstance().create(ApiConfig.BASE_URL, LiveApi.class);

        adapter = new CallOutEditAdapter(R.layout.item_call_out_edit, callOutList);
        recycler_view_user_list.setLayoutManager(new LinearLayoutManager(context));
        recycler_view_user_list.setAdapter(adapter);
        // The adapter reports row text edits back through this dialog's onIncrement, onReset and
        // onDecrement.
        adapter.setListener(this);
        // Child clicks only act on tv_delete.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onDeleteClick(adapter, view, position);
        });

        // callOutList is only changed in place (clear, addAll, remove) and never reassigned, so
        // the instance handed to the adapter stays the one the dialog edits.
        adapter.setNewData(callOutList);

        et_add_out_call.requestFocus();
        et_add_out_call.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // Skips work when the text matches the stored value, so only real changes
                    // refresh the identify button.
                    if (userInput.equals(text)) {
                        return;
                    }
                    userInput = text;
                    refreshIdentifyButton();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("beforeTextChanged", s.toString());
            }
        });
        // Set after the watcher is attached so that prefilled text reaches userInput and enables
        // identify at once; a null or empty initial text matches the empty userInput and leaves
        // the button as laid out.
        et_add_out_call.setText(initialText);

        rg_role.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) (group, checkedId) -> {
            onRoleChanged(group, checkedId);
        });

        setupWindowLayout();
        this.setCancelable(true); //用户可以取消显示
        this.setCanceledOnTouchOutside(false); //用户点击窗体外部不可取消显示
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the keyboard height provider if one was set, so it does not outlive the
        // dialog's window.
        if (keyboardProvider != null) {
            keyboardProvider.dismiss();
            keyboardProvider = null;
        }
    }

    public final void refreshIdentifyButton() {
        if (userInput.length() > 0) {
            bt_identify.setEnabled(true);
            bt_identify.setAlpha(1.0f);
        } else {
            bt_identify.setEnabled(false);
            bt_identify.setAlpha(0.5f);
        }
    }

    public final void updateSubmitButton() {
        if (this.callOutList != null && this.callOutList.size() > 0) {
            tv_add_out_call.setEnabled(true);
            tv_add_out_call.setAlpha(1.0f);
        } else {
            tv_add_out_call.setEnabled(false);
            tv_add_out_call.setAlpha(0.5f);
        }
    }

    /**
     * Example: five entries with isWhiteList 1 on three of them show 5 in total, 3 white and 2 not
     * white.
     */
    public final void updateCounts() {
        int size = callOutList.size();
        tv_submit_times.setText(String.valueOf(size));
        whiteCount = 0;
        for (CallOutInfo call : callOutList) {
            if (call.isWhiteList == 1) {
                whiteCount += 1;
            }
        }
        tv_white_num.setText(String.valueOf(whiteCount));
        tv_un_white_num.setText(String.valueOf(size - whiteCount));
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Once the window is visible, the status bar turns white with dark icons and the soft
        // keyboard is requested; hide() turns the bar back to black with light icons.
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(window.getDecorView());
        window.setStatusBarColor(Color.WHITE);
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.show(WindowInsetsCompat.Type.ime());
    }

    @Override
    public void hide() {
        super.hide();
        Window window = getWindow();
        WindowInsetsControllerCompat insetsController = ViewCompat.getWindowInsetsController(window.getDecorView());
        window.setStatusBarColor(Color.BLACK);
        insetsController.setAppearanceLightStatusBars(false);
    }

    public final void setupWindowLayout() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.gravity = Gravity.RIGHT; // 使对话框靠右
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onIncrement(int position, EditText view) {
        // Each of these edit callbacks ignores a position at or beyond the list size, and
        // otherwise copies the box's text into one field of that entry: callName here, companyName
        // in onReset, telNo in onDecrement.
        if (position < callOutList.size()) {
            CallOutInfo call = callOutList.get(position);
            call.callName = view.getText().toString();
        }
    }

    @Override
    public void onReset(int position, EditText view) {
        if (position < callOutList.size()) {
            CallOutInfo call = callOutList.get(position);
            call.companyName = view.getText().toString();
        }
    }

    @Override
    public void onDecrement(int position, EditText view) {
        if (position < callOutList.size()) {
            CallOutInfo call = callOutList.get(position);
            call.telNo = view.getText().toString();

        }
    }

    public final void analyzeUsers(String input) {
        service.analysisUsers(new AnalysisUserReq() {
            {
                users = input;
            }
        }).enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call,
                                   Response<BaseResponse> response) {
                BaseResponse jsonData = response.body();
                // Loading is hidden before the code check, so it does not stay up after any
                // response. A null body or a non-zero code keeps the current list; otherwise data
                // is turned back into JSON and parsed as CallOutInfo entries that replace the list
                // contents, and a null parse result leaves the list empty.
                WYResearchActivity.instance.loadingHelper.hideLoading();
                if (jsonData == null || jsonData.code != 0) {
                    return;
                }
                List<CallOutInfo> parsed = gson.fromJson(gson.toJson(jsonData.data),
                        new TypeToken<List<CallOutInfo>>() {}.getType());
                callOutList.clear();
                if (parsed != null) {
                    callOutList.addAll(parsed);
                }
                // 有数据
                adapter.setNewData(callOutList);
                // Recounting here keeps whiteCount in step with the new entries before addOutCall
                // can use it.
                updateCounts();
                updateSubmitButton();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                WYResearchActivity.instance.loadingHelper.hideLoading();
            }
        });
    }
}
