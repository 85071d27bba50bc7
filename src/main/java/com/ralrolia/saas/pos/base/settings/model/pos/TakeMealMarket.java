/*
 * Pickup number setup in market mode: whether serial pickup numbers are on, with their start and
 * end, the plate and desk switches, and the plate management mode. equals and hashCode follow the
 * same field order and null rules, so they stay consistent with each other. Like TakeMealCall,
 * they ignore BaseModel's fields, and canEqual lets a subclass opt out of equality with this type.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.common.enums.possetting.TakeMealMarketPlateMode;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

public class TakeMealMarket extends BaseModel{

    /**
     * 是否开启快取单号
     */
    private boolean useSerialNumber;

    /**
     * 取餐号开始编号
     */
    private Integer startNumber;

    /**
     * 取餐号结束编号
     */
    private Integer endNumber;

    /**
     * 是否开启餐位号
     */
    private boolean usePlate;

    /**
     * 是否开启餐台号
     */
    private boolean useDesk;

    /**
     * 餐位号管理方式
     */
    private TakeMealMarketPlateMode takeMealMarketPlateMode;

    /**
     * equals calls this on the other object, so a subclass with extra fields can override it to
     * return false for parent instances.
     */
    public boolean canEqual(Object other) {
        return other instanceof TakeMealMarket;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TakeMealMarket)) {
            return false;
        }
        TakeMealMarket other = (TakeMealMarket) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Each check returns false at the first mismatch, so later fields are not read.
        if (this.isUseSerialNumber() != other.isUseSerialNumber()) {
            return false;
        }
        Integer thisStartNumber = this.getStartNumber();
        Integer otherStartNumber = other.getStartNumber();
        // Integer is compared with equals rather than ==, so numbers outside the small Integer
        // cache still match; null matches only null.
        if (thisStartNumber == null ? otherStartNumber != null : !thisStartNumber.equals(otherStartNumber)) {
            return false;
        }
        Integer thisEndNumber = this.getEndNumber();
        Integer otherEndNumber = other.getEndNumber();
        if (thisEndNumber == null ? otherEndNumber != null : !thisEndNumber.equals(otherEndNumber)) {
            return false;
        }
        if (this.isUsePlate() != other.isUsePlate()) {
            return false;
        }
        if (this.isUseDesk() != other.isUseDesk()) {
            return false;
        }
        TakeMealMarketPlateMode thisPlateMode = this.getTakeMealMarketPlateMode();
        TakeMealMarketPlateMode otherPlateMode = other.getTakeMealMarketPlateMode();
        // Enum equals is identity, so only the same constant matches.
        if (thisPlateMode == null ? otherPlateMode != null : !thisPlateMode.equals(otherPlateMode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example with both booleans and the desk flag false and every object null: 1*59+97=156,
        // 156*59+43=9247, 9247*59+43=545616, then two false steps give 32191441 and 1899295116,
        // and the null mode wraps past the int range to 389262191. Setting useSerialNumber to true
        // changes the first step to 138.
        final int prime = 59;
        int result = 1;
        result = result * prime + (this.isUseSerialNumber() ? 79 : 97);
        Integer startNumber = this.getStartNumber();
        result = result * prime + (startNumber == null ? 43 : startNumber.hashCode());
        Integer endNumber = this.getEndNumber();
        result = result * prime + (endNumber == null ? 43 : endNumber.hashCode());
        result = result * prime + (this.isUsePlate() ? 79 : 97);
        result = result * prime + (this.isUseDesk() ? 79 : 97);
        TakeMealMarketPlateMode takeMealMarketPlateMode = this.getTakeMealMarketPlateMode();
        result = result * prime + (takeMealMarketPlateMode == null ? 43 : takeMealMarketPlateMode.hashCode());
        return result;
    }

    public Integer getEndNumber() {
        return endNumber;
    }

    public Integer getStartNumber() {
        return startNumber;
    }

    public TakeMealMarketPlateMode getTakeMealMarketPlateMode() {
        return takeMealMarketPlateMode;
    }

    public boolean isUseDesk() {
        return useDesk;
    }

    public boolean isUsePlate() {
        return usePlate;
    }

    public boolean isUseSerialNumber() {
        return useSerialNumber;
    }

    /**
     * Accepts any value, null included; nothing in this class relates startNumber to endNumber.
     */
    public void setEndNumber(Integer endNumber) {
        this.endNumber = endNumber;
    }

    public void setStartNumber(Integer startNumber) {
        this.startNumber = startNumber;
    }

    public void setTakeMealMarketPlateMode(TakeMealMarketPlateMode takeMealMarketPlateMode) {
        this.takeMealMarketPlateMode = takeMealMarketPlateMode;
    }

    public void setUseDesk(boolean useDesk) {
        this.useDesk = useDesk;
    }

    public void setUsePlate(boolean usePlate) {
        this.usePlate = usePlate;
    }

    public void setUseSerialNumber(boolean useSerialNumber) {
        this.useSerialNumber = useSerialNumber;
    }

    /**
     * Omits BaseModel's text, so two objects that differ only in inherited fields print the same.
     */
    @Override
    public String toString() {
        return "TakeMealMarket(useSerialNumber=" + this.isUseSerialNumber() + ", startNumber=" + this.getStartNumber() + ", endNumber=" + this.getEndNumber() + ", usePlate=" + this.isUsePlate() + ", useDesk=" + this.isUseDesk() + ", takeMealMarketPlateMode=" + this.getTakeMealMarketPlateMode() + ")";
    }
}
