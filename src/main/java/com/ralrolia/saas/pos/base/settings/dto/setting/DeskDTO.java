/*
 * Deprecated table record holding name, type, seat count, minimum spend, sort order and the status
 * codes described on each field.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 该类取消使用
 */
@Deprecated
@Getter
@Setter
public class DeskDTO {
    private String id;
    private String tableTypeId;
    private String tableName;
    private String tableNameIndex;
    private String tableNum;
    /**
     * Kept as BigDecimal so minimum-spend amounts stay exact decimal money values.
     */
    private BigDecimal minConsume;
    /**
     * //台位类型 0: 大厅、1: 包间、2: 包厢
     */
    private Integer tableType;
    private Integer personCount;
    private String remark;
    private Integer sort;
    /**
     * 使用状态 0: 空闲、1:使用、2:预定
     */
    private Integer useStatus;
    /**
     * 发布状态 0：未发布 1：已发布 2：已删除
     */
    private Integer publishStatus;
    /**
     * 是否可预订 0:不可、1:可以
     */
    private Boolean canBooking;
    private Boolean canLock;
}
