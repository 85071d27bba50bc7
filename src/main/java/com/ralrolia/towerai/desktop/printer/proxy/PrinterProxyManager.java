/*
 * Keeps one shared list of printer proxies and picks a proxy class from the device model string.
 * initPrinterProxy() reads Build.MODEL and, for a known model prefix, creates the matching proxy,
 * calls its init() and then registers it. destroyPrinterProxy() calls destroy() on every
 * registered proxy and empties the list. The list is a CopyOnWriteArrayList, so the destroy loop
 * walks a snapshot and does not throw if proxies are added or removed at the same time.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.content.Context;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PrinterProxyManager
 */
public class PrinterProxyManager {

    /** 日志 */
    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");

    /** 单例实例 */
    private static volatile PrinterProxyManager instance;

    /** 代理列表 */
    private final List<IPrinterProxy> proxyList;

    /**
     * 私有构造函数
     */
    private PrinterProxyManager() {
        // Copy-on-write makes each add or remove copy the array, which suits a list that is small
        // and changes rarely.
        this.proxyList = new CopyOnWriteArrayList<>();
    }

    /**
     * 创建对应的代理实例
     */
    private IPrinterProxy createProxy(String model) {
        // These prefixes must match isSupportedDevice(). For example, "K2..." gives the SDK proxy,
        // "SRK-..." gives the USB proxy, and anything else gives null.
        if (model != null && model.startsWith("K2")) {
            return new SunmiPrinterProxy();
        }
        if (model != null && (model.startsWith("ZC-") || model.startsWith("SRK-"))) {
            return new UsbPrinterProxy();
        }
        return null;
    }

    /**
     * 获取单例实例
     */
    public static PrinterProxyManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check skip the lock
        // once the instance exists, and the second check inside the lock stops two threads from
        // each creating one.
        if (instance == null) {
            synchronized (PrinterProxyManager.class) {
                if (instance == null) {
                    instance = new PrinterProxyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否为支持的设备型号
     *
     * @param model 设备型号
     * @return true-支持，false-不支持
     */
    private boolean isSupportedDevice(String model) {
        // Kept in step with createProxy(). A prefix accepted here but not mapped there would make
        // initPrinterProxy() silently do nothing.
        return model != null && (model.startsWith("K2")
                || model.startsWith("ZC-")
                || model.startsWith("SRK-"));

    }

    /**
     * 添加代理
     *
     * @param proxy 打印机代理
     */
    public void addProxy(IPrinterProxy proxy) {
        // contains() compares with equals(), so registering the same proxy twice is ignored and it
        // is destroyed only once.
        if (proxy != null && !proxyList.contains(proxy)) {
            proxyList.add(proxy);
            LoggerUtil.info(LOGGER, "PrinterProxyManager Proxy added");
        }
    }

    /**
     * 销毁打印机
     */
    public void destroyPrinterProxy() {
        LoggerUtil.info(LOGGER, "PrinterProxyManager destroyPrinterProxy");

        // 销毁所有代理
        for (IPrinterProxy proxy : proxyList) {
            // A separate try per proxy means one failing destroy() is logged and the remaining
            // proxies are still destroyed.
            try {
                proxy.destroy();
            } catch (Exception e) {
                LoggerUtil.error(e, LOGGER, "PrinterProxyManager Destroy proxy error: " + e.getMessage());
            }
        }

        // 清空代理列表
        proxyList.clear();
    }

    /**
     * 初始化打印机
     */
    public void initPrinterProxy(Context context) {
        // Only the model decides which proxy is used; manufacturer, device and product are just
        // logged.
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        String device = android.os.Build.DEVICE;
        String product = android.os.Build.PRODUCT;

        LoggerUtil.info(LOGGER, "PrinterProxyManager initPrinterProxy: model=" + model
                + ", manufacturer=" + manufacturer
                + ", device=" + device
                + ", product=" + product);

        // 根据型号判断厂商并初始化对应代理
        if (isSupportedDevice(model)) {
            IPrinterProxy proxy = createProxy(model);
            if (proxy != null) {
                // init() runs before registration. If init() throws, the exception propagates and
                // the proxy is never added, so destroyPrinterProxy() will not see it.
                proxy.init(context);
                addProxy(proxy);
            }
        } else {
            LoggerUtil.info(LOGGER, "PrinterProxyManager Unsupported device: " + model);
        }
    }

    /**
     * 移除代理
     *
     * @param proxy 打印机代理
     */
    public void removeProxy(IPrinterProxy proxy) {
        // Only unregisters the proxy. It does not call destroy(), so the caller still owns its
        // cleanup.
        if (proxy != null) {
            proxyList.remove(proxy);
            LoggerUtil.info(LOGGER, "PrinterProxyManager Proxy removed");
        }
    }
}
