package com.ralrolia.saas.pos.component.log.filter;

import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 * The degrade point of an SLS appender. Nothing in this stack sets a degrade rule, so every event
 * goes on to the appender's other filters.
 */
public class SlsDegradeFilter<T extends LoggingEvent> extends Filter<T> {
  @Override
  public FilterReply decide(T event) {
    return FilterReply.NEUTRAL;
  }
}
