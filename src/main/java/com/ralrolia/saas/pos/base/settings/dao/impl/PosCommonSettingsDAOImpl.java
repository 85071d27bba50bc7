/*
 * Serves PosCommonSettingsDAO from PosBaseDao over PosCommonSettingsDO; queryList, query and
 * execute are inherited, and only delete is written here.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.PosCommonSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

public class PosCommonSettingsDAOImpl extends PosBaseDao<PosCommonSettingsDO> implements PosCommonSettingsDAO {

    public PosCommonSettingsDAOImpl(PosBaseDaoFactory factory) {
        super(factory, PosCommonSettingsDO.class);
    }

    @Override
    public int delete(String sql) {
        // Runs the caller's SQL through execute and returns the rows it changed.
        return execute(sql);
    }
}
