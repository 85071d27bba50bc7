/*
 * Contract for writing debug messages to a supplied SLF4J logger, with an optional throwable.
 */
package com.ralrolia.saas.pos.common.utils;

import org.slf4j.Logger;

public interface IDebugger {

    void debug(String log, Logger logger, Object... objects);

    void debug(Throwable e, String log, Logger logger, Object... objects);

}
