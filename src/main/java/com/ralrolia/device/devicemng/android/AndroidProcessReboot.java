/*
 * Restarts a local service process on request. rebootProcess does not restart anything itself. It
 * takes a Context from setContext, or else looks up the Application through ActivityThread by
 * reflection. It then schedules, 10 s later on the UI thread, a content-provider call to a fixed
 * authority with method rebootLocalServerShell. The static helpers do the work directly:
 * remoteRebootLocalServerShell first kills the running process named package name plus ":shell",
 * then starts the LSService class through an intent. Failures in rebootProcess go to the
 * RmtCommandCallback when one is set.
 */
package com.ralrolia.device.devicemng.android;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ralrolia.device.devicemng.cmd.ProcessRebooter;
import com.ralrolia.device.devicemng.cmd.RmtCommandCallback;
import com.ralrolia.device.devicemng.data.AppInfoEnum;
import com.ralrolia.device.devicemng.data.OpsCommandErrorCode;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.ThreadHelper;

import java.lang.reflect.Method;
import java.util.List;

/**
 * description: 安卓进程重启类
 */
public class AndroidProcessReboot implements ProcessRebooter {
    private static final String TAG = "AndroidProcessReboot";
    /**
     * 发送Call事件的方法名
     */
    public static final String METHOD_REBOOT_LOCAL_SERVER = "rebootLocalServerShell";
    /**
     * 本地服务独立进程后缀
     */
    public static final String ANDROID_KPOS_LOCAL_SERVER_PROCESS = ":shell";
    /**
     * 本地服务独立进程后缀
     */
    public static final String ANDROID_KDS_LOCAL_SERVER_PROCESS = ":shell";

    /**
     * Used both by rebootProcess and by the delayed provider call. Once it is filled by reflection
     * it stays cached for later calls.
     */
    private Context context;
    private RmtCommandCallback<Void> callback;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setRmtCommandCallback(RmtCommandCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public boolean terminateProcess(String appId, String packageName) {
        return true;
    }

    @Override
    public boolean rebootProcess(final String appId, String packageName) {
        // When no context was set, the application is looked up by reflection. The reboot is
        // done through the provider 10 s later. Returning true means only that the call was
        // scheduled.
        if (context == null) {
            // This returns null if the reflective lookup fails, which leads to the failure branch
            // below.
            context = getApplicationInner();
        }
        if (context != null) {
            //发送进程调用的模式
            //异步延迟10秒拉起本地服务
            ThreadHelper.runOnUiThreadDelayed(10000L, new Runnable() {
                @Override
                public void run() {
                    delayCallRebootLocalServer(appId);
                }
            });
            // true means only that the call was scheduled. The outcome of the later provider call
            // is never reported through the callback.
            return true;
        } else {
            LogUtil.e(TAG, "rebootProcess, appId: " + appId + ", context is null");
            if (callback != null) {
                callback.doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "【重启】上下文对象为空", null);
            }
            return false;
        }
    }

    /**
     * 异步通过跨进程调用主动触发拉起本地服务
     */
    private void delayCallRebootLocalServer(String appId) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.ralrolia.saas.pos.flutter.catering.provider.devicemng");
            LogUtil.i(TAG, "delayCallRebootLocalServer, appId: " + appId + ", uri: " + uri);
            // appId goes as the arg string with no extras. An unknown authority makes call throw,
            // which is logged and swallowed, so no failure reaches the callback.
            contentResolver.call(uri, METHOD_REBOOT_LOCAL_SERVER, appId, null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "delayCallRebootLocalServer, appId: " + appId + ", Throwable: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 重新启动应用
     */
    private boolean rebootApplication(String appId) {
        try {
            System.exit(0); // 常规java、c#的标准退出法，返回值为0代表正常退出
            String packageName = context.getPackageName();
            final Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
            LogUtil.i(TAG, "rebootApplication, completed: " + appId);
            return true;
        } catch (Throwable e) {
            LogUtil.e(TAG, "rebootApplication, Throwable: " + e.getMessage());
            if (callback != null) {
                callback.doCommandFailure(OpsCommandErrorCode.TASK_EXECUTOR_FAIL, "localServer 进程启动异常", e);
            }
            return false;
        }
    }

    /**
     * 获取当前applicaton
     */
    public static Application getApplicationInner() {
        Application application = null;
        try {
            Class<?> activityThreadClass = ActivityThread.class;
            // currentActivityThread and currentApplication are static, so the receiver passed to
            // invoke plays no part. Any reflection error leaves application null.
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Method getApplicationMethod = activityThreadClass.getDeclaredMethod("currentApplication");
            application = (Application) getApplicationMethod.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application;
    }

    /**
     * 主程序甩锅形式杀死本服务进程
     */
    private static boolean killLSServiceProcess(Context context, String processSuffix) {
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Returns false only when the process list is null. It returns true even when no process
        // matched.
        if (appProcesses == null) {
            LogUtil.e(TAG, "killLSServiceProcess, appProcesses is null");
            return false;
        }
        // For example, package "a.b" gives "a.b:shell". Only the first process with that exact
        // name is killed.
        String shellProcessName = context.getPackageName() + processSuffix;
        LogUtil.e(TAG, "killLSServiceProcess, appProcesses: " + appProcesses.size() + ", shellProcessName: " + shellProcessName);
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (shellProcessName.equals(appProcess.processName)) {
                LogUtil.i(TAG, "killLSServiceProcess, killProcess: " + processSuffix + " : " + appProcess.pid);
                android.os.Process.killProcess(appProcess.pid);
                break;
            }
        }
        return true;
    }

    /**
     * 系统API普通服务调用方式销毁服务
     *
     * @param context Content上下文
     * @param appId   客户端本地服务服务类型
     */
    public static void remoteTerminateLocalServerShell(Context context, String appId) {
        try {
            LogUtil.i(TAG, "remoteTerminateLocalServerShell, appId: " + appId + ", context: " + context);
            // Only the LOCAL_SERVER appId acts. Any other id is logged and ignored.
            if (AppInfoEnum.LOCAL_SERVER.getAppId().equals(appId)) {
                killLSServiceProcess(context, ANDROID_KPOS_LOCAL_SERVER_PROCESS);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "remoteTerminateLocalServerShell, appId: " + appId + ", Throwable: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 系统API主进程Call方式启动服务
     *
     * @param context Content上下文，可以直接通过appContext
     * @param appId   客户端本地服务服务类型
     */
    public static void remoteRebootLocalServerShell(Context context, String appId) {
        // 关闭原local_server进程
        remoteTerminateLocalServerShell(context, appId);
        // The termination above has already run and swallows its own errors, so the start is tried
        // either way.
        try {
            LogUtil.i(TAG, "remoteRebootLocalServerShell, appId: " + appId + ", context: " + context);
            if (AppInfoEnum.LOCAL_SERVER.getAppId().equals(appId)) {
                startLSService(context);
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "remoteRebootLocalServerShell, appId: " + appId + ", Throwable: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据类路径反射启动服务
     */
    private static boolean startLSService(Context context) {
        try {
            // The class is loaded by name, so it must be in this process's class path. If it is
            // missing, the error is caught and the method returns false.
            Class clazz = Class.forName("com.ralrolia.saas.pos.flutter.catering.service.LSService");
            Intent intent = new Intent();
            intent.setClass(context.getApplicationContext(), clazz);

            intent.putExtra("ls_start_type", "RUN_APP");
            intent.putExtra("start_time", System.currentTimeMillis());
            LogUtil.i(TAG, "startLSService clazz: " + clazz);
            // From Android O on, background service starts are restricted, so a foreground start
            // is used. The started service must then call startForeground within the system's time
            // limit.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startForegroundService(intent);
            }
            LogUtil.i(TAG, "startLSService success");
            return true;
        } catch (Throwable e) {
            LogUtil.e(TAG, "startLSService Throwable: " + e.getMessage(), true);
            e.printStackTrace();
        }
        return false;
    }

}
