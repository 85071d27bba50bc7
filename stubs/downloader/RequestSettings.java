/* Stand-in for the downloader library (no registry serves it): one file of a download task. */
package downloader;

/**
 * The file's URL and the name it is saved under (fileName, else target); an MD5 and size that are
 * set are checked. timeout is the request's time limit in ms (0: none given).
 */
public class RequestSettings {
    public String url;
    public String fileName;
    public String target;
    public String md5;
    public long size;
    public long timeout;

    @Override
    public String toString() {
        return "RequestSettings{url=" + url + ", fileName=" + fileName + ", target=" + target
                + ", md5=" + md5 + ", size=" + size + "}";
    }
}
