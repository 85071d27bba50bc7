/*
 * Listens to one engine download task and forwards its events to an IAppDownloadProcess. Progress
 * is passed on only when it changes and lies in 1..99; 100 is sent by onFinish itself when no
 * error has been seen. A progress of 1 is also posted on the UI thread 100 ms after construction,
 * unless real progress has arrived first. The public fields active, hasError and progress are
 * shared between the engine callbacks and that delayed task.
 */
package com.ralrolia.saas.pos.appstore.sdk.install;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.saas.pos.appstore.sdk.IReleasable;
import com.ralrolia.saas.pos.appstore.sdk.able.IAppDownloadProcess;
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import downloader.DownloadListener;

/**
 * Passes engine events, tagged with the target, on to the process. It removes its task, by
 * download id, from the manager after an error or the final onFinish.
 */
public class AppDownloadMonitor implements DownloadListener, IReleasable {
    private static final String TAG = "AppDownloadMonitor";
    /**
     * Cleared by onDownloadError, onDownloadFinish and onFinish; the delayed start tick only fires
     * while it is still true.
     */
    public boolean active = true;
    /**
     * Set by an error and cleared by any accepted progress; it decides whether onFinish reports
     * 100.
     */
    public boolean hasError = false;
    /**
     * Last progress passed to the process; 0 means none has been reported yet.
     */
    public int progress = 0;
    public IAppDownloadProcess process;
    /**
     * Null for merged downloads, in which case the process sees a null target on every event.
     */
    public final String target;
    public final String downloadId;

    public AppDownloadMonitor(@NonNull IAppDownloadProcess process, String target, @NonNull String downloadId) {
        this.target = target;
        this.downloadId = downloadId;
        this.process = process;
        // Scheduling from the constructor means every monitor gets one start tick attempt.
        scheduleStartProgress();
    }

    /**
     * Reports progress 1 only if nothing has deactivated the monitor or reported progress during
     * the delay.
     */
    private void emitStartProgress() {
        // If the engine reported 35 within the delay, progress is 35 and no tick is sent; if the
        // download already failed, active is false and nothing is sent either.
        if (this.active && this.progress == 0) {
            onDownloadProgress(1);
            this.active = true;
        }
    }

    public final void scheduleStartProgress() {
        ThreadUtil.runOnUiThreadDelayed(() -> emitStartProgress(), 100L);
    }

    @Override
    public void doRelease() {
        // With the process dropped, later engine callbacks still update flags and remove the task
        // but report nothing; target and downloadId are kept.
        this.process = null;
        this.progress = 0;
        this.active = true;
        this.hasError = false;
    }

    public void setProcess(@NonNull IAppDownloadProcess process) {
        // Called by the manager when a repeated request reuses this monitor, so later events reach
        // the newest caller.
        this.process = process;
    }

    @Override
    public void onDownloadError(String url, int errCode, String errMsg) {
        LogUtil.i(TAG, "onDownloadError, target: " + this.target + ", errCode: " + errCode + ", message: " + errMsg + ", url: " + url, true);
        this.hasError = true;
        this.active = false;
        if (this.process != null) {
            this.process.processDownloadError(this.target, errCode, errMsg);
        }
        // Removal by download id lets a retry with the same id start a fresh task.
        AppDownloadManager.getInstance().removeTask(this.downloadId);
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        // Leaves the task registered; only an error or onFinish removes it from the manager.
        LogUtil.i(TAG, "onDownloadFinish, target: " + this.target + ", url: " + url + ", filePath: " + filePath);
        this.active = false;
        if (this.process != null) {
            this.process.processDownloadTaskFinished(this.target, url, filePath);
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        // Drops repeats and values outside 1..99, so 0 and 100 from the engine are ignored; 100 is
        // sent from onFinish.
        if (this.progress == progress || progress < 1 || progress >= 100) {
            return;
        }
        LogUtil.i(TAG, "onDownloadProgress, target: " + this.target + ", progress: " + progress);
        // Progress after an error clears the flag, so a later onFinish still reports 100.
        this.hasError = false;
        this.progress = progress;
        if (this.process != null) {
            this.process.processDownloadProgress(this.target, progress);
        }
    }

    @Override
    public void onFinish(boolean allSuccess) {
        LogUtil.i(TAG, "onFinish, target: " + this.target + ", allSuccess: " + allSuccess, true);
        this.active = false;
        if (this.process != null) {
            if (!this.hasError) {
                // Skipped after an error, so a failed run goes straight to the completion report
                // without a 100.
                this.process.processDownloadProgress(this.target, 100);
            }
            this.process.processDownloadCompleted(this.target, allSuccess);
        }
        AppDownloadManager.getInstance().removeTask(this.downloadId);
    }
}
