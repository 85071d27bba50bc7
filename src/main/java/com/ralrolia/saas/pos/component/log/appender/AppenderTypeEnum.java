package com.ralrolia.saas.pos.component.log.appender;

/** Which SLS store an appender sends to; SlsConfigHolder keeps one config for each. */
public enum AppenderTypeEnum {
    SUNFIRE,
    XLOG
}
