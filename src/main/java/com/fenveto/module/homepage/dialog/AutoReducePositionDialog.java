/*
 * Shows a bottom-anchored, full-width list of AutoReduceInfo rows that back press and outside taps
 * cannot close, so the user leaves only through cancel, the rule link or a row tap. onCreateView
 * inflates the layout and sizes the window, then setUiBeforShow finds the views, builds the
 * adapter over reduceList and wires the three handlers. Each exit writes the shared
 * AppUtils2.autoReduceFlag before dismissing: 0 for cancel, 1 for the other two. setReduceList and
 * setCancelListener must be called before setUiBeforShow runs, because the adapter is built from
 * whatever list reduceList holds at that moment.
 */
package com.fenveto.module.homepage.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.AutoReduceInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.AdjustCombRecordFrag;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.trade.adapter.reduce.AutoReduceAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AutoReducePositionDialog extends BottomBaseDialog<AutoReducePositionDialog> {

    public Context context;
    public TextView cancelButton;
    public TextView ruleButton;
    public RecyclerView recyclerView;
    public AutoReduceAdapter adapter;
    /**
     * Starts as an empty list so the adapter always has a list to bind. onItemClick indexes this
     * same field by adapter position.
     */
    public List<AutoReduceInfo> reduceList = new ArrayList<>();
    public ReduceCancelListener cancelListener;
    public View contentView;

    public interface ReduceCancelListener {
        void onCancel();
    }

    public AutoReducePositionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        // contentView is kept because setUiBeforShow looks up its children later. The window is
        // pinned to the bottom here, and widthScale(1.0F) adds the full width later.
        contentView = View.inflate(context, R.layout.dialog_auto_reduce, null);
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1.0F);
        // With back and outside taps disabled, autoReduceFlag is written only by the three click
        // handlers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        ruleButton = contentView.findViewById(R.id.tv_tip);
        // The adapter takes the list reference held now, so a later setReduceList would change
        // reduceList but not the rows shown.
        adapter = new AutoReduceAdapter(R.layout.item_auto_reduce, reduceList);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(this::onCancelClick);
        ruleButton.setOnClickListener(this::onRuleClick);
        adapter.setOnItemClickListener(this::onItemClick);

        // Caps the list height at 59% of the screen height
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: on a 2000 px screen the cap is 1180 px, so a 1500 px list is cut to
                // 1180 px and scrolls, while a 900 px list keeps its height. The listener stays
                // registered, but once the list is capped its height is no longer above the cap,
                // so the branch is skipped on later layout passes.
                int recyclerHeight = recyclerView.getMeasuredHeight();
                int screenHeight = DensityUtils.getScreenHeight(context);
                // The cast requires the RecyclerView's parent in dialog_auto_reduce to be a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                if (recyclerHeight > screenHeight * 0.59) {
                    layoutParams.height = (int) (screenHeight * 0.59);
                    recyclerView.setLayoutParams(layoutParams);
                }

            }
        });
    }

    private void onCancelClick(View view) {
        // 0 marks the cancel path. The listener is told before the dialog closes.
        AppUtils2.autoReduceFlag = 0;
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    private void onRuleClick(View v) {
        AppUtils2.autoReduceFlag = 1;
        // Type 1 makes the rule dialog post autoReduceDialogShowEvent on the EventBus when it is
        // dismissed. This dialog closes right after opening it.
        AutoReduceRuleDialog dialog = new AutoReduceRuleDialog(context);
        dialog.setType(1);
        dialog.show();
        dismiss();

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppUtils2.autoReduceFlag = 1;
        // The position comes from the adapter, which shows reduceList, so both index the same list
        // as long as the field was not replaced after setUiBeforShow.
        AutoReduceInfo info = reduceList.get(position);
        // The tapped row supplies only the combination id. The other three keys are fixed at 1.
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_index", 1);
        bundle.putInt("key_mine_flag", 1);
        bundle.putLong("key_comb_id", info.getCombId());
        bundle.putInt("key_comb_type", 1);
        // Needs WYResearchActivity.instance and its currentFragment to be set. The arguments go to
        // the current fragment before AdjustCombRecordFrag replaces it.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AdjustCombRecordFrag(), AppUtils2.fragmentAnim);
        dismiss();
    }

    /**
     * Anchors the window to the bottom edge with no decor padding, at full width and content
     * height.
     */
    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setReduceList(List<AutoReduceInfo> list) {
        this.reduceList = list;
    }

    public void setCancelListener(ReduceCancelListener listener) {
        this.cancelListener = listener;
    }
}
