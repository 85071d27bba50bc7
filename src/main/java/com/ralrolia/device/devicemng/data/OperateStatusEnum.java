/*
 * Lists the states of a remote operation, each with a code, a description, a success flag and a
 * finalStep flag. Only OPERATE_FAILED has success false, and OPERATE_SUCCESS, OPERATE_FAILED and
 * OPERATE_CANCEL are the final ones. Lookups by code or description return null when nothing
 * matches.
 */
package com.ralrolia.device.devicemng.data;

public enum OperateStatusEnum {
    EXECUTING("EXECUTING", "命令执行中", true, false),
    PACKING("PACKING", "打包压缩中", true, false),
    UPLOADING("UPLOADING", "文件上传中", true, false),
    OPERATE_SUCCESS("OPERATE_SUCCESS", "操作成功", true, true),
    OPERATE_FAILED("OPERATE_FAILED", "操作失败", false, true),
    /**
     * Cancellation is marked both successful and final, so checking success alone cannot tell it
     * apart from OPERATE_SUCCESS.
     */
    OPERATE_CANCEL("OPERATE_CANCEL", "操作取消", true, true);

    private String code;
    private String desc;
    private Boolean success;
    private Boolean finalStep;

    OperateStatusEnum(String code, String desc, Boolean success, Boolean finalStep) {
        this.code = code;
        this.desc = desc;
        this.success = success;
        this.finalStep = finalStep;
    }

    public String getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public Boolean getFinalStep() {
        return this.finalStep;
    }

    /**
     * Exact, case-sensitive match on code; a miss or a null argument returns null, so check the
     * result before reading its flags.
     */
    public static OperateStatusEnum getByCode(String code) {
        for (OperateStatusEnum statusEnum : OperateStatusEnum.values()) {
            if (statusEnum.getCode().equals(code)) {
                return statusEnum;
            }
        }
        return null;
    }

    /**
     * Matches the Chinese description text exactly and returns null when no constant has it.
     */
    public static OperateStatusEnum getByDesc(String desc) {
        for (OperateStatusEnum statusEnum : OperateStatusEnum.values()) {
            if (statusEnum.getDesc().equals(desc)) {
                return statusEnum;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "OperateStatusEnum{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", success=" + success +
                ", finalStep=" + finalStep +
                '}';
    }
}
