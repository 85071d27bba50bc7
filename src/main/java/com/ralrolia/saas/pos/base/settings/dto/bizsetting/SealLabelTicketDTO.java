/*
 * Print parameters for a label ticket: printer, logo source, shop, content and copy count; the
 * all-args constructor takes them in declaration order.
 */
package com.ralrolia.saas.pos.base.settings.dto.bizsetting;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 标签票据参数
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class SealLabelTicketDTO {

    /** 打印机ID**/
    private String printerId;
    /** logo base64串**/
    private String logoBase64;
    /** logo 本地路径 **/
    private String logoLocalPath;
    private String logoOssUrl;
    private String shopId;
    private String shopName;
    private String content;
    /**
     * Boxed, so it stays null until set.
     */
    private Integer printNum;
}
