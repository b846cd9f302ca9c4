/*
 * Shows the selected call-out users whose isWhiteList flag is 0, both as a list and as an editable
 * text block that can be copied to the clipboard, and then lets the user confirm or cancel a
 * call-out request. Callers set the users, room and role before the dialog is first shown, because
 * onCreate builds the adapter and the copy text from unWhiteList only once. The cancel and OK
 * buttons both send the full callUsers list to the addOutCall endpoint and differ only in
 * callOutFlag. A successful reply notifies the listener and dismisses the dialog.
 */
package com.fenveto.module.calendar.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;
import com.fenveto.module.calendar.live.service.bean.request.AddOutCallReq;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.live.api.LiveApi;
import k.r.h.f.i.a.adapter.CallOutAdapter;
import app.classroom.channel.ActionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExistUnWhiteDialog extends Dialog {

    @BindView(R.id.recyclerView_un_white)
    public RecyclerView recyclerView_un_white;

    @BindView(R.id.et_copy_message)
    public EditText et_copy_message;

    public CallOutAdapter adapter;
    //所有已选择用户
    public List<CallOutInfo> callUsers = new ArrayList<>();

    public LiveApi api;

    public ActionCallback listener;

    //所有选择的非白名单的用户
    public List<CallOutInfo> unWhiteList = new ArrayList<>();

    //当前房间id
    public int roomId;

    //角色
    public int role = 4;

    public ExistUnWhiteDialog(Context context) {
        super(context);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Keeps the full list for the request and appends each entry whose isWhiteList is 0 to
     * unWhiteList without clearing it first. This must run before the dialog is first shown, since
     * onCreate reads unWhiteList once.
     */
    public void setCallUsers(List<CallOutInfo> callUsers) {
        this.callUsers = callUsers;
        for (CallOutInfo callOutInfo : callUsers) {
            if (callOutInfo.isWhiteList == 0) {
                unWhiteList.add(callOutInfo);
            }
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exist_un_white);
        ButterKnife.bind(this);
        // The service is created here, so sendCallOut depends on onCreate having run; the buttons
        // that call it are only bound from this point on.
        api = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
        adapter = new CallOutAdapter(R.layout.item_call_out, unWhiteList);
        recyclerView_un_white.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView_un_white.setAdapter(adapter);
        // The copy text and the list height are computed once from unWhiteList, so later changes
        // to that list do not refresh them.
        fillCopyText();
        adjustListHeight();
    }

    @OnClick(R.id.tv_copy)
    public void clickCopy() {
        copyMessage();
    }

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        //取消 调用发起呼叫接口
        sendCallOut(0);
    }

    @OnClick(R.id.tv_ok)
    public void clickOk() {
        //确定 调用发起呼叫接口
        sendCallOut(1);
    }

    /**
     * Builds the request as an anonymous AddOutCallReq subclass whose initializer block assigns
     * inherited fields. ExistUnWhiteDialog.this is needed because the request's own callUsers,
     * roomId and role fields shadow the dialog's. flag is 0 from cancel and 1 from OK, and
     * callFlag is always 1.
     */
    public final void sendCallOut(int flag) {
        AddOutCallReq req = new AddOutCallReq() {
            {
                callUsers = ExistUnWhiteDialog.this.callUsers;
                roomId = ExistUnWhiteDialog.this.roomId;
                role = ExistUnWhiteDialog.this.role;
                callOutFlag = flag;
                callFlag = 1;
            }
        };
        api.addOutCall(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Hides the loading view of the current fragment, reached through
                // WYResearchActivity's static instance, before the reply is checked.
                WYResearchActivity.instance.currentFragment.hideLoading();
                // A missing body or any code other than 0 ends here silently, with no toast and no
                // callback, and the dialog stays open so the user can press again.
                if (response == null || response.body() == null || response.body().code != 0) {
                    return;
                }
                ToastHelper.showShortToast(getContext(), "呼叫成功");
                if (listener != null) {
                    listener.onDone();
                }
                // Dismissal comes after onDone, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Network or conversion failures only show a toast, and the dialog stays open.
                WYResearchActivity.instance.currentFragment.hideLoading();
                ToastHelper.showShortToast(getContext(), "呼叫失败");
            }
        });
    }

    /**
     * 复制消息内容
     */
    public final void copyMessage() {
        ClipboardManager clipboard = (ClipboardManager) WYResearchActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the current EditText content, so any edits the user made in the text box are
        // included. The success toast appears whenever the EditText is bound, even if no clipboard
        // service was returned.
        if (null != et_copy_message) {
            if (clipboard != null) {
                ClipData clipData = ClipData.newPlainText(null, et_copy_message.getText().toString());
                clipboard.setPrimaryClip(clipData);
                if (clipboard.hasPrimaryClip()) {
                    clipboard.getPrimaryClip().getItemAt(0).getText();
                }
            }
            ToastHelper.showShortToast(getContext(), "复制成功");
        }
    }

    /**
     * 填充复制内容
     * 公司 用户名 手机号
     */
    public final void fillCopyText() {
        // Each user becomes one line of company, name and phone joined by single spaces. For
        // example, company A, name B and phone 123 give "A B 123\n". An empty unWhiteList leaves
        // the text empty.
        String text = "";
        for (CallOutInfo info : unWhiteList) {
            text += info.companyName + " " + info.callName +
                    " " + info.telNo + "\n";
        }
        et_copy_message.setText(text);
    }

    /**
     * 调整列表高度，超过5个时固定高度
     */
    public final void adjustListHeight() {
        if (unWhiteList != null && unWhiteList.size() > 0) {
            // Up to five entries, the list keeps its layout height. From six entries on, it is
            // capped at 24 * 5 = 120 dp converted to pixels and scrolls within that height.
            if (unWhiteList.size() > 5) {
                ViewGroup.LayoutParams layoutParams = recyclerView_un_white.getLayoutParams();
                // The cast requires the RecyclerView's parent in dialog_exist_un_white to be a
                // LinearLayout; any other parent type throws ClassCastException here.
                LinearLayout.LayoutParams layoutParmas = (LinearLayout.LayoutParams) layoutParams;
                layoutParmas.height = DensityUtils.dp2px(getContext(), 24 * 5);
                recyclerView_un_white.setLayoutParams(layoutParmas);
            }
        }
    }

}
