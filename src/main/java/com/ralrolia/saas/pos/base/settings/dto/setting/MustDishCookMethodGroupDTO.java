/*
 * Groups the cooking methods for a must-order dish under an id and a name, with a flag saying
 * whether a choice from the group is required. The list is stored and returned as given, and
 * because the class has no toString override it prints as its class name and hash.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

/**
 * 必点菜做法分组
 */
public class MustDishCookMethodGroupDTO {

    /** 做法组GroupId */
    private String groupId;

    /** 组名称 */
    private String groupName;

    /** 做法组成员 */
    private List<MustDishCookMethod> cookMethodList;

    /** 是否必选 */
    private Boolean requisite;

    public List<MustDishCookMethod> getCookMethodList() {
        return cookMethodList;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * A boxed Boolean, so null is possible and is not the same as false; unboxing an unset value
     * throws a NullPointerException.
     */
    public Boolean getRequisite() {
        return requisite;
    }

    public void setCookMethodList(List<MustDishCookMethod> cookMethodList) {
        this.cookMethodList = cookMethodList;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setRequisite(Boolean requisite) {
        this.requisite = requisite;
    }
}
