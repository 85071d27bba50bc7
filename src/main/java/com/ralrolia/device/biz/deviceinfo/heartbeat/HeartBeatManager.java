/*
 * Schedules and cancels a wake-up alarm that delivers a PendingIntent to a given receiver, service
 * or activity class. Each start call sets one exact alarm that may fire in idle mode and fires
 * once, so a repeating heartbeat lasts only while startHeartBeatAgain is called again after each
 * firing. The start and stop methods all build the PendingIntent with the same request code and
 * flags, so stopHeartBeat cancels the alarm set for the same class.
 */
package com.ralrolia.device.biz.deviceinfo.heartbeat;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class HeartBeatManager {

    private static final String       TAG = "HeartBeatManager";
    /**
     * 发送间隔 单位 秒
     */
    public static final  int          INTERVAL_SECONDS = 55 * 2;

    private static final int REQUEST_CODE = 0x00;

    /**
     * 获取对应的PendingIntent
     *
     * @param context 应用的上下文对象
     * @param component 广播接收者/服务/Activity的Class对象
     * @return 所需要的PendingIntent对象
     */
    private static PendingIntent getPendingIntent(Context context, Class component) {
        PendingIntent result = null;
        Intent intent = new Intent(context, component);
        if (BroadcastReceiver.class.isAssignableFrom(component)) {
            result = PendingIntent.getBroadcast(context, REQUEST_CODE,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if (Service.class.isAssignableFrom(component)) {
            result = PendingIntent.getService(context, REQUEST_CODE,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else if (Activity.class.isAssignableFrom(component)) {
            result = PendingIntent.getActivity(context, REQUEST_CODE,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return result;
    }

    /**
     * 开启心跳
     *
     * @param context 应用的上下文对象
     * @param intervalSeconds 心跳发送间隔 单位 秒
     * @param component 广播接受者/服务/Activity的Class对象
     */
    public static void startHeartBeat(Context context, int intervalSeconds, Class<?> component) {
        Log.d(TAG,"startHeartBeat: "+component);
        try {
            context = context.getApplicationContext();
            PendingIntent pendingIntent = getPendingIntent(context, component);
            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Alarm type 2 is ELAPSED_REALTIME_WAKEUP. The trigger time is the current elapsed
            // time, so the first heartbeat fires at once.
            alarmManager.setExactAndAllowWhileIdle(2,
                    SystemClock.elapsedRealtime(),pendingIntent);
        }catch (Exception e){
            Log.e(TAG,"startHeartBeat Exception: "+e.getMessage());
        }
    }

    public static void startHeartBeatAgain(Context context, int intervalSeconds, Class<?> component) {
        try {
            context = context.getApplicationContext();
            PendingIntent pendingIntent = getPendingIntent(context, component);
            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The delay is intervalSeconds in milliseconds on the elapsed-realtime clock. For
            // example, 110 gives elapsedRealtime() + 110000.
            alarmManager.setExactAndAllowWhileIdle(2,
                    SystemClock.elapsedRealtime() + intervalSeconds * 1000, pendingIntent);
        }catch (Throwable  e){
            Log.e(TAG,"startHeartBeatAgain Exception: "+e.getMessage());
        }
    }

    /**
     * 关闭心跳
     *
     * @param context 应用的上下文对象
     * @param component 广播接受者/服务/Activity的Class对象
     */
    public static void stopHeartBeat(Context context, Class<?> component) {
        Log.d(TAG,"stopHeartBeat: "+component);
        // Unlike the start methods, this has no catch, so a failure here reaches the caller.
        context = context.getApplicationContext();
        PendingIntent pendingIntent = getPendingIntent(context, component);
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
