/*
 * Holds one preset order note, made of its text and an enable flag.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

/**
 * There is no Lombok annotation, so toString, equals and hashCode come from the parent class or
 * Object.
 */
public class OrderMemo extends BaseModel {

    /**
     * 备注内容
     */
    private String  content;

    /**
     * 0. invalid
     * 1. enable
     */
    private Integer statusFlag;


    public String getContent() {
        return content;
    }

    /**
     * Reads this class's own statusFlag field instead of the parent's implementation. The setter
     * below writes the same field.
     */
    @Override
    public Integer getStatusFlag() {
        return statusFlag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setStatusFlag(Integer statusFlag) {
        this.statusFlag = statusFlag;
    }
}
