/*
 * Checked exception with a single no-argument constructor that always sets the same fixed message
 * text.
 */
package com.ralrolia.saas.pos.lan.exp;

public class NotReceivedAckException  extends Exception {
    public NotReceivedAckException() {
        super("NotReceivedAckException!");
    }
}
