/*
 * Drives one room's call-out list from the server. The tab (listType), the call status filter
 * (callStatus) and the search text together form every list request. Any change to them, or a
 * successful call or delete, reloads the list through loadList(). Rows are shared with
 * CallOutAdapter through callOutList, whose hasSelect flags are written by the check-all box and
 * read by the action buttons. The click methods that take a view branch on its id to choose the
 * action.
 */
package com.fenveto.module.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;
import com.fenveto.module.calendar.live.service.bean.request.CallAllReq;
import com.fenveto.module.calendar.live.service.bean.request.CallOutListReq;
import com.fenveto.module.calendar.live.service.bean.request.CallUsersReq;
import com.fenveto.module.calendar.live.service.bean.response.CallOutListRes;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.classroom.adapter.CallOutAdapter;
import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.live.api.LiveApi;

/**
 * The host's phone call-out list of a meeting: three tabs (to be entered, entered, add failed),
 * search, calling the selected or all numbers, deleting and adding numbers.
 */
public class OutCallListDialog extends Dialog {
    public TextView tv_add_out_call;
    public LinearLayout ll_empty;
    public LinearLayout ll_sort;
    public LinearLayout ll_bottom_function;
    public TextView tv_delete;
    public TextView tv_edit;
    public LinearLayout ll_host_menu;
    public TextView tv_call;
    public TextView tv_call_all;
    public LinearLayout ll_dimAmount;
    public CheckBox cb_check_all;
    public RecyclerView recycler_view_out_call_list;
    public RelativeLayout rl_content;
    public TextView tv_operation_table;
    public LinearLayout ll_call_status;
    public LinearLayout ll_tab_one;
    public TextView tv_tab_one;
    public TextView tv_tab_one_num;
    public LinearLayout ll_tab_two;
    public TextView tv_tab_two;
    public TextView tv_tab_two_num;
    public LinearLayout ll_tab_three;
    public TextView tv_tab_three;
    public TextView tv_tab_three_num;
    public View view_indicator_one;
    public View view_indicator_two;
    public View view_indicator_three;
    public ClearEditText edit_query;

    public Context context;
    public int roomId;
    /** 1 to be entered, 2 entered, 3 add failed */
    public int listType = 1;
    /**
     * Call status filter cycled by clickCallStatus: 0 all, 1 calling, 2 failed; it is sent
     * unchanged in every list request.
     */
    public int callStatus;
    /**
     * Edit mode shows the check-all box and switches the adapter to mode 1.
     */
    public boolean editMode;
    /**
     * The same list instance is handed to the adapter and refilled in place by loadList(), so
     * selection flags set on its items are what the adapter shows.
     */
    public List<CallOutInfo> callOutList = new ArrayList<>();
    public CallOutAdapter adapter;
    /**
     * Built once per dialog in the constructor and reused for every request.
     */
    public LiveApi api;

    public OutCallListDialog(Context context, int roomId) {
        super(context);
        this.context = context;
        this.roomId = roomId;
        this.api = ApiManager.getInstance().createService(ApiConfig.baseUrl, LiveApi.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before setContentView adds content, which is why
        // this comes first; Android throws if it is requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_out_call_list);
        // Binding needs the inflated layout, so it follows setContentView; from here on all view
        // fields are set.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            // The sheet sits at the bottom of the screen across its full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adapter = new CallOutAdapter(R.layout.item_call_out, callOutList);
        recycler_view_out_call_list.setLayoutManager(new LinearLayoutManager(context));
        recycler_view_out_call_list.setAdapter(adapter);
        // Checking or clearing the box sets hasSelect on every loaded row, so a following call or
        // delete acts on all of them.
        cb_check_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            for (CallOutInfo info : callOutList) {
                info.hasSelect = isChecked;
            }
            adapter.notifyDataSetChanged();
        });
        // Opening on tab 1 also fires the first load.
        selectTab(1);
    }

    public void clickCloseDialog() {
        dismiss();
    }

    public void clickAddOutCall() {
        // AddOutCallDialog needs a FragmentActivity; from any other context the tap does nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        String text = edit_query.getText() == null ? "" : edit_query.getText().toString();
        AddOutCallDialog dialog = new AddOutCallDialog(context, (FragmentActivity) context, roomId, text, new ArrayList<>());
        // Numbers added in the child dialog show up once it closes, because dismissing it reloads
        // this list whether or not anything was added.
        dialog.setOnDismissListener(d -> loadList());
        dialog.show();
    }

    public void clickTab(View view) {
        int id = view.getId();
        if (id == R.id.ll_tab_two) {
            selectTab(2);
        } else if (id == R.id.ll_tab_three) {
            selectTab(3);
        } else {
            // Any id other than tab two or three, tab one included, falls back to tab 1.
            selectTab(1);
        }
    }

    /**
     * Cycles the call status filter of the list: all, calling, failed.
     */
    public void clickCallStatus(View view) {
        // Steps through 0, 1, 2 and back to 0; e.g. status 2 plus one is 3, and 3 % 3 is 0, which
        // shows all again.
        callStatus = (callStatus + 1) % 3;
        tv_operation_table.setText(callStatus == 0 ? "全部" : callStatus == 1 ? "呼叫中" : "呼叫失败");
        loadList();
    }

    /**
     * tv_edit toggles edit mode, tv_delete removes the selected numbers, tv_call calls them and
     * tv_call_all calls everyone of the current tab.
     */
    public void clickCall(View view) {
        int id = view.getId();
        // Toggling edit mode only changes the views; row selections are kept and no request is
        // sent.
        if (id == R.id.tv_edit) {
            editMode = !editMode;
            adapter.setMode(editMode ? 1 : 0);
            tv_edit.setText(editMode ? "完成" : "编辑");
            cb_check_all.setVisibility(editMode ? View.VISIBLE : View.GONE);
            return;
        }
        if (id == R.id.tv_call_all) {
            CallAllReq req = new CallAllReq();
            req.roomId = roomId;
            // The request field named callStatus carries the current tab number, e.g. "2" while
            // the entered tab is shown; the status filter is not sent.
            req.callStatus = String.valueOf(listType);
            api.callAll(req).enqueue(reloadCallback("已呼叫全部"));
            return;
        }
        // Ids of the checked rows are sent as strings; an empty selection stops at the toast
        // below, before any request.
        List<String> selected = new ArrayList<>();
        for (CallOutInfo info : callOutList) {
            if (info.hasSelect) {
                selected.add(String.valueOf(info.id));
            }
        }
        if (selected.isEmpty()) {
            Toast.makeText(context, "请选择参会人", Toast.LENGTH_SHORT).show();
            return;
        }
        CallUsersReq req = new CallUsersReq();
        req.roomId = roomId;
        req.callList = selected;
        if (id == R.id.tv_delete) {
            api.deleteCallOutList(req).enqueue(reloadCallback("已删除"));
        } else {
            // Every other view, tv_call included, places the calls.
            api.callTelephone(req).enqueue(reloadCallback("已呼叫"));
        }
    }

    /**
     * Shared by call-all, delete and call. On success it shows okMessage and reloads so that
     * counts and rows reflect the change. Otherwise it prefers the server's msg over the generic
     * text and leaves the list as it was.
     */
    public Callback<BaseResponse> reloadCallback(String okMessage) {
        return new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body != null && body.isSuccess()) {
                    Toast.makeText(context, okMessage, Toast.LENGTH_SHORT).show();
                    loadList();
                } else {
                    Toast.makeText(context, body != null && !TextUtils.isEmpty(body.msg) ? body.msg : "操作失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void selectTab(int type) {
        listType = type;
        // INVISIBLE rather than GONE keeps the space of the hidden indicators, so the tab row does
        // not shift.
        view_indicator_one.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        view_indicator_two.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        view_indicator_three.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        tv_tab_one.setSelected(type == 1);
        tv_tab_two.setSelected(type == 2);
        tv_tab_three.setSelected(type == 3);
        // Switching tabs keeps the search text, status filter and edit mode, and reloads with
        // them.
        loadList();
    }

    /**
     * First page (100 numbers) of the current tab, filtered by the search text and call status.
     */
    public void loadList() {
        CallOutListReq req = new CallOutListReq();
        req.listType = listType;
        req.callStatus = callStatus;
        // Only page 0 with up to 100 entries is requested; entries beyond that are not loaded.
        req.currentPage = 0;
        req.pageSize = 100;
        // The search text is read at request time, so each reload, including those after a call or
        // delete, stays filtered.
        req.condition = edit_query.getText() == null ? "" : edit_query.getText().toString().trim();
        // roomId is passed to getCallOutList as a separate string argument, apart from the request
        // object.
        api.getCallOutList(req, String.valueOf(roomId)).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse body = response.body();
                if (body == null || !body.isSuccess()) {
                    Toast.makeText(context, body != null && !TextUtils.isEmpty(body.msg) ? body.msg : "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A successful reply without data leaves rows and counts unchanged.
                if (body.data == null) {
                    return;
                }
                Gson gson = new Gson();
                // data is serialized and parsed again into CallOutListRes, converting whatever
                // object type it was read as.
                CallOutListRes res = gson.fromJson(gson.toJson(body.data), CallOutListRes.class);
                if (res == null) {
                    return;
                }
                // All three tab counts are refreshed from each response, whichever tab was
                // requested.
                tv_tab_one_num.setText(String.valueOf(res.toBeEnteredUserTotal));
                tv_tab_two_num.setText(String.valueOf(res.enteredUserTotal));
                tv_tab_three_num.setText(String.valueOf(res.addFailedUserTotal));
                callOutList.clear();
                if (res.users != null) {
                    callOutList.addAll(res.users);
                }
                // callOutList is the list the adapter was created with, so it is cleared and
                // refilled rather than replaced before setNewData.
                adapter.setNewData(callOutList);
                // The empty view shows whenever the server returns no rows for the current
                // filters.
                ll_empty.setVisibility(callOutList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
