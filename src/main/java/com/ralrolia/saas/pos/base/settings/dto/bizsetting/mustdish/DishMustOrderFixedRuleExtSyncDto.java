package com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish;

import lombok.Data;

/**
 * 必点菜固定规则ext
 */
@Data
public class DishMustOrderFixedRuleExtSyncDto {

    //下单类型
    private String mustOrderType;

    //默认数量
    private String mustOrderQty;

    //是否允许修改开关
    private String mustOrderEditSwitch;

}
