package com.ralrolia.saas.pos.base.settings.dto.setting;

import com.ralrolia.saas.pos.base.settings.common.enums.EraseZeroRoundingModeEnum;
import com.ralrolia.saas.pos.base.settings.common.enums.EraseZeroUseScopeEnum;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class CheckBillSettingDTO {
    /**
     * 收银后自动清台 0 否 1 是
     */
    private Boolean autoClearTable;

    /**
     *进制 0 入1 舍5 只保留双位 10 元角 20 角分 30 元分 100 分
     */
    @Deprecated
    private Integer carryRule;
    /**
     * 保留小数位数
     */
    @Deprecated
    private Integer decimalPlaces;
    /**
     * 方式 0 全单收银 1 分单收银 2 全部收银方式
     */
    private String useScope;
    /**
     * 圆整方式：0 不圆整 1 四舍五入 2 角以下圆整 3 元以下圆整 4 十元以下圆整 5 百元以下圆整
     */
    private String roundingMode;

    /**
     * Returns a new instance on each call, so callers may change it. The deprecated carryRule and
     * decimalPlaces are still filled so code that reads them gets values. The scope covers all
     * checkout modes and rounding is off.
     */
    public static CheckBillSettingDTO getDefault(){
        CheckBillSettingDTO dto=new CheckBillSettingDTO();
        dto.setAutoClearTable(false);
        dto.setCarryRule(1);
        dto.setDecimalPlaces(2);
        dto.setUseScope(EraseZeroUseScopeEnum.ALL.getCode());
        dto.setRoundingMode(EraseZeroRoundingModeEnum.NONE.getCode());
        return dto;
    }
}
