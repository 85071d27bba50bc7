/*
 * Hands out the next long id from a single no-argument call.
 */
package com.ralrolia.pos.client.service;

public interface SnowflakeService {
    long getNextId();
}
