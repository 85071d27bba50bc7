/*
 * Declares the mappings between printer-device rows and models, from init-device rows to POS
 * device DTOs, and from init-device models to rows. Same-named properties are copied as they are.
 * Flag fields are stored as integers and exposed as booleans: reading treats only 1 as true, and
 * writing turns true into 1 and false into 2.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

import org.mapstruct.factory.Mappers;

import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrinterDeviceDO;
import com.ralrolia.saas.pos.base.settings.dto.print.POSDeviceDTO;
import com.ralrolia.saas.pos.base.settings.model.InitDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterDeviceModel;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * MapStruct's processor generates the implementing class at build time. The shared INSTANCE below
 * is what callers use instead of constructing one.
 */
@Mapper
public interface PrinterConvert {

    /**
     * Shared instance obtained through Mappers.getMapper.
     */
    PrinterConvert INSTANCE = Mappers.getMapper(PrinterConvert.class);

    PrinterDeviceModel PrinterDeviceDotoModel(PrinterDeviceDO printerDeviceDO);

    List<PrinterDeviceModel> PrinterDeviceDotoModelList(List<PrinterDeviceDO> printerDeviceDOList);

    PrinterDeviceDO PrinterDeviceModelToDo(PrinterDeviceModel printerDeviceModel);

    List<PrinterDeviceDO> PrinterDeviceModelToDoList(List<PrinterDeviceModel> printerDeviceModelList);

    /**
     * Each expression runs against the source row. For example, a stored 1 gives true, while 2 or
     * 0 gives false. Only these three flags reach the DTO.
     */
    @Mappings({
            @Mapping(expression = "java(1 == initDeviceDO.getIsMainPos())", target = "isMainPos"),
            @Mapping(expression = "java(1 == initDeviceDO.getIsKdsDevice())", target = "isKdsDevice"),
            @Mapping(expression = "java(1 == initDeviceDO.getIsDelicaciesMeal())", target = "isDelicaciesMeal")
    })
    POSDeviceDTO initDeviceDOToDTO(InitDeviceDO initDeviceDO);

    /**
     * Converts each element with initDeviceDOToDTO, so the flag rules above apply to every row.
     */
    List<POSDeviceDTO> initDeviceDOToDTOList(List<InitDeviceDO> initDeviceDOList);

    @Mappings({
            // True becomes 1 and false becomes 2, so these mappings never write 0. isCashierEquip
            // and isBindPos are encoded here although initDeviceDOToDTO does not read them back.
            @Mapping(expression = "java(model.getIsMainPos() ? 1 : 2)", target = "isMainPos"),
            @Mapping(expression = "java(model.getIsCashierEquip() ? 1 : 2)", target = "isCashierEquip"),
            @Mapping(expression = "java(model.getIsBindPos() ? 1 : 2)", target = "isBindPos"),
            @Mapping(expression = "java(model.getIsKdsDevice() ? 1 : 2)", target = "isKdsDevice"),
            @Mapping(expression = "java(model.getIsDelicaciesMeal() ? 1 : 2)", target = "isDelicaciesMeal")
    })
    InitDeviceDO initDeviceModelToDO(InitDeviceModel model);
}
