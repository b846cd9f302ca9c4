/*
 * Shows a full-screen popup holding a date picker and a confirm button, and reports the chosen
 * date as a string. The constructor parses the starting value into year, month and day, caps the
 * picker at maxDay days ahead, and installs a listener that rewrites the shared value field on
 * every change. Confirm cuts that field to its first 10 characters, appends suffix if set, passes
 * it to the callback and dismisses. A touch that starts and ends above the dialog area also
 * dismisses, without calling the callback.
 */
package app.share.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.fenveto.R;

import java.util.Calendar;

import app.parser.DateUtils;

public class DatePickerPopup extends PopupWindow {
    View contentView;
    TimePicker timePicker;
    DatePicker datePicker;
    Button confirmButton;
    ResultCallback callback;
    /**
     * Holds the constructor's starting string until the picker changes, then the picker's
     * formatted date.
     */
    String value;
    /**
     * Starts empty, so confirm appends nothing unless it is set to a non-empty string.
     */
    String suffix = "";
    /**
     * Set by a touch-down above the dialog area; a touch-up there dismisses only after this is
     * set.
     */
    boolean touchedOutside = false;

    /**
     * Receives the date string on confirm; it is not called when an outside touch closes the
     * popup.
     */
    public interface ResultCallback {
        void onResult(String dateTime);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public DatePickerPopup(Context app, String value, String delimiter, final String formatDelimiter, int maxDay) {
        super(app);
        init(app);
        // An empty value is replaced by DateUtils.getDateString(-1); a null value throws
        // NullPointerException at isEmpty.
        if (value.isEmpty() || value.length() <= 0) {
            this.value = DateUtils.getDateString(-1);
        } else {
            this.value = value;
        }
        int year, month, day;
        // split takes a regular expression, so a delimiter such as "." matches any character.
        // Exactly three parts are parsed; any other count falls back to today's date, and a
        // non-numeric part throws NumberFormatException.
        String[] vs = this.value.split(delimiter);
        if (vs.length == 3) {
            year = Integer.parseInt(vs[0]);
            // DatePicker months are zero-based, so a text month of 5 becomes 4.
            month = Integer.parseInt(vs[1]) - 1;
            day = Integer.parseInt(vs[2]);
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
        }
        // The upper bound is now plus maxDay days of 86,400,000 ms each; the 1L keeps the product
        // in long so large maxDay values do not overflow int. For example, maxDay 7 allows up to
        // 604,800,000 ms ahead.
        datePicker.setMaxDate(System.currentTimeMillis() + 1L * 1000 * 60 * 60 * 24 * maxDay);
        datePicker.setCalendarViewShown(false);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // Back to one-based and zero-padded: index 4 gives month 5, written as "05"; day 7
                // becomes "07".
                monthOfYear++;
                String mm = monthOfYear < 10 ? "0" + monthOfYear : monthOfYear + "";
                String dd = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                // Uses formatDelimiter, which may differ from the delimiter used to parse the
                // starting value.
                DatePickerPopup.this.value = year + formatDelimiter + mm + formatDelimiter + dd;
            }
        });
    }

    void init(Context app) {
        setupViews(app, true);
    }

    /**
     * outside turns on tap-outside dismissal; init always passes true.
     */
    private void setupViews(final Context app, final boolean outside) {
        LayoutInflater inflater = (LayoutInflater) app
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.date_picker_dialog, null);
        datePicker = (DatePicker) contentView.findViewById(R.id.date_picker);
        timePicker = (TimePicker) contentView.findViewById(R.id.time_picker);
        // Keeps focus from reaching the pickers' child views, so their inner fields cannot be
        // focused for typing.
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    String t = value;
                    if (t != null && t.length() >= 0) {
                        // 只保留日期部分
                        t = t.substring(0, Math.min(10, t.length()));
                        if (suffix != null && suffix.length() > 0) {
                            t = t + " " + suffix;
                        }
                    }
                    callback.onResult(t);
                }
                // Dismisses on confirm even when no callback is set.
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Popupwindow);
        // 设置背景色
        this.setBackgroundDrawable(new ColorDrawable(0));
        // 设置外围的点击事件，触碰其他区域取消选择框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (outside) {
                    //判断是否点击在了选择框之上
                    int dialogViewTop = contentView.findViewById(R.id.dialog_view).getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The release must also be above the dialog, so a drag that starts outside
                        // and ends on the dialog keeps it open.
                        if (y < dialogViewTop && touchedOutside) {
                            //点在外面退出
                            DatePickerPopup.this.dismiss();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (y < dialogViewTop) {
                            touchedOutside = true;
                        }
                    }
                }
                // Consumes every touch that reaches the content view, whether or not it dismisses.
                return true;
            }
        });
    }
}
