package com.ralrolia.saas.pos.component.log.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/** One try at sending a packet of logs to SLS. */
@Getter
@ToString
@AllArgsConstructor
public class SlsAttempt {
  private final boolean success;
  private final String requestId;
  private final String errorCode;
  private final String errorMessage;
  private final long timestampMs;
}
