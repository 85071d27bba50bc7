package com.ralrolia.saas.pos.base.settings.model;

import lombok.Data;

/**
 * The take-out timer print setting of a shop: whether it is on, and its countdown time.
 */
@Data
public class TakeOutTimerConfigModel {
    private String shopId;
    private Boolean enable;
    private Integer time;
}
