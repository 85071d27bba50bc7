/*
 * Enumerates disk-cleaning categories, each with a code and a Chinese description, and resolves
 * codes back to constants with a fallback.
 */
package com.ralrolia.device.devicemng.data;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public enum DiskCleanTypeEnum {
    KRY_LOG_CLEAN_FORCE("KRY_LOG_CLEAN_FORCE", "示例应用日志强制清理"),
    KRY_LOG_CLEAN("KRY_LOG_CLEAN", "示例应用日志清理"),
    KRY_BACKUP_DB_CLEAN("KRY_BACKUP_DB_CLEAN", "示例应用备份数据库清理"),
    PICTURE_CLEAN("PICTURE_CLEAN", "图片清理"),
    AUDIO_CLEAN("AUDIO_CLEAN", "音频清理"),
    OTHER_LOG_CLEAN("KRY_LOG_CLEAN", "其他应用日志清理"),
    CACHE_FILE_CLEAN("CACHE_FILE_CLEAN", "缓存文件清理"),
    TEMP_FILE_CLEAN("TEMP_FILE_CLEAN", "临时文件清理"),
    UNINSTALL_RESIDUE_CLEAN("UNINSTALL_RESIDUE_CLEAN", "卸载残留清理"),
    OTHER_FILE_CLEAN("OTHER_FILE_CLEAN", "其他垃圾文件清理");

    private final String code;
    private final String desc;

    DiskCleanTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Scans in declaration order and returns the first constant whose code equals the argument, so
     * when two constants share a code, the earlier one wins.
     */
    public static DiskCleanTypeEnum getByCode(String code) {
        for (DiskCleanTypeEnum diskCleanTypeEnum : values()) {
            if (diskCleanTypeEnum.getCode().equals(code)) {
                return diskCleanTypeEnum;
            }
        }
        // Null or unrecognised codes land here instead of returning null, so callers always get a
        // constant.
        return DiskCleanTypeEnum.OTHER_FILE_CLEAN;
    }
}
