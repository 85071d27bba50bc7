/*
 * Declares storage for ticket outlets and the tables, devices, dishes and tickets linked to them.
 * Reads come in basic, full, versioned, by-id, by-printer and by-prefix forms. Single writes
 * return a boolean. Each kind of link has its own sync method taking a list of models, while the
 * related-data delete takes outlet models rather than ids.
 */
package com.ralrolia.saas.pos.base.settings.repository;

import com.ralrolia.saas.pos.base.settings.dto.print.TicketOutletConfigDTO;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDishModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTableModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTicketModel;

import java.util.List;

public interface TicketOutletRepository {

	List<TicketOutletModel> getTicketOutletByNamePrefix(String namePrefix);

	/**
	 * Filters by a printer id string, the same key that bindPrinterByIds writes.
	 */
	List<TicketOutletModel> getTicketOutletBasicByPrinterId(String printerId);

	List<TicketOutletModel> getTicketOutletItemsVersion();

	List<TicketOutletModel> getTicketOutletBasicList();

	List<TicketOutletModel> getTicketOutletList();

	TicketOutletModel getTicketOutletById(String id);

	boolean addTicketOutlet(TicketOutletModel ticketOutletModel);

	boolean modifyTicketOutletById(TicketOutletModel ticketOutletModel);

	boolean deleteTicketOutletByIds(List<String> ticketOutletIds);

	/**
	 * Binds one printer id to many outlet ids in a single call.
	 */
	boolean bindPrinterByIds(String printerId, List<String> ticketOutletIds);

	/**
	 * Takes no arguments and returns one configuration DTO rather than a list.
	 */
	TicketOutletConfigDTO getTicketOutletConfig();

	/**
	 * Each sync call below takes a whole list of one model kind and reports a single boolean for
	 * the batch.
	 */
	boolean syncAddOrUpdateTicketOutlet(List<TicketOutletModel> ticketOutletModelList);

	boolean syncAddOrUpdateTicketOutletRelatedTable(List<TicketOutletRelatedTableModel> ticketOutletRelatedTableModelList);

	boolean syncAddOrUpdateTicketOutletRelatedDevice(List<TicketOutletRelatedDeviceModel> ticketOutletRelatedDeviceModelList);

	boolean syncAddOrUpdateTicketOutletRelatedDish(List<TicketOutletRelatedDishModel> ticketOutletRelatedDishModelList);

	boolean syncAddOrUpdateTicketOutletRelatedTicketModel(List<TicketOutletRelatedTicketModel> ticketOutletRelatedTicketModelList);

	/**
	 * Takes outlet models, not id strings, to find the related rows to delete.
	 */
	boolean syncDeleteTicketOutletRelateds(List<TicketOutletModel> ticketOutletModelList);

	/**
	 * Filters by Integer values, unlike the String ids used by the other calls.
	 */
	List<TicketOutletModel> queryTicketOutletList(List<Integer> nameSnList);

	/**
	 * Returns dish links for a batch of outlet ids in one call.
	 */
	List<TicketOutletRelatedDishModel> queryTicketOutletDishList(List<String> ticketOutletIds);
}
