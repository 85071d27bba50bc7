package alsc.saas.pos.android.pos.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Shop, device and version fields that the native logger adds to every point written without its
 * own (SLogConfig.initBasicConfigInfo).
 */
@Getter
@Setter
public class BasicConfigInfo {
    private String shopId;
    private String shopName;
    private String brandId;
    private String brandName;
    private String storeId;
    private String storeShopId;
    private String deviceId;
    private String deviceModel;
    private String versionCode;
    private String versionName;
}
