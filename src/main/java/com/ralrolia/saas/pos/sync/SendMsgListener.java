/*
 * Reports a send's outcome: the message id, or a failure code and message.
 */
package com.ralrolia.saas.pos.sync;

public interface SendMsgListener {
    void onSendSuccess(String messageId);

    void onSendFailure(int code, String message);
}
