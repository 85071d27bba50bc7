/*
 * A reason entry with text, sort order, type, source and status; Lombok @Data equality ignores
 * BaseModel's fields.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

/**
 * ReasonItem
 *
 */
@Data
public class ReasonItem extends BaseModel {
    private String  content;
    private Integer sort;
    private Integer type;
    private String  source;
    private Integer statusFlag;
}
