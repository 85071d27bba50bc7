package com.ralrolia.saas.pos.base.settings.model.business;

import com.ralrolia.saas.pos.base.settings.common.enums.DeskPublishStatusEnum;
import lombok.Data;

/**
 * Query filter for desks by publish status and area.
 */
@Data
public class DeskQuery {
    /**
     * As a reference type, this can be left null.
     */
    private DeskPublishStatusEnum deskPublishStatus;
    private Long areaId;
}
