/*
 * Tracks running downloads by download id and maps each URL to the caller targets that want it.
 * startDownload either reuses an active entry by handing it the new process, or builds a task from
 * the supplier, starts it in the DownloadManager with a new AppDownloadMonitor as its listener,
 * and records the returned task id. Each monitor calls removeTask with its own download id after
 * an error or its final onFinish. addUrlTarget and matchUrlTarget share urlTargets under this
 * instance's lock, while tasks is a concurrent map that monitors modify from engine callbacks.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.IReleasable;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadProcess;
import com.ralrolia.saas.pos.appstore.sdk.able.IConsumer;
import com.ralrolia.saas.pos.appstore.sdk.able.ISupplier;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import downloader.DownloadManager;
import downloader.DownloadTask;

public class AppDownloadManager implements IReleasable {
    private static final String TAG = "AppDownloadManager";
    /**
     * Lazily created singleton; the monitors reach the manager through getInstance.
     */
    public static AppDownloadManager instance;
    /**
     * URL to the list of target strings registered for it; a plain HashMap, so every access goes
     * through a method or block synchronized on this.
     */
    public final Map<String, List<String>> urlTargets = new HashMap<>();
    /**
     * Keyed by download id, holding the engine task id and its monitor; concurrent because
     * monitors remove entries from engine callbacks.
     */
    public final Map<String, MonitorEntry> tasks = new ConcurrentHashMap<>();

    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The target is callerId with the index appended, so caller "pay" with index 2 gives "pay2". A
     * target already in the URL's list is not added again, but the same string is still returned.
     */
    public synchronized String addUrlTarget(String url, String callerId, int index) {
        List<String> targets = this.urlTargets.get(url);
        if (targets == null) {
            targets = new ArrayList<>();
            this.urlTargets.put(url, targets);
        }

        String target = callerId + index;
        if (!targets.contains(target)) {
            targets.add(target);
        }
        return target;
    }

    /**
     * Clears every URL target, then asks the engine to cancel each entry with a non-negative task
     * id. It does not empty tasks itself, and a throw from any cancel ends the loop and is only
     * logged.
     */
    public void cancelAllTasks() {
        synchronized (this) {
            this.urlTargets.clear();
        }

        if (this.tasks.isEmpty()) {
            return;
        }

        try {
            for (String key : this.tasks.keySet()) {
                MonitorEntry entry = this.tasks.get(key);
                if (entry != null && entry.taskId >= 0) {
                    DownloadManager.getInstance().cancel(entry.taskId);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "cancelTask, Throwable: " + e.getMessage(), true);
            e.printStackTrace();
        }

    }

    /**
     * Returns the engine task id. A second call with the same download id while its entry is
     * active starts nothing: it redirects the existing monitor's events to the new process and
     * returns the old id.
     */
    public synchronized int startDownload(@NonNull String downloadId, @NonNull IAppDownloadProcess process, @NonNull ISupplier<DownloadTask> supplier) {
        MonitorEntry entry;

        synchronized (this) {
            entry = this.tasks.get(downloadId);
        }

        LogUtil.i(TAG, "download, downloadId: " + downloadId + ", MonitorEntry: " + entry);
        if (entry != null && entry.isActive()) {
            entry.monitor.setProcess(process);
            return entry.taskId;
        }

        // The supplier is asked for a task only when a new download has to start.
        DownloadTask request = supplier.accept();
        // Merged downloads get no target id
        String target = downloadId;
        // The process takes a null target as the merged run's completion; the monitor still
        // removes only this entry, by its download id.
        if (downloadId.startsWith("merge:")) {
            target = null;
        }

        AppDownloadMonitor monitor = new AppDownloadMonitor(process, target, downloadId);
        int taskId = DownloadManager.getInstance().startDownload(request, monitor);
        // The entry is stored even if the engine returns a negative id; isActive then reports
        // false, so the next call with this download id starts over.
        this.tasks.put(downloadId, new MonitorEntry(taskId, monitor));
        return taskId;
    }

    /**
     * Passes each target registered for the URL, in insertion order, to the consumer. An empty
     * URL, an unknown URL or a null consumer does nothing, and the consumer runs while this lock
     * is held.
     */
    public synchronized void matchUrlTarget(String url, IConsumer<String> consumer) {
        LogUtil.i(TAG, "matchUrlTarget, urlTargets: " + this.urlTargets.size() + ", url: " + url);
        if (!TextUtils.isEmpty(url) && !this.urlTargets.isEmpty()) {
            List<String> targets = this.urlTargets.get(url);
            if (targets != null && !targets.isEmpty()) {
                for (String target : targets) {
                    if (consumer != null) {
                        consumer.accept(target);
                    }
                }
            }
        }
    }

    /**
     * A null or empty key clears every entry, not just one.
     */
    public void removeTask(String key) {
        if (!TextUtils.isEmpty(key)) {
            this.tasks.remove(key);
        } else {
            this.tasks.clear();
        }
    }

    @Override
    public void doRelease() {
        // Drops both maps without cancelling any running engine task.
        this.urlTargets.clear();
        this.tasks.clear();
    }

    /**
     * Pairs an engine task id with the monitor listening to that task.
     */
    public static final class MonitorEntry {
        public AppDownloadMonitor monitor;
        public int taskId;

        public MonitorEntry() {}

        public MonitorEntry(int taskId, AppDownloadMonitor monitor) {
            this.monitor = monitor;
            this.taskId = taskId;
        }

        /**
         * Looks only at the stored monitor and task id, not at the monitor's own active flag.
         */
        public synchronized boolean isActive() {
            return monitor != null && taskId >= 0;
        }

        @Override
        public String toString() {
            return "MonitorEntry{" +
                    "monitor=" + monitor +
                    ", taskId=" + taskId +
                    '}';
        }
    }
}
