/* Stand-in for the downloader library (no registry serves it): what a download reports. */
package downloader;

/**
 * Reports of one task, on its download thread: overall progress in percent, each file saved or
 * failed, then the end of the task.
 */
public interface DownloadListener {
    int ERROR_DOWNLOAD = -1;
    int ERROR_MD5_MISMATCH = -15;
    int ERROR_NO_SPACE = -21;

    void onDownloadProgress(int progress);

    void onDownloadFinish(String url, String filePath);

    void onDownloadError(String url, int errorCode, String msg);

    void onFinish(boolean allSuccess);

    default void onDownloadStateChange(String url, boolean isDownloading) {
    }

    default void onNetworkLimit(int netType, RequestInfo info, NetworkLimitCallback callback) {
    }

    /**
     * Lets a listener go on with a download that the network type limits.
     */
    interface NetworkLimitCallback {
        void proceed();
    }
}
