package com.ralrolia.saas.pos.appstore.sdk.http.req;

import com.ralrolia.saas.pos.appstore.sdk.http.base.BaseReq;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * The gateway's queryUpdateForApp request: the device, its shop and the package to check.
 */
@ToString(callSuper = true)
@NoArgsConstructor
@SuperBuilder
public class CheckAppNewVersionReq extends BaseReq {
    public String brandId;
    public String shopId;
    public String deviceId;
    public String packageName;
    public String deviceTypeCode;
    public String deviceModelCode;
    public String osType;
    public int systemVersion;
    public int localVersion;
}
