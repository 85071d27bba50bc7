/*
 * Groups a list of ReasonItemDTO entries under the one Long reason type that classifies them, as a
 * plain getter/setter bean with no logic.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.possetting;

import java.util.List;

public class OrderReasonTypeDTO {

    private List<ReasonItemDTO> reasonItemList;

    private Long reasonType;

    public List<ReasonItemDTO> getReasonItemList() {
        return reasonItemList;
    }

    public Long getReasonType() {
        return reasonType;
    }

    public void setReasonItemList(List<ReasonItemDTO> reasonItemList) {
        this.reasonItemList = reasonItemList;
    }

    public void setReasonType(Long reasonType) {
        this.reasonType = reasonType;
    }
}
