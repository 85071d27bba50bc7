/*
 * Field-by-field implementation of PrinterConvert for printer and init-device objects. Each
 * single-object method returns null for null input and otherwise builds a new target and copies
 * properties through getters and setters. Each list method returns null for a null list and
 * otherwise converts element by element, keeping size and order. Null elements become null entries
 * instead of being dropped. Init-device flags are integers on rows and booleans on the model and
 * DTO.
 */
package com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct;

import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dao.entity.PrinterDeviceDO;
import com.ralrolia.saas.pos.base.settings.dto.print.POSDeviceDTO;
import com.ralrolia.saas.pos.base.settings.model.InitDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterDeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Mappers.getMapper finds this class by adding the Impl suffix to the interface name in the same
 * package. Renaming or moving it breaks PrinterConvert.INSTANCE.
 */
public class PrinterConvertImpl implements PrinterConvert {

    /**
     * The public no-argument constructor is required because Mappers.getMapper creates the
     * instance by reflection.
     */
    public PrinterConvertImpl() {
    }

    @Override
    public PrinterDeviceModel PrinterDeviceDotoModel(PrinterDeviceDO printerDeviceDO) {
        if (printerDeviceDO == null) {
            return null;
        } else {
            PrinterDeviceModel printerDeviceModel = new PrinterDeviceModel();
            printerDeviceModel.setId(printerDeviceDO.getId());
            printerDeviceModel.setName(printerDeviceDO.getName());
            printerDeviceModel.setPrinterKind(printerDeviceDO.getPrinterKind());
            printerDeviceModel.setDeviceType(printerDeviceDO.getDeviceType());
            printerDeviceModel.setDeviceModel(printerDeviceDO.getDeviceModel());
            printerDeviceModel.setAddress(printerDeviceDO.getAddress());
            printerDeviceModel.setMacAddress(printerDeviceDO.getMacAddress());
            printerDeviceModel.setProxyAddress(printerDeviceDO.getProxyAddress());
            printerDeviceModel.setPaperWidth(printerDeviceDO.getPaperWidth());
            printerDeviceModel.setPaperHeight(printerDeviceDO.getPaperHeight());
            printerDeviceModel.setPaperSpace(printerDeviceDO.getPaperSpace());
            printerDeviceModel.setConcentration(printerDeviceDO.getConcentration());
            printerDeviceModel.setIsOpenRing(printerDeviceDO.getIsOpenRing());
            printerDeviceModel.setRingCount(printerDeviceDO.getRingCount());
            printerDeviceModel.setHealthStatus(printerDeviceDO.getHealthStatus());
            printerDeviceModel.setSort(printerDeviceDO.getSort());
            printerDeviceModel.setEnableFlag(printerDeviceDO.getEnableFlag());
            printerDeviceModel.setShopId(printerDeviceDO.getShopId());
            printerDeviceModel.setStatusFlag(printerDeviceDO.getStatusFlag());
            printerDeviceModel.setGmtCreate(printerDeviceDO.getGmtCreate());
            printerDeviceModel.setGmtModified(printerDeviceDO.getGmtModified());
            printerDeviceModel.setDeviceBrandId(printerDeviceDO.getDeviceBrandId());
            printerDeviceModel.setDeviceBrandName(printerDeviceDO.getDeviceBrandName());
            printerDeviceModel.setDeviceModelName(printerDeviceDO.getDeviceModelName());
            printerDeviceModel.setBakPrinterDeviceId(printerDeviceDO.getBakPrinterDeviceId());
            printerDeviceModel.setIsOpenBakPrinter(printerDeviceDO.getIsOpenBakPrinter());
            return printerDeviceModel;
        }
    }

    @Override
    public List<PrinterDeviceModel> PrinterDeviceDotoModelList(List<PrinterDeviceDO> printerDeviceDOList) {
        if (printerDeviceDOList == null) {
            return null;
        } else {
            List<PrinterDeviceModel> list = new ArrayList<>(printerDeviceDOList.size());

            for (PrinterDeviceDO printerDeviceDO : printerDeviceDOList) {
                list.add(this.PrinterDeviceDotoModel(printerDeviceDO));
            }

            return list;
        }
    }

    @Override
    public PrinterDeviceDO PrinterDeviceModelToDo(PrinterDeviceModel printerDeviceModel) {
        if (printerDeviceModel == null) {
            return null;
        } else {
            PrinterDeviceDO printerDeviceDO = new PrinterDeviceDO();
            printerDeviceDO.setId(printerDeviceModel.getId());
            printerDeviceDO.setGmtCreate(printerDeviceModel.getGmtCreate());
            printerDeviceDO.setGmtModified(printerDeviceModel.getGmtModified());
            printerDeviceDO.setShopId(printerDeviceModel.getShopId());
            printerDeviceDO.setName(printerDeviceModel.getName());
            printerDeviceDO.setPrinterKind(printerDeviceModel.getPrinterKind());
            printerDeviceDO.setDeviceType(printerDeviceModel.getDeviceType());
            printerDeviceDO.setDeviceModel(printerDeviceModel.getDeviceModel());
            printerDeviceDO.setAddress(printerDeviceModel.getAddress());
            printerDeviceDO.setMacAddress(printerDeviceModel.getMacAddress());
            printerDeviceDO.setProxyAddress(printerDeviceModel.getProxyAddress());
            printerDeviceDO.setPaperWidth(printerDeviceModel.getPaperWidth());
            printerDeviceDO.setPaperHeight(printerDeviceModel.getPaperHeight());
            printerDeviceDO.setPaperSpace(printerDeviceModel.getPaperSpace());
            printerDeviceDO.setConcentration(printerDeviceModel.getConcentration());
            printerDeviceDO.setIsOpenRing(printerDeviceModel.getIsOpenRing());
            printerDeviceDO.setRingCount(printerDeviceModel.getRingCount());
            printerDeviceDO.setHealthStatus(printerDeviceModel.getHealthStatus());
            printerDeviceDO.setSort(printerDeviceModel.getSort());
            printerDeviceDO.setEnableFlag(printerDeviceModel.getEnableFlag());
            printerDeviceDO.setStatusFlag(printerDeviceModel.getStatusFlag());
            printerDeviceDO.setDeviceBrandId(printerDeviceModel.getDeviceBrandId());
            printerDeviceDO.setDeviceBrandName(printerDeviceModel.getDeviceBrandName());
            printerDeviceDO.setDeviceModelName(printerDeviceModel.getDeviceModelName());
            printerDeviceDO.setBakPrinterDeviceId(printerDeviceModel.getBakPrinterDeviceId());
            printerDeviceDO.setIsOpenBakPrinter(printerDeviceModel.getIsOpenBakPrinter());
            return printerDeviceDO;
        }
    }

    @Override
    public List<PrinterDeviceDO> PrinterDeviceModelToDoList(List<PrinterDeviceModel> printerDeviceModelList) {
        if (printerDeviceModelList == null) {
            return null;
        } else {
            List<PrinterDeviceDO> list = new ArrayList<>(printerDeviceModelList.size());

            for (PrinterDeviceModel printerDeviceModel : printerDeviceModelList) {
                list.add(this.PrinterDeviceModelToDo(printerDeviceModel));
            }

            return list;
        }
    }

    @Override
    public POSDeviceDTO initDeviceDOToDTO(InitDeviceDO initDeviceDO) {
        if (initDeviceDO == null) {
            return null;
        } else {
            POSDeviceDTO pOSDeviceDTO = new POSDeviceDTO();
            // The id is turned into text with String.valueOf, so 42 becomes "42". A null id leaves
            // the DTO id unset instead of becoming the text "null".
            if (initDeviceDO.getId() != null) {
                pOSDeviceDTO.setId(String.valueOf(initDeviceDO.getId()));
            }

            pOSDeviceDTO.setDeviceMac(initDeviceDO.getDeviceMac());
            pOSDeviceDTO.setPadNo(initDeviceDO.getPadNo());
            // These comparisons follow the expressions in the interface's @Mappings. A stored 1
            // gives true, and any other number, such as 2, gives false.
            pOSDeviceDTO.setIsMainPos(1 == initDeviceDO.getIsMainPos());
            pOSDeviceDTO.setIsDelicaciesMeal(1 == initDeviceDO.getIsDelicaciesMeal());
            pOSDeviceDTO.setIsKdsDevice(1 == initDeviceDO.getIsKdsDevice());
            return pOSDeviceDTO;
        }
    }

    @Override
    public List<POSDeviceDTO> initDeviceDOToDTOList(List<InitDeviceDO> initDeviceDOList) {
        if (initDeviceDOList == null) {
            return null;
        } else {
            List<POSDeviceDTO> list = new ArrayList<>(initDeviceDOList.size());

            for (InitDeviceDO initDeviceDO : initDeviceDOList) {
                list.add(this.initDeviceDOToDTO(initDeviceDO));
            }

            return list;
        }
    }

    @Override
    public InitDeviceDO initDeviceModelToDO(InitDeviceModel initDeviceModel) {
        if (initDeviceModel == null) {
            return null;
        } else {
            InitDeviceDO initDeviceDO = new InitDeviceDO();
            initDeviceDO.setId(initDeviceModel.getId());
            initDeviceDO.setGmtCreate(initDeviceModel.getGmtCreate());
            initDeviceDO.setGmtModified(initDeviceModel.getGmtModified());
            initDeviceDO.setShopId(initDeviceModel.getShopId());
            initDeviceDO.setDeviceMac(initDeviceModel.getDeviceMac());
            initDeviceDO.setPadNo(initDeviceModel.getPadNo());
            initDeviceDO.setSecretKey(initDeviceModel.getSecretKey());
            initDeviceDO.setClientId(initDeviceModel.getClientId());
            initDeviceDO.setDeviceType(initDeviceModel.getDeviceType());
            initDeviceDO.setLocation(initDeviceModel.getLocation());
            initDeviceDO.setModule(initDeviceModel.getModule());
            initDeviceDO.setGoodsNo(initDeviceModel.getGoodsNo());
            initDeviceDO.setApplicationTypeId(initDeviceModel.getApplicationTypeId());
            initDeviceDO.setBindDeviceType(initDeviceModel.getBindDeviceType());
            // posNo is text on the model and on the row, so "007" stays "007". A null posNo leaves
            // the row value unset.
            if (initDeviceModel.getPosNo() != null) {
                initDeviceDO.setPosNo(initDeviceModel.getPosNo());
            }

            initDeviceDO.setUsingDeviceType(initDeviceModel.getUsingDeviceType());
            initDeviceDO.setStatus(initDeviceModel.getStatus());
            // Reading back through initDeviceDOToDTO treats 1 as true and 2 as false, so
            // isMainPos, isKdsDevice and isDelicaciesMeal keep their meaning over a round trip.
            // isBindPos and isCashierEquip are not read by that method.
            initDeviceDO.setIsBindPos(initDeviceModel.getIsBindPos() ? 1 : 2);
            initDeviceDO.setIsMainPos(initDeviceModel.getIsMainPos() ? 1 : 2);
            initDeviceDO.setIsCashierEquip(initDeviceModel.getIsCashierEquip() ? 1 : 2);
            initDeviceDO.setIsDelicaciesMeal(initDeviceModel.getIsDelicaciesMeal() ? 1 : 2);
            initDeviceDO.setIsKdsDevice(initDeviceModel.getIsKdsDevice() ? 1 : 2);
            return initDeviceDO;
        }
    }
}
