/*
 * A test page with two buttons, wired through its ViewBinding companion. One pushes a
 * ReactNativeFragment onto WYResearchActivity and the other posts a notification. On API 26 and
 * above the notification goes through a freshly registered channel with a custom RemoteViews
 * layout. Below that it uses a plain NotificationCompat builder and AppUtils2's notification
 * manager. Both paths post with id 1, so a new notification replaces the last one. Each resume
 * reconfigures the activity's shared title bar, and both the title-bar back button and the
 * hardware back key call goBack.
 */
package com.fenveto.reactnative;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.core.base.BaseFragment;
import app.parser.AppUtils2;
import app.core.react.ReactNativeFragment;

public class TestHotUpdateFrag extends BaseFragment {
    public NotificationManager notificationManager;

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The layout is set before binding so the two required buttons can be found under
        // rootView.
        setContentLayout(R.layout.frag_testhotupdate);
        ButterKnife.bind(this, rootView);

    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // The title bar belongs to the activity, so it is reapplied on every resume rather than
        // once at creation.
        updatePageState();
        initTitleBar("混合开发");
    }

    @OnClick
    public void clickGoReactNativeFrag() {
        // This depends on WYResearchActivity.instance being set, and it uses the app-wide push
        // type from AppUtils2.
        WYResearchActivity.instance.pushFragment(new ReactNativeFragment(), AppUtils2.pushType);
    }

    @OnClick
    public void clickCreateNotification() {

        Intent intent = new Intent(context, WYResearchActivity.class);
        // Request code 0 and flags 0; this intent is only used by the pre-O branch below.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

        // Notification channels are required from API 26, so newer devices take the channel path.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            showChannelNotification(context, "通知title高版本", "message");
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setAutoCancel(true);
            builder.setContentTitle("通知title低版本");
            builder.setContentText("message");
            builder.setContentIntent(pendingIntent);//设置通知被设置后相应结果
            builder.setSmallIcon(R.drawable.ic_launcher);//设置通知图标
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            Notification notification = builder.build();
            // This posts through AppUtils2's shared manager, not the field on this fragment. Id 1
            // matches the channel path, so either one replaces the other.
            AppUtils2.notificationManager.notify(1, notification);
        }
    }

    /**
     * This stores the system NotificationManager in the field, then, only on API 26 and above,
     * registers the channel and posts a custom-layout notification. Below O the call sets the
     * field and posts nothing.
     */
    public final void showChannelNotification(Context context, String title, String message) {
        int importance = NotificationManager.IMPORTANCE_HIGH;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "meix_channel";
            String CHANNEL_NAME = "示例应用";
            // Registering an existing channel id again updates its name and description but keeps
            // its original importance.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.setDescription("示例应用");
            notificationManager.createNotificationChannel(notificationChannel);

            //自定义layout
            RemoteViews content = new RemoteViews(context.getPackageName(), R.layout.view_notification);
            //指定个性化视图中的显示文
            content.setTextViewText(R.id.tv_notification_title, title);
            content.setTextViewText(R.id.tv_notification_content, message);
            //跳转
            Intent intent = new Intent(context, WYResearchActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call updates the extras of any
            // matching pending intent instead of creating a new one.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    MeixApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id ties this notification to the channel just created above.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            // The RemoteViews layout replaces the default content, so the title and message appear
            // only through the two text views set above.
            builder.setContent(content);
            //点击消息的跳转页面
            builder.setContentIntent(contentIntent);
            //通知的图标
            builder.setSmallIcon(R.mipmap.icon_mv_share);
            builder.setAutoCancel(true);
            //创建通知
            Notification notification = builder.build();
            notificationManager.notify(1, notification);
        }
    }

    /**
     * This does nothing if the activity or its title bar is missing. Otherwise it clears all three
     * view areas first, so buttons left by other pages do not remain.
     */
    public final void initTitleBar(String title) {
        WYResearchActivity mainActivity = WYResearchActivity.instance;
        if (mainActivity != null) {
            VTitleBar vTitleBar = mainActivity.getTitleBar();
            if (vTitleBar != null) {
                vTitleBar.clearLeftViews();
                vTitleBar.clearCenterViews();
                vTitleBar.clearRightViews();
                vTitleBar.setVTitleBarBackground(resources.getColor(R.color.black_333333));
                vTitleBar.setTitle(title);
                // This holds a resolved ARGB color value, not a resource id.
                int textColorId = resources.getColor(R.color.white_ffffff);
                vTitleBar.setTitleColor(textColorId);
                vTitleBar.setLeftButton(null, R.drawable.icon_back_white, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title-bar back button hands the page a null result before leaving;
                        // the hardware back key below calls goBack without setting one.
                        setPageResult(null);
                        goBack();
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false so it can be handled
        // elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }
}
