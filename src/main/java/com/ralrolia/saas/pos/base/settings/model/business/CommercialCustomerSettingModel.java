package com.ralrolia.saas.pos.base.settings.model.business;

/**
 * 门店设置: stored as the whole model in pos_base_settings; no file names fields of its own.
 */
public class CommercialCustomerSettingModel extends BaseModel {
}
