/*
 * A dialog that shows a fixed description of game states from its layout. It can only be closed
 * with its close button. Nothing in the code changes the text, so the layout alone decides what
 * appears.
 */
package com.fenveto.module.meixActivity.dialog;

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
import com.fenveto.common.entity.MyGuessDetailInfo;

/**
 * 状态弹窗
 */
public class GameStateDescDialog extends Dialog {

    /**
     * The MyGuessDetailInfo made here is not stored anywhere.
     */
    public GameStateDescDialog(Context context) {
        super(context, R.style.InforCenterDialog);
        new MyGuessDetailInfo();
    }

    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * close is the only bound id, so this is the only path that dismisses the dialog.
     */
    @OnClick({R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * setContentView follows the feature request, as Android requires; turning cancel off stops
     * the back key and outside taps from closing it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_game_state_desc_diag);
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
