/*
 * Converts business-settings rows (PosBizSettingsDO) to generic typed models and back. The setting
 * value is a JSON string on the row and a typed object on the model. The single-item convert
 * methods copy each field by hand and do the JSON step. The list methods and convertValue loop
 * over those single converters and drop null results. toDataIds and toDataUniqueIdSet pull keys
 * from rows whose dataId is non-empty. Every JSON step uses a fresh Gson from getGson, so no state
 * is shared between calls.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosBizSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.biz.PosBizSettingsModel;
import com.ralrolia.saas.pos.base.settings.repository.converter.gson.DateTypeAdapter;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 业务设置模块 do model转换器
 **/
public class BizSettingsConvert {


    /**
     * Row to model. A null row gives null. A null dataType leaves the model's value unset even
     * when the row holds JSON. Every other listed field is copied whether or not it is null.
     */
    public static <T> PosBizSettingsModel<T> convert(PosBizSettingsDO bo, Class<T> dataType) {
        if (ObjectUtil.isNull(bo)) {
            return null;
        }
        PosBizSettingsModel<T> model = new PosBizSettingsModel<>();
        model.setDataId(bo.getDataId());
        model.setGmtCreate(bo.getGmtCreate());
        model.setGmtModified(bo.getGmtModified());
        model.setShopId(bo.getShopId());
        model.setEnv(bo.getEnv());
        model.setDataId(bo.getDataId());
        model.setRelateDataId(bo.getRelateDataId());
        model.setDeviceId(bo.getDeviceId());
        model.setType(bo.getType());
        model.setSubType(bo.getSubType());
        model.setThirdType(bo.getThirdType());
        // value 只在给出目标类型时反序列化
        if (ObjectUtil.isNotNull(dataType)) {
            // An empty or null value string becomes a null value rather than being handed to Gson.
            // A non-empty string that does not parse as JSON for dataType makes Gson throw, so one
            // bad row fails the whole call.
            model.setValue((!StringUtil.isEmpty(bo.getValue())) ? getGson().fromJson(bo.getValue(), dataType) : null);
        }
        model.setSort(bo.getSort());
        model.setVersion(bo.getVersion()); 
        model.setStatusFlag(bo.getStatusFlag());
        return model;
    }


    /**
     * Model to row. A null model gives null. The value is serialized with the same Date-aware Gson
     * that convert(row, type) reads with, so a round trip keeps Date fields in one format.
     */
    public static <T> PosBizSettingsDO convert(PosBizSettingsModel<T> model) {
        if (ObjectUtil.isNull(model)) {
            return null;
        }
        PosBizSettingsDO bo = new PosBizSettingsDO();
        bo.setDataId(model.getDataId());
        bo.setGmtCreate(model.getGmtCreate());
        bo.setGmtModified(model.getGmtModified());
        bo.setShopId(model.getShopId());
        bo.setEnv(model.getEnv());
        bo.setDataId(model.getDataId());
        bo.setRelateDataId(model.getRelateDataId());
        bo.setDeviceId(model.getDeviceId());
        bo.setType(model.getType());
        bo.setSubType(model.getSubType());
        bo.setThirdType(model.getThirdType());
        // The null check matters because Gson.toJson(null) returns the text "null". Without it the
        // column would hold that word instead of staying null.
        bo.setValue((!ObjectUtil.isNull(model.getValue()) ? getGson().toJson(model.getValue()) : null));
        
        bo.setSort(model.getSort());
        bo.setVersion(model.getVersion());
        bo.setStatusFlag(model.getStatusFlag());
        return bo;
    }


    /**
     * Null or empty input gives ListUtil.empty() instead of a new list. Null elements convert to
     * null and are skipped, so the result can be shorter than the input and indexes may not line
     * up.
     */
    public static <T> List<PosBizSettingsDO> convert(List<PosBizSettingsModel<T>> list) {
        if (CollectionUtil.isEmpty(list)) {
            return ListUtil.empty();
        }
        List<PosBizSettingsDO> result = ListUtil.list(true);
        for (PosBizSettingsModel<T> bean : list) {
            PosBizSettingsDO convertData = convert(bean);
            if (ObjectUtil.isNotNull(convertData)) {
                result.add(convertData);
            }
        }
        return result;
    }


    /**
     * Applies the same dataType to every row, so all rows in one call must hold values of one JSON
     * shape. As in the other list method, null rows are skipped.
     */
    public static <T> List<PosBizSettingsModel<T>> convert(List<PosBizSettingsDO> list, Class<T> dataType) {
        if (CollectionUtil.isEmpty(list)) {
            return ListUtil.empty();
        }
        List<PosBizSettingsModel<T>> result = ListUtil.list(true);
        for (PosBizSettingsDO bean : list) {
            PosBizSettingsModel<T> convertData = convert(bean, dataType);
            if (ObjectUtil.isNotNull(convertData)) {
                result.add(convertData);
            }
        }
        return result;
    }


    /**
     * Returns only the deserialized values, in input order. Rows with an empty value string, or
     * any call with a null dataType, add null entries. For example, rows with values "{...}" and
     * "" give [object, null].
     */
    public static <T> List<T> convertValue(List<PosBizSettingsDO> list, Class<T> dataType) {
        if (CollectionUtil.isEmpty(list)) {
            return ListUtil.empty();
        }
        List<T> result = ListUtil.list(true);
        for (PosBizSettingsDO bean : list) {
            PosBizSettingsModel<T> convertData = convert(bean, dataType);
            if (ObjectUtil.isNotNull(convertData)) {
                result.add(convertData.getValue());
            }
        }
        return result;
    }


    /**
     * Builds a new Gson on every call, with DateTypeAdapter registered for java.util.Date. Each
     * convert of a row or model pays this builder cost.
     */
    private static Gson getGson() {
        Gson initJSON = new GsonBuilder()
        .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
        return initJSON;
    }


    /**
     * Rows with a null or empty dataId are left out. Duplicates are kept and order follows the
     * input.
     */
    public static List<String> toDataIds(List<PosBizSettingsDO> paramList) {
        if (CollectionUtil.isEmpty(paramList))
            return ListUtil.empty();
        List<String> result = ListUtil.list(true);
        for (PosBizSettingsDO param : paramList) {
            if (StringUtil.isNotEmpty(param.getDataId()))
                result.add( param.getDataId());
        }
        return result;
    }
    


    /**
     * The filter tests dataId, but the value added is getUniqueId(). A row with a dataId is
     * therefore included whatever its uniqueId holds. Equal unique ids collapse into one entry.
     */
    public static Set<String> toDataUniqueIdSet(List<PosBizSettingsDO> paramList) {
        if (CollectionUtil.isEmpty(paramList))
            return Sets.newHashSet();
        Set<String> result = Sets.newHashSet();
        for (PosBizSettingsDO param : paramList) {
            if (StringUtil.isNotEmpty(param.getDataId()))
                result.add(param.getUniqueId());
        }
        return result;
    }

}
