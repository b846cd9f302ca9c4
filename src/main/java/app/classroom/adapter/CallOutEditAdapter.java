/*
 * Binds editable call-out rows whose company, name and number fields report user edits to an
 * EditTextListener along with the row position. Each bind first detaches the watchers left on
 * recycled fields, then fills the fields from the item, and only then attaches fresh watchers.
 * Because of that order, filling the fields never fires callbacks for the old or new row. Focus
 * listeners colour the underline view of the focused field and reset the others, and a white-list
 * badge shows yes or no.
 */
package app.classroom.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

import app.classroom.channel.EditTextListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CallOutEditAdapter extends BaseQuickAdapter<CallOutInfo, BaseViewHolder> {
    /**
     * Receives text-change callbacks; while it is null, edits produce no callback.
     */
    public EditTextListener listener;

    public CallOutEditAdapter(int layoutResId, List<CallOutInfo> data) {
        super(layoutResId, data);
    }

    public void setListener(EditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, CallOutInfo item) {
        EditText name = helper.getView(R.id.tv_name);
        EditText comName = helper.getView(R.id.et_com_name);
        EditText number = helper.getView(R.id.et_number);
        TextView tvState = helper.getView(R.id.tv_white_list);


        View vComName = helper.getView(R.id.v_com_name);
        View vName = helper.getView(R.id.v_name);
        View vNumber = helper.getView(R.id.v_number);

        // Captured once per bind, so the watchers below report this index until the row is bound
        // again.
        int position = helper.getLayoutPosition();

        // Only the value 1 shows the highlighted yes badge; any other value shows the plain no
        // badge.
        if (item.isWhiteList == 1) {
            tvState.setText("是");
            tvState.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            tvState.setBackgroundResource(R.drawable.shape_call_whit_bg_s);
        } else {
            tvState.setText("否");
            tvState.setTextColor(mContext.getResources().getColor(R.color.content_text_color));
            tvState.setBackgroundResource(R.drawable.shape_call_whit_bg_n);
        }

        // Watchers must be removed before setText, or the previous binding's watchers would fire
        // for the new item's text.
        removeOldWatcher(comName);
        removeOldWatcher(name);
        removeOldWatcher(number);
        comName.setText(item.companyName);
        name.setText(item.callName);
        number.setText(item.telNo);

        // Gaining focus highlights this field's underline and resets the other two; losing it
        // resets only its own underline and moves the cursor to the start so the text shows from
        // its beginning.
        comName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vComName.setBackgroundResource(R.color.theme_color);
                vName.setBackgroundResource(R.color.line_color);
                vNumber.setBackgroundResource(R.color.line_color);
            } else {
                vComName.setBackgroundResource(R.color.line_color);
                comName.setSelection(0);
            }
        });
        name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vComName.setBackgroundResource(R.color.line_color);
                vName.setBackgroundResource(R.color.theme_color);
                vNumber.setBackgroundResource(R.color.line_color);
            } else {
                vName.setBackgroundResource(R.color.line_color);
                name.setSelection(0);
            }
        });
        number.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vComName.setBackgroundResource(R.color.line_color);
                vName.setBackgroundResource(R.color.line_color);
                vNumber.setBackgroundResource(R.color.theme_color);
            } else {
                vNumber.setBackgroundResource(R.color.line_color);
                number.setSelection(0);
            }
        });
        setWatcher(comName, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that contains '...' is skipped, so no callback fires for it.
                if (s.toString().contains("...")) {
                    return;
                }
                if (listener != null) {
                    // Company edits go to onReset, name edits to onIncrement and number edits to
                    // onDecrement.
                    listener.onReset(position, comName);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setWatcher(name, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains("...")) {
                    return;
                }
                if (listener != null) {
                    listener.onIncrement(position, name);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setWatcher(number, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains("...")) {
                    return;
                }
                if (listener != null) {
                    listener.onDecrement(position, number);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Child clicks on the delete control and on the three fields reach the adapter's item
        // child click listener.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.et_com_name);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.et_number);
    }

    /**
     * Looks up the watcher stored under the field's own view id by setWatcher and detaches it; a
     * field bound for the first time has no such tag and is left alone.
     */
    private static void removeOldWatcher(EditText editText) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Keeps the watcher in the view tag keyed by the view's id, so the next bind of this recycled
     * view can remove it.
     */
    private static void setWatcher(EditText editText, TextWatcher watcher) {
        editText.setTag(editText.getId(), watcher);
        editText.addTextChangedListener(watcher);
    }
}
