package com.ralrolia.saas.pos.base.settings.model.business;

/**
 * 交接班现金配置: stored as the whole model in pos_base_settings; no file names fields of its own.
 */
public class CashHandoverConfigModel extends BaseModel {
}
