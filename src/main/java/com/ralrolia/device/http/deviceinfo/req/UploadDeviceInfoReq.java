/*
 * Request body bundling one device's report for a shop: software info reused from UploadAppKeyReq,
 * basic hardware info and system info.
 */
package com.ralrolia.device.http.deviceinfo.req;

import com.ralrolia.saas.pos.common.util.NumberUtil;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class UploadDeviceInfoReq {

    /**
     * 商户id
     */
    public Long shopId;

    public String deviceId;

    /**
     * 端上软件信息上报
     */
    public UploadAppKeyReq accsInfo;

    /**
     * 基础硬件信息上报
     */
    public BasisInfoReportReq basicInfo;

    /**
     * 系统信息上报
     */
    public SystemReportReq systemInfo;

    /**
     * Sets shopId from text through NumberUtil.toLong, passing 0L as the fallback argument.
     */
    public void setShopIdByStr(String shopIdStr) {
        this.shopId = NumberUtil.toLong(shopIdStr, 0L);
    }

}
