package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * Columns that the print tables share. Their ids are text, given by the caller.
 */
@Getter
@Setter
public class BasePrintDO {
    @Column(columnName = "id", columnLength = 64, columnType = "VARCHAR")
    private String id;

    @Column(columnName = "shop_id", columnLength = 64, columnType = "VARCHAR")
    private String shopId;

    @Column(columnName = "gmt_create", columnLength = 19, columnType = "TIMESTAMP")
    private Date gmtCreate;

    @Column(columnName = "gmt_modified", columnLength = 19, columnType = "TIMESTAMP")
    private Date gmtModified;
}
