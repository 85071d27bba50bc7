package com.ralrolia.saas.pos.base.settings.dto.setting;

/**
 * 叫号提醒屏幕通知设置 of TakeMealCall; no file names its fields.
 */
public class ScreenCallDTO {
}
