/*
 * Runs a LAN TCP service through Messenger that lets other devices query and update this device's
 * activation, bound device list, printers, environment and identifiers. init, in the main process,
 * loads local activation info on a work thread and starts Messenger with its shop and device ids.
 * Only when the server reports a successful start are the handlers registered, each under a
 * "device.*" message name, and sInited is released. Handlers read through sContext, set by init,
 * and answer with Result.success or with Result.error carrying a negative code.
 */
package com.ralrolia.device.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralrolia.device.base.common.utils.ThreadUtil;
import com.ralrolia.device.base.emas.common.AppProcessUtils;
import com.ralrolia.device.base.rpc.utils.LogUtil;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.biz.devicelist.DeviceListBiz;
import com.ralrolia.device.biz.environment.EnvironmentUtil;
import com.ralrolia.device.biz.print.PrintBiz;
import com.ralrolia.device.devicemng.android.DeviceErrorCodeEnum;
import com.ralrolia.device.devicemng.data.AccsInfo;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.EnvironmentInfo;
import com.ralrolia.device.devicemng.data.PolymerizationEntity;
import com.ralrolia.device.devicemng.data.SlsInfoDTO;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.tcp.server.Handler;
import com.ralrolia.device.devicemng.tcp.server.Messenger;
import com.ralrolia.device.devicemng.utils.AesUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;
import com.ralrolia.saas.pos.lan.server.TCPServer;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DeviceManageServer {
    private static String TAG = "DeviceManageServer";
    private static Context sContext;
    /**
     * Volatile because it is written in the start callback and read from other threads. It turns
     * true only in onStartSuccess and is never reset here, so after a failed or skipped start a
     * later init call tries again.
     */
    private volatile static boolean sIsWorking = false;
    /**
     * Counted down only in onStartSuccess, so await returns only after a successful start; with no
     * local activation or a failed start it stays closed.
     */
    public static CountDownLatch sInited = new CountDownLatch(1);
    /**
     * Cached on the first non-empty read. A null or empty result is stored but fails the isEmpty
     * check, so each later call reads the store again.
     */
    private static String sAccessSecret = null;
    private static String sAccessKey = null;

    public static String getAccessKey(Context context)
    {
        if (!TextUtils.isEmpty(sAccessKey)) {
            return sAccessKey;
        }
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null)
            {
                IStaticDataStoreComponent staticDataStoreComponent = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComponent != null)
                {
                    // The value read is returned as is, even when null; any exception from the
                    // store is printed and the method falls through to null.
                    sAccessKey = staticDataStoreComponent.getExtraData("access_key");
                    System.out.println("Get extra data: access_key");
                    return sAccessKey;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("error code is " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static String getAccessSecret(Context context)
    {
        if (!TextUtils.isEmpty(sAccessSecret)) {
            return sAccessSecret;
        }
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null)
            {
                IStaticDataStoreComponent staticDataStoreComponent = securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComponent != null)
                {
                    sAccessSecret = staticDataStoreComponent.getExtraData("access_secret");
                    System.out.println("Get extra data: access_secret");
                    return sAccessSecret;
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("error code is " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public static void init(Context context) {
        // Keeps the application context, so the static field does not hold on to the component
        // that called init.
        sContext = context.getApplicationContext();
        if (!AppProcessUtils.isMainProcessViaReflect(sContext)) {
            return;
        }
        // Only takes effect after a start has completed, because sIsWorking becomes true only in
        // onStartSuccess.
        if(sIsWorking) {
            return;
        }

        ThreadUtil.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(sContext);
                // Without local activation the server is not started, no handler is registered and
                // sInited stays closed.
                if(activationInfo == null) {
                    return;
                }
                Messenger.start(
                        activationInfo.getShopId(),
                        activationInfo.getDeviceId(),
                        1374,
                        new Messenger.TcpServerListener() {
                            @Override
                            public void onClientConnected(Connection connection) {
                                LogUtil.i(TAG,"onClientConnected  ->");
                            }
                            @Override
                            public void onClientDisConnected(Connection connection, Exception e) {
                                LogUtil.i(TAG,"onClientDisConnected client->" + connection.getRemoteAddress());
                            }
                            @Override
                            public void onStartFailure(Exception e) {
                                LogUtil.i(TAG,"onStartFailure  ->" + e.getMessage());
                            }
                            @Override
                            public void onStartSuccess(TCPServer server) {
                                // Every handler is registered here, after the server is up, so a
                                // failed start registers none.
                                sIsWorking = true;
                                sInited.countDown();
                                registerActivationSource();
                                registerDeviceListSource();
                                registerJudgeMasterPos();
                                registerLocalDeviceInfoSource();
                                registerMasterDeviceInfoSource();
                                registerMasterKDSDeviceInfoSource();
                                registerPrinterListSource();
                                registerEnvironment();
                                registerUtdId();
                                registerIpList();
                                registerPolymerization();
                                registerActivationInject();
                                registerDeviceListInject();
                                registerAKsource();
                                registerLanStateMap();
                            }

                            @Override
                            public void onReceiveMsg(Connection connection, String msg) {

                            }
                        });
            }
        });

    }

    public static boolean isWorking() {
        return sIsWorking;
    }

    public static void registerAKsource()
    {
        Messenger.registerMessageHandler("device.slsinfo", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                // Both the key and the secret must be non-empty, otherwise -2 is returned before
                // any encryption; each getter call may read the store again while nothing is
                // cached.
                if(TextUtils.isEmpty(getAccessKey(sContext)) || TextUtils.isEmpty(getAccessSecret(sContext))) {
                    LogUtil.i(TAG, "device.slsinfo: AK is empty");
                    return Result.error(-2, "AK is empty");
                }
                try {
                    SlsInfoDTO slsInfoDTO = new SlsInfoDTO();
                    String signKey = "PLACEHOLDER_KEY_";
                    // Each value is encrypted by AesUtil with signKey and then Base64-encoded with
                    // flag 0, Android's DEFAULT, which wraps lines; signKey itself is sent in the
                    // sign field.
                    String encryptedAccessKey = Base64.encodeToString(AesUtil.encrypt(getAccessKey(sContext), signKey),  0);
                    String encryptedAccessSecret = Base64.encodeToString(AesUtil.encrypt(getAccessSecret(sContext), signKey),  0);
                    slsInfoDTO.setKey(encryptedAccessKey);
                    slsInfoDTO.setSecret(encryptedAccessSecret);
                    slsInfoDTO.setSign(signKey);
                   return Result.success(slsInfoDTO);
                } catch (Exception e) {
                    LogUtil.i(TAG, "device.slsinfo: " + e.getMessage());
                    // Any failure while encrypting is answered as -1 with the exception message.
                    return Result.error(-1, e.getMessage());
                }
            }
        });
    }

    public static void registerActivationInject() {
        Messenger.registerMessageHandler("device.save.activation", new Handler<ActivationInfo>() {
            @Override
            public Result onHandle(Connection connection, ActivationInfo request) {
                // request is already typed ActivationInfo, so this check only filters out null; a
                // null body is still acknowledged with success true and nothing is saved.
                if(request instanceof ActivationInfo) {
                    ActivationInfo activationInfo = (ActivationInfo) request;
                    ActivationBiz.saveActivationInfo(sContext, activationInfo);
                }
                return Result.success(true);
            }
        });
    }

    public static void registerActivationSource() {
        Messenger.registerMessageHandler("device.bindinfo", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                // Succeeds with null data when nothing is stored locally.
                return Result.success(ActivationBiz.getActivationInfoFromLocal(sContext));
            }
        });
    }

    public static void registerDeviceListInject() {
        Messenger.registerMessageHandler("device.save.devicelist", new Handler<List<BindDeviceSummaryDTO>>() {
            @Override
            public Result onHandle(Connection connection, List<BindDeviceSummaryDTO> request) {
                // As with activation, only a null list is skipped, and it is still answered with
                // true.
                if(request instanceof List) {
                    List<BindDeviceSummaryDTO> list = (List<BindDeviceSummaryDTO>) request;
                    DeviceListBiz.getInstance(sContext).updateDeviceSummaryDTOList(list);
                }
                return Result.success(true);
            }
        });
    }

    public static void registerDeviceListSource() {
        Messenger.registerMessageHandler("device.list", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                // Returns the list as DeviceListBiz gives it, null included, always as success.
                List<BindDeviceSummaryDTO> list = DeviceListBiz.getInstance(sContext).getDeviceList();
                return Result.success(list);
            }
        });
    }

    public static void registerEnvironment() {
        Messenger.registerMessageHandler("device.env", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                EnvironmentInfo environmentInfo = new EnvironmentInfo();
                // Wraps the environment string so the reply is an object with an env field.
                environmentInfo.env = EnvironmentUtil.getEnvironment(sContext);
                return Result.success(environmentInfo);
            }
        });
    }

    public static void registerIpList() {
        Messenger.registerMessageHandler("device.iplist", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                try {
                    // Expects a map with a "deviceId" entry. A failed cast, a null request or any
                    // exception from the lookup is printed and answered as success with an empty
                    // list rather than the {"iplist": ...} map, so callers must accept both
                    // shapes.
                    Map<String, String> params = (Map<String, String>)request;
                    String deviceId = params.get("deviceId");
                    List<String> list = DeviceListBiz.getInstance(sContext).getDeviceIpList(deviceId);
                    Map<String, List<String>> map = new HashMap<>();
                    map.put("iplist", list);
                    return Result.success(map);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Result.success(new ArrayList<String>());
                }
            }
        });
    }

    public static void registerJudgeMasterPos() {
        Messenger.registerMessageHandler("device.ismaster", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                List<BindDeviceSummaryDTO> bindDeviceSummaryDTOS = DeviceListBiz.getInstance(sContext).getDeviceList();
                ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(sContext);
                boolean result = false;
                // This device counts as master when its own deviceId appears in the bound list
                // with mode 1. Every entry is checked and any match with mode 1 sets true; for
                // local id "A" and list [{A, mode 0}, {B, mode 1}] the result is false. Missing
                // activation, an empty list or a null mode leave it false.
                if(activationInfo != null && bindDeviceSummaryDTOS != null && !bindDeviceSummaryDTOS.isEmpty()) {
                    for (BindDeviceSummaryDTO dto : bindDeviceSummaryDTOS) {
                        if(dto.getDeviceInfo() != null && TextUtils.equals(activationInfo.getDeviceId(), dto.getDeviceInfo().getDeviceId())) {
                            if(dto.getDeviceInfo().getMode() != null) {
                                // getMode is boxed, which is why it is null-checked first; == 1
                                // unboxes it and compares the numbers.
                                if(dto.getDeviceInfo().getMode() == 1) {
                                    result = true;
                                }
                            }
                        }
                    }
                }
                return Result.success(result);
            }
        });
    }

    public static void registerLanStateMap() {
        Messenger.registerMessageHandler("device.lanStateMap", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                // A null map is only logged and is still returned as success with null data.
                HashMap<ConnectionMsg, Boolean> stateMap = Messenger.getLongConnStateMap();
                if (stateMap == null) {
                    LogUtil.i(TAG, "registerLanStateMap map is null!");
                }
                return Result.success(stateMap);
            }
        });
    }

    public static void registerLocalDeviceInfoSource() {
        Messenger.registerMessageHandler("device.local", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                LogUtil.i("tester","registerLocalDeviceInfoSource enter");
                return Result.success(DeviceListBiz.getInstance(sContext).getLocalDeviceInfo());
            }
        });
    }

    public static void registerMasterDeviceInfoSource() {
        Messenger.registerMessageHandler("device.master", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                // Passes through whatever DeviceListBiz returns, null included.
                return Result.success(DeviceListBiz.getInstance(sContext).getMasterDeviceInfo());
            }
        });
    }

    public static void registerMasterKDSDeviceInfoSource() {
        Messenger.registerMessageHandler("device.master.kds", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                return Result.success(DeviceListBiz.getInstance(sContext).getMasterKDSDeviceInfo());
            }
        });
    }

    public static void registerPolymerization() {
        Messenger.registerMessageHandler("device.polymerization", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                PolymerizationEntity polymerizationEntity = new PolymerizationEntity();

                try {
                    ActivationInfo activationInfo = ActivationBiz.getActivationInfoFromLocal(sContext);
                    List<BindDeviceSummaryDTO> bindDeviceSummaryDTOS = DeviceListBiz.getInstance(sContext).getDeviceList();
                    String utdId = SyncServiceManager.getInstance().getUtdId(sContext);
                    String environment = EnvironmentUtil.getEnvironment(sContext);
                    // Computes the master flag with the same rule as device.ismaster, before any
                    // validation, so the check runs even when the request will later fail.
                    boolean isMasterPos = false;
                    if(activationInfo != null && bindDeviceSummaryDTOS != null && !bindDeviceSummaryDTOS.isEmpty()) {
                        for (BindDeviceSummaryDTO dto : bindDeviceSummaryDTOS) {
                            if(dto.getDeviceInfo() != null && TextUtils.equals(activationInfo.getDeviceId(), dto.getDeviceInfo().getDeviceId())) {
                                if(dto.getDeviceInfo().getMode() != null) {
                                    if(dto.getDeviceInfo().getMode() == 1) {
                                        isMasterPos = true;
                                    }
                                }
                            }
                        }
                    }
                    // Checks run in a fixed order and the first failure is returned: -5 for
                    // missing activation or an empty shop or device id, -6 for an empty utdId, -7
                    // for an empty environment. Valid activation with an empty utdId gives -6 even
                    // if the environment is also empty.
                    if(activationInfo == null || TextUtils.isEmpty(activationInfo.getShopId()) || TextUtils.isEmpty(activationInfo.getDeviceId())) {
                        return Result.error(-5, DeviceErrorCodeEnum.DEVICE_API_ACTIVATION_ILLEGAL.getErrorCode());
                    }
                    polymerizationEntity.activation = activationInfo;

                    if(TextUtils.isEmpty(utdId)) {
                        return Result.error(-6, DeviceErrorCodeEnum.DEVICE_API_UTDID_ERROR.getErrorCode());
                    }
                    polymerizationEntity.uttid = utdId;

                    if(TextUtils.isEmpty(environment)) {
                        return Result.error(-7, DeviceErrorCodeEnum.DEVICE_API_ENV_ERROR.getErrorCode());
                    }
                    polymerizationEntity.env = environment;
                    polymerizationEntity.isMasterPos = isMasterPos;
                    polymerizationEntity.sn = SystemUtil.getSerial();
                    polymerizationEntity.deviceModel = SystemUtil.getRealModel();
                    return Result.success(polymerizationEntity);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return Result.error(-8, DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
                }
            }
        });
    }

    public static void registerPrinterListSource() {
        Messenger.registerMessageHandler("device.printers", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                return Result.success(PrintBiz.getPrinterInfoList(sContext));
            }
        });
    }

    public static void registerUtdId() {
        Messenger.registerMessageHandler("device.uttid", new Handler<Object>() {
            @Override
            public Result onHandle(Connection connection, Object request) {
                AccsInfo accsInfo = new AccsInfo();
                // Unlike device.polymerization this does no check, so a null or empty utdId is
                // returned as success.
                accsInfo.setUttid(SyncServiceManager.getInstance().getUtdId(sContext));
                return Result.success(accsInfo);
            }
        });
    }
}
