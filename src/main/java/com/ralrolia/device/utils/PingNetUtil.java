/*
 * Runs the system ping command and parses its text output into a PingNetEntity that holds success,
 * packet loss and average round-trip delay. ping blocks the calling thread until the process exits
 * and then returns the entity. pingWithCallback does the same work but delivers the entity through
 * IPingResultCallback, racing a 10-second main-thread timer that delivers a failed entity instead.
 * Both read the output line by line and keep the first non-empty loss and delay values. A non-zero
 * exit code counts as failure and clears those values.
 */
package com.ralrolia.device.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

public class PingNetUtil {

    /**
     * Set once pingWithCallback has called back. Each call keeps its own flag so that it calls back
     * at most once, whichever of the 10 s timer and normal completion comes first. This field is
     * static and reset at the start of every call, so overlapping calls share it.
     */
    public static boolean isReturn = false;

    /**
     * For "rtt min/avg/max/mdev = 0.081/0.131/0.533/0.041 ms", splitting on "=" gives two parts,
     * and the second split on "/" gives " 0.081", "0.131", "0.533" and "0.041 ms", so index 1
     * yields "0.131". Any other line or shape returns "".
     */
    private static String getAvgTime(String line) {
        if (TextUtils.isEmpty(line)) {
            return "";
        }

        if (line.contains("min/avg/max/mdev")) {
            String[] lines = line.split("=");
            if (lines.length != 2) {
                return "";
            }

            String[] items = lines[1].split("/");
            if (items.length != 4) {
                return "";
            }
            // 平均延时
            return items[1];
        }
        return "";
    }

    /**
     * For "4 packets transmitted, 4 received, 0% packet loss, time 3004ms", splitting on "," gives
     * four parts. The third, " 0% packet loss", split on single spaces gives "", "0%", "packet"
     * and "loss", so index 1 yields "0%". A line with five comma-separated fields returns "".
     */
    private static String getPacketLoss(String line) {
        if (TextUtils.isEmpty(line)) {
            return "";
        }
        // 4 packets transmitted, 4 received, 0% packet loss, time 3004ms
        if (line.contains("packet loss")) {
            String[] lines = line.split(",");
            if (lines.length != 4) {
                return "";
            }

            if (TextUtils.isEmpty(lines[2])) {
                return "";
            }
            String[] items = lines[2].split(" ");
            if (items.length != 4) {
                return "";
            }

            // 丢包率
            return items[1];
        }

        return "";
    }


    public static PingNetEntity ping(int count, int timeout, String ip) {
        PingNetEntity entity = new PingNetEntity();

        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        Process process = null;
        String line;
        String command = "ping -c " + count + " -w " + timeout + " " + ip;
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                entity.setDelayTime("");
                entity.setPacketLoss("");
                entity.setResult(false);
                return entity;
            }

            inputReader = new InputStreamReader(process.getInputStream());
            buffReader = new BufferedReader(inputReader, 256);
            while ((line = buffReader.readLine()) != null) {
                // delayTime starts null, which isEmpty treats as empty. Non-matching lines return
                // "", so every line is tried until the summary appears, and after that the first
                // match is kept.
                if (TextUtils.isEmpty(entity.getDelayTime())) {
                    // 平均延时（rtt min/avg/max/mdev = 0.081/0.131/0.533/0.041 ms）
                    entity.setDelayTime(getAvgTime(line));
                }

                if (TextUtils.isEmpty(entity.getPacketLoss())) {
                    // 丢包率(4 packets transmitted, 0 received, 100% packet loss, time 3038ms)
                    entity.setPacketLoss(getPacketLoss(line));
                }
            }

            // waitFor comes after the output has been drained. A non-zero exit discards the parsed
            // values, so the caller sees empty strings with result false.
            int ret = process.waitFor();
            if (ret == 0) {
                entity.setResult(true);
            } else {
                entity.setDelayTime("");
                entity.setPacketLoss("");
                entity.setResult(false);
            }
        } catch (Exception e) {
            // The exception is swallowed and the entity is returned with whatever was parsed so
            // far, with result left at its default of false.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return when exec gives null.
            if (process != null) {
                process.destroy();
            }
            CloseUtils.closeIO(inputReader, buffReader);
        }
        return entity;
    }

    /**
     * Runs ping on the calling thread. The timer is posted to the main looper, so if this is
     * called on the main thread the timer cannot fire until the method returns, and by then
     * returned is already set.
     */
    public static void pingWithCallback(int count, int timeout, String ip, IPingResultCallback callback) {

        PingNetEntity entity = new PingNetEntity();

        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        Process process = null;
        String line;

        isReturn = false;
        // Per-call guard. compareAndSet lets exactly one of the timer, the null-process path and
        // the final delivery call the callback.
        final AtomicBoolean returned = new AtomicBoolean(false);
        String command = "ping -c " + count + " -w " + timeout + " " + ip;
        try {
            // The timer is never cancelled. It still fires after 10 s, finds returned already set
            // and does nothing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (returned.compareAndSet(false, true)) {
                    LogUtil.i("PingNetUtil", "timeout return");
                    PingNetEntity timeoutEntity = new PingNetEntity();
                    timeoutEntity.setDelayTime("");
                    timeoutEntity.setPacketLoss("");
                    timeoutEntity.setResult(false);
                    callback.back(timeoutEntity);
                    isReturn = true;
                }
            }, 10000);

            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                entity.setDelayTime("");
                entity.setPacketLoss("");
                entity.setResult(false);
                if (returned.compareAndSet(false, true)) {
                    callback.back(entity);
                    isReturn = true;
                } else {
                    LogUtil.i("PingNetUtil", "isReturn is true, exec#");
                }
                return;
            }

            inputReader = new InputStreamReader(process.getInputStream());
            buffReader = new BufferedReader(inputReader, 256);
            while ((line = buffReader.readLine()) != null) {
                if (TextUtils.isEmpty(entity.getDelayTime())) {
                    // 平均延时（rtt min/avg/max/mdev = 0.081/0.131/0.533/0.041 ms）
                    entity.setDelayTime(getAvgTime(line));
                }

                if (TextUtils.isEmpty(entity.getPacketLoss())) {
                    // 丢包率(4 packets transmitted, 0 received, 100% packet loss, time 3038ms)
                    entity.setPacketLoss(getPacketLoss(line));
                }
            }

            int ret = process.waitFor();
            if (ret == 0) {
                entity.setResult(true);
            } else {
                entity.setDelayTime("");
                entity.setPacketLoss("");
                entity.setResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
            CloseUtils.closeIO(inputReader, buffReader);
        }
        // Reached after exceptions too, so the callback still gets the partial entity unless the
        // timeout has already answered.
        if (returned.compareAndSet(false, true)) {
            callback.back(entity);
            isReturn = true;
        } else {
            LogUtil.i("PingNetUtil", "isReturn is true, finnal#");
        }
    }

    public interface IPingResultCallback {
        void back(PingNetEntity entity);
    }

    /**
     * The fields are public and also exposed through getters and setters. delayTime and packetLoss
     * start null, which the parsing loops treat the same as "".
     */
    public static class PingNetEntity {
        /**
         * 是否ping通，丢包率, 平均延时
         */
        public boolean result;
        public String packetLoss;
        public String delayTime;

        public String getDelayTime() {
            return delayTime;
        }

        public String getPacketLoss() {
            return packetLoss;
        }

        public boolean isResult() {
            return result;
        }

        public void setDelayTime(String delayTime) {
            this.delayTime = delayTime;
        }

        public void setPacketLoss(String packetLoss) {
            this.packetLoss = packetLoss;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

    }
}
