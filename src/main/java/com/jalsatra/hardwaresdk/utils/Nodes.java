/*
 * Resolves the device paths and config strings that the SDK uses to reach hardware: GPIO lines,
 * LEDs, PSTN telephony, USB ports, serial TTYs, member card, scanner, dock battery and similar
 * nodes. Most getters first ask NodesXml.getOnPosNodesValue for a section/key pair. If that value
 * equals Values.STRING_UNKNOWN or Values.STRING_NOT_SUPPORT, they fall back to a per-product table
 * in Values, indexed by selectProduct(). A few getters have no table and fall back to
 * STRING_NOT_SUPPORT instead. Nothing is cached here: each fallback reads the product name, SDK
 * level and SoC again and repeats the rule match.
 */
package com.jalsatra.hardwaresdk.utils;

/**
 * Holds only static methods and no fields, so calls need no setup or ordering; the Values tables
 * must be laid out with one row per product index, including the unknown index.
 */
public class Nodes {

    /**
     * mapToProductNameIndex
     *
     * @param productName 手机型号名：eg:P9000
     * @param androidSDK  系统版本sdk
     * @param socName     系统soc：eg:MT6735
     * @return
     */
    public static String mapToProductNameIndex(String productName, String androidSDK, String socName) {
        // Rules are scanned in array order and the first full match wins, so an earlier row
        // shadows any later row with the same name/SDK/SoC triple.
        for (String[] nameGroups : Values.PRODUCT_NAME_MATCH_RULES) {
            // Each rule row is read as {index, productName, sdkLevel, socName}; rows with fewer
            // than four entries are skipped rather than causing an ArrayIndexOutOfBoundsException.
            if (nameGroups.length >= 4) {
                // Matching is exact and case-sensitive, and it is called on the arguments, so a
                // null productName, androidSDK or socName throws NullPointerException. For
                // example, the row {"3","P9000","23","MT6735"} matches only when the inputs are
                // P9000, "23" and MT6735 exactly.
                if (productName.equals(nameGroups[1]) && androidSDK.equals(nameGroups[2])
                        && socName.equals(nameGroups[3])) {
                    // The index is returned as the rule's string, and selectProduct parses it
                    // later, so every rule's first entry must be a decimal integer.
                    return nameGroups[0];
                }
            }
        }
        // No match yields the unknown product index as a string, which keeps the return type
        // uniform with the matched case; every table in Values therefore needs a row at that
        // index.
        return Integer.toString(Values.PRODUCT_INDEX_UNKNOWN);
    }

    /**
     * 判断unknown
     *
     * @param string
     * @return
     */
    public static boolean isNodeUnknownString(String string) {
        // Compares by String.equals on the argument, so a null argument throws
        // NullPointerException instead of counting as unknown.
        return string.equals(Values.STRING_UNKNOWN);
    }

    /**
     * 判断notSupport
     *
     * @param string
     * @return 结果
     */
    public static boolean isNodeNotSupportString(String string) {
        // Same exact-equality rule as isNodeUnknownString, against the not-support marker.
        return string.equals(Values.STRING_NOT_SUPPORT);
    }

    /**
     * 判断异常字符串
     *
     * @param string
     * @return 结果
     */
    public static boolean isNodeAbnormalString(String string) {
        // Treats both marker strings as "no usable value"; every XML-first getter below uses this
        // test to decide whether to fall back, so any other string, even an empty one, is returned
        // as a real node.
        return isNodeUnknownString(string) || isNodeNotSupportString(string);
    }

    /**
     * 当前条件下的手机型号索引
     *
     * @return
     */
    public static int selectProduct() {
        // Gathers the three keys that identify the device; the SDK level is turned into a string
        // because the rule table stores all fields as strings.
        String productName = Product.getProductName();
        String androidSDK = Integer.toString(Product.getAndroidSDKVersion());
        String socName = Product.getPlatformSocName();
        String desiredIndex = mapToProductNameIndex(productName, androidSDK,
                socName);
        // Integer.parseInt throws NumberFormatException if the chosen rule's index is not numeric;
        // the result is used directly as the first index of the Values tables.
        return Integer.parseInt(desiredIndex);
    }

    /**
     * 获取gpio node
     *
     * @param nodeIndex
     * @return 结果
     */
    public static String getGpioNodeString(int nodeIndex) {
        // Two-level lookup: the row is picked by the current product and the column by nodeIndex,
        // so an index past either bound throws ArrayIndexOutOfBoundsException.
        return Values.GPIO_CONTROL_NODES[selectProduct()][nodeIndex];
    }

    /**
     * 从xml中获取USBPort的值
     *
     * @param name
     * @return
     */
    public static String getUSBPortXmlValue(String name) {
        // Starts from the not-support marker so names outside the four accepted ports return it
        // without touching the XML.
        String result = Values.STRING_NOT_SUPPORT;
        // Only the exact names USBPort1 to USBPort4 are looked up; any other spelling, including
        // lower case, gives not-support.
        if (name.equals("USBPort1") || name.equals("USBPort2") || name.equals("USBPort3")
                || name.equals("USBPort4")) {
            // Returns the raw XML value, which may be a '#'-separated list; unlike
            // parseUSBPortNode, it does not pick an existing entry.
            result = NodesXml.getOnPosNodesValue("USB", name);
            // Both marker strings are mapped to the not-support marker, so callers of this method
            // never see the unknown marker.
            if (isNodeAbnormalString(result)) {
                result = Values.STRING_NOT_SUPPORT;
            }
        }
        return result;
    }

    /**
     * 获取sys下node的集合
     *
     * @param name
     * @return 结果
     */
    private static String parseUSBPortNode(String name) {
        // Unlike getUSBPortXmlValue, this accepts any key name and leaves its checking to the XML
        // lookup.
        String result = NodesXml.getOnPosNodesValue("USB", name);
        // A marker string is passed back unchanged so that the getUSBPortN callers see an abnormal
        // value and fall back to the product table.
        if (isNodeAbnormalString(result)) {
            return result;
        }
        // The XML value may list several candidate paths joined by '#'; for example "pathA#pathB"
        // with only pathB present on the device returns pathB.
        String[] nodes = result.split("#");
        // Candidates are tried in listed order, and the first one that Util.isDirectoryExist
        // accepts is returned.
        for (String node : nodes) {
            if (Util.isDirectoryExist(node)) {
                return node;
            }
        }
        // When no candidate exists, this returns the support marker. It is neither unknown nor
        // not-support, so the getUSBPortN callers return it as is instead of falling back to the
        // table.
        return Values.STRING_SUPPORT;
    }

    /**
     * 获取led设备
     *
     * @param ledIndex
     * @return 结果
     */
    public static String getLedsDevice(int ledIndex) {
        // Same product-row then column lookup as getGpioNodeString, over the LED table;
        // out-of-range indexes throw.
        return Values.LEDS_NODES[selectProduct()][ledIndex];
    }

    /**
     * 获取PSTN结点路径
     *
     * @param index
     * @return 结果
     */
    public static String getPSTNPath(int index) {
        // Product-row then column lookup over the PSTN table, used by the PSTN getters below as
        // their fallback.
        return Values.PSTN_NODES[selectProduct()][index];
    }

    /**
     * 获取会员卡结点
     *
     * @param index
     * @return 结果
     */
    public static String getMemberCardNode(int index) {
        // Product-row then column lookup over the member card table, shared by the I2C, TTY and
        // reset getters.
        return Values.MEMBERCARD_NODES[selectProduct()][index];
    }

    /**
     * 获取USBexIO
     *
     * @param usbIndex
     * @return 结果
     */
    public static String getUSBPortDevice(int usbIndex) {
        // Product-row then column lookup over the USB port table, reached only when
        // parseUSBPortNode returns a marker.
        return Values.USB_PORT_NODES[selectProduct()][usbIndex];
    }

    /**
     * 获取tty设备
     *
     * @param ttyIndex
     * @return 结果
     */
    public static String getTTYDevice(int ttyIndex) {
        // Product-row then column lookup over the TTY table, shared by the MCU and scanner serial
        // getters.
        return Values.TTY_DEVICES_NODES[selectProduct()][ttyIndex];
    }

    /**
     * 获取扫描枪的pwm灯
     *
     * @param pwmIndex
     * @return 结果
     */
    public static String getScannerPwmLed(int pwmIndex) {
        // Product-row then column lookup over the scanner PWM LED table, where the path and the
        // config are separate columns.
        return Values.SCANNER_PWM_LED_NODES[selectProduct()][pwmIndex];
    }

    /**
     * 获取扫描枪闪烁灯
     *
     * @param flickerIndex
     * @return 结果
     */
    public static String getScannerFlickerLed(int flickerIndex) {
        // Product-row then column lookup over the scanner flicker LED table, with separate path
        // and config columns.
        return Values.SCANNER_FLICKER_LED_NODES[selectProduct()][flickerIndex];
    }

    /**
     * 获取扫描枪Buzzer
     *
     * @return 结果
     */
    public static String getGpioScanBuzzer() {
        // The XML value takes priority; the table is consulted only when the XML returns a marker.
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerBuzzer");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // This table is one-dimensional, with a single buzzer node per product, so it is
            // indexed by product alone.
            return Values.SCAN_BUZZER_NODES[selectProduct()];
        }
    }

    /**
     * 获取gpio扩展扬声器检测节点
     *
     * @return 结果
     */
    public static String getGpioExtSpkDet() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersExtSpkDet");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the shared GPIO table at the external speaker detect column.
            return getGpioNodeString(Values.INDEX_GPIO_EXT_SPK_DET);
        }
    }

    /**
     * 获取FeedCpuIO节点
     *
     * @return 结果
     */
    public static String getFeedCPUIO() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersFeedCpuIO");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // No per-product table exists for this node, so an abnormal XML value always ends as
            // the not-support marker; callers must check isNodeNotSupportString before using the
            // result as a path.
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取SD卡路径
     *
     * @return SD卡路径
     */
    public static String getSDCardPath() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersSdcardPath");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // One-dimensional table indexed only by product.
            return Values.SDCARD_PATH_NODES[selectProduct()];
        }
    }

    /**
     * 获取获取usb port1
     *
     * @return 结果
     */
    public static String getUSBPort1() {
        String result = parseUSBPortNode("USBPort1");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Port 1 reaches the table only when the XML entry is a marker, not when its paths are
            // all missing (see parseUSBPortNode).
            return getUSBPortDevice(Values.INDEX_USB_PORT_1);
        }
    }

    /**
     * 获取获取usb port2
     *
     * @return 结果
     */
    public static String getUSBPort2() {
        String result = parseUSBPortNode("USBPort2");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Same three-step resolution as getUSBPort1: an existing XML path, then the support
            // marker, then the table column for port 2.
            return getUSBPortDevice(Values.INDEX_USB_PORT_2);
        }
    }

    /**
     * 获取获取usb port3
     *
     * @return 结果
     */
    public static String getUSBPort3() {
        String result = parseUSBPortNode("USBPort3");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Same resolution as getUSBPort1, using the table column for port 3.
            return getUSBPortDevice(Values.INDEX_USB_PORT_3);
        }
    }

    /**
     * 获取获取usb port4
     *
     * @return 结果
     */
    public static String getUSBPort4() {
        String result = parseUSBPortNode("USBPort4");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Same resolution as getUSBPort1, using the table column for port 4.
            return getUSBPortDevice(Values.INDEX_USB_PORT_4);
        }
    }

    /**
     * led1blue
     *
     * @return
     */
    public static String getLed1Blue() {
        // Each LED getter pairs an XML key with a table column; the key and the column constant
        // must name the same LED and colour, or the two sources will disagree.
        String result = NodesXml.getOnPosNodesValue("LED", "LED1Blue");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getLedsDevice(Values.INDEX_LEDS_1_BLUE);
        }
    }

    /**
     * led1red
     *
     * @return
     */
    public static String getLed1Red() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED1Red");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the LED table column for LED 1 red.
            return getLedsDevice(Values.INDEX_LEDS_1_RED);
        }
    }

    /**
     * led2blue
     *
     * @return
     */
    public static String getLed2Blue() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED2Blue");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getLedsDevice(Values.INDEX_LEDS_2_BLUE);
        }
    }

    /**
     * led2red
     *
     * @return
     */
    public static String getLed2Red() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED2Red");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the LED table column for LED 2 red.
            return getLedsDevice(Values.INDEX_LEDS_2_RED);
        }
    }

    /**
     * led3blue
     *
     * @return
     */
    public static String getLed3Blue() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED3Blue");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getLedsDevice(Values.INDEX_LEDS_3_BLUE);
        }
    }

    /**
     * led3red
     *
     * @return
     */
    public static String getLed3Red() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED3Red");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the LED table column for LED 3 red.
            return getLedsDevice(Values.INDEX_LEDS_3_RED);
        }
    }

    /**
     * led4blue
     *
     * @return
     */
    public static String getLed4Blue() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED4Blue");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getLedsDevice(Values.INDEX_LEDS_4_BLUE);
        }
    }

    /**
     * led4red
     *
     * @return
     */
    public static String getLed4Red() {
        String result = NodesXml.getOnPosNodesValue("LED", "LED4Red");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the LED table column for LED 4 red.
            return getLedsDevice(Values.INDEX_LEDS_4_RED);
        }
    }

    /**
     * 获取pstnHandOn
     *
     * @return
     */
    public static String getPSTNNodeHandon() {
        // All PSTN getters read from the "PSTN" section and fall back through getPSTNPath with
        // their own column constant.
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNHandOn");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_HANDON);
        }
    }

    /**
     * 取pstnHandOnDial
     *
     * @return
     */
    public static String getPSTNNodeHandonDial() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNHandOnDial");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // The XML key and the table column differ here from the plain hand-on getter, so the
            // two nodes are resolved independently.
            return getPSTNPath(Values.INDEX_PSTN_HANDON_DIAL);
        }
    }

    /**
     * 取pstnHandoff
     *
     * @return
     */
    public static String getPSTNNodeHandoff() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNHandOff");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_HANDOFF);
        }
    }

    /**
     * 取pstnIntr
     *
     * @return
     */
    public static String getPSTNNodeIntr() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNIntr");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_INTR);
        }
    }

    /**
     * 取pstnMute
     *
     * @return
     */
    public static String getPSTNNodeMute() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNMute");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_MUTE);
        }
    }

    /**
     * 取pstnStatus
     *
     * @return
     */
    public static String getPSTNNodeStatus() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNStatus");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the PSTN table column for status.
            return getPSTNPath(Values.INDEX_PSTN_STATUS);
        }
    }

    /**
     * 取pstnVolume
     *
     * @return
     */
    public static String getPSTNNodeVolume() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNVolume");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_VOLUME);
        }
    }

    /**
     * 取pstnDet
     *
     * @return
     */
    public static String getPSTNNodeDet() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNDet");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_DET);
        }
    }

    /**
     * 取pstnSlaveHandonDet
     *
     * @return
     */
    public static String getPSTNNodeSlaveHandonDet() {
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNSlaveHandonDet");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the PSTN table column for slave hand-on detection.
            return getPSTNPath(Values.INDEX_PSTN_SLAVE_HANDON_DET);
        }
    }

    /**
     * 取pstnCommingCall
     *
     * @return
     */
    public static String getPSTNNodeCommingCallNumber() {
        // The XML key here is "PSTNCommingCall", which differs from the method name; changing
        // either side breaks the XML lookup for this node.
        String result = NodesXml.getOnPosNodesValue("PSTN", "PSTNCommingCall");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getPSTNPath(Values.INDEX_PSTN_COMINGCALL_NUMBER);
        }
    }

    /**
     * 获取DockBattery info
     *
     * @param index
     * @return
     */
    public static String getDockBatteryInfo(int index) {
        // Product-row then column lookup over the dock battery table, shared by the capacity,
        // status and voltage getters.
        return Values.DOCK_BATTERY_NODES[selectProduct()][index];
    }

    /**
     * 获取DockBattery capacity
     *
     * @return
     */
    public static String getDockBatteryCapacity() {
        String result = NodesXml.getOnPosNodesValue("DockBattery", "DockBatteryCapacity");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the dock battery column for capacity; the three dock battery getters
            // differ only in key and column.
            return getDockBatteryInfo(Values.INDEX_DOCK_BTTERY_CAPACITY);
        }
    }

    /**
     * 获取DockBattery status
     *
     * @return
     */
    public static String getDockBatteryStatus() {
        String result = NodesXml.getOnPosNodesValue("DockBattery", "DockBatteryStatus");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getDockBatteryInfo(Values.INDEX_DOCK_BTTERY_STATUS);
        }
    }

    /**
     * 获取DockBattery voltage
     *
     * @return
     */
    public static String getDockBatteryVoltage() {
        String result = NodesXml.getOnPosNodesValue("DockBattery", "DockBatteryVoltage");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getDockBatteryInfo(Values.INDEX_DOCK_BTTERY_VOLTAGE);
        }
    }

    /**
     * 获取dock detect node
     *
     * @return
     */
    public static String getDockDetectPath() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersDockDetect");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // One-dimensional table indexed only by product.
            return Values.DOCK_DETECT_NODES[selectProduct()];
        }
    }

    /**
     * 获取MCU串口
     *
     * @return
     */
    public static String getMCUTTYDevice() {
        String result = NodesXml.getOnPosNodesValue("MCU", "MCUTTY");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the MCU column of the shared TTY table.
            return getTTYDevice(Values.INDEX_TTY_MCU);
        }
    }

    /**
     * 获取MCUboot0
     *
     * @return
     */
    public static String getGpioMCUBoot0() {
        String result = NodesXml.getOnPosNodesValue("MCU", "MCUBoot0");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the shared GPIO table at the MCU boot0 column.
            return getGpioNodeString(Values.INDEX_GPIO_MCU_BOOT0);
        }
    }

    /**
     * 获取MCUReset
     *
     * @return
     */
    public static String getGpioMCUReset() {
        String result = NodesXml.getOnPosNodesValue("MCU", "MCUReset");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the shared GPIO table at the MCU reset column.
            return getGpioNodeString(Values.INDEX_GPIO_MCU_RESET);
        }
    }

    /**
     * 获取MCUResetTime
     *
     * @return
     */
    public static String getGpioMCUResetTime() {
        // This value has no table fallback, so it can only come from the XML; otherwise the result
        // is the not-support marker.
        String result = NodesXml.getOnPosNodesValue("MCU", "MCUResetTime");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取loudspeak静音开关
     *
     * @return
     */
    public static String getGpioLoudSpeakOnOff() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersLoudspeakOnOff");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the shared GPIO table at the loudspeaker on/off column.
            return getGpioNodeString(Values.INDEX_GPIO_LOUDSPEAK_ONOFF);
        }
    }

    /**
     * 获取DB9串口
     *
     * @return
     */
    public static String getTtyDb9() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersTtyDb9");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // No table fallback; a missing XML entry yields the not-support marker.
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取member card I2CDev
     *
     * @return
     */
    public static String getMemberCardI2CDev() {
        String result = NodesXml.getOnPosNodesValue("MemberCard", "MemberCardI2CDev");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the member card table's I2C device column.
            return getMemberCardNode(Values.INDEX_MEMBERCARD_I2CDEV);
        }
    }

    /**
     * 获取member card TTYDev
     *
     * @return
     */
    public static String getMemberCardTTYDev() {
        String result = NodesXml.getOnPosNodesValue("MemberCard", "MemberCardTTYDev");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getMemberCardNode(Values.INDEX_MEMBERCARD_TTYDEV);
        }
    }

    /**
     * 获取member card Buzzer
     *
     * @return
     */
    public static String getGpioNfcBuzzer() {
        String result = NodesXml.getOnPosNodesValue("MemberCard", "MemberCardBuzzer");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // One-dimensional table indexed only by product, separate from the scanner buzzer
            // table.
            return Values.NFC_BUZZER_NODES[selectProduct()];
        }

    }

    /**
     * 获取member card resetnfc
     *
     * @return
     */
    public static String getMemberCardResetNFC() {
        String result = NodesXml.getOnPosNodesValue("MemberCard", "MemberCardResetNFC");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the member card table's NFC reset column.
            return getMemberCardNode(Values.INDEX_MEMBERCARD_RESETNFC);
        }
    }

    /**
     * 获取member card reset psam
     *
     * @return
     */
    public static String getMemberCardResetPSAM() {
        String result = NodesXml.getOnPosNodesValue("MemberCard", "MemberCardResetPSAM");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the member card table's PSAM reset column.
            return getMemberCardNode(Values.INDEX_MEMBERCARD_RESETPSAM);
        }
    }

    /**
     * 获取scanner tty
     *
     * @return
     */
    public static String getScannerTTYDevice() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerTTY");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the scanner column of the shared TTY table, the same table the MCU
            // serial getter uses.
            return getTTYDevice(Values.INDEX_TTY_SCANNER);
        }
    }

    /**
     * 获取speak external config
     *
     * @return
     */
    public static String getSpeakVolExternalConfig() {
        String result = NodesXml.getOnPosNodesValue("Speak", "SpeakExternal");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Speaker volume configs exist only in the XML; without them, both speak getters
            // return the not-support marker.
            return Values.STRING_NOT_SUPPORT;
        }

    }

    /**
     * 获取speak internal config
     *
     * @return
     */
    public static String getSpeakVolInternalConfig() {
        String result = NodesXml.getOnPosNodesValue("Speak", "SpeakInternal");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取扫码枪pwm 内节 点路径
     *
     * @return
     */
    public static String getScannerPwmLedPath() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerPwmLedPath");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the path column of the scanner PWM LED table; the config getter below
            // uses the config column of the same row.
            return getScannerPwmLed(Values.INDEX_SCANNER_PWM_LED_PATH);
        }
    }

    /**
     * 获取扫码枪pwm 内节 点配置
     *
     * @return
     */
    public static String getScannerPwmLedConfig() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerPwmLedConfig");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getScannerPwmLed(Values.INDEX_SCANNER_PWM_LED_CONFIG);
        }
    }

    /**
     * 获取获取扫码枪闪烁 内节 点路径
     *
     * @return
     */
    public static String getScannerFlickerLedPath() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerFlickerLedPath");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the path column of the scanner flicker LED table.
            return getScannerFlickerLed(Values.INDEX_SCANNER_FLICKER_LED_PATH);
        }
    }

    /**
     * 获取扫码枪闪烁配置
     *
     * @return
     */
    public static String getScannerFlickerLedConfig() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerFlickerLedConfig");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return getScannerFlickerLed(Values.INDEX_SCANNER_FLICKER_LED_CONFIG);
        }
    }

    /**
     * 获取扫码枪
     *
     * @return
     */
    public static String getGpioScannerTrigger() {
        String result = NodesXml.getOnPosNodesValue("Scanner", "ScannerTrigger");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Falls back to the shared GPIO table at the scanner trigger column.
            return getGpioNodeString(Values.INDEX_GPIO_SCANNER_TRIGGER);
        }
    }

    /**
     * 获取Gpio钱箱
     *
     * @return
     */
    public static String getCashBox1() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersCashBox1");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            // Cash box nodes have no table fallback; all three cash box getters return the
            // not-support marker when the XML has no usable entry.
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取钱箱2
     *
     * @return
     */
    public static String getCashBox2() {
        String result = NodesXml.getOnPosNodesValue("Others", "OthersCashBox2");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return Values.STRING_NOT_SUPPORT;
        }
    }

    /**
     * 获取指定钱箱
     *
     * @return
     */
    public static String getCashBoxSpecify() {
        // Reads a separate XML key from the two numbered cash boxes, so its value is resolved
        // independently of them.
        String result = NodesXml.getOnPosNodesValue("Others", "OthersCashBoxPort");
        if (!isNodeAbnormalString(result)) {
            return result;
        } else {
            return Values.STRING_NOT_SUPPORT;
        }
    }

}
