/*
 * Catches uncaught exceptions for the whole process through one shared instance that init installs
 * as the default handler, remembering the handler that was there before. On a crash,
 * handleException writes a report file with app, device and stack details under the external files
 * logs folder, then runs the optional runnable passed to init. Control then goes to the previous
 * handler when one exists; otherwise the thread sleeps 1.2 seconds and kills its own process. A
 * TimeoutException on the FinalizerWatchdogDaemon thread is dropped without any of these steps.
 */
package com.ralrolia.device.devicemng.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralrolia.device.devicemng.android.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** TAG */
    public final String TAG = "CrashHandler";

    /** Uncaught exception desc file name */
    private static final String FILE_NAME = "crash";

    private static final String FILE_NAME_SUFEIX = ".txt";

    private static CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private Runnable mPostRunnable;

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, null);
    }

    /**
     * Finds the process name by matching this pid among running app processes; returns null for a
     * null context, for no match, or for any exception from the query.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    public void init(Context context, Runnable postRunnable) {
        mContext = context;
        mPostRunnable = postRunnable;
        // init must run before a crash for the report and the hand-off to happen; the handler in
        // place at this moment is the one later called.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }



    /**
     * Returns true for every non-null throwable; a failure while writing the report is swallowed
     * so the runnable still runs.
     */
    public boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        ex.printStackTrace();
        // 保存信息到SD卡
        try {
            writeToSDcard(ex);
        } catch (Throwable throwable) {
        }

        if (mPostRunnable != null) {
            mPostRunnable.run();
        }

        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();

        // 处理finalizer timeout
        if (thread != null && TextUtils.equals(thread.getName(), "FinalizerWatchdogDaemon")
                && ex instanceof TimeoutException) {
            // Returning here skips the report, the previous handler and the process kill.
            return;
        }
         // Because handleException is true for any non-null throwable, the sleep and kill below
         // run only when no previous handler was saved.
         if (handleException(ex) && mDefaultHandler != null) {
         // 交给系统默认的异常处理器处理
         mDefaultHandler.uncaughtException(thread, ex);
         return;
         }
        try {
            // 捕获住异常，并处理，让dump文件生成，这里睡眠一定时间让处理线程完成
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            Log.e(TAG, "error : ", e);
        }

        /* 杀掉进程 */
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void writeToSDcard(Throwable ex) throws IOException, PackageManager.NameNotFoundException {
        // Nothing is written unless external storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        File dir = mContext.getExternalFilesDir(null);
        String path = dir.getAbsolutePath() + "/logs/";
        dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long currentTimeMillis = System.currentTimeMillis();
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
        // The name is crash plus the yyyy-MM-dd HH:mm:ss time plus .txt; a second crash within the
        // same second finds the file already existing and writes nothing.
        File file = new File(path + File.separator + FILE_NAME + format + FILE_NAME_SUFEIX);
        if (!file.createNewFile()) {
            return;
        }

        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        Log.i(TAG, "" + file.getAbsolutePath());
        String appName = mContext.getString(R.string.app_name);
        pw.println("------crash_info start------");
        pw.println(format);
        PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.println("Version Code:" + pinfo.versionCode + " Version Name:" + pinfo.versionName);
        pw.println("OS version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
        pw.println("Vendor:" + Build.MANUFACTURER);
        pw.println("Model:" + Build.MODEL);
        pw.println("CPU ABI:" + Build.CPU_ABI);
        pw.println("PackageName:" + mContext.getPackageName());
        // ApplicationInfo.name is the Application class name from the manifest and may be null;
        // the app_name string is used only when ApplicationInfo itself is null.
        pw.println("App Name:" + (mContext.getApplicationInfo() != null ? mContext.getApplicationInfo().name : appName));
        pw.println("Thread:" + Thread.currentThread().getName());
        pw.println("ProcessName:" + getProcessName(mContext));
        ex.printStackTrace(pw);
        pw.println("------crash_info end------");
        pw.close();

    }


}
