/*
 * Runs as a sticky foreground service that keeps backend notices in the notification shade. Each
 * start command posts the main notification with no content, registers a receiver for the
 * per-minute time tick and requests notices. Every tick requests them again, throttled to one call
 * per 30 seconds. Responses are routed by item type to the main or the red-packet notification.
 * Both share one high-importance channel and open MainActivityV2 with the item's action and
 * parameters.
 */
package com.obbevel.mygold.chat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.common.base.Strings;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.Application;
import com.obbevel.mygold.MainActivityV2;
import com.obbevel.mygold.chat.service.ChatsServiceBackend;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.GetNoticesRes;
import com.obbevel.mygold.chat.service.ChatsServiceBackend.NoticeItem;
import com.obbevel.mygold.utils.FeatureStub;
import com.obbevel.mygold.utils.NetworkHelper;

import app.log.AppLogger;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatService extends Service {
    /**
     * Built in onCreate and registered in onStartCommand; onDestroy unregisters it and ignores the
     * exception thrown if it was never registered.
     */
    public BroadcastReceiver receiver;
    /**
     * Elapsed-realtime millis of the last request. It starts at 0, so an unforced first call is
     * skipped only while the device has been up for under 30 seconds.
     */
    public long lastLoadTime = 0;

    public static void refreshNotices(ChatService service, boolean force) {
        service.loadNotice(force);
    }

    public static void applyNotices(ChatService service, GetNoticesRes response) {
        service.showNotices(response);
    }

    /**
     * Posts under id 2, the id startForeground uses, so each main notice replaces the foreground
     * notification rather than adding one; any failure is logged and dropped.
     */
    public static void updateMainNotification(Context context, NoticeItem notice) {
        try {
            NotificationManagerCompat.from(context).notify(2, ChatService.buildMainNotification(context, notice));
        } catch (Exception e) {
            AppLogger.error("ChatsService UpdateMainNotification failed");
            e.printStackTrace();
        }
    }

    /**
     * Posts under id 1, so each red-packet notice replaces the previous one.
     */
    public static void updateRedpacketNotification(Context context, NoticeItem notice) {
        try {
            NotificationManagerCompat.from(context).notify(1, ChatService.buildRedpacketNotification(context, notice));
        } catch (Exception e) {
            AppLogger.error("ChatsService UpdateRedpacketNotification failed");
            e.printStackTrace();
        }
    }

    /**
     * Builds the main notification from a notice, or an empty placeholder when notice is null. On
     * Android 8 and later it creates the channel first; once a channel exists, creating it again
     * does not change its importance or sound.
     */
    public static Notification buildMainNotification(Context context, NoticeItem notice) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel2 = new NotificationChannel("mychat2", "红包通知(重要)", NotificationManager.IMPORTANCE_HIGH);
            channel2.setSound(null, null);
            channel2.setSound(null, null);
            channel2.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            NotificationManagerCompat.from(context).createNotificationChannel(channel2);
        }
        // The extras tell MainActivityV2 which notification was tapped and what to run; with a
        // null notice only from=main is set.
        Intent appIntent2 = new Intent(context, MainActivityV2.class);
        appIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent2.putExtra("from", "main");
        if (notice != null) {
            appIntent2.putExtra("action", notice.action);
            appIntent2.putExtra("param0", notice.param0);
            appIntent2.putExtra("param1", notice.param1);
        }
        // Request code 2 with FLAG_UPDATE_CURRENT keeps a single pending intent whose extras are
        // refreshed on each build. The red-packet notification uses code 1, so the two keep
        // separate extras.
        PendingIntent appPendingIntent2 = PendingIntent.getActivity(context, 2, appIntent2, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews customView2 = new RemoteViews(context.getPackageName(), R.layout.notify_message3);
        if (notice != null) {
            customView2.setTextViewText(com.kwad.sdk.R.id.title, Html.fromHtml(Strings.nullToEmpty(notice.title)));
            customView2.setTextViewText(com.alralin.empay.R.id.desc, Html.fromHtml(Strings.nullToEmpty(notice.desc)));
            customView2.setTextViewText(R.id.button, Html.fromHtml(Strings.nullToEmpty(notice.button)));
            customView2.setTextViewText(R.id.desc2, Html.fromHtml(Strings.nullToEmpty(notice.desc2)));
        }
        Notification notification2 = new NotificationCompat.Builder(context, "mychat2")
                .setSmallIcon(R.drawable.push_small).
                        setCustomBigContentView(customView2)
                .setContentIntent(appPendingIntent2)
                .setCustomContentView(customView2)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        // Clearing defaults drops the default sound, vibration and lights.
        notification2.defaults = 0;
        return notification2;
    }

    /**
     * Builds the red-packet notification; notice must be non-null because its fields are read
     * unchecked, and only its title is shown.
     */
    public static Notification buildRedpacketNotification(Context context, NoticeItem notice) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("mychat2", "红包通知(重要)", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
        Intent appIntent = new Intent(context, MainActivityV2.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.putExtra("from", "redpacket");
        appIntent.putExtra("action", notice.action);
        appIntent.putExtra("param0", notice.param0);
        appIntent.putExtra("param1", notice.param1);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 1, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews customView = new RemoteViews(context.getPackageName(), R.layout.notify_message2);
        customView.setTextViewText(com.kwad.sdk.R.id.text, Html.fromHtml(Strings.nullToEmpty(notice.title)));
        Notification notification = new NotificationCompat.Builder(context, "mychat2")
                .setSmallIcon(R.drawable.push_small).
                        setCustomBigContentView(customView)
                .setContentIntent(appPendingIntent)
                .setCustomContentView(customView)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        notification.defaults = 0;
        return notification;
    }

    /**
     * Matches class names against the running services from ActivityManager, which on Android 8
     * and later reports only this app's own services. A null or empty list counts as not running.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) return false;
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            if (serviceInfo.service.getClassName().equals(serviceClass.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the service only when the app's notifications are enabled and it is not already
     * running; every exception is swallowed.
     */
    public static void startChatService(Context context) {
        try {
            if (!FeatureStub.isEnabled(context)) {
                return;
            }

            if (!isServiceRunning(context, ChatService.class)) {
                Intent intent = new Intent().setClass(context, ChatService.class);
                // On Android 8 and later the service must be started as foreground, and
                // onStartCommand then calls startForeground first, as that requires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    public final void loadNotice(boolean force) {
        AppLogger.info("ChatService loadNotice");
        // Unless forced, load at most once every 30 seconds
        if (!force && lastLoadTime + 30 * 1000 > SystemClock.elapsedRealtime()) {
            return;
        }
        // The time is recorded before the request is sent, so ticks during a slow or failed
        // request are throttled too. With a load at 20 s, a tick at 40 s is skipped because 50 >
        // 40, and a tick at 50 s passes.
        lastLoadTime = SystemClock.elapsedRealtime();

        ChatsServiceBackend backend = NetworkHelper.getApiRetrofit().create(ChatsServiceBackend.class);
        // Sends 1 when Application reports a live activity and 0 otherwise.
        backend.getNotices(Application.hasAliveActivity() ? 1:0)
                .enqueue(new Callback<GetNoticesRes>() {
                    @Override
                    public void onResponse(Call<GetNoticesRes> call, Response<GetNoticesRes> response) {
                        // Only a successful response whose body has error 0 changes notifications;
                        // a failure is ignored and the next tick retries.
                        if (response.isSuccessful() && response.body() != null && response.body().error == 0) {
                            AppLogger.info("ChatService updateNotice");
                            ChatService.applyNotices(ChatService.this, response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetNoticesRes> call, Throwable t) {

                    }
                });
    }

    /**
     * Does nothing for a null response or item list. For each item, main and redpacket update
     * their notifications, and redpacket2 or any other type is skipped.
     */
    public final void showNotices(GetNoticesRes response) {
        if (response == null) return;
        List<NoticeItem> notices = response.items;
        if (notices == null) return;
        for (NoticeItem notice : notices) {
            if ("main".equals(notice.type)) {
                ChatService.updateMainNotification(this.getApplicationContext(), notice);
            } else if ("redpacket".equals(notice.type)) {
                ChatService.updateRedpacketNotification(this.getApplicationContext(), notice);
            } else if ("redpacket2".equals(notice.type)) {
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ChatService.refreshNotices(ChatService.this, false);
            }
        };
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Id 2 matches updateMainNotification, so the first main notice replaces this empty
        // placeholder.
        startForeground(2, ChatService.buildMainNotification(this.getApplicationContext(), null));

        // The minute tick triggers a periodic notice refresh
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK reaches only receivers registered in code, so it cannot be declared in
        // the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK);

        registerReceiver(receiver, filter);

        loadNotice(false);
        // START_STICKY lets the system recreate the service after it is killed. That calls
        // onStartCommand again, which re-posts the foreground notification and requests notices.
        return START_STICKY;
    }
}
