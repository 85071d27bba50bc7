/*
 * String keys for a device's extended attributes: activation app key, ISV and ISV shop id,
 * business scene, and custom message channel and serialize types. The keys are read as static
 * constants, so the class is never instantiated.
 */
package com.ralrolia.pos.client.consts;

/**
 * 常量类
 */
public class Consts {

    /** 注册码：应用key */
    public static final String EXTENDED_ATTR_KEY_ACTIVATE_APP_KEY = "app_key";

    /** 自定义消息 message channel type */
    public static final String EXTENDED_ATTR_KEY_MESSAGE_CHANNEL_TYPE = "message_channel_type";
    /** 自定义消息 message serialize type */
    public static final String EXTENDED_ATTR_KEY_MESSAGE_SERIALIZE_TYPE = "message_serialize_type";

    /** 注册码：isv */
    public static final String EXTENDED_ATTR_KEY_ACTIVE_ISV = "isv";
    /** 注册码：isv门店id */
    public static final String EXTENDED_ATTR_KEY_ACTIVE_ISV_SHOP_ID = "isv_shop_id";

    /** 注册码：通用设备业务场景 */
    public static final String EXTENDED_ATTR_KEY_DEVICE_ACTIVATE_BIZ_SCENE = "biz_scene";

    /**
     * Throws so that even a reflective call cannot build an instance.
     */
    private Consts() {
        throw new UnsupportedOperationException("DO NOT initialize this class.");
    }
}
