/*
 * Spring service that stores and reads setting models per module through BaseSettingDaoRepository.
 * Writes turn each model into a PosBaseSettingsDO with SettingSyncAssistant.buildPosBaseSettingDO
 * and hand it to the DAO. Reads fetch rows with a BaseSettingQuery and convert them back into
 * models through BaseSettingConvert for the given OperatorSettingEnum.
 */
package com.ralrolia.saas.pos.base.settings.repository.impl;

import com.ralrolia.saas.pos.base.settings.common.enums.OperatorSettingEnum;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;
import com.ralrolia.saas.pos.base.settings.repository.BaseSettingRepository;
import com.ralrolia.saas.pos.base.settings.repository.assistant.SettingSyncAssistant;
import com.ralrolia.saas.pos.base.settings.repository.converter.BaseSettingConvert;
import com.ralrolia.saas.pos.base.settings.repository.dao.BaseSettingDaoRepository;
import com.ralrolia.saas.pos.base.settings.repository.query.BaseSettingQuery;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BaseSettingRepositoryImpl implements BaseSettingRepository {
    @Autowired
    public BaseSettingDaoRepository baseSettingDaoRepository;

    @Autowired
    public SettingSyncAssistant settingRepositoryAssistant;

    @Override
    public <T extends BaseModel> void add(List<T> models, String module) {
        // An empty list returns at once, so insertBatch is never called with an empty batch.
        if (CollectionUtil.isEmpty(models)) {
            return;
        }
        List<PosBaseSettingsDO> daos = new ArrayList<>(models.size());
        for (T model : models) {
            daos.add(SettingSyncAssistant.buildPosBaseSettingDO(module, model, true));
        }

        // All rows go in one insertBatch call, unlike update, which makes one DAO call per model.
        baseSettingDaoRepository.insertBatch(daos);
    }

    @Override
    public Integer countByModule(BaseSettingQuery query) {
        Integer m = baseSettingDaoRepository.countByParam(query);
        // A null count from the DAO becomes 0, so callers can use the result without a null check.
        return ObjectUtil.isNull(m) ? 0 : m;
    }

    @Override
    public void delete(List<String> ids, String module) {
        // An empty id list skips the DAO, so no delete runs without ids.
        if (CollectionUtil.isEmpty(ids)) return;
        baseSettingDaoRepository.deleteByOriginalIds(ids, module);
    }

    @Override
    public <T extends BaseModel> T getData(BaseSettingQuery query, OperatorSettingEnum settingEnum) {
        List<PosBaseSettingsDO> daos = baseSettingDaoRepository.findDataByCondition(query);
        // No matching rows gives null.
        if (CollectionUtil.isEmpty(daos)) return null;
        // Only the first row is converted. When several rows match, which one is used depends on
        // the order the DAO returns them.
        return BaseSettingConvert.<T>convertToModel(settingEnum, daos.get(0));
    }

    @Override
    public <T extends BaseModel> List<T> getDataList(BaseSettingQuery query, OperatorSettingEnum settingEnum) {
        // The DAO result goes to the converter unchecked, so the converter decides how an empty or
        // null list is handled.
        return BaseSettingConvert.convertToModelList(settingEnum, baseSettingDaoRepository.findDataByCondition(query));
    }

    @Override
    public List<Long> getExistDataByModule(String module) {
        return baseSettingDaoRepository.selectIdListByModule(module);
    }

    @Override
    public Set<String> queryModuleCodes() {
        // The set removes duplicate codes, and the method returns an empty set, never null, when
        // the DAO finds none.
        Set<String> codes = new HashSet<>();
        List<String> list = baseSettingDaoRepository.queryModuleCodes();
        if (CollectionUtil.isNotEmpty(list)) {
            codes.addAll(list);
        }

        return codes;
    }

    @Override
    public <T extends BaseModel> void update(List<T> models, String module) {

        if (CollectionUtil.isEmpty(models)) {
            return;
        }

        // Each model gets its own updateByOriginalId call keyed by model.getId(), so a list of n
        // models makes n DAO calls with no batching.
        for (T model : models) {
            PosBaseSettingsDO pbsdo = SettingSyncAssistant.buildPosBaseSettingDO(module, model, true);
            baseSettingDaoRepository.updateByOriginalId(pbsdo, model.getId());
        }
    }

    @Override
    public List<Long> getExistDataByModule(List<String> modules) {
        // List form of getExistDataByModule: fetches the ids for all given modules in a single DAO
        // call.
        return baseSettingDaoRepository.selectIdListByModuleList(modules);
    }
}
