/*
 * A log sink that appends UTF-8 text to one file and rotates it by size. The file is opened lazily
 * in append mode, and size starts from the file's existing length, so the limit counts content
 * from earlier runs. Before a write that would push size past maxBytes, roll closes the stream and
 * shifts backups, and the next write reopens a fresh file. I/O errors drop the message and are
 * reported to stderr.
 */
package com.taobao.eagleeye;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Appends messages to a file. A write that would pass maxBytes first rolls the file to path.1,
 * moving older backups up to path.N (N = max backups) and dropping the oldest.
 */
public class RollingFileWriter extends LogSink {
    public final String path;
    public final long maxBytes;
    public int maxBackups = 3;
    public OutputStream out;
    public long size;

    public RollingFileWriter(String path, long maxBytes) {
        this.path = path;
        this.maxBytes = maxBytes;
    }

    public void setMaxBackups(int maxBackups) {
        this.maxBackups = maxBackups;
    }

    @Override
    public void write(String message) {
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        try {
            // size > 0 keeps a single message larger than maxBytes from rolling an empty file; it
            // is written whole instead.
            if (out != null && size > 0 && size + bytes.length > maxBytes) {
                roll();
            }
            if (out == null) {
                File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // Appending, not truncating, keeps lines written before a restart.
                out = new FileOutputStream(file, true);
                size = file.length();
            }
            out.write(bytes);
            size += bytes.length;
        } catch (IOException e) {
            // Reported on stderr, not selfLog, since eagleeye.log itself uses this class.
            System.err.println("[EagleEye] fail to write " + path + ": " + e);
        }
    }

    /**
     * With maxBackups 3: delete path.3, rename .2 to .3 and .1 to .2, then path to .1; renames run
     * oldest first so none overwrites another.
     */
    public void roll() {
        close();
        new File(path + "." + maxBackups).delete();
        for (int i = maxBackups - 1; i >= 1; --i) {
            new File(path + "." + i).renameTo(new File(path + "." + (i + 1)));
        }
        new File(path).renameTo(new File(path + ".1"));
    }

    @Override
    public void flush() {
        try {
            if (out != null) {
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void close() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
        }
        // Nulling out makes the next write reopen the file and reread its length.
        out = null;
    }

    @Override
    public String getLocation() {
        return path;
    }
}
