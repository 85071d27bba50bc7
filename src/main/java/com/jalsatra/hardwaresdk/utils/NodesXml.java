package com.jalsatra.hardwaresdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The device's node XML, read like ModelMatchXml reads its file: the copy under /sdcard first,
 * else the one under /system/etc. Each Group element names its group and holds the nodes as
 * attributes, for example {@code <Group name="LED" LED1Red="/sys/class/gpio/gpio10/value"/>}.
 */
public class NodesXml {
    private static final String TAG = "HWDA.NodesXml";
    private static final String NODES_XML_INTERNAL_PATH = "/system/etc/onpos_nodes.xml";
    private static final String NODES_XML_EXTERNAL_PATH = "/sdcard/etc/onpos_nodes.xml";

    /**
     * The value of the node in the group, or Values.STRING_UNKNOWN when there is no file, group
     * or attribute. The file is read again on each call.
     */
    public static String getOnPosNodesValue(String group, String name) {
        String path = new File(NODES_XML_EXTERNAL_PATH).isFile() ? NODES_XML_EXTERNAL_PATH
                : new File(NODES_XML_INTERNAL_PATH).isFile() ? NODES_XML_INTERNAL_PATH : null;
        if (path == null) {
            return Values.STRING_UNKNOWN;
        }

        try (FileInputStream in = new FileInputStream(path)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Group".equals(parser.getName())
                        && group.equals(parser.getAttributeValue(null, "name"))) {
                    String value = parser.getAttributeValue(null, name);
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getOnPosNodesValue Exception. " + e);
        }
        return Values.STRING_UNKNOWN;
    }
}
