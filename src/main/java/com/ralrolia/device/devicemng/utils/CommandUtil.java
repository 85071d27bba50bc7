/*
 * Two ways to run shell commands: execCmd writes a list of commands into one su or sh process
 * through its stdin and returns the exit code, while exec runs a single command line and returns
 * its stdout. Both drain stderr on a separate thread while the calling thread reads stdout. Both
 * turn IO or interrupt failures into a sentinel result, -1 or an empty string, rather than
 * throwing.
 */
package com.ralrolia.device.devicemng.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 执行 shell 命令
 */
public class CommandUtil {
    private CommandUtil() {
    }

    /**
     * 依次执行命令（isRooted 时用 su），返回退出码；isNeedResultMsg 时把输出记入日志
     */
    public static int execCmd(String[] commands, String[] envp, boolean isRooted, boolean isNeedResultMsg) {
        try {
            Process process = Runtime.getRuntime().exec(isRooted ? "su" : "sh", envp);
            try {
                for (String command : commands) {
                    process.getOutputStream().write((command + "\n").getBytes());
                }
                // Appending exit and closing stdin let the shell finish; without the close it
                // would never see end of input and the read below would block.
                process.getOutputStream().write("exit\n".getBytes());
                process.getOutputStream().close();
                FutureTask<String> error = readInBackground(process.getErrorStream());
                // stdout is read to end of stream before waitFor, so a full pipe cannot stall the
                // process.
                String output = read(process.getInputStream());
                int result = process.waitFor();
                if (isNeedResultMsg) {
                    LogUtil.i("CommandUtil", "execCmd result=" + result + ", output=" + output + ", error=" + error.get());
                }
                return result;
            } finally {
                process.destroy();
            }
        } catch (IOException | InterruptedException | ExecutionException e) {
            LogUtil.e("CommandUtil", "execCmd error: " + e.getMessage());
            return -1;
        }
    }

    /**
     * 执行一条命令，返回其输出；失败返回空串
     */
    public static String exec(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            // stderr is drained but its text is dropped.
            readInBackground(process.getErrorStream());
            String output = read(process.getInputStream());
            process.waitFor();
            return output;
        } catch (IOException | InterruptedException e) {
            LogUtil.e("CommandUtil", "exec error: " + e.getMessage());
            return "";
        }
    }

    /**
     * Reads the stream on its own thread, so a command that fills one pipe while the caller
     * reads the other does not block.
     */
    private static FutureTask<String> readInBackground(final InputStream in) {
        FutureTask<String> task = new FutureTask<>(() -> read(in));
        new Thread(task, "CommandUtil-stderr").start();
        return task;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString();
    }
}
