/*
 * Calls the common library's helpers the way its users do and checks their results on concrete
 * inputs. The helpers covered are data streams with column definitions, the line-based text
 * protocol, native library loading, QR code images, compression, tar packing, AES, protobuf,
 * weekday numbers, money parsing, serial numbers and enum lookup by code. Most tests are
 * independent. The library loader test copies a native library into the test classes directory
 * first, and the weekday test swaps the default locale and restores it in a finally block.
 */
package com.ralrolia.saas.pos.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrolia.saas.pos.common.agreement.utils.AESUtil;
import com.ralrolia.saas.pos.common.data.column.DataColumn;
import com.ralrolia.saas.pos.common.data.column.DataColumnDefinition;
import com.ralrolia.saas.pos.common.data.stream.DataStream;
import com.ralrolia.saas.pos.common.enums.CachePrefixEnum;
import com.ralrolia.saas.pos.common.error.ErrCodes;
import com.ralrolia.saas.pos.common.exception.CommonBizException;
import com.ralrolia.saas.pos.common.lib.LibraryLoader;
import com.ralrolia.saas.pos.common.probuf.ProtoBufUtil;
import com.ralrolia.saas.pos.common.time.DateCompareUtils;
import com.ralrolia.saas.pos.common.util.CompressUtils;
import com.ralrolia.saas.pos.common.util.GzipUtil;
import com.ralrolia.saas.pos.common.util.MoneyUtil;
import com.ralrolia.saas.pos.common.util.QRCodeUtils;
import com.ralrolia.saas.pos.common.utils.SerialNumberUtils;
import com.ralrolia.saas.pos.common.web.bind.annotation.TextOrder;
import com.ralrolia.saas.pos.common.web.protocol.TextProtocolMessage;
import com.ralrolia.saas.pos.component.cache.CacheScopeEnum;
import com.ralrolia.saas.pos.component.message.enums.MessageSysTypeEnum;
import com.ralrolia.saas.pos.component.message.enums.MessageTypeEnum;
import com.sun.jna.Platform;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ar.com.hjg.pngj.IImageLine;
import ar.com.hjg.pngj.ImageLineInt;
import ar.com.hjg.pngj.PngReader;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.junit.Test;
import org.slf4j.LoggerFactory;

/** The common library's helpers, called as the library's users call them. */
public class CommonLibraryTest {

    public static class Row {
        String code;
        String shop;
        Long amount;

        Row(String code, String shop, Long amount) {
            this.code = code;
            this.shop = shop;
            this.amount = amount;
        }
    }

    /**
     * Fields are declared out of order on purpose: toJavaObject must fill them by their TextOrder
     * value, not by declaration order.
     */
    public static class Order {
        @TextOrder(2)
        String second;
        @TextOrder(1)
        String first;
    }

    public static class Item {
        public String name;
        public int count;
    }

    @Test
    public void dataStreamFiltersMapsGroupsSumsAndFollowsColumns() {
        Row a = new Row("A", "s1", 5L), b = new Row("B", "s2", 7L), x = new Row("X", "s1", null);
        // The list mixes an entry with a null amount and a null element, to show how each
        // operation skips them.
        List<Row> rows = new ArrayList<>(Arrays.asList(x, b, null, a));
        DataStream<Row> stream = DataStream.of(rows);

        // The null element is dropped before the predicate runs, and x fails it, leaving b then a
        // in input order.
        assertEquals(Arrays.asList(b, a), stream.filter(r -> r.amount != null).toList());
        assertEquals(Arrays.asList("X", "B", "A"), stream.map(r -> r.code).toList());
        // Groups by shop: s1 holds x and a (2), and s2 holds b (1); the null element is not
        // counted.
        Map<String, Integer> sizes = stream.groupBy(r -> r.shop).groupSize();
        assertEquals(2, (int) sizes.get("s1"));
        assertEquals(1, (int) sizes.get("s2"));
        // 7 + 5 = 12; x's null amount and the null element add nothing.
        assertEquals(12L, stream.sumLong(r -> r.amount));
        // x yields the blank " ", which is passed over, so the first non-blank value, b's "s2", is
        // returned.
        assertEquals("s2", stream.getFieldValue(r -> r.amount == null ? " " : r.shop));
        assertNull(DataStream.<Row>of(null).getFieldValue(r -> r.shop));

        // filterOther returning false drops any code with no column, and translateOther names such
        // codes.
        DataColumnDefinition columns = new DataColumnDefinition() {
            @Override
            public boolean filterOther(String code) {
                return false;
            }

            @Override
            public String translateOther(String code) {
                return "other:" + code;
            }
        };
        columns.add(DataColumn.of(2, "A", "Alpha"));
        columns.add(DataColumn.of(1, "B", "Beta"));
        // X has no column and is filtered out; a and b keep their input order.
        DataStream<Row> known = DataStream.of(Arrays.asList(x, a, b)).filter(columns, r -> r.code);
        assertEquals(Arrays.asList(a, b), known.toList());
        List<Row> sorted = DataStream.of(new ArrayList<>(Arrays.asList(a, b, x))).sort(columns, r -> r.code).toList();
        // B's column has order 1 and A's has order 2, so B comes before A; X, with no column,
        // sorts ahead of both.
        assertEquals(Arrays.asList(x, b, a), sorted);
        assertEquals("Beta", columns.translate("B"));
        assertEquals("other:X", columns.translate("X"));
    }

    @Test
    public void textProtocolParsesRequestsAndFillsOrderedFields() {
        // The text is a URL line, an errno line, a blank separator line, then one argument per
        // line.
        TextProtocolMessage message = TextProtocolMessage.parseRequest("/a\r\n0\r\n\r\nx\r\ny");
        assertEquals("/a", message.getUrl());
        assertEquals(0, (int) message.getErrno());
        assertEquals(Arrays.asList("x", "y"), message.getArguments());
        // Arguments are assigned by TextOrder: order 1, first, gets "x" and order 2, second, gets
        // "y".
        Order order = (Order) message.toJavaObject(Order.class);
        assertEquals("x", order.first);
        assertEquals("y", order.second);
        // An errno line that is not a number makes parseRequest return null instead of throwing.
        assertNull(TextProtocolMessage.parseRequest("/a\r\nzero\r\n\r\nx"));
    }

    @Test
    public void libraryLoaderExtractsAndLoadsTheLibraryOfThisPlatform() throws Exception {
        String libFile = System.mapLibraryName("jnidispatch");
        // The copy goes into the test classes directory, under the loader's native folder and
        // JNA's platform prefix, so load can find the library there as a resource.
        Path classes = Paths.get(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        Path target = classes.resolve(LibraryLoader.native_folder_name + "/" + Platform.RESOURCE_PREFIX + "/" + libFile);
        Files.createDirectories(target.getParent());
        try (InputStream in = Platform.class.getResourceAsStream("/com/sun/jna/" + Platform.RESOURCE_PREFIX + "/" + libFile)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
        LibraryLoader.load(LoggerFactory.getLogger("test"), "jnidispatch");
        // Loading extracts into the same relative path under java.io.tmpdir; exactly one file is
        // expected there, named with a prefix before "_" and the library file name.
        File[] extracted = new File(System.getProperty("java.io.tmpdir"), LibraryLoader.native_folder_name + "/"
                + Platform.RESOURCE_PREFIX + "/" + libFile).listFiles();
        assertEquals(1, extracted.length);
        assertTrue(extracted[0].getName().endsWith("_" + libFile));

        CommonBizException missing = assertThrows(CommonBizException.class,
                () -> LibraryLoader.load(LoggerFactory.getLogger("test"), "no_such_library"));
        // A library absent for this platform gives SYSTEM_NOT_SUPPORTED, not an
        // UnsatisfiedLinkError.
        assertSame(ErrCodes.SYSTEM_NOT_SUPPORTED, missing.getErrorCode());
    }

    @Test
    public void qrCodePngReadsBack() throws Exception {
        PngReader png = new PngReader(new ByteArrayInputStream(QRCodeUtils.createQRCodeImage("order-42", 120, 120)));
        // Dimensions come from the PNG header rather than the 120 requested.
        int width = png.imgInfo.cols, height = png.imgInfo.rows;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            IImageLine line = png.readRow();
            for (int col = 0; col < width; col++) {
                // One sample is read per column, so the PNG is expected to be single-channel
                // grayscale; each sample is spread into opaque ARGB gray, as RGBLuminanceSource
                // needs.
                int gray = ((ImageLineInt) line).getScanline()[col];
                pixels[y * width + col] = 0xFF000000 | gray << 16 | gray << 8 | gray;
            }
        }
        png.end();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // PURE_BARCODE tells ZXing the image is the bare code with no other content.
        assertEquals("order-42", new QRCodeReader().decode(bitmap,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Empty content is rejected with an IllegalArgumentException instead of producing an
        // image.
        assertThrows(IllegalArgumentException.class, () -> QRCodeUtils.createQRCodeImage("", 120, 120));
    }

    @Test
    public void compressEncryptAndProtobufRoundTrip() throws Exception {
        // The text mixes CJK characters and JSON, so the round trip shows multi-byte UTF-8
        // survives.
        String text = "桌台外滩19号 {\"orderAmount\":999}";
        assertEquals(text, CompressUtils.uncompress(CompressUtils.compress(text)));
        File log = Files.createTempFile("log", ".txt").toFile();
        // When the target directory does not exist, compress returns null instead of throwing.
        assertNull(GzipUtil.compress(log, new File(log.getParentFile(), "no-such-dir/log.gz").getPath()));
        assertTrue(log.delete());
        File logs = Files.createTempDirectory("logs").toFile();
        // The directory name (60) plus file name (64) with the top folder gives an entry name
        // longer than the 100 bytes of a classic tar name field.
        File deep = new File(logs, "a".repeat(60) + "/" + "b".repeat(60) + ".log");
        assertTrue(deep.getParentFile().mkdirs() && deep.createNewFile());
        File tar = GzipUtil.pack(Collections.singletonList(logs), new File(logs.getParentFile(), logs.getName() + ".tar"));
        List<String> names = new ArrayList<>();
        try (TarArchiveInputStream in = new TarArchiveInputStream(Files.newInputStream(tar.toPath()))) {
            for (TarArchiveEntry entry = in.getNextTarEntry(); entry != null; entry = in.getNextTarEntry()) {
                names.add(entry.getName());
            }
        }
        // The full long path must appear intact as one entry name.
        assertTrue(names.toString(), names.contains(logs.getName() + "/" + "a".repeat(60) + "/" + "b".repeat(60) + ".log"));

        // The key has 16 characters, i.e. 16 bytes, an AES-128 key.
        String key = "0123456789abcdef";
        String secret = AESUtil.encrypt(text, key);
        assertNotEquals(text, secret);
        assertEquals(text, AESUtil.decrypt(secret, key));
        // Decrypting with another key raises IllegalStateException rather than returning garbled
        // text.
        assertThrows(IllegalStateException.class, () -> AESUtil.decrypt(secret, "fedcba9876543210"));

        Item item = new Item();
        item.name = "tea";
        item.count = 3;
        // Item is a plain class with public fields and no protobuf schema; the round trip keeps
        // both fields.
        Item back = ProtoBufUtil.deserializer(ProtoBufUtil.encodeByProtoBuf(item, Item.class), Item.class);
        assertEquals("tea", back.name);
        assertEquals(3, back.count);
    }

    @Test
    public void weekdaysCountFromMondayAlsoWhereTheWeekStartsOnMonday() throws Exception {
        Locale saved = Locale.getDefault();
        // France starts its week on Monday, which would shift a weekday number taken from the
        // locale's first day of the week.
        Locale.setDefault(Locale.FRANCE);
        try {
            // 2026-12-14 is a Monday and 2026-12-20 the Sunday after, so they must number 1 and 7.
            Date monday = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-14");
            assertEquals(1, DateCompareUtils.formatWeekInteger(monday));
            assertEquals(7, DateCompareUtils.formatWeekInteger(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-20")));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void moneySerialNumbersAndCodeLookups() throws InterruptedException {
        // Commas are dropped and yuan are turned into fen: 1234.567 × 100 = 123456.7, cut to
        // 123456 rather than rounded.
        assertEquals(123456L, (long) MoneyUtil.changeY2F("1,234.567"));

        // Sleeps until the next whole second; e.g. at 437 ms past it waits 563 ms, so both numbers
        // are made in the same second and share their first 14 characters.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        String first = SerialNumberUtils.generateSerialNumber();
        String second = SerialNumberUtils.generateSerialNumber();
        assertEquals(first.substring(0, 14), second.substring(0, 14));
        // Within one second the trailing counter runs 01, then 02.
        assertArrayEquals(new String[]{"01", "02"}, new String[]{first.substring(14), second.substring(14)});

        assertEquals(CacheScopeEnum.GLOBAL, CachePrefixEnum.getByCode("SCHEDULE_TASK_LIST").getScope());
        assertEquals(MessageSysTypeEnum.KRY, MessageTypeEnum.getByCode("/sync/notify").getMsgSysType());
        // Blank and empty codes both look up to null instead of throwing.
        assertNull(CachePrefixEnum.getByCode(" "));
        assertNull(MessageTypeEnum.getByCode(""));
    }
}
