/*
 * Holds a single nullable flag for whether the large soft keyboard is expanded, with getDefault
 * turning it on. equals and hashCode look at that flag alone and not at base-class state, so two
 * instances differing only in inherited fields compare equal. canEqual lets equals reject
 * subclasses that narrow their own equality.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

/**
 * 键盘设置DTO对象
 *
 */
public class KeyboardSettingDTO extends BaseBizSettingDTO {

    /**
     * 展开大键盘
     */
    private Boolean expandSoftKeyboard;

    /**
     * Defaults to TRUE, unlike the all-off defaults of the handover settings.
     */
    public static KeyboardSettingDTO getDefault() {
        KeyboardSettingDTO dto = new KeyboardSettingDTO();
        dto.setExpandSoftKeyboard(Boolean.TRUE);
        return dto;
    }

    public boolean canEqual(Object other) {
        return other instanceof KeyboardSettingDTO;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof KeyboardSettingDTO)) {
            return false;
        } else {
            KeyboardSettingDTO other = (KeyboardSettingDTO) o;
            // Asks the other object whether it accepts this one, so a subclass overriding canEqual
            // makes the comparison fail in both directions and equals stays symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$expandSoftKeyboard = this.getExpandSoftKeyboard();
                Object other$expandSoftKeyboard = other.getExpandSoftKeyboard();
                if (this$expandSoftKeyboard == null) {
                    if (other$expandSoftKeyboard != null) {
                        return false;
                    }
                } else if (!this$expandSoftKeyboard.equals(other$expandSoftKeyboard)) {
                    return false;
                }

                return true;
            }
        }
    }

    public Boolean getExpandSoftKeyboard() {
        return this.expandSoftKeyboard;
    }

    @Override
    public int hashCode() {
        int result = 1;
        int PRIME = 59;
        Object $expandSoftKeyboard = this.getExpandSoftKeyboard();
        // A null flag adds 43, giving 1*59+43 = 102; TRUE adds Boolean.TRUE.hashCode() of 1231,
        // giving 1290, and FALSE with 1237 gives 1296.
        result = result * PRIME + ($expandSoftKeyboard == null ? 43 : $expandSoftKeyboard.hashCode());
        return result;
    }

    public void setExpandSoftKeyboard(Boolean expandSoftKeyboard) {
        this.expandSoftKeyboard = expandSoftKeyboard;
    }

    @Override
    public String toString() {
        return "KeyboardSettingDTO(super=" + super.toString() + ", expandSoftKeyboard=" + this.getExpandSoftKeyboard() + ")";
    }
}
