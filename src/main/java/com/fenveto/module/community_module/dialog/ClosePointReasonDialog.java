/*
 * A bottom dialog for closing a point: it shows preset reasons as toggleable tags above a text box
 * and sends the written reason to the server. Selecting a tag flips its isSelect flag and redraws
 * the tags; if the tag is now selected, its reason is written into the text box. The confirm
 * button is enabled only while the box holds text. Confirming posts token, closeReason and
 * pointId, and a success reply dismisses the dialog and then calls the OnCloseSuccessListener.
 */
package com.fenveto.module.community_module.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.CloseReasonModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import ui.flowtag.TagAdapter;

public class ClosePointReasonDialog extends BottomBaseDialog<ClosePointReasonDialog> {
    @BindView(R.id.tv_confirm)
    public TextView tv_confirm;

    @BindView(R.id.reason_flow)
    public TagFlowLayout reason_flow;

    @BindView(R.id.et_reason)
    public AppCompatEditText et_reason;

    @BindView(R.id.tv_input_count)
    public TextView tv_input_count;

    /**
     * Replaced by the constructor's list. Tag positions index straight into it, and isSelect on
     * its items drives the tag styling.
     */
    public List<CloseReasonModel> reasonList = new ArrayList<>();
    public long pointId;
    public OnCloseSuccessListener closeListener;

    public ClosePointReasonDialog(Context context, List<CloseReasonModel> reasonList, long pointId) {
        super(context);
        this.reasonList = reasonList;
        this.pointId = pointId;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(this.mContext, R.layout.dialog_close_point, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Stretches the dialog to the full screen width; a tap outside or the back key dismisses
        // it.
        this.widthScale(1.0f);
        setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        reason_flow.setOnTagClickListener((view, position) -> {
            CloseReasonModel model = reasonList.get(position);
            // Toggles the flag on the shared model. notifyDataChanged makes createView run again,
            // so the tag's colours follow the new state.
            model.setSelect(!model.isSelect());
            reasonList.set(position, model);
            reason_flow.getAdapter().notifyDataChanged();

            // Deselecting a tag leaves text already written into the box untouched.
            if (model.isSelect()) {
                int index = et_reason.getSelectionStart(); //获取光标所在位置
                // getSelectionStart is -1 when the field has no selection; in that case the whole
                // text is replaced by the reason, with no trailing comma. Otherwise the reason
                // plus a full-width comma is inserted at the cursor: text 'ab' with the cursor at
                // 2 and reason 'X' becomes 'abX，'.
                if (index < 0 || index > et_reason.getText().toString().length()) {
                    et_reason.setText(model.getReason());
                } else {
                    Editable edit = et_reason.getEditableText();//获取EditText的文字
                    edit.insert(index, model.getReason() + "，");//光标所在位置插入文字
                }
            }

            return false;
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the tag inserts above, so a tag tap can enable
                // confirm. The counter shows the character count against 500; for example, 12
                // characters give '12/500'.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_confirm.setAlpha(1f);
                    tv_confirm.setEnabled(true);
                } else {
                    tv_confirm.setAlpha(0.5f);
                    tv_confirm.setEnabled(false);
                }
                tv_input_count.setText(s.toString().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        setupReasonFlow(reasonList);
    }

    public final void setupReasonFlow(List<CloseReasonModel> reasonList) {
        reason_flow.setAdapter(new TagAdapter<CloseReasonModel>(reasonList) {
            @Override
            public View createView(FlowLayout parent, int position, CloseReasonModel model) {
                // Inflating with reason_flow as parent but not attached gives the view layout
                // params generated by that parent, so getLayoutParams below is not null.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_tag, reason_flow, false);
                TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                tv_tag.setText(model.getReason());
                if (model.isSelect()) {
                    tv_tag.setBackgroundResource(R.drawable.bg_line_orgceb17c_round_sec);
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.org_white));
                } else {
                    tv_tag.setBackgroundResource(R.drawable.bg_line_white_round_sec);
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.lightGray));
                }
                int tagMargin = DensityUtils.dpToPx(mContext, 6);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Copies the inflated params into margin params and adds a 6dp right margin as the
                // gap between neighbouring tags.
                ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
                marginParams.rightMargin = tagMargin;

                LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tv_tag.getLayoutParams();
                // Each tag is as wide as its text plus 12dp horizontal padding.
                tvParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                int paddingHor = DensityUtils.dpToPx(mContext, 12);
                int paddingVer = DensityUtils.dpToPx(mContext, 5);
                tv_tag.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
                tv_tag.setLayoutParams(tvParams);
                view.setLayoutParams(marginParams);

                return view;
            }
        });
    }

    @OnClick(R.id.tv_close)
    public void clickCloseDialog() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void clickConfirm() {
        // The toast appears before the request is sent. The outcome arrives later through
        // handleCloseResponse or the error callback.
        String reason = et_reason.getText().toString();

        ToastHelper.showShortToast(getContext(), "正在关闭，请稍后");
        requestClosePoint(reason);
    }

    public final void requestClosePoint(String reason) {
        // Gson serialises these fields into one JSON string sent under AppUtils2.PARAM_KEY. For
        // example, reason 'X，' and point 42 give closeReason 'X，' and pointId 42 next to the
        // token.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("closeReason", reason);
        jsonMap.put("pointId", pointId);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(jsonMap));
        RequestHelper.requestSimple("/app/point/closePoint.do"
                , map,
                null,
                this::onCloseResponded,
                (error) -> {
                    // Network errors are logged and shown as a toast, and the dialog stays open.
                    error.printStackTrace();
                    ToastHelper.showShortToast(getContext(), "关闭失败，请重试");
                }
        );
    }

    private void onCloseResponded(ConfirmRequest confirmRequest) {
        handleCloseResponse(confirmRequest);
    }

    public final void handleCloseResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jo = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            // Dismisses before calling the listener, so the listener runs with the dialog already
            // closed.
            if (AppUtils2.isSuccess(jo)) {
                ToastHelper.showShortToast(getContext(), "关闭成功");
                dismiss();
                if (closeListener != null) {
                    closeListener.onCloseSuccess();
                }
            } else {
                // A failed reply keeps the dialog open. The server's message is shown only when a
                // non-null message field is present; otherwise nothing is shown.
                if (jo != null) {
                    if (jo.has("message") && !jo.get("message").isJsonNull()) {
                        String str = jo.get("message").getAsString();
                        ToastHelper.showShortToast(mContext, str);
                    }
                }
            }
        } catch (Exception e) {
            // Unparseable bodies, or a message that is not a string, end up here and are only
            // printed; the dialog stays open with no toast.
            e.printStackTrace();
        }
    }

    public void setCloseListener(OnCloseSuccessListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseSuccessListener {
        void onCloseSuccess();
    }
}
