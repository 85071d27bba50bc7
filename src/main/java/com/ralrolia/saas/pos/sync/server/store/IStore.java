package com.ralrolia.saas.pos.sync.server.store;

import com.ralrolia.saas.pos.sync.server.store.entity.MsgExceptionEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgInfoEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.SubscribeRelateEntity;

import java.util.List;

/**
 * The hub's message store: received ids, undelivered messages and subscriptions.
 */
public interface IStore {
    void deleteMessageAllInfoById(String msgId);

    void deleteMessageExceptionById(String id);

    void deleteMessageInfoById(String msgId);

    void deleteSubscribeRelate(SubscribeRelateEntity subscribeRelateEntity);

    /**
     * Drops messages older than messageKeepTime minutes, and received ids older than thirty
     * times that.
     */
    void deleteTimeoutMessageData(int messageKeepTime);

    boolean isExistsMessageInfo(String msgId);

    boolean isReceivedMessage(String msgId);

    List<SubscribeRelateEntity> queryAllSubscribeRelates();

    List<MsgExceptionEntity> queryMessageExceptions();

    MsgInfoEntity queryMsgInfo(String msgId);

    void saveMessageException(MsgExceptionEntity msgExceptionEntity);

    void saveMessageId(String msgId);

    void saveMessageInfo(MsgInfoEntity msgInfoEntity);

    void saveSubscribeRelateEntity(SubscribeRelateEntity subscribeRelateEntity);
}
