/*
 * Exposes subscription control to other apps through ContentProvider.call, while the table entry
 * points do nothing. The named methods subscribe, unsubscribe, report push status or log a
 * delivery confirmation. Subscribe and unsubscribe parse a JSON argument into SubscribeMsgParams
 * and update two places together: this provider's BinderPipe, which broadcasts messages to
 * packages, and the SyncServiceManager singleton, which is handed that pipe on subscribe. Both
 * answer with a Bundle holding a result flag and, on failure, an errorMsg.
 */
package com.ralrolia.saas.pos.sync.server.subscriber.binder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrolia.saas.pos.slslog.SunfireLoggerUtil;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.common.struct.params.SubscribeMsgParams;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

/**
 * 消息订阅内容提供者
 */
public class SubscribeProvider extends ContentProvider {
    public static final String TAG = SubscribeProvider.class.getSimpleName();

    /**
     * Created in onCreate and shared by every call, so all subscriptions made through this
     * provider land in one pipe.
     */
    private BinderPipe mBinderPipe;

    /**
     * The table operations only return 0 or null, so callers must go through call.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        mBinderPipe = new BinderPipe(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // 订阅消息
        if ("sync.subscribe".equals(method)) {
            Bundle result = new Bundle();
            try {
                try {
                    SubscribeMsgParams subscribeMsgParams = JsonUtil.jsonToObject(arg, SubscribeMsgParams.class);
                    // A null parse result or an empty client id skips registration silently, yet
                    // result is still set to true below.
                    if (subscribeMsgParams != null && !TextUtils.isEmpty(subscribeMsgParams.getClientId())) {
                        mBinderPipe.subscribeMessage(
                                subscribeMsgParams.getType(),
                                subscribeMsgParams.getBusi(),
                                subscribeMsgParams.getSource(),
                                subscribeMsgParams.getClientId());
                        // The manager receives the same pipe that now lists the subscriber.
                        SyncServiceManager.getInstance().subscribeMessage(
                                subscribeMsgParams.getClientId(),
                                subscribeMsgParams.getType(),
                                subscribeMsgParams.getBusi(),
                                subscribeMsgParams.getSource(),
                                mBinderPipe);
                    }
                    result.putBoolean("result", true);
                } catch (Exception e) {
                    // Any exception from parsing or registration becomes result false plus its
                    // message. A registration that finished before the failure is not undone.
                    result.putBoolean("result", false);
                    result.putString("errorMsg", e.getMessage());
                }
            } catch (Throwable ignored) {
            } finally {
                // Returning from finally also discards any Throwable that is not an Exception, so
                // this branch always hands back a Bundle.
                return result;
            }
        } else if ("sync.unsubscribe".equals(method)) {// 取消订阅消息
            Bundle result = new Bundle();
            try {
                try {
                    SubscribeMsgParams subscribeMsgParams = JsonUtil.jsonToObject(arg, SubscribeMsgParams.class);
                    if (subscribeMsgParams != null && !TextUtils.isEmpty(subscribeMsgParams.getClientId())) {
                        mBinderPipe.unSubscribeMessage(
                                subscribeMsgParams.getType(),
                                subscribeMsgParams.getBusi(),
                                subscribeMsgParams.getSource(),
                                subscribeMsgParams.getClientId());
                        // Unlike subscribe, the manager is not given the pipe here; it is told
                        // only which client and topic to drop.
                        SyncServiceManager.getInstance().unSubscribeMessage(
                                subscribeMsgParams.getClientId(),
                                subscribeMsgParams.getType(),
                                subscribeMsgParams.getBusi(),
                                subscribeMsgParams.getSource());
                    }
                    result.putBoolean("result", true);
                } catch (Exception e) {
                    result.putBoolean("result", false);
                    result.putString("errorMsg", e.getMessage());
                }
            } catch (Throwable ignored) {
            } finally {
                return result;
            }
        } else if ("sync.status".equals(method)) {// 推送状态
            Bundle result = new Bundle();
            // The manager returns a nullable Boolean. null gives isConnectedDetectable false and
            // isConnected false, TRUE gives true and true, and FALSE gives true and false.
            Boolean connected = SyncServiceManager.getInstance().isConnected();
            result.putBoolean("isConnectedDetectable", connected != null);
            result.putBoolean("isConnected", connected != null && connected);
            return result;
        } else if ("sync.confirm".equals(method)) {
            if (extras != null) {
                // These keys must match the sender's spelling exactly, including messge_json_data.
                String messageJson = extras.getString("messge_json_data");
                String clientId = extras.getString("clientId");

                if (!TextUtils.isEmpty(messageJson)) {
                    try {
                        KMessage kMessage = JsonUtil.jsonToObject(messageJson, KMessage.class);
                        if (kMessage != null) {
                            // Only a message that parses is logged, together with the sender's
                            // client id. Parse errors are caught and logged, so a confirmation
                            // never fails the call.
                            SunfireLoggerUtil.transferMessageAfterLog(clientId, kMessage);
                        }
                    } catch (Throwable e) {
                        SyncLog.i(TAG, "sync.confirm#exception:" + e.getMessage());
                    }
                }
            }
        }
        // Reached by sync.confirm and by any unknown method name, so both return null.
        return null;
    }
}
