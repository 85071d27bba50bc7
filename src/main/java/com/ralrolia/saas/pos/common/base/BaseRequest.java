/*
 * A base request shared by the request types, carrying tenant, brand, shop, device, operator,
 * client app and language values. Fields with @Tag take part in protostuff encoding by number, and
 * @OpenField marks the ones picked up for the open interface. Accessors store and return values
 * unchanged. toString reads through the getters, so a subclass that overrides a getter changes
 * what is printed.
 */
package com.ralrolia.saas.pos.common.base;

import com.ralrolia.saas.pos.common.annotations.OpenField;
import com.ralrolia.saas.pos.common.enums.ActionType;
import com.ralrolia.saas.pos.common.enums.BizType;
import com.ralrolia.saas.pos.common.model.UserInfo;
import com.ralrolia.saas.pos.component.base.Request;

import io.protostuff.Tag;

/**
 * Tags here run from 102 upward, and CartBaseRequest starts its own at 201, so the two ranges stay
 * apart.
 */
public class BaseRequest extends Request {

    /**
     * Pinned so that Java serialization does not fall back to a computed id that would shift when
     * the class changes.
     */
    private static final long  serialVersionUID = 1077028204433270867L;
    /**
     * 商家id
     */
    @OpenField
    @Tag (102)
    private String enterpriseId;

    /**
     * 品牌id
     */
    @OpenField
    @Tag (103)
    private String brandId;

    /**
     * 当前操作门店
     */
    @OpenField
    @Tag (104)
    private String shopId;

    /**
     * 外部门店Id
     */
    @OpenField
    @Tag (105)
    private String kryShopId;

    /**
     * 外部品牌Id
     */
    @OpenField
    @Tag (106)
    private String kryBrandId;

    /**
     * 设备id
     */
    @OpenField
    @Tag (107)
    private String deviceId;

    /**
     * 设备名称
     */
    @OpenField
    private String deviceName;

    /**
     * 操作人信息
     */
    @OpenField
    @Tag (108)
    private UserInfo userInfo;

    /**
     * 来源系统
     */
    @OpenField
    @Tag (109)
    private String requestSource;

    /**
     * 请求来源
     */
    @OpenField
    @Tag (110)
    private String requestOrigin;

    /**
     * 当前门店的业态
     */
    @OpenField
    @Tag (111)
    private String businessFormat;

    /**
     * 类目
     */
    @Tag (122)
    private String businessCategory;

    /**
     * 类型
     */
    @OpenField
    @Tag (113)
    private String appType;

    /**
     * 终端版本号
     */
    @OpenField
    @Tag (114)
    private String appVersion;

    /**
     * 是否是mock请求
     */
    @Tag (115)
    private Boolean mock;

    /**
     * 账套日判断
     */
    private Boolean dateCheck;

    /**
     * 业务种类
     */
    @Tag (116)
    private BizType baseBizType;

    /**
     * 动作类型
     */
    @Tag (117)
    private ActionType baseActionType;

    /**
     * 网络连接状态
     */
    @Tag (118)
    private String netChannel;

    /**
     * 版本号数字
     */
    @Tag (119)
    private Long appVersionCode;

    /**
     * 操作系统
     */
    @Tag (120)
    private String osType;

    /**
     * OPENAPI开放接口应用id
     */
    @OpenField
    private String opAppId;

    /**
     * OPENAPI开放接口应用名称
     */
    @OpenField
    private String opAppName;

    /**
     * 语言
     */
    @Tag (121)
    private String language;

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Boxed, so it stays null when a client sends only the string appVersion.
     */
    public Long getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Enum values; null when unset.
     */
    public ActionType getBaseActionType() {
        return baseActionType;
    }

    public BizType getBaseBizType() {
        return baseBizType;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    /**
     * CartBaseRequest overrides this to read its own field, so on a cart request the value here is
     * never consulted.
     */
    public String getBusinessFormat() {
        return businessFormat;
    }

    /**
     * Boxed Boolean, so callers that unbox it must handle null as well as true and false.
     */
    public Boolean getDateCheck() {
        return dateCheck;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Held apart from brandId; no conversion is done between the two ids.
     */
    public String getKryBrandId() {
        return kryBrandId;
    }

    public String getKryShopId() {
        return kryShopId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Boxed Boolean with the same null case as dateCheck.
     */
    public Boolean getMock() {
        return mock;
    }

    public String getNetChannel() {
        return netChannel;
    }

    public String getOpAppId() {
        return opAppId;
    }

    public String getOpAppName() {
        return opAppName;
    }

    public String getOsType() {
        return osType;
    }

    public String getRequestOrigin() {
        return requestOrigin;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public String getShopId() {
        return shopId;
    }

    /**
     * Returns the held reference, so changes to it are seen by this request.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(Long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setBaseActionType(ActionType baseActionType) {
        this.baseActionType = baseActionType;
    }

    public void setBaseBizType(BizType baseBizType) {
        this.baseBizType = baseBizType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    /**
     * A cart request overrides this setter too, so values set through it on such an object land in
     * the subclass field and this one stays null.
     */
    public void setBusinessFormat(String businessFormat) {
        this.businessFormat = businessFormat;
    }

    public void setDateCheck(Boolean dateCheck) {
        this.dateCheck = dateCheck;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setKryBrandId(String kryBrandId) {
        this.kryBrandId = kryBrandId;
    }

    public void setKryShopId(String kryShopId) {
        this.kryShopId = kryShopId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMock(Boolean mock) {
        this.mock = mock;
    }

    public void setNetChannel(String netChannel) {
        this.netChannel = netChannel;
    }

    public void setOpAppId(String opAppId) {
        this.opAppId = opAppId;
    }

    public void setOpAppName(String opAppName) {
        this.opAppName = opAppName;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setRequestOrigin(String requestOrigin) {
        this.requestOrigin = requestOrigin;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Stores the reference as given, with no copy.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Uses getBusinessFormat() rather than the field, so a cart request prints its own tag 202
        // value.
        return "BaseRequest(super=" + super.toString() + ", enterpriseId=" + getEnterpriseId() + ", brandId="
                + getBrandId() + ", shopId=" + getShopId() + ", kryShopId=" + getKryShopId() + ", kryBrandId="
                + getKryBrandId() + ", deviceId=" + getDeviceId() + ", deviceName=" + getDeviceName() + ", userInfo="
                + getUserInfo() + ", requestSource=" + getRequestSource() + ", requestOrigin=" + getRequestOrigin()
                + ", businessFormat=" + getBusinessFormat() + ", businessCategory=" + getBusinessCategory()
                + ", appType=" + getAppType() + ", appVersion=" + getAppVersion() + ", mock=" + getMock()
                + ", dateCheck=" + getDateCheck() + ", baseBizType=" + getBaseBizType() + ", baseActionType="
                + getBaseActionType() + ", netChannel=" + getNetChannel() + ", appVersionCode=" + getAppVersionCode()
                + ", osType=" + getOsType() + ", opAppId=" + getOpAppId() + ", opAppName=" + getOpAppName()
                + ", language=" + getLanguage() + ")";
    }
}
