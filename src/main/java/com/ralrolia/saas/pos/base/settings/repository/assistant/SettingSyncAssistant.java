/*
 * Builds PosBaseSettingsDO rows from setting models and lists stored rows by module code.
 * buildPosBaseSettingDO first lets BaseSettingConvert fill the generic columns, then afterProcess
 * overwrites the sub-module value from a field of the concrete model. For payment modes it also
 * copies the sort, and for device settings it moves the row under the device operate module. The
 * static helpers keep no state; only listBaseSettingsDOList uses the injected DAO repository.
 */
package com.ralrolia.saas.pos.base.settings.repository.assistant;

import com.ralrolia.saas.pos.base.settings.common.enums.OperatorSettingEnum;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosBaseSettingsDO;
import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;
import com.ralrolia.saas.pos.base.settings.model.business.DiscountSetting;
import com.ralrolia.saas.pos.base.settings.model.business.OrderReason;
import com.ralrolia.saas.pos.base.settings.model.business.PaymentMode;
import com.ralrolia.saas.pos.base.settings.model.business.TakeMealNumber;
import com.ralrolia.saas.pos.base.settings.model.pos.NotifyConfig;
import com.ralrolia.saas.pos.base.settings.model.pos.ThirdDevice;
import com.ralrolia.saas.pos.base.settings.repository.converter.BaseSettingConvert;
import com.ralrolia.saas.pos.base.settings.repository.dao.BaseSettingDaoRepository;
import com.ralrolia.saas.pos.base.settings.repository.query.BaseSettingQuery;
import com.ralrolia.saas.pos.common.util.ObjectUtil;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SettingSyncAssistant {

	/**
	 * Used only by the instance method below; the static helpers never touch it.
	 */
	@Autowired
	public BaseSettingDaoRepository baseSettingDaoRepository;

	/**
	 * Mutates pbs in place. A code that is unknown to OperatorSettingEnum, or known but not listed
	 * below, leaves the row as the converter built it.
	 */
	public static void afterProcess(String settingCode, BaseModel model, PosBaseSettingsDO pbs) {
		OperatorSettingEnum settingByCode = OperatorSettingEnum.getSettingByCode(settingCode);
		// Returns early because switching on a null enum would throw a NullPointerException.
		if (ObjectUtil.isNull(settingByCode)) {
			return;
		}
		switch (settingByCode) {
			case DISCOUNT_SETTING:
				// Each cast assumes the model class matches the setting code; a mismatched model
				// throws ClassCastException.
				pbs.setSubModuleValue(((DiscountSetting) model).getDiscountType().name());
				break;
			case ORDER_REASON_SWITCH:
				pbs.setSubModuleValue(((OrderReason) model).getType().name());
				break;
			case PAYMENT_SETTING:
				PaymentMode mode = (PaymentMode) model;
				// The ERP mode id is stored as text, e.g. 3 becomes "3", and the mode's sort is
				// copied onto the row as well.
				pbs.setSubModuleValue(String.valueOf(mode.getErpModeId()));
				pbs.setSort(mode.getSort());
				break;
			case TAKE_MEAL_NUMBER:
				// The order channel is stored as its String.valueOf text.
				pbs.setSubModuleValue(String.valueOf(((TakeMealNumber) model).getOrderChannel()));
				break;
			case NOTIFY_SETTING:
				pbs.setSubModuleValue(((NotifyConfig) model).getType());
				break;
			case THIRD_DEVICE_SETTING:
				pbs.setSubModuleValue(((ThirdDevice) model).getType());
				break;
			case AGG_PAYMENT_CODE:
			case CUSTOM_PAYMENT_MERGE:
			case PAY_PROMPT:
			case CASH_BOX_SETTING:
			case WEIGH_MODEL_SETTING:
			case CARD_READER_SETTING:
			case ELECTRONIC_SCALE_SETTING:
				// device settings are stored under the device operate module
				pbs.setSubModuleValue(settingCode);
				// Afterwards the row's module code is the device operate code and the original
				// code survives only as the sub-module value. For example, a CASH_BOX_SETTING row
				// is stored under DEVICE_OPERATE_SETTING with "CASH_BOX_SETTING" as its sub-module
				// value.
				pbs.setModuleCode(OperatorSettingEnum.DEVICE_OPERATE_SETTING.getCode());
				break;
			default:
				break;
		}
	}

	/**
	 * Order matters: afterProcess must run after the generic build, because it overwrites the
	 * subModuleValue, and for device settings the moduleCode, that the converter set.
	 */
	public static PosBaseSettingsDO buildPosBaseSettingDO(String operatorSetting, BaseModel model, boolean isNew) {
		PosBaseSettingsDO pbs = BaseSettingConvert.buildPosBaseSettingDO(operatorSetting, model, isNew);
		afterProcess(operatorSetting, model, pbs);
		return pbs;
	}

	/**
	 * Only the module code list is set on the query. Device settings built above carry the device
	 * operate code, so they are found by passing DEVICE_OPERATE_SETTING, not their own enum.
	 */
	public List<PosBaseSettingsDO> listBaseSettingsDOList(OperatorSettingEnum settingEnum) {
		BaseSettingQuery baseSettingQuery = BaseSettingQuery.builder()
				.moduleCodeList(Collections.singletonList(settingEnum.getCode())).build();
		return baseSettingDaoRepository.findDataByCondition(baseSettingQuery);
	}
}
