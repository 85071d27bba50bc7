/*
 * Extends ErrorCode with a monitoring level, which CommonErrorCode supplies for each constant.
 */
package com.ralrolia.saas.pos.common.error;

import com.ralrolia.saas.pos.common.enums.MonitorLevelEnum;

/**
 * 带监控级别的错误码
 */
public interface LevelErrorCode extends ErrorCode {

    MonitorLevelEnum getLevel();
}
