/*
 * Binds PosBizSettingsDAO to pos_biz_settings wholly through inherited PosBaseDao methods; the
 * constructor only asks the factory for the entity's table.
 */
package com.ralrolia.saas.pos.base.settings.dao.impl;

import com.ralrolia.saas.pos.base.settings.dao.PosBizSettingsDAO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBizSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDao;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;

public class PosBizSettingsDAOImpl extends PosBaseDao<PosBizSettingsDO> implements PosBizSettingsDAO {

    public PosBizSettingsDAOImpl(PosBaseDaoFactory factory) {
        super(factory, PosBizSettingsDO.class);
    }
}
