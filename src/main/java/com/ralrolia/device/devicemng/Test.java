/*
 * Holds manual test routines for the device-management library. They cover concurrent
 * DeviceManager calls, day-bound date formatting, disk-clean command checks, remote-command
 * subscription, file listing by time window and a Windows registry query. The remote-command
 * routines build a Config, call RemoteCommandBiz.init with an uploader, and only then subscribe
 * for the local-server app id.
 */
package com.ralrolia.device.devicemng;

import com.ralrolia.device.devicemng.cmd.JavaOssUploader;
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz;
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback;
import com.ralrolia.device.devicemng.data.AppInfoEnum;
import com.ralrolia.device.devicemng.data.DiskCleanTypeEnum;
import com.ralrolia.device.devicemng.data.OperateStatusEnum;
import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.DateUtil;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.RmtFileUtil;
import com.ralrolia.device.devicemng.utils.SimpleFormatUtil;
import com.ralrolia.device.devicemng.utils.WinRegistryUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: DeviceMng测试
 */
public class Test {
    /**
     * Prints the arguments, parses a JSON list of shop ids into TestBean with Gson and prints the
     * list. It then starts background threads that call DeviceManager: one after 5 seconds, ten
     * after 50 seconds.
     */
    private static void test(String[] args) {
        System.out.println("Hello Gradle!");
        for (String item : args) {
            System.out.println(item);
        }
        TestBean testBean = GsonUtil.jsonToObject("{\"shopIds\": [\"8486009\", \"870606660\", \"8706066601\", \"8084002\", \"7827199\", \"8094424\", \"9204344\", \"9214393\", \"9174158\", \"9306086\", \"9304194\", \"9286077\", \"9226110\", \"9162073\", \"9144344\", \"9226071\", \"9018154\", \"9224223\", \"9276096\", \"9288697\", \"9274181\", \"9174121\", \"9160182\", \"9166299\", \"9144001\", \"9142001\", \"9132008\", \"9130009\", \"9130008\", \"9128008\", \"9126018\", \"9116008\", \"9116007\", \"9110013\", \"9110012\", \"9110011\", \"9110010\", \"9096021\", \"9094012\", \"9094011\", \"9088010\", \"9088009\", \"9076011\", \"9076010\", \"9076009\", \"9074030\", \"9074029\", \"9074028\", \"9074027\", \"9072005\", \"9072004\", \"9062011\", \"9062010\", \"9056008\", \"9056007\", \"9050008\", \"9050007\", \"9048017\", \"9046019\", \"9044010\", \"9042011\", \"9034008\", \"9018016\", \"9016011\", \"9012007\", \"9008006\", \"9002012\", \"9002011\", \"8998012\", \"8996009\", \"8996008\", \"8994012\", \"8994011\", \"8992029\", \"8990014\", \"8990013\", \"8980004\", \"8360366\", \"8412009\", \"8430008\", \"8504514\", \"9178129\", \"9200066\", \"9244068\", \"9344013\", \"9304186\", \"9162140\", \"9226135\", \"9212293\", \"9182136\", \"9166313\", \"9142927\", \"8087956\", \"7946005\", \"7946009\", \"8087955\", \"7946010\", \"7946008\", \"7946007\", \"8087953\", \"7946006\", \"8504965\", \"8087954\", \"8608024\", \"8234032\", \"8310319\", \"9162149\", \"7667445\", \"870538849\", \"870599552\", \"870599493\", \"7884188\", \"7884189\", \"8003848\", \"8051689\", \"7774141\", \"8339800\", \"7854560\", \"7852348\", \"7853641\", \"7853678\", \"7859412\", \"7858960\", \"870611714\", \"870611523\", \"7768055\", \"7766108\", \"7765456\", \"7766924\", \"7765311\", \"7764909\", \"7768110\", \"7763302\", \"7748824\", \"7742711\", \"7763430\", \"7761877\", \"7762318\", \"7764903\", \"7756225\", \"7757674\", \"7749879\", \"7749642\", \"7752084\", \"7748673\", \"7753436\", \"7748824\", \"7751955\", \"7769185\", \"7350936\", \"7763636\", \"7749818\", \"7769522\", \"7757685\", \"7777776\", \"7765230\", \"7762318\", \"7778806\", \"7713549\", \"7726149\", \"870611446\", \"7730668\", \"7711526\", \"8363287\", \"8363265\", \"8363262\", \"8363274\", \"8363270\", \"8363260\", \"8363280\", \"8220001\", \"8363267\", \"8363259\", \"8363269\", \"8363275\", \"8363263\", \"8363277\", \"8363257\", \"8363285\", \"8363272\", \"8363273\", \"8363276\", \"8363271\", \"8363283\", \"8363281\", \"8363256\", \"8363266\", \"8363261\", \"8363286\", \"8363268\", \"8363264\", \"8363282\", \"8363258\", \"8342623\", \"870525111\"]}", TestBean.class);
        System.out.println(testBean.shopIds);

        // Debug mode is switched on before activation and access-key info are requested. An
        // interrupted sleep is swallowed, and the calls still run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception ex) {

                }
                DeviceManager.openDebug(DeviceManager.DebugConfig.builder().ip("203.0.113.10").build());
                DeviceManager.getActivationInfo();
                DeviceManager.getAccessKeyInfo();
                System.out.println("Hello End!");
            }
        }).start();
        // The ten threads wake at nearly the same moment, so getDeviceList is called concurrently.
        for (int i = 0; i < 10; i++) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50000);
                    } catch (Exception ex) {

                    }
                    DeviceManager.getDeviceList();
                }
            }).start();
        }
    }

    /**
     * Prints the current time followed by the earliest and latest times of the same day, all to
     * the millisecond, so DateUtil's day bounds can be checked by eye.
     */
    private static void testDateTime() {
        long nowMillis = System.currentTimeMillis();
        System.out.println(SimpleFormatUtil.format("yyyy-MM-dd HH:mm:ss:SSS", nowMillis));

        System.out.println(SimpleFormatUtil.format("yyyy-MM-dd HH:mm:ss:SSS", DateUtil.getEarliestTimeOfDate(nowMillis)));
        System.out.println(SimpleFormatUtil.format("yyyy-MM-dd HH:mm:ss:SSS", DateUtil.getLatestTimeOfDate(nowMillis)));
    }

    /**
     * Builds a command whose cleanTypes list holds a single entry, the enum name wrapped as a JSON
     * array string such as ["KRY_LOG_CLEAN_FORCE"]. It then asks RemoteCommandBiz whether that
     * content calls for a forced log clean.
     */
    public static void testDistributeCommand() {
        RmtCmdContent content = new RmtCmdContent();
        RmtCmdContent.Command command = new RmtCmdContent.Command();
        List<String> cleanTypes = new ArrayList<>();
        cleanTypes.add("[\"" + DiskCleanTypeEnum.KRY_LOG_CLEAN_FORCE.name() + "\"]");
        command.setCleanTypes(cleanTypes);
        content.setCommand(command);

        RemoteCommandBiz.shouldDiskClean(content, DiskCleanTypeEnum.KRY_LOG_CLEAN_FORCE);
    }

    /**
     * Initialises RemoteCommandBiz with a default Config and null as the third argument. It then
     * subscribes for the local-server app id with a callback that only logs each received command,
     * progress update and completion.
     */
    private static void testForceCleanLog() {
        JavaOssUploader uploader = JavaOssUploader.newInstance();
        RemoteCommandBiz.Config config = new RemoteCommandBiz.Config();
        RemoteCommandBiz.getInstance().init("localServer", uploader, null, config);
        RemoteCommandBiz.getInstance().subscribeBizCommand(AppInfoEnum.LOCAL_SERVER.getAppId(), new RmtOpsCallback() {
            @Override
            public void onReceivedMessage(RmtCmdContent command) {
                LogUtil.i("TEST", "testForceCleanLog-onReceivedMessage, RmtCmdContent: " + command);
            }

            @Override
            public void onOperateStatus(RmtCmdContent command, OperateStatusEnum status, Integer percent) {
                LogUtil.i("TEST", "testForceCleanLog-onOperateStatus, percent: " + percent + ", RmtCmdContent: " + command + ", OperateStatusEnum: " + status);
            }

            @Override
            public void onOperateCompleted(RmtCmdContent command, String result) {
                LogUtil.i("TEST", "testForceCleanLog-onOperateCompleted, RmtCmdContent: " + command + ", result: " + result);
            }
        });
    }



    /**
     * The window bounds are passed as epoch milliseconds from Timestamp.getTime, and the matching
     * file list is printed.
     */
    private static void testGetFileList() {
        Timestamp startTime = Timestamp.valueOf("2021-03-19 01:00:00");
        Timestamp endTime = Timestamp.valueOf("2021-03-22 23:00:00");
        List<String> fileList = RmtFileUtil.getFileList("C:\\Users\\Administrator\\Desktop\\cmd\\logs", startTime.getTime(), endTime.getTime());
        System.out.println(fileList);
    }

    /**
     * queryLocalSeverBootArgs fills the passed info object and returns true. Otherwise it returns
     * false with the reason appended to err, which is printed.
     */
    private static void testQueryLocalSeverBootArgs() {
        WinRegistryUtil.RegistryDeviceInfo info = new WinRegistryUtil.RegistryDeviceInfo();
        StringBuilder err = new StringBuilder();
        if (WinRegistryUtil.queryLocalSeverBootArgs(info, err)) {
            System.out.println("queryLocalSeverBootArgs success: " + info.toString());
        } else {
            System.out.println("queryLocalSeverBootArgs failed: " + err);
        }
    }

    /**
     * Log, database, dump and zip root directories are set on the Config before init so
     * RemoteCommandBiz receives them. The subscription passes null as the callback.
     */
    private static void testRemoteCommand() {
        JavaOssUploader uploader = JavaOssUploader.newInstance();
        RemoteCommandBiz.Config config = new RemoteCommandBiz.Config();
        config.logRootPath = "C:\\Users\\Administrator\\Desktop\\cmd\\logs";
        config.dbRootPath = "C:\\Users\\Administrator\\Desktop\\cmd\\db";
        config.dumpRootPath = "C:\\Users\\Administrator\\Desktop\\cmd\\dump";
        config.zipRootPath = "C:\\Users\\Administrator\\Desktop\\cmd\\zip";
        RemoteCommandBiz.getInstance().init("localServer", uploader, null, config);

        RemoteCommandBiz.getInstance().subscribeBizCommand(AppInfoEnum.LOCAL_SERVER.getAppId(), null);
    }

    /**
     * Gson target for the JSON parsed in test; the field name must match the JSON key shopIds.
     */
    public static class TestBean {
        public List<String> shopIds;
    }

    public static void main(String[] args) {
    }
}
