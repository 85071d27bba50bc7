package com.ralrolia.saas.hall.common.base;

import com.ralrolia.saas.hall.common.ToString;
import com.ralrolia.saas.pos.common.annotations.OpenField;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础请求.
 */
public class BaseRequest extends ToString {
    private static final long serialVersionUID = 1077028204433270867L;

    /**
     * -- GETTER --
     *  请求id.
     *
     * @return 请求id
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * -- SETTER --
     *  请求id.
     *
     * @param requestId 请求id
     */
    @OpenField
    private String requestId;
    /**
     * -- SETTER --
     *  设置品牌.
     *
     * @param brandId 品牌
     */
    /**
     * -- GETTER --
     *  获取品牌.
     *
     * @return 品牌
     */
    private String brandId;
    /**
     * -- SETTER --
     *  设置组织.
     *
     * @param orgId 组织
     */
    /**
     * -- GETTER --
     *  获取组织.
     *
     * @return 组织
     */
    private String orgId;
    /**
     * -- SETTER --
     *  设置组织.
     *
     * @param enterpriseId 组织
     */
    /**
     * -- GETTER --
     *  获取组织.
     *
     * @return 组织
     */
    private String enterpriseId;

    /**
     * 扩展信息.
     */
    private Map<String, String> extInfo;

    /**
     * extInfo starts as an empty map so putExtInfo works at once. After setExtInfos(null),
     * putExtInfo throws.
     */
    public BaseRequest() {
        extInfo = new HashMap<>();
    }

    /**
     * 添加扩展信息.
     *
     * @param key   关键字
     * @param value 值
     */
    public void putExtInfo(String key, String value) {

        extInfo.put(key, value);
    }

    /**
     * -- GETTER --
     *  获取扩展信息.
     *
     * @return 扩展信息
     */
    public Map<String, String> getExtInfos() {

        // Returns the live map rather than a copy, so the caller's changes affect this request.
        return extInfo;
    }

    @Override
    public String toString() {
        // Replaces the reflective toString: only requestId and extInfo are printed. The brand, org
        // and enterprise ids are left out. Subclass fields are also left out unless a subclass
        // overrides this again.
        return "BaseRequest{" + "requestId='" + requestId + '\'' + ", extInfo=" + extInfo + '}';
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setExtInfos(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
