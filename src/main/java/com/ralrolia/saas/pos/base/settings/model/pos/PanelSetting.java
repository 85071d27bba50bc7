/*
 * Marked @Deprecated; holds two SimpleConfig lists, one for the cart bottom panel and one for the
 * modules chosen for the middle panel. It has no base class and no methods beyond accessors.
 */
package com.ralrolia.saas.pos.base.settings.model.pos;

import java.util.List;

/**
 * 功能面板显示配置
 */

@Deprecated
public class PanelSetting {

    // 购物车底部面板
    private List<SimpleConfig> cartViewConfig;

    // 中间面板选择的模块
    private List<SimpleConfig> middleViewConfig;

    /**
     * Returns the list as stored, so null comes back if it was never set.
     */
    public List<SimpleConfig> getCartViewConfig() {
        return cartViewConfig;
    }

    public List<SimpleConfig> getMiddleViewConfig() {
        return middleViewConfig;
    }

    public void setCartViewConfig(List<SimpleConfig> cartViewConfig) {
        this.cartViewConfig = cartViewConfig;
    }

    public void setMiddleViewConfig(List<SimpleConfig> middleViewConfig) {
        this.middleViewConfig = middleViewConfig;
    }
}
