/*
 * Queries a SaaS gateway for a device's activation record, its store's bound-device list and its
 * POS type, returning either Result objects or plain values. Each public entry point first records
 * sn and model in static fields. The lookups initialise the shared SaasGwClient singleton with
 * only an environment if nothing has initialised it yet. Once an activation yields a shop id, the
 * client is re-initialised with device, shop and app ids before the device-list request. Requests
 * are signed with an MD5 over the JSON of an insertion-ordered map of request fields plus a salt.
 */
package com.ralrolia.device.devicemng;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.AuthApiService;
import com.ralrolia.device.base.rpc.auth.data.DeviceData;
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq;
import com.ralrolia.device.base.rpc.auth.resp.QueryActiveStatusResp;
import com.ralrolia.device.base.rpc.request.Context;
import com.ralrolia.device.base.rpc.request.SaasApiEnv;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.PosTypeEntity;
import com.ralrolia.device.devicemng.data.PosTypeReq;
import com.ralrolia.device.devicemng.http.DeviceManagerService;
import com.ralrolia.device.devicemng.http.PosTypeService;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.ralrolia.pos.client.request.BindDeviceQueryRequest;
import com.ralrolia.pos.common.base.Pagination;
import com.google.gson.Gson;

import retrofit2.Response;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: POS Java SDK管理类
 */
public class DeviceSaasHelper {

    /**
     * Overwritten by every fetchActivation, fetchDeviceList(Result) and queryPosType call, so it
     * holds the sn of the latest call from any thread.
     */
    public static String snInfo;

    public static String deviceModelInfo;

    /**
     * Passes an empty deviceId, so the lookup falls back to sn.
     */
    public static Result<ActivationInfo> fetchActivation(String sn, String envKey,
                                                         String deviceModel, String deviceType) {
        return fetchActivation(sn, "", envKey, deviceModel, deviceType);
    }

    /**
     * Returns the activation for deviceId, or for sn when deviceId is empty. deviceId may hold two
     * ids separated by ';', tried in order. Example: "A;B" looks up A and returns on success;
     * otherwise it looks up B and returns B's outcome, and a third segment is ignored. If both
     * deviceId and sn are empty, the result fails with "outDeviceId is empty".
     */
    public static Result<ActivationInfo> fetchActivation(String sn, String deviceId, String envKey,
                                                         String deviceModel, String deviceType) {
        snInfo = sn;
        deviceModelInfo = deviceModel;
        Result<ActivationInfo> result = new Result<>();
        // An existing client setup, including device and shop ids from an earlier initSaasGw call,
        // is left as it is.
        if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
            SaasGwClient.getInstance().initSaasGw(getEnv(envKey));
        }
        boolean hasDeviceId = !StringUtils.isEmpty(deviceId);
        if (!hasDeviceId) {
            deviceId = sn;
        }
        if (StringUtils.isEmpty(deviceId)) {
            result.setIsSuccessful(false);
            result.setErrMsg("outDeviceId is empty");
            return result;
        }
        // 优先使用deviceId查询激活信息
        if (hasDeviceId) {
            String[] deviceIds = deviceId.split(";");
            // Splitting a string made only of separators, such as ";", gives an empty array. No
            // lookup then runs, and the result is returned without success or message being set
            // here.
            if (deviceIds.length > 0) {
                fetchActivationByOutDeviceId(result, deviceIds[0], deviceModel, deviceType);
                if (result.isSuccessful()) {
                    return result;
                }
                if (deviceIds.length > 1) {
                    fetchActivationByOutDeviceId(result, deviceIds[1], deviceModel, deviceType);
                }
            }

        } else {
            fetchActivationByOutDeviceId(result, deviceId, deviceModel, deviceType);
        }
        return result;
    }

    /**
     * Fills the caller's result in place, so fetchActivation can retry with the same object; a
     * later call overwrites the success flag and message.
     */
    private static void fetchActivationByOutDeviceId(Result<ActivationInfo> result,
                                                     String deviceId, String deviceModel, String deviceType) {
        try {
            AuthApiService authService = SaasGwClient.getInstance().create(AuthApiService.class);
            Map<String, String> data = new LinkedHashMap<>();
            // An empty deviceType defaults to "7", and that same value goes into both the signed
            // map and the request.
            deviceType = StringUtils.isEmpty(deviceType) ? "7" : deviceType;
            data.put("productModel", deviceModel);
            data.put("deviceType", deviceType);
            data.put("outDeviceId", deviceId);
            // The insertion order productModel, deviceType, outDeviceId, salt fixes the JSON key
            // order and so the MD5 sign. The salt equals the device id and enters only the sign;
            // it is not set on the request.
            data.put("salt", deviceId);
            Gson gson = new Gson();
            String sign = MD5Util.md5(gson.toJson(data));
            QueryActiveStatusReq queryActiveStatusReq = QueryActiveStatusReq.builder()
                    .productModel(deviceModel)
                    .deviceType(deviceType)
                    .outDeviceId(deviceId)
                    .sign(sign).build();
            ApiResponse<QueryActiveStatusResp> apiResponse = authService.queryActiveStatusCall(queryActiveStatusReq);
            // Activation counts as found only when the call succeeds and the data has a non-empty
            // shopId. Anything else is a failure carrying the response message, or "apiResponse is
            // null".
            if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getData() != null
                    && !StringUtils.isEmpty(apiResponse.getData().shopId)) {
                QueryActiveStatusResp resp = apiResponse.getData();
                ActivationInfo info = ActivationInfo.builder().deviceId(resp.deviceId)
                        .shopId(resp.shopId).brandId(resp.brandId).enterpriseId(resp.enterpriseId)
                        .isvShopId(resp.isvShopId).deviceModel(deviceModel)
                        .deviceActiveTime(resp.deviceActiveTime).build();
                result.setIsSuccessful(true);
                result.setData(info);
                DeviceManager.saveActivationInfo(info);
            } else {
                result.setIsSuccessful(false);
                result.setErrMsg(apiResponse != null ? apiResponse.getMessage() : "apiResponse is null");
            }
        } catch (Throwable e) {
            result.setIsSuccessful(false);
            result.setErrMsg(e.getMessage());
        }

    }

    public static Result<List<BindDeviceSummaryDTO>> fetchDeviceList(String appId, String sn,
                                                                     String envKey, String deviceModel, String deviceType) {
        return fetchDeviceList(appId, sn, "",  envKey, deviceModel, deviceType);
    }

    /**
     * Resolves activation first, and only on success requests one page of up to 1000 bound devices
     * for the activated shop. A failed activation passes its error message through. An empty or
     * missing list is reported with an error message and no data.
     */
    public static Result<List<BindDeviceSummaryDTO>> fetchDeviceList(String appId, String sn,
                                                                     String deviceId, String envKey, String deviceModel, String deviceType) {
        snInfo = sn;
        deviceModelInfo = deviceModel;
        Result<ActivationInfo> activationResult = fetchActivation(sn, deviceId, envKey, deviceModel, deviceType);
        Result<List<BindDeviceSummaryDTO>> result = new Result<>();
        if (activationResult.isSuccessful()) {
            ActivationInfo info = activationResult.getData();
            // The device and shop ids are persisted through DeviceData. The client is then
            // re-initialised with them and appId, so the list call below runs under that
            // configuration.
            if (isValidActivation(info)) {
                DeviceData.write(new DeviceData(info.getDeviceId(), info.getShopId()));
                initSaasGw(info, envKey, appId);
            }
            try {
                DeviceManagerService manageService = SaasGwClient.getInstance().create(DeviceManagerService.class);
                BindDeviceQueryRequest queryRequest = new BindDeviceQueryRequest();
                // Long.valueOf throws NumberFormatException for a non-numeric shop id; the catch
                // below turns that into a failed result with the exception message.
                queryRequest.setStoreId(Long.valueOf(info.getShopId()));
                queryRequest.setPageNo(1);
                queryRequest.setPageSize(1000);
                ApiResponse<Pagination<BindDeviceSummaryDTO>> responseResult =
                        (ApiResponse) manageService.queryBindDeviceListByCondition(queryRequest).execute().body();
                if (responseResult != null && responseResult.getData() != null
                        && responseResult.getData().getList() != null && responseResult.getData().getList().size() > 0) {
                    result.setIsSuccessful(true);
                    result.setData(responseResult.getData().getList());
                    DeviceManager.saveDeviceList(result.getData());
                } else {
                    result.setErrMsg("commonBizResult is null");
                }
            } catch (Throwable e) {
                LogUtil.i("DeviceSaasHelper", "fetchDeviceList#e:" + e.getMessage());
                result.setIsSuccessful(false);
                result.setErrMsg(e.getMessage());
            }
        } else {
            result.setErrMsg(activationResult.getErrMsg());
        }
        return result;
    }

    /**
     * Maps envKey to a gateway environment. "dev", "ci" and "gld" give DEBUG, "pre" gives PRE, and
     * an empty or any other key, such as "prod", gives RELEASE.
     */
    private static SaasGwClient.Env getEnv(String envKey) {
        if (StringUtils.isEmpty(envKey)) {
            return SaasGwClient.Env.RELEASE;
        }
        if ("dev".equals(envKey) || "ci".equals(envKey) || "gld".equals(envKey)) {
            return SaasGwClient.Env.DEBUG;
        } else if ("pre".equals(envKey)) {
            return SaasGwClient.Env.PRE;
        } else {
            return SaasGwClient.Env.RELEASE;
        }
    }

    private static void initSaasGw(ActivationInfo info, String envKey, String appId) {
        SaasGwClient.SaasConfig config = SaasGwClient.SaasConfig.builder().
                env(getEnv(envKey)).deviceId(info.getDeviceId()).shopId(info.getShopId())
                .appId(appId).build();
        SaasGwClient.getInstance().init(config);
    }

    /**
     * Returns true when an entry with device info has the given sn and a mode of 1. Entries
     * without device info are skipped, and a null or empty list or an empty sn gives false.
     * Example: sn "S1" whose only matching entry has mode 2 yields false.
     */
    public static boolean isMasterPos(String sn, List<BindDeviceSummaryDTO> dtoList) {
        if (dtoList == null || dtoList.size() == 0 || StringUtils.isEmpty(sn)) {
            return false;
        }
        for (BindDeviceSummaryDTO deviceSummaryDTO : dtoList) {
            if (deviceSummaryDTO.getDeviceInfo() == null) {
                continue;
            }
            if (sn.equals(deviceSummaryDTO.getDeviceInfo().getSn())
                && deviceSummaryDTO.getDeviceInfo().getMode().intValue() == 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValidActivation(ActivationInfo info) {
        return info != null && !StringUtils.isEmpty(info.getShopId());
    }

    /**
     * Takes an activation response the caller already holds. It initialises the client with that
     * device and shop, the appId and a global context marking the visited device as "POS", then
     * fetches up to 1000 bound devices. Returns the list, or null on an empty list, a failed call
     * or any throwable, which is only logged. Unlike the Result overload, it does not save the
     * list to DeviceManager.
     */
    public static List<BindDeviceSummaryDTO> fetchDeviceList(QueryActiveStatusResp resp, String envKey, String appId) {
        try {
            SaasApiEnv globalApiEnv = SaasApiEnv.builder().context(Context.builder().visitedDevice("POS").build()).build();
            SaasGwClient.SaasConfig config = SaasGwClient.SaasConfig.builder()
                    .env(getEnv(envKey))
                    .deviceId(resp.deviceId)
                    .shopId(resp.shopId).appId(appId)
                    .globalApiEnv(globalApiEnv)
                    .build();
            SaasGwClient.getInstance().init(config);
            LogUtil.i("DeviceSaasHelper", "info-->" + GsonUtil.toJSONString(resp));
            DeviceManagerService manageService = SaasGwClient.getInstance().create(DeviceManagerService.class);
            BindDeviceQueryRequest queryRequest = new BindDeviceQueryRequest();
            queryRequest.setStoreId(Long.valueOf(resp.shopId));
            queryRequest.setPageNo(1);
            queryRequest.setPageSize(1000);
            ApiResponse<Pagination<BindDeviceSummaryDTO>> responseResult =
                    (ApiResponse) manageService.queryBindDeviceListByCondition(queryRequest).execute().body();
            if (responseResult != null && responseResult.getData() != null
                    && responseResult.getData().getList() != null && responseResult.getData().getList().size() > 0) {
                return responseResult.getData().getList();
            }
        } catch (Throwable e) {
            LogUtil.e("DeviceSaasHelper", "fetchDeviceList#e:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the gateway's POS type string for the device identified by sn and mac. It falls back
     * to PosTypeEnum.UNKNOWN's type on a failed HTTP status, an unsuccessful or empty body, or any
     * throwable, which is only logged.
     */
    public static String queryPosType(String sn,String mac, String envKey, String deviceModel, String deviceType){
        snInfo = sn;
        deviceModelInfo = deviceModel;
        try{
            if(!SaasGwClient.getInstance().hasInitedSaasGw()){
                SaasGwClient.getInstance().initSaasGw(getEnv(envKey));
            }
            Map<String, String> data = new LinkedHashMap<>();
            PosTypeService posTypeService = SaasGwClient.getInstance().create(PosTypeService.class);
            data.put("productModel", deviceModel);
            data.put("deviceType", StringUtils.isEmpty(deviceType) ? "7" : deviceType);
            // outDeviceId is fixed to "HARDWARE_SYSTEM" and sn doubles as the salt; as with
            // activation, the salt is signed but not sent.
            data.put("outDeviceId", "HARDWARE_SYSTEM");
            data.put("mac", mac);
            data.put("sn", sn);
            data.put("salt", sn);
            Gson gson = new Gson();
            PosTypeReq req = new PosTypeReq();
            req.deviceType = StringUtils.isEmpty(deviceType) ? "7" : deviceType;
            req.mac = mac;
            req.outDeviceId = "HARDWARE_SYSTEM";
            req.sign = MD5Util.md5(gson.toJson(data));
            req.sn = sn;
            req.productModel = deviceModel;
            Response<ApiResponse<PosTypeEntity>>
                    posTypeResult = posTypeService.getPosType(req).execute();
            // isSuccessful() checks the HTTP status while body().isSuccess() checks the gateway's
            // own success flag, and both must hold before the data is read.
            if(posTypeResult.isSuccessful()
                    && posTypeResult.body() != null && posTypeResult.body().isSuccess() && posTypeResult.body().getData() != null){
                return posTypeResult.body().getData().posType;
            }
        }catch (Throwable throwable){
            LogUtil.i("DeviceSaasHelper","exception:" + throwable);
        }
        return PosTypeEnum.UNKNOWN.type;
    }
}
