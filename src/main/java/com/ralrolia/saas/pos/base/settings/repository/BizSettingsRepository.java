/*
 * Declares access to business settings in two shapes: raw PosBizSettingsDO rows and
 * PosBizSettingsModel wrappers whose payload type is fixed by a Class argument. Every read takes a
 * BizSettingsQuery, and the overloads that take a Class give callers the payload already typed.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosBizSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.biz.PosBizSettingsModel;
import com.ralrolia.saas.pos.base.settings.repository.query.BizSettingsQuery;

import java.util.List;
import java.util.Set;

public interface BizSettingsRepository {

    Set<String> queryBusi();

    <T> T query(BizSettingsQuery query, Class<T> clazz);

    /**
     * Untyped overload that returns the stored row itself.
     */
    PosBizSettingsDO query(BizSettingsQuery query);

    <T> void save(List<PosBizSettingsModel<T>> models);

    void saveDO(List<PosBizSettingsDO> models);

    <T> List<PosBizSettingsModel<T>> queryModelList(BizSettingsQuery query, Class<T> clazz);

    List<PosBizSettingsDO> queryList(BizSettingsQuery query);


    /**
     * The payload comes back as Object because no Class is passed.
     */
    List<PosBizSettingsModel<Object>> queryVersion(BizSettingsQuery query);

    <T> List<T> queryList(BizSettingsQuery query, Class<T> clazz);

    Integer countByModule(BizSettingsQuery query);
}
