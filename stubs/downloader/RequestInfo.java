/* Stand-in for the downloader library (no registry serves it): a download task's settings. */
package downloader;

/**
 * Where a task saves its files, how many threads it may use and how often a request is retried
 * (0 keeps the default).
 */
public class RequestInfo {
    public int threadNum;
    public String savePath;
    public int retryTimes;
}
