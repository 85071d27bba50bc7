package com.ralrolia.saas.pos.base.settings.dto;

/**
 * Common parent of the settings DTOs; no file names fields of its own.
 */
public class BaseDTO {
}
