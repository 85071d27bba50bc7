/* Stand-in for the downloader library (no registry serves it): a download task's settings. */
package downloader;

/**
 * Where a task saves its files and how many threads it may use.
 */
public class RequestInfo {
    public int threadNum;
    public String savePath;
}
