/*
 * Carries one record to send to SLS: a timestamp and a string map of contents that the producer
 * copies into an SLS log entry.
 */
package com.ralrolia.saas.pos.component.log.entity;

import com.ralrolia.saas.pos.common.util.MapUtil;

import java.io.Serializable;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** 要发送到sls的日志实体 */
@Getter
@Setter
@ToString(callSuper = true)
public class SlsLog implements Serializable {
  /** 日志时间 */
  private long logTime;

  /** 日志内容 */
  private final Map<String, String> map = MapUtil.newHashMap();

  /**
   * Returns the live map, not a copy, so writes through it and putContent change the same
   * contents.
   */
  public Map<String, String> getContents() {
    return this.map;
  }

  /**
   * Put要发送的值
   *
   * @param key key
   * @param value value
   */
  public void putContent(String key, String value) {
    // A repeated key replaces its earlier value.
    this.map.put(key, value);
  }
}
