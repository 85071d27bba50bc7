/*
 * Copies ticket templates and their resources between the persistence objects (TicketTemplateDO,
 * TicketTemplateResourceDO) and the models, in both directions, by reading each getter into the
 * matching setter. Each list method walks its input and hands every element to the single-object
 * method for the same pair of types. At both levels, null input returns null. Fields copy
 * unchanged except two: the enable flag, an integer on the DO side and a Boolean on the model
 * side, and the DO id, which model-to-DO fills from the template id. The class holds no state, so
 * one instance can be shared.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.TicketTemplateResourceDO;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateResourceModel;

import java.util.ArrayList;
import java.util.List;

public class TicketTemplateConvertImpl implements TicketTemplateConvert {

    @Override
    public List<TicketTemplateResourceModel> listResourceDO2Model(List<TicketTemplateResourceDO> list) {
        // A null list returns null rather than an empty list, while an empty list returns a new
        // empty list.
        if ( list == null ) {
            return null;
        }

        // Sized to the input. A null element becomes a null entry, since resourceDO2Model returns
        // null for null, so the output keeps the input's length and order.
        List<TicketTemplateResourceModel> list1 = new ArrayList<TicketTemplateResourceModel>( list.size() );
        for ( TicketTemplateResourceDO ticketTemplateResourceDO : list ) {
            list1.add( resourceDO2Model( ticketTemplateResourceDO ) );
        }

        return list1;
    }

    @Override
    public List<TicketTemplateResourceDO> listResourceModel2DO(List<TicketTemplateResourceModel> list) {
        if ( list == null ) {
            return null;
        }

        List<TicketTemplateResourceDO> list1 = new ArrayList<TicketTemplateResourceDO>( list.size() );
        for ( TicketTemplateResourceModel ticketTemplateResourceModel : list ) {
            list1.add( resourceModel2DO( ticketTemplateResourceModel ) );
        }

        return list1;
    }

    /**
     * Follows the same null and sizing rules as listResourceDO2Model, delegating each element to
     * ticketTemplateDO2Model.
     */
    @Override
    public List<TicketTemplateModel> listTicketTemplateDO2Model(List<TicketTemplateDO> list) {
        if ( list == null ) {
            return null;
        }

        List<TicketTemplateModel> list1 = new ArrayList<TicketTemplateModel>( list.size() );
        for ( TicketTemplateDO ticketTemplateDO : list ) {
            list1.add( ticketTemplateDO2Model( ticketTemplateDO ) );
        }

        return list1;
    }

    @Override
    public List<TicketTemplateDO> listTicketTemplateModel2DO(List<TicketTemplateModel> list) {
        if ( list == null ) {
            return null;
        }

        List<TicketTemplateDO> list1 = new ArrayList<TicketTemplateDO>( list.size() );
        for ( TicketTemplateModel ticketTemplateModel : list ) {
            list1.add( ticketTemplateModel2DO( ticketTemplateModel ) );
        }

        return list1;
    }

    /**
     * Copies all ten resource fields one to one. resourceModel2DO copies the same ten fields back,
     * so a DO-to-model-to-DO round trip keeps every resource field.
     */
    @Override
    public TicketTemplateResourceModel resourceDO2Model(TicketTemplateResourceDO doObj) {
        if ( doObj == null ) {
            return null;
        }

        TicketTemplateResourceModel ticketTemplateResourceModel = new TicketTemplateResourceModel();

        ticketTemplateResourceModel.setId( doObj.getId() );
        ticketTemplateResourceModel.setShopId( doObj.getShopId() );
        ticketTemplateResourceModel.setGmtCreate( doObj.getGmtCreate() );
        ticketTemplateResourceModel.setGmtModified( doObj.getGmtModified() );
        ticketTemplateResourceModel.setResourceKey( doObj.getResourceKey() );
        ticketTemplateResourceModel.setResourceValue( doObj.getResourceValue() );
        ticketTemplateResourceModel.setResourceType( doObj.getResourceType() );
        ticketTemplateResourceModel.setProcessStatus( doObj.getProcessStatus() );
        ticketTemplateResourceModel.setFilePath( doObj.getFilePath() );
        ticketTemplateResourceModel.setTemplateId( doObj.getTemplateId() );

        return ticketTemplateResourceModel;
    }

    @Override
    public TicketTemplateResourceDO resourceModel2DO(TicketTemplateResourceModel model) {
        if ( model == null ) {
            return null;
        }

        TicketTemplateResourceDO ticketTemplateResourceDO = new TicketTemplateResourceDO();

        ticketTemplateResourceDO.setId( model.getId() );
        ticketTemplateResourceDO.setGmtCreate( model.getGmtCreate() );
        ticketTemplateResourceDO.setGmtModified( model.getGmtModified() );
        ticketTemplateResourceDO.setShopId( model.getShopId() );
        ticketTemplateResourceDO.setTemplateId( model.getTemplateId() );
        ticketTemplateResourceDO.setResourceKey( model.getResourceKey() );
        ticketTemplateResourceDO.setResourceValue( model.getResourceValue() );
        ticketTemplateResourceDO.setResourceType( model.getResourceType() );
        ticketTemplateResourceDO.setProcessStatus( model.getProcessStatus() );
        ticketTemplateResourceDO.setFilePath( model.getFilePath() );

        return ticketTemplateResourceDO;
    }

    /**
     * No row id is copied here, so the model's only identifier is templateId.
     * ticketTemplateModel2DO rebuilds the DO id from that value.
     */
    @Override
    public TicketTemplateModel ticketTemplateDO2Model(TicketTemplateDO ticketTemplateDO) {
        if ( ticketTemplateDO == null ) {
            return null;
        }

        TicketTemplateModel ticketTemplateModel = new TicketTemplateModel();

        ticketTemplateModel.setTemplateId( ticketTemplateDO.getTemplateId() );
        ticketTemplateModel.setName( ticketTemplateDO.getName() );
        ticketTemplateModel.setBillType( ticketTemplateDO.getBillType() );
        ticketTemplateModel.setContent( ticketTemplateDO.getContent() );
        ticketTemplateModel.setBillTemplateVersion( ticketTemplateDO.getBillTemplateVersion() );
        ticketTemplateModel.setShopId( ticketTemplateDO.getShopId() );
        ticketTemplateModel.setStatusFlag( ticketTemplateDO.getStatusFlag() );
        ticketTemplateModel.setGmtCreate( ticketTemplateDO.getGmtCreate() );
        ticketTemplateModel.setGmtModified( ticketTemplateDO.getGmtModified() );
        ticketTemplateModel.setVersion( ticketTemplateDO.getVersion() );
        ticketTemplateModel.setDefaultFlag( ticketTemplateDO.getDefaultFlag() );
        // An enableFlag of 1 gives true, and any other value, for example 0 or 2, gives false.
        ticketTemplateModel.setEnable( ticketTemplateDO.getEnableFlag() == 1 );

        return ticketTemplateModel;
    }

    @Override
    public TicketTemplateDO ticketTemplateModel2DO(TicketTemplateModel ticketTemplateModel) {
        if ( ticketTemplateModel == null ) {
            return null;
        }

        TicketTemplateDO ticketTemplateDO = new TicketTemplateDO();

        ticketTemplateDO.setGmtCreate( ticketTemplateModel.getGmtCreate() );
        ticketTemplateDO.setGmtModified( ticketTemplateModel.getGmtModified() );
        ticketTemplateDO.setShopId( ticketTemplateModel.getShopId() );
        ticketTemplateDO.setTemplateId( ticketTemplateModel.getTemplateId() );
        ticketTemplateDO.setName( ticketTemplateModel.getName() );
        ticketTemplateDO.setBillType( ticketTemplateModel.getBillType() );
        ticketTemplateDO.setContent( ticketTemplateModel.getContent() );
        ticketTemplateDO.setBillTemplateVersion( ticketTemplateModel.getBillTemplateVersion() );
        ticketTemplateDO.setStatusFlag( ticketTemplateModel.getStatusFlag() );
        ticketTemplateDO.setVersion( ticketTemplateModel.getVersion() );
        ticketTemplateDO.setDefaultFlag( ticketTemplateModel.getDefaultFlag() );
        // A null or false enable stores 0, and true stores 1. So true survives a round trip (true
        // to 1 to true), but null comes back as false (null to 0 to false).
        ticketTemplateDO.setEnableFlag( ticketTemplateModel.getEnable() != null && ticketTemplateModel.getEnable() ? 1 : 0 );

        // The DO id is set to the template id, so every DO built here has id and templateId equal.
        // For example, templateId 7 produces id 7.
        ticketTemplateDO.setId( ticketTemplateModel.getTemplateId() );

        return ticketTemplateDO;
    }
}
