/*
 * Runs as a foreground service with a persistent notification that opens WYResearchActivity when
 * tapped. onCreate calls startForegroundNotification with the channel id and title set in the
 * constructor. On Android O and later the method first checks that channel. If the user has
 * disabled the channel, it sends them to its settings page instead of going foreground.
 */
package com.fenveto.module.calendar;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.fenveto.MeixApplication;
import com.fenveto.module.main.WYResearchActivity;

import com.fenveto.R;

import app.ui.ToastHelper;
import app.parser.AppUtils;

public class KeepAppLifeService extends Service {
    public String channelId;
    public String title;

    /**
     * Sets the defaults that onCreate passes to startForegroundNotification.
     */
    public KeepAppLifeService() {
        new LocalBinder();
        channelId = "keep_app_live";
        title = AppUtils.defaultTitle;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class LocalBinder extends Binder {
    }

    public void startForegroundNotification(String title, String channelId) {
        // Stores the manager in the static AppUtils field before using it.
        AppUtils.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = null;
        String appName = "";
        String appDescription = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = AppUtils.notificationManager.getNotificationChannel(channelId);
            // A channel set to IMPORTANCE_NONE cannot show the notification. The method therefore
            // opens that channel's settings, shows a toast and returns without calling
            // startForeground.
            if (null != channel && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                //如果要引导手动到设置开启通知
                Intent channelIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                channelIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                channelIntent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // NEW_TASK is required to start an activity from a service context.
                channelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(channelIntent);
                ToastHelper.showShortToast(MeixApplication.appContext, "请手动将通知打开");
                return;
            }
            appName = MeixApplication.appContext.getString(R.string.app_name);
            appDescription = MeixApplication.appContext.getString(R.string.app_name);

            // Creating a channel whose id already exists only updates its name and description;
            // the importance set here applies only when the channel is new.
            channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(appDescription);
            AppUtils.notificationManager.createNotificationChannel(channel);
        }
        // The id is fixed, so repeated calls replace the same notification.
        int notificationId = 1;
        //创建一个Intent对象（未来的意图，还不知道），调用PendingIntent.getActivity()方法把intent包装成PendingIntent
        //为什么不直接用Intent来放到Notification中去呢？这是因为Notification做的是通知操作，而通知的实现均在系统的通知栏完成了，即需要有一个系统级的
        //实现用来回调启动内部的Activity（否则Activity被摧毁后就不能响应了），所以PendingIntent含义包裹着一个准备启动的Activity
        Intent intent;
        PendingIntent pendingIntent;
        intent =new Intent(this, WYResearchActivity.class);
        // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used.
        // Older versions use FLAG_ONE_SHOT, which makes the intent usable once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //直接添加FLAG_IMMUTABLE属性
            pendingIntent = PendingIntent.getActivity(
                    MeixApplication.appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(
                    MeixApplication.appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        //创建一个用来构建Notification的Builder
        NotificationCompat.Builder notificationBuilder;
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.mapp_icon);//通知栏的图标
        Notification notification = notificationBuilder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        startForeground(notificationId, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground as soon as the service is created.
        startForegroundNotification(this.title, this.channelId);
    }
}
