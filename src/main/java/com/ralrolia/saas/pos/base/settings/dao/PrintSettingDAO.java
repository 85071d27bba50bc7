package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.PrintSettingDO;

/**
 * print_setting.
 */
public interface PrintSettingDAO {

    /**
     * The shop's setting under the key, or null.
     */
    PrintSettingDO selectPrintSettingByKey(String key, String shopId);

    /**
     * Writes the non-null values to the row with the same id.
     */
    int update(PrintSettingDO printSettingDO);

    int insert(String sql);
}
