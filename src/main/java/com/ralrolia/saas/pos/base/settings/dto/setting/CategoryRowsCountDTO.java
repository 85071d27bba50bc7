/*
 * Pairs a category id in dataId with its configured row count.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CategoryRowsCountDTO {
    /**
     * 分类id
     */
    private String dataId;
    /**
     * 行数
     */
    private Integer rowsCount;
}
