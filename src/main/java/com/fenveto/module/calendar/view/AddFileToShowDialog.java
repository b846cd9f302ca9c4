/*
 * Shows a selectable list of files for one show and submits the chosen ones. onCreate builds the
 * window and list, then loadPptList fetches entries for showId; tapping a row toggles its selected
 * flag, and the add button gathers the selected ids for addFiles, which tells the listener and
 * dismisses on success. displayMode chooses the presentation: 1 gives a full-screen dialog with
 * the close icon, and any other value gives a right-aligned 375dp panel with the text close
 * button. pptList is read by the row handler, the add button and the empty-state check.
 */
package com.fenveto.module.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;
import com.fenveto.module.calendar.live.service.bean.request.AddFileReq;

import java.util.ArrayList;
import java.util.List;

import app.core.base.ApiConfig;
import app.core.base.net.ApiManager;
import app.core.base.net.BaseResponse;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.live.api.LiveApi;
import app.adapter2.PptFileAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFileToShowDialog extends Dialog {

    @BindView(R.id.iv_close_dialog)
    public ImageView iv_close_dialog;
    @BindView(R.id.tv_close_dialog)
    public TextView tv_close_dialog;
    @BindView(R.id.recycler_view_doc_list)
    public RecyclerView recycler_view_doc_list;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;


    /**
     * Replaced with a new list on each successful load; the adapter is handed that new instance so
     * row positions index the same list the row handler reads.
     */
    public List<PPTInfo> pptList = new ArrayList<>();
    /**
     * Reused across clicks; clickAddDoc clears it before collecting, so ids from an earlier
     * attempt are not sent again.
     */
    public List<Integer> selectedIds = new ArrayList<>();
    public PptFileAdapter adapter;
    public int showId;
    public Gson gson = new Gson();
    public LiveApi service;
    public int displayMode = 1;

    public Context context;
    public Activity activity;
    public OnAddFileListener listener;

    // 构造函数
    public AddFileToShowDialog(Context context, Activity activity, int showId, int displayMode) {
        // displayMode 1 picks common_dialog and every other value picks bottom_dialog; the same
        // test drives the window size in setupWindow and the choice of close control in
        // updateEmptyView.
        super(context, displayMode == 1 ? R.style.common_dialog : R.style.bottom_dialog);
        this.context = context;
        this.activity = activity;
        this.showId = showId;
        this.displayMode = displayMode;
    }

    // 关闭按钮点击
    @OnClick(R.id.iv_close_dialog)
    public void clickCloseDialog() {
        this.dismiss();
    }

    // 文字关闭点击
    @OnClick(R.id.tv_close_dialog)
    public void clickTvCloseDialog() {
        this.dismiss();
    }

    // 添加文档点击
    @OnClick(R.id.btn_add_doc)
    public void clickAddDoc() {
        selectedIds.clear();
        // 收集选中的文件ID
        for (int i = 0; i < pptList.size(); i++) {
            PPTInfo ppt = pptList.get(i);
            if (ppt.isSelected()) {
                selectedIds.add(ppt.getId());
            }
        }

        if (selectedIds.size() == 0) {
            ToastHelper.showShortToast(context, "请选择文件");
            return;
        }

        addFiles(selectedIds);
    }

    // 执行添加文件
    public void addFiles(List<Integer> ids) {
        AddFileReq req = AddFileReq.fromUser(showId, ids);
        ApiManager.getInstance().create(ApiConfig.BASE_URL, LiveApi.class).addConvert(req).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                BaseResponse baseResponse = response.body();
                // Only a non-null body with code 0 counts as success and triggers the toast, the
                // listener callback and dismiss; any other code leaves the dialog open with no
                // message, while a transport failure shows the failure toast.
                if (baseResponse != null && baseResponse.code == 0) {
                    ToastHelper.showShortToast(context, "操作成功");
                    if (listener != null) {
                        listener.onFilesAdded();
                    }
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastHelper.showShortToast(context, "操作失败");
            }
        });
    }

    public interface OnAddFileListener {
        void onFilesAdded();
    }

    public void setListener(OnAddFileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.common_ios_use_dialog);  //添加动画
        window.setAttributes(layoutParams);

        // 设置布局
        setContentView(R.layout.dialog_add_file_to_show);

        // Binding must follow setContentView because the lookups search the dialog's content
        // views.
        ButterKnife.bind(this);

        // 初始化适配
        adapter = new PptFileAdapter(R.layout.item_ppt_file, pptList);
        adapter.openLoadAnimation(3);
        // Rows whose addFlag is 1 cannot be toggled; for the others a tap flips isSelected and the
        // whole list redraws, so the selection is kept in the PPTInfo objects themselves and
        // clickAddDoc reads it back from there.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            PPTInfo item = pptList.get(position);
            if (item.getAddFlag() == 1) {
                return;
            }
            boolean isChecked = !item.isSelected();
            item.setSelected(isChecked);
            pptList.set(position, item);
            this.adapter.notifyDataSetChanged();
        });
        recycler_view_doc_list.setLayoutManager(new LinearLayoutManager(context));
        recycler_view_doc_list.setAdapter(adapter);

        // service must be set before loadPptList() below calls it, and adapter must already exist
        // because the response handler feeds it.
        service = ApiManager.getInstance().create(ApiConfig.BASE_URL, LiveApi.class);

        setupWindow();
        this.setCancelable(true); //用户可以取消显示
        this.setCanceledOnTouchOutside(true); //用户点击窗体外部可以取消显示
        loadPptList();
    }

    public final void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // Example: displayMode 1 gives MATCH_PARENT in both directions; displayMode 2 gives a
        // width of 375dp and a height of screen height minus status bar, pinned to the right by
        // the gravity below.
        layoutParams.width = displayMode == 1
                ? WindowManager.LayoutParams.MATCH_PARENT
                : DensityUtils.dp2px(this.context, 375.0F);
        layoutParams.height = displayMode == 1
                ? WindowManager.LayoutParams.MATCH_PARENT
                : DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
        layoutParams.gravity = Gravity.RIGHT; // 使对话框靠右
        layoutParams.dimAmount = 0.3f;
        window.setAttributes(layoutParams);
    }

    public final void loadPptList() {
        // showId is sent as a string. body.data is untyped, so it is serialized back to JSON and
        // parsed into a PPTInfo list; a failed call or a non-zero code leaves the current list and
        // views unchanged.
        service.getMyConvertList(String.valueOf(this.showId))
                .enqueue(new Callback<BaseResponse>() {

                    @Override
                    public void onResponse(Call<BaseResponse> call,
                                           Response<BaseResponse> response) {
                        BaseResponse body = response.body();
                        if (body != null && body.code == 0) {
                            pptList = gson.fromJson(gson.toJson(body.data),
                                    new TypeToken<List<PPTInfo>>() {}.getType());
                            adapter.setNewData(pptList);
                            updateEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                    }
                });
    }

    public final void updateEmptyView() {
        // A null or empty list hides the content area and shows the empty view; this method runs
        // only after a successful load, so the close-control choice below is also applied only
        // then.
        if (pptList == null || pptList.size() == 0) {
            rl_content.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        }
        if (displayMode == 1) {
            tv_close_dialog.setVisibility(View.GONE);
            iv_close_dialog.setVisibility(View.VISIBLE);
        } else {
            tv_close_dialog.setVisibility(View.VISIBLE);
            iv_close_dialog.setVisibility(View.GONE);
        }
    }
}
