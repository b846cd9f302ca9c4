/*
 * Shows a bottom sheet that lists the user's combinations and reports which one was picked. A
 * caller fills it through setCombs, and optionally setListener, before showing it. onCreateView
 * inflates the layout and pins the window to the bottom. setUiBeforShow, which the base dialog
 * calls before display, caps the height, finds the views, builds the adapter over combs and
 * attaches a touch-based item listener. A tap dismisses the sheet, then either hands the chosen
 * item to the listener or, with no listener, opens that combination's detail page in the research
 * activity.
 */
package com.fenveto.module.simulationcomb.dialog;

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

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.MyCombInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.ui.DensityUtils;
import app.group.adapter2.MyCombAdapter;

public class SelectMyCombDialog extends BottomBaseDialog<SelectMyCombDialog> {

    public View contentView;
    public Context context;
    public RecyclerView recyclerView;
    public ImageView closeView;
    public TextView titleView;
    public ItemSelectListener listener;
    public ImageView newCombView;
    public com.chad.library.adapter.base.listener.OnItemClickListener itemTouchListener;
    /**
     * Starts empty so the size check and the adapter in setUiBeforShow have a list even without
     * setCombs. setCombs replaces the reference, and the adapter is built from whatever list is
     * here at show time, so setCombs must be called before showing.
     */
    public List<MyCombInfo> combs = new ArrayList<>();
    public MyCombAdapter adapter;

    //新建组合
    private void onNewCombClick(View view) {
        // Opens the creation page through the app router, then closes this sheet so it does not
        // stay on top of the new page.
        AppRouter.open(context,"app://102:{}","新建组合");
        dismiss();
    }

    public SelectMyCombDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // The window is set up here, before the view is returned, so the bottom gravity and full
        // width already apply at the first layout.
        contentView = View.inflate(context, R.layout.wy_select_comb_dialog_layout, null);
        setupWindow();
        return contentView;
    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's default padding lets the sheet reach the screen edges and the
        // bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void setUiBeforShow() {

        // The cap is five 55dp rows plus another 57dp, as a fraction of the screen. For example,
        // at density 3 that is 165*5+171 = 996 px, which on a 2000 px screen gives a ratio of
        // 0.498.
        int height = DensityUtils.dp2px(context,55)*5 + DensityUtils.dp2px(context,57);
        int screenHeight = DensityUtils.getScreenHeight(context);
        float radio = (float) height / screenHeight;
        // The height is capped only when there are more than five items; with five or fewer the
        // sheet wraps its content.
        if (combs.size() > 5) {
            heightScale(radio);
        }
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        recyclerView = contentView.findViewById(R.id.comb_list_rv);
        closeView = contentView.findViewById(R.id.close_iv);
        newCombView = contentView.findViewById(R.id.new_comb_iv);
        newCombView.setOnClickListener(this::onNewCombClick);
        TextView tv_desc = contentView.findViewById(R.id.tv_desc);
        titleView = contentView.findViewById(R.id.select_comb_title_tv);

        // The adapter takes the combs list held at this moment, so a later setCombs does not reach
        // it.
        adapter = new MyCombAdapter(R.layout.wy_report_follow_comb_item, combs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView.setText("选择组合");
        // The touch listener is created once. If this method runs again for a later show, the
        // guard stops a second listener from being added, which would act on each tap twice.
        if (null == itemTouchListener) {
            itemTouchListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // The sheet is dismissed first, so it is already closing when the callback or
                    // the page switch runs.
                    dismiss();
                    if (null != listener) {
                        listener.onCombSelected(combs.get(position));
                    } else {
                        // With no listener, an action log record and the combination id go into a
                        // bundle. The bundle is set as saved args on the research activity's
                        // current fragment, and then the detail fragment replaces it. This relies
                        // on the static activity instance and its current fragment being set.
                        Bundle bundle = new Bundle();
                        PageActionLogInfo logInfo = new PageActionLogInfo();
                        logInfo.prevPageNo = "H1";
                        logInfo.curPageNo = "H15";
                        logInfo.cellType = 3;
                        logInfo.actionCode = 1;
                        // Concatenating with an empty string turns the numeric id into text for
                        // the log.
                        logInfo.resourceId = "" + combs.get(position).getCombId();
                        logInfo.clickElementStr = "comb";
                        logInfo.compCode = "secuListComp";
                        logInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", logInfo);
                        bundle.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, combs.get(position).getCombId());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.PAGE_GROUP_DETAIL);
                    }
                }
            };
            recyclerView.addOnItemTouchListener(itemTouchListener);
        }
    }


    public void setCombs(List<MyCombInfo> combs) {
        this.combs = combs;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onCombSelected(MyCombInfo myCombInfo);
    }
}
