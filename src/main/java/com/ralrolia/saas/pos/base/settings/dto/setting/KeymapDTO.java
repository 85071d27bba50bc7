/*
 * Describes one keyboard shortcut entry. It holds a single key code with its type, name and text,
 * plus a list of codes for a key combination with its two text forms. Every field is nullable, and
 * the accessors store and return references as given.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

public class KeymapDTO {


    /**
     * 快捷键类型
     */
    private String keyType;

    /**
     * 快捷键key code
     */
    private Integer code;

    /**
     * 快捷键描述
     */
    private String desc;

    /**
     * 快捷键名称
     */
    private String hotKeyName;

    /**
     * 快捷键组合code
     */
    private List<Integer> hotKeyCode;

    /**
     * 快捷键组合描述
     */
    private String hotKeyDesc;

    /**
     * 快捷键组合英文描述
     */
    private String hotKey;

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getHotKey() {
        return hotKey;
    }

    /**
     * Returns the same list instance that was set, not a copy, so a caller that adds or removes
     * codes changes this entry too.
     */
    public List<Integer> getHotKeyCode() {
        return hotKeyCode;
    }

    public String getHotKeyDesc() {
        return hotKeyDesc;
    }

    public String getHotKeyName() {
        return hotKeyName;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHotKey(String hotKey) {
        this.hotKey = hotKey;
    }

    public void setHotKeyCode(List<Integer> hotKeyCode) {
        this.hotKeyCode = hotKeyCode;
    }

    public void setHotKeyDesc(String hotKeyDesc) {
        this.hotKeyDesc = hotKeyDesc;
    }

    public void setHotKeyName(String hotKeyName) {
        this.hotKeyName = hotKeyName;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    /**
     * Includes super.toString(), which is Object's class name and identity hash, so two entries
     * with equal fields still print different text. The hotKeyCode list prints through the list's
     * own toString, for example [17, 83].
     */
    @Override
    public String toString() {
        return "KeymapDTO(super=" + super.toString() + ", keyType=" + this.getKeyType() + ", code=" + this.getCode() + ", desc=" + this.getDesc() + ", hotKeyName=" + this.getHotKeyName() + ", hotKeyCode=" + this.getHotKeyCode() + ", hotKeyDesc=" + this.getHotKeyDesc() + ", hotKey=" + this.getHotKey() + ")";
    }
}
