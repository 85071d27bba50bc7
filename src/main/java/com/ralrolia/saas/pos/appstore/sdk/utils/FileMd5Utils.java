/*
 * Computes a file's MD5 as lowercase hex by streaming it through MessageDigest in 1 KB reads, and
 * logs how long that took. getFileMD5 returns "unknown" when the path is not a regular file or
 * when createChecksum fails.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileMd5Utils {

    /**
     * 获取文件MD5值
     */
    public static String getFileMD5(String filename) {
        File file = new File(filename);
        // Directories and missing paths return "unknown" without being read.
        if (!file.isFile()) {
            return "unknown";
        }
        long startTime = System.currentTimeMillis();
        byte[] b = createChecksum(filename);
        if (b == null) {
            LogUtil.i("FileMd5Utils", "计算md5异常耗时:" + (System.currentTimeMillis() - startTime) + "ms");
            return "unknown";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            /*
             * 加上0x100后转为16进制再去掉首位，保证每个字节输出两位
             */
            result.append(Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1));
        }
        LogUtil.i("FileMd5Utils",
                "filename:" + filename + ",result fileMd5:" + result + ",获取md5耗时:" + (System.currentTimeMillis() - startTime) + "ms");
        return result.toString();
    }

    private static byte[] createChecksum(String filename) {
        try (InputStream fis = new FileInputStream(filename)) {
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;
            // Reads until end of stream; zero-length reads are skipped and do not end the loop.
            do {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    complete.update(buffer, 0, numRead);
                }
            } while (numRead != -1);
            fis.close();
            return complete.digest();
        } catch (Throwable e) {
            LogUtil.i("FileMd5Utils", "计算文件md5出现了错误:" + e.getMessage(), true);
        }
        return null;
    }
}
