/*
 * Decides whether the device should decode barcodes in software and, for a USB camera scanner,
 * which display name to report. An XML config is looked for first under /sdcard/etc and then under
 * /system/etc. When the file is present it rules: a ForceSoftwareScanner support="true" flag
 * selects the common software path, and IdGroup entries with FacingType scanner or scannernew are
 * matched against attached USB cameras. Without the file, the common path is chosen, and the
 * built-in ID table serves direct USB queries. Cameras are matched by reading idVendor and
 * idProduct from sysfs for each video4linux node, and nothing is cached, so each query re-checks
 * the file system and re-parses the XML.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoftwareDecodeScanner {
    private static final String TAG = "HWDA.SoftwareDecode";
    /**
     * getXmlFilePath prefers the /sdcard copy below over this one, so this path is used only when
     * the external file is missing or is not a regular file.
     */
    private static final String UVC_XML_INTERNAL_PATH="/system/etc/onpos_software_scanner.xml";
    private static final String UVC_XML_EXTERNAL_PATH="/sdcard/etc/onpos_software_scanner.xml";
    /**
     * Sentinel returned by convertStringToHex for a null, empty or non-hex ID; checkUsbCameraByID
     * rejects either ID equal to it before scanning any device.
     */
    private static final int UVC_ID_INVALID = -1;

    /** 定义XML文件的Labels */
    private static final String UVC_ID_VENDOR_LABLE = "idVendor";
    /**
     * Keys of the per-entry maps built by addIDItem. They differ from the XML attribute names
     * (VendorId, ProductId, FacingType, Description) read in getUvcScannerXmlItemsList, so only
     * these keys work for lookups into the parsed list.
     */
    private static final String UVC_ID_PRODUCT_LABLE = "idProduct";
    private static final String UVC_ID_FACINTTYPE_LABLE = "facingType";
    private static final String UVC_ID_DESCRIPTION_LABLE = "description";

    /** 定义正屏扫码模块的FacintType的值 */
    private static final String FACTING_TYPE_SOFTWARE_SCANNER="scanner";
    /**
     * Either this value or "scanner" in an entry's FacingType makes the entry eligible for ID
     * matching; the comparison is exact and case-sensitive.
     */
    private static final String FACTING_TYPE_SOFTWARE_SCANNER_NEW="scannernew";

    /** 定义读取xml文件中强制使用软解软件方式的支持属性值 */
    private static final String FORCE_SOFTWARE_SCANNER_SUPPORT_CONTENT="true";


    /** 定义USB扫码头的vendor id, 和product id的匹配规则. 此定义用于没有使用xml文件的情况 */
    private static final String[][] USB_CAMERA_ID_MATCH_RULES = {
            {"1e2f","9785","HeZhong USB HZV13362"},
            {"058f","3841","RuiSenSi USB"},
            {"090c","f37d","HeZhong USB 500W OLD"},
            {"058f","5608","HeZhong USB 200W OLD"}
    };
    /**
     * Column positions within each row of the built-in rule table: hex vendor ID, hex product ID,
     * display name. The loops read the same positions 0, 1 and 2 and skip rows shorter than 3.
     */
    private static final int USB_CAMERA_ID_MATCH_RULES_INDEX_VENDOR = 0;
    private static final int USB_CAMERA_ID_MATCH_RULES_INDEX_PRODUCT = 1;
    private static final int USB_CAMERA_ID_MATCH_RULES_INDEX_NAME = 2;
    private static final int USB_CAMERA_ID_MATCH_RULES_LENGTH = 3;



    /**
     * The name is chosen by precedence. The common software check runs first and wins, so with no
     * XML file the result is always "Common Software Scanner". A matching USB camera is looked up
     * only when the file exists without a true ForceSoftwareScanner flag, and anything else yields
     * "unknown". The log call parses the XML once more just to print its version.
     */
    public static String getSoftwareModuleName() {
        Log.d(TAG, "getSoftwareModuleName --> xmlFilePath: "+getXmlFilePath()
                +"  xmlVersion: "+getXmlVersion());

        String resultName = "";
        if( isCommonSoftwareDecodeScanner() ) {
            resultName = "Common Software Scanner";
        } else {
            if( isSoftwareDecodeUsbCameraScanner() ) {
                resultName = getSoftwareDecodeUsbCameraScannerName();
            } else {
                if( isSoftwareDecodeMipiCameraScanner() ) {
                } else if( isSoftwareDecodeDvpCameraScanner() ){
                }
                resultName="unknown";
            }
        }
        return resultName;
    }
    /**
     *  该函数主要用于确定对于具体的场景是否使用软解方式. 目前是判断是否存在xml文件.
     *  如果存在 , 则按照xml文件的内容强制使用软解软件方式.
     *  如果不存在, 则返回true.
     */
    public static boolean isCommonSoftwareDecodeScanner() {
        // When the file exists, its flag alone decides the answer: a missing or non-"true" flag
        // returns false even if a known camera is attached.
        if( isXmlFileExist() ) {
            return getXmlForceSoftwareScanner();
        } else {
            return true;
        }
    }

    /**
     * 基于usb camera模块的软件解码方式的判别函数
     */
    public static boolean isSoftwareDecodeUsbCameraScanner(){
        // 先判断是否存在软解xml文件.如果存在,则先基于文件中的内容来确定是否需要使用软解方案.
        if( isXmlFileExist() ) {
            // With the file present the built-in table is ignored entirely, even if the file lists
            // no entries.
            return isSoftwareDecodeUsbCameraScannerByXmlFile();
        } else {
            for (String[] aRule : USB_CAMERA_ID_MATCH_RULES) {
                // Rows shorter than three columns are skipped so the index reads cannot go out of
                // bounds.
                if( aRule.length < 3 ) continue;
                if( checkUsbCameraByID(aRule[0], aRule[1])) return true;
            }
            return false;
        }
    }
    /**
     * @return
     *  返回值是连接设备所对应的设备显示名.
     */
    public static String getSoftwareDecodeUsbCameraScannerName(){
        String defaultName = "Software USB module Unknown";
        if( isXmlFileExist() ) {
            // Returns the Description of the file's first matching entry, or a default name when
            // no entry matches.
            return getSoftwareDecodeUsbCameraScannerNameByXmlFile();
        }else {
            for (String[] aRule : USB_CAMERA_ID_MATCH_RULES) {
                if (aRule.length < 3) continue;
                // Rows are tried in table order, and the first row whose camera is attached
                // supplies the name, so an earlier row wins when several cameras are connected.
                if (checkUsbCameraByID(aRule[0], aRule[1])) {
                    return aRule[2];
                }
            }
        }
        return defaultName;
    }

    public static boolean isSoftwareDecodeMipiCameraScanner(){
        // Constant false, so this check never changes the result of isSoftwareDecodeScanner or
        // getSoftwareModuleName; the DVP check below behaves the same way.
        return false;
    }

    public static boolean isSoftwareDecodeDvpCameraScanner(){
        return false;
    }

    /**
     * 检查usb camera通过非根获取到的vendor id 和 product id与设备端关心的值是否一致.
     * @param venderIdStr  16进制参数字符串
     * @param productIDStr 16进制参数字符串
     * @return  boolean
     */
    public static boolean checkUsbCameraByID(final String venderIdStr , final String productIDStr) {

        // Both IDs go through whitespace stripping and then hex parsing; for example " 0a1B\n"
        // becomes "0a1B" and then 2587 (10*256 + 27).
        int venderID = convertStringToHex(venderIdStr);
        int productID = convertStringToHex(productIDStr);

        if ( UVC_ID_INVALID == venderID || UVC_ID_INVALID == productID ){
            Log.w(TAG, "checkUsbCameraByID idVendor or idProduct have invalid value.");
            return false;
        }

        // Each "video" entry here is a video node. Its canonical path leads into the device tree,
        // and the idVendor and idProduct files are read three directory levels above it.
        File dirFile = new File("/sys/class/video4linux/");
        File[] files = dirFile.listFiles();

        // listFiles returns null when the directory is missing or unreadable, and that case is
        // treated as no camera.
        if( files == null ) return false;

        boolean isScanExist = false;
        // Every node is checked with no early exit, and a single match anywhere makes the result
        // true.
        for( File itemFile : files ){
            if( !itemFile.getName().startsWith("video")) continue;
            try{
                // The file contents are parsed as base 16. A node whose ancestor lacks these
                // files, or whose content fails to parse, throws; the catch below skips that node
                // instead of aborting the scan.
                int vender = Integer.parseInt(Util.readFileContent(itemFile.getCanonicalPath()+"/../../../idVendor"), 16);
                int product = Integer.parseInt(Util.readFileContent(itemFile.getCanonicalPath()+"/../../../idProduct"), 16);
                if( vender == venderID && product == productID) {
                    isScanExist = true;
                }
            }catch(Exception e){
                Log.d(TAG, "checkUsbCameraByID getCanonicalPath. Exception"+e);
            }
        }



        return isScanExist;
    }

    /**
     * 将十六进制字符串转换为int, 无效时返回UVC_ID_INVALID
     */
    private static int convertStringToHex(String val){
        if( val != null ) {
            String filtered = SoftwareDecodeScanner.filterOutInVisableString(val);
            // The emptiness check is needed because isHexString returns true for an empty string,
            // which Integer.valueOf would reject.
            if( !filtered.isEmpty() && isHexString(filtered)){
                return Integer.valueOf(filtered, 16);
            }
        }
        return UVC_ID_INVALID;
    }
    /**
     * 检查输入字串是否是十六进制值
     * @param val
     * @return  boolean
     */
    private static boolean isHexString( final String val ) {
        if( val == null ) return false;
        // Accepts only 0-9, a-f and A-F, so "12g4" fails at 'g'; an empty string passes because
        // the loop never runs.
        for (int i = 0; i < val.length(); i++) {

            if((val.charAt(i) < '0' || val.charAt(i) > '9') &&
                    (val.charAt(i) < 'a' || val.charAt(i) > 'f') &&
                    (val.charAt(i) < 'A' || val.charAt(i) > 'F'))
            {
                return false;
            }
        }
        return true;
    }

    public static String filterOutInVisableString(String str) {
        String stringResult = "";
        if (str != null) {
            // The pattern removes every whitespace character, including spaces inside the text, so
            // "1e 2f\r\n" becomes "1e2f"; null input gives an empty string.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(str);
            stringResult = matcher.replaceAll("");
        }
        return stringResult;
    }


    /**
     * Returns the fixed code -900 for any argument; the version and update-file methods below
     * likewise return -900 or "not-support" whatever their input.
     */
    public static int updateSoftwareModule(boolean forceMandatory) {

        return -900;
    }

    public static int verifySoftwareModuleSoftwareVersion(String minVersion) {
        return -900;
    }
    public static String getSoftwareModuleSoftwareVersion( String scannerModuleName){
        return "not-support";
    }
    public static int checkSoftwareModuleUpdateFile(String fileName) {
        return -900;
    }
    public static String getSoftwareModuleUpdateFileName(String mScannerModuleName ) {
        return "not-support";
    }

    public static boolean isScannerModuleTypeSoftware(String mScannerModuleName ){
        boolean isSoftwareScanner = false;

        // True only when mapModuleNameToType returns exactly "Software Modules"; the comparison is
        // case-sensitive.
        if (ScannerModulesValues.mapModuleNameToType(mScannerModuleName).equals("Software Modules")) {
            isSoftwareScanner = true;
        }

        return isSoftwareScanner;
    }




    private static boolean isFileExist(String PATH){
        File file = new File(PATH);

        // A directory at the path does not count; only a regular file qualifies.
        return (file.exists() && file.isFile());
    }

    /**
     * Returns the external path if that file exists, else the internal path if it exists, else "",
     * which callers treat as no config. When both files exist, the external one wins.
     */
    public static String getXmlFilePath() {
        String xmlFilePath=UVC_XML_EXTERNAL_PATH;
        if(!isFileExist(UVC_XML_EXTERNAL_PATH)){
            if(isFileExist(UVC_XML_INTERNAL_PATH)){
                xmlFilePath=UVC_XML_INTERNAL_PATH;
            }else{
                Log.d(TAG, "Do not hava any uvc scannera xml file exist.");   // 说明当前设备没有正面扫码模块
                xmlFilePath = "";
            }
        }
        return xmlFilePath;
    }
    private static boolean isXmlFileExist() {
        String xmlFilePath = getXmlFilePath();
        if( xmlFilePath == null || "".equals(xmlFilePath)){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scans the whole document and keeps the version attribute of the last XmlVersion element.
     * With no file or no such element the result is "", and an element without that attribute
     * yields null. On a parse error, whatever was found before the error is returned.
     */
    public static String getXmlVersion() {
        String xmlVersion = "";   // 表明没有传入xml文件, 或者xml文件中版本信息标签不存在
        FileInputStream mFileInputStream =null;
        String xmlFilePath = getXmlFilePath();

        if( xmlFilePath == null || "".equals(xmlFilePath)) return xmlVersion;

        try {
            XmlPullParser mXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            int eventType;
            mFileInputStream = new FileInputStream(xmlFilePath);
            mXmlPullParser.setInput(mFileInputStream, "utf-8");
            eventType = mXmlPullParser.getEventType();

            while( eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType ) {
                    case XmlPullParser.START_TAG:
                        if( mXmlPullParser.getName().equals("XmlVersion")){
                            xmlVersion = mXmlPullParser.getAttributeValue(null, "version");
                        }
                        break;
                    default:
                        break;
                }
                eventType=mXmlPullParser.next();
            }

        } catch (Exception e) {
            Log.e(TAG, "getXmlVersion Exception. "+e);
        } finally {
            // The stream is closed here after both successful and failed parses; a failure to
            // close is only logged.
            if( mFileInputStream != null ) {
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "getXmlVersion mFileInputStream close IOException. "+e);
                }
            }
        }
        return xmlVersion;
    }

    /**
     * Copies one parsed entry into a map keyed by the lowercase labels; attributes absent from the
     * XML are stored as null values.
     */
    private static void addIDItem(List mList, UvcIdEntry mUvcIdEntry) {
        Map<String, String> map = new HashMap<>();
        String vendorId = mUvcIdEntry.vendorId;
        String productId = mUvcIdEntry.productId;
        String facingType = mUvcIdEntry.facingType;
        String description = mUvcIdEntry.description;
        map.put(UVC_ID_VENDOR_LABLE, vendorId);
        map.put(UVC_ID_PRODUCT_LABLE, productId);
        map.put(UVC_ID_FACINTTYPE_LABLE, facingType);
        map.put(UVC_ID_DESCRIPTION_LABLE, description);
        mList.add(map);
    }

    /**
     * Holds the raw attribute strings of one IdGroup element; each field stays null when its
     * attribute is absent.
     */
    public static class UvcIdEntry {
        public String vendorId;
        public String productId;
        public String facingType;
        public String description;

        public UvcIdEntry() {
        }
    }

    /** 解析xml文件中所有的IdGroup条目 */
    private static List getUvcScannerXmlItemsList(String xmlFilePath){

        // Only null is rejected here. An empty path reaches FileInputStream, fails inside the try,
        // and produces an empty list.
        if( xmlFilePath == null ){
            Log.w(TAG, "getUvcScannerXmlItemsList filePath is null.");
            return null;
        }
        FileInputStream mFileInputStream =null;
        List<Map<String, String>> mList = new ArrayList<>();

        try {
            XmlPullParser mXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            int eventType;
            String name = null;
            UvcIdEntry entry = null;
            mFileInputStream = new FileInputStream(xmlFilePath);
            mXmlPullParser.setInput(mFileInputStream, "utf-8");
            eventType = mXmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = mXmlPullParser.getName();
                        // An entry is built from the attributes at the IdGroup start tag but
                        // stored only at the matching end tag, so a parse error before the closing
                        // tag drops that entry.
                        if (name.equals("IdGroup")) {
                            entry = new UvcIdEntry();
                            entry.vendorId = mXmlPullParser.getAttributeValue(null, "VendorId");
                            entry.productId = mXmlPullParser.getAttributeValue(null, "ProductId");
                            entry.facingType = mXmlPullParser.getAttributeValue(null, "FacingType");
                            entry.description = mXmlPullParser.getAttributeValue(null, "Description");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = mXmlPullParser.getName();
                        if( entry != null &&  name.equals("IdGroup") ){
                            addIDItem(mList, entry);
                        }
                        break;
                    default:
                        break;
                }
                eventType=mXmlPullParser.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "getUvcScannerXmlItemsList Exception. "+e);
        } finally {
            if( mFileInputStream!= null){
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "getUvcScannerXmlItemsList mFileInputStream close IOException. "+e);
                }
            }
        }
        // After a parse error the list holds every entry completed before it, possibly none.
        return mList;
    }


    /**
     * The checks short-circuit in order. With no XML file the first check is already true, so the
     * USB scan runs only when the file exists without a true force flag.
     */
    public static boolean isSoftwareDecodeScanner() {

        return isCommonSoftwareDecodeScanner() || isSoftwareDecodeUsbCameraScanner()
                || isSoftwareDecodeMipiCameraScanner() || isSoftwareDecodeDvpCameraScanner();
    }

    /** 基于xml文件来判别是否需要使用软解方案 */
    public static boolean getXmlForceSoftwareScanner() {
        // Stays "" when no ForceSoftwareScanner element is seen. The last such element wins, and a
        // missing support attribute gives null; only the exact, case-sensitive "true" selects
        // software decoding.
        String supplyForceSoftwareScanner = "";   // 强制扫码模块的标签
        String xmlFilePath = getXmlFilePath();

        if( xmlFilePath == null || "".equals(xmlFilePath)) return false;
        FileInputStream mFileInputStream =null;

        try {
            XmlPullParser mXmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
            int eventType;
            mFileInputStream = new FileInputStream(xmlFilePath);
            mXmlPullParser.setInput(mFileInputStream, "utf-8");
            eventType = mXmlPullParser.getEventType();

            while( eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType ) {
                    case XmlPullParser.START_TAG:
                        if( mXmlPullParser.getName().equals("ForceSoftwareScanner")){
                            supplyForceSoftwareScanner = mXmlPullParser.getAttributeValue(null, "support");
                        }
                        break;
                    default:
                        break;
                }
                eventType=mXmlPullParser.next();
            }

        } catch (Exception e) {
            Log.e(TAG, "getXmlForceSoftwareScanner Exception. "+e);
        } finally {
            if( mFileInputStream != null ) {
                try {
                    mFileInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "getXmlForceSoftwareScanner mFileInputStream close IOException. "+e);
                }
            }
        }
        if( FORCE_SOFTWARE_SCANNER_SUPPORT_CONTENT.equals(supplyForceSoftwareScanner) ){
            return true;
        } else {
            return false;
        }
    }

    /** 基于xml文件来判别是否需要使用软解方案 */
    public static boolean isSoftwareDecodeUsbCameraScannerByXmlFile() {

         List<Map<String, String>> xmlItemsList = new ArrayList<>();
        String xmlFilePath = getXmlFilePath();

        // The empty-list check keeps the loop below from running on a file that has no IdGroup
        // entries or that failed to parse.
        if( xmlFilePath != null && !"".equals(xmlFilePath)){
            xmlItemsList = getUvcScannerXmlItemsList(xmlFilePath);
            if( xmlItemsList == null || xmlItemsList.size() == 0 ) {
                Log.d(TAG, "isSoftwareDecodeUsbCameraScannerByXmlFile --> There is no item in xml file: "+xmlFilePath);
                return false;
            }
        } else {
            Log.d(TAG, "isSoftwareDecodeUsbCameraScannerByXmlFile --> Do not have any elecscale xml file.");
            return false;
        }

        /** 遍历xml文件中所有设备, 检测是否USB报告给我了正面扫码模块, 关联是的FacingType="scanner"*/
        for( int i=0;i<xmlItemsList.size();i++){
            // Only entries tagged as front scanners are matched, and the first one whose vendor
            // and product IDs match an attached camera ends the search. Entries with missing IDs
            // reach checkUsbCameraByID as null and fail there.
            if(FACTING_TYPE_SOFTWARE_SCANNER.equals(xmlItemsList.get(i).get(UVC_ID_FACINTTYPE_LABLE))  ||
                    FACTING_TYPE_SOFTWARE_SCANNER_NEW.equals(xmlItemsList.get(i).get(UVC_ID_FACINTTYPE_LABLE))){
                if( checkUsbCameraByID(xmlItemsList.get(i).get(UVC_ID_VENDOR_LABLE) , xmlItemsList.get(i).get(UVC_ID_PRODUCT_LABLE)) ) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * @return
     *  返回值是连接设备所对应的设备显示名.
     */
    public static String getSoftwareDecodeUsbCameraScannerNameByXmlFile(){
        String defaultScannerName = "Software USB module Unknown";   // 默认的扫码模块名称

        List<Map<String, String>> xmlItemsList = new ArrayList<>();
        String xmlFilePath = getXmlFilePath();

        if( xmlFilePath != null && !"".equals(xmlFilePath)){
            xmlItemsList = getUvcScannerXmlItemsList(xmlFilePath);
            if( xmlItemsList == null || xmlItemsList.size() == 0 ) {
                Log.d(TAG, "getSoftwareDecodeUsbCameraScannerNameByXmlFile --> There is no item in xml file: "+xmlFilePath);
                return defaultScannerName;
            }
        } else {
            Log.d(TAG, "getSoftwareDecodeUsbCameraScannerNameByXmlFile --> Do not have any elecscale xml file.");
            return defaultScannerName;
        }


        /** 遍历xml文件中所有设备, 检测是否USB报告给我了正面扫码模块, 关联是的FacingType="scanner"*/
        for( int i=0;i<xmlItemsList.size();i++){
            // Uses the same filter and order as isSoftwareDecodeUsbCameraScannerByXmlFile, so both
            // methods settle on the same entry.
            if( FACTING_TYPE_SOFTWARE_SCANNER.equals(xmlItemsList.get(i).get(UVC_ID_FACINTTYPE_LABLE)) ||
                    FACTING_TYPE_SOFTWARE_SCANNER_NEW.equals(xmlItemsList.get(i).get(UVC_ID_FACINTTYPE_LABLE))){
                if( checkUsbCameraByID(xmlItemsList.get(i).get(UVC_ID_VENDOR_LABLE) , xmlItemsList.get(i).get(UVC_ID_PRODUCT_LABLE)) ) {
                    // A matching entry without a Description keeps the default name but still
                    // stops the search, so later entries are not consulted.
                    if( xmlItemsList.get(i).get(UVC_ID_DESCRIPTION_LABLE)  != null ){
                        defaultScannerName = xmlItemsList.get(i).get(UVC_ID_DESCRIPTION_LABLE);
                    } else {
                        Log.w(TAG, "getSoftwareDecodeUsbCameraScannerNameByXmlFile --> Get device " +
                                " idVendor: "+xmlItemsList.get(i).get(UVC_ID_VENDOR_LABLE)   +
                                " idProduct: "+ xmlItemsList.get(i).get(UVC_ID_PRODUCT_LABLE)    +
                                " but no name define in xmlfile: "+xmlFilePath);
                    }
                    break;
                }
            }
        }

        return defaultScannerName;
    }
}
