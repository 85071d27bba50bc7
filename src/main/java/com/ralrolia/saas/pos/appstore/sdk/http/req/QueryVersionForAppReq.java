package com.ralrolia.saas.pos.appstore.sdk.http.req;

import com.ralrolia.saas.pos.appstore.sdk.http.base.BaseReq;

import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

/**
 * The gateway's queryVersionForApp request; the SDK fills the shop, brand and device ids.
 */
@ToString(callSuper = true)
@NoArgsConstructor
@SuperBuilder
public class QueryVersionForAppReq extends BaseReq {
    public String shopId;
    public String brandId;
    public String deviceId;
}
