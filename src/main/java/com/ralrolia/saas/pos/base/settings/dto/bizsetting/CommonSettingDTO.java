package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

/**
 * Common parent of the common setting DTOs; no file names fields of its own.
 */
public class CommonSettingDTO {
}
