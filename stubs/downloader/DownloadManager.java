/* Stand-in for the downloader library (no registry serves it): really downloads over HTTP. */
package downloader;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each task on its own thread, its files one after another: each is saved as savePath +
 * (fileName, else target). A file larger than the free space fails with -21, a set MD5 that the
 * saved file does not match fails with -15 (the file is deleted), any other failure with -1.
 * A cancelled task reports nothing more.
 */
public class DownloadManager {
    private static volatile DownloadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicInteger nextId = new AtomicInteger();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    /**
     * Files go where each task says, so the context only marks the library as set up.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DownloadManager.initialize(Context) was not called");
        }
        return instance;
    }

    public int startDownload(DownloadTask task, DownloadListener listener) {
        int id = nextId.getAndIncrement();
        running.put(id, executor.submit(() -> {
            try {
                run(task, listener);
            } finally {
                running.remove(id);
            }
        }));
        return id;
    }

    public void cancel(int id) {
        Future<?> future = running.remove(id);
        if (future != null) {
            future.cancel(true);
        }
    }

    private void run(DownloadTask task, DownloadListener listener) {
        List<RequestSettings> files = task.files;
        boolean allSuccess = true;
        for (int i = 0; i < files.size(); i++) {
            RequestSettings file = files.get(i);
            File out = new File(task.info.savePath, file.fileName != null ? file.fileName : file.target);
            listener.onDownloadStateChange(file.url, true);
            try {
                File dir = out.getParentFile();
                dir.mkdirs();
                if (file.size > 0 && dir.getUsableSpace() < file.size) {
                    throw new DownloadException(DownloadListener.ERROR_NO_SPACE, "not enough space for " + file.size + " bytes");
                }
                download(file.url, out, listener, i, files.size());
                if (file.md5 != null && !file.md5.equalsIgnoreCase(md5(out))) {
                    out.delete();
                    throw new DownloadException(DownloadListener.ERROR_MD5_MISMATCH, "md5 mismatch");
                }
            } catch (InterruptedException e) {
                return;
            } catch (DownloadException e) {
                allSuccess = false;
                listener.onDownloadError(file.url, e.code, e.getMessage());
                continue;
            } catch (Exception e) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                allSuccess = false;
                listener.onDownloadError(file.url, DownloadListener.ERROR_DOWNLOAD, String.valueOf(e));
                continue;
            } finally {
                listener.onDownloadStateChange(file.url, false);
            }
            listener.onDownloadFinish(file.url, out.getAbsolutePath());
        }
        listener.onFinish(allSuccess);
    }

    /**
     * Progress is over the whole task: each file counts for an equal share.
     */
    private static void download(String url, File out, DownloadListener listener, int index, int count)
            throws IOException, DownloadException, InterruptedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new DownloadException(DownloadListener.ERROR_DOWNLOAD, "HTTP " + connection.getResponseCode());
            }
            long length = connection.getContentLengthLong();
            long done = 0;
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    int progress = (int) ((index + (length > 0 ? (double) done / length : 0)) * 100 / count);
                    if (progress != reported) {
                        reported = progress;
                        listener.onDownloadProgress(progress);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    private static final class DownloadException extends Exception {
        final int code;

        DownloadException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
