/*
 * Reads and writes print_setting for PrintSettingDAO: the lookup binds key and shop through
 * select, updates go through updateById, and inserts run as raw SQL.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.PrintSettingDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrintSettingDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class PrintSettingDAOImpl extends PosBaseDao<PrintSettingDO> implements PrintSettingDAO {

    public PrintSettingDAOImpl(PosBaseDaoFactory factory) {
        super(factory, PrintSettingDO.class);
    }

    @Override
    public PrintSettingDO selectPrintSettingByKey(String key, String shopId) {
        // If several rows share the key and shop, the first the cursor returns is kept; no ORDER
        // BY fixes which.
        List<PrintSettingDO> rows = select("key = ? AND shop_id = ?", key, shopId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public int update(PrintSettingDO printSettingDO) {
        // Null fields are left out, so they keep their stored values.
        return updateById(printSettingDO);
    }

    @Override
    public int insert(String sql) {
        return execute(sql);
    }
}
