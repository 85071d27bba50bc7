/*
 * Declares reading a response body into a buffer and closing it.
 */
package network;

/**
 * 实体流
 */
public interface ResponseStream {

  int read(byte[] buffer) throws Exception;
  void close() throws Exception;
}
