/*
 * Connects the remote operations library to the app. Static helpers resolve and create the log,
 * database, dump and zip directories under the app's external files directory. When there is no
 * external directory, they use the internal files directory instead. init gathers those paths into
 * a RemoteCommandBiz config and sets up the shared RemoteCommandBiz with an Android executor and
 * uploader. It then subscribes to remote commands for the tenant with a callback that only logs
 * progress.
 */
package com.ralrolia.towerai.desktop.opt;

import android.content.Context;

import com.ralrolia.device.devicemng.android.AndroidBizExecutor;
import com.ralrolia.device.devicemng.android.AndroidOssUploader;
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.saas.pos.sync.IMsgSubscriber;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public class RemoteCommand {
    /**
     * volatile so that the double-checked lock in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile RemoteCommand instance;


    private static final Logger LOGGER = LoggerFactory.getLogger("TOWER_INFO");


    public static String getDbPathRoot(Context context, String type, String tenantCode) {
        // When getExternalFilesDir returns null, this first string begins with "null". The check
        // below replaces it with the internal files path.
        String path = context.getApplicationContext().getExternalFilesDir(null) + "/database/" + type + "/" + tenantCode;
        if (null == context.getApplicationContext().getExternalFilesDir(null)) {
            path = context.getApplicationContext().getFilesDir() + "/database/" + type + "/" + tenantCode;
        }
        File directory = new File(path);
        if (!directory.exists()) {
            // mkdirs creates the type and tenant levels together. Its result is not checked, so
            // the path is returned whether or not creation worked.
            directory.mkdirs();
        }
        return path;
    }

    public static RemoteCommand getInstance() {
        if (instance == null) {
            synchronized (RemoteCommand.class) {
                if (instance == null) {
                    instance = new RemoteCommand();
                }
            }
        }
        return instance;
    }

    public static String getLogDumpRoot(Context context) {
        String path = context.getApplicationContext().getExternalFilesDir(null) + "/dump";
        if (null == context.getApplicationContext().getExternalFilesDir(null)) {
            path = context.getApplicationContext().getFilesDir() + "/dump";
        }

        LOGGER.info("[RemoteCommand] getLogDumpRoot = " + path);

        File directory = new File(path);
        if (!directory.exists()) {
            // mkdir creates only the last level, which relies on the files directory already
            // existing.
            directory.mkdir();
        }
        return path;
    }

    public static String getLogPathRoot(Context context) {
        String path = context.getApplicationContext().getExternalFilesDir(null) + "/logs";
        if (null == context.getApplicationContext().getExternalFilesDir(null)) {
            path = context.getApplicationContext().getFilesDir() + "/logs";
        }

        LOGGER.info("[RemoteCommand] getLogPathRoot = " + path);

        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return path;
    }

    public static String getZipRootPath(Context context) {
        String path = context.getApplicationContext().getExternalFilesDir(null) + "/zip";
        if (null == context.getApplicationContext().getExternalFilesDir(null)) {
            path = context.getApplicationContext().getFilesDir() + "/zip";
        }

        LOGGER.info("[RemoteCommand] getZipRootPath = " + path);

        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return path;
    }

    public void init(IMsgSubscriber bizCommandMsgSubscriber, Context context, String tenantCode, String shopType, String tenantUserId) {
        RemoteCommandBiz.Config config = new RemoteCommandBiz.Config();
        config.logRootPaths.add(RemoteCommand.getLogPathRoot(context));
        // The shop type is upper-cased, and the database folder is keyed by the user id, not the
        // tenant code. For example, type "shop" and user "42" give .../database/SHOP/42.
        config.dbRootPaths.add(RemoteCommand.getDbPathRoot(context, shopType.toUpperCase(), tenantUserId));
        config.dumpRootPath = RemoteCommand.getLogDumpRoot(context);
        config.zipRootPath = RemoteCommand.getZipRootPath(context);
        config.bizExecutor = AndroidBizExecutor.newInstance();
        // Sets up the shared RemoteCommandBiz instance before the subscription on the next line,
        // with the third argument passed as null.
        RemoteCommandBiz.getInstance().init(bizCommandMsgSubscriber, AndroidOssUploader.newInstance(), null, config);
        // The subscription is keyed by tenantCode, and each callback method only writes to the
        // TOWER_INFO log.
        RemoteCommandBiz.getInstance().subscribeBizCommand(tenantCode, new RmtOpsCallback() {
            @Override
            public void onOperateCompleted(RmtCmdContent rmtCmdContent, String s1) {
                LOGGER.info("[RemoteCommand] 远程运维操作完成 type:" + rmtCmdContent.getType());
            }

            @Override
            public void onOperateStatus(RmtCmdContent rmtCmdContent, OperateStatusEnum operateStatusEnum, Integer integer) {
                LOGGER.info("[RemoteCommand] 远程运维 type:" + rmtCmdContent.getType() + ",status:" + operateStatusEnum.getDesc());
            }

            @Override
            public void onReceivedMessage(RmtCmdContent rmtCmdContent) {
                LOGGER.info("[RemoteCommand] 收到远程运维消息 type:" + rmtCmdContent.getType());
            }
        });
    }

}
