/*
 * Same generic settings shape as the business settings record, with an extra level field; value
 * carries a payload of the caller's type T.
 */
package com.ralrolia.saas.pos.base.settings.model.biz;

import com.ralrolia.saas.pos.base.settings.model.BaseModel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class PosCommonSettingModel<T> extends BaseModel {
    /**
     * Starts as "2" in every new instance unless a setter overwrites it; all other fields start
     * null.
     */
    private String level = "2";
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
