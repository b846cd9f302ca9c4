/*
 * Shows a modal dialog with no title and two buttons: cancel closes it, and confirm swaps the main
 * activity's content to NewAddGroupFrag and then closes it.
 */
package com.fenveto.module.newselfstock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

public class CreateGroupDialog extends Dialog {

  public CreateGroupDialog(Context context) {
    super(context, R.style.MyDialogStyle);
  }

  /**
   * Centres the window horizontally and sets how strongly the content behind is dimmed; it needs
   * the window, so it runs from onCreate.
   */
  public final void configureWindow() {
    Window window = getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.CENTER_HORIZONTAL;
    lp.dimAmount = 0.5f; // 背景透明度
    window.setAttributes(lp);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The window feature must be requested before setContentView, otherwise Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.create_group);
    ButterKnife.bind(this);

    configureWindow();
    // Back presses and outside taps are ignored, so only the two buttons close the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  @OnClick(
      {R.id.cancel, R.id.confirm})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancel:
        this.dismiss();
        break;
      case R.id.confirm:
        WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
        this.dismiss();
        break;
    }
  }

}
