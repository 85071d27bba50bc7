/*
 * Maps a row of pos_biz_settings, which holds a typed, versioned business setting for a device.
 * The type is stored as text, the sub type, third type and value as long text. Lombok supplies the
 * accessors and a toString that includes the parent's output.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "pos_biz_settings")
@Getter
@Setter
@ToString(callSuper = true)
public class PosBizSettingsDO extends BaseDO {
    @Column(columnName = "data_id", columnLength = 64, columnType = "VARCHAR")
    private String dataId;

    @Column(columnName = "relate_data_id", columnLength = 64, columnType = "VARCHAR")
    private String relateDataId;

    @Column(columnName = "device_id", columnLength = 64, columnType = "VARCHAR")
    private String deviceId;

    @Column(columnName = "type", columnLength = 64, columnType = "VARCHAR")
    private String type;

    @Column(columnName = "sub_type", columnLength = 65535, columnType = "LONGVARCHAR")
    private String subType;

    @Column(columnName = "third_type", columnLength = 65535, columnType = "LONGVARCHAR")
    private String thirdType;

    @Column(columnName = "value", columnLength = 65535, columnType = "LONGVARCHAR")
    private String value;

    @Column(columnName = "sort", columnLength = 10, columnType = "INTEGER")
    private Integer sort;

    @Column(columnName = "version", columnLength = 20, columnType = "BIGINT")
    private Long version;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "INTEGER")
    private Integer statusFlag;

    /**
     * Joins dataId then type with no separator, passing each through StringUtil.defaultString with
     * an empty fallback. For example, dataId "1001" and type "TAX" give "1001TAX".
     */
    public String getUniqueId() {
        return StringUtil.defaultString(dataId, "") + StringUtil.defaultString(type, "");
    }
}
