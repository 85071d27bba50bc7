package com.ralrolia.device.base.trace.api;

/**
 * Makes a new trace id.
 */
public interface Generator {
    String generate();
}
