/*
 * Answers questions about the POS device model from an XML table of "Group" elements whose
 * attributes describe one hardware variant each. getXmlFilePath picks the file, preferring the
 * sdcard copy over the system copy. getXmlItemsList parses every Group into a map keyed by the
 * label constants. The public query methods scan those maps for entries whose BaseModel, and
 * sometimes other attributes, match. No result is cached, so every query finds and parses the file
 * again, and an edit to the file shows up on the next call.
 */
package com.jalsatra.hardwaresdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ModelMatchXml {
    private static final String TAG = "HWDA.ModelMatchXml";
    private static final boolean DEBUG = false;
    private static final String MODEL_MATCH_XML_INTERNAL_PATH = "/system/etc/onpos_model_match.xml";
    private static final String MODEL_MATCH_XML_EXTERNAL_PATH = "/sdcard/etc/onpos_model_match.xml";

    // 整机型号前缀
    public static final String MODEL_MATCH_LABLE_BASEMODEL = "BaseModel";
    // 定制型号，可能和BaseModel一样，也可能不一样
    public static final String MODEL_MATCH_LABLE_REALMODEL = "RealModel";
    // 平台名称
    public static final String MODEL_MATCH_LABLE_PLATFORMNAME = "PlatformName";
    // 蜂窝网络支持情况
    public static final String MODEL_MATCH_LABLE_MOBILEDATASUPPORT = "MobileData";
    // PSTN支持情况
    public static final String MODEL_MATCH_LABLE_PSTNSUPPORT = "PSTN";
    // 座充电池
    public static final String MODEL_MATCH_LABLE_DOCKBATTERY = "DockBattery";
    // 内部电池
    public static final String MODEL_MATCH_LABLE_INNERBATTERY = "InnerBattery";
    // 内部打印机
    public static final String MODEL_MATCH_LABLE_INNERPRINTER = "InnerPrinter";
    // 打印机切刀调节
    public static final String MODEL_MATCH_LABLE_PRINTERCUTTERADJUST = "PrinterCutterAdjust";
    // 内部扫描枪
    public static final String MODEL_MATCH_LABLE_SCANNERSUPPORT = "Scanner";
    // 主板扫描枪
    public static final String MODEL_MATCH_LABLE_HARDWARESCANNERSUPPORT = "HardwareScanner";
    // WIFI探针模块支持情况
    public static final String MODEL_MATCH_LABLE_WIFIPROBESUPPORT = "WifiProbe";
    // 会员刷卡器
    public static final String MODEL_MATCH_LABLE_MEMBERCARDSUPPORT = "MemberCard";
    // 双屏互动机型
    public static final String MODEL_MATCH_LABLE_DUALDISPLAYSUPPORT = "DualDisplay";
    // 断板检测
    public static final String MODEL_MATCH_LABLE_BOARDSEPARATION = "BoardSeparation";
    // USB连接设备的检测
    public static final String MODEL_MATCH_LABLE_USBHOSTDEVICE = "USBHostDevice";
    // 扬声器合并
    public static final String MODEL_MATCH_LABLE_SPEAKERCHANNELMERGE = "SpeakerChannelMerge";

    /**
     * A directory at the path counts as absent, so only a regular file is accepted.
     */
    private static boolean isFileExist(String filePath) {
        File mFile = new File(filePath);
        return mFile.exists() && mFile.isFile();
    }

    /**
     * The sdcard copy wins whenever both exist. Returns an empty string, never null, when neither
     * file is present; every caller treats that as "no table".
     */
    public static String getXmlFilePath() {
        if (isFileExist(MODEL_MATCH_XML_EXTERNAL_PATH)) {
            return MODEL_MATCH_XML_EXTERNAL_PATH;
        } else if (isFileExist(MODEL_MATCH_XML_INTERNAL_PATH)) {
            return MODEL_MATCH_XML_INTERNAL_PATH;
        } else {
            return "";
        }
    }

    /**
     * True exactly when getXmlFilePath found either candidate file.
     */
    public static boolean isXmlFileExist() {
        String filePath = getXmlFilePath();
        return filePath != null && !"".equals(filePath);
    }

    // Attributes of one "Group" element of the model match xml
    public static class MatchItem {
        /**
         * Each field holds the raw attribute text of its Group, or null when the attribute is
         * absent; nothing is trimmed or checked.
         */
        public String realModel;
        public String baseModel;
        public String platformName;
        public String mobileData;
        public String pstn;
        public String dockBattery;
        public String innerBattery;
        public String innerPrinter;
        public String printerCutterAdjust;
        public String scanner;
        public String hardwareScanner;
        public String wifiProbe;
        public String memberCard;
        public String dualDisplay;
        public String boardSeparation;
        public String usbHostDevice;
        public String speakerChannelMerge;

        public MatchItem() {}
    }

    /**
     * Uses the label constants as map keys, which are also the XML attribute names. Callers can
     * therefore pass any label constant as a lookup key, and a key outside this set reads back as
     * null. Missing attributes are stored as null values, which HashMap allows.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void addMatchItem(List<Map> list, MatchItem item) {
        Map map = new HashMap();
        String realModel = item.realModel;
        String baseModel = item.baseModel;
        String platformName = item.platformName;
        String mobileData = item.mobileData;
        String pstn = item.pstn;
        String dockBattery = item.dockBattery;
        String innerBattery = item.innerBattery;
        String innerPrinter = item.innerPrinter;
        String printerCutterAdjust = item.printerCutterAdjust;
        String scanner = item.scanner;
        String hardwareScanner = item.hardwareScanner;
        String wifiProbe = item.wifiProbe;
        String memberCard = item.memberCard;
        String dualDisplay = item.dualDisplay;
        String boardSeparation = item.boardSeparation;
        String usbHostDevice = item.usbHostDevice;
        String speakerChannelMerge = item.speakerChannelMerge;
        map.put(MODEL_MATCH_LABLE_REALMODEL, realModel);
        map.put(MODEL_MATCH_LABLE_BASEMODEL, baseModel);
        map.put(MODEL_MATCH_LABLE_PLATFORMNAME, platformName);
        map.put(MODEL_MATCH_LABLE_MOBILEDATASUPPORT, mobileData);
        map.put(MODEL_MATCH_LABLE_PSTNSUPPORT, pstn);
        map.put(MODEL_MATCH_LABLE_DOCKBATTERY, dockBattery);
        map.put(MODEL_MATCH_LABLE_INNERBATTERY, innerBattery);
        map.put(MODEL_MATCH_LABLE_INNERPRINTER, innerPrinter);
        map.put(MODEL_MATCH_LABLE_PRINTERCUTTERADJUST, printerCutterAdjust);
        map.put(MODEL_MATCH_LABLE_SCANNERSUPPORT, scanner);
        map.put(MODEL_MATCH_LABLE_HARDWARESCANNERSUPPORT, hardwareScanner);
        map.put(MODEL_MATCH_LABLE_WIFIPROBESUPPORT, wifiProbe);
        map.put(MODEL_MATCH_LABLE_MEMBERCARDSUPPORT, memberCard);
        map.put(MODEL_MATCH_LABLE_DUALDISPLAYSUPPORT, dualDisplay);
        map.put(MODEL_MATCH_LABLE_BOARDSEPARATION, boardSeparation);
        map.put(MODEL_MATCH_LABLE_USBHOSTDEVICE, usbHostDevice);
        map.put(MODEL_MATCH_LABLE_SPEAKERCHANNELMERGE, speakerChannelMerge);
        list.add(map);
    }

    /**
     * True when any Group has exactly this BaseModel and this PlatformName; the comparison is
     * case-sensitive.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean isOnPosMachineByXml(String baseModel, String platformName) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "isOnPosMachineByXml --> Do not have any model match xml file.");
            return false;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "isOnPosMachineByXml --> There is no item in xml file: " + path);
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            // equals is called on the arguments, so baseModel and platformName must not be null. A
            // Group missing either attribute yields null and never matches.
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))
                    && platformName.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_PLATFORMNAME))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any Group with this BaseModel has Values.STRING_SUPPORT in the given attribute, so
     * one supporting variant is enough for the whole base model.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean isItemSupportCheckByXml(String baseModel, String lable) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "isItemSupportCheckByXml --> Do not have any model match xml file.");
            return false;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "isItemSupportCheckByXml --> There is no item(" + lable + ") in xml file(" + path + ")");
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))
                    && Values.STRING_SUPPORT.equals(((Map) (list.get(i))).get(lable))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Narrows the support check to one RealModel variant when one is given. A null or empty
     * realModel reverts to the base-model check.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean isItemSupportCheckByXml(String baseModel, String realModel, String lable) {
        boolean bFindMatchRealModel = false;
        if (realModel == null || "".equals(realModel)) {
            return isItemSupportCheckByXml(baseModel, lable);
        }

        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "isItemSupportCheckByXml --> Do not have any model match xml file.");
            return false;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "isItemSupportCheckByXml --> There is no item(" + lable + ") in xml file(" + path + ")");
            return false;
        }

        for (int i = 0; i < list.size(); i++) {
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))
                    && realModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_REALMODEL))) {
                // Several Groups can share the same BaseModel and RealModel pair; any of them
                // reporting support returns true.
                if (Values.STRING_SUPPORT.equals(((Map) (list.get(i))).get(lable))) {
                    return true;
                } else {
                    // Remembers that the variant is listed but lacks support. This blocks the
                    // base-model fallback below, which could otherwise return true because of a
                    // sibling variant.
                    bFindMatchRealModel = true;
                }
            }
        }
        // No entry for this real model: fall back to the base model check
        if (!bFindMatchRealModel) {
            return isItemSupportCheckByXml(baseModel, lable);
        }

        // Reached only when the real model is listed and none of its entries supports the item.
        return false;
    }

    /**
     * Returns the attribute value of the first Group whose BaseModel matches, in file order.
     * Values.STRING_NOT_SUPPORT comes back only when there is no file, no entries or no matching
     * Group.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String getModelMatchItemCommonByXml(String baseModel, String lable) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "getModelMatchItemCommonByXml --> Do not have any model match xml file.");
            return Values.STRING_NOT_SUPPORT;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "getModelMatchItemCommonByXml --> There is no item in xml file: " + path);
            return Values.STRING_NOT_SUPPORT;
        }

        for (int i = 0; i < list.size(); i++) {
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))) {
                // If the matching Group lacks this attribute, the result is null rather than
                // Values.STRING_NOT_SUPPORT, so callers must handle both.
                return (String) ((Map) list.get(i)).get(lable);
            }
        }
        return Values.STRING_NOT_SUPPORT;
    }

    /**
     * Reports whether the item varies across the Groups of one base model. Callers can use it to
     * decide whether a per-device check is needed or a single table value is enough.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean shouldCheckItemByXml(String baseModel, String lable) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "shouldCheckItemByXml --> Do not have any model match xml file.");
            return false;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "shouldCheckItemByXml --> There is no item in xml file: " + path);
            return false;
        }

        // True when entries of the same base model differ in this item
        String comLable = "";
        for (int i = 0; i < list.size(); i++) {
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))) {
                // An empty or null reference is replaced by the current entry's value before
                // comparing. Example: values null, "1", "1" give reference "1" and no difference,
                // so a missing value before the first real one is never counted.
                if (comLable == null || "".equals(comLable)) {
                    comLable = (String) ((Map) list.get(i)).get(lable);
                }
                // Once a reference is set, a later null or differing value counts as a difference.
                // Example: "1" then "0" returns true on the second entry, and "1" then a missing
                // attribute also returns true.
                if (comLable != null && !comLable.equals(((Map) list.get(i)).get(lable))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps a base model plus its MobileData and PSTN values to the RealModel of the first Group
     * matching all three exactly. A Group missing any of these attributes cannot match.
     */
    public static String getModelRealNameByXml(String baseModel, String mobileData, String pstn) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "getModelRealNameByXml --> Do not have any model match xml file.");
            return Values.STRING_NOT_SUPPORT;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "getModelRealNameByXml --> There is no item in xml file: " + path);
            return Values.STRING_NOT_SUPPORT;
        }

        for (int i = 0; i < list.size(); i++) {
            // All three arguments must be non-null because equals is called on them.
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))
                    && mobileData.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_MOBILEDATASUPPORT))
                    && pstn.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_PSTNSUPPORT))) {
                return (String) ((Map) (list.get(i))).get(MODEL_MATCH_LABLE_REALMODEL);
            }
        }
        return Values.STRING_NOT_SUPPORT;
    }

    /**
     * Same lookup with DualDisplay as a fourth required match, for base models whose variants
     * differ only in that attribute.
     */
    public static String getModelRealNameByXml(String baseModel, String mobileData, String pstn, String dualDisplay) {
        List list = new ArrayList();
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            Log.d(TAG, "getModelRealNameByXml --> Do not have any model match xml file.");
            return Values.STRING_NOT_SUPPORT;
        }

        list = getXmlItemsList(path);
        if (list == null || list.size() == 0) {
            Log.d(TAG, "getModelRealNameByXml --> There is no item in xml file: " + path);
            return Values.STRING_NOT_SUPPORT;
        }

        for (int i = 0; i < list.size(); i++) {
            if (baseModel.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_BASEMODEL))
                    && mobileData.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_MOBILEDATASUPPORT))
                    && pstn.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_PSTNSUPPORT))
                    && dualDisplay.equals(((Map) (list.get(i))).get(MODEL_MATCH_LABLE_DUALDISPLAYSUPPORT))) {
                return (String) ((Map) (list.get(i))).get(MODEL_MATCH_LABLE_REALMODEL);
            }
        }
        return Values.STRING_NOT_SUPPORT;
    }

    /**
     * Reads the version attribute of the XmlVersion element, or "" when no file exists. If the
     * element appears more than once, the last one read wins, because the whole document is
     * scanned without stopping.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String getXmlVersion() {
        String version = "";
        String path = getXmlFilePath();
        if (path == null || "".equals(path)) {
            return version;
        }

        XmlPullParser xmlPullParser = null;
        FileInputStream mFileInputStream = null;
        try {
            int eventType = 0;
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            mFileInputStream = new FileInputStream(path);
            xmlPullParser.setInput(mFileInputStream, "utf-8");
            eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTag = xmlPullParser.getName();
                        if (startTag.equals("XmlVersion")) {
                            // Becomes null if the element has no version attribute.
                            version = xmlPullParser.getAttributeValue(null, "version");
                        }
                        break;

                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "getXmlVersion Exception. " + e);
            // A parse or I/O failure returns whatever version was read before the error, which may
            // still be the initial "".
            return version;
        } finally {
            if (mFileInputStream != null) {
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "getXmlVersion mFileInputStream close IOException. " + e);
                }
            }
        }
        return version;
    }

    /**
     * Returns an empty list, not null, when the file holds no Groups or cannot be opened. A parse
     * error partway through keeps the Groups finished before it.
     */
    private static List getXmlItemsList(String path) {
        if (path == null) {
            Log.w(TAG, "getXmlItemsList filePath is null.");
            return null;
        }

        MatchItem matchItem = null;
        List list = new ArrayList();
        XmlPullParser xmlPullParser = null;
        FileInputStream mFileInputStream = null;
        try {
            int eventType = 0;
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            mFileInputStream = new FileInputStream(path);
            xmlPullParser.setInput(mFileInputStream, "utf-8");
            eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTag = xmlPullParser.getName();
                        if (startTag.equals("Group")) {
                            matchItem = new MatchItem();
                            // Attributes can only be read while the parser sits on the START_TAG
                            // event, so all of them are copied into the item here.
                            matchItem.realModel = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_REALMODEL);
                            matchItem.baseModel = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_BASEMODEL);
                            matchItem.platformName = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_PLATFORMNAME);
                            matchItem.mobileData = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_MOBILEDATASUPPORT);
                            matchItem.pstn = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_PSTNSUPPORT);
                            matchItem.dockBattery = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_DOCKBATTERY);
                            matchItem.innerBattery = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_INNERBATTERY);
                            matchItem.innerPrinter = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_INNERPRINTER);
                            matchItem.printerCutterAdjust = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_PRINTERCUTTERADJUST);
                            matchItem.scanner = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_SCANNERSUPPORT);
                            matchItem.hardwareScanner = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_HARDWARESCANNERSUPPORT);
                            matchItem.wifiProbe = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_WIFIPROBESUPPORT);
                            matchItem.memberCard = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_MEMBERCARDSUPPORT);
                            matchItem.dualDisplay = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_DUALDISPLAYSUPPORT);
                            matchItem.boardSeparation = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_BOARDSEPARATION);
                            matchItem.usbHostDevice = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_USBHOSTDEVICE);
                            matchItem.speakerChannelMerge = xmlPullParser.getAttributeValue(null, MODEL_MATCH_LABLE_SPEAKERCHANNELMERGE);
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        String endTag = xmlPullParser.getName();
                        // The item is added only at its closing tag; a self-closing Group produces
                        // both events and is added as well. A Group cut off by a parse error is
                        // never added.
                        if ((matchItem != null) && (endTag.equals("Group"))) {
                            addMatchItem(list, matchItem);
                        }
                        break;

                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers see a shorter list instead of an
            // error.
            Log.e(TAG, "getXmlItemsList Exception. " + e);
        } finally {
            if (mFileInputStream != null) {
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "getXmlItemsList mFileInputStream close IOException. " + e);
                }
            }
        }
        return list;
    }
}
