/*
 * Shows a dialog for creating a named group. The Builder inflates view_builder, fills in the title
 * and buttons, and wires the negative button to check the name and send an add-group request. The
 * response is parsed on the builder: on success the new id goes to the OnGroupCreatedListener and
 * the dialog closes, and on failure the server message appears in the tips view. requestAddGroup
 * and parseAddGroupResponse read the views and dialog that create() stores on the builder, so
 * create() or show2() must run first; dismissing the dialog also hides the soft keyboard.
 */
package com.fenveto.common.ctrl.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class CustomCreateGroupDialog extends Dialog {
    public CustomCreateGroupDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
    }

    /**
     * Hides the keyboard before the window goes away, while the focused view still has a window
     * token; EditText is a TextView, so the group name field is covered.
     */
    @Override
    public void dismiss() {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof TextView) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Fields set by the set* methods are read only when create() runs; the view fields and dialog
     * are assigned by create() and reused by the request and response methods.
     */
    public static class Builder {
        public OnClickListener positiveListener;
        /**
         * A value of 0 means no colour is set; create() applies the colours only when both are
         * non-zero.
         */
        public int positiveTextColor = 0;
        public int negativeTextColor = 0;
        public CustomCreateGroupDialog dialog; //这个是自定义的Dialog
        public boolean cancelable = true;
        /**
         * Toggled by taps on the checkbox row; the request itself reads publicCheckBox rather than
         * this flag.
         */
        public boolean publicFlag = false;

        public Context context;
        public String title;
        public String positiveText;
        public String negativeText;

        public EditText groupNameInput;
        public CheckBox publicCheckBox;
        public TextView titleView;
        public TextView messageView;
        public CustomCreateGroupDialog.OnGroupCreatedListener groupCreatedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Static accessors over the builder's fields, each taking the builder as an argument.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static CustomCreateGroupDialog getDialog(Builder builder) {
            return builder.dialog;
        }

        public static EditText getGroupNameInput(Builder builder) {
            return builder.groupNameInput;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static void addGroup(Builder builder) {
            builder.requestAddGroup();
        }

        public static boolean isPublicFlag(Builder builder) {
            return builder.publicFlag;
        }

        /**
         * Stores and returns the new value, so the caller can use the result directly.
         */
        public static boolean setPublicFlag(Builder builder, boolean publicFlag) {
            builder.publicFlag = publicFlag;
            return publicFlag;
        }

        public static void handleAddGroupResponse(Builder builder, ConfirmRequest request) {
            builder.parseAddGroupResponse(request);
        }

        /**
         * Only the text is kept; the negative button's click action is set by create() to check
         * the name and submit.
         */
        public CustomCreateGroupDialog.Builder setNegativeText(String negativeText, OnClickListener negativeButtonClickListener) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * On a tap of the positive button, this listener runs before the dialog is dismissed.
         */
        public CustomCreateGroupDialog.Builder setPositiveButton(String positiveText, OnClickListener positiveButtonClickListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveButtonClickListener;
            return this;
        }

        public CustomCreateGroupDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CustomCreateGroupDialog.Builder setOnGroupCreatedListener(CustomCreateGroupDialog.OnGroupCreatedListener groupCreatedListener) {
            this.groupCreatedListener = groupCreatedListener;
            return this;
        }

        /**
         * Builds, stores and shows the dialog, and returns it to the caller.
         */
        public CustomCreateGroupDialog  show2() {
            dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Makes a new dialog on each call and stores it in dialog, replacing the reference used by
         * the click handlers and by parseAddGroupResponse.
         */
        public CustomCreateGroupDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //这里的dialog就是使用自定义的Dialog
            dialog = new CustomCreateGroupDialog(context);
            // 这里的setCanceledOnTouchOutside表示了在点击Dialog外部时Dialog是否消失
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            View view = layoutInflater.inflate(R.layout.view_builder, null);

            dialog.setContentView(view);

            LinearLayout layoutTitle = view.findViewById(R.id.title_area_2);
            titleView = view.findViewById(R.id.title);
            //如果title为空则不显示 反之则显示
            if (!TextUtils.isEmpty(title)){
                layoutTitle.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }else {
                layoutTitle.setVisibility(View.GONE);
            }

            groupNameInput = view.findViewById(R.id.edit_name);
            publicCheckBox = view.findViewById(R.id.public_check_box);
            messageView = view.findViewById(R.id.tv_tips_2);

            Button positiveButton = view.findViewById(R.id.positive_button);

            //这里对确定按钮设置监听事件
            if (!TextUtils.isEmpty(positiveText)) {
                // Reached only for non-empty positiveText; an empty or null text hides the button
                // and attaches no click handler.
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);

                //这里设置确定按钮监听事件 我们在自定义里面再加入一个dismiss逻辑 这样就在外面无需手动写了
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            //这里对取消按钮设置监听事件
            Button negativeButton = view.findViewById(R.id.negative_button);
            // Only null hides the negative button; an empty string still shows it, with no text.
            // With no negative button, the positive one takes the single-button background.
            if (negativeText != null) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                //分组名称为空时提示 否则请求创建分组
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name shows a toast and keeps the dialog open; otherwise the
                        // request is sent, and the dialog stays open until a successful response
                        // dismisses it.
                        if (TextUtils.isEmpty(groupNameInput.getText().toString())) {
                            ToastHelper.showShortToast(context,"分组名称不能为空");
                        } else {
                            requestAddGroup();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
                positiveButton.setBackgroundResource(R.drawable.selector_dialog_bg);
            }

            // Example: with positiveTextColor set and negativeTextColor left at 0, both buttons
            // keep their layout colours.
            if (positiveTextColor != 0 && negativeTextColor != 0) {
                positiveButton.setTextColor(positiveTextColor);
                negativeButton.setTextColor(negativeTextColor);
            }

            View btnVerticalDivider = view.findViewById(R.id.btn_vertical_divider);
            View btnDivider = view.findViewById(R.id.btn_divider);
            // Example: positiveText "OK" with negativeText null keeps the vertical divider, hides
            // btnDivider and gives the positive button the single-button background; only when
            // both texts are non-empty do the buttons get the left and right rounded backgrounds.
            if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
                btnVerticalDivider.setVisibility(View.GONE);//没有设置，按钮处就没有分界线
            } else {
                btnVerticalDivider.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(positiveText) || TextUtils.isEmpty(negativeText)) {//至少有一个控件没有text
                btnDivider.setVisibility(View.GONE);
                if (positiveButton != null && positiveText != null) {
                    positiveButton.setBackgroundResource(R.drawable.selector_dialog_bg);
                }
                if (negativeButton != null && negativeText != null) {
                    negativeButton.setBackgroundResource(R.drawable.selector_dialog_bg);
                }
            } else {//两个控件都已经设置了值
                btnDivider.setVisibility(View.VISIBLE);
                if (positiveButton != null) {
                    positiveButton.setBackgroundResource(R.drawable.selector_dialog_left_radius_bg);
                }
                if (negativeButton != null) {
                    negativeButton.setBackgroundResource(R.drawable.selector_dialog_right_radius_bg);
                }
            }
            final CheckBox checkBox = view.findViewById(R.id.public_check_box);
            LinearLayout checkboxLayout = (LinearLayout) view.findViewById(R.id.checkbox_layout);
            // Tapping the row flips publicFlag and sets the checkbox to match, so the flag and the
            // box stay in step only while the box changes through this row.
            checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPublicFlag(Builder.this,!publicFlag);
                    checkBox.setChecked(publicFlag);
                }
            });

            dialog.setContentView(view);
            return dialog;
        }

        /*创建分组*/
        public final void requestAddGroup() {
            // The server path travels as a parameter to the forwarding endpoint; pubFlag is sent
            // as the inverse of the checkbox, so a checked box sends false.
            Map<String, Object> params = new HashMap<>();
            params.put("path", "/custgroup/group/addGroup");
            params.put("title", groupNameInput.getText().toString());
            params.put("pubFlag",!publicCheckBox.isChecked());

            RequestHelper.requestSimple("/api/app/forward",
                    RequestHelper.buildParams(params), null,
                    new Response.Listener<ConfirmRequest>() {
                        @Override
                        public void onResponse(ConfirmRequest response) {
                            parseAddGroupResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        // A network or server error only shows a toast, and the dialog stays open
                        // so the user can try again.
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            ToastHelper.showShortToast(context, "创建分组失败");
                        }
                    });
        }

        /**
         * Any exception while parsing, such as a missing id or message field, is caught and
         * printed, which leaves the dialog open with its current tips text.
         */
        public final void parseAddGroupResponse(ConfirmRequest request) {
            try {
                Gson gson = JsonUtils.getGson();
                JsonObject json = gson.fromJson(request.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(json)) {
                    messageView.setVisibility(View.GONE);
                    JsonElement dataElement = json.get(AppUtils2.DATA_KEY);

                    // Stays empty when the data holds no non-empty id, and the listener then
                    // receives an empty string.
                    String id="";

                    JsonObject groupObj = dataElement.getAsJsonObject();
                    if (groupObj!=null&&!TextUtils.isEmpty(groupObj.get("id").getAsString())){
                        id = groupObj.get("id").getAsString();
                    }

                    if (groupCreatedListener != null) {
                        groupCreatedListener.onGroupCreated(id);
                    }

                    dialog.dismiss();
                } else {
                    // 显示创建失败的错误
                    messageView.setVisibility(View.VISIBLE);
                    // The tips view is shown even when the message is empty, and in that case it
                    // keeps its earlier text.
                    String errMsg = json.get("message").getAsString();
                    if (!TextUtils.isEmpty(errMsg)) {
                        messageView.setText(errMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called on success with the created group's id, or with an empty string when the response
     * carries none.
     */
    public interface OnGroupCreatedListener {
        void onGroupCreated(String id);
    }
}
