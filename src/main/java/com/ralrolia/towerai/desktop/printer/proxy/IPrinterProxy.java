package com.ralrolia.towerai.desktop.printer.proxy;

import android.content.Context;

/**
 * 打印机代理接口
 */
public interface IPrinterProxy {

    /**
     * 初始化打印机
     *
     * @param context 应用上下文
     */
    void init(Context context);

    /**
     * 销毁打印机资源
     */
    void destroy();
}
