/*
 * Wraps accept-order settings per service mode; only dinner mode exists.
 */
package com.ralrolia.saas.pos.base.settings.dto.setting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class AcceptOrderDTO {

    private DinnerAcceptOrderDTO dinner;
}
