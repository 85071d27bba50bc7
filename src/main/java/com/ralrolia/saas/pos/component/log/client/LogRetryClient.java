package com.ralrolia.saas.pos.component.log.client;

/** The client that LogRetryClientUtil holds for resending logs. */
public interface LogRetryClient {
}
