/*
 * Holds a device id, a shop id and an ip for a request on top of BaseRequest, with value equality
 * over those three fields plus the inherited state. The fields are public and also have getters
 * and setters, and equals, hashCode and toString read them through the getters. No field carries a
 * validation constraint, so any of them may be null. In equals, null matches only null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

public class PosModeRequest extends BaseRequest {

    public String deviceId;

    public Long shopId;

    public String ip;

    /**
     * Accepts any PosModeRequest, subclasses included. equals asks the other object, so a subclass
     * overriding this check can refuse a match with a plain PosModeRequest in both directions.
     */
    public boolean canEqual(final Object other) {
        return other instanceof PosModeRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PosModeRequest)) {
            return false;
        }
        final PosModeRequest other = (PosModeRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // shopId is compared before deviceId and ip. The order only decides which mismatch returns
        // first, not the result.
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        shopIdCheck:
        {
            if (this$shopId == null) {
                if (other$shopId == null) {
                    break shopIdCheck;
                }
            } else if (this$shopId.equals(other$shopId)) {
                break shopIdCheck;
            }
            return false;
        }
        final Object this$deviceId = this.getDeviceId();
        final Object other$deviceId = other.getDeviceId();
        deviceIdCheck:
        {
            if (this$deviceId == null) {
                if (other$deviceId == null) {
                    break deviceIdCheck;
                }
            } else if (this$deviceId.equals(other$deviceId)) {
                break deviceIdCheck;
            }
            return false;
        }
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        // ip is the last field, so its null-safe comparison becomes the answer: true when both are
        // null or equal, false otherwise.
        if (this$ip == null) {
            if (other$ip == null) {
                return true;
            }
        } else if (this$ip.equals(other$ip)) {
            return true;
        }
        return false;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getIp() {
        return this.ip;
    }

    public Long getShopId() {
        return this.shopId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $shopId = this.getShopId();
        // Multiplies by 59 and adds the field hash, or 43 for null. With an inherited hash of 0
        // and shopId 7L, whose Long hash is 7, this gives 0*59+7 = 7.
        result = result * 59 + (($shopId == null) ? 43 : $shopId.hashCode());
        final Object $deviceId = this.getDeviceId();
        result = result * 59 + (($deviceId == null) ? 43 : $deviceId.hashCode());
        final Object $ip = this.getIp();
        result = result * 59 + (($ip == null) ? 43 : $ip.hashCode());
        return result;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        return "PosModeRequest(deviceId=" + this.getDeviceId() + ", shopId=" + this.getShopId() + ", ip=" + this.getIp() + ")";
    }
}
