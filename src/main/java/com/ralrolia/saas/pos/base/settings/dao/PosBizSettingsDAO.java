/*
 * Declares raw-SQL access to pos_biz_settings; PosBizSettingsDAOImpl gets every method here from
 * PosBaseDao, which runs each statement as given.
 */
package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosBizSettingsDO;

import java.util.List;

/**
 * pos_biz_settings, through the SQL that its repository writes.
 */
public interface PosBizSettingsDAO {

    Integer queryInteger(String sql);

    List<String> queryListString(String sql);

    List<PosBizSettingsDO> queryList(String sql);

    PosBizSettingsDO query(String sql);

    int execute(String sql);
}
