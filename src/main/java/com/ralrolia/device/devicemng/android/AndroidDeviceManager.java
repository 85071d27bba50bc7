/*
 * Client side of a device-management content provider. Each public method resolves a provider Uri
 * through getContentUri, calls ContentResolver.call with a method name, and reads a string or
 * separate fields from the returned Bundle, mostly parsing JSON with Gson into activation, device,
 * printer or status objects. Wrap methods set result 1 on success and 0 on failure, and the plain
 * variants unwrap the Result to its data or null. When the provider gives nothing usable, lookups
 * fall back to a second activation provider, to copies kept by DeviceAndroidSaasHelper, to the
 * bound device list, or to a throttled background query of the Saas gateway in backupDeviceInfo.
 * The static forceAppointSelfUri flag points getContentUri at this app's own provider and disables
 * the activation-provider and gateway fallbacks, and the static start timestamp throttles the
 * gateway query.
 */
package com.ralrolia.device.devicemng.android;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.AuthApiService;
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq;
import com.ralrolia.device.base.rpc.auth.resp.QueryActiveStatusResp;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.device.devicemng.DeviceManager;
import com.ralrolia.device.devicemng.DeviceSaasHelper;
import com.ralrolia.device.devicemng.data.AccessKeyInfo;
import com.ralrolia.device.devicemng.data.AccsInfo;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.data.AppInfoEnum;
import com.ralrolia.device.devicemng.data.PrinterInfo;
import com.ralrolia.device.devicemng.model.LocalserverStatusEntity;
import com.ralrolia.device.devicemng.model.Result;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * android实现。
 *
 */
public class AndroidDeviceManager extends DeviceManager {
    private static final String TAG = "AndroidDeviceManager";

    /**
     * When true, getContentUri returns this app's own authority, getActivationInfoWrap skips the
     * activation-provider lookup and backupDeviceInfo does nothing. It starts false and changes
     * only through appointSelfProviderUri.
     */
    private static boolean forceAppointSelfUri = false;

    /**
     * Time in milliseconds at which backupDeviceInfo last queued a gateway query. Because it
     * starts at 0, the first qualifying call always passes the 25-second throttle, and being
     * public and static it is shared by every caller in the process.
     */
    public static long start = 0;

    //强制指定自己的Uri
    public static void appointSelfProviderUri(boolean flag){
        // The flag is static, so it changes the target for every later call in the process, not
        // only for the caller that set it.
        forceAppointSelfUri = flag;
    }

    private static final String AUTHORITY_PREFIX = "content://";
    private static final String AUTHORITY_SUFFIX = ".biz.devicemng";

    /**
     * Treats null and zero-size lists alike, so provider results and cached lists can be tested
     * with one check.
     */
    private static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * getPackageInfo throws for a package the PackageManager does not know, and any exception is
     * read as not installed. An empty or null name returns false without asking.
     */
    public static boolean isInstalledPackage(Context context, String packageName){
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Picks the provider in a fixed order: this app if forced, else the LAUNCHER package if
     * installed, else the CALM package if installed, else this app. The first match wins, so
     * installing the launcher moves every method that uses this Uri onto the launcher's provider,
     * even in an app that has its own.
     */
    public static Uri getContentUri(Context context) {
        if (forceAppointSelfUri) {
            return Uri.parse(AUTHORITY_PREFIX + context.getPackageName() + AUTHORITY_SUFFIX);
        }

        if (isInstalledPackage(context, AppInfoEnum.LAUNCHER.getPkgName())) {//先检测launcher
            return Uri.parse(AUTHORITY_PREFIX + AppInfoEnum.LAUNCHER.getPkgName() + AUTHORITY_SUFFIX);
        }
        if (isInstalledPackage(context, AppInfoEnum.CALM.getPkgName())){//再检测镇店
            return Uri.parse(AUTHORITY_PREFIX +AppInfoEnum.CALM.getPkgName()+AUTHORITY_SUFFIX);
        }
        return Uri.parse(AUTHORITY_PREFIX + context.getPackageName() + AUTHORITY_SUFFIX); //本地
    }


    /**
     * 获取激活信息
     *
     * @return ActivationInfo 激活信息
     */
    public static ActivationInfo getActivationInfo(Context context) {
        // Delegates with isCalm false, so the Uri comes only from getContentUri.
        return getActivationInfo(context, false);
    }

    /**
     * 获取激活信息
     *     @param context
     *     @param isCalm 是否调用镇店提供的方法
     * @return ActivationInfo 激活信息
     */
    public static ActivationInfo getActivationInfo(Context context, boolean isCalm) {
        // On failure it returns a blank ActivationInfo instead of null, so callers can read fields
        // without a null check; it is still null if building the blank object throws.
        Result<ActivationInfo> ret = getActivationInfoWrap(context, isCalm);

        if (ret.isSuccess()) {
            return ret.getData();
        }
        return getEmptyActiviation();
    }

    /**
     * 获取本地未激活，返回空对象
     * @return
     */
    private static ActivationInfo getEmptyActiviation(){
        try {
            // The placeholder is parsed from fixed JSON in which every listed field is an empty
            // string, so those getters return empty strings rather than null.
            String emptyInfo = "{\"shopId\":\"\",\"deviceId\":\"\",\"brandId\":\"\",\"enterpriseId\":\"\",\"isvShopId\":\"\",\"deviceModel\":\"\",\"deviceActiveTime\":\"\"}";
            return GsonUtil.jsonToObject(emptyInfo,ActivationInfo.class);
        }catch (Throwable e){
            LogUtil.e(TAG,"getEmptyActiviation#e:"+e.getMessage());
        }
        return null;
    }

    /**
     * 获取激活信息
     *
     * @return Result<ActivationInfo> 返回激活结果
     */
    public static Result<ActivationInfo> getActivationInfoWrap(Context context, boolean isCalm) {

        Result<ActivationInfo> ret = new Result<>();
        String activationResult = null;
        ActivationInfo activationInfo = null;
        // Step one asks the provider from getContentUri, or the CALM provider when isCalm is set
        // and that package is installed, which overrides even a forced self Uri. A null Bundle or
        // a throwing call leaves activationResult null, which Gson turns into null, so the later
        // steps still run.
        try {
            Uri uri = getContentUri(context);
            if(isCalm && isInstalledPackage(context, AppInfoEnum.CALM.getPkgName())){
                uri = Uri.parse(AUTHORITY_PREFIX +AppInfoEnum.CALM.getPkgName()+AUTHORITY_SUFFIX);
            }

            Bundle result = context.getContentResolver().call(uri, "getActivationInfo", null, null);
            activationResult = result.getString("activation_info");
            LogUtil.i(TAG, "getActivationInfo uri = " + uri + "  result:" + activationResult);
        } catch (Exception e) {
            LogUtil.e(TAG, "getActivationInfo Exception: " + e.getMessage());
        }
        try {
            Gson gson = new Gson();
            activationInfo = gson.fromJson(activationResult, new TypeToken<ActivationInfo>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(TAG, "getActivationInfo parse Exception: " + e.getMessage());
        }
        LogUtil.i(TAG, "getActivationInfo = " + activationInfo);
        // Provider data counts only when both shopId and deviceId are non-empty, and a hit is
        // handed to DeviceAndroidSaasHelper.saveActivationInfo before returning.
        if (activationInfo != null && !TextUtils.isEmpty(activationInfo.getShopId()) && !TextUtils.isEmpty(activationInfo.getDeviceId())) {
            ret.setResult(1);
            ret.setErrCode("");
            ret.setErrMsg("");
            ret.setData(activationInfo);
            LogUtil.i(TAG,"getActivationInfoWrap # Result.SUCESS = "+activationInfo);
            DeviceAndroidSaasHelper.saveActivationInfo(context,activationInfo);
            return ret;
        }
        // Step two. With the self Uri forced, the result is marked failed with code
        // forceAppointSelfUri. Otherwise the separate activation provider is asked, and its Result
        // replaces ret entirely.
        if (forceAppointSelfUri) {
            ret.setResult(0);
            ret.setErrCode("forceAppointSelfUri");
            ret.setErrMsg("");
        } else {
            ret = getActivationInfoFromActivationProvider(context);
            LogUtil.i(TAG,"getActivationInfoFromActivationProvider = "+ret);
        }

        // Step three accepts a locally stored copy when only its shopId is non-empty, which is a
        // looser test than step one. If that copy also fails, the result stays failed and
        // backupDeviceInfo may start a background gateway query, which does not change this return
        // value.
        if(!ret.isSuccess()){ //尝试从本地获取
            ActivationInfo commanuActivationInfo = DeviceAndroidSaasHelper.getActivationInfoFromLocal(context);
            LogUtil.i(TAG, "getActivationInfoFromLocal = "+commanuActivationInfo);
            if (commanuActivationInfo != null && !TextUtils.isEmpty(commanuActivationInfo.getShopId())) {
                ret.setResult(1);
                ret.setErrCode("");
                ret.setErrMsg("");
                ret.setData(commanuActivationInfo);
            }else{
                backupDeviceInfo(context);
            }
        }
        return ret;
    }

    private static void backupDeviceInfo(Context context){
        // Runs only when the CATERING_FLUTTER package is installed.
        if(!isInstalledPackage(context,AppInfoEnum.CATERING_FLUTTER.getPkgName())){ //不是餐饮收银解决方案,就不往下走了
            return;
        }
        // The query is skipped when the self Uri is forced or when less than 25,000 ms have passed
        // since start. Example: a query at t sets start to t, so a call at t + 10 s is skipped and
        // one at t + 26 s runs. start is set right after the task is queued, not when it finishes.
        if (!forceAppointSelfUri && (System.currentTimeMillis() - start) > 25 * 1000) {
            LogUtil.i(TAG, "backupDeviceInfo start");
            JavaThreadUtil.runOnWorkThread(() -> { //从Saas服务器中获取
                try {
                    // The gateway client is initialized once, with the environment from
                    // EnvironmentUtil, before the auth service is created.
                    if (!com.ralrolia.device.base.rpc.SaasGwClient.getInstance().hasInitedSaasGw()) {
                        com.ralrolia.device.base.rpc.SaasGwClient.getInstance().initSaasGw(EnvironmentUtil.getSaasGWEnv(context));
                    }
                    AuthApiService authApiService = SaasGwClient.getInstance().create(AuthApiService.class);
                    // A LinkedHashMap keeps insertion order, so the JSON hashed into sign always
                    // lists productModel, deviceType, outDeviceId and salt in that order. The salt
                    // enters the hash but is not sent, while the request repeats the first three
                    // map values.
                    Map<String, String> params = new LinkedHashMap<>();
                    params.put("productModel", SystemUtil.getRealModel());
                    params.put("deviceType", "7");
                    params.put("outDeviceId", com.ralrolia.device.devicemng.utils.SystemUtil.getSerial());
                    params.put("salt", com.ralrolia.device.devicemng.utils.SystemUtil.getSerial());
                    String sign = MD5Util.md5(new Gson().toJson(params));
                    QueryActiveStatusReq queryActiveStatusReq = QueryActiveStatusReq.builder()
                            .productModel(SystemUtil.getRealModel())
                            .deviceType("7")
                            .outDeviceId(com.ralrolia.device.devicemng.utils.SystemUtil.getSerial())
                            .sign(sign)
                            .build();
                    LogUtil.i(TAG, "queryActiveStatusReq = " + GsonUtil.toJSONString(queryActiveStatusReq));
                    ApiResponse<QueryActiveStatusResp> apiResponse = authApiService.queryActiveStatusCall(queryActiveStatusReq);
                    LogUtil.i(TAG, "getActivationInfoFromNet = " + GsonUtil.toJSONString(apiResponse));
                    // Any unusable gateway answer, including one without a shopId, leads to
                    // building the device list from the activation info already known on this
                    // device.
                    if (apiResponse == null || !apiResponse.isSuccess() || apiResponse.getData() == null || TextUtils.isEmpty(apiResponse.getData().shopId)) { //如果服务器出故障了
                        //读取已有的激活信息，再据此生成设备列表保存到本地
                        ActivationInfo activationInfo = getActivationInfo(context);
                        LogUtil.i(TAG, "backupDeviceInfo#activationInfo:"+activationInfo);
                        // Only shopId and deviceId are copied into a QueryActiveStatusResp, so
                        // fetchDeviceList receives the same type in both branches, and the fetched
                        // list is stored through DeviceAndroidSaasHelper.
                        if (activationInfo != null && !TextUtils.isEmpty(activationInfo.getShopId())) {
                            //转换一下
                            QueryActiveStatusResp resp = new QueryActiveStatusResp();
                            resp.shopId = activationInfo.getShopId();
                            resp.deviceId = activationInfo.getDeviceId();
                            List<BindDeviceSummaryDTO> dto = DeviceSaasHelper.fetchDeviceList(resp,EnvironmentUtil.getEnvironment(context),context.getPackageName());
                            DeviceAndroidSaasHelper.saveDeviceList(context,dto);
                        }
                    } else { //调用SAAS，并且成功了
                        // On a successful answer its data goes straight to fetchDeviceList,
                        // together with the stored environment and this package name.
                        List<BindDeviceSummaryDTO> dto = DeviceSaasHelper.fetchDeviceList((QueryActiveStatusResp) apiResponse.getData(),EnvironmentUtil.getEnvironment(context),context.getPackageName());
                        DeviceAndroidSaasHelper.saveDeviceList(context,dto);
                        LogUtil.i(TAG, "getActivationInfoFromNet#fetchDeviceList = "+ GsonUtil.toJSONString(dto));
                    }
                } catch (Throwable e) {
                    // Any Throwable in the task is only logged, and because start was already set,
                    // a failed query still holds back the next one for 25 seconds.
                    LogUtil.e(TAG, "backupDeviceInfo#e:" + e.getMessage());
                }
            });
            start = System.currentTimeMillis();
        }
    }
    /**
     * 从 activationProvider 中获取激活信息
     *     @return
     */
    private static Result<ActivationInfo> getActivationInfoFromActivationProvider(Context context) {
        // Queries a fixed activation authority instead of the one from getContentUri, reading each
        // field from its own Bundle key rather than from one JSON string. A null Bundle throws
        // inside the try and yields the UNKNOWN error. A missing isContractPos key reads as false,
        // and missing string keys read as null.
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + "com.ralrolia.android.launcher.activation".intern());
        Result<ActivationInfo> ret = new Result<>();

        try{
            Bundle result = contentResolver.call(uri, "getActivationInfo", null, null);
            ActivationInfo activationInfo = ActivationInfo.builder()
                    .deviceId(result.getString("deviceId"))
                    .shopId(result.getString("shopId"))
                    .brandId(result.getString("brandId"))
                    .enterpriseId(result.getString("enterpriseId"))
                    .isvShopId(result.getString("isvShopId"))
                    .deviceActiveTime(result.getString("deviceActiveTime"))
                    .alipayDeviceId(result.getString("alipayDeviceId"))
                    .isContractPos(result.getBoolean("isContractPos"))
                    .contractActived(result.getString("contractActived"))
                    .build();

            // Same acceptance rule as step one of getActivationInfoWrap: both deviceId and shopId
            // must be non-empty, otherwise the result is ACTIVATION_ILLEGAL.
            if(TextUtils.isEmpty(activationInfo.getDeviceId()) || TextUtils.isEmpty(activationInfo.getShopId()) ){
                ret.setResult(0);
                ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_ACTIVATION_ILLEGAL.getErrorCode());
                ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_ACTIVATION_ILLEGAL.getDesc());
            }else{
                ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_SUCCESS.getErrorCode());
                ret.setData(activationInfo);
                ret.setResult(1);
                LogUtil.i(TAG,"getActivationInfoFromActivationProvider = "+activationInfo);
            }
        }catch (Exception e) {
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
            ret.setResult(0);
            ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getDesc());
            LogUtil.e(TAG,"getActivationInfoFromActivationProvider Exception: "+e.getMessage());
        }
        return ret;
    }

    /**
     * The environment is saved locally through EnvironmentUtil only after the provider call
     * returns. If the call throws, the local copy is not saved and the error is only logged.
     */
    public static void switchEnvironment(Context context, String environment) {
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = new Bundle();
            bundle.putString("environment", environment);
            context.getContentResolver().call(uri, "switchEnvironment", null, bundle);
            EnvironmentUtil.saveEnvironment(context,environment); //保存环境
            LogUtil.i(TAG, "switchEnvironment uri = " + uri + "  environment:" + environment);
        } catch (Exception e) {
            LogUtil.e(TAG, "switchEnvironment Exception:" + e.getMessage());
        }
    }

    /**
     * Falls back to prod on any exception, including a null Bundle. A Bundle without the
     * environment key returns null instead.
     */
    public static String getEnvironment(Context context) {
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "getEnvironmentInfo", null, null);
            return bundle.getString("environment");
        } catch (Exception e) {
            LogUtil.e(TAG, "getEnvironment Exception:" + e.getMessage());
            return "prod";
        }
    }

    /**
     * Returns null on any failure, so only the Wrap variant can tell provider errors from parse
     * errors.
     */
    public static AccsInfo getAccsUtdID(Context context) {
        Result<AccsInfo> wrapResult = getAccsUtdIDWrap(context);
        if (wrapResult.isSuccess()) {
            return wrapResult.getData();
        }
        return null;
    }

    public static Result<AccsInfo> getAccsUtdIDWrap(Context context) {
        Result<AccsInfo> ret = new Result<>();
        String accsUtdID = null;
        try {
            Uri uri = getContentUri(context);
            // A throwing call, including one on a null Bundle, returns at once with the UNKNOWN
            // code before any parsing.
            Bundle result = context.getContentResolver().call(uri, "getAccsUtdID", null, null);
            accsUtdID = result.getString("accs_utd_id");
            LogUtil.i(TAG, "getAccsUtdID uri = " + uri + "  result:" + accsUtdID);
        } catch (Exception e) {
            ret.setResult(0);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
            ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getDesc());
            LogUtil.e(TAG, "getAccsUtdID Exception: " + e.getMessage());
            return ret;
        }
        AccsInfo accsInfo;
        try {
            Gson gson = new Gson();
            // A parse error returns the PARSE_ERROR code. If the string was absent, Gson yields
            // null and ret comes back with neither result nor error set.
            accsInfo = gson.fromJson(accsUtdID, new TypeToken<AccsInfo>() {
            }.getType());
        } catch (Exception e) {
            ret.setResult(0);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getErrorCode());
            ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getDesc());
            return ret;
        }
        if (accsInfo != null) {
            ret.setResult(1);
            ret.setData(accsInfo);
        }
        return ret;
    }

    /**
     * Returns null when the call throws, when parsing throws, or when the printer_list string is
     * absent, because Gson maps a null string to null. Callers cannot tell these cases apart.
     */
    public static List<PrinterInfo> getPrinterList(Context context) {
        String deviceListResult;
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "getPrinterList", null, null);
            deviceListResult = bundle.getString("printer_list");
            LogUtil.i(TAG, "getPrinterList uri = " + uri + "  result:" + deviceListResult);
        } catch (Exception e) {
            LogUtil.e(TAG, "getPrinterList Exception: " + e.getMessage());
            return null;
        }
        List<PrinterInfo> deviceList;
        try {
            Gson gson = new Gson();
            deviceList = gson.fromJson(deviceListResult, new TypeToken<List<PrinterInfo>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(TAG, "getPrinterList Exception: " + e.getMessage());
            return null;
        }
        return deviceList;
    }

    /**
     * 获取连接tcp需要的ip地址列表
     *
     * @param context  上下文
     * @param deviceId 设备号
     * @return List<String> 登陆时的ip
     */
    public static List<String> getIpList(Context context, String deviceId) {
        String ipListResult;
        Uri uri;
        try {
            uri = getContentUri(context);
            // deviceId goes to the provider as the call argument. The device-list fallback below
            // runs only when this block throws, for example on a null Bundle or bad JSON.
            Bundle bundle = context.getContentResolver().call(uri, "getIpList", deviceId, null);
            ipListResult = bundle.getString("ip_list");
            LogUtil.i(TAG, "getIpList uri = " + uri + "  result:" + ipListResult);
            Gson gson = new Gson();
            List<String> ipList = gson.fromJson(ipListResult, new TypeToken<List<String>>() {
            }.getType());
            return ipList;
        } catch (Exception e) {
            LogUtil.e(TAG, "getIpList Exception: " + e.getMessage());
        }

        //如果读取不到，那么从设备列表中查找
        Result<List<BindDeviceSummaryDTO>> listResult = getDeviceListWrap(context);
        // The fallback finds the bound device whose deviceId equals the argument and splits its
        // ipv4 field on semicolons, so a;b gives [a, b]. The first matching entry decides the
        // answer: an empty ipv4 there returns null without looking at later entries.
        if (listResult.isSuccess() && !isEmptyList(listResult.getData())) {
            List<BindDeviceSummaryDTO> deviceList = listResult.getData();
            for(BindDeviceSummaryDTO dto : deviceList){
                if(dto.getDeviceInfo()!=null && TextUtils.equals(dto.getDeviceInfo().getDeviceId(),deviceId)){
                    List<String> ipList = new ArrayList<>();
                    String ips = dto.getDeviceInfo().getIpv4();
                    if(TextUtils.isEmpty(ips)) return null;
                    //多个ip以分号分隔
                    String[] ipStr = ips.split(";");

                    if (ipStr != null && ipStr.length > 0) {
                        Collections.addAll(ipList, ipStr);
                        LogUtil.i(TAG,"getIpList#final:"+ipList);
                        return ipList;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取绑定的设备列表
     *
     * @return List<DeviceInfo> 设备列表
     */
    public static List<BindDeviceSummaryDTO> getDeviceList(Context context) {
        // Returns null on failure. A success can still carry an empty or null list, because
        // getDeviceListWrap marks a local-cache result as successful whatever the cache holds.
        Result<List<BindDeviceSummaryDTO>> listResult = getDeviceListWrap(context);
        if (listResult.isSuccess()) {
            return listResult.getData();
        }
        return null;
    }

    /**
     * 异步获取
     * @param context
     * @param deviceCallback
     */
    public static void getDeviceListAsync(Context context, IDeviceCallback<List<BindDeviceSummaryDTO>> deviceCallback){
        // Tries the provider and the local cache first, then fetchDeviceListFromNet with false.
        // That call returns a different Result type, whose isSuccessful and getErrorMsg decide
        // which callback runs. Callbacks run on the worker thread, and with a null callback the
        // task runs silently.
        JavaThreadUtil.runOnWorkThread(()->{
            Result<List<BindDeviceSummaryDTO>> listResult = getDeviceListWrap(context);
            if (listResult.isSuccess()) {
                if (deviceCallback != null) {
                    deviceCallback.onSuccess(listResult.getData());
                }
            }else{
                com.ralrolia.device.devicemng.tcp.common.Result<List<BindDeviceSummaryDTO>> serverResult = DeviceAndroidSaasHelper.fetchDeviceListFromNet(context,false);
                if(serverResult.isSuccessful()){
                    if (deviceCallback != null) {
                        deviceCallback.onSuccess(serverResult.getData());
                    }
                }else{
                    if (deviceCallback != null) {
                        deviceCallback.onError(serverResult.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * 获取本地设备信息.
     *
     * @return
     */
    public static BindDeviceSummaryDTO getLocalDeviceInfo(Context context) {
        Result<BindDeviceSummaryDTO> ret = getLocalDeviceInfoWrap(context);
        if (ret.isSuccess()) {
            return ret.getData();
        }
        return null;
    }

    /**
     * 异步获取本地设备信息
     * @param context
     * @param callback
     */
    public static void getLocalDeviceInfoAsync(Context context, IDeviceCallback<BindDeviceSummaryDTO> callback) {

        // Callbacks run on the worker thread. In the fallback, if no device matches the activation
        // deviceId, onError is called.
        JavaThreadUtil.runOnWorkThread(()->{
            Result<BindDeviceSummaryDTO> ret = getLocalDeviceInfoWrap(context);
            if (ret.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(ret.getData());
                }
            }else{
                getDeviceListAsync(context, new IDeviceCallback<List<BindDeviceSummaryDTO>>() {
                    @Override
                    public void onSuccess(List<BindDeviceSummaryDTO> bindDeviceSummaryDTOS) {
                        // getActivationInfo repeats the whole activation lookup here on the worker
                        // thread, and its deviceId is the key the list entries are matched
                        // against.
                        ActivationInfo activationInfo  = getActivationInfo(context);
                        String deviceId = (activationInfo!=null?activationInfo.getDeviceId():"");
                        // A null list is treated as empty, which ends in onError with the
                        // FETCH_DEVICELIST_ERROR description.
                        if(bindDeviceSummaryDTOS==null) bindDeviceSummaryDTOS = new ArrayList<>();
                        for(BindDeviceSummaryDTO dto:bindDeviceSummaryDTOS){
                            if(dto.getDeviceInfo()!=null && TextUtils.equals(deviceId,dto.getDeviceInfo().getDeviceId())){
                                if(callback!=null){
                                    callback.onSuccess(dto);
                                    return;
                                }
                            }
                        }
                        if(callback!=null){
                            callback.onError(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc());
                        }
                    }
                    @Override
                    public void onError(String error) {
                        if(callback!=null){
                            callback.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取本地设备信息
     * @param context
     * @return
     */
    public static Result<BindDeviceSummaryDTO> getLocalDeviceInfoWrap(Context context) {
        // The lookup has two phases. First the provider's local_device JSON is used, and it is
        // accepted only when it parses to an object with a non-empty storeId. Any exception there,
        // including a null Bundle, is logged and leads to the second phase, which searches the
        // bound device list for the activation deviceId.
        String deviceResult1;
        Uri uri;
        Result<BindDeviceSummaryDTO> ret = new Result<>();
        try {
            uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "getLocalDeviceInfo", null, null);
            deviceResult1 = bundle.getString("local_device");
            LogUtil.i(TAG, "getLocalDeviceInfoWrap#result:" + deviceResult1);

            if (TextUtils.isEmpty(deviceResult1)) {
                ret.setResult(0);
                ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getErrorCode());
                ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc());
            } else {
                BindDeviceSummaryDTO deviceInfo = null;
                try {
                    Gson gson = new Gson();
                    deviceInfo = gson.fromJson(deviceResult1, new TypeToken<BindDeviceSummaryDTO>() {
                    }.getType());
                } catch (Exception e) {
                    ret.setResult(0);
                    ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getErrorCode());
                    ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getDesc());
                }

                if (deviceInfo != null) {
                    LogUtil.i(TAG, "getLocalDeviceInfoWrap#dto:" + deviceInfo.getStoreId()+",deviceId:"+deviceInfo.getDeviceInfo().getDeviceId());
                    if (!TextUtils.isEmpty(deviceInfo.getStoreId())) {
                        ret.setResult(1);
                        ret.setErrCode("");
                        ret.setErrMsg("");
                        ret.setData(deviceInfo);
                    }
                }
            }
            LogUtil.i(TAG, "getLocalDeviceInfoWrap uri = " + uri + "  s:" + ret);
        } catch (Exception e) {
            LogUtil.e(TAG, "getLocalDeviceInfoWrap Exception: " + e.getMessage());
        }
        // A provider hit returns here without touching the device list or the activation info.
        if (ret.isSuccess()) {
            LogUtil.i(TAG, "s.isSuccess()  s:" + ret);
            return ret;
        }
        Result<List<BindDeviceSummaryDTO>> wrapResult = getDeviceListWrap(context);

        LogUtil.i(TAG,"getLocalDeviceInfoWrap#getDeviceListWrap:"+wrapResult);
        ActivationInfo activationInfo = getActivationInfo(context);
        String deviceId = (activationInfo!=null?activationInfo.getDeviceId():"");
        if (wrapResult.isSuccess() && !isEmptyList(wrapResult.getData())) { //获取Saas设备列表成功
            List<BindDeviceSummaryDTO> dtos = wrapResult.getData();
            // The loop has no break, so with several matches the last one wins. With none, ret
            // keeps the failed state left by the first phase.
            for(BindDeviceSummaryDTO dto:dtos){ //从设备列表中，如果设备信息属于自己的那么就把自己的信息返回出去
                if(dto.getDeviceInfo()!=null){
                    if(TextUtils.equals(deviceId,dto.getDeviceInfo().getDeviceId())){ //该设备是当前设备
                        ret.setResult(1);
                        ret.setData(dto);
                    }
                }
            }
        }else{
            // A failed or empty device list passes its own error code and message through.
            ret.setResult(0);
            ret.setErrCode(wrapResult.getErrCode());
            ret.setErrMsg(wrapResult.getErrMsg());
        }
        LogUtil.i(TAG,"getLocalDeviceInfoWrap#final result:"+ret);
        return ret;
    }

    /**
     * Provider JSON comes first. An empty string, a missing key or a literal [] goes to
     * DeviceAndroidSaasHelper.getDeviceListFromLocal. If that is empty too, the result fails with
     * FETCH_DEVICELIST_ERROR and backupDeviceInfo may start a background gateway query.
     */
    public static Result<List<BindDeviceSummaryDTO>> getDeviceListWrap(Context context) {
        String deviceListResult;
        Result<List<BindDeviceSummaryDTO>> ret = new Result<>();
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "getDeviceList", null, null);
            deviceListResult = bundle.getString("device_list");
            LogUtil.i(TAG, "getDeviceList uri = " + uri + "  result:" + deviceListResult);
            if (TextUtils.isEmpty(deviceListResult) || "[]".equals(deviceListResult)) {

                //从本地缓存的数据中获取
                List<BindDeviceSummaryDTO> dtoList = DeviceAndroidSaasHelper.getDeviceListFromLocal(context);
                if (!isEmptyList(dtoList)) { //返回本地缓存的数据
                    ret.setResult(1);
                    ret.setData(dtoList);
                } else { //本地也没有有效数据
                    ret.setResult(0);
                    ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getErrorCode());
                    ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc());

                    backupDeviceInfo(context);
                }
                return ret;
            }
        } catch (Exception e) {
            // A throwing call, including one on a null Bundle, fails with UNKNOWN and does not
            // consult the local cache.
            LogUtil.e(TAG, "getDeviceList Exception: " + e.getMessage());
            ret.setResult(0);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
            ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getDesc());
            return ret;
        }

        List<BindDeviceSummaryDTO> deviceList;
        try {
            Gson gson = new Gson();
            deviceList = gson.fromJson(deviceListResult, new TypeToken<List<BindDeviceSummaryDTO>>() {
            }.getType());
        } catch (Exception e) {
            ret.setResult(0);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getErrorCode());
            ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getDesc());
            LogUtil.e(TAG, "getDeviceList Exception: " + e.getMessage());
            return ret;
        }
        // A non-empty string that parses to an empty or null list also falls back to the cache,
        // but result is then set to 1 whatever the cache returns.
        if (isEmptyList(deviceList)) {
            deviceList = DeviceAndroidSaasHelper.getDeviceListFromLocal(context);
            LogUtil.i(TAG,"getDeviceListFromLocal list="+deviceList);
        }
        ret.setResult(1);
        ret.setData(deviceList);
        return ret;
    }

    //判断当前设备是否是主设备
    public static Boolean isMasterPos(Context context) {
        // Returns the data even when the Wrap failed, and in that case the data is the
        // backupMasterPos answer.
        Result<Boolean> result =isMasterPosWrap(context);
        return result.getData();
    }
    //主要是判断当前设置是否是主设备
    public static Result<Boolean> isMasterPosWrap(Context context) {
        Result<Boolean> result = new Result<>();
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "isMasterPos", null, null);
            LogUtil.i(TAG, "isMasterPos uri = " + uri);
            // hasDeviceList is only logged. master_pos reads as false when the key is missing.
            boolean  containsDeviceListFlg = bundle.containsKey("hasDeviceList");
            boolean masterPos = bundle.getBoolean("master_pos");
            LogUtil.i(TAG,"containsDeviceListFlg:"+containsDeviceListFlg+",masterPos:"+masterPos);
            result.setData(masterPos);
            result.setResult(1);
            result.setErrCode("");
            result.setErrMsg("");
        } catch (Exception e) {
            LogUtil.e(TAG, "isMasterPos Exception: " + e.getMessage());
            // The result stays at 0 here, but the data is then replaced by backupMasterPos, so
            // isMasterPos can still return true.
            result.setResult(0);
            result.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
            result.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getDesc());
            result.setData(false);

            //获取失败时再从设备列表中查找主设备信息
            result.setData(backupMasterPos(context));
        }

        return result;
    }

    //从设备列表判断当前设备是否是主设备
    private static boolean backupMasterPos(Context context){

        // True only when the bound list has an entry with mode 1 whose deviceId equals the
        // non-empty activation deviceId. An empty list or an empty deviceId gives false.
        List<BindDeviceSummaryDTO> deviceList = getDeviceList(context);
        if(isEmptyList(deviceList)) return false;//如果为空，那么就认为异常了
        boolean isMasterPos = false;
        ActivationInfo activationInfo = getActivationInfo(context);
        String deviceId = (activationInfo!=null?activationInfo.getDeviceId():"");
        for(BindDeviceSummaryDTO dto : deviceList){
            if(dto.getDeviceInfo()!=null&&dto.getDeviceInfo().getMode()==1 && !TextUtils.isEmpty(deviceId) && deviceId.equals(dto.getDeviceInfo().getDeviceId())){
                isMasterPos = true;
                break;
            }
        }

        return isMasterPos;
    }

    //获取主设备信息
    public static BindDeviceSummaryDTO getMasterDeviceInfo(Context context) {
        // Null on failure; both lookup phases live in getMasterDeviceInfoWrap.
        Result<BindDeviceSummaryDTO> result = getMasterDeviceInfoWrap(context, "getMasterDeviceInfo");
        if (result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    //获取主设备信息
    public static Result<BindDeviceSummaryDTO> getMasterDeviceInfoWrap(Context context) {
        return getMasterDeviceInfoWrap(context, "getMasterDeviceInfo");
    }

    //主设备KDS
    public static BindDeviceSummaryDTO getMasterKDSDeviceInfo(Context context) {
        // Asks the provider for the KDS master under its own Bundle key. The device-list fallback
        // in the Wrap ignores the method name, so it returns a mode 1 entry just as it does for
        // the general master.
        Result<BindDeviceSummaryDTO> result = getMasterDeviceInfoWrap(context, "getMasterKDSDeviceInfo");
        if (result.isSuccess()) {
            return result.getData();
        }
        return null;
    }

    //异步获取主设备信息
    public static void getMasterDeviceInfoAsync(Context context, IDeviceCallback<BindDeviceSummaryDTO> callback) {
        // Runs the same provider lookup as getMasterDeviceInfo, then an async device-list search,
        // with every callback on the worker thread.
        JavaThreadUtil.runOnWorkThread(()->{
            Result<BindDeviceSummaryDTO> result = getMasterDeviceInfoWrap(context, "getMasterDeviceInfo");
            if (result.isSuccess()) {
                if(callback!=null){
                    callback.onSuccess(result.getData());
                }
            } else {

                // Takes the first mode 1 entry. If the list is empty or has none, onError is called.
                getDeviceListAsync(context, new IDeviceCallback<List<BindDeviceSummaryDTO>>() {
                    @Override
                    public void onSuccess(List<BindDeviceSummaryDTO> bindDeviceSummaryDTOS) {
                        if(!isEmptyList(bindDeviceSummaryDTOS)){
                            for(BindDeviceSummaryDTO resultDto : bindDeviceSummaryDTOS){
                                if(resultDto.getDeviceInfo()!=null && resultDto.getDeviceInfo().getMode()==1){
                                    if(callback!=null){ //主设备
                                        callback.onSuccess(resultDto);
                                    }
                                    return;
                                }
                            }
                        }
                        if(callback!=null){
                            callback.onError(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc());
                        }

                    }
                    @Override
                    public void onError(String error) {
                        if(callback!=null){
                            callback.onError(error);
                        }
                    }
                });
            }
        });
    }

    //method主要用于获取主流程还是主KDS
    public static Result<BindDeviceSummaryDTO> getMasterDeviceInfoWrap(Context context, String method) {
        // method is both the provider call name and the selector of the Bundle key:
        // master_kds_device for getMasterKDSDeviceInfo, master_device for anything else. The
        // provider JSON counts only when it parses with a non-empty storeId. Otherwise, or on any
        // exception, the bound device list is scanned.
        String deviceResult1;
        Uri uri;
        Result<BindDeviceSummaryDTO> ret = new Result<>();
        try {
            uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, method, null, null);
            deviceResult1 = bundle.getString("getMasterKDSDeviceInfo".equals(method) ? "master_kds_device" : "master_device");
            if (TextUtils.isEmpty(deviceResult1)) {
                ret.setResult(0);
                ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getErrorCode());
                ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_FETCH_DEVICELIST_ERROR.getDesc());
            } else {
                BindDeviceSummaryDTO deviceInfo = null;
                try {
                    Gson gson = new Gson();
                    deviceInfo = gson.fromJson(deviceResult1, new TypeToken<BindDeviceSummaryDTO>() {
                    }.getType());
                } catch (Exception e) {
                    ret.setResult(0);
                    ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getErrorCode());
                    ret.setErrMsg(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getDesc());
                }
                if (deviceInfo != null) {
                    LogUtil.i(TAG, "getMasterDeviceInfoWrap#dto:" + deviceInfo.getStoreId()+",deviceId:"+deviceInfo.getDeviceInfo().getDeviceId());
                    if (!TextUtils.isEmpty(deviceInfo.getStoreId())) {
                        ret.setResult(1);
                        ret.setErrCode("");
                        ret.setErrMsg("");
                        ret.setData(deviceInfo);
                    }
                }
            }
            LogUtil.i(TAG, "getMasterDeviceInfoWrap uri = " + uri + "  s:" + ret);
        } catch (Exception e) {
            LogUtil.e(TAG, "getMasterDeviceInfoWrap Exception: " + e.getMessage());
        }
        if (ret.isSuccess()) {
            LogUtil.i(TAG, "s.isSuccess()  s:" + ret);
            return ret;
        }


        Result<List<BindDeviceSummaryDTO>> wrapResult = getDeviceListWrap(context);

        LogUtil.i(TAG,"getMasterDeviceInfoWrap#getDeviceListWrap:"+wrapResult);
        if (wrapResult.isSuccess() && !isEmptyList(wrapResult.getData())) { //获取Saas设备列表成功
            List<BindDeviceSummaryDTO> dtos = wrapResult.getData();
            // Unlike the async variant, this loop has no break, so with several mode 1 entries the
            // last one is returned. With none, ret stays failed from the first phase.
            for(BindDeviceSummaryDTO dto:dtos){//主设备
                if(dto.getDeviceInfo()!=null && dto.getDeviceInfo().getMode()!=null && dto.getDeviceInfo().getMode()==1){
                    ret.setResult(1);
                    ret.setData(dto);
                }
            }
        }else{
            ret.setResult(0);
            ret.setErrCode(wrapResult.getErrCode());
            ret.setErrMsg(wrapResult.getErrMsg());
        }
        LogUtil.i(TAG,"getMasterDeviceInfoWrap#final:"+ret);
        return ret;
    }

    /**
     * 解绑
     *     @param context
     */
    public static void unBind(Context context) {
        // Fire and forget: any Throwable is logged and the caller gets no signal.
        LogUtil.i(TAG, "unBind Context: " + context);
        try {
            Uri uri = getContentUri(context);
            context.getContentResolver().call(uri, "unBind", null, null);
        } catch (Throwable e) {
            LogUtil.e(TAG, "unBind Throwable:" + e.getMessage());
        }
    }

    /**
     * 获取accsKey
     *
     * @param context
     * @return AccessKeyInfo
     */
    public static AccessKeyInfo getAccessKeyInfo(Context context) {

        // Both values default to empty, and both must be non-empty for an AccessKeyInfo to be
        // built. Otherwise, or on any exception, null is returned, and only the Uri is logged,
        // never the values.
        String accessKey = "";
        String accessSecret = "";
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "getAccessKeyInfo", null, null);
            accessKey = bundle.getString("accessKey", "");
            accessSecret = bundle.getString("accessSecret", "");
            LogUtil.i(TAG, "getAccessKeyInfo uri = " + uri);
            if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(accessSecret)) {
                LogUtil.i(TAG, "getAccessKeyInfo accessKey !=empty && accessSecret !=null");
                AccessKeyInfo info = new AccessKeyInfo();
                info.setAccessKeyId(accessKey);
                info.setAccessKeySecret(accessSecret);
                return info;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getEnvironment Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * 获取局域网数据
     */
    public static Result<LocalserverStatusEntity> queryLsLifecycleStatus(Context context) {
        // Result is 1 whenever GsonUtil.jsonToObject on ls_status does not throw. A parse failure
        // sets only the PARSE_ERROR code, and a throwing call sets only UNKNOWN, with no message
        // in either case.
        Result<LocalserverStatusEntity> ret = new Result<>();
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "queryLsLifecycleStatus", null, null);
            LogUtil.i(TAG, "queryLsLifecycleStatus uri = " + uri);
            String lsStatus = bundle.getString("ls_status");
            LocalserverStatusEntity entity;
            try {
                entity = GsonUtil.jsonToObject(lsStatus, LocalserverStatusEntity.class);
                ret.setResult(1);
                ret.setData(entity);
            } catch (Exception e) {
                ret.setResult(0);
                ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_PARSE_ERROR.getErrorCode());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "queryLsLifecycleStatus Exception: " + e.getMessage());
            ret.setResult(0);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
        }
        return ret;
    }

    /**
     * 异步获取局域网信息
     *
     * @return
     */
    public static Result<Boolean> queryLsLifecycleStatusAsync(Context context) {
        // Success means only that the provider call returned without throwing. The Bundle is
        // logged but never read.
        Result<Boolean> ret = new Result<>();
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = context.getContentResolver().call(uri, "queryLsLifecycleStatusAsync", null, null);
            ret.setResult(1);
            ret.setData(true);
            LogUtil.i(TAG, "queryLsLifecycleStatusAysnc uri = " + uri+",bundle="+bundle);
        } catch (Exception e) {
            LogUtil.e(TAG, "queryLsLifecycleStatusAysnc Exception: " + e.getMessage());
            ret.setResult(0);
            ret.setData(false);
            ret.setErrCode(DeviceErrorCodeEnum.DEVICE_API_UNKNOWN.getErrorCode());
        }
        return ret;
    }


    /**
     * 获取激活信息，只能异步了
     * @param context
     * @param callback
     */
    public static void getActivationAsync(Context context, boolean isCalm, IDeviceCallback<ActivationInfo> callback) {
        // Local lookups come first, then DeviceAndroidSaasHelper.fetchActivationFromNet with the
        // same isCalm. When the network also fails, onError receives the error code of the local
        // attempt, not one from the network result.
        JavaThreadUtil.runOnWorkThread(()->{
            Result<ActivationInfo> ret = getActivationInfoWrap(context, isCalm);
            if (ret.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(ret.getData());
                }
            }else{
                //从网络获取
                com.ralrolia.device.devicemng.tcp.common.Result<ActivationInfo> result = DeviceAndroidSaasHelper.fetchActivationFromNet(context,isCalm);

                if (result.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(result.getData());
                    }
                }else{
                    if (callback != null) {
                        callback.onError(ret.getErrCode());
                    }
                }
            }
        });

    }


    /**
     * 保存设备列表
     */
    public static void saveDeviceList(Context context, List<BindDeviceSummaryDTO> deviceList) {
        // The list is serialized with GsonUtil and sent under the devicelist key, and failures are
        // only logged.
        LogUtil.i(TAG, "saveDeviceList:"+deviceList);
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = new Bundle();
            bundle.putString("devicelist", GsonUtil.toJSONString(deviceList));
            context.getContentResolver().call(uri, "saveDeviceList", null, bundle);
        } catch (Throwable e) {
            LogUtil.e(TAG, "saveDeviceList Exception:" + e.getMessage());
        }
    }

    /**
     * 保存设备列表
     */
    public static void saveDeviceList(Context context, String devicesJson) {

        // The caller's JSON is passed through unchecked, under the same devicelist key as the list
        // overload.
        LogUtil.i(TAG, "saveDeviceList, devicesJson: " + devicesJson);
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = new Bundle();
            bundle.putString("devicelist", devicesJson);
            context.getContentResolver().call(uri, "saveDeviceList", null, bundle);
        } catch (Throwable t) {
            LogUtil.e(TAG, "saveDeviceList-devicesJson Exception: " + t.getMessage(), t);
        }
    }


    public static void saveActivationInfo(Context context, ActivationInfo activationInfo) {
        LogUtil.i(TAG,"saveActivationInfo: "+activationInfo);
        // Delegates with fetchDeviceList false.
        saveActivationInfo(context, activationInfo, false);
    }

    /**
     * 保存激活信息
     */
    public static void saveActivationInfo(Context context, ActivationInfo activationInfo, boolean fetchDeviceList) {
        // fetchDeviceList travels as a Bundle flag next to the activation JSON. Any Throwable is
        // logged and not reported to the caller.
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = new Bundle();

            bundle.putBoolean("fetchDeviceList", fetchDeviceList);
            bundle.putString("activation", GsonUtil.toJSONString(activationInfo));

            context.getContentResolver().call(uri, "saveActivation", null, bundle);
        } catch (Throwable t) {
            LogUtil.e(TAG, "saveActivationInfo Exception:" + t.getMessage());
        }
    }

    public static void saveActivationInfo(Context context, String activationJson) {

        // Sends the caller's JSON unchanged, with fetchDeviceList fixed to false, matching the
        // two-argument object overload.
        LogUtil.i(TAG, "saveActivationInfo, activationJson: " + activationJson);
        try {
            Uri uri = getContentUri(context);
            Bundle bundle = new Bundle();
            bundle.putBoolean("fetchDeviceList", false);
            bundle.putString("activation", activationJson);

            context.getContentResolver().call(uri, "saveActivation", null, bundle);
        } catch (Throwable t) {
            LogUtil.e(TAG, "saveActivationInfo-activationJson Exception: " + t.getMessage(), t);
        }
    }
}
