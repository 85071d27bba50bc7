/*
 * Declares the low-level HTTP operations of a transport: open a URL under a retry policy, set
 * headers, connect, read length, status, message and body, then disconnect.
 */
package network;

import java.io.IOException;
import java.net.URL;

/**
 * 底层实现协议的接口
 */
public interface HttpConnection {

  void openConnection(URL url, RetryPolicy2 retryPolicy) throws IOException;

  void setHeader(String name, String value);

  void connect() throws IOException;

  long getContentLength();

  ResponseStream getInputStream() throws IOException;

  /**
   * 状态码
   */
  int getStatusCode() throws Exception;

  String getMessage();

  void disConnect();
}
