/*
 * Callback that receives a SelectPopupWindow.FilterSelection through onItemSelected.
 */
package app.meeting;

import com.fenveto.module.calendar.view.SelectPopupWindow;

/**
 * 选择监听
 */
public interface SelectListener {
    void onItemSelected(SelectPopupWindow.FilterSelection msg);
}
