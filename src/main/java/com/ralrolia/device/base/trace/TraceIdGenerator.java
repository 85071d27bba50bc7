package com.ralrolia.device.base.trace;

import com.ralrolia.device.base.trace.api.Generator;

import java.util.UUID;

/**
 * A trace id is a random UUID without its hyphens: 32 hex characters.
 */
public class TraceIdGenerator implements Generator {
    @Override
    public String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
