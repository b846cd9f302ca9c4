/*
 * Shows a bottom dialog with a wheel picker over a list of strings. Callers set the items, title,
 * initial index and listener before showing. setUiBeforShow builds the adapter. The change and
 * scroll-finished listeners then keep selectedIndex, selectedValue and the row highlight in step
 * with the wheel. Confirm reports the index and value pair to the listener.
 */
package com.fenveto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;
import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;

public class CustomWheelSelectDialog extends BottomSelectDialog<CustomWheelSelectDialog> {

    /**
     * Only the title is bound by ButterKnife; the other views are looked up by hand in
     * onCreateView.
     */
    @BindView(R.id.tv_dialog_title)
    public TextView tv_dialog_title;
    public View contentView;
    public OnSelectListener selectListener;
    public ImageView closeView;
    public WheelView wheelView;
    public ShapeButton confirmButton;

    /**
     * -1 is accepted and treated as 0 when the wheel is set up.
     */
    public int selectedIndex = 0;
    public String selectedValue;
    public WheelTextAdapter wheelAdapter;    //滚轮适配器
    public List<String> items = new ArrayList<>();
    public String title;

    public CustomWheelSelectDialog(Context context) {
        super(context);
    }

    public final void setupAdapter() {
        // The numbers 18 and 16 are the same values highlightSelectedItem uses for the selected
        // row and for the other rows.
        wheelAdapter = new WheelTextAdapter(mContext, items, selectedIndex == -1 ? 0 : selectedIndex, 18, 16);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(wheelAdapter);
        wheelView.setCurrentItem(selectedIndex == -1 ? 0 : selectedIndex);
        // The items list must be non-empty and the index must lie within it, or get throws. For
        // example, index -1 with ["A","B"] puts the wheel at 0, sets the value to "A" and resets
        // the index to 0.
        selectedValue = items.get(selectedIndex == -1 ? 0 : selectedIndex);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        highlightSelectedItem(selectedValue, wheelAdapter);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Matching is by text, so duplicate strings are all highlighted. Only the item views the
     * adapter has already created are restyled.
     */
    public void highlightSelectedItem(String value, WheelTextAdapter wheelAdapter) {
        ArrayList<View> arrayList = wheelAdapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView currentTextView = (TextView) arrayList.get(i);
            if (value.equals(currentTextView.getText().toString())) {
                currentTextView.setTextSize(18);
                currentTextView.setTextColor(mContext.getResources().getColor(R.color.w));
            } else {
                currentTextView.setTextSize(16);
                currentTextView.setTextColor(mContext.getResources().getColor(R.color.trans_white_70));
            }
        }
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.m_dialog_custom_wheel_select, null);
        closeView = (ImageView) contentView.findViewById(R.id.close_iv);
        wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);
        confirmButton = (ShapeButton) contentView.findViewById(R.id.confirm_button);

        // The binding runs after the manual lookups; it fills only tv_dialog_title.
        ButterKnife.bind(this, contentView);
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
        setupAdapter();

        // Both the per-step change listener and the scroll-finished listener rewrite the same
        // selection fields, so either one alone keeps them current.
        wheelView.addChangingListener((wheel, oldValue, newValue) -> onItemSelected(wheel, oldValue, newValue));

        wheelView.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String value = wheelAdapter.getItemText(wheel.getCurrentItem());
                highlightSelectedItem(value, wheelAdapter);
                // Concatenating with "" turns a null item into the string "null" instead of
                // leaving the value null.
                selectedValue = "" + items.get(wheel.getCurrentItem());
                selectedIndex = wheel.getCurrentItem();
            }
        });
        closeView.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        tv_dialog_title.setText(title);
    }

    private void onItemSelected(WheelView wheel, int oldValue, int newValue) {
        //高亮选中的item
        highlightSelectedItem(wheelAdapter.getItemText(wheel.getCurrentItem()), wheelAdapter);
        selectedValue = "" + items.get(wheel.getCurrentItem());
        selectedIndex = wheel.getCurrentItem();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // With no listener set, the confirm button neither reports the choice nor closes the
        // dialog.
        if (selectListener != null) {
            selectListener.onSelected(selectedIndex, selectedValue);
            dismiss();
        }
    }


    public interface OnSelectListener {
        void onSelected(int selectedIndex, String value);
    }


}
