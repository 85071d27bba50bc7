package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;

import java.util.List;

/**
 * pos_common_settings, through the SQL that its repository writes.
 */
public interface PosCommonSettingsDAO {

    List<PosCommonSettingsDO> queryList(String sql);

    PosCommonSettingsDO query(String sql);

    int execute(String sql);

    int delete(String sql);
}
