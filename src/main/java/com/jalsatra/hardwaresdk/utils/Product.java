/*
 * Answers questions about the device it runs on and drives a few of its board outputs, all through
 * static methods that keep no state. Identity checks compare Android build fields or system
 * properties, read afresh on each call, against fixed values held in Values. Feature checks take
 * one of three routes: whether device nodes reported by Nodes are usable, a lookup by model name
 * in ModelMatchXml when its file exists, or, for a few features, a scan of the built-in
 * Values.MODEL_NAME_MATCH_RULES table when that file is absent. The LED and cash box methods get
 * node paths from Nodes and write to them through Util.
 */
package com.jalsatra.hardwaresdk.utils;

import android.util.Log;

public class Product {
    /**
     * Log tag for the warnings written by setPadLed and getZKSupportName.
     */
    private static final String TAG = "HWDA.OnPosProduct";

    /**
     * Both brand strings are compared with exact, case-sensitive equals against Build.BRAND.
     */
    private static final String BRAND_HONGYUN = "HongYun";
    private static final String BRAND_JALSATRA = "JalsaTra";

    /**
     * Same text as BRAND_JALSATRA, but it is compared against Build.MANUFACTURER, not Build.BRAND.
     */
    private static final String MANUFACTURER_JALSATRA = "JalsaTra";

    /* get platform-info & product-info method */
    public static String getPlatformName() {
        // Every isPlatform check except isPlatformSOCRK3288W goes through this value, and so does
        // isOnPosMachine.
        return SystemProperties.get(Values.PLATFORM_PROP);
    }

    public static String getPlatformSocName() {
        // Values.PLATFORM_SOC_PROP_UNKNOWN is passed as the default, unlike the one-argument reads
        // of the platform and product properties.
        return SystemProperties.get(Values.PLATFORM_SOC_PROP, Values.PLATFORM_SOC_PROP_UNKNOWN);
    }

    public static String getProductName() {
        return SystemProperties.get(Values.PRODUCT_PROP);
    }

    public static int getAndroidSDKVersion() {
        // Starts at 0 so that a version string that does not parse still returns a number instead
        // of throwing.
        int aSDKVersion = 0;
        try {
            // Build.VERSION.SDK is the string form of the SDK level; a NumberFormatException is
            // printed and the 0 set above is returned.
            aSDKVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return aSDKVersion;
    }

    public static boolean isAndroidVersion43() {
        // Each version check tests for equality, not for a minimum, so only one of these methods
        // can be true on a given device.
        if (Values.ANDROID_SDK_VERSION_4_3 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion51() {
        if (Values.ANDROID_SDK_VERSION_5_1 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion60() {
        if (Values.ANDROID_SDK_VERSION_6_0 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion71() {
        if (Values.ANDROID_SDK_VERSION_7_1 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion80() {
        if (Values.ANDROID_SDK_VERSION_8_0 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion81() {
        if (Values.ANDROID_SDK_VERSION_8_1 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAndroidVersion90() {
        if (Values.ANDROID_SDK_VERSION_9_0 == getAndroidSDKVersion()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHaveAdditionalVersion() {
        // True when the additional-version property reads as anything other than the empty string.
        if (!"".equals(SystemProperties.get(Values.ADDITIONAL_VERSION_PROP))) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBrandHongYun() {
        if (BRAND_HONGYUN.equals(android.os.Build.BRAND)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBrandJalsatra() {
        if (BRAND_JALSATRA.equals(android.os.Build.BRAND)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isManufacturerJalsatra() {
        if (MANUFACTURER_JALSATRA.equals(android.os.Build.MANUFACTURER)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPlatformFSLIMX6() {
        // Exact match against the platform property; the other isPlatform checks follow the same
        // pattern with their own Values constants.
        return Values.PLATFORM_PROP_VALUE_FSLIMX6.equals(getPlatformName());
    }

    @SuppressWarnings("unused")
    public static boolean isPlatformMT6797() {
        return Values.PLATFORM_PROP_VALUE_MT6797.equals(getPlatformName());
    }

    public static boolean isPlatformRK3288() {
        return Values.PLATFORM_PROP_VALUE_RK3288.equals(getPlatformName());
    }

    public static boolean isPlatformRK3368() {
        return Values.PLATFORM_PROP_VALUE_RK3368.equals(getPlatformName());
    }

    public static boolean isPlatformRK3399() {
        return Values.PLATFORM_PROP_VALUE_RK3399.equals(getPlatformName());
    }

    public static boolean isPlatformRK356X() {
        return Values.PLATFORM_PROP_VALUE_RK356X.equals(getPlatformName());
    }

    public static boolean isPlatformS905D3() {
        return Values.PLATFORM_PROP_VALUE_S905D3.equals(getPlatformName());
    }

    public static boolean isPlatformSC138() {
        return Values.PLATFORM_PROP_VALUE_SC138.equals(getPlatformName());
    }

    public static boolean isPlatformSOCRK3288W() {
        // Reads the SoC property through getPlatformSocName, not the platform property used by the
        // other platform checks.
        return Values.PLATFORM_PROP_VALUE_RK3288W.equals(getPlatformSocName());
    }

    public static boolean isProductFSLIMX6() {
        // Accepts either of two product values, and reads the product property once for each
        // comparison.
        return Values.PRODUCT_PROP_VALUE_FSLIMX6.equals(getProductName())
                || Values.PRODUCT_PROP_VALUE_FSLIMX6_5_1.equals(getProductName());
    }

    public static boolean isProductRK3288DP700() {
        return Values.PRODUCT_PROP_VALUE_DP700.equals(getProductName());
    }

    /**
     * 是否DP760产品
     */
    public static boolean isProductRK3288DP760() {
        return Values.PRODUCT_PROP_VALUE_DP760.equals(getProductName());
    }

    /**
     * 是否DP780产品
     */
    public static boolean isProductRK3288DP780() {
        return Values.PRODUCT_PROP_VALUE_DP780.equals(getProductName());
    }

    /**
     * 是否DP782产品
     */
    public static boolean isProductRK3288DP782() {
        return Values.PRODUCT_PROP_VALUE_DP782.equals(getProductName());
    }

    /**
     * 是否DP900P产品
     */
    public static boolean isProductRK3288DP900P() {
        return Values.PRODUCT_PROP_VALUE_DP900P.equals(getProductName());
    }

    /**
     * 是否DP960产品
     */
    public static boolean isProductRK3288DP960() {
        return Values.PRODUCT_PROP_VALUE_DP960.equals(getProductName());
    }

    /**
     * 是否DP980产品
     */
    public static boolean isProductRK3288DP980() {
        return Values.PRODUCT_PROP_VALUE_DP980.equals(getProductName());
    }

    /**
     * 是否EP820产品
     */
    public static boolean isProductRK3288EP820() {
        return Values.PRODUCT_PROP_VALUE_EP820.equals(getProductName());
    }

    /**
     * 是否EP960产品
     */
    public static boolean isProductRK3288EP960() {
        return Values.PRODUCT_PROP_VALUE_EP960.equals(getProductName());
    }

    /**
     * 是否GP700产品
     */
    public static boolean isProductRK3288GP700() {
        return Values.PRODUCT_PROP_VALUE_GP700.equals(getProductName());
    }

    /**
     * 是否HX1500产品
     */
    public static boolean isProductRK3288HX1500() {
        // Unlike most product checks, this one also requires isPlatformRK3288, so a matching
        // product name on another platform gives false.
        if (isPlatformRK3288() && Values.PRODUCT_PROP_VALUE_HX1500.equals(getProductName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isProductRK3288HX1511F() {
        if (isPlatformRK3288() && Values.PRODUCT_PROP_VALUE_HX1511F.equals(getProductName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isProductRK3288HY1500() {
        return Values.PRODUCT_PROP_VALUE_HY1500.equals(getProductName());
    }

    public static boolean isProductRK3288HY1512() {
        return Values.PRODUCT_PROP_VALUE_HY1512.equals(getProductName());
    }

    public static boolean isProductRK3368HX1500() {
        // Pairs the RK3368 platform check with PRODUCT_PROP_VALUE_HX1500_32, not the
        // PRODUCT_PROP_VALUE_HX1500 used by isProductRK3288HX1500.
        if (isPlatformRK3368() && Values.PRODUCT_PROP_VALUE_HX1500_32.equals(getProductName())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isProductRK3368HY1502() {
        return Values.PRODUCT_PROP_VALUE_HY1502.equals(getProductName());
    }

    public static boolean isProductRK3368HY1520() {
        return Values.PRODUCT_PROP_VALUE_HY1520.equals(getProductName());
    }

    /**
     * 是否EP800产品
     */
    public static boolean isProductRK3399EP800() {
        return Values.PRODUCT_PROP_VALUE_EP800.equals(getProductName());
    }

    /**
     * 是否EP900产品
     */
    public static boolean isProductRK3399EP900() {
        return Values.PRODUCT_PROP_VALUE_EP900.equals(getProductName());
    }

    /**
     * 是否EP920产品
     */
    public static boolean isProductRK3399EP920() {
        return Values.PRODUCT_PROP_VALUE_EP920.equals(getProductName());
    }

    /**
     * 是否FP900产品
     */
    public static boolean isProductRK3399FP900() {
        return Values.PRODUCT_PROP_VALUE_FP900.equals(getProductName());
    }

    /**
     * 是否GP900产品
     */
    public static boolean isProductRK3399GP900() {
        return Values.PRODUCT_PROP_VALUE_GP900.equals(getProductName());
    }

    /**
     * 是否WALLE产品
     */
    public static boolean isProductS905D3WALLE() {
        // Needs both the S905D3 platform and the matching product name.
        if (isPlatformS905D3() && Values.PRODUCT_PROP_VALUE_WALLE.equals(getProductName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否支持接口板上的钱箱
     */
    public static boolean isSupportBoardCashbox() {
        boolean result = false;

        // One usable cash box node is enough; the board counts as lacking a cash box only when
        // both node paths are abnormal.
        if (!Nodes.isNodeAbnormalString(Nodes.getCashBox1())
                || !Nodes.isNodeAbnormalString(Nodes.getCashBox2())) {
            result = true;
        }

        return result;
    }

    public static boolean isSupportBoardSeparation() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        // Features checked this way rely on the XML file alone: without it the result stays false,
        // with no fallback to the built-in table.
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "BoardSeparation");
        }

        return result;
    }

    public static boolean isSupportDockBattery() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "DockBattery");
        }

        return result;
    }

    public static boolean isSupportElecScaleTtyDB9Interface() {
        // Support is decided only by whether the DB9 tty path from Nodes counts as abnormal; the
        // device is not opened.
        final String ttyDb9Path = Nodes.getTtyDb9();

        return !Nodes.isNodeAbnormalString(ttyDb9Path);
    }

    public static boolean isSupportHWScanner() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "HardwareScanner");
        }

        return result;
    }

    public static boolean isSupportInnerBattery() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "InnerBattery");
        }

        return result;
    }

    public static boolean isSupportInnerPrinter() {
        // The property overrides everything when it is exactly "true" or "false"; any other value,
        // including empty, falls through to the XML lookup.
        if ("true".equals(SystemProperties.get("persist.sys.jalsatra.innerprint"))) {
            return true;
        } else if ("false".equals(SystemProperties.get("persist.sys.jalsatra.innerprint"))) {
            return false;
        } else {
            String aModelName = android.os.Build.MODEL;
            if (ModelMatchXml.isXmlFileExist()) {
                // The XML lookup receives the model name and the name from getRealNameByHwid; for
                // example, model GP700 with the hardware-config property empty passes GP701 as the
                // second name.
                return ModelMatchXml.isItemSupportCheckByXml(aModelName, getRealNameByHwid(aModelName), "InnerPrinter");
            } else {
                return false;
            }
        }
    }

    public static boolean isSupportMemberCard() {
        // An explicit "false" in this property disables member card support before any model
        // lookup is done.
        if ("false".equals(SystemProperties.get("ro.kry.support_membercard"))) {
            return false;
        }

        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "MemberCard");
        } else {
            // Fallback table scan: rows with fewer than nine entries are skipped, column 1 holds
            // the model name and column 8 the support flag. A row that matches the model but is
            // not marked supported does not end the loop, so a later row for the same model can
            // still give true.
            for (String[] oneModelRule : Values.MODEL_NAME_MATCH_RULES) {
                if (oneModelRule.length >= 9) {
                    if (aModelName.equals(oneModelRule[1])) {
                        if (Values.STRING_SUPPORT.equals(oneModelRule[8])) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean isSupportPSTN() {
        if ("true".equals(SystemProperties.get("persist.sys.jalsatra.pstn"))) {
            return true;
        }

        return false;
    }

    public static boolean isSupportPadLed(int ledNum) {
        boolean result = false;

        if (1 == ledNum) {
            // An LED counts as present only when both its red and its blue node are usable; any
            // ledNum outside 1 to 4 leaves the result false.
            if (!Nodes.isNodeAbnormalString(Nodes.getLed1Red()) && !Nodes.isNodeAbnormalString(Nodes.getLed1Blue())) {
                result = true;
            }
        } else if (2 == ledNum) {
            if (!Nodes.isNodeAbnormalString(Nodes.getLed2Red()) && !Nodes.isNodeAbnormalString(Nodes.getLed2Blue())) {
                result = true;
            }
        } else if (3 == ledNum) {
            if (!Nodes.isNodeAbnormalString(Nodes.getLed3Red()) && !Nodes.isNodeAbnormalString(Nodes.getLed3Blue())) {
                result = true;
            }
        } else if (4 == ledNum) {
            if (!Nodes.isNodeAbnormalString(Nodes.getLed4Red()) && !Nodes.isNodeAbnormalString(Nodes.getLed4Blue())) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isSupportPrinterCutterAdjust() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "PrinterCutterAdjust");
        }

        return result;
    }

    public static boolean isSupportScanner() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "Scanner");
        } else {
            for (String[] oneModelRule : Values.MODEL_NAME_MATCH_RULES) {
                if (oneModelRule.length >= 9) {
                    if (aModelName.equals(oneModelRule[1])) {
                        // Same table scan as in isSupportMemberCard, but the scanner flag is read
                        // from column 5.
                        if (Values.STRING_SUPPORT.equals(oneModelRule[5])) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean isSupportScannerBuzzer() {
        final String aBuzzerDevicePath = Nodes.getGpioScanBuzzer();

        return !Nodes.isNodeAbnormalString(aBuzzerDevicePath);
    }

    public static boolean isSupportScannerFlickerLed() {
        final String aSupportScannerFlickerLed = Nodes.getScannerFlickerLedPath();

        return !Nodes.isNodeAbnormalString(aSupportScannerFlickerLed);
    }

    public static boolean isSupportSoftwareScanner() {
        // The FSLIMX6 product is excluded before SoftwareDecodeScanner is consulted.
        if (isProductFSLIMX6()) {
            return false;
        } else {
            return SoftwareDecodeScanner.isSoftwareDecodeScanner();
        }
    }

    /**
     * support zkgb2312 fonts
     */
    public static boolean isSupportZKGB2312() {
        // Relies on getZKSupportName reducing the font property to one of three fixed strings.
        return "ZKGB2312".equals(getZKSupportName());
    }

    /**
     * support zkgtgbk fonts
     */
    public static boolean isSupportZKGTGBK() {
        return "ZKGTGBK".equals(getZKSupportName());
    }

    public static boolean isSupportSpeakerChannelMerge() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "SpeakerChannelMerge");
        }

        return result;
    }

    public static boolean isSupportUSBHostDevice() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "USBHostDevice");
        }

        return result;
    }

    public static boolean isSupportUSBInnerPrinter() {
        // Only the exact text "true" enables this; an empty or any other value gives false.
        return "true".equals(SystemProperties.get("ro.kry.support_usbinnerprint"));
    }

    public static boolean isSupportWifiProbe() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        if (ModelMatchXml.isXmlFileExist()) {
            result = ModelMatchXml.isItemSupportCheckByXml(aModelName, "WifiProbe");
        } else {
            for (String[] oneModelRule : Values.MODEL_NAME_MATCH_RULES) {
                if (oneModelRule.length >= 9) {
                    if (aModelName.equals(oneModelRule[1])) {
                        // Same table scan again, with the Wi-Fi probe flag in column 7.
                        if (Values.STRING_SUPPORT.equals(oneModelRule[7])) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * is this device an OnPos machine ?
     */
    public static boolean isOnPosMachine() {
        boolean result = false;

        String aModelName = android.os.Build.MODEL;
        String aPlatform = Product.getPlatformName();

        if (ModelMatchXml.isXmlFileExist()) {
            // With the XML file present, both the model name and the platform name are handed to
            // ModelMatchXml.
            result = ModelMatchXml.isOnPosMachineByXml(aModelName, aPlatform);
        } else {
            for (String[] modelRules : Values.MODEL_NAME_MATCH_RULES) {
                // Rows with fewer than nine entries are skipped here too, even though only columns
                // 1 and 2 are read.
                if (modelRules.length < 9) {
                    continue;
                }

                String aMn = modelRules[1];
                String aPr = modelRules[2];

                // Both the model (column 1) and the platform (column 2) must match; the first row
                // that does ends the scan.
                if (aModelName.equals(aMn) && aPlatform.equals(aPr)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * set PadLed
     *
     * @param ledNum   --- led number
     * @param ledColor --- 0 -- off
     *                 --- 1 -- red
     *                 --- 2 -- yellow
     *                 --- 3 -- blue
     * @return true -- success false -- failed
     */
    public static boolean setPadLed(int ledNum, int ledColor) {
        final String LED_NAME_RED;
        final String LED_NAME_BLUE;

        // Each LED number maps to a pair of red and blue nodes; a number outside 1 to 4 returns
        // false before any node is touched.
        if (1 == ledNum) {
            LED_NAME_RED = Nodes.getLed1Red();
            LED_NAME_BLUE = Nodes.getLed1Blue();
        } else if (2 == ledNum) {
            LED_NAME_RED = Nodes.getLed2Red();
            LED_NAME_BLUE = Nodes.getLed2Blue();
        } else if (3 == ledNum) {
            LED_NAME_RED = Nodes.getLed3Red();
            LED_NAME_BLUE = Nodes.getLed3Blue();
        } else if (4 == ledNum) {
            LED_NAME_RED = Nodes.getLed4Red();
            LED_NAME_BLUE = Nodes.getLed4Blue();
        } else {
            Log.w(TAG, "setPadLed ledNum: " + ledNum + " not recognize.");
            return false;
        }

        // Returns false without writing anything when either node of the pair is unusable, the
        // same test isSupportPadLed applies.
        if (Nodes.isNodeAbnormalString(LED_NAME_RED) || Nodes.isNodeAbnormalString(LED_NAME_BLUE)) {
            Log.w(TAG, "setPadLed ledNum: " + ledNum + " not support.");
            return false;
        }

        // Colors come from mixing the two lines: 0 turns both off, 1 drives red only, 2 drives
        // both for yellow, 3 drives blue only.
        if (0 == ledColor) {
            Util.SetGpio(LED_NAME_RED, false);
            Util.SetGpio(LED_NAME_BLUE, false);
        } else if (1 == ledColor) {
            Util.SetGpio(LED_NAME_RED, true);
            Util.SetGpio(LED_NAME_BLUE, false);
        } else if (2 == ledColor) {
            Util.SetGpio(LED_NAME_RED, true);
            Util.SetGpio(LED_NAME_BLUE, true);
        } else if (3 == ledColor) {
            Util.SetGpio(LED_NAME_RED, false);
            Util.SetGpio(LED_NAME_BLUE, true);
        } else {
            // An unknown color writes nothing and still falls through to return true; false comes
            // only from a bad LED number or unusable nodes.
            Log.w(TAG, "setPadLed ledColor: " + ledColor + " not recognize.");
        }

        return true;
    }

    /**
     * open both cash boxes if their nodes exist
     */
    public static void doOpenCashBox() {
        // Each box is handled on its own, so a missing first node does not stop the second box
        // from being written, and both receive the same "100" string.
        if (!Nodes.isNodeAbnormalString(Nodes.getCashBox1())) {
            Util.writeFile(Nodes.getCashBox1(), "100");
        }

        if (!Nodes.isNodeAbnormalString(Nodes.getCashBox2())) {
            Util.writeFile(Nodes.getCashBox2(), "100");
        }
    }

    /**
     * get pad LED number if support
     */
    public static int getPadLedNumber() {
        int result = 0;

        // Counts LEDs rather than finding the highest index: if only LEDs 1 and 3 have usable
        // nodes, the result is 2.
        for (int i = 1; i <= 4; i++) {
            if (isSupportPadLed(i)) {
                result++;
            }
        }

        return result;
    }

    /**
     * close all pad LED
     */
    public static void closeAllLed() {
        // Every known LED number is checked, so the nodes are re-read for each one.
        for (int i = 1; i <= 4; i++) {
            if (Product.isSupportPadLed(i)) {
                // Color 0 drives both the red and the blue line off.
                Product.setPadLed(i, 0);
            }
        }
    }

    public static String getScannerModuleName() {
        // Returned as the property holds it, with no check against the lists in
        // ScannerModulesValues.
        return SystemProperties.get("persist.sys.jalsatra.scanner.id");
    }

    /**
     * 获取字库支持名字
     * UNKNOWN：未做适配或该设备没字库
     * ZKGB2312：适配GB2312字库
     * ZKGTGBK：适配GBK字库
     */
    public static String getZKSupportName() {
        // The jalsatra property wins. The shishike property is read, and logged, only when the
        // first one is empty.
        String fontName = SystemProperties.get("persist.sys.jalsatra.dock.font", "");
        if ("".equals(fontName)) {
            fontName = SystemProperties.get("persist.sys.shishike.dock.font", "");
            Log.w(TAG, "getZKSupportName -2- fontName: " + fontName);
        }

        // Prefix match, checked with ZKGB2312 first: a value such as "ZKGTGBK_V2" yields
        // "ZKGTGBK", and an empty or unrelated value yields "UNKNOWN".
        if (fontName.startsWith("ZKGB2312")) {
            return "ZKGB2312";
        } else if (fontName.startsWith("ZKGTGBK")) {
            return "ZKGTGBK";
        } else {
            return "UNKNOWN";
        }
    }

    /**
     * 根据HWID获取产品型号
     */
    public static String getRealNameByHwid(String hwid) {
        // A non-empty hardware-config model property takes priority over the hwid argument.
        String modelName = SystemProperties.get("ro.kry.hwcfg.model", "");

        if (!"".equals(modelName)) {
            return modelName;
        } else {
            // Without that property, only "GP700" maps to a name ("GP701"); every other hwid
            // yields the empty string.
            if ("GP700".equals(hwid)) {
                modelName = "GP701";
            } else {
                modelName = "";
            }
        }

        return modelName;
    }
}
