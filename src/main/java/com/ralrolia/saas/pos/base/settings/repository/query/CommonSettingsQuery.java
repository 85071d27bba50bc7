package com.ralrolia.saas.pos.base.settings.repository.query;

import lombok.Getter;
import lombok.Setter;

/**
 * Conditions on pos_common_settings: those of the business settings plus the shop. Common
 * settings queries always read enabled rows, so the status flag is not read.
 */
@Getter
@Setter
public class CommonSettingsQuery extends BizSettingsQuery {
    private String shopId;
}
