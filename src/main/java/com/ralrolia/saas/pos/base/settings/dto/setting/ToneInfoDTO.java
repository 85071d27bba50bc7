/*
 * Pairs a tone type string with a nullable on/off flag.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

public class ToneInfoDTO {
    private String toneType;

    private Boolean turnOn;

    public String getToneType() {
        return toneType;
    }

    /**
     * Returns null when never set, which is not the same as false; unboxing it then throws a
     * NullPointerException.
     */
    public Boolean getTurnOn() {
        return turnOn;
    }

    public void setToneType(String toneType) {
        this.toneType = toneType;
    }

    public void setTurnOn(Boolean turnOn) {
        this.turnOn = turnOn;
    }

    @Override
    public String toString() {
        return "ToneInfoDTO(super=" + super.toString() + ", toneType=" + this.getToneType() + ", turnOn=" + this.getTurnOn() + ")";
    }
}
