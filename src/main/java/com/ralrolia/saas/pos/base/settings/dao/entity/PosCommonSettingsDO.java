/*
 * Maps a row of pos_common_settings, a setting scoped to a shop and a device. It has the same data
 * id, type and value columns as PosBizSettingsDO. Unlike PosBaseSettingsDO and PosBizSettingsDO,
 * it extends no base class. Instead it declares its own creation and modification times as BIGINT
 * Long values, plus an env text and a cloud sync flag.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.pos.common.util.StringUtil;
import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "pos_common_settings")
@Getter
@Setter
@ToString(callSuper = true)
public class PosCommonSettingsDO {
    @Column(columnName = "data_id", columnLength = 64, columnType = "VARCHAR")
    private String dataId;

    @Column(columnName = "relate_data_id", columnLength = 64, columnType = "VARCHAR")
    private String relateDataId;

    @Column(columnName = "shop_id", columnLength = 64, columnType = "VARCHAR")
    private String shopId;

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
     * An Integer flag in an INTEGER column of declared length 1; this class defines no fixed set
     * of values for it.
     */
    @Column(columnName = "syn_cloud_success", columnLength = 1, columnType = "INTEGER")
    private Integer synCloudSuccess;

    /**
     * The times are Long numbers, not Date, so whatever epoch unit callers store is kept as is.
     */
    @Column(columnName = "gmt_create", columnLength = 19, columnType = "BIGINT")
    private Long gmtCreate;

    @Column(columnName = "gmt_modified", columnLength = 19, columnType = "BIGINT")
    private Long gmtModified;

    @Column(columnName = "env", columnLength = 32, columnType = "VARCHAR")
    private String env;

    /**
     * Builds the same key as PosBizSettingsDO: dataId then type, each with an empty fallback and
     * no separator, so "A1" and "POS" give "A1POS". shopId and deviceId take no part in it.
     */
    public String getUniqueId() {
        return StringUtil.defaultString(dataId, "") + StringUtil.defaultString(type, "");
    }
}
