/*
 * Shows a bottom sheet with two four-column grids, one of main tags and one of sub tags; picking
 * any tag sends its label id and name to the listener and closes the sheet. Callers pass the lists
 * through setTags and setSubTags before showing, because setUiBeforShow builds the adapters around
 * whichever lists are set at that moment. Both grids share one selectedLabelId, and a pick in one
 * grid clears the hasSelect flags of the other. The index fields track the last marked position in
 * each grid so that the previous item can be unmarked.
 */
package com.fenveto.module.orghomepage.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fenveto.R;
import com.fenveto.common.entity.UserTagEntity;

import java.util.ArrayList;
import java.util.List;

import app.lorbetro.adapter.UserTagAdapter;

public class SelectOrgTypeDialog extends BottomBaseDialog<SelectOrgTypeDialog> {

    /**
     * Label id of the latest pick from either grid; it starts at 8, and setSelectedLabelId can
     * replace it.
     */
    public  int                              selectedLabelId = 8;
    public  List<UserTagEntity>              tags            = new ArrayList<>();
    public  List<UserTagEntity>              subTags         = new ArrayList<>();
    public int                               selectedSubIndex = -1;
    /**
     * Position in tags treated as marked. It stays 1 unless restoreSelection finds a flagged tag,
     * while selectedSubIndex uses -1 for none.
     */
    public int                               selectedIndex = 1;
    public  OnTypeSelectListener             listener;
    public  View                             contentView;
    public  RecyclerView                     tagRecycler;
    public  RecyclerView                     subTagRecycler;
    public  ImageView                        closeImage;
    public  UserTagAdapter                   tagAdapter;
    public  UserTagAdapter                   subTagAdapter;

    public SelectOrgTypeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_org_type_layout, null);
        closeImage = contentView.findViewById(R.id.iv_close);
        subTagRecycler = contentView.findViewById(R.id.rv_sub_tags);
        tagRecycler = contentView.findViewById(R.id.rv_org_types);
        // Running the window setup here makes the sheet span the full width and wrap its height.
        setupWindow();
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        tagRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        tagAdapter = new UserTagAdapter(R.layout.item_user_tag_layout,tags);
        tagAdapter.setStyleIndex(1);
        tagRecycler.setAdapter(tagAdapter);
        // Reads the flags the caller set, so the first click can unmark the previously selected
        // item.
        restoreSelection();
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagClicked(adapter, view, position));
        subTagRecycler.setLayoutManager(new GridLayoutManager(getContext(),4));
        subTagAdapter = new UserTagAdapter(R.layout.item_user_tag_layout,subTags);
        subTagAdapter.setStyleIndex(1);
        subTagRecycler.setAdapter(subTagAdapter);
        subTagAdapter.setOnItemClickListener((adapter, view, position) -> onSubTagClicked(adapter, view, position));
        closeImage.setOnClickListener(view -> onCloseClicked(view));
    }

    private void onTagClicked(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        //先取消上一个选中的
        UserTagEntity item = tags.get(position);
        // Example: with tag 1 marked, clicking tag 3 clears tag 1's flag, marks tag 3 and redraws
        // both cells; clicking tag 1 again only re-marks it.
        if (selectedIndex != -1 && selectedIndex != position) {
            UserTagEntity preItem = tags.get(selectedIndex);
            preItem.setHasSelect(0);
            tags.set(selectedIndex, preItem);
            tagAdapter.notifyItemChanged(selectedIndex);
        }
        item.setHasSelect(1);
        tags.set(position, item);
        tagAdapter.notifyItemChanged(position);
        selectedIndex = position;
        selectedLabelId = item.getLabelId();
        // Clears the sub grid's flags in the data, so the two grids are mutually exclusive at the
        // next redraw.
        clearSubTagSelection();
        // Without a listener the sheet stays open, with the new pick marked.
        if (listener != null) {
            listener.onSelected(selectedLabelId, item.getLabelName());
            dismiss();
        }
    }

    private void onSubTagClicked(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        //先取消上一个选中的

        UserTagEntity item = subTags.get(position);
        if (selectedSubIndex != -1 && selectedSubIndex != position) {
            UserTagEntity preItem = subTags.get(selectedSubIndex);
            preItem.setHasSelect(0);
            subTags.set(selectedSubIndex, preItem);
            subTagAdapter.notifyItemChanged(selectedSubIndex);
        }
        item.setHasSelect(1);
        subTags.set(position, item);
        subTagAdapter.notifyItemChanged(position);
        selectedSubIndex = position;
        selectedLabelId = item.getLabelId();
        // Mirrors onTagClicked, except that the main grid's flags are cleared instead.
        clearTagSelection();
         if (listener != null) {
             listener.onSelected(selectedLabelId, item.getLabelName());
             dismiss();
         }
    }

    public final void restoreSelection() {
        // Takes the first flagged item in each list, where a flag of 1 means selected and 0 means
        // not.
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isHasSelect() == 1) {
                selectedIndex = i;
                break;
            }
        }
        for (int i = 0; i < subTags.size(); i++) {
            if (subTags.get(i).isHasSelect() == 1) {
                selectedSubIndex = i;
                break;
            }
        }
    }

    public final void clearTagSelection() {
        for (UserTagEntity item : tags) {
                item.setHasSelect(0);
        }
    }


    public final void clearSubTagSelection() {
        for (UserTagEntity item : subTags) {
            item.setHasSelect(0);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Bottom gravity with match-parent width and wrap-content height anchors the sheet full-width
     * to the bottom edge.
     */
    public final void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The list is kept by reference, and clicks change its items' flags in place.
     */
    public void setTags(List<UserTagEntity> tags) {
        this.tags = tags;
    }

    public void setSubTags(List<UserTagEntity> subTags) {
        this.subTags = subTags;
    }

    public void setSelectedLabelId(int labelId) {
        selectedLabelId = labelId;
    }

    public interface OnTypeSelectListener {
        void onSelected(int labelId, String labelName);
    }
}
