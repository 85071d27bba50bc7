/*
 * Provides a disk-backed key/value store for strings and Gson-serialized objects on top of
 * DiskLruCache. Every read and write first calls getDiskLruCache, which opens the cache once in
 * the directory chosen by getDiskCacheDir. That call also records sCacheDir, which clear needs in
 * order to find the files. Objects go through bean2Json on write and json2Bean on read. Both sides
 * hash the caller's key with md5, so the same key always maps to the same entry. The async put
 * overloads hand the synchronous write to ThreadUtil's work thread and return at once.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.jakewharton.disklrucache.DiskLruCache;

/**
 * Stores strings on disk under the MD5 hex of the caller's key. The DiskLruCache is opened lazily on
 * first use and kept in a static field. If it cannot be opened, get returns null and put stores
 * nothing.
 */
public class DiskLruCacheUtils {

    // 定义硬盘缓存
    private static DiskLruCache sDiskLruCache;

    // 缓存大小上限为500M
    private static final int MAX_COUNT = 500 * 1024 * 1024;

    // 目录名字
    private static final String DIR_NAME = "diskCache";

    // 缓存文件路径
    private static String sCacheDir;

    /**
     * Passed to DiskLruCache.open as the app version; the library discards existing entries when
     * this number differs from the one stored in its journal.
     */
    private static final int DEFAULT_APP_VERSION = 1;

    /**
     * One value slot per entry, so get and put always use index 0.
     */
    private static final int DEFAULT_VALUE_COUNT = 1;

    // 清空缓存
    public static synchronized void clear() {
        // sCacheDir is set only by getDiskCacheDir, so nothing is cleared before the first open.
        // Only direct children are deleted, after sDiskLruCache is closed; the next use reopens it.
        if (sCacheDir == null) {
            return;
        }
        if (sDiskLruCache != null) {
            try {
                sDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            sDiskLruCache = null;
        }

        File cacheFile = new File(sCacheDir);
        if (!cacheFile.exists() || !cacheFile.isDirectory()) {
            return;
        }

        File[] files = cacheFile.listFiles();
        if (files == null) {
            return;
        }

        for (File eachFile : files) {
            eachFile.delete();
        }
    }

    /**
     * With async true the write runs later on a work thread, so a get made right after this
     * returns may not see the value yet.
     */
    public static void put(String key, String str, boolean async) {
        if (async) {
            ThreadUtil.runOnWorkThread(() -> DiskLruCacheUtils.put(key, str));
        } else {
            DiskLruCacheUtils.put(key, str);
        }
    }

    /**
     * 将缓存中key对应的字符串查询出来
     *
     * @param key key
     * @return key对应的值，缓存不可用时返回null，未找到或出错时返回空串
     */
    public static String get(String key) {
        // The return value is ignored; the method reads the static field that this call fills in.
        getDiskLruCache();
        if (sDiskLruCache == null) {
            return null;
        }
        try {
            // md5 turns any key into 32 lowercase hex characters, which fits DiskLruCache's key
            // format. put hashes the same way, so both sides address one entry.
            DiskLruCache.Snapshot snapshot = sDiskLruCache.get(md5(key));
            if (snapshot != null) {
                return snapshot.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将缓存中key对应的数据查询出来
     *
     * @param key        key
     * @param returnType 返回值类型
     * @param <T>        值类型
     * @return key对应的值
     */
    public static <T> T get(String key, Class<T> returnType) {
        getDiskLruCache();
        if (sDiskLruCache == null) {
            return null;
        }
        T result = null;
        try {
            DiskLruCache.Snapshot snapshot = sDiskLruCache.get(md5(key));
            if (snapshot != null) {
                String resultStr = snapshot.getString(0);
                // A malformed or mismatched JSON string yields null through json2Bean. Only
                // IOException from the cache is caught here.
                result = json2Bean(resultStr, returnType);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将key-value保存到缓存中
     *
     * @param key   key
     * @param value 需要保存的值
     */
    public static void put(String key, Object value) {
        // Gson wraps a String value in quotes. For example, a value "abc" held as an Object is
        // stored as "\"abc\"", while put(key, "abc") with a String-typed argument resolves to
        // put(String, String) and stores abc as it is.
        DiskLruCacheUtils.put(key, bean2Json(value));
    }

    public static void put(String key, Object value, boolean async) {
        if (async) {
            // The lambda keeps a reference to value and serializes it only when the worker runs,
            // so changes made to the object before then are what gets stored.
            ThreadUtil.runOnWorkThread(() -> DiskLruCacheUtils.put(key, value));
        } else {
            DiskLruCacheUtils.put(key, value);
        }
    }

    public static void put(String key, String str) {
        DiskLruCache.Editor editor = null;
        BufferedWriter bw = null;
        try {
            getDiskLruCache();
            if (sDiskLruCache == null) {
                return;
            }

            String key2 = md5(key);
            // DiskLruCache returns null while another edit of the same entry is in progress; the
            // new value is then dropped without an error.
            editor = sDiskLruCache.edit(key2);
            if (editor == null) {
                return;
            }
            OutputStream outputStream = editor.newOutputStream(0);
            bw = new BufferedWriter(new OutputStreamWriter(outputStream));
            bw.write(str);
            // The flush pushes buffered characters into the editor's file before commit publishes
            // the entry; committing first could publish a truncated value.
            bw.flush();
            editor.commit();
        } catch (Exception e) {
            if (editor != null) {
                try {
                    // Aborting discards the partly written value, so a failed write never replaces
                    // the previous entry.
                    editor.abort();
                } catch (Exception e1) {
                }
            }
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static synchronized DiskLruCache getDiskLruCache() {
        if (sDiskLruCache != null) {
            return sDiskLruCache;
        }

        try {
            // Opens the cache with a size limit of 500 MiB; the library evicts least recently used
            // entries beyond that. On IOException the field stays null and the next call tries
            // again.
            sDiskLruCache = DiskLruCache.open(getDiskCacheDir(AppContextUtils.getAppContext(), DIR_NAME), DEFAULT_APP_VERSION, DEFAULT_VALUE_COUNT, MAX_COUNT);
        } catch (IOException e) {
            e.printStackTrace();
            // Do nothing, no disk cache
        }

        return sDiskLruCache;
    }

    /**
     * 获取缓存文件夹
     */
    public static File getDiskCacheDir(Context context, String diskCacheName) {
        // With no context the method returns null and leaves sCacheDir as it was.
        if (context == null) {
            return null;
        }
        String cachePath = null;
        try {
            // 判断SD卡可用即挂载状态，若可用，取外部缓存目录
            // 若卸载，取该App所对应的缓存文件夹
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                File cahceFile = context.getExternalCacheDir();
                if (cahceFile != null) {
                    cachePath = cahceFile.getPath();
                } else {
                    // getExternalCacheDir can return null even when storage is mounted; the shared
                    // external storage root is then used instead.
                    cachePath = Environment.getExternalStorageDirectory().getPath();
                }
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cachePath = context.getCacheDir().getPath();
        }
        // This side effect sets the path that clear later deletes from, whether or not the
        // directory exists yet.
        sCacheDir = cachePath + File.separator + diskCacheName;
        return new File(sCacheDir);
    }

    /**
     * One Gson instance is shared by every serialization call in this class.
     */
    private static Gson sGSON = new Gson();

    /**
     * bean2json
     *
     * @param bean 需要转为json的bean
     * @return bean转化后的json
     */
    public static String bean2Json(Object bean) {
        return sGSON.toJson(bean);
    }

    /**
     * json2bean
     *
     * @param json json串
     * @param clz  目标bean的类型，可以是数组或其他集合类型
     * @param <T>  bean类型
     * @return 返回转化后的bean，若解析出错，返回null
     */
    public static <T> T json2Bean(String json, Class<T> clz) {
        T value = null;
        try {
            value = sGSON.fromJson(json, clz);
        } catch (Exception e) {
            Log.i("JsonUtils", "解析json数据时出现异常\njson = " + json, e);
        }
        return value;
    }

    /**
     * This overload accepts a full generic Type, such as one built for List<Foo>, which a Class
     * cannot express.
     */
    public static <T> T json2Bean(String json, Type type) {
        T value = null;
        try {
            value = sGSON.fromJson(json, type);
        } catch (Exception e) {
            Log.i("JsonUtils", "解析json数据时出现异常\njson = " + json, e);
        }
        return value;
    }

    public static String md5(String string) {
        StringBuilder result = new StringBuilder("");
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII keys hash according to that
            // charset.
            digest = md.digest(string.getBytes());
            for (int i = 0; i < digest.length; i++) {
                // Masking turns the signed byte into 0..255; for example, -1 becomes 255, which
                // gives "ff".
                int digestInt = digest[i] & 0xff;
                String hex = Integer.toHexString(digestInt);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a" to
                // keep every byte two characters long.
                if (hex.length() < 2) {
                    result.append("0");
                }
                result.append(hex);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5 the raw key is returned and used as the entry name unchanged.
            return string;
        }
    }

}
