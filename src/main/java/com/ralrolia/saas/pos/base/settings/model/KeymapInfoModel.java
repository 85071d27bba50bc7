/*
 * Wraps a list of KeymapDTO entries as one value. The setter stores the caller's list itself, and
 * Lombok generates toString.
 */
package com.ralrolia.saas.pos.base.settings.model;

import com.ralrolia.saas.pos.base.settings.dto.setting.KeymapDTO;
import lombok.ToString;

import java.util.List;

@ToString(callSuper = true)
public class KeymapInfoModel {

    private List<KeymapDTO> keymapValue;

    public List<KeymapDTO> getKeymapValue() {
        return keymapValue;
    }

    public void setKeymapValue(List<KeymapDTO> keymapValue) {
        this.keymapValue = keymapValue;
    }
}
