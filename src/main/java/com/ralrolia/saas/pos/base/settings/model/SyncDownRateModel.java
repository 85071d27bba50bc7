/*
 * Extends BaseModel with a list of SyncDownModulesModel entries, so each entry pairs its own
 * interval with its set of module names.
 */
package com.ralrolia.saas.pos.base.settings.model;

import com.ralrolia.saas.pos.base.settings.model.business.BaseModel;

import java.util.List;

public class SyncDownRateModel extends BaseModel {
    private List<SyncDownModulesModel> modules;

    public List<SyncDownModulesModel> getModules() {
        return modules;
    }

    public void setModules(List<SyncDownModulesModel> modules) {
        this.modules = modules;
    }
}
