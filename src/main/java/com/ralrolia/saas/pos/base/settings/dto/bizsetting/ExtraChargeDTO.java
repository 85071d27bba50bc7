package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 附加费
 *
 */
@Getter
@Setter
@ToString(callSuper = true)
public class ExtraChargeDTO extends BaseBizSettingDTO {
    /**
     * 附加费id，bigint
     */
    private String bizId;

    /**
     * 附加费名
     */
    private String name;

    /**
     * 附加费标识
     */
    private String extraTypeCode;

    /**
     * 附加费计算方式
     */
    private String calcWay;

    /**
     * 附加费金额
     */
    private BigDecimal calcAmount;

    /**
     * 生效区域自定义标识
     */
    private String tableAreaCustomFlag;

    /**
     * 是否启用
     */
    private String enabledFlag;

    /**
     * 应用链路
     */
    private String chainType;

    /**
     * 适用餐位区域ids
     */
    private List<String> tableAreaIds;

    /**
     * 生效时间内容, 仅在生效时间类型不为ALL_PERIOD时存在
     */
    private String effectiveTimeContent;

    /**
     * 生效时间类型, 用以区分是全时段还是指定时间段
     */
    private String effectiveTimeType;


    /**
     * 扩展字段
     */
    private String ext;
}
