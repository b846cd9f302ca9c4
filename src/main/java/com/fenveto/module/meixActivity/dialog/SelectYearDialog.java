/*
 * Shows a bottom wheel picker of the numbers 1 to 100 as text and reports the chosen entry to a
 * listener. setupYears fills the list and positions the wheel from selectedIndex. The wheel's
 * change listener keeps selectedYear and selectedIndex in step with the current item.
 * highlightSelected restyles the adapter's item views after setup, after each change and after
 * each finished scroll. Confirm dismisses the dialog and hands selectedYear to listener2; the
 * close icon only dismisses.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.WheelTextAdapter;
import k.app.popup.listener.WheelScrollListener;

/**
 * @className SelectYearDialog
 * @description 选择年份弹窗
 */
public class SelectYearDialog extends BottomSelectDialog<SelectYearDialog> {
    @BindView(R.id.wheel_year_2)
    public WheelView wheel_year;

    public List<String> years = new ArrayList<>();
    public WheelTextAdapter yearAdapter;
    public String selectedYear;
    /**
     * A zero-based wheel position, where -1 means none was given.
     */
    public int selectedIndex = -1;// 默认第一个
    public View contentView;
    public OnYearSelectedListener listener2;

    public SelectYearDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_year, null);
        initWindow();
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUiBeforShow() {
        setupYears();
        wheel_year.addChangingListener((wheel, oldValue, newValue) -> {
            onYearScrolled(wheel, oldValue, newValue);
        });

        wheel_year.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // 滚轮滚动完毕
                String currentText = yearAdapter.getItemText(wheel.getCurrentItem());
                highlightSelected(currentText, yearAdapter);

            }
        });

    }
    // -------------------------------------------------- Setup ----------------------------------------------------

    public final void setupYears() {
        // Clearing first keeps a repeated show from appending a second run of 100 entries.
        years.clear();
        for (int i = 0; i < 100; i++) {
            years.add("" + (i + 1));
        }
        // The 18 and 16 passed here are the same text sizes that highlightSelected gives the
        // selected item and the other items.
        yearAdapter = new WheelTextAdapter(mContext, years, selectedIndex == -1 ? 0 : selectedIndex, 18, 16);
        wheel_year.setVisibleItems(5);
        wheel_year.setViewAdapter(yearAdapter);
        wheel_year.setCurrentItem(selectedIndex == -1 ? 0 : selectedIndex);
        // 记录当前选中
        selectedYear = years.get(selectedIndex == -1 ? 0 : selectedIndex);
        // The -1 default is replaced by 0 only after the lines above have used it. For example, -1
        // selects "1" and 4 selects "5".
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        highlightSelected(selectedYear, yearAdapter);
    }

    // -------------------------------------------------- Interaction ----------------------------------------------------
    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_button_2:
                // Dismisses before reporting. selectedYear is the value last set by setup or by a
                // wheel change, even if the user never scrolled.
                dismiss();
                if (listener2 != null) {
                    listener2.onYearChosen(selectedYear);
                }
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
        }

    }

    private void onYearScrolled(WheelView wheel, int oldValue, int selectIndex) {
        highlightSelected(yearAdapter.getItemText(wheel.getCurrentItem()), yearAdapter);
        // The text and the index both come from getCurrentItem rather than from the listener's
        // newValue argument.
        selectedYear = years.get(wheel.getCurrentItem()) + "";
        selectedIndex = wheel.getCurrentItem();
    }

    public void setListener(OnYearSelectedListener listener) {
        this.listener2 = listener;
    }

    public void setSelectedIndex(int chosenIndex) {
        // Takes a one-based position, so 5 becomes index 4 and shows "5", while 0 gives -1 and
        // falls back to the first entry. It must be called before show, because setupYears reads
        // it.
        this.selectedIndex = chosenIndex - 1;
    }

    /**
     * Compares each item view's text with selectedText. Matches get size 18 and the highlight
     * colour; all others get 16 and the plain colour.
     */
    public void highlightSelected(String selectedText, WheelTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            if (selectedText.equals(textView.getText().toString())) {
                textView.setTextSize(18);
                textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color_4));
            } else {
                textView.setTextSize(16);
                textView.setTextColor(mContext.getResources().getColor(R.color.common_text_color_8));
            }
        }
    }

    /**
     * Docks the window at the bottom at full width and content height, with no decor padding.
     */
    public final void initWindow() {
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface OnYearSelectedListener {
        void onYearChosen(String yearText);
    }
}
