/*
 * Checks the settings repositories against the SQLite database behind PosBaseDaoFactory, each
 * repository taken as a bean from the container that SettingsContainer builds before every test.
 * Each test writes through one repository, then reads back through it or counts rows in the
 * database directly. Operator settings depend on the shop placed in BaseProcessContext, which the
 * container's teardown clears after each test. The helper builders fix the shop, type and data
 * ids, so repeated saves in one test hit the same record.
 */
package com.ralrolia.saas.pos.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import com.ralrolia.saas.pos.base.settings.common.enums.OperatorSettingEnum;
import com.ralrolia.saas.pos.base.settings.dao.entity.PosCommonSettingsDO;
import com.ralrolia.saas.pos.base.settings.manager.PosBaseDaoFactory;
import com.ralrolia.saas.pos.base.settings.model.TakeOutTimerConfigModel;
import com.ralrolia.saas.pos.base.settings.model.biz.PosBizSettingsModel;
import com.ralrolia.saas.pos.base.settings.model.business.PaymentMode;
import com.ralrolia.saas.pos.base.settings.model.pos.SimpleConfig;
import com.ralrolia.saas.pos.base.settings.repository.BaseSettingRepository;
import com.ralrolia.saas.pos.base.settings.repository.BizSettingsRepository;
import com.ralrolia.saas.pos.base.settings.repository.CommonSettingsRepository;
import com.ralrolia.saas.pos.base.settings.repository.PrintSettingRepository;
import com.ralrolia.saas.pos.base.settings.repository.dao.BaseSettingDaoRepository;
import com.ralrolia.saas.pos.base.settings.repository.query.BaseSettingQuery;
import com.ralrolia.saas.pos.base.settings.repository.query.BizSettingsQuery;
import com.ralrolia.saas.pos.base.settings.repository.query.CommonSettingsQuery;
import com.ralrolia.saas.pos.common.context.BaseProcessContext;
import com.ralrolia.saas.pos.common.context.BasicContext;
import com.ralrolia.saas.pos.common.exception.CommonBizException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The repositories as beans of a Spring container that has the app's
 * Context, on the SQLite database that PosBaseDaoFactory opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest extends SettingsContainer {

    /** A setting value with a date inside, as business settings hold. */
    public static class Stamp {
        /**
         * Package-private fields with no accessors; the repository still fills them when it turns
         * stored JSON back into a Stamp.
         */
        String name;
        Date at;
    }

    /**
     * With no sub-module values the list is left null rather than empty, so such a query filters
     * on the module code alone.
     */
    private static BaseSettingQuery module(String code, String... subModuleValues) {
        return BaseSettingQuery.builder().moduleCodeList(Collections.singletonList(code))
                .subModuleValueList(subModuleValues.length == 0 ? null : Arrays.asList(subModuleValues)).build();
    }

    /**
     * Every payment gets shop "100" and ERP mode id 3; the test finds them under sub-module value
     * "3".
     */
    private static PaymentMode payment(long id, String name) {
        PaymentMode mode = new PaymentMode();
        mode.setId(id);
        mode.setErpModeId(3L);
        mode.setName(name);
        mode.setShopId("100");
        return mode;
    }

    @Test
    public void operatorSettingsAreStoredByModule() {
        BaseSettingRepository settings = spring.getBean(BaseSettingRepository.class);
        BasicContext shop = new BasicContext();
        shop.setKryShopId("300");
        // Operator rows saved without their own shop id take this shop, "300", from the process
        // context.
        BaseProcessContext.setBasicContext(shop);

        settings.add(Arrays.asList(payment(11, "Cash"), payment(12, "Card")), "PAYMENT_SETTING");
        List<PaymentMode> modes = settings.getDataList(module("PAYMENT_SETTING", "3"), OperatorSettingEnum.PAYMENT_SETTING);
        assertEquals(2, modes.size());
        assertEquals(Long.valueOf(11), modes.get(0).getId());
        assertEquals("Cash", modes.get(0).getName());

        // A device setting goes under the device module; without a shop id it takes the context's.
        SimpleConfig box = new SimpleConfig();
        box.setId(21L);
        box.setValue("on");
        settings.add(Collections.singletonList(box), "CASH_BOX_SETTING");
        SimpleConfig stored = settings.getData(module("DEVICE_OPERATE_SETTING", "CASH_BOX_SETTING"), OperatorSettingEnum.DEVICE_OPERATE_SETTING);
        assertEquals("on", stored.getValue());
        // Counts 1, not 3: the two payments keep their own shop "100", and only the cash box row
        // took the context's "300".
        assertEquals(Integer.valueOf(1), spring.getBean(BaseSettingDaoRepository.class)
                .countBy("SELECT COUNT(1) FROM pos_base_settings WHERE shop_id = '300'"));
        assertEquals(new HashSet<>(Arrays.asList("PAYMENT_SETTING", "DEVICE_OPERATE_SETTING")), settings.queryModuleCodes());
        // Returns the stored ids of the module's rows in insert order: 11 and 12.
        assertEquals(Arrays.asList(11L, 12L), settings.getExistDataByModule("PAYMENT_SETTING"));

        settings.update(Collections.singletonList(payment(12, "Voucher")), "PAYMENT_SETTING");
        // Looks the row up by its id as text, "12", and shows that update replaced the stored
        // name.
        PaymentMode changed = settings.getData(BaseSettingQuery.builder().originalIds(Collections.singletonList("12")).build(), OperatorSettingEnum.PAYMENT_SETTING);
        assertEquals("Voucher", changed.getName());

        // An empty id list deletes nothing; both payment rows are still counted afterwards.
        settings.delete(Collections.emptyList(), "PAYMENT_SETTING");
        assertEquals(Integer.valueOf(2), settings.countByModule(module("PAYMENT_SETTING")));
        settings.delete(Arrays.asList("11", "12"), "PAYMENT_SETTING");
        assertEquals(Integer.valueOf(0), settings.countByModule(module("PAYMENT_SETTING")));
    }

    /**
     * Every model shares data id "d1" and type "T", so versions compete for one record.
     */
    private static PosBizSettingsModel<Stamp> bizSetting(long version, String name, Date at) {
        Stamp stamp = new Stamp();
        stamp.name = name;
        stamp.at = at;
        PosBizSettingsModel<Stamp> model = new PosBizSettingsModel<>();
        model.setDataId("d1");
        model.setType("T");
        model.setVersion(version);
        model.setStatusFlag(1);
        model.setValue(stamp);
        return model;
    }

    @Test
    public void businessSettingsKeepTheNewestVersion() {
        BizSettingsRepository settings = spring.getBean(BizSettingsRepository.class);
        BizSettingsQuery query = new BizSettingsQuery();
        query.setDataIds(Collections.singletonList("d1"));
        // The time has a milliseconds part (123), so the equality check below shows the date
        // survives storage to the millisecond.
        Date at = new Date(1_700_000_000_123L);

        settings.save(Collections.singletonList(bizSetting(2, "two", at)));
        Stamp stored = settings.query(query, Stamp.class);
        assertEquals("two", stored.name);
        assertEquals(at, stored.at);
        // queryBusi returns the set of stored types, here just "T".
        assertEquals(Collections.singleton("T"), settings.queryBusi());

        // Version 1 is older than the stored 2, so this save is ignored; version 3 then replaces
        // it.
        settings.save(Collections.singletonList(bizSetting(1, "one", at)));
        assertEquals("two", settings.query(query, Stamp.class).name);
        settings.save(Collections.singletonList(bizSetting(3, "three", at)));
        assertEquals("three", settings.query(query, Stamp.class).name);
        PosBizSettingsModel<Stamp> unversioned = bizSetting(4, "four", at);
        // A save with no version replaces whatever is stored, here version 3.
        unversioned.setVersion(null);
        settings.save(Collections.singletonList(unversioned));
        assertEquals("four", settings.query(query, Stamp.class).name);
        // However many saves, one data id keeps one row.
        assertEquals(1, settings.queryList(query).size());

        query.setPage(0);
        query.setSize(10);
        // A page of 0 is refused with a CommonBizException rather than yielding an empty or first
        // page.
        CommonBizException wrongPage = assertThrows(CommonBizException.class, () -> settings.queryList(query));
        assertEquals("page, size不正确", wrongPage.getMessage());
    }

    /**
     * Values are stored as JSON text, so callers pass a quoted string such as "\"first\"".
     */
    private static PosCommonSettingsDO commonSetting(String value) {
        PosCommonSettingsDO row = new PosCommonSettingsDO();
        row.setDataId("c1");
        row.setType("X");
        row.setShopId("100");
        row.setValue(value);
        row.setVersion(1L);
        row.setStatusFlag(1);
        return row;
    }

    @Test
    public void commonSettingsUpdateInPlaceAndDelete() {
        CommonSettingsRepository settings = spring.getBean(CommonSettingsRepository.class);
        CommonSettingsQuery query = new CommonSettingsQuery();
        query.setDataIds(Collections.singletonList("c1"));

        settings.oneSave(commonSetting("\"first\""));
        // The same data id is saved again; the row is overwritten, not added, so one row holds
        // "second".
        settings.oneSave(commonSetting("\"second\""));
        assertEquals("second", settings.query(query, String.class));
        assertEquals(1, settings.queryList(query).size());

        // deleteByDataId returns the number of rows removed; afterwards the query finds nothing
        // and returns null.
        assertEquals(1, settings.deleteByDataId("c1"));
        assertNull(settings.query(query));
    }

    private static TakeOutTimerConfigModel timer(boolean enable, int time) {
        TakeOutTimerConfigModel model = new TakeOutTimerConfigModel();
        model.setShopId("100");
        model.setEnable(enable);
        model.setTime(time);
        return model;
    }

    @Test
    public void takeOutTimerIsKeptPerShop() {
        PrintSettingRepository settings = spring.getBean(PrintSettingRepository.class);
        // A shop with nothing saved still gets a config: disabled, with a time of 30.
        TakeOutTimerConfigModel empty = settings.getTakeOutTimerConfig("100");
        assertFalse(empty.getEnable());
        assertEquals(Integer.valueOf(30), empty.getTime());

        // The first save inserts and returns true; the second call, for the same shop, modifies
        // and also returns true.
        assertTrue(settings.insertOrModifyTakeOutTimerConfig(timer(true, 15)));
        TakeOutTimerConfigModel on = settings.getTakeOutTimerConfig("100");
        assertTrue(on.getEnable());
        assertEquals(Integer.valueOf(15), on.getTime());

        assertTrue(settings.insertOrModifyTakeOutTimerConfig(timer(false, 20)));
        TakeOutTimerConfigModel off = settings.getTakeOutTimerConfig("100");
        assertFalse(off.getEnable());
        assertEquals(Integer.valueOf(20), off.getTime());
        // After both saves for shop "100" the print_setting table holds exactly two rows.
        assertEquals(2, DatabaseUtils.queryNumEntries(spring.getBean(PosBaseDaoFactory.class).getDatabase(), "print_setting"));

        // Shop "200" sees none of shop "100"'s config and gets the defaults.
        TakeOutTimerConfigModel otherShop = settings.getTakeOutTimerConfig("200");
        assertFalse(otherShop.getEnable());
        assertEquals(Integer.valueOf(30), otherShop.getTime());
    }
}
