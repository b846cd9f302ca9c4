/*
 * Confirms a successful application. Its one button hands combName to AppRouter.open with an empty
 * second argument and then closes the dialog. combName has no setter, so callers must assign the
 * public field before the click; phoneNumber is only stored.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import butterknife.ButterKnife;
import butterknife.OnClick;

import app.parser.AppRouter;

public class ResearchApplySuccessDialog extends Dialog {
    public String combName;

    public ResearchApplySuccessDialog(Context context) {
        super(context, R.style.add_category_dialog_style);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(layoutInflater.inflate(R.layout.dialog_research_apply_success, null));
        ButterKnife.bind(this);
    }

    @OnClick
    public void clickOk() {
        // combName is still null if no caller assigned it. AppRouter.open runs before dismiss.
        AppRouter.open(getContext(), this.combName, "");
        dismiss();
    }

    /** The phone number the application was made with (kept for the page that opened the dialog). */
    public String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
