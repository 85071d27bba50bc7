package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import com.ralrolia.saas.pos.base.settings.dto.bizsetting.mustdish.BaseSyncDto;

import lombok.Data;

/**
 * <p>
 * 桌位同步相关接口，pos接收，新建、修改、删除
 * </p>
 *
 */
@Data
public class DeskDTO extends BaseSyncDto {
    /**
     * 桌位编号
     */
    private Long tableId;

    /**
     * 桌位名称
     */
    private String tableName;

    /**
     * 桌位可用人数
     */
    private Integer tablePersonCount;

    /**
     * 排序序号
     */
    private Integer sort;

    /**
     * 桌号首字母缩写
     */
    private String tableNameIndex;

    /**
     * 所属区域id
     */
    private Long shopAreaId;
}
