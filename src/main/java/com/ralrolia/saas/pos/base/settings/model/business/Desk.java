/*
 * Data bean for one table: its area, number and name, type, minimum spend, booking and seating
 * details, status codes, sort order and a name-initial index.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import java.math.BigDecimal;
import lombok.Data;

/**
 * By Lombok default, the generated equals and hashCode compare only the fields declared here, not
 * those inherited from BaseModel.
 */
@Data
public class Desk extends BaseModel {
    /**
     * DeskQuery filters on this same area id.
     */
    private Long areaId;
    /**
     * 桌号编码
     */
    private String tableNum;
    /**
     * 桌位名称
     */
    private String tableName;
    /**
     * 桌位类型id
     */
    private String tableTypeId;
    /**
     * 最低消费
     */
    private BigDecimal minConsume;
    /**
     * 是否可以预定
     */
    private Boolean canBooking;
    /**
     * 人数
     */
    private Integer personCount;
    /**
     * 发布标志
     */
    private Integer publishStatus;
    /**
     * 使用状态
     */
    private Integer useStatus;
    /**
     * 桌位类型
     */
    private Integer tableType;
    /**
     * 排序
     */
    private Integer sort;
    /**
     * 备注
     */
    private String remark;
    /**
     * 桌位名首字母索引
     */
    private String tableNameIndex;
    /**
     * 状态标识
     */
    private Integer statusFlag;
}
