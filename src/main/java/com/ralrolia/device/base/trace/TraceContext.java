/*
 * Holds the five trace values that TraceAbility copies out of and back into the MDC, kept as the
 * same strings stored there; time is a System.nanoTime reading written as decimal text.
 */
package com.ralrolia.device.base.trace;

public class TraceContext {
  private String traceId;//当前trace信息

  private String time;//当前线程唯一的时间戳
  private String traceType;//当前线程唯一的线程类型
  private String threadTraceId;//当前线程唯一的traceId
  private String posBizInfo;//当前线程的业务信息

  public String getPosBizInfo() {
    return posBizInfo;
  }

  public String getThreadTraceId() {
    return threadTraceId;
  }

  public String getTime() {
    return time;
  }

  public String getTraceId() {
    return traceId;
  }

  public String getTraceType() {
    return traceType;
  }

  public void setPosBizInfo(String posBizInfo) {
    this.posBizInfo = posBizInfo;
  }

  /**
   * Unlike the other setters it returns this, so the executor can take a snapshot and stamp a
   * fresh thread id in one expression.
   */
  public TraceContext setThreadTraceId(String threadTraceId) {
    this.threadTraceId = threadTraceId;
    return this;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }

  public void setTraceType(String traceType) {
    this.traceType = traceType;
  }
}
