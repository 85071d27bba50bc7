package com.ralrolia.saas.pos.component.log.filter;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import com.ralrolia.saas.pos.common.util.MapUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.component.log.SlsMarker;

import java.util.Map;

/** sls日志中,biz上下文的过滤器 */
public abstract class SlsBizInfoFilter<T extends LoggingEvent> extends Filter<T> {
  /**
   * 获取到要注入到sls的biz上下文信息(map)
   *
   * @return map
   */
  public abstract Map<String, String> getInjectParameters();

  @Override
  public FilterReply decide(T event) {
    Map<String, String> injectParameters = getInjectParameters();
    // A null map becomes empty, so SlsMarker always receives a map.
    if (ObjectUtil.isNull(injectParameters)) {
      injectParameters = MapUtil.empty();
    }
    // LoggingEvent accepts a marker only once, so an event that already has one keeps it.
    if (event.getMarker() == null) {
      event.setMarker(new SlsMarker(injectParameters));
    }
    // Always accepts: this filter only tags events and never drops them.
    return FilterReply.ACCEPT;
  }
}
