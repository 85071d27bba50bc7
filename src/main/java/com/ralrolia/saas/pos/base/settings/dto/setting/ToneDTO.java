/*
 * Wraps a list of ToneInfoDTO entries, which is stored and returned by reference. Its toString
 * prints each entry through ToneInfoDTO.toString.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

public class ToneDTO {
    private List<ToneInfoDTO> list;

    public List<ToneInfoDTO> getList() {
        return list;
    }

    public void setList(List<ToneInfoDTO> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ToneDTO(super=" + super.toString() + ", list=" + this.getList() + ")";
    }
}
