/*
 * Holds per-request retry and redirect limits and counters, plus buffer size and timeouts in
 * static fields shared by every instance.
 */
package network;

import downloader.RequestContext;
import downloader.RequestInfo;
import downloader.RequestSettings;

public class RetryPolicy2 {

  public static int bufferSize = 32768;
  public static int connectTimeout = 10000;
  /* 如果没有指定就适当的加长socket的超时时间 */
  public static int readTimeout = 15000;
  public static boolean enabled = true;

  public int maxRetries = 3;
  public int retryCount;

  public int redirectCount;
  public int maxRedirects = 3;

  public RequestSettings responseInfo;
  public RequestInfo connectionInfo;

  public RetryPolicy2(RequestContext requestContext) {

    responseInfo = requestContext.settings;
    connectionInfo = requestContext.requestInfo;
    // A positive retryTimes replaces both limits; zero or less keeps the default of three.
    if(connectionInfo.retryTimes > 0) {
      maxRetries = connectionInfo.retryTimes;
      maxRedirects = connectionInfo.retryTimes;
    }
  }

  public int getRetryCount() {
    return retryCount;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeout() {
    int ret = readTimeout;
    // No timeout gives ten times the base read timeout, 150000; otherwise it is a tenth of the
    // request timeout, floored at the base, e.g. 300000 gives 30000 but 50000 gives 15000.
    if(0 == responseInfo.timeout) {
      ret = 10 * ret;
    } else {
      ret = (int)(responseInfo.timeout / 10);

      if(ret <= readTimeout) {
        ret = readTimeout;
      }
    }
    return ret;
  }

  public boolean hasRetriesLeft() {
    return retryCount < maxRetries;
  }

  public boolean hasRedirectsLeft() {
    return redirectCount < maxRedirects;
  }
}
