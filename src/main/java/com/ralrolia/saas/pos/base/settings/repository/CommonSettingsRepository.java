/*
 * Declares storage for PosCommonSettingsDO rows. It offers single and batch saves, lookups by
 * CommonSettingsQuery as the raw row or as a caller-chosen type, and deletion by data id that
 * returns an int.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;
import com.ralrolia.saas.pos.base.settings.repository.query.CommonSettingsQuery;

import java.util.List;

public interface CommonSettingsRepository {

    void oneSave(PosCommonSettingsDO entity);

    void batchSave( List<PosCommonSettingsDO> entities);

    <T> T query(CommonSettingsQuery query, Class<T> clazz);

    PosCommonSettingsDO query(CommonSettingsQuery query);


    List<PosCommonSettingsDO> queryList(CommonSettingsQuery query);

    int deleteByDataId(String dataId);

}
