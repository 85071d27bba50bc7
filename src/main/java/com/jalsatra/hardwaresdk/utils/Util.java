package com.jalsatra.hardwaresdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * File helpers for device nodes (sysfs files and GPIO values).
 */
public class Util {
    private static final String TAG = "HWDA.Util";

    /**
     * The first line of the file without its line end, or "" when it can't be read.
     */
    public static String readFileContent(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            Log.w(TAG, "readFileContent " + path + ": " + e);
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        try (FileWriter writer = new FileWriter(path)) {
            writer.write(content);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "writeFile " + path + ": " + e);
            return false;
        }
    }

    /**
     * Writes 1 (on) or 0 (off) to the GPIO value node.
     */
    public static boolean SetGpio(String node, boolean on) {
        return writeFile(node, on ? "1" : "0");
    }

    public static boolean isDirectoryExist(String path) {
        return new File(path).isDirectory();
    }
}
