package com.ralrolia.saas.pos.base.settings.dao.entity;

import com.ralrolia.saas.sqlite.common.base.ann.Column;
import com.ralrolia.saas.sqlite.common.base.ann.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * One print setting of a shop, a value under a key ("1" the take-out timer switch, "2" its time).
 */
@Table(name = "print_setting")
@Getter
@Setter
public class PrintSettingDO {
    @Column(columnName = "id", columnLength = 20, columnType = "BIGINT")
    private Long id;

    @Column(columnName = "key", columnLength = 64, columnType = "VARCHAR")
    private String key;

    @Column(columnName = "value", columnLength = 255, columnType = "VARCHAR")
    private String value;

    @Column(columnName = "shop_id", columnLength = 64, columnType = "VARCHAR")
    private String shopId;
}
