/*
 * Declares storage for ticket templates and their resources. Listing, counting and reading valid
 * resources are scoped by a Long shop id. A template is fetched either by template id plus a
 * bizEnv string, or as the enabled one for a bill type, scene type and shop.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.model.TicketTemplateModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateResourceModel;

import java.util.List;

public interface TicketTemplateRepository {

	boolean batchSaveOrUpdateTemplate(List<TicketTemplateModel> templates);

	TicketTemplateModel getTicketTemplateByTemplateId(String templateId, String bizEnv);

	boolean batchSaveResource(List<TicketTemplateResourceModel> templateResourceModels);

	List<TicketTemplateModel> getAllShopTicketTemplates(Long shopId);

	Integer getTicketTemplateCount(Long shopId);

	/**
	 * All three keys are boxed Integer or Long values.
	 */
	TicketTemplateModel getEnableTemplateByBillType(Integer billType, Integer sceneType, Long shopId);

	/**
	 * Takes a list of field codes together with one template model id.
	 */
	boolean deleteResources(List<String> validRemovePrintFieldCodeList, String templateModelId);

	List<TicketTemplateResourceModel> getValidTicketTemplateResources(Long shopId);

	void updateTicketTemplateResource(TicketTemplateResourceModel templateResourceNeedUpdate);

	/**
	 * Filters by template model id and a resource code.
	 */
	List<TicketTemplateResourceModel> getTicketTemplateResourceByTemplateId(String modelId, String resourceCode);

}
