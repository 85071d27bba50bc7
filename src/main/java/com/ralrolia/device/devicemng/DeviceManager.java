/*
 * Static client API for a local device-management service, reached over TCP port 1374 through
 * Messenger. Most methods each send one named request, such as device.bindinfo or device.printers.
 * Each request goes through an anonymous Messenger subclass, whose type argument stays readable
 * through reflection, and most methods return the Result unchanged. init and openDebug both pass a
 * TCPAddress and the client name to Messenger.init. getPolymerization with an sn fills in
 * activation and master status from DeviceSaasHelper when the local answer lacks them, and
 * getAccessKeyInfo decodes the keys it receives.
 */
package com.ralrolia.device.devicemng;

import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;
import com.ralrolia.device.devicemng.data.AccessKeyInfo;
import com.ralrolia.device.devicemng.data.AccsInfo;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.EnvironmentInfo;
import com.ralrolia.device.devicemng.data.MasterSlaveEntity;
import com.ralrolia.device.devicemng.data.PolymerizationEntity;
import com.ralrolia.device.devicemng.data.PrinterInfo;
import com.ralrolia.device.devicemng.data.SlsInfoDTO;
import com.ralrolia.device.devicemng.tcp.client.Messenger;
import com.ralrolia.device.devicemng.tcp.client.SubscribeListener;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.utils.AesUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

public class DeviceManager {

    private static String TAG = "DeviceManager";

    /**
     * Name passed to Messenger.init; it stays empty until init receives a non-null name.
     */
    private static String clientName = "";
    /**
     * @param sn          sn
     * @param env         环境, 为空时使用 release
     * @param deviceModel 设备型号
     * @param deviceType  设备类型
     * @return {@link PolymerizationEntity}
     */
    public static Result<PolymerizationEntity> getPolymerization(String sn, String env, String deviceModel, String deviceType) {

        Messenger<PolymerizationEntity> messenger = new Messenger<PolymerizationEntity>() {
        };
        Result<PolymerizationEntity> result = messenger.sendRequest("device.polymerization", "");
        // With an empty sn, the local answer is returned as is, even a failed one, since the
        // fallback calls below need the sn.
        if (StringUtils.isEmpty(sn)) {
            return result;
        }

        /* 如果聚合信息中没有激活信息，那么主动获取一次 */
        if (!result.isSuccessful() || (result.isSuccessful() && result.getData() != null && (result.getData().activation == null || StringUtils.isEmpty(result.getData().activation.getDeviceId())))) {
            LogUtil.i("getPolymerization", "入参->sn:" + sn + ",env:" + env + ",deviceModel:" + deviceModel + ",deviceType:" + deviceType);
            PolymerizationEntity entity = new PolymerizationEntity();
            entity.deviceModel = deviceModel;
            entity.sn = sn;
            entity.env = StringUtils.isEmpty(env)? "release" : env;  // 未传入环境时默认 release
            // 获取服务端激活信息
            Result<ActivationInfo> activationResult = DeviceSaasHelper.fetchActivation(sn, env, deviceModel, deviceType);
            LogUtil.i("getPolymerization", "激活信息:" + activationResult);
            // A failed activation fetch leaves entity.activation null, which later keeps the
            // result from being marked successful.
            if (activationResult.isSuccessful()) {
                entity.activation = activationResult.getData();
            }
            // 获取设备列表
            Result<List<BindDeviceSummaryDTO>> deviceListResult = DeviceSaasHelper.fetchDeviceList("Localserver#Catering#DeviceMng", sn, env, StringUtils.isEmpty(deviceModel) ? "winpos" : deviceModel, StringUtils.isEmpty(deviceType) ? "7" : deviceType);
            LogUtil.i("getPolymerization", "设备列表:" + deviceListResult);
            if (deviceListResult.isSuccessful()) {
                entity.isMasterPos = DeviceSaasHelper.isMasterPos(sn, deviceListResult.getData());
            }
            // 组装数据给业务方
            result.setData(entity);
            // Success is forced only when the fetched activation has a shop id. A local failure
            // plus a server activation with shop id "123" comes back successful with code 0 and an
            // empty message. Without a shop id, the original success flag and error are kept.
            if (entity.activation != null && !StringUtils.isEmpty(entity.activation.getShopId())) {
                result.setIsSuccessful(true);
                result.setErrCode(0);
                result.setErrMsg("");
            }
        }
        LogUtil.i("getPolymerization", "final result:" + result);
        return result;
    }

    public static Result<AccessKeyInfo> getAccessKeyInfo(){
        Messenger<SlsInfoDTO> messenger = new Messenger<SlsInfoDTO>() {};
        Result<SlsInfoDTO> result = messenger.sendRequest("device.slsinfo", "");
        Result<AccessKeyInfo> result2;
        if (result.isSuccessful()) {
            // When sign is present, key and secret arrive Base64-encoded and encrypted: each is
            // decoded, then passed to AesUtil.decrypt with sign as the second argument. Without a
            // sign, both are used as received.
            AccessKeyInfo accessKeyInfo = new AccessKeyInfo();
            String ak = null;
            String sk = null;
            if(result.getData() != null) {
                ak = result.getData().getKey();
                sk = result.getData().getSecret();
                if(result.getData().getSign() != null && result.getData().getSign().length() > 0) {
                    try {
                        byte[] pe = Base64.decodeBase64(result.getData().getKey().getBytes());
                        byte[] rsaPrivateKeyBytes = Base64.decodeBase64(result.getData().getSecret().getBytes());
                        ak = new String(AesUtil.decrypt(pe, result.getData().getSign()));
                        sk = new String(AesUtil.decrypt(rsaPrivateKeyBytes, result.getData().getSign()));
                    } catch (Exception e) {
                        // Any decoding or decryption error, including a null key or secret,
                        // becomes error -4 with the exception message.
                        return Result.error(-4, e.getMessage());
                    }
                }
                accessKeyInfo.setAccessKeyId(ak);
                accessKeyInfo.setAccessKeySecret(sk);
            }
            // A successful reply with null data still yields success, carrying an AccessKeyInfo
            // with no id or secret set.
            result2 = Result.success(accessKeyInfo);
        }else {
            // A failed reply keeps its original error code and message.
            result2 = Result.error(result.getError(), result.getErrorMsg());
        }
        return result2;
    }

    public static Result<AccsInfo> getAccsUtdID() {
        Messenger<AccsInfo> messenger = new Messenger<AccsInfo>() {
        };
        return messenger.sendRequest("device.uttid", "");
    }

    public static Result<ActivationInfo> getActivationInfo() {
        Messenger<ActivationInfo> messenger = new Messenger<ActivationInfo>() {
        };
        return messenger.sendRequest("device.bindinfo", "");
    }

    public static Result<List<BindDeviceSummaryDTO>> getDeviceList() {
        Messenger<List<BindDeviceSummaryDTO>> messenger = new Messenger<List<BindDeviceSummaryDTO>>() {
        };
        return messenger.sendRequest("device.list", "");
    }

    public static Result<EnvironmentInfo> getEnvironment() {
        Messenger<EnvironmentInfo> messenger = new Messenger<EnvironmentInfo>() {
        };
        return messenger.sendRequest("device.env", "");
    }

    public static Result<Map<String, List<String>>> getIpList(String deviceId){
        Messenger<Map<String, List<String>>> messenger = new Messenger<Map<String, List<String>>>() {
        };
        // The device id travels as a one-entry map under the key deviceId.
        Map<String, String> ss = new HashMap<>();
        ss.put("deviceId", deviceId);
        return messenger.sendRequest("device.iplist", ss);
    }

    public static Result<HashMap<ConnectionMsg, Boolean>> getLanStateMap() {
        Messenger<HashMap<ConnectionMsg, Boolean>> messenger = new Messenger<HashMap<ConnectionMsg, Boolean>>() {
        };
        Result<HashMap<ConnectionMsg, Boolean>> result = messenger.sendRequest("device.lanStateMap", "");
        // Entries are only logged and the result is returned unchanged. A null result or null data
        // skips the logging.
        if (result != null && result.getData() != null) {
            for (Map.Entry<ConnectionMsg, Boolean> entry : result.getData().entrySet()) {
                LogUtil.i(TAG, "getLanStateMap entry key=" + entry.getKey() + " value=" + entry.getValue());
            }
        }
        return result;
    }

    /**
     * 获取本机设备
     *
     * @return {@link BindDeviceSummaryDTO}
     */
    public static Result<BindDeviceSummaryDTO> getLocalDeviceInfo() {
        Messenger<BindDeviceSummaryDTO> deviceSummaryDTOMessenger = new Messenger<BindDeviceSummaryDTO>() {
        };
        return deviceSummaryDTOMessenger.sendRequest("device.local", "");
    }

    /**
     * 获取主机信息
     *
     * @return {@link BindDeviceSummaryDTO}
     */
    public static Result<BindDeviceSummaryDTO> getMasterDeviceInfo() {
        Messenger<BindDeviceSummaryDTO> deviceSummaryDTOMessenger = new Messenger<BindDeviceSummaryDTO>() {
        };
        return deviceSummaryDTOMessenger.sendRequest("device.master", "");
    }

    /**
     * 获取 主机KDS主机信息
     *
     * @return {@link BindDeviceSummaryDTO}
     */
    public static Result<BindDeviceSummaryDTO> getMasterKDSDeviceInfo() {
        Messenger<BindDeviceSummaryDTO> deviceSummaryDTOMessenger = new Messenger<BindDeviceSummaryDTO>() {
        };
        return deviceSummaryDTOMessenger.sendRequest("device.master.kds", "");
    }

    /**
     * 获取聚合信息
     *
     * @return {@link PolymerizationEntity}
     */
    public static Result<PolymerizationEntity> getPolymerization() {
        Messenger<PolymerizationEntity> polymerizationEntityMessenger = new Messenger<PolymerizationEntity>() {
        };
        // Same request as the sn overload, but without the server fallback: whatever the service
        // returns is logged and passed back.
        Result<PolymerizationEntity> result = polymerizationEntityMessenger.sendRequest("device.polymerization", "");
        LogUtil.i("getPolymerization", "result:" + result);
        return result;
    }

    public static Result<List<PrinterInfo>> getPrinterList() {
        Messenger<List<PrinterInfo>> messenger = new Messenger<List<PrinterInfo>>() {};
        return messenger.sendRequest("device.printers", "");
    }

    public static void init(String clientName) {
        // A null name keeps the previous name.
        if (clientName != null) {
            DeviceManager.clientName = clientName;
        }
        String mocked, mockIp;
        Properties p = new Properties();
        // Reads optional settings from devicemng.properties on the classpath. If the resource is
        // missing, getResourceAsStream returns null and the reader constructor throws. The catch
        // swallows that, and the defaults below apply, which means no mock.
        try (InputStreamReader reader = new InputStreamReader
                (DeviceManager.class.getClassLoader().getResourceAsStream("devicemng.properties"), "UTF-8")) {
            p.load(reader);
        } catch (Throwable e) {
            LogUtil.d(TAG, "ignore this error: " + e.getMessage());
        }
        mocked = p.getProperty("devicemng.server.mock", "false");
        mockIp = p.getProperty("mock.server.ip", "127.0.0.1");
        // Only the exact string true selects the mock address. Both branches use port 1374, and
        // the normal one points at the loopback address.
        if ("true".equals(mocked)) {
            Messenger.init(new TCPAddress(mockIp, 1374), DeviceManager.clientName);
        } else {
            Messenger.init(new TCPAddress("127.0.0.1", 1374), DeviceManager.clientName);
        }
    }

    /**
     * 判断当前主机是否是主机/从机
     *
     * @return true：master pos false:slav pos
     */
    public static Result<Boolean> isMasterPos() {
        LogUtil.i("isMasterPos", "enter isMasterPos");
        Messenger<Boolean> polymerizationEntityMessenger = new Messenger<Boolean>() {
        };
        Result<Boolean> result = polymerizationEntityMessenger.sendRequest("device.ismaster", "");
        LogUtil.i("isMasterPos", "result:" + result);
        return result;
    }

    private static boolean sInit = false;


    public static void openDebug(DebugConfig config) {
        // Only the first call has any effect. sInit is set even when the ip is empty, so a later
        // call with a real ip is ignored. init neither reads nor sets sInit.
        if (sInit) {
            LogUtil.d(TAG, "DeviceManager has been open Debug somewhere");
            return;
        }
        String ip = config.getIp();
        if (CheckEmptyUtil.isNotEmpty(ip)) {
            Messenger.init(new TCPAddress(ip, 1374), DeviceManager.clientName);
        }
        sInit = true;
    }

    @Data
    @SuperBuilder
    @ToString(callSuper = true)
    public static class DebugConfig {
        private String ip;
    }

    /**
     * 保存激活信息
     *
     * @param activationInfo {@link ActivationInfo}
     * @return 保存结果
     */
    public static Result<Boolean> saveActivationInfo(ActivationInfo activationInfo) {
        Messenger<Boolean> messenger = new Messenger<Boolean>() {
        };
        // The activation info is sent as the request payload, and the Boolean reply is returned as
        // the save result.
        Result<Boolean> result = messenger.sendRequest("device.save.activation", activationInfo);
        LogUtil.i("saveActivationInfo", "result:" + result);
        return result;
    }

    public static Result<Boolean> saveDeviceList(List<BindDeviceSummaryDTO> deviceList) {

        Messenger<Boolean> messenger = new Messenger<Boolean>() {
        };
        // The whole device list is sent as one payload, and the Boolean reply is returned as the
        // save result.
        Result<Boolean> result = messenger.sendRequest("device.save.devicelist", deviceList);

        LogUtil.i("saveDeviceList", "result:" + result);
        return result;
    }

    /**
     * 激活信息监听
     *
     * @param listener {@link SubscribeListener}
     */
    public static void subscribeActivation(SubscribeListener<ActivationInfo> listener){
        Messenger.subscribe(listener, "activation");
    }

    /**
     * 订阅主从机切换
     *
     * @param listener 监听器实现 {@link SubscribeListener}
     */
    public static void subscribeMasterSlaveSwitch(SubscribeListener<MasterSlaveEntity> listener) {
        // Unlike the request methods, the two subscribe methods return nothing and hand
        // Messenger.subscribe only the listener and a topic name, here master.slave.switch.
        Messenger.subscribe(listener, "master.slave.switch");
    }
}
