/*
 * Shows a bottom sheet that lists the user's simulated portfolios, and mode decides what a tap on
 * a row does. In mode 1, or when no callback is set, a tap opens the portfolio detail fragment and
 * passes page-action log data to it. In modes 2 and 3 with a callback, a tap hands the chosen item
 * back. Callers set the list, mode and callback before showing, because setUiBeforShow reads them
 * while it looks up the views, builds the adapter and attaches the listeners.
 */
package com.fenveto.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.group.adapter2.SimulationCombAdapter;

public class CustomSelectMyGroupDialog extends BottomBaseDialog<CustomSelectMyGroupDialog> {

    public Context context;
    public View contentView;
    public SimulationCombAdapter adapter;
    /**
     * The list reference goes to the adapter in setUiBeforShow, so calling setCombList after that
     * point does not change the rows shown.
     */
    public List<SimulationCombInfo> combList = new ArrayList<>();
    public OnCombSelectListener callback;
    public int mode = 1;//1为普通模式，点击组合跳转到持仓页；2、3回调选中的组合
    public RecyclerView recyclerView;
    public ImageView closeView;
    public ImageView newGroupView;
    public TextView hintView;
    public OnItemClickListener itemClickListener;
    public TextView titleView;

    public CustomSelectMyGroupDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setCombList(List<SimulationCombInfo> combList) {
        this.combList = combList;
    }

    public void setCallback(OnCombSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(context, R.layout.m_simulation_comb_select_dialog, null);
        initWindowParams();
        return contentView;
    }

    public final void initWindowParams() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void setUiBeforShow() {

        // 获取列表高度
        int recyclerViewHeight = 5 * DensityUtils.dp2px(context, 55)
                + DensityUtils.dp2px(context, 57);
        // 占屏幕高度比例
        float maxHeight =  recyclerViewHeight / (float)DensityUtils.getScreenHeight(context);
        // The cap is five 55dp rows plus 57dp of chrome, taken as a fraction of the screen. For
        // example, at density 3 that is 5*165+171 = 996 px; on a 2000 px screen the fraction is
        // about 0.498. The cap applies only above five items; otherwise the sheet wraps its
        // content.
        if (combList.size() > 5) {
            heightScale(maxHeight);
        }
        widthScale(1);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        closeView = (ImageView) contentView.findViewById(R.id.close_iv);
        newGroupView = (ImageView) contentView.findViewById(R.id.new_group_iv);
        hintView = (TextView) contentView.findViewById(R.id.hint);
        titleView = contentView.findViewById(R.id.title_tv);

        adapter = new SimulationCombAdapter(R.layout.m_recycler_item_comb, combList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // Mode 2 reveals the hint text and mode 3 replaces the title; mode 1 keeps the layout's
        // defaults.
        if (mode == 2) {
            hintView.setVisibility(View.VISIBLE);
        }
        if (mode == 3){
            titleView.setText("选择组合");
        }

        //item点击
        if (itemClickListener == null) {
            // The listener is created and added to the RecyclerView only once, so later runs of
            // this method do not stack duplicate touch listeners. The adapter, however, is rebuilt
            // on each run.
            itemClickListener = new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog is dismissed first in every branch, before the callback or the
                    // navigation runs.
                    dismiss();

                    // When mode is 2 or 3 but no callback is set, the code falls through to the
                    // navigation below.
                    if (callback != null && (mode == 2 || mode == 3)) {
                        callback.onCombSelected(combList.get(position));
                        return;
                    }

                    // The log records page codes H1 to H15 and the tapped portfolio id as the
                    // resource. The detail fragment receives the same id under its
                    // GROUP_DETAIL_ID_KEY.
                    Bundle bundle = new Bundle();
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H1";
                    pageActionLogInfo.curPageNo = "H15";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = combList.get(position).getId() + "";
                    pageActionLogInfo.clickElementStr = "comb";
                    pageActionLogInfo.compCode = "secuListComp";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, combList.get(position).getId());
                    // This depends on the static activity instance and its current fragment being
                    // non-null while the dialog is open. The bundle is stored on the current
                    // fragment before that fragment is replaced.
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.GROUP_DETAIL_PAGE);

                }
            };
            recyclerView.addOnItemTouchListener(itemClickListener);
        }

        //创建新组合
        newGroupView.setOnClickListener(v -> onNewGroupClick(v));

    }

    /**
     * Routes to the new-portfolio page first and then closes the sheet.
     */
    private void onNewGroupClick(View v) {
        AppRouter.navigate(context, "app://102:{}", "新建组合");
        dismiss();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Receives the tapped list element, in modes 2 and 3 only.
     */
    public interface OnCombSelectListener {
        void onCombSelected(SimulationCombInfo combInfo);
    }

}
