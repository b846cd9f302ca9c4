/*
 * Shows a full-screen loading dialog with an animated icon and a message. The current Dialog and
 * icon are kept in fields, so each show replaces the previous dialog. show plays a view animation
 * with fixed text and leaves openCount unchanged. showWithMessage loads a GIF through Glide, uses
 * the caller's text and cancelability, and increments openCount. isShowing reads only openCount,
 * and dismiss resets it to zero.
 */
package app.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.Anims;
import app.ui.Drawables;
import app.ui.Ids;
import app.ui.Layouts;
import app.ui.Styles;

public class LoadingDialog {
    public Dialog dialog;
    public ImageView icon;
    /**
     * Raised only by showWithMessage and reset to 0 by dismiss.
     */
    public int openCount = 0;

    public void dismiss() {
        if (dialog != null) {
            // icon is the one from the most recent show call; clearing it stops the view
            // animation.
            icon.clearAnimation();
            dialog.cancel();
            dialog.dismiss();
        }
        // Reset even when no dialog was ever created.
        openCount = 0;
    }

    public boolean isShowing() {
        return openCount > 0;
    }

    public Dialog show(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; layout params are supplied later through setContentView.
        View dialogLayout = inflater.inflate(Layouts.loading, null);

        TextView title = dialogLayout.findViewById(Ids.message);
        icon = dialogLayout.findViewById(Ids.icon);

        Animation anim = AnimationUtils.loadAnimation(activity, Anims.loading);
        // A linear interpolator keeps the speed constant, with no easing at the start or end of
        // each cycle.
        anim.setInterpolator(new LinearInterpolator());
        icon.startAnimation(anim);
        title.setText("加载中");


        // The previous dialog is dismissed before the field is overwritten, so it is not left on
        // screen untracked.
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(activity, Styles.dialog);
        // Back can cancel the dialog, but taps outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置灰化程度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // FLAG_DIM_BEHIND is added, but with dimAmount 0 the window behind is not darkened.
        attributes.dimAmount = 0;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();

        return dialog;
    }

    public Dialog showWithMessage(Context activity, String message, boolean cancelable) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogLayout = inflater.inflate(Layouts.loading, null);

        TextView title = dialogLayout.findViewById(Ids.message);
        icon = dialogLayout.findViewById(Ids.icon);

        // Here the icon shows a GIF loaded by Glide in the context's lifecycle, instead of the
        // view animation.
        com.bumptech.glide.Glide.with(activity).asGif().load(Drawables.loading).into(icon);
        title.setText(message);


        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(activity, Styles.dialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialogLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置灰化程度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.show();

        // Repeated calls push the count above 1, yet a single dismiss clears it entirely.
        openCount++;

        return dialog;
    }
}
