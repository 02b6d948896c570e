/*
 * Runs a foreground service that, on each start command, forwards stored media-attribution events
 * on a single background thread and then ends either the service or the whole app process.
 * onCreate creates the executor and, on API 26 and above, the notification channel, then enters
 * the foreground. onStartCommand records the isAppStart extra and queues the shared runnable. The
 * runnable reads a batch through queryData(20), sends each row to ZyxMetricContext by event type
 * and deletes it. After a 3-second pause it either stops the service or hands off to
 * killAppProcess.
 */
package com.quasanex.app.huov7.updata;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.quasanex.app.huov7.R;
import com.quasanex.app.huov7.base.BaseAppUtil;
import com.quasanex.app.huov7.model.MediaDataDbBean;
import com.quasanex.app.huov7.ui.MainActivity;
import com.quasanex.app.huov7.updata.mediachannel.MediaDataEvent;
import com.quasanex.app.huov7.updata.mediachannel.PaymentDataBean;
import com.quasanex.app.huov7.updata.mediachannel.ZyxMetricContext;
import com.game.sdk.db.impl.MediaDataDao;
import com.liang530.manager.AppManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpDataService extends Service {
    private static String className = UpDataService.class.getName();
    /**
     * Set from the intent extra in onStartCommand and read by the runnable after its pause: true
     * stops only the service, false runs killAppProcess.
     */
    private boolean isAppStart = false;
    /**
     * Created in onCreate as a single-thread executor, so queued runs of the runnable never
     * overlap. It is static, so it is shared across instances of this class.
     */
    private static ExecutorService executor;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Rows are read only when storage permission is granted; otherwise nothing is sent
                // or deleted and control goes straight to the pause below.
                if (BaseAppUtil.hasStoragePermission(UpDataService.this)) {

                    List<MediaDataDbBean> mediaDataDbBeanList = MediaDataDao.getInstance(UpDataService.this).queryData(20);
                    for (MediaDataDbBean bean : mediaDataDbBeanList) {

                        int eventType = bean.getEventType();
                        // Event types other than login, register and payment are not reported, but
                        // they are still deleted below.
                        if (eventType == MediaDataEvent.LOGIN.getType()) {
                            ZyxMetricContext.getInstance().metricLogin(bean.getUserType());
                        } else if (eventType == MediaDataEvent.REGISTER.getType()) {
                            ZyxMetricContext.getInstance().metricRegister(bean.getUserType());
                        } else if (eventType == MediaDataEvent.PAYMENT.getType()) {
                            // String.valueOf turns the stored amount into the text that
                            // PaymentDataBean receives; the third argument is passed as an empty
                            // string.
                            PaymentDataBean paymentDataBean = PaymentDataBean.buildPaymentDataBean(bean.getPayChannel(), String.valueOf(bean.getMoney()), "");
                            ZyxMetricContext.getInstance().metricPayment(paymentDataBean);
                        }
                        // Each row is deleted right after its metric call returns. If a query or
                        // metric call throws, the catch ends the loop, so that row and later rows
                        // stay stored for a later run.
                        MediaDataDao.getInstance(UpDataService.this).deleteData(bean);

                    }
                }
            } catch (Exception e) {

            }

            // This is a separate try, so the stop or kill step still runs when reporting threw.
            try {
                //睡眠3s后停止服务或结束进程
                Thread.sleep(3 * 1000);
                if (isAppStart) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and above the foreground state and its notification are
                        // removed before stopSelf.
                        stopForeground(true);
                    }
                    stopSelf();
                } else {
                    killAppProcess();
                }
            } catch (Exception e) {
            }
        }
    };
    private static String channelId = "service_channel";

    /**
     * Stops the service, then kills processes unless a MainActivity is in AppManager's activity
     * list or the top activity's name contains one of four login or registration screen names. For
     * example, with no MainActivity listed and a top activity matching none of the four names,
     * every process from getRunningAppProcesses except this one is killed, then this one, then
     * System.exit runs.
     */
    private void killAppProcess() {
        List<Activity> activityList = AppManager.getActivityList();
        boolean isAppRunning = false;
        if (activityList.size() > 0) {
            for (Activity activity : activityList) {
                String activityName = activity.getLocalClassName();
                // 存在MainActivity表示app已经启动过，不杀死进程
                if (activityName.contains("MainActivity")) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        String currClassName = BaseAppUtil.getTopActivityName(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
        // The service is stopped in both outcomes; the kill branch follows only when neither
        // condition above holds.
        stopSelf();
        if (!isAppRunning && !currClassName.contains("LoginActivityV1")
                && !currClassName.contains("SetPasswordActivity")
                && !currClassName.contains("LoginAuthActivity")
                && !currClassName.contains("UserNameRegisterActivityV1")
        ) {

            Log.e(className, "UpDataService 执行了杀死进程操作");
            try {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Other processes are killed first, because killing this process first would end
                // the loop.
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                    if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                        android.os.Process.killProcess(runningAppProcessInfo.pid);
                    }
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(className, "onCreate");

        // Created here, before onStartCommand can queue work on it.
        executor = Executors.newSingleThreadExecutor();
        //设置一个前台的Service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null); //把声音设置成null
            channel.enableVibration(false); //关闭震动
            manager.createNotificationChannel(channel);
        }
        // startForeground runs on every API level with id 1. On API 26 and above its notification
        // uses the channel created just above.
        startForeground(1, buildNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(className, "onDestroy");
        // shutdown lets an already queued run finish but accepts no new tasks; the static field is
        // then cleared.
        executor.shutdown();
        executor = null;
        runnable = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(className, "onStartCommand");

        if (intent != null) {
            // A null intent leaves the previous isAppStart value in place.
            isAppStart = intent.getBooleanExtra("isAppStart", false);
        }
        Log.e(className, "isAppStart ====>" + isAppStart);
        // Each start command queues another run. On the single thread these run one after another,
        // and each ends with stopSelf or killAppProcess.
        executor.execute(runnable);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        Intent appIntent = new Intent(this, MainActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainActivity in a new task. Request code 108 with
        // FLAG_UPDATE_CURRENT means later builds reuse the same PendingIntent and replace its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 108, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentTitle("乐玩盒");
        builder.setContentText("进入乐玩盒");
        builder.setSubText("");//显示在通知右下角的额外信息。
        builder.setTicker("一大波福利免费发放中");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }
}
