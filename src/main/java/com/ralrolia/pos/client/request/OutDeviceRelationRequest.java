/*
 * Carries a request that relates an outside device id to an outside shop id, plus an isv value and
 * a signature, on top of the fields of BaseRequest. The two ids are marked @NotBlank, so a Bean
 * Validation run rejects them when they are null, empty or only whitespace. isv and sign carry no
 * constraint. equals, hashCode and toString read the four fields through their getters. equals and
 * hashCode also fold in BaseRequest's own result, so two requests match only when the inherited
 * state and all four fields match.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.client.enums.IsvEnum;
import com.ralrolia.pos.common.base.BaseRequest;

import javax.validation.constraints.NotBlank;

/**
 * @Description
 * 外部设备关联请求
 */
public class OutDeviceRelationRequest extends BaseRequest {

    /**
     * 设备id
     */
    @NotBlank
    private String outDeviceId;

    /**
     * 门店id
     */
    @NotBlank
    private String outShopId;

    /**
     * isv信息
     */
    private IsvEnum isv;

    /**
     * 签名
     */
    private String sign;

    /**
     * Returns true for any OutDeviceRelationRequest, subclasses included. equals calls it on the
     * other object, so a subclass that overrides it to demand its own type is not judged equal to
     * a plain instance from either side.
     */
    public boolean canEqual(final Object other) {
        return other instanceof OutDeviceRelationRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OutDeviceRelationRequest)) {
            return false;
        }
        final OutDeviceRelationRequest other = (OutDeviceRelationRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // BaseRequest's equality is checked before any field declared here, so a difference there
        // ends the comparison with false.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$outDeviceId = this.getOutDeviceId();
        final Object other$outDeviceId = other.getOutDeviceId();
        // Each labeled block breaks out when both values are null or both are equal, and otherwise
        // falls through to return false. The last field, sign, needs no label because its outcome
        // is the method's result.
        outDeviceIdCheck:
        {
            if (this$outDeviceId == null) {
                if (other$outDeviceId == null) {
                    break outDeviceIdCheck;
                }
            } else if (this$outDeviceId.equals(other$outDeviceId)) {
                break outDeviceIdCheck;
            }
            return false;
        }
        final Object this$outShopId = this.getOutShopId();
        final Object other$outShopId = other.getOutShopId();
        outShopIdCheck:
        {
            if (this$outShopId == null) {
                if (other$outShopId == null) {
                    break outShopIdCheck;
                }
            } else if (this$outShopId.equals(other$outShopId)) {
                break outShopIdCheck;
            }
            return false;
        }
        final Object this$isv = this.getIsv();
        final Object other$isv = other.getIsv();
        isvCheck:
        {
            if (this$isv == null) {
                if (other$isv == null) {
                    break isvCheck;
                }
            } else if (this$isv.equals(other$isv)) {
                break isvCheck;
            }
            return false;
        }
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null) {
            if (other$sign == null) {
                return true;
            }
        } else if (this$sign.equals(other$sign)) {
            return true;
        }
        return false;
    }

    public IsvEnum getIsv() {
        return this.isv;
    }

    public String getOutDeviceId() {
        return this.outDeviceId;
    }

    public String getOutShopId() {
        return this.outShopId;
    }

    public String getSign() {
        return this.sign;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $outDeviceId = this.getOutDeviceId();
        // Each field multiplies the running total by 59 and adds the field's hash, or 43 for null.
        // If the inherited hash were 1 and outDeviceId were null, the total after this line would
        // be 1*59+43 = 102. Large totals wrap around as int arithmetic does.
        result = result * 59 + (($outDeviceId == null) ? 43 : $outDeviceId.hashCode());
        final Object $outShopId = this.getOutShopId();
        result = result * 59 + (($outShopId == null) ? 43 : $outShopId.hashCode());
        final Object $isv = this.getIsv();
        result = result * 59 + (($isv == null) ? 43 : $isv.hashCode());
        final Object $sign = this.getSign();
        result = result * 59 + (($sign == null) ? 43 : $sign.hashCode());
        return result;
    }

    public void setIsv(final IsvEnum isv) {
        this.isv = isv;
    }

    public void setOutDeviceId(final String outDeviceId) {
        this.outDeviceId = outDeviceId;
    }

    public void setOutShopId(final String outShopId) {
        this.outShopId = outShopId;
    }

    public void setSign(final String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // The text lists only the four fields declared here, not those of BaseRequest, and prints
        // sign as it is stored.
        return "OutDeviceRelationRequest(outDeviceId=" + this.getOutDeviceId() + ", outShopId=" + this.getOutShopId() + ", isv=" + this.getIsv() + ", sign=" + this.getSign() + ")";
    }
}
