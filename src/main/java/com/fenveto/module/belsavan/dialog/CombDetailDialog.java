/*
 * Bottom-sheet dialog that lists groups and offers a button to create a new one. onCreateView
 * inflates comb_detail_layout, pins the window to the bottom at full width, binds views, sizes the
 * panel from rowCount and schedules loadGroups. loadGroups fills the list two seconds later on the
 * thread that created its Handler. Tapping the top area dismisses the sheet. Tapping create
 * dismisses it and opens a CustomCreateGroupDialog, whose created-group callback navigates to
 * BelsaVanDetailFrag with the new group's id.
 */
package com.fenveto.module.belsavan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomCreateGroupDialog;
import com.fenveto.common.entity.CombDetailDialogEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.BelsaVanDetailFrag;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.group.adapter.CombDetailAdapter;
import app.media.DpUtils;

public class CombDetailDialog extends BottomBaseDialog<CombDetailDialog> {
    @BindView(R.id.list_group)
    public RecyclerView list_group;
    @BindView(R.id.ll_dialog)
    public LinearLayout ll_dialog;
    public CombDetailAdapter groupAdapter;
    public Handler handler;
    /**
     * Number of rows the panel is sized for; only values below 4 change the height, and larger
     * values keep the layout's own height.
     */
    public int rowCount = 3;

    public View contentView;//dialog自身布局

    public CombDetailDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = View.inflate(mContext, R.layout.comb_detail_layout, null);
        setupWindow();
        // Binding must follow inflation because list_group and ll_dialog are looked up in
        // contentView, and the height code below reads ll_dialog.
        ButterKnife.bind(this, contentView);
        if (rowCount < 4) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_dialog.getLayoutParams();
            // Example: rowCount 3 gives 46dp × 3 + 98dp = 236dp, with each part converted to
            // pixels separately. The cast requires ll_dialog's parent to be a FrameLayout.
            layoutParams.height = DpUtils.dpToPx(46.0F) * rowCount + DpUtils.dpToPx(98.0F);
            ll_dialog.setLayoutParams(layoutParams);
        }
        loadGroups();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        widthScale(1f);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.tv_create_group, R.id.v_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_group:
                dismiss();
                // Dismissing first means only the create dialog is on screen once it opens.
                showCreateGroupDialog();
                break;
            // Any other id also ends in dismiss.
            case R.id.v_top:
            default:
                dismiss();
        }
    }

    public final void loadGroups() {
        // A new Handler binds to the calling thread's Looper, here the UI thread running
        // onCreateView, so the delayed Runnable may touch views.
        handler = new Handler();
        // The list is filled after 2000 ms, so the sheet first appears with an empty list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list_group.setLayoutManager(new LinearLayoutManager(getContext()));
                // Three empty entries give three rows, matching the default rowCount of 3 used for
                // the height.
                List<CombDetailDialogEntity> selfGroups = new ArrayList<>();
                CombDetailDialogEntity item1 = new CombDetailDialogEntity();
                CombDetailDialogEntity item2 = new CombDetailDialogEntity();
                CombDetailDialogEntity item3 = new CombDetailDialogEntity();

                selfGroups.add(item1);
                selfGroups.add(item2);
                selfGroups.add(item3);

                groupAdapter = new CombDetailAdapter(R.layout.list_item_comb_detail_dialog, selfGroups);
                list_group.setAdapter(groupAdapter);
            }
        }, 2000);

    }

    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);//设置window让dialog的宽度占满屏幕
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public final void showCreateGroupDialog() {
        CustomCreateGroupDialog.Builder builder = new CustomCreateGroupDialog.Builder(getContext());
        builder.setTitle("新建分组");
        // The positive button, labelled 取消, closes the create dialog. The 提交 handler does nothing
        // itself, so the created-group callback below is the only path that navigates.
        builder.setPositiveButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setNegativeText("提交", (dialog, which) -> {
        });
        builder.setOnGroupCreatedListener(id -> {
            // The new id goes under self_group_id_key, the same key ShowTagsView and
            // DetailMenuDialog use for a group id.
            Bundle bundle = new Bundle();
            bundle.putString("self_group_id_key", id);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.containerId);
        });
        builder.show2();
    }

}
