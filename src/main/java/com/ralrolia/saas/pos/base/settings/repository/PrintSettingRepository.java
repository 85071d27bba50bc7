/*
 * Declares saving a TakeOutTimerConfigModel, with a boolean result, and reading one back by a data
 * id string.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.model.TakeOutTimerConfigModel;

public interface PrintSettingRepository {

	boolean insertOrModifyTakeOutTimerConfig(TakeOutTimerConfigModel takeOutTimerConfig);

	TakeOutTimerConfigModel getTakeOutTimerConfig(String dataId);

}
