/*
 * Describes one selectable reason entry: its text, a default marker, an id and an ordering number,
 * with nothing beyond getters and setters.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting.possetting;

public class ReasonItemDTO {

    private String content;

    /**
     * Held as a String, not a boolean, so which text marks an entry as default is decided by the
     * code that reads and writes it.
     */
    private String defaultFlag;

    private Long id;

    private Integer sort;

    public String getContent() {
        return content;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public Long getId() {
        return id;
    }

    public Integer getSort() {
        return sort;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
