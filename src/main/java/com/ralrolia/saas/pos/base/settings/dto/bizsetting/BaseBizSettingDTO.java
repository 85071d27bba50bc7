package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.EqualsAndHashCode;

/**
 * Common parent of the business setting DTOs. It holds no state, so two instances are equal, as
 * subclasses that compare super.equals expect.
 */
@EqualsAndHashCode
public class BaseBizSettingDTO {
}
