/*
 * Tracks approval workflow status; each constant has a string code and a description, and
 * getByCode maps a code back to its constant.
 */
package com.ralrolia.pos.client.enums;

/**
 * 流程状态
 *
 */
public enum WorkflowStatusEnum {
    /**
     * IN_PROCESS uses the code "in_progress", so lookups must pass that string rather than the
     * constant name.
     */
    NORMAL("normal", "正常"), IN_PROCESS("in_progress", "审批中"), SUCCESS("success", "审批成功"), FAILED("failed", "审批失败");

    private String code;
    private String desc;

    WorkflowStatusEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * A null or unknown code returns null, since equals runs on each stored code.
     */
    public static WorkflowStatusEnum getByCode(String code) {
        for (WorkflowStatusEnum wse : WorkflowStatusEnum.values()) {
            if (wse.getCode().equals(code)) {
                return wse;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
