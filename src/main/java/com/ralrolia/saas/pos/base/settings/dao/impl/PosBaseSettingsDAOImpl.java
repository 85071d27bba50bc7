/*
 * Maps the PosBaseSettingsDAO calls onto PosBaseDao over PosBaseSettingsDO. Most methods pass the
 * caller's SQL straight through; only the two module queries write their own statements.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.PosBaseSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

import java.util.List;

public class PosBaseSettingsDAOImpl extends PosBaseDao<PosBaseSettingsDO> implements PosBaseSettingsDAO {

    public PosBaseSettingsDAOImpl(PosBaseDaoFactory factory) {
        super(factory, PosBaseSettingsDO.class);
    }

    @Override
    public Integer countBy(String sql) {
        // Null when the query gives no rows or a NULL first column; otherwise the first column,
        // cut to int.
        return queryInteger(sql);
    }

    @Override
    public List<PosBaseSettingsDO> findAllFieldsByDynamicSql(String sql) {
        return queryList(sql);
    }

    @Override
    public List<String> queryModuleCodes() {
        return column("SELECT DISTINCT module_code FROM pos_base_settings");
    }

    @Override
    public List<Long> selectIdListByModule(String moduleCode) {
        // The module code is bound as a parameter. A NULL origin_id stays null in the list, and a
        // non-numeric one makes Long.valueOf throw NumberFormatException.
        return longs(column("SELECT origin_id FROM pos_base_settings WHERE status_flag = 1 AND module_code = ?", moduleCode));
    }

    @Override
    public int update(String dynamicSql) {
        return execute(dynamicSql);
    }

    @Override
    public int insert(String sql) {
        return execute(sql);
    }

    @Override
    public List<Long> selectIdListByModuleList(String sql) {
        return queryLongList(sql);
    }
}
