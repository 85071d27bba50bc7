/*
 * Declares the MapStruct mapper between ticket-template and template-resource entities and their
 * models, in single-object and list forms. MapStruct generates the implementation, and INSTANCE
 * obtains it. Properties with matching names are copied, and the two annotated methods add the
 * enable-flag conversion and the templateId-to-id mapping.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

import org.mapstruct.factory.Mappers;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateResourceDO;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateResourceModel;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

@Mapper
public abstract interface TicketTemplateConvert
{
  /**
   * Shared mapper obtained through Mappers.getMapper, so callers use
   * TicketTemplateConvert.INSTANCE instead of building their own.
   */
  public static final TicketTemplateConvert INSTANCE = Mappers.getMapper(TicketTemplateConvert.class);
  
  /**
   * MapStruct generates the list methods to map each element with the single-object method whose
   * types match.
   */
  public abstract List<TicketTemplateResourceModel> listResourceDO2Model(List<TicketTemplateResourceDO> paramList);
  
  public abstract List<TicketTemplateResourceDO> listResourceModel2DO(List<TicketTemplateResourceModel> paramList);
  
  public abstract List<TicketTemplateModel> listTicketTemplateDO2Model(List<TicketTemplateDO> paramList);
  
  public abstract List<TicketTemplateDO> listTicketTemplateModel2DO(List<TicketTemplateModel> paramList);
  
  public abstract TicketTemplateResourceModel resourceDO2Model(TicketTemplateResourceDO paramTicketTemplateResourceDO);
  
  public abstract TicketTemplateResourceDO resourceModel2DO(TicketTemplateResourceModel paramTicketTemplateResourceModel);
  
  /**
   * enable is true only when enableFlag equals 1; any other value gives false.
   */
  @Mappings({@Mapping(expression="java(templateDO.getEnableFlag() == 1)", target="enable")})
  public abstract TicketTemplateModel ticketTemplateDO2Model(TicketTemplateDO paramTicketTemplateDO);
  
  /**
   * A null or false enable is stored as 0 and true as 1, unlike the 1/2 encoding used for
   * ticket-outlet flags. The entity id is filled from the model's templateId.
   */
  @Mappings({@Mapping(expression="java(model.getEnable() != null && model.getEnable() ? 1 : 0)", target="enableFlag"), @Mapping(expression="java(model.getTemplateId())", target="id")})
  public abstract TicketTemplateDO ticketTemplateModel2DO(TicketTemplateModel paramTicketTemplateModel);
}
