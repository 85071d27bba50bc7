/*
 * Test hooks: two no-argument triggers and a search scoped by regionId that returns a String.
 */
package com.ralrolia.pos.client.service;

public interface OpenSearchTestService {
    void testMetaq();

    void testMetaq2();

    String testSearch(String regionId, String query);
}
