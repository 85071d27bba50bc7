/*
 * Keeps one process-wide LogRetryClient that is set once and can be read from anywhere.
 */
package com.ralrolia.saas.pos.component.log.producer;

import com.ralrolia.saas.pos.component.log.client.LogRetryClient;

public class LogRetryClientUtil {

  private static LogRetryClient logRetryClient;


  /**
   * Returns null until initLogRetryClient has stored a client.
   */
  public static LogRetryClient getLogRetryClient() {
    return logRetryClient;
  }

  public static void initLogRetryClient(LogRetryClient logRetryClient) {
    synchronized (LogRetryClientUtil.class) {
      // Only the first non-null client is kept; later calls are ignored, and a null argument
      // leaves the slot empty.
      if (LogRetryClientUtil.logRetryClient == null) {
        LogRetryClientUtil.logRetryClient = logRetryClient;
      }
    }
  }

}
