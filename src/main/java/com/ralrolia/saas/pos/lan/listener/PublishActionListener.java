/*
 * Reports a topic publish's success, or its failure as a PublishException.
 */
package com.ralrolia.saas.pos.lan.listener;

import com.ralrolia.saas.pos.lan.PublishException;

public interface PublishActionListener {

    void onSuccess();

    void onFailure(PublishException e);
}
