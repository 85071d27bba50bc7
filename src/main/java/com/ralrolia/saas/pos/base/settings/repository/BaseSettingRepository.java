/*
 * Declares storage of base settings grouped by module code. Writes take a list of BaseModel
 * subtypes plus one module code, deletes take string ids plus a module code, and reads take a
 * BaseSettingQuery with an OperatorSettingEnum.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.common.enums.OperatorSettingEnum;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;
import com.ralrolia.saas.pos.base.settings.repository.query.BaseSettingQuery;

import java.util.List;
import java.util.Set;

public interface BaseSettingRepository {

    Set<String> queryModuleCodes();

    <T extends BaseModel> void update(List<T> models, String moduleCode);

    <T extends BaseModel> void add(List<T> models, String moduleCode);

    void delete(List<String> ids, String moduleCode);


    <T extends BaseModel> T getData(BaseSettingQuery query,OperatorSettingEnum operatorSetting);

    <T extends BaseModel> List<T> getDataList(BaseSettingQuery query, OperatorSettingEnum operatorSetting);

    /**
     * Overload for several module codes at once; both forms return Long values.
     */
    List<Long> getExistDataByModule(List<String> moduleCodes);

    /**
     * Single-code overload of the list form above.
     */
    List<Long> getExistDataByModule(String moduleCode);

    Integer countByModule(BaseSettingQuery baseSettingQuery);
}
