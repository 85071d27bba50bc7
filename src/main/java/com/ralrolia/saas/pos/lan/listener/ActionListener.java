/*
 * Reports the success of a LAN action, or its failure with an exception.
 */
package com.ralrolia.saas.pos.lan.listener;

public interface ActionListener {

    void onSuccess();

    void onFailure(Exception e);
}
