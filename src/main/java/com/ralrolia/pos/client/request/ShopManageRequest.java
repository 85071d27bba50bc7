/*
 * Carries shop management data on top of BaseRequest: an internal shop id, an outside shop id, a
 * name, a winPosNumber and a master/slave status. None of these fields is validated here, so all
 * may be null. equals and hashCode check the inherited state first, then the five fields through
 * their getters, and toString prints the five fields. The status is stored in a field spelled
 * MasterSlaveStatus, while its accessors are getMasterSlaveStatus and setMasterSlaveStatus, so
 * tools that work through accessors see the property as masterSlaveStatus.
 */
package com.ralrolia.pos.client.request;

import com.ralrolia.pos.common.base.BaseRequest;

/**
 * @Description
 * 门店管理服务请求
 */
public class ShopManageRequest extends BaseRequest {

    /**
     * 门店id
     */
    private Long shopId;

    /**
     * 外部门店id
     */
    private String outShopId;

    /**
     * 名称
     */
    private String name;

    /**
     * An Integer with no constraint, so null means unset, and equals treats two nulls as a match.
     */
    private Integer winPosNumber;

    /**
     * 主从状态
     */
    private String MasterSlaveStatus;

    /**
     * Accepts any ShopManageRequest, subclasses included. equals calls it on the other object, so
     * a subclass overriding it can refuse equality with a plain instance from both sides.
     */
    public boolean canEqual(final Object other) {
        return other instanceof ShopManageRequest;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ShopManageRequest)) {
            return false;
        }
        final ShopManageRequest other = (ShopManageRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The inherited fields of BaseRequest must match before any field of this class is looked
        // at.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$shopId = this.getShopId();
        final Object other$shopId = other.getShopId();
        // Fields are compared in the order shopId, winPosNumber, outShopId, name and then the
        // status, not in declaration order. Each labeled block breaks out on two nulls or equal
        // values and otherwise returns false.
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
        final Object this$winPosNumber = this.getWinPosNumber();
        final Object other$winPosNumber = other.getWinPosNumber();
        winPosNumberCheck:
        {
            if (this$winPosNumber == null) {
                if (other$winPosNumber == null) {
                    break winPosNumberCheck;
                }
            } else if (this$winPosNumber.equals(other$winPosNumber)) {
                break winPosNumberCheck;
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
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        nameCheck:
        {
            if (this$name == null) {
                if (other$name == null) {
                    break nameCheck;
                }
            } else if (this$name.equals(other$name)) {
                break nameCheck;
            }
            return false;
        }
        final Object this$masterSlaveStatus = this.getMasterSlaveStatus();
        final Object other$masterSlaveStatus = other.getMasterSlaveStatus();
        // The status is the last field compared, so its null-safe check decides the final result.
        if (this$masterSlaveStatus == null) {
            if (other$masterSlaveStatus == null) {
                return true;
            }
        } else if (this$masterSlaveStatus.equals(other$masterSlaveStatus)) {
            return true;
        }
        return false;
    }

    public String getMasterSlaveStatus() {
        return this.MasterSlaveStatus;
    }

    public String getName() {
        return this.name;
    }

    public String getOutShopId() {
        return this.outShopId;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public Integer getWinPosNumber() {
        return this.winPosNumber;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $shopId = this.getShopId();
        // The hash follows the same order as equals, multiplying by 59 and adding each field's
        // hash, or 43 for null. With an inherited hash of 0, shopId 3L gives 3. A null
        // winPosNumber then gives 3*59+43 = 220.
        result = result * 59 + (($shopId == null) ? 43 : $shopId.hashCode());
        final Object $winPosNumber = this.getWinPosNumber();
        result = result * 59 + (($winPosNumber == null) ? 43 : $winPosNumber.hashCode());
        final Object $outShopId = this.getOutShopId();
        result = result * 59 + (($outShopId == null) ? 43 : $outShopId.hashCode());
        final Object $name = this.getName();
        result = result * 59 + (($name == null) ? 43 : $name.hashCode());
        final Object $masterSlaveStatus = this.getMasterSlaveStatus();
        result = result * 59 + (($masterSlaveStatus == null) ? 43 : $masterSlaveStatus.hashCode());
        return result;
    }

    public void setMasterSlaveStatus(final String masterSlaveStatus) {
        // The setter writes the capitalized field, so getMasterSlaveStatus returns whatever was
        // passed here.
        this.MasterSlaveStatus = masterSlaveStatus;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOutShopId(final String outShopId) {
        this.outShopId = outShopId;
    }

    public void setShopId(final Long shopId) {
        this.shopId = shopId;
    }

    public void setWinPosNumber(final Integer winPosNumber) {
        this.winPosNumber = winPosNumber;
    }

    @Override
    public String toString() {
        // The label for the last value is MasterSlaveStatus with a capital M, matching the field
        // name rather than the getter.
        return "ShopManageRequest(shopId=" + this.getShopId() + ", outShopId=" + this.getOutShopId() + ", name=" + this.getName() + ", winPosNumber=" + this.getWinPosNumber() + ", MasterSlaveStatus=" + this.getMasterSlaveStatus() + ")";
    }
}
