/*
 * Packs files and directory trees into a zip archive and extracts an archive into a directory,
 * logging each step through LogUtil. Each zip overload opens one ZipOutputStream and walks the
 * source recursively, adding one entry per regular file. The list-based walk writes through
 * realZip and rethrows errors, while the other walk writes inline and swallows errors file by
 * file. unzip creates parent directories for each entry and resolves every output path through
 * entryFile. The public methods return no status, so caught IO errors show only in the logs.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private static final String TAG = ZipUtil.class.getSimpleName();


    /**
     * Copies one file into the entry baseDir plus its name in 4096-byte chunks; the input is
     * closed in finally and any IOException from the write still reaches the caller.
     */
    private static void realZip(ZipOutputStream zos, File file, String baseDir) throws IOException {
        LogUtil.i(TAG, "realZip, fileOrDirectory = " + file);
        byte[] buffer = new byte[4096];

        FileInputStream fis = new FileInputStream(file);
        try {
            zos.putNextEntry(new ZipEntry(baseDir + file.getName()));
            int length;
            while ((length = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Compares canonical paths, so .. segments are resolved before the check: with base /out,
     * a/b.txt resolves to /out/a/b.txt and passes, while ../etc/x resolves to /etc/x and throws
     * IOException. The base itself is accepted, and the trailing separator on prefix stops
     * /outside from matching /out.
     */
    private static File entryFile(String desDirectoryPath, String name) throws IOException {
        String basePath = new File(desDirectoryPath + File.separator).getCanonicalPath();
        File target = new File(desDirectoryPath + File.separator + name);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    public static void unzip(String srcPath, String desDirectoryPath) {
        InputStream is = null;
        ZipFile zf = null;
        try {
            zf = new ZipFile(srcPath);
            Enumeration<?> entries = zf.entries();
            File desDir = new File(desDirectoryPath);
            desDir.mkdirs();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                FileOutputStream os = null;
                // Each entry has its own try, so an IOException on one entry, including a path
                // that entryFile rejects, is logged and the loop moves on to the next entry.
                try {
                    if (entry.isDirectory()) {
                        String s = entry.getName();
                        // A directory entry's name ends with a slash, so dropping the last
                        // character turns logs/sub/ into logs/sub.
                        s = s.substring(0, s.length() - 1);
                        File mkDir = entryFile(desDirectoryPath, s);
                        mkDir.mkdirs();
                        continue;
                    }
                    // Parents are created for both backslash and slash separators; for
                    // logs/app/x.log the slash branch creates logs/app before the file is opened.
                    int m = entryName.lastIndexOf("\\");
                    if (m != -1) {
                        File desDirFilePath = entryFile(desDirectoryPath, entryName.substring(0, m));
                        desDirFilePath.mkdirs();
                    }
                    m = entryName.lastIndexOf("/");
                    if (m != -1) {
                        File desDirFilePath = entryFile(desDirectoryPath, entryName.substring(0, m));
                        desDirFilePath.mkdirs();
                    }
                    // The full entry path is checked before any output stream is opened, so an
                    // entry that resolves outside desDirectoryPath writes nothing.
                    File desEntryFile = entryFile(desDirectoryPath, entry.getName());
                    is = zf.getInputStream(entry);
                    os = new FileOutputStream(desEntryFile);
                    byte[] buffer = new byte[1024];
                    int temp = -1;
                    while ((temp = is.read(buffer)) != -1) {
                        os.write(buffer, 0, temp);
                    }
                    os.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "解压失败:" + e.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "解压失败:" + e.getMessage());
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Passes srcPath itself with an empty base, so a directory source becomes the first path
     * segment: /data/logs holding a.txt yields the entry logs/a.txt, while a file source yields
     * just its name.
     */
    public static void zip(String srcPath, String desPath, List<String> resourcePathList,
            String zipIgnore) {
        LogUtil.i(TAG, String.format("zip, src = %s", srcPath));
        ZipOutputStream zos = null;
        try {
            File fileSource = new File(srcPath);
            File fileTarget = new File(desPath);
            zos = new ZipOutputStream(new FileOutputStream(fileTarget));
            zipFileOrDirectory(zos, fileSource, "", resourcePathList, zipIgnore);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "zip压缩失败:" + e.getMessage());
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void zipFileOrDirectory(ZipOutputStream zos, File fileOrDirectory,
            String baseDir, List<String> resourcePathList, String zipIgnore) throws IOException {
        LogUtil.i(TAG, "zipFileOrDirectory, fileOrDirectory = " + fileOrDirectory);
        try {
            if (fileOrDirectory.isFile()) {
                // With a non-empty resourcePathList, a file is added only if its absolute path is
                // in the list and does not end with zipIgnore; otherwise every file is added and
                // zipIgnore is not consulted.
                if (CheckEmptyUtil.isNotEmpty(resourcePathList)) {
                    if (resourcePathList.contains(fileOrDirectory.getAbsolutePath())
                            && !fileOrDirectory.getAbsolutePath().endsWith(zipIgnore)) {
                        realZip(zos, fileOrDirectory, baseDir);
                    }
                } else {
                    realZip(zos, fileOrDirectory, baseDir);
                }

            } else {
                File[] files = fileOrDirectory.listFiles();
                // Children recurse with this directory's name and a slash appended to baseDir; a
                // directory that yields no files adds no entry, so empty directories are missing
                // from the archive.
                if (CheckEmptyUtil.isNotEmpty(files)) {
                    for (File file : files) {
                        zipFileOrDirectory(zos, file, baseDir + fileOrDirectory.getName() + "/",
                                resourcePathList, zipIgnore);
                    }
                } else {
                    LogUtil.e(TAG, "目录下文件为空:" + fileOrDirectory);
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "zipFileOrDirectory压缩失败:" + e.getMessage());
            // Rethrown after logging, so one failing file ends the whole walk and zip logs the
            // failure.
            throw e;
        }
    }


    /**
     * Iterates the source's children with an empty base, so unlike the list-based overload the
     * source directory's name is not an entry prefix: /data/logs holding a.txt and sub/b.txt
     * yields a.txt and sub/b.txt. Throwable is caught as well, so errors from the walk stop here.
     */
    public static void zip(String srcPath, String desPath, String zipIgnore) {
        LogUtil.i(TAG, "zip, src = " + srcPath + ", dest = " + desPath);
        ZipOutputStream zos = null;
        try {
            File fileSource = new File(srcPath);
            File fileTarget = new File(desPath);
            zos = new ZipOutputStream(new FileOutputStream(fileTarget));
            if (fileSource.isFile()) {
                zipFileOrDirectory(zos, fileSource, "", zipIgnore);
            } else {
                File[] files = fileSource.listFiles();
                if (CheckEmptyUtil.isNotEmpty(files)) {
                    for (int i = 0; i < files.length; i++) {
                        zipFileOrDirectory(zos, files[i], "", zipIgnore);
                    }
                } else {
                    LogUtil.e(TAG, "zip, 目录下文件为空:" + fileSource);
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "zip, 压缩失败, IOException: " + e.getMessage(), e);
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.e(TAG, "zip, 压缩失败, Throwable: " + e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void zipFileOrDirectory(ZipOutputStream zos, File fileOrDirectory,
            String baseDir, String zipIgnore) throws IOException {
        LogUtil.i(TAG, "zipFileOrDirectory, fileOrDirectory = " + fileOrDirectory);
        FileInputStream fis = null;
        try {
            if (fileOrDirectory.isFile()) {
                // files whose path ends with zipIgnore are skipped
                if (!fileOrDirectory.getAbsolutePath().endsWith(zipIgnore)) {
                    byte[] buffer = new byte[4096];

                    fis = new FileInputStream(fileOrDirectory);
                    // The entry name is baseDir plus the file name; the recursion below has
                    // already added each parent directory with a / separator.
                    zos.putNextEntry(new ZipEntry(baseDir + fileOrDirectory.getName()));
                    int length;
                    while ((length = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, length);
                    }
                    zos.closeEntry();
                }
            } else {
                File[] files = fileOrDirectory.listFiles();
                if (CheckEmptyUtil.isNotEmpty(files)) {
                    for (int i = 0; i < files.length; i++) {
                        zipFileOrDirectory(zos, files[i], baseDir + fileOrDirectory.getName() + "/",
                                zipIgnore);
                    }
                } else {
                    LogUtil.e(TAG, "zipFileOrDirectory, 目录下文件为空:" + fileOrDirectory);
                }
            }
        } catch (IOException e) {
            // IOException and any other Throwable are logged and not rethrown, so the caller's
            // loop continues with the remaining files.
            LogUtil.e(TAG, "zipFileOrDirectory, 压缩失败, IOException: " + e.getMessage(), e);
            e.printStackTrace();
        } catch (Throwable e) {
            LogUtil.e(TAG, "zipFileOrDirectory, 压缩失败, Throwable: " + e.getMessage(), e);
            e.printStackTrace();
        } finally {
            // Each file gets its own recursive call, so fis holds at most this one file's stream,
            // and closing it here releases that stream.
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
