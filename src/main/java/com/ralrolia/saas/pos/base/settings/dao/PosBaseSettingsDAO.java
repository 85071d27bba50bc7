package com.ralrolia.saas.pos.base.settings.dao;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;

import java.util.List;

/**
 * pos_base_settings. Methods that take SQL run it as it is given.
 */
public interface PosBaseSettingsDAO {

    Integer countBy(String sql);

    List<PosBaseSettingsDO> findAllFieldsByDynamicSql(String sql);

    /**
     * The distinct module codes of all rows.
     */
    List<String> queryModuleCodes();

    /**
     * The origin ids of the module's enabled rows.
     */
    List<Long> selectIdListByModule(String moduleCode);

    int update(String dynamicSql);

    int insert(String sql);

    List<Long> selectIdListByModuleList(String sql);
}
