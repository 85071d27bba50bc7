package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 餐桌区域设置
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class Area extends BaseModel {

    /**
     * This id and statusFlag override BaseModel's accessors, so the inherited fields of those
     * names go unreached.
     */
    private Long id;
    /**
     * 区域名称 如大厅
     */
    private String name;
    /**
     * 区域编号 如 大厅 1
     */
    private String areaCode;
    /**
     * 楼层 一层 是1
     */
    private Integer floor;
    /**
     * 是否可吸烟
     */
    private Boolean canSmoking;
    private String remark;
    private Integer statusFlag;
}
