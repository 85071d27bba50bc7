/*
 * Links one table, given by its id, name and area id, to the list of MustDishSchemeDTO schemes for
 * it. The list is stored and returned as given, and because the class has no toString override it
 * prints as its class name and hash.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import java.util.List;

public class TableAreaMustDishSchemeDTO {

    /**
     * 台位Id
     */
    private String tableId;

    /**
     * 台位名称
     */
    private String tableName;

    /**
     * 区域 id
     */
    private String areaId;

    /**
     * Nullable; a null list and an empty list are not told apart here, so a reader has to handle
     * both.
     */
    private List<MustDishSchemeDTO> mustDishSchemeDTOs;


    public String getAreaId() {
        return areaId;
    }

    public List<MustDishSchemeDTO> getMustDishSchemeDTOs() {
        return mustDishSchemeDTOs;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setMustDishSchemeDTOs(List<MustDishSchemeDTO> mustDishSchemeDTOs) {
        this.mustDishSchemeDTOs = mustDishSchemeDTOs;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
