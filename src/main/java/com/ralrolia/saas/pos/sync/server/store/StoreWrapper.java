/*
 * Stores sync message, failure and subscription records by passing each IStore call to a StoreImpl
 * built from the given Context. Three extra methods build entities from raw fields. saveExceptions
 * records a failed delivery and, if none exists yet, the message itself. The three-string
 * saveSubscribeRelate and deleteSubscribeRelate overloads hand their work to
 * SyncThreadUtil.runOnWorkThread and return without waiting for it.
 */
package com.ralrolia.saas.pos.sync.server.store;

import android.content.Context;

import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgExceptionEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.MsgInfoEntity;
import com.ralrolia.saas.pos.sync.server.store.entity.SubscribeRelateEntity;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;
import com.ralrolia.saas.pos.sync.server.utils.SyncThreadUtil;

import java.util.List;

public class StoreWrapper implements IStore {
    private static String TAG = "sync-" + StoreWrapper.class.getSimpleName();
    /**
     * Receives every call. The wrapper keeps no state of its own, so all storage rules live in the
     * delegate.
     */
    private IStore mStoreDelegate;

    public StoreWrapper(Context mContext) {
        mStoreDelegate = new StoreImpl(mContext);
    }

    @Override
    public void deleteMessageAllInfoById(String messageId) {
        mStoreDelegate.deleteMessageAllInfoById(messageId);
    }

    @Override
    public void deleteMessageExceptionById(String id) {
        mStoreDelegate.deleteMessageExceptionById(id);
    }

    @Override
    public void deleteMessageInfoById(String msgId) {
        mStoreDelegate.deleteMessageInfoById(msgId);
    }

    @Override
    public void deleteSubscribeRelate(SubscribeRelateEntity entity) {
        mStoreDelegate.deleteSubscribeRelate(entity);
    }

    @Override
    public void deleteTimeoutMessageData(int weekAgo) {
        mStoreDelegate.deleteTimeoutMessageData(weekAgo);
    }

    @Override
    public boolean isExistsMessageInfo(String busiId) {
        return mStoreDelegate.isExistsMessageInfo(busiId);
    }

    @Override
    public boolean isReceivedMessage(String id) {
        return mStoreDelegate.isReceivedMessage(id);
    }

    @Override
    public List<SubscribeRelateEntity> queryAllSubscribeRelates() {
        return mStoreDelegate.queryAllSubscribeRelates();
    }

    @Override
    public List<MsgExceptionEntity> queryMessageExceptions() {
        return mStoreDelegate.queryMessageExceptions();
    }

    @Override
    public MsgInfoEntity queryMsgInfo(String busiId) {
        return mStoreDelegate.queryMsgInfo(busiId);
    }

    /**
     * Runs on the caller's thread, unlike the subscription helpers below. message must be
     * non-null, because its id is read at once.
     */
    public void saveExceptions(String topic, String packageName, KMessage message, String error) {
        SyncLog.i(TAG, "saveExceptions() packageName: " + packageName + " messageId: " + message.getId() + " busi: " + message.getBusi());
        MsgExceptionEntity exceptionEntity = new MsgExceptionEntity();
        // The exception id joins the package and the message id with a hyphen. For example,
        // package pkg.a and message m1 give pkg.a-m1, so the same message has a distinct id for
        // each package it failed for.
        exceptionEntity.id = packageName + "-" + message.getId();
        exceptionEntity.msgId = message.getId();
        exceptionEntity.type = message.getType();
        exceptionEntity.busi = message.getBusi();
        exceptionEntity.packageName = packageName;
        long ts = System.currentTimeMillis();
        // One timestamp is read and stored in both fields, so a new record starts with identical
        // create and update times.
        exceptionEntity.updateTime = exceptionEntity.createTime = ts;
        mStoreDelegate.saveMessageException(exceptionEntity);
        // The message info is looked up by message id and written only when it is absent. If a
        // message fails for several packages, the error text of the first recorded failure is
        // kept.
        if (!mStoreDelegate.isExistsMessageInfo(message.getId())) {
            // 保存消息
            MsgInfoEntity messageInfoBean = new MsgInfoEntity();
            messageInfoBean.msgId = message.getId();
            messageInfoBean.subTopic = topic;
            messageInfoBean.extInfo = error;
            messageInfoBean.createTime = System.currentTimeMillis();
            mStoreDelegate.saveMessageInfo(messageInfoBean);
        }
    }

    @Override
    public void saveMessageException(MsgExceptionEntity msgExceptionEntity) {
        mStoreDelegate.saveMessageException(msgExceptionEntity);
    }

    @Override
    public void saveMessageId(String msgId) {
        mStoreDelegate.saveMessageId(msgId);
    }

    @Override
    public void saveMessageInfo(MsgInfoEntity msgInfoEntity) {
        mStoreDelegate.saveMessageInfo(msgInfoEntity);
    }

    /**
     * Returns at once. The entity is built and written on a worker thread, so a query issued right
     * after this call may not see it yet.
     */
    public void saveSubscribeRelate(String packageName, String type, String busi) {
        SyncThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                SubscribeRelateEntity entity = new SubscribeRelateEntity();
                entity.packageName = packageName;
                entity.busi = busi;
                entity.type = type;
                entity.createTime = System.currentTimeMillis();
                // The delete is issued before the save within the same task. Whatever the delegate
                // removes for these fields is therefore gone before the entity with a fresh
                // createTime is written.
                mStoreDelegate.deleteSubscribeRelate(entity);
                mStoreDelegate.saveSubscribeRelateEntity(entity);
            }
        });
    }

    @Override
    public void saveSubscribeRelateEntity(SubscribeRelateEntity entity) {
        mStoreDelegate.saveSubscribeRelateEntity(entity);
    }

    /**
     * Asynchronous like saveSubscribeRelate. The entity only carries the package, type and busi to
     * the delegate's delete, and the method returns before that delete runs.
     */
    public void deleteSubscribeRelate(String packageName, String type, String busi) {
        SyncThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                SubscribeRelateEntity entity = new SubscribeRelateEntity();
                entity.packageName = packageName;
                entity.busi = busi;
                entity.type = type;
                entity.createTime = System.currentTimeMillis();
                mStoreDelegate.deleteSubscribeRelate(entity);
            }
        });
    }
}
