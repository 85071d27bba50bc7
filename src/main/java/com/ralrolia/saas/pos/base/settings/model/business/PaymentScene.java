/*
 * A payment scene with its code, type, status flag and mode id; Lombok @Data equality compares
 * only these four fields.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

/**
 * PaymentScene
 *
 */
@Data
public class PaymentScene extends BaseModel {
    private String  sceneCode;
    private Integer sceneType;
    private Integer statusFlag;
    private String  shopErpModeId;
}
