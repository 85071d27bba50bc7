/*
 * Loads a native library bundled on the classpath by copying it to a temporary file and passing
 * that file to System.load. load creates a NativeLibrary for each call, and its loadLibrary runs
 * initPaths, cleanTempDir, extractLibrary and System.load in that order. The later steps read the
 * paths that initPaths stores in the instance's fields. Each attempt is timed and logged, and any
 * Throwable is rethrown unchecked through sneakyThrow.
 */
package com.ralrolia.saas.pos.common.lib;

import com.ralrolia.saas.pos.common.OsInfo;
import com.ralrolia.saas.pos.common.error.ErrCodes;
import com.ralrolia.saas.pos.common.exception.CommonBizException;
import com.ralrolia.saas.pos.common.util.ArrayUtil;
import com.ralrolia.saas.pos.common.util.FileUtils;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.common.utils.LoggerUtil;

import org.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 加载本地库文件
 */
public final class LibraryLoader {

    public static final String native_folder_name = "alsc_saas_pos_native";

    /**
     * Logs the start, the result and the elapsed milliseconds. The finally block logs the elapsed
     * time whether loading succeeded or not, before the outer catch rethrows the failure
     * unchanged.
     */
    public static void load(Logger logger, String libName) {
        try {
            final long startNanos = System.nanoTime();
            LoggerAsynUtil.info(logger, "LibraryLoader.load start, libName:{0}", libName);
            try {
                NativeLibrary nl = new NativeLibrary(libName);
                nl.loadLibrary();
                LoggerAsynUtil.info(logger, "LibraryLoader.load success library:{0}", nl);
            } finally {
                LoggerAsynUtil.info(logger, "LibraryLoader.load end, rt: {0}", TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos));
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler, while the
            // original Throwable, checked or not, propagates as it was.
            throw sneakyThrow(t);
        }
    }

    /**
     * 不声明受检异常，原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no type check happens and a checked exception
        // escapes without any throws clause.
        throw (T) thrown;
    }


    /**
     * 封装本地库加载的逻辑
     */
    public static final class NativeLibrary {
        /**
         * 库名
         */
        public final String libName;

        /**
         * 平台相关的库文件名
         */
        public String libFileName;

        /**
         * 库文件在classpath上的路径
         */
        public String resourcePath;

        /**
         * 库文件拷贝到临时文件夹路径
         */
        public String tempFilePath;


        public OsInfo.OsType osType;
        public String tempDir;

        public NativeLibrary(String libName) {
            this.libName = libName;
        }


        /**
         * Maps a bare name to the platform file name: foo gives libfoo.so on Linux and foo.dll on
         * Windows, and on macOS libfoo.dylib is turned into libfoo.jnilib. Blank input yields
         * null.
         */
        public static String toPlatformLibName(String libName) {
            if (StringUtil.isBlank(libName)) {
                return null;
            }
            String res = System.mapLibraryName(libName);
            return StringUtil.endWith(res, ".dylib") ? res.replace(".dylib", ".jnilib") : res;
        }

        /**
         * Creates tempDir if it is absent, then deletes every entry in it. A failed delete is
         * swallowed, so one file that cannot be removed does not stop the load. Requires initPaths
         * to have set tempDir.
         */
        public final void cleanTempDir() throws IOException {
            File tempDir = new File(this.tempDir);
            if (!tempDir.exists() && !tempDir.mkdirs()) {
                throw new IOException("LibraryLoader.getTempDir create dir failed:" + tempDir.getAbsolutePath());
            }
            File[] files = tempDir.listFiles();
            if (ArrayUtil.isEmpty(files)) {
                return;
            }
            for (File file : files) {
                try {
                    FileUtils.forceDelete(file);
                } catch (Throwable t) {
                    // 删除失败时忽略
                }
            }
        }

        /**
         * Creates the target file if needed and copies the classpath resource over it;
         * try-with-resources closes the stream. Requires initPaths to have set tempFilePath and
         * resourcePath.
         */
        public final void extractLibrary() throws IOException {
            File targetFile = new File(tempFilePath);
            if (!targetFile.exists() && !targetFile.createNewFile()) {
                throw new IOException("LibraryLoader.extract create file failed:" + targetFile.getAbsolutePath());
            }
            try (
                    InputStream libIs = LibraryLoader.class.getResourceAsStream(resourcePath);
            ) {
                FileUtils.copyFileCover(libIs, targetFile, true);
            }
        }

        public void loadLibrary() throws IOException {
            // Must run first, because cleanTempDir and extractLibrary read the fields it sets.
            initPaths();
            cleanTempDir();
            extractLibrary();
            System.load(tempFilePath);
        }

        public final void initPaths() {
            osType = OsInfo.getOSType();
            libFileName = toPlatformLibName(libName);
            resourcePath = StringUtil.builder()
                    .append("/")
                    .append(native_folder_name)
                    .append("/")
                    .append(osType.getNativeLibFolderPathForCurrentOS())
                    .append("/")
                    .append(libFileName)
                    .toString();
            // Fails with SYSTEM_NOT_SUPPORTED when no library file is bundled under this OS
            // folder, before anything on disk is touched.
            if (LibraryLoader.class.getResource(resourcePath) == null) {
                throw new CommonBizException(
                        ErrCodes.SYSTEM_NOT_SUPPORTED,
                        LoggerUtil.getMessage("LibraryLoader.load not supported, OS:{0}}", osType)
                );
            }
            // tempDir is a directory named after the library file, such as
            // <tmpdir>/alsc_saas_pos_native/<os folder>/libfoo.so. Each library therefore gets its
            // own folder, which cleanTempDir empties.
            tempDir = StringUtil.builder(System.getProperty("java.io.tmpdir"))
                    .append(File.separator)
                    .append(native_folder_name)
                    .append(File.separator)
                    .append(osType.getNativeLibFolderPathForCurrentOS())
                    .append(File.separator)
                    .append(libFileName)
                    .toString();
            // A random UUID prefix gives each load a fresh file name inside tempDir, such as
            // <uuid>_libfoo.so, so a new copy never reuses the path of an earlier load.
            String uuid = UUID.randomUUID().toString();
            tempFilePath = StringUtil.builder(tempDir)
                    .append(File.separator)
                    .append(uuid)
                    .append("_")
                    .append(libFileName)
                    .toString();
        }

        @Override
        public String toString() {
            // Serializes the public path fields to JSON, which load writes to the success log.
            return JsonUtil.toJSONString(this);
        }
    }
}
