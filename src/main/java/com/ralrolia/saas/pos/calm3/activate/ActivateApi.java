/*
 * Queries the gateway for this device's activation, turns the answer into an ActivateInfo, and
 * moves activation data between ActivateInfo and the ActivationInfo that ActivationBiz keeps on
 * the device. getActiveStatus makes a blocking gateway call, and its result can be passed to
 * saveActivateInfo. getActivateInfoFromLocal reads back what ActivationBiz holds and copies the
 * same six fields.
 */
package com.ralrolia.saas.pos.calm3.activate;

import android.content.Context;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.SaasGwClient;
import com.ralrolia.device.base.rpc.auth.AuthApiService;
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq;
import com.ralrolia.device.base.rpc.auth.resp.QueryActiveStatusResp;
import com.ralrolia.device.base.rpc.response.ApiResponse;
import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.device.biz.activation.ActivationBiz;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the gateway for this device's activation (signed as DeviceSaasHelper signs it) and keeps
 * it where ActivationBiz keeps the device's activation.
 */
public class ActivateApi {

    /**
     * Null when the gateway knows no activation for the device; a failed call throws.
     */
    public static ActivateInfo getActiveStatus(Context context, String deviceType, String model, String sn) {
        // A LinkedHashMap keeps the insertion order, so the JSON is always productModel,
        // deviceType, outDeviceId, salt; a different order would give a different MD5 and so a
        // different sign.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("productModel", model);
        data.put("deviceType", deviceType);
        data.put("outDeviceId", sn);
        // The serial number doubles as the salt, so it goes into the signed JSON twice.
        data.put("salt", sn);
        QueryActiveStatusReq req = QueryActiveStatusReq.builder()
                .productModel(model)
                .deviceType(deviceType)
                .outDeviceId(sn)
                .sign(MD5Util.md5(new Gson().toJson(data))).build();
        // This call runs synchronously on the calling thread, so it must not be made on a thread
        // that may not block.
        ApiResponse<QueryActiveStatusResp> response = SaasGwClient.getInstance().create(AuthApiService.class).queryActiveStatusCall(req);
        // An empty shopId counts as not activated, in the same way as a missing or failed
        // response.
        if (response == null || !response.isSuccess() || response.getData() == null
                || TextUtils.isEmpty(response.getData().shopId)) {
            return null;
        }
        QueryActiveStatusResp resp = response.getData();
        // Only these six fields are copied from the response, so a field added to the response
        // stays out of ActivateInfo until it is copied here.
        ActivateInfo info = new ActivateInfo();
        info.setDeviceId(resp.deviceId);
        info.setShopId(resp.shopId);
        info.setBrandId(resp.brandId);
        info.setEnterpriseId(resp.enterpriseId);
        info.setIsvShopId(resp.isvShopId);
        info.setDeviceActiveTime(resp.deviceActiveTime);
        return info;
    }

    public static void saveActivateInfo(Context context, ActivateInfo info) {
        // info must not be null, because its getters are called directly.
        ActivationBiz.saveActivationInfo(context, ActivationInfo.builder()
                .deviceId(info.getDeviceId())
                .shopId(info.getShopId())
                .brandId(info.getBrandId())
                .enterpriseId(info.getEnterpriseId())
                .isvShopId(info.getIsvShopId())
                .deviceActiveTime(info.getDeviceActiveTime())
                .build());
    }

    /**
     * Never null: unsaved fields are empty.
     */
    public static ActivateInfo getActivateInfoFromLocal(Context context) {
        // The result is used without a null check.
        ActivationInfo local = ActivationBiz.getActivationInfoFromLocal(context);
        ActivateInfo info = new ActivateInfo();
        info.setDeviceId(local.getDeviceId());
        info.setShopId(local.getShopId());
        info.setBrandId(local.getBrandId());
        info.setEnterpriseId(local.getEnterpriseId());
        info.setIsvShopId(local.getIsvShopId());
        info.setDeviceActiveTime(local.getDeviceActiveTime());
        return info;
    }
}
