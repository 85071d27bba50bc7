/*
 * Holds a device id, a shop id, a main ip and an original main ip for a request on top of
 * BaseRequest. The fields are public and also have getters and setters. equals, hashCode and
 * toString read them through the getters, so all four plus the inherited state decide equality and
 * the hash. No field is validated, so each may be null, and a null matches only a null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

public class SpecifyMainPosRequest extends BaseRequest {

    public String deviceId;

    public Long shopId;

    public String mainIp;

    public String oriMainIp;

    /**
     * Accepts any SpecifyMainPosRequest, subclasses included. equals calls it on the other object,
     * so a subclass overriding it can decline equality with a plain instance in both directions.
     */
    public boolean canEqual(final Object other) {
        return other instanceof SpecifyMainPosRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SpecifyMainPosRequest)) {
            return false;
        }
        final SpecifyMainPosRequest other = (SpecifyMainPosRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // A mismatch in BaseRequest's own state returns false before any field here is read.
        if (!super.equals(o)) {
            return false;
        }
        // shopId is compared first, then deviceId, mainIp and oriMainIp. The order changes which
        // mismatch returns first, not the outcome.
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        // Each labeled block breaks out when both values are null or equal, and otherwise drops to
        // return false.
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
        final Object this$mainIp = this.getMainIp();
        final Object other$mainIp = other.getMainIp();
        mainIpCheck:
        {
            if (this$mainIp == null) {
                if (other$mainIp == null) {
                    break mainIpCheck;
                }
            } else if (this$mainIp.equals(other$mainIp)) {
                break mainIpCheck;
            }
            return false;
        }
        final Object this$oriMainIp = this.getOriMainIp();
        final Object other$oriMainIp = other.getOriMainIp();
        // oriMainIp is the final field, so its null-safe comparison is returned directly.
        if (this$oriMainIp == null) {
            if (other$oriMainIp == null) {
                return true;
            }
        } else if (this$oriMainIp.equals(other$oriMainIp)) {
            return true;
        }
        return false;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getMainIp() {
        return this.mainIp;
    }

    public String getOriMainIp() {
        return this.oriMainIp;
    }

    public Long getShopId() {
        return this.shopId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $shopId = this.getShopId();
        // Hashing follows the equals order: multiply by 59, then add the field hash, or 43 for
        // null. With an inherited hash of 0 and a null shopId this gives 43. A null deviceId then
        // makes it 43*59+43 = 2580.
        result = result * 59 + (($shopId == null) ? 43 : $shopId.hashCode());
        final Object $deviceId = this.getDeviceId();
        result = result * 59 + (($deviceId == null) ? 43 : $deviceId.hashCode());
        final Object $mainIp = this.getMainIp();
        result = result * 59 + (($mainIp == null) ? 43 : $mainIp.hashCode());
        final Object $oriMainIp = this.getOriMainIp();
        result = result * 59 + (($oriMainIp == null) ? 43 : $oriMainIp.hashCode());
        return result;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMainIp(final String mainIp) {
        this.mainIp = mainIp;
    }

    public void setOriMainIp(final String oriMainIp) {
        this.oriMainIp = oriMainIp;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        // The text prints the four fields in declaration order, not in the order equals compares
        // them.
        return "SpecifyMainPosRequest(deviceId=" + this.getDeviceId() + ", shopId=" + this.getShopId() + ", mainIp=" + this.getMainIp() + ", oriMainIp=" + this.getOriMainIp() + ")";
    }
}
