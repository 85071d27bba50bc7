/*
 * Wraps an existing SunfireLog in a copy that also carries brand, shop, device, version and
 * service fields taken from the current AppContext. The constructor copies the eleven business and
 * status fields of the given log through the inherited setters. It then reads AppContextHolder
 * once and fills the extra fields from it. SunfireLoggerUtil builds one of these whenever it is
 * handed a plain SunfireLog, so logged entries carry the context fields.
 */
package com.ralrolia.saas.pos.component.log.sunfire;

import com.ralrolia.saas.pos.common.sunfire.SunfireLog;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.component.ctx.AppContext;
import com.ralrolia.saas.pos.component.ctx.AppContextHolder;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Sunfire 日志新增ADG非空约束的字段：<br>
 * storeId 品牌码							     brandId
 * storeShopId 门店码                            shopId
 * deviceId pos设备码                            deviceId
 * versionCode 版本号                            versionCode
 * serviceName 服务名             				appName
 *
 * <p>
 * 此类自动封装非空字段
 */
@ToString(callSuper = true)
public class SunfireAllFiledLog extends SunfireLog {

    /**
     * 品牌码
     */
    @Getter
    @Setter
    private String storeId;

    /**
     * 门店码
     */
    @Getter
    @Setter
    private String storeShopId;

    /**
     * 设备码
     */
    @Getter
    @Setter
    private String deviceId;

    /**
     * 版本号
     */
    @Getter
    @Setter
    private String versionCode;

    /**
     * 服务名
     */
    @Getter
    @Setter
    private String serviceName;

    /**
     * 品牌Id
     */
    @Getter
    @Setter
    private String brandId;
    /**
     * 门店Id
     */
    @Getter
    @Setter
    private String shopId;
    /**
     * 版本名称
     */
    @Getter
    @Setter
    private String versionName;
    /**
     * 品牌名称
     */
    @Getter
    @Setter
    private String brandName;
    /**
     * 门店名称
     */
    @Getter
    @Setter
    private String shopName;

    /**
     * 设备型号
     */
    @Getter
    @Setter
    private String deviceModel;

    /**
     * Expects a non-null sunfireLog, because its getters are called without a check;
     * SunfireLoggerUtil returns early on null before reaching here.
     */
    public SunfireAllFiledLog(SunfireLog sunfireLog) {
        setBizAction(sunfireLog.getBizAction());
        setBizCategory(sunfireLog.getBizCategory());
        setBizProperty(sunfireLog.getBizProperty());
        setBizGroup(sunfireLog.getBizGroup());
        setBizExtra1(sunfireLog.getBizExtra1());
        setBizExtra2(sunfireLog.getBizExtra2());
        setStatus(sunfireLog.getStatus());
        setRt(sunfireLog.getRt());
        setLogLevel(sunfireLog.getLogLevel());
        setErrorCode(sunfireLog.getErrorCode());
        setErrorMessage(sunfireLog.getErrorMessage());

        // The context is read at construction time; if none is set, all eleven context-derived
        // fields stay null while the copied business fields are still filled.
        AppContext context = AppContextHolder.get();
        if (ObjectUtil.isNotNull(context)) {
            // storeId and storeShopId take the brand and shop ids from the context, so they hold
            // the same values as brandId and shopId below.
            this.storeId = context.getBrandId();
            this.storeShopId = context.getShopId();
            this.deviceId = context.getDeviceId();
            this.versionCode = context.getVersionCode();
            this.serviceName =  context.getAppName();

            this.shopId = context.getShopId();
            this.brandId = context.getBrandId();
            // versionName comes from the context's version, not its version code, and deviceModel
            // from getDeviceMode.
            this.versionName = context.getVersion();
            this.brandName = context.getBrandName();
            this.shopName = context.getShopName();
            this.deviceModel = context.getDeviceMode();
        }
    }
}
