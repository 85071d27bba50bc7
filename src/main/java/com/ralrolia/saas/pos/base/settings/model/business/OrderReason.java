/*
 * Configures reason prompts for a given order operation, using Lombok's @Data accessors.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import com.ralrolia.saas.pos.base.settings.common.enums.OrderNoteEnum;
import lombok.Data;

import java.util.List;

/**
 * Description:  退菜理由
 */
@Data
public class OrderReason extends BaseModel {

    /**
     * 是否允许设置原因
     */
    private boolean enable;

    /**
     * 什么操作时
     */
    private OrderNoteEnum type;

    /**
     * 0. invalid
     * 1. enable
     */
    private Integer statusFlag;

    private List<ReasonItem> reasonList;

}
