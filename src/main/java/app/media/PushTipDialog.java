/*
 * Decides whether to prompt the user to turn notifications on, rate-limiting each scenario with
 * values kept through SpUtils. showPushTip picks a message by level and stores it in the static
 * message field. showTipDialog then builds a dialog from that field: one button dismisses it, the
 * other opens notification settings. Level 1 allows two prompts per 30-day window. Levels 2 to 5
 * each allow one prompt per formatted day under their own key. Any other level opens the dialog
 * with the message left from an earlier call.
 */
package app.media;

import com.fenveto.R;
import android.content.Context;
import android.content.DialogInterface;

import com.fenveto.common.ctrl.customdialog.CustomDialog;

import app.data.common.SpUtils;
import app.parser.DateUtils;

public class PushTipDialog {
    public static String message;
    /**
     * 弹出消息提示框
     */
    public static void showPushTip(final Context context,int level){
        // True means the prompt is suppressed for this call.
        boolean iconShowed = false;
        switch (level){
            case 1:
                long lastShowPushDate = SpUtils.getLong(context,"last_push_date");
                long todayDate= System.currentTimeMillis();
                int count = SpUtils.getInt(context,"open_push_tip_count");
                // Fewer than two prompts so far means another one is allowed.
                if(count < 2){
                    iconShowed = false;
                }else{
                    iconShowed = true;
                }
                if(count == 2){
                    // After the second prompt, the window ends 30 days after the last one. 30L
                    // keeps the product of 2592000000 ms in long, where int would overflow. Trace:
                    // calls one and two prompt and store counts 1 and 2; later calls within 30
                    // days are suppressed; after 30 days the count resets, the prompt shows and
                    // the count is stored as 1.
                    long def = todayDate - lastShowPushDate;
                    if(def > 30L * 24 * 3600 * 1000){
                        //超过一个月，重置提示次数
                        SpUtils.putInt2(context,"open_push_tip_count",0);
                        count = 0;
                        iconShowed = false;
                    }else{
                        iconShowed = true;
                    }
                }
                if(!iconShowed){
                    SpUtils.putInt2(context,"open_push_tip_count",count+1);
                    // The date is stored only when a prompt shows, so the 30-day window runs from
                    // the latest prompt.
                    SpUtils.putLong2(context,"last_push_date",System.currentTimeMillis());
                    message = "打开通知开关，及时收到最新信息";
                }
                break;
            case 2:
                String showDialog = SpUtils.getString(context, "show_dialog_subcrbe_group");
                // A prompt shows when the stored date text differs from today's formatted date.
                if (!showDialog.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                    iconShowed = false;
                    message = "请打开通知开关，本组合调仓信息将实时通知您";
                    // Storing today's date suppresses further prompts for this level until the
                    // date changes.
                    SpUtils.putString2(context, "show_dialog_subcrbe_group", DateUtils.formatDate(System.currentTimeMillis()));
                }else{
                    iconShowed = true;
                }
                break;
            case 3:
                showDialog = SpUtils.getString(context, "show_dialog_add_group");
                if (!showDialog.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                    iconShowed = false;
                    message = "请打开通知开关，组合清算状态将在每天18：00时通知您";
                    SpUtils.putString2(context, "show_dialog_add_group", DateUtils.formatDate(System.currentTimeMillis()));
                }else{
                    iconShowed = true;
                }
                break;
            case 4:
                showDialog = SpUtils.getString(context, "show_dialog_cativity");
                if (!showDialog.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                    iconShowed = false;
                    message = "请打开通知开关，报名成功及活动变更我们将用系统通知告知您";
                    SpUtils.putString2(context, "show_dialog_cativity", DateUtils.formatDate(System.currentTimeMillis()));
                }else{
                    iconShowed = true;
                }
                break;
            case 5:
                showDialog = SpUtils.getString(context, "show_dialog_tiaocang_finish");
                if (!showDialog.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                    iconShowed = false;
                    message = "请打开通知开关，获取调仓成交状态的通知";
                    SpUtils.putString2(context, "show_dialog_tiaocang_finish", DateUtils.formatDate(System.currentTimeMillis()));
                }else{
                    iconShowed = true;
                }
                break;
        }
        //需要提示时弹出对话框
        if (!iconShowed) {
            showTipDialog(context);
        }
    }

    /**
     * Reads the static message, so showPushTip must have set it first. "暂不开启" only dismisses,
     * while "去设置" opens notification settings and then dismisses.
     */
    public static void showTipDialog(final Context context){

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setButtonTextColors(context.getResources().getColor(R.color.set_button_text_colors), context.getResources().getColor(R.color.set_button_text_colors_2));
        builder.setPositiveButton("暂不开启", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SystemUtils.openNotificationSettings(context);
                dialog.dismiss();
            }
        });

        // The dialog is built before it is shown.
        builder.createDialog();
        builder.showDialog();
    }
}
