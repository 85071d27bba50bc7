package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Columns that the settings tables share. The id is the table's primary key; where a statement
 * gives no id, SQLite assigns the next one.
 */
@Getter
@Setter
@ToString
public class BaseDO {
    @Column(columnName = "id", columnLength = 20, columnType = "BIGINT")
    private Long id;

    @Column(columnName = "gmt_create", columnLength = 19, columnType = "TIMESTAMP")
    private Date gmtCreate;

    @Column(columnName = "gmt_modified", columnLength = 19, columnType = "TIMESTAMP")
    private Date gmtModified;

    @Column(columnName = "shop_id", columnLength = 64, columnType = "VARCHAR")
    private String shopId;

    @Column(columnName = "env", columnLength = 32, columnType = "VARCHAR")
    private String env;
}
