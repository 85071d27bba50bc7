/*
 * Moves data between plain and compressed forms: it gzips one file on disk, packs files and
 * folders into a tar, extracts a tar.gz into a folder, and gzips or gunzips byte arrays and
 * strings in memory. Packing recurses through folders by way of
 * addTarArchiveEntryToTarArchiveOutputStream, which builds each entry name from its parent path.
 * Extraction passes every entry name through resolveEntryFile so output stays under the target
 * folder, and it recurses into extracted .gz files. All methods are static and share no state.
 * Depending on the method, failure shows up as a null or false return or as a thrown exception.
 */
package com.ralrolia.saas.pos.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public class GzipUtil {

    /**
     * 单个文件gzip压缩，压缩后删除源文件
     *
     * @param srcfile 源文件
     * @param destPath 压缩文件路径
     * @return 压缩后的文件，失败返回null
     */
    public static File compress(File srcfile, String destPath) {
        // 创建一个gz压缩文件
        File targetFile = new File(destPath);

        // The streams are declared outside the try so the finally block can close them; any open,
        // read or write failure returns null and leaves the source file in place.
        FileInputStream fileInput = null;
        GZIPOutputStream tOut = null;
        try {
            // 读取源文件
            fileInput = new FileInputStream(srcfile);
            // 构建gzip压缩输出流
            tOut = new GZIPOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KB chunks; read returns -1 at end of file, and a short final read writes
            // only the bytes it got.
            while ((read = fileInput.read(buffer, 0, 1024)) != -1) {
                tOut.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // A return inside finally overrides the normal path, so a failed close also yields
            // null and skips the delete below.
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (tOut != null) {
                try {
                    // Closing the gzip stream writes its trailer; the file on disk is not a
                    // complete gzip until this runs.
                    tOut.close();
                    System.out.println("压缩后文件为：" + targetFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // The source file is deleted only after the gzip file is complete.
        srcfile.delete();
        return targetFile;
    }

    /**
     * Canonical paths resolve ".." and links, so with outFolder "/out" an entry "../x" resolves to
     * "/x", which does not start with "/out/" and is rejected with an IOException.
     */
    private static File resolveEntryFile(String outFolder, String entryName) throws IOException {
        String basePath = new File(outFolder + File.separator).getCanonicalPath();
        File outFile = new File(outFolder + File.separator + entryName);
        String outPath = outFile.getCanonicalPath();
        // The trailing separator keeps a sibling such as "/out2/a" from passing as inside "/out".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!outPath.equals(basePath) && !outPath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryName);
        }
        return outFile;
    }

    /**
     * Called before a regular file is written: it creates missing parent folders and the empty
     * file. A failed mkdirs returns quietly, and the caller's FileOutputStream then fails to open.
     */
    private static void checkFileExists(File outFile) {
        if (outFile.isDirectory()) {
            if (!outFile.exists()) {
                outFile.mkdir();
            }
        } else {
            if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
                if (!outFile.getParentFile().mkdirs()) {
                    return;
                }
            }
            try {
                outFile.createNewFile();
            } catch (IOException ex) {
                // Wrapping as unchecked lets the failure escape to deCompressGZipFile's outer
                // catch, which turns it into false.
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * The entry name is the parent path plus a separator plus the file name, so on a Unix-style
     * system with parentPath "" a top-level "a.txt" becomes "/a.txt", and a file "b" in folder "d"
     * becomes "/d/b".
     */
    private static void addTarArchiveEntryToTarArchiveOutputStream(File file, TarArchiveOutputStream tOut,
      String parentPath) throws IOException {
        // 打包后的条目名称（包含父路径）
        TarArchiveEntry statRecord = new TarArchiveEntry(file, parentPath + File.separator + file.getName());

        if (file.isFile()) {
            InputStream fileInput = null;
            // 将文件放入打包输出流中
            try {
                // The header goes in before the data and the entry is closed after it; the entry
                // was built from the File, so its recorded length comes from that file.
                tOut.putArchiveEntry(statRecord);
                fileInput = new FileInputStream(file);
                IOUtils.copy(fileInput, tOut);
                tOut.closeArchiveEntry();
            } catch (IOException e) {
                // A file that fails to copy is reported and stops the packing.
                e.printStackTrace();
                throw e;
            } finally {
                // 关闭文件流
                if (fileInput != null) {
                    fileInput.close();
                }
            }
        } else {
            // 如果是文件夹，直接将文件夹写给压缩文件，然后递归遍历该文件夹中的所有文件。
            tOut.putArchiveEntry(statRecord);
            tOut.closeArchiveEntry();
            String newParentPath = parentPath + File.separator + file.getName();
            File[] fileArray = file.listFiles();
            // listFiles gives null when a folder cannot be listed; its contents are then skipped
            // while its own entry stays in the tar.
            if (fileArray != null) {
                for (File value : fileArray) {
                    addTarArchiveEntryToTarArchiveOutputStream(value, tOut, newParentPath);
                }
            }
        }
    }

    /**
     * 批量打包，tar格式
     *
     * @param filePaths 要打包的文件
     * @param destPath 打包文件
     * @return 打包文件
     * @throws IOException 打包失败的异常
     */
    public static File pack(List<File> filePaths, File destPath) throws IOException {
        // 创建一个tar文件
        FileOutputStream targetFile = null;
        try {
            targetFile = new FileOutputStream(destPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }

        // 构建tar打包输出流
        TarArchiveOutputStream tOut = new TarArchiveOutputStream(targetFile);
        // Entry paths over 100 characters go in as POSIX long names instead of failing the pack.
        tOut.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
        // If any entry fails, both streams are closed quietly and the exception is rethrown,
        // leaving whatever was written at destPath.
        try {
            for (File file : filePaths) {
                addTarArchiveEntryToTarArchiveOutputStream(file, tOut, "");
            }
        } catch (IOException e) {
            IOUtils.closeQuietly(tOut);
            IOUtils.closeQuietly(targetFile);
            throw e;
        }

        try {
            tOut.flush();
            // Closing writes the tar end-of-archive records; a failure here is only printed, and
            // destPath is still returned.
            tOut.close();
            System.out.println("打包后文件为：" + destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return destPath;
    }



    /**
     * Runs the tar.gz extraction on a hard-coded archive and folder, printing any exception.
     */
    public static void main(String[] args) throws IOException {
        try {
            deCompressGZipFile("/Users/sample-user/Downloads/train/train.tar.gz", "/Users/sample-user/Downloads/train/");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 多层文件夹解压，tar.gz格式
     * @param args 要解压的文件地址
     * @param outFolder 解压目标目录
     * @return 是否解压成功
     */
    public static Boolean deCompressGZipFile(String args, String outFolder) {
        // Streams are chained file → gzip → tar, and each is closed in its own finally in reverse
        // order. Any exception, including an entry rejected by resolveEntryFile or a wrapped copy
        // failure, ends in false, and files already written stay on disk.
        FileInputStream tis;
        GZIPInputStream gzipIn;
        TarArchiveInputStream gzipInputStream;
        try {
            tis = new FileInputStream(args);
            try {
                gzipIn = new GZIPInputStream(tis);
                try {
                    gzipInputStream = new TarArchiveInputStream(gzipIn);

                    try {
                        TarArchiveEntry entry;
                        // Entries come in archive order; copying from the tar stream yields only
                        // the current entry's bytes, so each copy stops at that entry's end.
                        while ((entry = gzipInputStream.getNextEntry()) != null) {
                            File outFile = resolveEntryFile(outFolder, entry.getName());
                            if (entry.isDirectory()) {
                                if (!outFile.exists()) {
                                    // mkdir creates only the last level, so a folder entry whose
                                    // parent does not yet exist makes the whole call return false.
                                    if (!outFile.mkdir()) {
                                        return false;
                                    }
                                }

                                // 子条目写入该目录下
                                for (TarArchiveEntry statRecord : entry.getDirectoryEntries()) {
                                    // Each child is resolved under the folder's name and checked
                                    // against outFolder the same way as top-level entries.
                                    File outFileChild = resolveEntryFile(outFolder, entry.getName()
                                            + File.separator + statRecord.getName());
                                    try (OutputStream out = new FileOutputStream(outFileChild)) {
                                        IOUtils.copy(gzipInputStream, out);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            } else {
                                // 解压的文件直接存储：
                                checkFileExists(outFile);
                                try (OutputStream out = new FileOutputStream(outFile)) {
                                    IOUtils.copy(gzipInputStream, out);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                                // An extracted .gz file is read again as tar.gz by a recursive
                                // call into the same outFolder; its boolean result is ignored.
                                if (outFile.getName().endsWith(".gz")) {
                                    deCompressGZipFile(outFile.getPath(), outFolder);
                                }
                            }
                        }
                        // Reached only after every entry has been written.
                        return true;
                    } finally {
                        gzipInputStream.close();
                    }
                } finally {
                    gzipIn.close();
                }
            } finally {
                tis.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String uncompress(byte[] bytes) throws IOException {
        // Null or empty input returns null before any stream is built.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // The constructor reads the gzip header, so input that is not gzip throws IOException
        // here, outside the try.
        InputStream ungzip = new GZIPInputStream(in);

        try {
            byte[] buffer = new byte[1024];
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            ungzip.close();
        }
        // The bytes are decoded with the platform default charset, the same one compress(String)
        // uses to encode.
        String result = out.toString();
        return result;
    }

    /**
     * 解压缩
     *
     * @param sourceByte 需要解压的byte
     * @return 解压后的byte，输入为空时返回null
     */
    public static byte[] unCompress(byte[] sourceByte) throws IOException {
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        InputStream ungzip = null;
        try {
            // Null or empty input returns null; the finally still runs and closes whatever was
            // opened.
            if (sourceByte == null || sourceByte.length == 0) {
                return null;
            }
            // 创建解压结果输出流
            out = new ByteArrayOutputStream();
            // 创建压缩数据输入流
            in = new ByteArrayInputStream(sourceByte);
            // 创建gzip解压输入流
            ungzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int n;
            while ((n = ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            // ByteArrayOutputStream keeps its contents after close, so taking the array before the
            // finally runs is enough.
            return out.toByteArray();
        } finally {
            // 关闭所有流
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(ungzip);
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * 压缩
     *
     * @param sourceByte 需要压缩的字符串
     * @return 压缩后的byte，输入为空时返回null
     * @throws IOException 压缩失败的异常
     */
    public static byte[] compress(String sourceByte) throws IOException {
        // Unlike compress(byte[]), an empty string returns null rather than an empty gzip.
        if (sourceByte == null || sourceByte.length() == 0) {
            return null;
        }
        // Printing a byte array shows its type and identity hash, not its contents.
        System.out.println(sourceByte.getBytes());
        long startTime = System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gout = new GZIPOutputStream(out);
        gout.write(sourceByte.getBytes());

        // close writes the gzip trailer, so size and toByteArray below see the complete stream.
        gout.close();

        long endTime = System.currentTimeMillis();

        System.out.println("compress time is: " + String.valueOf(endTime - startTime));
        System.out.println(out.size());
        return out.toByteArray();
    }

    /**
     * 压缩
     *
     * @param sourceByte 需要压缩的byte
     * @return 压缩后的byte
     * @throws IOException 压缩失败的异常
     */
    public static byte[] compress(byte[] sourceByte) throws IOException {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gout = null;
        try {
            // 创建压缩输出流
            out = new ByteArrayOutputStream();
            gout = new GZIPOutputStream(out);
            gout.write(sourceByte);
            // finish writes the trailer without closing out, so the array taken next is a complete
            // gzip; an empty input array still gives a valid gzip of empty content.
            gout.finish();
            return out.toByteArray();
        } finally {
            // 关闭流
            IOUtils.closeQuietly(out);
            IOUtils.closeQuietly(gout);
        }
    }
}
