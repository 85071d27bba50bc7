/*
 * Collects one business log record as string key-value pairs plus a few flags, then hands itself
 * to SLog.traceBiz for output. The constructor fixes the usage code and seeds defaults for
 * log_level and status. Each chained setter writes a fixed key through kv and overwrites any
 * earlier value for that key. trace() and traceOver() differ only in the isOver flag set just
 * before the hand-off, and lineKey optionally names which keys are printed line by line.
 */
package alsc.saas.pos.android.pos.utils;

import alsc.saas.pos.android.pos.SLog;
import alsc.saas.pos.android.pos.enums.LogLevel;
import alsc.saas.pos.android.pos.enums.Usage;

import android.util.ArrayMap;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * 业务日志
 */
public class BizPoint {
    /**
     * Holds the numeric code taken from the Usage argument. The field is public, so it can also be
     * written directly, bypassing setUsage.
     */
    public int usage;
    /**
     * An ArrayMap keyed by property name; putting an existing key replaces its value.
     */
    private final Map<String, String> properties;
    private String[] lineKeys;
    private boolean isOver;
    private boolean isUseMoniterContent = false;
    private boolean isCustomRt = false;
    private boolean isCommonBaseInfo = false;

    public BizPoint(Usage usage) {
        this.usage = usage.getUsage();
        this.properties = new ArrayMap<>();
        // These defaults are applied first, so any later setLogLevel or setStatus call overwrites
        // them.
        this.setLogLevel(LogLevel.INFO);
        this.setStatus(true);
    }

    /**
     * Builds key:value pairs joined by commas inside brackets. For example, keys a=1 and b=2 give
     * [a:1,b:2], and an empty map gives []. A comma is added only when another entry follows. Pair
     * order is the ArrayMap's iteration order, which need not match insertion order.
     */
    private String getPropertyString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<String, String>> iterator = this.properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 追踪日志
     */
    private void traceInner(boolean isOver) {
        this.isOver = isOver;
        SLog.traceBiz(this);
    }

    /**
     * 获取设置的 keys
     *
     * @return 返回设置的 keys
     */
    public final String[] getLineKeys() {
        return this.lineKeys;
    }

    /**
     * A key stored with a null value is treated like a missing key. For example, after
     * setShopId(null), getProperty("shop_id", "x") returns x.
     */
    public final String getProperty(String key, String defaultValue) {
        String val = properties.get(key);
        return val == null ? defaultValue : val;
    }

    public int getUsage() {
        return this.usage;
    }

    /**
     * @return 判断当前是否使用公共基础信息
     */
    public boolean isCommonBaseInfo() {
        return isCommonBaseInfo;
    }

    /**
     * @return 判断当前是否是自定义的 rt
     */
    public boolean isCustomRt() {
        return isCustomRt;
    }


    /**
     * @return 判断是否是结束日志
     */
    public final boolean isOver() {
        return this.isOver;
    }

    /**
     * 判断是否设置了 line key
     *
     * @return true 是 line
     */
    public boolean isSetLineKey() {
        return lineKeys != null && lineKeys.length > 0;
    }

    /**
     * @return 是否使用监听的公共内容
     */
    public boolean isUseMoniterContent() {
        return isUseMoniterContent;
    }

    /**
     * 设置生成的日志属性， 自定义参数内容
     *
     * @param key   key
     * @param value value
     * @return 返回 Point 对象
     */
    public BizPoint kv(String key, String value) {
        this.properties.put(key, value);
        return this;
    }

    /**
     * 设置按行打印的日志 key
     *
     * @param keys 按行打印的 keys，不能为空
     * @return 返回 Point
     */
    public BizPoint lineKey(String... keys) {
        // Every element is validated before the assignment. A null or empty key throws
        // IllegalArgumentException naming its index and leaves the previous lineKeys in place. A
        // null array passes the check and clears the keys.
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                if (key == null || key.length() == 0) {
                    throw new IllegalArgumentException("Line must not be empty, index:" + i);
                }
            }
        }
        // The array is kept by reference, and getLineKeys returns that same array.
        this.lineKeys = keys;
        return this;
    }

    public final BizPoint setBizAction(String action) {
        kv("biz_action", action);
        return this;
    }

    public final BizPoint setBizCategory(String category) {
        kv("biz_category", category);
        return this;
    }

    public final BizPoint setBizExtra1(String extra1) {
        kv("biz_extra1", extra1);
        return this;
    }

    public final BizPoint setBizExtra2(String extra2) {
        kv("biz_extra2", extra2);
        return this;
    }

    public final BizPoint setBizProperty(String property) {
        kv("biz_property", property);
        return this;
    }

    public final BizPoint setBrandId(String brandId) {
        kv("brand_id", brandId);
        return this;
    }

    public final BizPoint setBrandName(String name) {
        kv("brand_name", name);
        return this;
    }

    public void setCommonBaseInfo(boolean commonBaseInfo) {
        isCommonBaseInfo = commonBaseInfo;
    }

    /**
     * Null content is dropped rather than stored, so an earlier content value stays. Plain string
     * setters such as setShopId store null as given.
     */
    public final BizPoint setContent(String content) {
        if (content != null) {
            kv("content", content);
        }
        return this;
    }

    public void setCustomRt(boolean customRt) {
        isCustomRt = customRt;
    }

    public final BizPoint setDeviceId(String deviceId) {
        kv("device_id", deviceId);
        return this;
    }

    public final BizPoint setDeviceModel(String model) {
        kv("device_model", model);
        return this;
    }

    public final BizPoint setErrCode(String code) {
        kv("err_code", code);
        return this;
    }

    public final BizPoint setErrMessage(String message) {
        kv("err_message", message);
        return this;
    }

    public final BizPoint setLogLevel(LogLevel level) {
        if (level != null) {
            kv("log_level", level.getLevel());
        }
        return this;
    }

    public void setOver(boolean over) {
        this.isOver = over;
    }

    /**
     * The value is stored as a decimal string; for example, 250 becomes "250".
     */
    public final BizPoint setRt(int rt) {
        kv("rt", String.valueOf(rt));
        return this;
    }

    public final BizPoint setShopId(String shopId) {
        kv("shop_id", shopId);
        return this;
    }

    public final BizPoint setShopName(String name) {
        kv("shop_name", name);
        return this;
    }

    /**
     * Writes the text true or false under the same key that setStatus(String) overwrites with any
     * text.
     */
    public final BizPoint setStatus(boolean status) {
        if (status) {
            kv("status", "true");
        } else {
            kv("status", "false");
        }
        return this;
    }

    public final BizPoint setStatus(String status) {
        kv("status", status);
        return this;
    }

    public final BizPoint setStoreId(String storeId) {
        kv("store_id", storeId);
        return this;
    }

    public final BizPoint setStoreShopId(String storeShopId) {
        kv("store_shop_id", storeShopId);
        return this;
    }

    public final BizPoint setTraceId(String traceId) {
        kv("trace_id", traceId);
        return this;
    }

    public void setUsage(Usage usage) {
        this.usage = usage.getUsage();
    }

    /**
     * 设置是否使用监听的公共内容
     *
     * @param isUseMoniterContent 是否使用监听的公共内容
     */
    public void setUseMoniterContent(boolean isUseMoniterContent) {
        this.isUseMoniterContent = isUseMoniterContent;
    }

    public final BizPoint setVersionCode(String versionCode) {
        kv("version_code", versionCode);
        return this;
    }

    public final BizPoint setVersionName(String versionName) {
        kv("version_name", versionName);
        return this;
    }

    @Override
    public String toString() {
        return "Point{" +
                "usage=" + usage +
                ", properties=" + getPropertyString() +
                ", lines=" + Arrays.toString(lineKeys) +
                ", isOver=" + isOver +
                '}';
    }

    /**
     * Marks the record as not finished and passes it to SLog.traceBiz. The object is not reset
     * afterwards, so calling again sends the same properties.
     */
    public void trace() {
        traceInner(false);
    }

    public void traceOver() {
        traceInner(true);
    }
}
