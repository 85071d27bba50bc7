/*
 * Holds the list of prompt tones as ToneInfoDTO items.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import com.ralrolia.saas.pos.base.settings.dto.setting.ToneInfoDTO;

import java.util.List;

public class ToneModel{
    /**
     *         提示音列表
     */
    private List<ToneInfoDTO> tone;

    public List<ToneInfoDTO> getTone() {
        return tone;
    }

    public void setTone(List<ToneInfoDTO> tone) {
        this.tone = tone;
    }

    /**
     * ToneModel declares no superclass, so super.toString() yields Object's class name and
     * identity hash.
     */
    @Override
    public String toString() {
        return "ToneModel(super=" + super.toString() + ", tone=" + this.getTone() + ")";
    }
}
