/*
 * Maps a row of pos_base_settings, a general store for POS settings. A row is keyed by origin id,
 * relate id, device id and module code, and its values are kept as long text. Rows can be built
 * with the Lombok builder over the nine columns declared here, or with the empty constructor
 * followed by setters.
 */
package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

import java.util.Date;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 未对应到本地业务表的pos配置
 */
@Table(name = "pos_base_settings")
@Getter
@Setter
public class PosBaseSettingsDO extends BaseDO {
    /**
     * The column name comes from the public constant COLUMN_ORIGIN_ID, so other code can use the
     * same constant to name origin_id.
     */
    @Column(columnName = COLUMN_ORIGIN_ID, columnLength = 64, columnType = "VARCHAR")
    private String originId;

    @Column(columnName = "relate_id", columnLength = 64, columnType = "VARCHAR")
    private String relateId;

    @Column(columnName = "device_id", columnLength = 64, columnType = "VARCHAR")
    private String deviceId;

    @Column(columnName = "module_code", columnLength = 64, columnType = "VARCHAR")
    private String moduleCode;

    @Column(columnName = "module_value", columnLength = 65535, columnType = "LONGVARCHAR")
    private String moduleValue;

    @Column(columnName = "sub_module_value", columnLength = 65535, columnType = "LONGVARCHAR")
    private String subModuleValue;

    @Column(columnName = "sort", columnLength = 10, columnType = "INTEGER")
    private Integer sort;

    @Column(columnName = "origin_server_update_time", columnLength = 19, columnType = "TIMESTAMP")
    private Date originServerUpdateTime;

    @Column(columnName = "status_flag", columnLength = 4, columnType = "INTEGER")
    private Integer statusFlag;

    public static final String COLUMN_ORIGIN_ID = "origin_id";

    /**
     * Lombok generates builder() over exactly these nine parameters. Any parameter left out stays
     * null, and the builder does not set inherited BaseDO state.
     */
    @Builder
    public PosBaseSettingsDO(String originId, String relateId, String deviceId, String moduleCode, String moduleValue,
                             String subModuleValue, Integer sort, Date originServerUpdateTime, Integer statusFlag) {
        this.originId = originId;
        this.relateId = relateId;
        this.deviceId = deviceId;
        this.moduleCode = moduleCode;
        this.moduleValue = moduleValue;
        this.subModuleValue = subModuleValue;
        this.sort = sort;
        this.originServerUpdateTime = originServerUpdateTime;
        this.statusFlag = statusFlag;
    }

    /**
     * Declaring the builder constructor removes Java's implicit no-argument constructor, so this
     * one is declared to keep empty construction possible.
     */
    public PosBaseSettingsDO() {
    }
}
