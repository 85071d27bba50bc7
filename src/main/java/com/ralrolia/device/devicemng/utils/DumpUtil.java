/*
 * Collects JVM diagnostics for the current process. dumpHeap and dumpThread run jmap -heap or
 * jstack against the own pid through execCmd, which copies the command's standard output and error
 * into the log. dumpHeapHprof writes a heap snapshot to a file: on Android, detected by whether
 * android.content.Context can be loaded, it calls VMDebug.dumpHprofData by reflection, otherwise
 * it runs jmap -dump. The pid comes from android.os.Process.myPid on Android or from the
 * RuntimeMXBean name elsewhere. Snapshot outcomes go to a DumpCallback.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.device.devicemng.data.OpsCancelException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public class DumpUtil {

    private static final String DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss_SSS";
    private static final String TAG = DumpUtil.class.getSimpleName();


    /**
     * 运行jmap -heap 输出堆信息到日志
     */
    public static void dumpHeap(String targetPath) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        if (!targetPath.endsWith(File.separator)){
            targetPath += File.separator;
        }

        int pid = getPid();
        LogUtil.i(TAG,"pid = "+pid);
        // Only the log receives the command output; the exit status is not returned.
        execCmd("jmap -heap " + pid);
    }
    /**
     * 运行jstack 输出线程信息到日志
     */
    public static void dumpThread(String targetPath) {
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        if (!targetPath.endsWith(File.separator)){
            targetPath += File.separator;
        }

        int pid = getPid();
        LogUtil.i(TAG,"pid = "+pid);
        execCmd("jstack " + pid);
    }
    /**
     * 生成dump文件jmap -dump:format=b,file=文件路径 进程id
     * @param targetFileAbsolutePath  保存路径
     */
    public static void dumpHeapHprof(String  targetFileAbsolutePath, DumpCallback callback) throws OpsCancelException {
        // The check is repeated and logged on every call.
        if(isAndroid()){
            dumpAndroidHeapHprof(targetFileAbsolutePath,callback);
        }else {
            dumpJavaHeapHprof(targetFileAbsolutePath, callback);
        }
    }
    // 调用android dump heap生成文件方法
    private static void dumpAndroidHeapHprof(String targetFileAbsolutePath, DumpCallback callback) throws OpsCancelException {
        boolean dumped = false;
        try {
            File file = new File(targetFileAbsolutePath);
            // Parent directories and an empty target file are created before the dump; a bare file
            // name with no parent makes getParentFile() null, and the resulting exception reaches
            // onFail.
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            if (!file.exists()){
                file.createNewFile();
            }
            // VMDebug is reached by reflection and made accessible; any failure in the lookup or
            // in the dump itself is caught and reported through onFail.
            Class clazz = Class.forName("dalvik.system.VMDebug");
            Method method = clazz.getDeclaredMethod("dumpHprofData", String.class);
            method.setAccessible(true);
            method.invoke(null, targetFileAbsolutePath);
            // onSuccess runs after the try, so an OpsCancelException it throws reaches the caller.
            dumped = true;
            LogUtil.i(TAG,"Android dumpHeapHprof execute successful!");
        } catch (Throwable t) {
            LogUtil.e(TAG,"Android dumpHeapHprof execute failure, Throwable: "+t.getMessage(), "RemoteDevOps",t);
            if (null!=callback)
                callback.onFail(new Exception(t));
        }
        if (dumped && null!=callback)
            callback.onSuccess(targetFileAbsolutePath);

    }

    /**
     * As on the Android path, an OpsCancelException from onSuccess propagates to the caller here.
     */
    private static void dumpJavaHeapHprof(String targetFileAbsolutePath, DumpCallback callback) throws OpsCancelException {
        int pid = getJavaPid();
        LogUtil.i(TAG,"pid = "+pid);
        // The path and pid are joined into one command string that Runtime.exec splits on
        // whitespace, so the target path must not contain spaces.
        int result = execCmd("jmap -dump:format=b,file=" + targetFileAbsolutePath + " " + pid);
        if (null!=callback){
            // Only exit status 0 counts as success; the -1 that execCmd returns when the command
            // cannot be run goes to onFail.
            if (result==0){
                callback.onSuccess(targetFileAbsolutePath);
            }else {
                callback.onFail(new Exception("Java dumpHeapHprof execute failure!"));
            }
        }
    }

    // android环境和java环境
    public static boolean isAndroid() {
        try {
            Class.forName("android.content.Context");
            LogUtil.i(TAG,"Android运行环境");
            return true;
        } catch (ClassNotFoundException e) {
            LogUtil.i(TAG,"Java运行环境");
            return false;
        }
    }

    /**
     * Runs the command, reads all of standard output and then all of standard error into the log,
     * and only then waits for the exit status. Returns that status, or -1 when starting, reading
     * or waiting throws.
     */
    private static int execCmd(String cmd){
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        int status = -1;
        BufferedReader input = null;
        BufferedReader error  = null;
         try {
            process = runtime.exec(cmd);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = input.readLine())!=null){
                LogUtil.i(TAG,line);
            }
            error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = error.readLine())!=null){
                LogUtil.i(TAG,line);
            }

            status = process.waitFor();
            if (status == 0){
                LogUtil.i(TAG,"execCmd:执行成功");
            }else {
                LogUtil.i(TAG,"execCmd:执行失败,status = "+status);
            }
            return status;
        }catch (Throwable t){
            LogUtil.e(TAG,"execCmd error:"+t.getMessage());
        }finally {
             // Readers are closed and the process destroyed in every case, success or failure.
             try {
                 if (input!=null)
                     input.close();
                 if (error!=null)
                     error.close();
             }catch (IOException e){

             }
            if (process!=null)
                 process.destroy();
        }
        return -1;
    }

    // android环境
    private static int getAndroidPid() {
        // Calls myPid through reflection; returns -1 on any failure.
        try {
            Class clazz = Class.forName("android.os.Process");
            Method method = clazz.getMethod("myPid");
            Integer pid = (Integer)method.invoke(null);
            return pid;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // java 环境
    private static int getJavaPid(){
        try {
            Class managementFactoryClazz = Class.forName("java.lang.management.ManagementFactory");
            Method getRuntimeMXBeanMethod = managementFactoryClazz.getDeclaredMethod("getRuntimeMXBean");
            getRuntimeMXBeanMethod.setAccessible(true);
            Object runtimeMBean = getRuntimeMXBeanMethod.invoke(null);
            Class runtimeMBeanClazz = Class.forName("java.lang.management.RuntimeMXBean");
            Method getNameMethod = runtimeMBeanClazz.getDeclaredMethod("getName");
            getNameMethod.setAccessible(true);
            String name = (String)getNameMethod.invoke(runtimeMBean);
            // The bean name usually has the form pid@host, so 12345@host gives 12345; a name
            // without @ makes indexOf return -1, substring throws, and the method returns -1.
            int index = name.indexOf('@');
             return Integer.parseInt(name.substring(0, index));
        }catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // 获取pid
    private static int getPid() {
        if (isAndroid()){
            return getAndroidPid();
        }else {
            return getJavaPid();
        }
    }

    public interface DumpCallback{
        void onFail(Exception e);
        void onSuccess(String file) throws OpsCancelException;
    }
}
