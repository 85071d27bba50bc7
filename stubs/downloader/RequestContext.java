/* Stand-in for the downloader library (no registry serves it): the context of one file's request. */
package downloader;

/**
 * The file being requested and the settings of its task.
 */
public class RequestContext {
    public RequestSettings settings;
    public RequestInfo requestInfo;
}
