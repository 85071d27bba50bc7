/*
 * Maps between PosBaseSettingsDO rows and BaseModel subtypes. On the way in, the whole model is
 * serialized to JSON into moduleValue, while id, device, sub-module value, relate id, status and
 * shop are also copied into their own columns. On the way out, convertToModel picks the target
 * class per OperatorSettingEnum through OperatorSettingConvertEnum and parses moduleValue.
 * convertToModelList then restores the model id from originId. Empty or unparseable payloads
 * become null, and the list method drops them.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter;

import com.alibaba.fastjson.parser.Feature;
import com.ralrolia.saas.pos.base.settings.common.enums.OperatorSettingEnum;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;
import com.ralrolia.saas.pos.base.settings.repository.enmus.OperatorSettingConvertEnum;
import com.ralrolia.saas.pos.base.settings.repository.utils.IdWorker;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BaseSettingConvert {
	private final static Logger LOGGER = LoggerFactory.getLogger("BASE_MODULE");

	/**
	 * When isNew is false, the row id and gmtCreate stay unset and only gmtModified is stamped.
	 */
	public static PosBaseSettingsDO buildPosBaseSettingDO(String operatorSetting, BaseModel model, boolean isNew) {
		// One Date instance is shared, so a new row gets identical gmtCreate and gmtModified
		// values.
		Date now = new Date();
		// The model's id is stored as text in originId, separate from the row's own id.
		// moduleValue holds the full model as JSON, so the copied columns also appear inside the
		// payload.
		PosBaseSettingsDO posBaseSettingsDO = PosBaseSettingsDO.builder()
				.moduleCode(operatorSetting)
				.originId(ObjectUtil.toString(model.getId()))
				.deviceId(model.getDeviceId())
				.subModuleValue(model.getSubModuleValue())
				.relateId(model.getRelateId())
				.statusFlag(model.getStatusFlag())
				.originServerUpdateTime(null)
				.moduleValue(JsonUtil.toJSONString(model)).build();
		posBaseSettingsDO.setShopId(model.getShopId());
		if (isNew) {
			posBaseSettingsDO.setGmtCreate(now);
			// Row ids are generated only for new rows.
			posBaseSettingsDO.setId(IdWorker.generatorId());
		}
		posBaseSettingsDO.setGmtModified(now);

		return posBaseSettingsDO;
	}

	/**
	 * Returns null both for an empty moduleValue and for a payload that fails to parse, so callers
	 * cannot tell the two apart. The cast to R is unchecked and relies on the class held by
	 * convert.
	 */
	public static <R extends BaseModel> R convertDoToEntity(PosBaseSettingsDO baseSettingDO, OperatorSettingConvertEnum convert) {
		String moduleValue = baseSettingDO.getModuleValue();
		if (StringUtil.isEmpty(moduleValue)) {
			return null;
		}
		try {
			// DisableSpecialKeyDetect turns off fastjson's handling of special keys such as $ref,
			// so they are read as ordinary fields.
			return (R) JsonUtil.parseObject(moduleValue, convert.getClazz(), Feature.DisableSpecialKeyDetect);
		} catch (Exception e) {
			// The exception is logged with the setting description and the raw value, then
			// swallowed.
			LOGGER.error(convert.getDesc() + "模型转换失败,value={}", moduleValue, e);
		}
		return null;
	}

	/**
	 * Each listed setting maps to the convert-enum constant of the same name, with one spelling
	 * exception below. A null operatorSetting throws here, which is why the list method checks for
	 * it first.
	 */
	public static <T extends BaseModel> T convertToModel(OperatorSettingEnum operatorSetting, PosBaseSettingsDO baseSettingDOList) {
		switch (operatorSetting) {
			case BUSINESS_TIME:
				return BaseSettingConvert.convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.BUSINESS_TIME);
			case BUSINESS_WORK_TIME:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.BUSINESS_WORK_TIME);
			case ORDER_REASON_SWITCH:
				return BaseSettingConvert.convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.ORDER_REASON_SWITCH);
			case PAYMENT_SCENE:
				return BaseSettingConvert.convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.PAYMENT_SCENE);
			case PAYMENT_SETTING:
				return BaseSettingConvert.convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.PAYMENT_SETTING);
			case HANDOVER_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.HANDOVER_SETTING);
			case TAKE_MEAL_NUMBER:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TAKE_MEAL_NUMBER);
			case TAKE_MEAL_CALL_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TAKE_MEAL_CALL_SETTING);
			case VIP_LOGIN_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.VIP_LOGIN_SETTING);
			case DISCOUNT_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.DISCOUNT_SETTING);
			case DEVICE_OPERATE_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.DEVICE_OPERATE_SETTING);
			case THIRD_DEVICE_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.THIRD_DEVICE_SETTING);
			case FLASH_PAYMENT_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.FLASH_PAYMENT_SETTING);
			case TAKE_MEAL_MARKET_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TAKE_MEAL_MARKET_SETTING);
			case NOTIFY_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.NOTIFY_SETTING);
			case POS_FAST_FOOD_DASH_BOARD_CFG:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.POS_FAST_FOOD_DASH_BOARD_CFG);
			case EXTRA_CHARGE:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.EXTRA_CHARGE);
			case EXTRA_CHARGE_AREA:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.EXTRA_CHARGE_AREA);
			case TRADE_DEAL_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TRADE_DEAL_SETTING);
			case CASH_HANDOVER_CONFIG:
				// The convert-enum constant is spelled CASH_HAND_OVER_CONFIG, unlike the setting
				// enum's CASH_HANDOVER_CONFIG.
				return convertDoToEntity(baseSettingDOList,OperatorSettingConvertEnum.CASH_HAND_OVER_CONFIG);
			case COMMERCIAL_CUSTOM_SETTING:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.COMMERCIAL_CUSTOM_SETTING);
			case TRADE_DEAL_SETTING_ITEM:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TRADE_DEAL_SETTING_ITEM);
			case INVOICE_OPEN_RECORD:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.INVOICE_OPEN_RECORD);
			case TAKEOUT_BIND_INFO:
				return convertDoToEntity(baseSettingDOList, OperatorSettingConvertEnum.TAKEOUT_BIND_INFO);
			// Settings without a case, such as CASH_BOX_SETTING, yield null, and the list method
			// skips them.
			default:
				return null;
		}

	}

	/**
	 * Returns an immutable empty list for empty input or a null setting. Otherwise it returns a
	 * new ArrayList, even if every row was dropped.
	 */
	public static <R extends BaseModel> List<R> convertToModelList
	(OperatorSettingEnum operatorSetting, List<PosBaseSettingsDO> baseSettingDOList) {
		if (CollectionUtil.isEmpty(baseSettingDOList) || ObjectUtil.isNull(operatorSetting)) {
			return Collections.emptyList();
		}
		List<R> results = new ArrayList<>();
		for (PosBaseSettingsDO posBaseSettingsDO : baseSettingDOList) {
			// Rows that yield null are left out, so the result can be shorter than the input; e.g.
			// three rows with one empty payload give two models.
			R model = (R) convertToModel(operatorSetting, posBaseSettingsDO);
			if (ObjectUtil.isNotNull(model)) {
				// originId holds the model id written by buildPosBaseSettingDO and is copied back
				// here, e.g. "1024" becomes 1024L. Long.parseLong throws NumberFormatException on
				// non-numeric text, and nothing here catches it.
				if (ObjectUtil.isNotNull(posBaseSettingsDO.getOriginId())) {
					model.setId(Long.parseLong(posBaseSettingsDO.getOriginId()));
				}
				results.add(model);
			}
		}
		return results;
	}

}
