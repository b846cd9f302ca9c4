/*
 * Lists the user's simulation combinations in a bottom sheet and lets one be upgraded through a
 * server request. The caller assigns activity and fills combList before the dialog is shown,
 * because inflation, the layout manager, the prompts and the toasts all use that activity. Tapping
 * an item's upgrade view either shows a prompt, when the combination fails the visibility checks,
 * or posts the upgrade request. A successful response passes the id and the server message to
 * upgradeListener. An empty list shows an image that opens the create-combination route.
 */
package com.fenveto.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import app.loading.LoadingDialog;
import app.ui.ToastHelper;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.UserActionCode;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.callback2.LongValueListener;
import app.group.adapter2.SimulationCombAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SelectMyGroupDialog extends BottomBaseDialog<SelectMyGroupDialog> {
    /**
     * Not set anywhere in this class, so callers assign it before showing. The constructor's
     * context is passed only to the base dialog.
     */
    public Activity activity;
    public View rootView;
    public RecyclerView recyclerView;
    public ImageView emptyView;
    public Gson gson;
    public SimulationCombAdapter adapter;
    public List<SimulationCombInfo> combList;
    public TextView cancelButton;
    public LoadingDialog progressDialog;

    /**
     * Invoked without a null check when the user picks "去修改" on the refusal prompt, so it has to
     * be set before that can happen.
     */
    public LongValueListener valueListener;
    /**
     * Invoked only after a successful upgrade response, inside the try block of
     * handleUpgradeResponse.
     */
    public UpgradeListener upgradeListener;
    public interface UpgradeListener {
        void onUpgrade(long combId,String message);
    }
    public SelectMyGroupDialog(Context context) {
        super(context);
        gson = new Gson();
        combList = new ArrayList<>();

    }

    @Override
    public View onCreateView() {
        rootView = View.inflate(activity, R.layout.view_fullscreen_dialog, null);
        setupWindow();
        return rootView;
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }
    @Override
    public void setUiBeforShow() {
        // Full width and six tenths of the screen height are requested from the base dialog here,
        // after setupWindow has already set WRAP_CONTENT.
        widthScale(1f);
        heightScale(.6f);
        setCancelable(true); // 可取消
        // The back key closes the sheet, but a tap outside it does not.
        setCanceledOnTouchOutside(false); // 点击外部不取消

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_group);
        emptyView = (ImageView) rootView.findViewById(R.id.iv_empty);
        adapter = new SimulationCombAdapter(R.layout.view_my_group_item, combList);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ivUpgrade:
                        // Any one of these makes the item ineligible: zhzt equal to 0, djbz equal
                        // to 1, gkbz equal to 0 or hideFlag equal to 1. Only an item that passes
                        // all four checks sends the request.
                        if (combList.get(position).getZhzt() == 0
                                || combList.get(position).getDjbz() == 1
                                || combList.get(position).getGkbz() == 0||combList.get(position).getHideFlag()==1) {
                            final CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                            builder.setTitle("提示");
                            builder.setMessage("目前仅支持公开或者公开需授权组合转换成优选组合，本组合为隐藏或独家组合");
                            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            // Closes both the prompt and this sheet, then hands the combination id
                            // to valueListener.
                            builder.setNegativeButton("去修改", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    dismiss();
                                    valueListener.onValueChanged(combList.get(position).getId());

                                }
                            });
                            builder.showDialog();
                        } else {
                            requestUpgrade(combList.get(position).getId());
                        }
                        break;

                }
            }
        });

        // An empty list hides the RecyclerView and shows the empty image in its place, and tapping
        // that image opens the route with the title 新建组合 and closes the sheet.
        if (combList == null || combList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.open(activity, "app://102:{}", "新建组合");
                dismiss();
            }
        });
    }

    // 请求升级组合
    public final void requestUpgrade(final long combId) {
        // The loading dialog stays up until one of the two callbacks below finishes handling the
        // result.
        showLoading(activity); // 显示加载中
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("combId", combId);

        Map<String, String> headers = new HashMap<>();
        // The token and the combId are serialized to JSON and sent in a header under KEY_PARAMS
        // together with an action code, while the body map stays empty.
        headers.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        headers.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_DATA_LIST_GROUP_ORG_SCREEN_FRAG.requestActionCode);

        RequestHelper.requestSimple("/simulationComb/addSimulationCombExcellent.do", headers, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest data) {
                        // handleUpgradeResponse catches its own exceptions, so hideLoading still
                        // runs after a parse failure.
                        handleUpgradeResponse(data, combId);
                        hideLoading(); // 隐藏加载中
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error);
                hideLoading(); // 隐藏加载中
            }
        });
    }

    // 处理升级响应
    public final void handleUpgradeResponse(ConfirmRequest data, long combId) {
        // A body that is not JSON shows a failure toast. A missing "message" field is read as an
        // empty string, so the success check still runs.
        try {
            JsonObject responseJson = gson.fromJson(data.getResponseBody(), JsonObject.class);
            String message = responseJson.has("message") && !responseJson.get("message").isJsonNull()
                    ? responseJson.get("message").getAsString() : ""; // 提取 message 字段
            boolean isSuccess = AppUtils2.isSuccess(responseJson);
            if (isSuccess) {
                ToastHelper.showShortToast(activity, "升级成功");
                upgradeListener.onUpgrade(combId,message);
            } else {
                ToastHelper.showShortToast(activity, message);
            }
        } catch (Exception e) {
            ToastHelper.showShortToast(activity, "升级结果解析失败");
        }
    }

    // 处理请求错误
    public final void onRequestError(VolleyError error) {
        ToastHelper.showShortToast(activity, "升级失败，请稍后重试");
    }

    // 显示加载中对话框
    public void showLoading(Activity activity) {
        // One LoadingDialog is created on first use and reused for every later request from this
        // sheet.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(); // 初始化 LoadingDialog
        }
        progressDialog.showWithMessage(activity, "处理中...", false); // 显示加载中
    }

    // 隐藏加载中对话框
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
