/*
 * Holds the outcome of one SLS send as a read-only value: the success flag, the attempt records
 * and the attempt count, which the Android producer builds in its upload callback and passes to
 * SlsCallback.
 */
package com.ralrolia.saas.pos.component.log.entity;

import java.util.List;

import lombok.ToString;

/** Sls发送任务结果 */
@ToString(callSuper = true)
public class SlsResult {
  /** 是否成功 */
  private final boolean successful;

  /** 预留的尝试记录 */
  private final List<SlsAttempt> reservedAttempts;

  /** 尝试的次数 */
  private final int attemptCount;

  /**
   * Stores the list reference as given; the Android producer passes a one-element list and that
   * list's size as attemptCount.
   */
  public SlsResult(
      boolean successful, List<SlsAttempt> reservedAttempts, int attemptCount) {
    this.successful = successful;
    this.reservedAttempts = reservedAttempts;
    this.attemptCount = attemptCount;
  }

  public int getAttemptCount() {
    return attemptCount;
  }

  public List<SlsAttempt> getReservedAttempts() {
    return reservedAttempts;
  }

  public boolean isSuccessful() {
    return successful;
  }
}
