package com.ralrolia.saas.pos.base.settings.dto.setting;

/**
 * A table area of an AdditionalFeeDTO; no file names its fields.
 */
public class AdditionalFeeTableAreaDTO {
}
