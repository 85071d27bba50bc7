/*
 * Converts common-setting models to rows and back. The timestamps are epoch milliseconds (Long) on
 * the row and Date objects on the model. The setting value is a JSON string on the row and a typed
 * object on the model. Unlike the business-settings converter, JSON goes through a plain new
 * Gson() with no Date adapter. Every model-to-row conversion resets the cloud-sync flag.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter;

import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.biz.PosCommonSettingModel;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.ListUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;
import com.google.common.collect.Sets;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 通用设置 PosCommonSettings do model转换器
 **/
public class CommonSettingsConvert {

      
    /**
     * Each element goes through convert(model), so every produced row carries synCloudSuccess 0.
     * Null elements are dropped, and null or empty input gives ListUtil.empty().
     */
    public static <T> List<PosCommonSettingsDO> convert(List<PosCommonSettingModel<T>> list) {
        if (CollectionUtil.isEmpty(list)) {
            return ListUtil.empty();
        }
        List<PosCommonSettingsDO> result = ListUtil.list(true);
        for (PosCommonSettingModel<T> bean : list) {
            PosCommonSettingsDO convertData = convert(bean);
            if (ObjectUtil.isNotNull(convertData)) {
                result.add(convertData);
            }
        }
        return result;
    }
    
    /**
     * As in the business-settings version, rows qualify by a non-empty dataId but contribute their
     * uniqueId. The set removes duplicates.
     */
    public static Set<String> toDataUniqueIdSet(List<PosCommonSettingsDO> paramList) {
        if (CollectionUtil.isEmpty(paramList))
            return Sets.newHashSet();
        Set<String> result = Sets.newHashSet();
        for (PosCommonSettingsDO param : paramList) {
            if (StringUtil.isNotEmpty(param.getDataId()))
                result.add(param.getUniqueId());
        }
        return result;
    }

    
    /**
     * model --> do 转换
     */
    public static <T> PosCommonSettingsDO convert(PosCommonSettingModel<T> model) {
        // A null model gives null. Every other field, including a null value, is handled per field
        // below.
        if (ObjectUtil.isNull(model)) {
            return null;
        }
        PosCommonSettingsDO bo = new PosCommonSettingsDO();
        bo.setDataId(model.getDataId());
        // Each Date becomes milliseconds since the epoch through getTime(). For example, a Date
        // one second after the epoch is stored as 1000L. A null Date stays null instead of
        // throwing.
        bo.setGmtCreate(model.getGmtCreate()==null?null:model.getGmtCreate().getTime());
        bo.setGmtModified(model.getGmtModified()==null?null:model.getGmtModified().getTime());
        bo.setShopId(model.getShopId());
        bo.setEnv(model.getEnv());
        bo.setDataId(model.getDataId());
        bo.setRelateDataId(model.getRelateDataId());
        bo.setDeviceId(model.getDeviceId());
        bo.setType(model.getType());
        bo.setSubType(model.getSubType());
        bo.setThirdType(model.getThirdType());
        // This uses a default Gson with no DateTypeAdapter, so Date fields inside the value are
        // written in Gson's default format. The null check keeps the text "null" out of the
        // column.
        bo.setValue((!ObjectUtil.isNull(model.getValue()) ? new Gson().toJson(model.getValue()) : null));
        
        bo.setSort(model.getSort());
        bo.setVersion(model.getVersion());
        bo.setStatusFlag(model.getStatusFlag());
        
        // The flag is not read from the model. Every converted row starts at 0, whatever state the
        // stored row had before.
        bo.setSynCloudSuccess(0); // 云端同步标记，默认未同步
        return bo;
    }


    /**
     * Row to model. A null row gives null. Unlike the business-settings version, dataType is used
     * without a null check whenever the value string is non-empty.
     */
    public static <T> PosCommonSettingModel<T> convert(PosCommonSettingsDO bo, Class<T> dataType) {
        if (ObjectUtil.isNull(bo)) {
            return null;
        }
        PosCommonSettingModel<T> model = new PosCommonSettingModel<>();
        model.setDataId(bo.getDataId());
        // Milliseconds turn back into Date with new Date(long). For example, 1000L becomes a Date
        // one second after the epoch, which mirrors getTime() in the opposite method.
        model.setGmtCreate(bo.getGmtCreate() == null ? null : new Date(bo.getGmtCreate().longValue()));
        model.setGmtModified(bo.getGmtModified() == null ? null:new Date(bo.getGmtModified().longValue()));
        model.setShopId(bo.getShopId());
        model.setEnv(bo.getEnv());
        model.setDataId(bo.getDataId());
        model.setRelateDataId(bo.getRelateDataId());
        model.setDeviceId(bo.getDeviceId());
        model.setType(bo.getType());
        model.setSubType(bo.getSubType());
        model.setThirdType(bo.getThirdType());
        // An empty value string gives a null value. Because parsing uses a plain Gson, Date fields
        // are read in Gson's default format, the same one the opposite method writes.
        model.setValue((!StringUtil.isEmpty(bo.getValue())) ? new Gson().fromJson(bo.getValue(), dataType) : null);
        model.setSort(bo.getSort());
        model.setVersion(bo.getVersion()); 
        model.setStatusFlag(bo.getStatusFlag());
        return model;
    }

    
}
