/*
 * Declares printer device storage. Reads look up devices by a string key, a name prefix, a single
 * id, or Integer values together with a shop name. Writes and the sync call report their outcome
 * as a boolean.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.model.PrinterDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterModel;

import java.util.List;

public interface PrinterDeviceRepository {

	List<PrinterDeviceModel> getPrinterDeviceByDeviceType(String ticketOutletName);

	/**
	 * Takes an int, unlike the String lookup above, and returns PrinterModel rather than device
	 * models.
	 */
	List<PrinterModel> getSupportPrinterModel(int ticketOutletName);

	List<PrinterDeviceModel> getPrinterDeviceByNamePrefix(String printerDeviceName);

	/**
	 * A single device is looked up by a long id, while the delete and enable-flag calls below take
	 * ids as strings.
	 */
	PrinterDeviceModel getPrinterDeviceById(long printerDeviceId);

	boolean addPrinterDevice(PrinterDeviceModel printerDeviceModel);

	boolean modifyPrinterDeviceById(PrinterDeviceModel printerDeviceModel);

	boolean deletePrinterDeviceByIds(List<String> printerDeviceIds);

	/**
	 * One enableFlag value is passed for the whole list of ids.
	 */
	boolean updatePrinterDeviceEnableFlagByIds(List<String> printerDeviceIds, int enableFlag);

	boolean syncAddOrUpdatePrinter(List<PrinterDeviceModel> printerDeviceModelList);

	boolean checkBakPrinter(String backupPrinter, String filedId);

	List<PrinterDeviceModel> getPrinterDevices();

	List<PrinterDeviceModel> queryPrinterDevices(List<Integer> nameSnList, String shopName);
}
