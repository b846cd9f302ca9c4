/*
 * A full-screen dialog announcing a new user level. setLevel must be called before the dialog is
 * first shown, because onCreate reads level once to set the text and icon. playEntranceAnimation
 * uses the views found in onCreate, so it only works after the dialog has been created. It starts
 * an endless spin and fades or slides in the other views. Both the confirm and close buttons just
 * dismiss, since back presses and outside touches are turned off.
 */
package com.fenveto.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;

import app.core.level.LevelUtil;
import app.core.ui.helper.AnimHelper;

public class UserScoreUpgradeDialog extends Dialog {
    public int level;

    public Context context;

    public ImageView levelImage;

    public ImageView rotateImage;

    public TextView levelText;

    public ShapeButton confirmButton;

    /**
     * The level is read only in onCreate, so a change made after the dialog is created is not
     * shown.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public UserScoreUpgradeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void playEntranceAnimation(){
        // One full turn every 6000 ms, repeated indefinitely while the dialog is up.
        AnimHelper.rotate(rotateImage,0f,360f,6000,ValueAnimator.INFINITE);
        rotateImage.setVisibility(View.VISIBLE);

        levelImage.setVisibility(View.VISIBLE);
        levelText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        AnimHelper.fadeIn(levelImage,500);
        AnimHelper.fadeIn(levelText,500);
        // Moves the button from an offset of 50 to 0 over 1000 ms, slowing as it arrives.
        AnimHelper.translate(confirmButton,50f,0f,1000,new DecelerateInterpolator());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_score_upgrade);
        setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) also turns cancelable on, and this line turns it back
        // off. As a result, neither outside touches nor the back key close the dialog; only the
        // two buttons do.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background with MATCH_PARENT in both directions lets the content fill the
        // screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        levelText = findViewById(R.id.tv_user_level);
        levelImage = findViewById(R.id.iv_level_image);
        rotateImage = findViewById(R.id.iv_rotate_image);
        confirmButton = findViewById(R.id.sb_button_bottom);
        ImageView closeButton = findViewById(R.id.iv_close);
        // The font is loaded from assets on every creation; a missing level.ttf throws here.
        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"fonts/level.ttf");
        levelText.setTypeface(typeFace);
        // For level 5 this shows "恭喜您升级至Lv5".
        levelText.setText("恭喜您升级至Lv"+level);
        levelImage.setImageResource(LevelUtil.getLevelIcon(level));

        confirmButton.setOnClickListener(this::onConfirmClicked);
        closeButton.setOnClickListener(this::onCloseClicked);

        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim of 0.9 darkens the screen behind the dialog almost completely.
        windowParams.dimAmount = 0.9f;
        window.setAttributes(windowParams);
    }

    private void onConfirmClicked(View view){
        dismiss();
    }

    private void onCloseClicked(View view){
        dismiss();
    }
}
