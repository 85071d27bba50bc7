/*
 * Request body reporting a device's software identity (utdid, app key, mode and channel support)
 * for a shop, together with a list of package details.
 */
package com.ralrolia.device.http.deviceinfo.req;

import com.ralrolia.device.data.PackageDetail;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class UploadAppKeyReq  {

    public String deviceId;
    /**
     * 商户id
     */
    public Long shopId;

    public String utdid;

    public String appKey;

    public Integer mode;

    public Integer channelSupport;

    public List<PackageDetail> appList;

}
