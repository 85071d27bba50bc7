/*
 * Wraps a list of KeymapDTO entries that is kept by reference and may be null. Its toString prints
 * each entry through KeymapDTO.toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

public class KeymapInfoDTO {
    /**
     * 系统快捷键列表
     */
    private List<KeymapDTO> keymapValue;

    public List<KeymapDTO> getKeymapValue() {
        return keymapValue;
    }

    public void setKeymapValue(List<KeymapDTO> keymapValue) {
        this.keymapValue = keymapValue;
    }

    @Override
    public String toString() {
        return "KeymapInfoDTO(super=" + super.toString() + ", keymapValue=" + this.getKeymapValue() + ")";
    }
}
