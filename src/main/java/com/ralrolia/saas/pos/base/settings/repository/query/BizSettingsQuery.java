package com.ralrolia.saas.pos.base.settings.repository.query;

import com.ralrolia.saas.pos.base.settings.common.enums.SortRuleEnum;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Conditions on pos_biz_settings; each field that is set adds one condition. page starts at 1.
 */
@Getter
@Setter
public class BizSettingsQuery {
    private Integer statusFlag;
    private List<String> dataIds;
    private String deviceId;
    private List<String> relateDataIds;
    private List<String> types;
    private List<String> subTypes;
    private List<String> thirdTypes;
    private List<String> sortFields;
    private SortRuleEnum sortRule = SortRuleEnum.ASC;
    private Integer page;
    private Integer size;
}
