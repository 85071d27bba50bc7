/* Stand-in for the downloader library (no registry serves it): a download task. */
package downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one download and where they go.
 */
public class DownloadTask {
    public RequestInfo info = new RequestInfo();
    public List<RequestSettings> files = new ArrayList<>();

    @Override
    public String toString() {
        return "DownloadTask{savePath=" + info.savePath + ", files=" + files + "}";
    }
}
