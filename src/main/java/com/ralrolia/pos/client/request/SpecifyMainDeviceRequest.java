/*
 * Names a shop, a main id and an original main id (oriMainId) for a request on top of BaseRequest.
 * Value equality and hashing cover shopId, mainId and oriMainId in that order, after the inherited
 * state. None of them is validated, so nulls are allowed, and a null matches only a null.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

/**
 * @Description
 * 请求参数用于指定了主设备
 */
public class SpecifyMainDeviceRequest extends BaseRequest {

    /**
     * 门店id
     */
    private Long shopId;

    /**
     * 主机id
     */
    private String mainId;

    /**
     * 原始主机id
     */
    private String oriMainId;

    /**
     * Accepts any SpecifyMainDeviceRequest, subclasses included. equals calls it on the other
     * object so that equality stays symmetric if a subclass narrows it.
     */
    public boolean canEqual(final Object other) {
        return other instanceof SpecifyMainDeviceRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SpecifyMainDeviceRequest)) {
            return false;
        }
        final SpecifyMainDeviceRequest other = (SpecifyMainDeviceRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // BaseRequest's equality must hold before shopId, mainId and oriMainId are compared.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        // Breaks out of the block when both shopIds are null or equal. Any other case falls
        // through to return false.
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
        final Object this$mainId = this.getMainId();
        final Object other$mainId = other.getMainId();
        mainIdCheck:
        {
            if (this$mainId == null) {
                if (other$mainId == null) {
                    break mainIdCheck;
                }
            } else if (this$mainId.equals(other$mainId)) {
                break mainIdCheck;
            }
            return false;
        }
        final Object this$oriMainId = this.getOriMainId();
        final Object other$oriMainId = other.getOriMainId();
        // oriMainId is compared last, so its result is the method's result.
        if (this$oriMainId == null) {
            if (other$oriMainId == null) {
                return true;
            }
        } else if (this$oriMainId.equals(other$oriMainId)) {
            return true;
        }
        return false;
    }

    public String getMainId() {
        return this.mainId;
    }

    public String getOriMainId() {
        return this.oriMainId;
    }

    public Long getShopId() {
        return this.shopId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $shopId = this.getShopId();
        // Starts from the inherited hash, then multiplies by 59 and adds each field's hash, or 43
        // for null. With an inherited hash of 0 and shopId 2L, this line gives 2. A null mainId
        // would then make it 2*59+43 = 161.
        result = result * 59 + (($shopId == null) ? 43 : $shopId.hashCode());
        final Object $mainId = this.getMainId();
        result = result * 59 + (($mainId == null) ? 43 : $mainId.hashCode());
        final Object $oriMainId = this.getOriMainId();
        result = result * 59 + (($oriMainId == null) ? 43 : $oriMainId.hashCode());
        return result;
    }

    public void setMainId(final String mainId) {
        this.mainId = mainId;
    }

    public void setOriMainId(final String oriMainId) {
        this.oriMainId = oriMainId;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public String toString() {
        // Only the three fields declared here appear in the text.
        return "SpecifyMainDeviceRequest(shopId=" + this.getShopId() + ", mainId=" + this.getMainId() + ", oriMainId=" + this.getOriMainId() + ")";
    }
}
