/*
 * Generic settings record whose payload type T is chosen by the caller, keyed by data, related
 * data and device ids and classified by type, subType and thirdType, with sort order, version and
 * status.
 */
package com.ralrolia.saas.pos.base.settings.model.biz;

import com.ralrolia.saas.pos.base.settings.model.BaseModel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class PosBizSettingsModel<T> extends BaseModel {
    private String dataId;
    private String relateDataId;
    private String deviceId;
    private String type;
    private String subType;
    private String thirdType;
    private T value;
    private Integer sort;
    private Long version;
    private Integer statusFlag;
}
