/*
 * Writes a stream to a file, optionally replacing an existing one, and deletes a file or a whole
 * directory tree depth-first.
 */
package com.ralrolia.saas.pos.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 把流写入文件；cover 为 false 且文件已存在时抛出 FileAlreadyExistsException
     */
    public static void copyFileCover(InputStream in, File target, boolean cover) throws IOException {
        if (cover) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.copy(in, target.toPath());
        }
    }

    /**
     * 删除文件或整个目录，删除失败时抛出 IOException
     */
    public static void forceDelete(File file) throws IOException {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        // Children are deleted first because Files.delete fails on a non-empty directory; the
        // first failure stops the walk, and whatever was already deleted stays deleted.
        Files.delete(file.toPath());
    }
}
