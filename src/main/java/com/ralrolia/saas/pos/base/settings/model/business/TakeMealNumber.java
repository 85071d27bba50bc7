/*
 * A take-meal number rule per order channel, holding the digit count, a number segment and an
 * initial number kept as text.
 */
package com.ralrolia.saas.pos.base.settings.model.business;

import lombok.Data;

/**
 * TakeMealNumber
 *
 */
@Data
public class TakeMealNumber extends BaseModel {
    private String  ruleName;
    private Integer orderChannel;
    private Integer numberDigit;
    private String  numberParagraph;
    private String  initNumber;
    private Integer statusFlag;
}
