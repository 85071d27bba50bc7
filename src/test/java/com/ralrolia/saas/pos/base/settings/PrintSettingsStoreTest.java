/*
 * Exercises the print-settings repositories, each taken as a bean from the inherited spring
 * container, against the database behind it. Static builders make fixed models with shop "100",
 * status 1 and the AT timestamp, so that a model read back can be compared whole with the one
 * written. The tests cover printers and their backup rule, ticket outlets with their dish, table,
 * device and ticket rows, the outlet config assembled from a config bean and stored POS devices,
 * ticket templates with their resources, and the printer-model catalogue filtered by device type.
 */
package com.ralrolia.saas.pos.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.alibaba.fastjson.JSON;
import com.ralrolia.saas.pos.base.settings.dao.entity.InitDeviceDO;
import com.ralrolia.saas.pos.base.settings.dto.print.SupportDeliveryTypeDTO;
import com.ralrolia.saas.pos.base.settings.dto.print.SupportOrderSourceDTO;
import com.ralrolia.saas.pos.base.settings.dto.print.TicketOutletConfigDTO;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterBrandEnums;
import com.ralrolia.saas.pos.base.settings.enums.print.PrinterModelEnums;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.InitDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.PrinterModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDeviceModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedDishModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTableModel;
import com.ralrolia.saas.pos.base.settings.model.TicketOutletRelatedTicketModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateModel;
import com.ralrolia.saas.pos.base.settings.model.TicketTemplateResourceModel;
import com.ralrolia.saas.pos.base.settings.repository.PrinterDeviceRepository;
import com.ralrolia.saas.pos.base.settings.repository.TicketOutletRepository;
import com.ralrolia.saas.pos.base.settings.repository.TicketTemplateRepository;
import com.ralrolia.saas.pos.base.settings.repository.converter.mapstruct.PrinterConvert;
import com.ralrolia.saas.pos.base.settings.repository.impl.PrinterDeviceRepositoryImpl;
import com.ralrolia.saas.pos.base.settings.repository.query.SupportPrinterModel;
import com.ralrolia.saas.pos.base.settings.repository.query.TicketOutletConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Printers, ticket outlets, ticket templates and the printer-model
 * catalogue, as beans of a Spring container that has the app's Context.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingsStoreTest extends SettingsContainer {
    /**
     * A fixed instant for every gmtCreate and gmtModified, so stored models compare equal to the
     * originals and the timestamp round-trip at the template test can be asserted exactly.
     */
    private static final Date AT = new Date(1_700_000_000_000L);

    /**
     * A printer's sort is parsed from its id, so the id must be numeric. The backup flag is 1 only
     * when a backup id is given: printer("1002", "Bar", "1001") yields flag 1 with backup 1001,
     * and a null backup yields 0.
     */
    private static PrinterDeviceModel printer(String id, String name, String bakPrinterId) {
        PrinterDeviceModel model = new PrinterDeviceModel();
        model.setId(id);
        model.setName(name);
        model.setDeviceType(1);
        model.setSort(Integer.valueOf(id));
        model.setStatusFlag(1);
        model.setIsOpenBakPrinter(bakPrinterId == null ? 0 : 1);
        model.setBakPrinterDeviceId(bakPrinterId);
        model.setShopId("100");
        model.setGmtCreate(AT);
        model.setGmtModified(AT);
        return model;
    }

    /**
     * Keeps the repository's order, so each list assertion that uses it also checks ordering.
     */
    private static List<String> ids(List<PrinterDeviceModel> printers) {
        List<String> ids = new ArrayList<>();
        for (PrinterDeviceModel printer : printers) {
            ids.add(printer.getId());
        }
        return ids;
    }

    @Test
    public void printersAreFoundChangedSyncedAndDeleted() {
        PrinterDeviceRepository printers = spring.getBean(PrinterDeviceRepository.class);
        // The apostrophe in the name must survive the insert, the lookup by numeric id and the
        // prefix query alike.
        assertTrue(printers.addPrinterDevice(printer("1001", "Chef's bar", null)));
        assertEquals("Chef's bar", printers.getPrinterDeviceById(1001).getName());
        assertEquals(Collections.singletonList("1001"), ids(printers.getPrinterDeviceByNamePrefix("Chef")));
        assertEquals(Collections.singletonList("1001"), ids(printers.getPrinterDeviceByDeviceType("1")));
        assertTrue(printers.modifyPrinterDeviceById(printer("1001", "Chef's pass", null)));
        assertEquals("Chef's pass", printers.getPrinterDeviceById(1001).getName());

        // A printer can back up only one other: 1002 already covers 1001.
        assertTrue(printers.addPrinterDevice(printer("1002", "Bar", "1001")));
        // The check returns true for 1003, which has no stored row, and false for 1002, the row
        // whose bakPrinterDeviceId is already 1001.
        assertTrue(printers.checkBakPrinter("1003", "1001"));
        assertFalse(printers.checkBakPrinter("1002", "1001"));

        // An upsert: 1002 exists and is renamed, and 1004 is new. The expected order 1001, 1002,
        // 1004 fits both id and sort, because the builder derives one from the other.
        assertTrue(printers.syncAddOrUpdatePrinter(Arrays.asList(printer("1002", "Bar 2", null), printer("1004", "Cake", null))));
        assertEquals("Bar 2", printers.getPrinterDeviceById(1002).getName());
        assertEquals(Arrays.asList("1001", "1002", "1004"), ids(printers.getPrinterDevices()));

        // After deleting 1001, every read path must drop it: lookup by id, name prefix, device
        // type, the full list, and the query with both filters null, which returns all that
        // remain.
        assertTrue(printers.deletePrinterDeviceByIds(Collections.singletonList("1001")));
        assertNull(printers.getPrinterDeviceById(1001));
        assertTrue(printers.getPrinterDeviceByNamePrefix("Chef").isEmpty());
        assertEquals(Arrays.asList("1002", "1004"), ids(printers.getPrinterDeviceByDeviceType("1")));
        assertEquals(Arrays.asList("1002", "1004"), ids(printers.getPrinterDevices()));
        assertEquals(Arrays.asList("1002", "1004"), ids(printers.queryPrinterDevices(null, null)));
    }

    /**
     * Outlets differ only in id, name and status flag; the delivery types 1 and 3 and the order
     * sources 1 and 2 are lists that must round-trip intact for the equality checks to pass.
     */
    private static TicketOutletModel outlet(String id, String name, int statusFlag) {
        TicketOutletModel model = new TicketOutletModel();
        model.setId(id);
        model.setName(name);
        model.setType(2);
        model.setIsShowShortName(true);
        model.setGoodSortType(1);
        model.setIsAllowNetworkGoods(false);
        model.setIsRelatedGoods(true);
        model.setIsRelatedTables(true);
        model.setIsRelatedDevices(true);
        model.setDeliveryType(Arrays.asList(1, 3));
        model.setOrderSource(Arrays.asList(1, 2));
        model.setSort(1);
        model.setShopId("100");
        model.setStatusFlag(statusFlag);
        model.setDefaultFlag(false);
        model.setVersion(1L);
        model.setGmtCreate(AT);
        model.setGmtModified(AT);
        return model;
    }

    /** A dish, table or device row of an outlet: the related column holds the value. */
    private static <M> M related(Class<M> type, String id, String outletId, String column, String value) {
        // Writes a map to JSON and parses it into the requested class, so one helper fills three
        // row types by property name. The column must name a property of that type, as dishId does
        // for TicketOutletRelatedDishModel.
        Map<String, Object> fields = new HashMap<>();
        fields.put("id", id);
        fields.put("ticketOutletId", outletId);
        fields.put(column, value);
        fields.put("shopId", "100");
        fields.put("statusFlag", 1);
        fields.put("gmtCreate", AT);
        fields.put("gmtModified", AT);
        return JSON.parseObject(JSON.toJSONString(fields), type);
    }

    /**
     * Only the id, outlet and print count vary; the sync step later raises o1's count from 1 to 2
     * to prove the ticket row is updated.
     */
    private static TicketOutletRelatedTicketModel ticket(String id, String outletId, int printCount) {
        TicketOutletRelatedTicketModel ticket = new TicketOutletRelatedTicketModel();
        ticket.setId(id);
        ticket.setTicketOutletId(outletId);
        ticket.setType(1);
        ticket.setPrintCount(printCount);
        ticket.setIsSingleDish(1);
        ticket.setCombinePolicy(1);
        ticket.setSubitemCombinePolicy(1);
        ticket.setIsPrintSubitem(true);
        ticket.setIsOnlyRepairPrint(false);
        ticket.setPrintExchangeTableTicket(true);
        ticket.setShopId("100");
        ticket.setStatusFlag(1);
        ticket.setGmtCreate(AT);
        ticket.setGmtModified(AT);
        return ticket;
    }

    /**
     * Gives the outlet one row of each kind, keyed by n. For example, relate(o2, "3") yields dish
     * row d3 holding g3, which is read back at the end of the outlet test.
     */
    private static void relate(TicketOutletModel outlet, String n) {
        outlet.setRelatedGoodIds(new ArrayList<>(Collections.singletonList(related(TicketOutletRelatedDishModel.class, "d" + n, outlet.getId(), "dishId", "g" + n))));
        outlet.setRelatedTableIds(new ArrayList<>(Collections.singletonList(related(TicketOutletRelatedTableModel.class, "t" + n, outlet.getId(), "tableId", "table" + n))));
        outlet.setRelatedDeviceIds(new ArrayList<>(Collections.singletonList(related(TicketOutletRelatedDeviceModel.class, "v" + n, outlet.getId(), "deviceId", "pos" + n))));
        outlet.setRelatedTickets(new ArrayList<>(Collections.singletonList(ticket("k" + n, outlet.getId(), 1))));
    }

    @Test
    public void ticketOutletsKeepTheirRelations() {
        TicketOutletRepository outlets = spring.getBean(TicketOutletRepository.class);
        TicketOutletModel o1 = outlet("o1", "Kitchen", 1);
        relate(o1, "1");
        // Equality here needs the outlet together with all four relation lists as they were added.
        assertTrue(outlets.addTicketOutlet(o1));
        assertEquals(o1, outlets.getTicketOutletById("o1"));

        // Binding a printer makes the outlet findable by that printer id.
        assertTrue(outlets.bindPrinterByIds("1001", Collections.singletonList("o1")));
        assertEquals("o1", outlets.getTicketOutletBasicByPrinterId("1001").get(0).getId());
        // A blank printer id is still reported as success, yet the stored outlet keeps 1001.
        assertTrue(outlets.bindPrinterByIds(" ", Collections.singletonList("o1")));
        assertEquals("1001", outlets.getTicketOutletById("o1").getPrinterId());

        // Mirrors the stored printer id on the local model so the next equality check holds; the
        // goods list is swapped from g1 to g2, so modifying must replace the stored dish rows.
        o1.setPrinterId("1001");
        o1.setRelatedGoodIds(Collections.singletonList(related(TicketOutletRelatedDishModel.class, "d2", "o1", "dishId", "g2")));
        assertTrue(outlets.modifyTicketOutletById(o1));
        assertEquals(o1, outlets.getTicketOutletById("o1"));

        // Sync upserts by id: o1 and its rows change, o2 and its rows are new.
        TicketOutletModel o2 = outlet("o2", "Bar", 2);
        // o2 starts with status 2 and type 3, unlike o1.
        o2.setType(3);
        relate(o2, "3");
        o1.setName("Hot kitchen");
        o1.getRelatedGoodIds().get(0).setDishId("g9");
        o1.getRelatedTableIds().get(0).setTableId("table9");
        o1.getRelatedDeviceIds().get(0).setDeviceId("pos9");
        o1.getRelatedTickets().get(0).setPrintCount(2);
        // The outlet rows and each relation kind are synced by separate calls, each carrying both
        // outlets' rows. After all five, the stored o1 equals the locally mutated one, with g9,
        // table9, pos9 and print count 2.
        assertTrue(outlets.syncAddOrUpdateTicketOutlet(Arrays.asList(o1, o2)));
        assertTrue(outlets.syncAddOrUpdateTicketOutletRelatedDish(Arrays.asList(o1.getRelatedGoodIds().get(0), o2.getRelatedGoodIds().get(0))));
        assertTrue(outlets.syncAddOrUpdateTicketOutletRelatedTable(Arrays.asList(o1.getRelatedTableIds().get(0), o2.getRelatedTableIds().get(0))));
        assertTrue(outlets.syncAddOrUpdateTicketOutletRelatedDevice(Arrays.asList(o1.getRelatedDeviceIds().get(0), o2.getRelatedDeviceIds().get(0))));
        assertTrue(outlets.syncAddOrUpdateTicketOutletRelatedTicketModel(Arrays.asList(o1.getRelatedTickets().get(0), o2.getRelatedTickets().get(0))));
        assertEquals(o1, outlets.getTicketOutletById("o1"));
        // o2 is compared only after a second sync with status 1, and the stored o2 then matches
        // it.
        o2.setStatusFlag(1);
        assertTrue(outlets.syncAddOrUpdateTicketOutlet(Collections.singletonList(o2)));
        assertEquals(o2, outlets.getTicketOutletById("o2"));

        // Only the enabled outlet's rows are cleared.
        o2.setStatusFlag(2);
        // The stored o2 still has status 1 here, yet its rows survive, so the flags on the passed
        // models decide which outlets are cleared.
        assertTrue(outlets.syncDeleteTicketOutletRelateds(Arrays.asList(o1, o2)));
        TicketOutletModel cleared = outlets.getTicketOutletById("o1");
        assertTrue(cleared.getRelatedGoodIds().isEmpty());
        assertTrue(cleared.getRelatedTableIds().isEmpty());
        assertTrue(cleared.getRelatedDeviceIds().isEmpty());
        assertTrue(cleared.getRelatedTickets().isEmpty());
        assertEquals("g3", outlets.getTicketOutletById("o2").getRelatedGoodIds().get(0).getDishId());
        // Clearing removes relation rows only; both outlets are still listed.
        assertEquals(2, outlets.getTicketOutletList().size());
    }

    @Test
    public void ticketOutletConfigListsWhatWasSetAndTheDevices() {
        // Setting lists on the container's TicketOutletConfig bean changes what
        // getTicketOutletConfig returns, so both share that bean instance.
        SupportDeliveryTypeDTO delivery = new SupportDeliveryTypeDTO();
        delivery.setCode(1);
        SupportOrderSourceDTO source = new SupportOrderSourceDTO();
        source.setCode(2);
        TicketOutletConfig config = spring.getBean(TicketOutletConfig.class);
        config.setSupportDeliveryTypes(Collections.singletonList(delivery));
        config.setSupportOrderSources(Collections.singletonList(source));
        InitDeviceDO pos = new InitDeviceDO();
        pos.setId(7L);
        pos.setDeviceMac("00:11");
        pos.setPadNo(3);
        // The pos number comes from the model as text and is kept as text, leading zero and all.
        InitDeviceModel model = JSON.parseObject("{posNo:'007',isBindPos:true,isMainPos:true,"
                + "isCashierEquip:true,isDelicaciesMeal:false,isKdsDevice:false}", InitDeviceModel.class);
        pos.setPosNo(PrinterConvert.INSTANCE.initDeviceModelToDO(model).getPosNo());
        pos.setIsMainPos(1);
        // Flags use 1 for yes and 2 for no: the DTO later reports isMainPos true from 1 and
        // isKdsDevice false from 2.
        pos.setIsKdsDevice(2);
        pos.setIsDelicaciesMeal(2);
        pos.setGmtCreate(AT);
        pos.setGmtModified(AT);
        // The batch insert is called through the implementation class, taken as its own bean.
        assertTrue(spring.getBean(PrinterDeviceRepositoryImpl.class).batchAddInitDevices(Collections.singletonList(pos)));
        // A raw SQL read of the column proves the text "007" reached the table rather than the
        // number 7.
        assertEquals("007", DatabaseUtils.stringForQuery(spring.getBean(PosBaseDaoFactory.class).getDatabase(),
                "SELECT pos_no FROM init_device", null));

        TicketOutletConfigDTO dto = spring.getBean(TicketOutletRepository.class).getTicketOutletConfig();
        assertEquals(Collections.singletonList(delivery), dto.getSupportDeliveryTypeList());
        assertEquals(Collections.singletonList(source), dto.getSupportOrderSourceList());
        // The numeric device id 7L reaches the DTO as the string "7".
        assertEquals("7", dto.getDeviceList().get(0).getId());
        assertEquals("00:11", dto.getDeviceList().get(0).getDeviceMac());
        assertTrue(dto.getDeviceList().get(0).getIsMainPos());
        assertFalse(dto.getDeviceList().get(0).getIsKdsDevice());
    }

    /**
     * Every template shares templateId 501, so two saves target the same record; the content is
     * JSON carrying an apostrophe that must be stored verbatim.
     */
    private static TicketTemplateModel template(String name) {
        TicketTemplateModel template = new TicketTemplateModel();
        template.setTemplateId("501");
        template.setShopId("100");
        template.setName(name);
        template.setContent("{\"title\":\"Chef's\"}");
        template.setEnable(true);
        template.setBillType(1);
        template.setBillTemplateVersion(2);
        template.setStatusFlag(1);
        template.setDefaultFlag(1);
        template.setGmtCreate(AT);
        template.setGmtModified(AT);
        return template;
    }

    private static TicketTemplateResourceModel resource(String id) {
        TicketTemplateResourceModel resource = new TicketTemplateResourceModel();
        resource.setId(id);
        resource.setTemplateId("501");
        resource.setShopId("100");
        resource.setResourceKey("logo" + id);
        resource.setResourceValue("http://localhost/" + id + ".png");
        resource.setResourceType(1);
        resource.setGmtCreate(AT);
        resource.setGmtModified(AT);
        return resource;
    }

    @Test
    public void ticketTemplatesAndResources() {
        TicketTemplateRepository templates = spring.getBean(TicketTemplateRepository.class);
        assertTrue(templates.batchSaveOrUpdateTemplate(Collections.singletonList(template("Receipt"))));
        // The second save, under the same id, updates rather than inserts: the table holds one
        // row, and the later name "Chef's receipt" wins.
        assertTrue(templates.batchSaveOrUpdateTemplate(Collections.singletonList(template("Chef's receipt"))));
        assertEquals(1, DatabaseUtils.queryNumEntries(spring.getBean(PosBaseDaoFactory.class).getDatabase(), "ticket_template"));
        TicketTemplateModel stored = templates.getTicketTemplateByTemplateId("501", "100");
        assertEquals("Chef's receipt", stored.getName());
        assertEquals("{\"title\":\"Chef's\"}", stored.getContent());
        assertEquals(AT, stored.getGmtModified());
        assertEquals("501", templates.getAllShopTicketTemplates(100L).get(0).getTemplateId());
        assertEquals(Integer.valueOf(1), templates.getTicketTemplateCount(100L));
        // Only bill type 1 was saved, so a lookup for type 2 finds no enabled template and returns
        // null.
        assertEquals("501", templates.getEnableTemplateByBillType(1, 0, 100L).getTemplateId());
        assertNull(templates.getEnableTemplateByBillType(2, 0, 100L));

        assertTrue(templates.batchSaveResource(Arrays.asList(resource("7001"), resource("7002"))));
        // A fresh model with the same id 7001 carries only the new status and path, and the update
        // must apply them to the stored resource, which is then read first from the template's
        // list.
        TicketTemplateResourceModel done = resource("7001");
        done.setProcessStatus("DONE");
        done.setFilePath("/res/7001.png");
        templates.updateTicketTemplateResource(done);
        TicketTemplateResourceModel updated = templates.getTicketTemplateResourceByTemplateId("501", "100").get(0);
        assertEquals("DONE", updated.getProcessStatus());
        assertEquals("/res/7001.png", updated.getFilePath());
        // Both resources count as valid for shop 100.
        assertEquals(2, templates.getValidTicketTemplateResources(100L).size());

        // An empty id list is reported as success; the next call deletes by template id 501 and
        // removes both resources at once.
        assertTrue(templates.deleteResources(Collections.emptyList(), "100"));
        assertTrue(templates.deleteResources(Collections.singletonList("501"), "100"));
        assertTrue(templates.getTicketTemplateResourceByTemplateId("501", "100").isEmpty());
    }

    /**
     * Looks a model up by the enum's ordinal, which assumes the catalogue lists models in enum
     * declaration order, one per constant.
     */
    private static PrinterModel model(List<PrinterModel> models, PrinterModelEnums which) {
        return models.get(Arrays.asList(PrinterModelEnums.values()).indexOf(which));
    }

    @Test
    public void printerModelCatalogue() {
        // Built with new and filled by init(), outside the container, so the catalogue needs no
        // injected state.
        SupportPrinterModel catalogue = new SupportPrinterModel();
        catalogue.init();
        List<PrinterModel> models = catalogue.getSupportPrinterModelList();
        assertEquals(PrinterModelEnums.values().length, models.size());
        PrinterModel kitchen = model(models, PrinterModelEnums.KR_P110);
        assertEquals("KR-P110", kitchen.getModelName());
        // Brand ids are compared as int, so getValue() must be non-null for each brand used here.
        assertEquals(PrinterBrandEnums.KRY_POS.getValue().intValue(), kitchen.getBrandId());
        assertTrue(kitchen.isAdapterFlag());
        assertEquals(PrinterBrandEnums.EPSON.getValue().intValue(), model(models, PrinterModelEnums.HX1519S).getBrandId());
        assertEquals(PrinterBrandEnums.ONPOSMINI.getValue().intValue(), model(models, PrinterModelEnums.EP820).getBrandId());
        assertEquals(PrinterBrandEnums.JIA_BO.getDesc(), model(models, PrinterModelEnums.GP_C80180I).getBrandName());
        assertFalse(model(models, PrinterModelEnums.GP_C80180I).isAdapterFlag());
        assertEquals(PrinterBrandEnums.OTHER.getValue().intValue(), model(models, PrinterModelEnums.T1).getBrandId());

        PrinterDeviceRepository printers = spring.getBean(PrinterDeviceRepository.class);
        // Device type -1 returns the whole catalogue, while type 1 at first matches no model.
        assertEquals(models.size(), printers.getSupportPrinterModel(-1).size());
        assertTrue(printers.getSupportPrinterModel(1).isEmpty());
        // Mutates the DP701 entry inside the container's own catalogue bean; the repository sees
        // the change, so it filters that same list. Afterwards types 1 and 5 each return just this
        // model, and type 3 returns none.
        PrinterModel network = model(spring.getBean(SupportPrinterModel.class).getSupportPrinterModelList(), PrinterModelEnums.DP701);
        network.setDeviceTypes(Collections.singletonList(1));
        assertEquals(Collections.singletonList(network), printers.getSupportPrinterModel(1));
        assertEquals(Collections.singletonList(network), printers.getSupportPrinterModel(5));
        assertTrue(printers.getSupportPrinterModel(3).isEmpty());
    }
}
