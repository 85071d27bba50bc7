/*
 * Pairs a KeymapInfoModel with a string-to-string map of hot keys, both stored by reference with
 * no checks.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.model.KeymapInfoModel;

import java.util.Map;

/**
 * keyMap 数据封装
 */
public class KeymapModel {
    private KeymapInfoModel keymapValue;

    private Map<String, String> hotKeyValue;

    public Map<String, String> getHotKeyValue() {
        return hotKeyValue;
    }

    public KeymapInfoModel getKeymapValue() {
        return keymapValue;
    }

    public void setHotKeyValue(Map<String, String> hotKeyValue) {
        this.hotKeyValue = hotKeyValue;
    }

    public void setKeymapValue(KeymapInfoModel keymapValue) {
        this.keymapValue = keymapValue;
    }

    /**
     * KeymapModel declares no superclass, so super.toString() is Object's class name and hash
     * text. Two objects with the same content therefore still print differently.
     */
    @Override
    public String toString() {
        return "KeymapModel(super=" + super.toString() + ", keymapValue=" + this.getKeymapValue() + ", hotKeyValue=" + this.getHotKeyValue() + ")";
    }
}
