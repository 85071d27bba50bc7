package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import lombok.Data;

/**
 * A third-party device setting; its type is stored as the row's sub module value.
 */
@Data
public class ThirdDevice extends BaseModel {
    private String type;
}
