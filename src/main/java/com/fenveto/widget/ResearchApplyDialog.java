/*
 * Asks the user for a combination name and passes the trimmed value to an OnApplyListener. The
 * constructor inflates and binds the layout, so the field is ready at once. clickOk validates the
 * name, notifies the listener and closes; clickCancel only closes.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.ToastHelper;
import com.fenveto.R;

public class ResearchApplyDialog extends Dialog {
    public OnApplyListener listener;

    @BindView(R.id.et_comb_name)
    public AppCompatEditText et_comb_name;

    public interface OnApplyListener {
        void onApply(String name);
    }

    public ResearchApplyDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
        initView(context);
    }

    public final void initView(Context context) {
        // The string is the LAYOUT_INFLATER_SERVICE key. Inflating with a null root drops the root
        // element's layout parameters.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layoutInflater.inflate(R.layout.dialog_research_apply, null));
        ButterKnife.bind(this);
    }

    @OnClick
    public void clickCancel() {
        dismiss();
    }

    @OnClick
    public void clickOk() {
        // Trimming makes whitespace-only input count as empty: "  " becomes "", the toast says the
        // name can't be empty, and the dialog stays open.
        String name = this.et_comb_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showShortToast(getContext(), "组合名称不能为空");
            return;
        }
        // The listener is optional; without one the name is discarded and the dialog still closes.
        // With one, it is called before dismiss.
        OnApplyListener onApplyListener = this.listener;
        if (onApplyListener != null) {
            onApplyListener.onApply(name);
        }
        dismiss();
    }

    public void setOnApplyListener(OnApplyListener listener) {
        this.listener = listener;
    }
}
