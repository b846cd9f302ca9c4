/*
 * Shows a near full-screen, non-cancelable dialog that lists the caller's group entities and lets
 * the user keep up to four of them, with at most two per industry. On each item click,
 * findRepeatedIndustry first works out which industry already has two groups, both limits are
 * checked, and the entity's hasSelect flag is flipped; updateSelectButton then rebuilds
 * selectedCombIds and selectedIndustries from those flags. The confirm button opens a second
 * dialog whose positive button posts the kept comb ids; a success reply dismisses this dialog, and
 * any other reply shows the server message.
 */
package com.fenveto.module.orghomepage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.JoinGameGroupEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.competition.adapter.JoinGameGroupAdapter;

public class JoinGameGroupManagerDialog extends Dialog {

    public Context                     context;
    @BindView(R.id.recycler_view_game_group)
    public RecyclerView                recycler_view_game_group;
    @BindView(R.id.tv_close_dialog)
    public TextView                    tv_close_dialog;
    @BindView(R.id.bt_select_group)
    public ShapeButton                 bt_select_group;
    @BindView(R.id.tv_game_manager)
    public TextView                    tv_game_manager;
    @BindView(R.id.tv_title_line)
    public TextView                    tv_title_line;
    public JoinGameGroupAdapter        adapter2;
    /**
     * The constructor replaces this list with the caller's list, so the selection flags set here
     * change the caller's own entity objects.
     */
    public List<JoinGameGroupEntity>   entities = new ArrayList<JoinGameGroupEntity>();
    public DismissListener             callback;
    /**
     * Both lists are rebuilt from the entities' flags by updateSelectButton, and index i in each
     * belongs to the same selected entity.
     */
    public List<Long>                  selectedCombIds = new ArrayList<Long>();
    public List<String>                selectedIndustries = new ArrayList<String>();
    public Gson                        gson           = new Gson();
    /**
     * Holds the industry that already has two selected groups, or is empty; findRepeatedIndustry
     * sets it just before each click is checked.
     */
    public String                      currentIndustry = "";

    public JoinGameGroupManagerDialog(Context context, List<JoinGameGroupEntity> entities) {
        super(context, R.style.max_dialog_style);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_join_game_group_manager, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches do nothing, so the dialog closes only through the close
        // view or a successful submit.
        setCancelable(false);
        adjustWindowSize();
        // The adapter starts empty; setNewData below hands it the entities list, so adapter
        // positions are indexes into entities.
        adapter2 = new JoinGameGroupAdapter(R.layout.layout_item_join_game_group, new ArrayList<>());
        recycler_view_game_group.setLayoutManager(new LinearLayoutManager(context));
        // 设置 RecyclerView 的适配器
        recycler_view_game_group.setAdapter(adapter2);
        // 添加 RecyclerView 的点击监听器
        recycler_view_game_group.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {

            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                JoinGameGroupEntity currentEntity = entities.get(position);
                findRepeatedIndustry();
                // Both limits apply only to an item that is not yet selected, so clicking a
                // selected item always gets through and unselects it. Example: selected industries
                // [A, A, B] give currentIndustry A, and clicking another unselected A item shows
                // the two-per-industry toast.
                if (currentEntity.getIndustryName().equals(currentIndustry) && selectedCombIds.indexOf(Long.valueOf(currentEntity.getCombId()))==-1) {
                    ToastHelper.showShortToast(context, "单个行业只可选择2个组合");
                    return;
                }

                if (selectedCombIds.size() == 4) {
                    if (selectedCombIds.indexOf(Long.valueOf(currentEntity.getCombId()))==-1){
                        ToastHelper.showShortToast(context, "最多只可选择4个组合");
                        return;
                    }
                }

                entities.get(position).setHasSelect(!currentEntity.isHasSelect());
                adapter2.notifyDataSetChanged();
                // Without this rebuild, the next click's limits would be checked against stale
                // lists.
                updateSelectButton();
            }
        });

        adapter2.setNewData(entities);
        // The read is posted so it happens after layout, because before the first layout pass the
        // measured width is still 0.
        tv_game_manager.post(() -> alignTitleLine());
        // This runs after ButterKnife.bind has attached click listeners, which make the button
        // clickable, so the disabled state for zero selections is applied last.
        updateSelectButton(); // 初始按钮状态
    }

    /**
     * 对齐标题下划线宽度
     */
    private void alignTitleLine() {
        int width = tv_game_manager.getMeasuredWidth();          // 获取标题宽度
        // The cast requires the underline's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_title_line.getLayoutParams();
        lp.width = width;                                        // 设置下划线宽度
        tv_title_line.setLayoutParams(lp);
    }

    /**
     * 更新按钮显示状态和文字
     */
    public final void updateSelectButton() {
        // Example: flags on entities 1 and 3 give two ids in entity order and the label
        // "确认(已选择2个组合)"; with no flags the button is grey and not clickable.
        selectedCombIds.clear();
        selectedIndustries.clear();
        for (JoinGameGroupEntity entity : entities) {
            if (entity.isHasSelect()) {
                selectedCombIds.add(Long.valueOf(entity.getCombId()));
                selectedIndustries.add(entity.getIndustryName());
            }
        }
        if (selectedCombIds.size() > 0) {
            bt_select_group.setClickable(true);
            bt_select_group.setBackgroundColor(context.getResources().getColor(R.color.check_color));
            bt_select_group.setContent("确认" + "(已选择" + selectedCombIds.size() + "个组合)");
        } else {
            bt_select_group.setClickable(false);
            bt_select_group.setBackgroundColor(context.getResources().getColor(R.color.txt_99));
            bt_select_group.setContent("最多选择4个组合");
        }
    }

    @OnClick({ R.id.tv_close_dialog })
    public void clickCloseDialog() {
        // The listener fires only here; the dismiss after a successful submit does not call it.
        if (this.callback != null) {
            this.callback.onClose();
        }
        dismiss();
    }

    @OnClick({ R.id.bt_select_group })
    public void clickSelectGroup() {
        // The count comes from the last updateSelectButton call, and the button is only clickable
        // when that count is at least 1.
        showConfirmDialog(selectedCombIds.size());
    }

    public void setCallback(DismissListener callback) {
        this.callback = callback;
    }

    public final void showConfirmDialog(int selectCount) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您已选择保留" + selectCount + "个参赛组合，未选中组合默认退赛，如需再次参赛请重新报名");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // 弹窗消失
            }
        });

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 确认按钮点击事件
                dialog.dismiss();
                // Cancel leaves this dialog and its selection untouched; only confirm submits.
                submitForceSave();
            }
        });
        builder.create();
        builder.show();
    }

    public final void submitForceSave() {
        // Example payload: {"token":"…","combId":[12,34]}, serialised to one JSON string under
        // REQUEST_PARAMS_KEY. On failure a toast is shown and the dialog stays open.
        Map<String, Object> mapContent = new HashMap<>();
        mapContent.put("token", AppUtils2.token);
        mapContent.put("combId", selectedCombIds);
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(mapContent));
        RequestHelper.requestSimple("/team/forceSaveApplyComb.do", tempMap, null, response -> this.onSubmitResponse(response), error -> ToastHelper.showShortToast(context, "提交失败，请稍后重试"));
    }

    private void onSubmitResponse(ConfirmRequest response) {
        handleSubmitResponse(response);
    }

    public final void handleSubmitResponse(ConfirmRequest result) {
        try {
            String resultStr = result.getResponseBody();
            JsonObject jObj = gson.fromJson(resultStr, JsonObject.class);
            // A reply without the message or code key, or a body that is not a JSON object, throws
            // here and is swallowed below, which leaves the dialog open with no toast.
            String msg = jObj.get(AppUtils2.MESSAGE_KEY).getAsString();
            int code = jObj.get(AppUtils2.CODE_KEY).getAsInt();
            // Success is decided by AppUtils2.isSuccess on the parsed object, not by the code read
            // above.
            if (AppUtils2.isSuccess(jObj)) {
                dismiss();
            } else {
                ToastHelper.showShortToast(context, msg);
            }
        } catch (Exception e) {

        }
    }

    public static interface DismissListener {

        public void onClose();
    }

    /**
     * 找出已选组合中出现两次的行业
     */
    public final void findRepeatedIndustry() {
        // Example: [A, B, A] counts A=2 and B=1. An entry with count 2 is stored and ends the
        // loop, while any other entry resets currentIndustry to empty, so a nonempty list where no
        // industry reaches two yields empty.
        Map<String, Integer> wfMap = new HashMap<>();
        for (String s : selectedIndustries) {

            Integer c = wfMap.get(s);
            wfMap.put(s, c == null ? 1 : c + 1);
        }

        for (Map.Entry<String, Integer> e : wfMap.entrySet()) {

            System.out.println("单词 " + e.getKey() + " 出现次数 : " + e.getValue());
            if (e.getValue() == 2) {
                currentIndustry = e.getKey();
                break;
            }
            currentIndustry = "";
        }
    }

    /**
     * The window is sized to the full screen. On HONOR-brand devices that report a navigation bar,
     * the status bar height is taken off the height, and the background behind is dimmed by half.
     */
    public final void adjustWindowSize() {
        int width = DensityUtils.getScreenWidth(context);
        int height = DensityUtils.getScreenHeight(context);
        if (Build.BRAND.equalsIgnoreCase("HONOR")) {
            if (DensityUtils.getNavigationBarHeight(context) > 0) {
                height -= DensityUtils.getStatusBarHeight(context);
            }
        }
        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.dimAmount = 0.5f;
        localLayoutParams.width = width;
        localLayoutParams.height = height;
        window.setAttributes(localLayoutParams);
    }

}
