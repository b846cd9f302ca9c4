/*
 * Edits either the name (fieldType 0) or the description (fieldType 1) of the group identified by
 * combId, and sends the change to the server. onCreate finds the views and sets the title and hint
 * from fieldType. bindListeners then applies editMode, fills in the original text and watches
 * typing. Each edit reruns validate, which greys or colours the confirm label. A confirm tap
 * validates with toasts and calls submitUpdate, and both of its result handlers clear the
 * requesting flag. On success the new text becomes originalText, the dialog closes and the
 * callback receives the content.
 */
package app.group.dialog;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

/**
 * The setters only store values. Values set after onCreate reach the views only through initViews.
 */
public class GroupEditDialog extends Dialog {

    public EditText inputEdit;
    public LinearLayout cancelButton;
    public LinearLayout confirmButton;
    public TextView confirmLabel;
    public TextView titleView;

    public Gson gson = new Gson();
    public Context context = null;
    public long combId = 0L;
    public String inputText;
    public String originalText;
    public String titleText = "";
    /**
     * Filled from the constructor's size argument. 1 makes the text editable and shows confirm;
     * any other value makes the dialog read-only.
     */
    public int editMode = 0;
    /**
     * 0 edits the name and 1 the description. Other values get no title, no hint, no field key in
     * the request and no length filter.
     */
    public int fieldType = 0;
    /**
     * True while an update request is in flight, so repeated confirm taps send only one request.
     */
    public boolean requesting = false;
    public OnEditSavedListener callback;

    public  GroupEditDialog(Context context, long combId, int size, int fieldType, String originalText) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.combId = combId;
        this.editMode = size;
        this.fieldType = fieldType;
        this.originalText = originalText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_edit_dialog_layout_2);
        titleView = (TextView) findViewById(R.id.title_desc_id);
        cancelButton = (LinearLayout) findViewById(R.id.from_btn_id);
        confirmButton = (LinearLayout) findViewById(R.id.to_btn_id);
        confirmLabel = (TextView) findViewById(R.id.add_text_id);
        inputEdit = (EditText) findViewById(R.id.input_edit_id);
        if(fieldType == 0){
            titleText = context.getString(R.string.edit_title);
            inputEdit.setHint(R.string.edit_hint_input);
        } else if(fieldType == 1) {
            titleText = context.getString(R.string.edit_desc);
            inputEdit.setHint(R.string.edit_desc_hint_input);
        }
        // Must run after the findViewById calls above, because it uses every view they set.
        bindListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            closeDialog();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard before dismissing.
     */
    public final void closeDialog() {
        focusAndHideKeyboard(inputEdit);
        dismiss();
    }

    /**
     * Reapplies originalText, editMode and fieldType to the views and sets the title, so the
     * setters' values take effect after onCreate.
     */
    public void initViews() {
        inputEdit.setText(originalText);
        // Puts the cursor after the last character.
        inputEdit.setSelection(inputEdit.getText().toString().length());

        if(editMode == 1) {
            inputEdit.setEnabled(true);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            inputEdit.setEnabled(false);
            confirmButton.setVisibility(View.GONE);
        }

        if(fieldType == 0){
            titleText = context.getString(R.string.edit_title);
            inputEdit.setHint(R.string.edit_hint_input);
        } else if(fieldType == 1) {
            titleText = context.getString(R.string.edit_desc);
            inputEdit.setHint(R.string.edit_desc_hint_input);
        }

        titleView.setText(titleText);
    }
    /**
     * Stores the trimmed input in inputText, which submitUpdate later sends, and returns whether
     * saving may go ahead. An empty name fails, and so does text equal to originalText; an empty
     * description passes if it differs. For example, with original "abc", typing " abc " trims to
     * "abc" and fails. Toasts appear only when ifShowToast is true.
     */
    public final boolean validate(boolean ifShowToast) {
        // Returns false if called before onCreate has found the views.
        if (confirmButton == null || confirmLabel == null) {
            return false;
        }
        inputText = inputEdit.getText().toString().trim();
        if(fieldType == 0 && inputText.length() <= 0) {
            if(ifShowToast) {
                Toast.makeText(context, R.string.edit_title_warning, Toast.LENGTH_SHORT).show();
            }
            confirmLabel.setTextColor(context.getResources().getColor(R.color.dialog_no_click_text));
            return false;
        } else {
            if(inputText.equals(originalText)) {
                if(ifShowToast) {
                    Toast.makeText(context, R.string.edit_warning_2, Toast.LENGTH_SHORT).show();
                }
                confirmLabel.setTextColor(context.getResources().getColor(R.color.dialog_no_click_text));
                return false;
            }else {
                confirmLabel.setTextColor(context.getResources().getColor(R.color.down_down));
                return true;
            }
        }
    }

    /**
     * The edited field, combId and token travel as JSON in a header under the request-params key,
     * next to an action code. The trimmed text also goes in the request parameters as content,
     * which onUpdateResponse reads back.
     */
    public final void submitUpdate() {
        if(requesting) {
            return;
        }

        requesting = true;
        Map<String, Object> param = new HashMap<String, Object>();
        if(fieldType == 0) {
            param.put("combName", inputText);
        } else if(fieldType == 1) {
            param.put("combDesc", inputText);
        }
        param.put("combId", combId);
        param.put("token", AppUtils2.token);

        Map<String, String> header = new HashMap<String, String>();
        header.put(AppUtils2.requestParamsKey, gson.toJson(param));
        header.put(AppUtils2.requestActionCodeKey, UserActionCode.RequestActionCode.UPDATE_GROUP_EXPLAIN_GROUP_DETAIL_FRAG.requestActionCode);

        Map<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("content", inputText);

        String servlet = "/simulationComb/updateSimulationComb.do";
        RequestHelper.requestSimple(servlet, header, requestParam,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onUpdateResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onUpdateError(error);
                    }
                });
    }

    /**
     * Focuses the view, moves the cursor to the end and asks InputMethodManager to hide the
     * keyboard for its window. The view is cast to EditText, so it must be one.
     */
    public void focusAndHideKeyboard(View view) {
        if (view == null)
            return;
        view.requestFocus();
        if (view != null) {
            EditText etView = (EditText) view;
            etView.setSelection(etView.getText().toString().length());
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Applies editMode the same way initViews does, then attaches the cancel, confirm and text
     * listeners. The confirm listener sends only when validate(true) passes.
     */
    public final void bindListeners() {
        if(editMode == 1) {
            inputEdit.setEnabled(true);
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            inputEdit.setEnabled(false);
            confirmButton.setVisibility(View.GONE);
        }
        if(cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog();
                }
            });
        }

        if(confirmButton != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(validate(true)){
                        submitUpdate();
                    }
                }
            });
        }
        if(titleView != null) {
            titleView.setText(titleText);
        }
        // Starts with the confirm label greyed, because unchanged text cannot be saved.
        confirmLabel.setTextColor(context.getResources().getColor(R.color.dialog_no_click));
        inputEdit.setText(originalText);
        inputEdit.setSelection(inputEdit.getText().toString().length());

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String contentString = inputEdit.getEditableText().toString();
                if(fieldType == 0) {
                    // Limits a name to 6 characters.
                    inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                } else if(fieldType == 1) {
                    // The filter allows 141 characters so that one past the limit can arrive. The
                    // check below then shows the limit toast and cuts the text to its first 140
                    // characters, with the cursor at the end. That setText runs this watcher
                    // again, and it stops there because the length is now 140.
                    inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(141)});
                    if (contentString.trim().length() > 140) {
                        Toast.makeText(context, context.getString(R.string.desc_word_limit), Toast.LENGTH_SHORT).show();
                        inputEdit.setText(contentString.substring(0, 140));
                        inputEdit.setSelection(140);
                    }
                }
                // Re-checks quietly on every change, so the confirm label tracks whether the text
                // can be saved.
                validate(false);
            }
        });
    }

    /**
     * textLabel names the edited field in the success toast and the failure logs.
     */
    public void onUpdateResponse(ConfirmRequest response) {
        String textLabel = null;
        if(fieldType == 0) {
            textLabel = context.getString(R.string.edit_title);
        } else if(fieldType == 1) {
            textLabel = context.getString(R.string.edit_desc);
        } else {
            textLabel = "";
        }

        try {
            String contentString = (String) response.getParam("content");
            JsonObject jsonResult = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonResult)) {
                // originalText takes the saved text, so later edits are compared against it.
                originalText = inputText;
                closeDialog();
                Toast.makeText(context, textLabel + context.getString(R.string.updated), Toast.LENGTH_SHORT).show();
                callback.onSaved(contentString);
            } else {
                // On failure, the server message under messageKey is shown and logged, and the
                // dialog stays open.
                String errorString = jsonResult.get(AppUtils2.messageKey).getAsString();
                AppUtils2.showErrorMessage(jsonResult, errorString, context.getString(R.string.update), 0);
                AppLog.logErrorMessage(textLabel + context.getString(R.string.update) + errorString, true);

            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception from parsing or the callback is logged here rather than thrown.
            AppLog.logError(textLabel + context.getString(R.string.update) + e.getMessage(), e,true);
        }

        // Reached after every path, including the catch, so confirm works again.
        requesting = false;
    }

    /**
     * Logs and reports the network error, then clears the flag so the user can retry.
     */
    public void onUpdateError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(context), true);
        AppUtils2.handleRequestError(context);
        requesting = false;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }
    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Receives the content the request carried once the server reports success.
     */
    public interface OnEditSavedListener {
        public void onSaved(final String content);
    }

    public void setCallback(OnEditSavedListener callback) {
        this.callback = callback;
    }
}
