/*
 * Lets the user move a resumeInfo's labels between a shown list and a hidden list in a bottom
 * sheet, working on cloned copies until confirmed. setResumeInfo clones both of its label lists
 * into selectedLabels and hiddenLabels. setUiBeforShow wires the two GroupLabelView widgets so
 * that hiding a label in one moves it to the other through toggleLabel, then redraws both. Reset
 * re-clones and drops the edits, confirm writes the working lists back and notifies the listener,
 * and quit closes without writing. The widgets are bound in onCreateView, so the methods that
 * touch them need that to have run first.
 */
package com.fenveto.module.mine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.GroupLabelInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.selfstock.view.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class LabelSelectDialog extends BottomSelectDialog<LabelSelectDialog> {

    public View contentView;
    @BindView(R.id.show_label_view)
    public GroupLabelView show_label_view;
    @BindView(R.id.hide_label_view)
    public GroupLabelView hide_label_view;

    /**
     * Its label lists are read by loadLabels and replaced only when confirm is clicked.
     */
    public PersonalResumeListInfo resumeInfo;
    /**
     * Working copies edited while the dialog is open; each loadLabels call clears and refills
     * them.
     */
    public List<GroupLabelInfo> selectedLabels = new ArrayList<>();
    public List<GroupLabelInfo> hiddenLabels = new ArrayList<>();


    public LabelSelectListener selectListener;

    public LabelSelectDialog(Context context) {
        super(context);
    }

    public void setSelectListener(LabelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setResumeInfo(PersonalResumeListInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
        loadLabels();
    }


    /**
     * Removes label from input when opration is 0, otherwise appends it unless it is already
     * there; two labels match when both id and name are equal. Example: with input
     * [(1,"a"),(2,"b")] and label (1,"a"), opration 0 gives [(2,"b")] and opration 1 leaves the
     * list unchanged, while label (3,"c") with opration 1 is appended.
     */
    public final void toggleLabel(List<GroupLabelInfo> input, GroupLabelInfo label, int opration) {
        if(opration == 0) {
            //删除
            if (input != null && input.size() > 0) {
                // Walking from the end lets remove(i) shift later items without skipping any, so
                // every matching entry is removed, duplicates included.
                for (int i = input.size() - 1; i >= 0; i--) {
                    if (label.getLabelId() == input.get(i).getLabelId() && TextUtils.equals(label.getLabelName(), input.get(i).getLabelName()))
                        input.remove(i);
                }
            }
        } else {
            //添加，已存在时不重复添加
            if (input == null) return;
            // An empty list has nothing to compare against, so the label is added directly.
            if (input.size() > 0) {
                boolean isHas = false;
                for (int i = input.size() - 1; i >= 0; i--) {
                    if (label.getLabelId() == input.get(i).getLabelId() && TextUtils.equals(label.getLabelName(), input.get(i).getLabelName())) {
                        isHas = true;
                        break;
                    }
                }
                if(!isHas)
                    input.add(label);
            } else {
                input.add(label);
            }
        }
    }

    /**
     * Clears both working lists before refilling them, so calling it again (as reset does)
     * discards every unconfirmed move. Each label is cloned so that edits to the working lists
     * don't reach the objects held by resumeInfo; a label whose clone fails is left out and only
     * logged. With resumeInfo null, both lists stay empty.
     */
    public final void loadLabels() {
        selectedLabels.clear();
        hiddenLabels.clear();
        if(resumeInfo != null) {
            if(resumeInfo.getLabel() != null && resumeInfo.getLabel().size() > 0) {
                for(GroupLabelInfo label : resumeInfo.getLabel()) {
                    try {
                        selectedLabels.add((GroupLabelInfo) label.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(resumeInfo.getHideLabel() != null && resumeInfo.getHideLabel().size() > 0) {
                for(GroupLabelInfo label : resumeInfo.getHideLabel()) {
                    try {
                        hiddenLabels.add((GroupLabelInfo) label.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pushes both working lists into their widgets in LIST style; called after every change so
     * that the views match the lists.
     */
    public final void updateLabelViews() {
        show_label_view.setLabelList(selectedLabels,GroupLabelView.LabelStyle.LIST);
        hide_label_view.setLabelList(hiddenLabels,GroupLabelView.LabelStyle.LIST);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the window is set up before binding, and the bound widget
        // fields stay null until this method has run.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_label_select, null);
        setupWindow();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * Anchors the dialog to the bottom edge, removes the decor padding and stretches it to the
     * full screen width.
     */
    public final void setupWindow() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void setUiBeforShow() {
        // The shown-label widget gets flag 1 and the hidden one flag 0; the listeners below handle
        // only onHide for the shown list and only onShow for the hidden list.
        show_label_view.setShowFlag(1);
        hide_label_view.setShowFlag(0);
        updateLabelViews();
        show_label_view.setShowOrHideListener(new GroupLabelView.OnShowOrHideListener() {
            @Override
            public void onShow(GroupLabelInfo labelInfo, int flag) {

            }

            @Override
            public void onHide(GroupLabelInfo labelInfo, int flag) {
                // The label is removed from the shown list before it is added to the hidden one,
                // so it never ends up in both lists.
                toggleLabel(selectedLabels,labelInfo,0);
                toggleLabel(hiddenLabels,labelInfo,1);
                updateLabelViews();
            }
        });
        hide_label_view.setShowOrHideListener(new GroupLabelView.OnShowOrHideListener() {
            @Override
            public void onShow(GroupLabelInfo labelInfo, int flag) {
                // Mirror of the move above, from the hidden list back to the shown list.
                toggleLabel(hiddenLabels,labelInfo,0);
                toggleLabel(selectedLabels,labelInfo,1);
                updateLabelViews();
            }

            @Override
            public void onHide(GroupLabelInfo labelInfo, int flag) {

            }
        });
    }

    @Override
    @OnClick({R.id.quit, R.id.reset, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Discards the edits by re-cloning the labels from resumeInfo.
                loadLabels();
                updateLabelViews();
                break;
            case R.id.confirm:
                if(resumeInfo != null) {
                    // The working lists are handed to resumeInfo before the listener is called, so
                    // the listener sees the new labels.
                    resumeInfo.setLabel(selectedLabels);
                    resumeInfo.setHideLabel(hiddenLabels);
                }
                if(selectListener != null) {
                    selectListener.onConfirm();
                }
                dismiss();
                break;
            // Quit closes without writing anything back to resumeInfo.
            case R.id.quit:
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Called after confirm has written the labels and just before the dialog is dismissed.
     */
    public interface LabelSelectListener {
        void onConfirm();
    }
}
