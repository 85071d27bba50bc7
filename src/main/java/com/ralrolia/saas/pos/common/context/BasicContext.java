/*
 * Holds the identity of the current request, the ids and the user, as BaseProcessContext stores it
 * for each thread.
 */
package com.ralrolia.saas.pos.common.context;

import com.ralrolia.saas.pos.common.model.UserInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * 当前请求的身份信息
 */
@Getter
@Setter
public class BasicContext {

    private String enterpriseId;

    private String brandId;

    private String shopId;

    private String kryShopId;

    private String kryBrandId;

    private String deviceId;

    private UserInfo userInfo;
}
